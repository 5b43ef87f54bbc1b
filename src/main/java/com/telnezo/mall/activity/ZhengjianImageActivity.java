/*
 * Shows a fixed list of remote images stacked vertically under a toolbar. main() creates one
 * ImageView per URL, loads it without caching, adds it to content_layout, and gives it a click
 * listener that opens ImagesShowerActivity with the whole list and the tapped index.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.activity.ImagesShowerActivity;
import com.telnezo.mall.R;

import app.image.ImageLoader;
import app.kt.util.DensityUtils;
import util.StatusBarUtils;
import app.util.TransitionHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//证件
public class ZhengjianImageActivity extends AbsActivity implements View.OnClickListener{
    private Toolbar toolbar;
    private LinearLayout contentLayout;

    @Override
    public int getLayoutId() {
        return R.layout.zj_image_activity_layout;
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @SuppressLint("ResourceType")
    @Override
    public void main() {

        StatusBarUtils.initStatusBar(this);
        toolbar= findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        contentLayout= findViewById(R.id.content_layout);


        // Declared final so the click listeners can capture it; every listener passes this same
        // list, so the index it sends lines up with the image that was tapped.
        final List<String> imageUrls=new ArrayList<>();
        imageUrls.add("http://static.example/allLicenses.png");
        for (int i=0;i<imageUrls.size();i++){
            ImageView imageView=new ImageView(mContext);
            // Full width with wrapped height, together with setAdjustViewBounds, lets each image's
            // height follow its aspect ratio; the 10dp top margin spaces the images apart.
            ViewGroup.MarginLayoutParams layoutParams=new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, DensityUtils.dp2px(mContext,10),0,0);
            imageView.setAdjustViewBounds(true);
            // Loaded without cache, matching the isnocache extra that is later given to the
            // viewer.
            ImageLoader.getInstance(mContext).loadBitmapUncached(imageView,imageUrls.get(i));
            contentLayout.addView(imageView,layoutParams);
            // The loop index is copied into a final local because the anonymous listener runs
            // later and cannot capture the changing i.
            final int position=i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext, ImagesShowerActivity.class);
                    // The cast works because the list is an ArrayList, which implements
                    // Serializable.
                    intent.putExtra("image_paths", (Serializable) imageUrls);
                    intent.putExtra("pos",position);
                    intent.putExtra("isnocache",true);
                    ((AbsActivity) mContext).startActivityWithAnimotion(v,intent);
                }
            });
        }



    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        switch (id) {

            default:
                break;
        }
    }

    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    @Override
    public boolean isShouldExitMotion() {
        return true;
    }

    @Override
    public void onAnitionEnd() {

    }
}
