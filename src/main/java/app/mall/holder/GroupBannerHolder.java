/*
 * Shows a vertical banner whose pages each pair two entries of a six-item list, with the last
 * pairing wrapping back to the first. init sets up the banner with an adapter created without
 * data. loadData builds the pages, hands them to the banner and then marks the holder shown.
 */
package app.mall.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnezo.mall.R;
import com.telnezo.mall.adapter.PTBannerAdapter;
import com.telnezo.mall.beans.PTBannerBean;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class GroupBannerHolder extends BaseViewHolder implements View.OnClickListener{

    private TextView title;
    private TextView moreButton;
    private Banner banner;
    private PTBannerAdapter adapter;

    public List<String> items = new ArrayList<>();

    public GroupBannerHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.goods_detail_pt_pt_holder_layout;
    }

    @Override
    public void init() {
        title = (TextView) findViewById(R.id.title);
        moreButton = (TextView) findViewById(R.id.more);
        banner=(Banner) findViewById(R.id.banner);
        moreButton.setOnClickListener(this);
        // The adapter starts empty; its pages arrive later through banner.setDatas in loadData.
        adapter = new PTBannerAdapter(mContext, null);
        banner.setOrientation(Banner.VERTICAL);
        banner.setAdapter(adapter);
        // Swiping is turned off, so the user cannot change pages by hand.
        banner.setUserInputEnabled(false);
        // Registers the banner with the host's lifecycle, passed in as mContext.
        banner.addBannerLifecycleObserver(mContext);
    }

    @Override
    public void loadData() {
        super.loadData();
        for (int i = 0; i < 6; i++) {
            items.add("s"+ (i+1));
        }

        List<PTBannerBean> ptBannerBeans = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            PTBannerBean ptBannerBean = new PTBannerBean();
            // Pairs each item with the next and the last with the first: s1 to s6 give (s1,s2),
            // (s2,s3) … (s6,s1), so there are as many pages as items.
            if(i == items.size()-1){
                ptBannerBean.setName1(items.get(i));
                ptBannerBean.setName2(items.get(0));
            }else {
                ptBannerBean.setName1(items.get(i));
                ptBannerBean.setName2(items.get(i+1));
            }

            ptBannerBean.setTime1(600);
            ptBannerBean.setTime2(600);
            ptBannerBeans.add(ptBannerBean);
        }
        banner.setDatas(ptBannerBeans);
        setShowed(true);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
