/*
 * Hosts a single fragment: it builds a frame with a freshly generated id, makes it the content
 * view, and puts in it the news feed page that NewsFragmentBuilder makes from the intent's extras.
 */
package com.kc.openset.news;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.kc.openset.newsfeed.NewsFragmentBuilder;

import ad.sequence.NewsFeedManager;

/**
 * The news screen opened by NewsFeedManager.openNews: shows the news feed page of the "posId"
 * extra, with an ad every "adInterval" items.
 */
public class OsetNewsActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The fragment transaction needs a container id; generateViewId gives one that cannot
        // clash with the app's layout ids.
        container.setId(View.generateViewId());
        setContentView(container);
        // Without an "adInterval" extra the interval is 5; the token is always passed as an empty
        // string.
        getSupportFragmentManager().beginTransaction()
                .replace(container.getId(), new NewsFragmentBuilder().init(this, getIntent().getStringExtra("posId"),
                        getIntent().getIntExtra("adInterval", 5), "", getIntent().getStringExtra("insertId"),
                        getIntent().getStringExtra("bannerId")).build(NewsFeedManager.getInstance().clickListener))
                .commit();
    }
}
