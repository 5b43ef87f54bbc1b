/*
 * Feeds pages to a banner carousel through the BannerAdapter base class. Each page inflates one
 * layout that holds two entries side by side, each with its own name and countdown. onBindView
 * makes both countdowns report completion through IPTBannerLisenter, passing the page's bean and
 * which entry finished. The listener field is read only when a countdown finishes, so a listener
 * set after pages are bound still takes effect.
 */
package com.telnezo.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.custom.CommonButton;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.PTBannerBean;
import com.telnezo.mall.custom.CountDownTimeView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

 public class PTBannerAdapter extends BannerAdapter<PTBannerBean, PTBannerAdapter.PTBannerHolder> {

    /**
     * Used only to get a LayoutInflater when pages are created.
     */
    private Context mContext;
    /**
     * May stay null; each done callback checks it before calling.
     */
    private IPTBannerLisenter bannerLisenter;

    public void setPTBannerLisenter(IPTBannerLisenter bannerLisenter) {
        this.bannerLisenter = bannerLisenter;
    }


    public PTBannerAdapter(Context context,List<PTBannerBean> datas) {
        super(datas);
        mContext=context;
    }

    @Override
    public PTBannerHolder onCreateHolder(ViewGroup parent, int viewType) {

        return new PTBannerHolder(LayoutInflater.from(mContext).inflate(R.layout.goods_pt_banner_item_layout, parent, false));
    }


     @Override
     public void onBindView(PTBannerHolder holder, PTBannerBean data, int position, int size) {

         // A new listener that captures this page's bean is set on every bind, so the callback
         // reports the bean the page was last bound with.
         holder.countDownView1.setCountDownLisenter(new CountDownTimeView.CountDownLisenter() {
             @Override
             public void onDone() {
                 if (bannerLisenter!=null) {
                     bannerLisenter.onCountDownDone(data,1);
                 }
             }
         });

         holder.countDownView2.setCountDownLisenter(new CountDownTimeView.CountDownLisenter() {
             @Override
             public void onDone() {
                 if (bannerLisenter!=null) {
                     bannerLisenter.onCountDownDone(data,2);
                 }
             }
         });

         // The bean's times are narrowed to int, so a value above Integer.MAX_VALUE wraps; for
         // example, 2147483648 becomes -2147483648.
         holder.countDownView1.startCountDown((int) data.getTime1());

         holder.countDownView2.startCountDown((int) data.getTime2());

         holder.name1View.setText(data.getName1());
         holder.name2View.setText(data.getName2());


     }

    /**
     * Holds every view of the page layout, but onBindView sets only the names and the countdowns.
     */
    public class PTBannerHolder extends RecyclerView.ViewHolder {
        public RoundedImageView photo1View;
        public RoundedImageView photo2View;
        public TextView name1View;
        public TextView name2View;
        public TextView numView1;
        public TextView numView2;
        public CommonButton tuanButton1;
        public CommonButton tuanButton2;
        public CountDownTimeView countDownView1;
        public CountDownTimeView countDownView2;
        public PTBannerHolder(@NonNull View itemView) {
            super(itemView);
            photo1View = itemView.findViewById(R.id.photo1);
            photo2View = itemView.findViewById(R.id.photo2);
            name1View = itemView.findViewById(R.id.name1);
            name2View = itemView.findViewById(R.id.name2);
            numView1 =  itemView.findViewById(R.id.num_view1);
            numView2 =  itemView.findViewById(R.id.num_view2);
            tuanButton1 =  itemView.findViewById(R.id.tuan1);
            tuanButton2 =  itemView.findViewById(R.id.tuan2);
            countDownView1 =  itemView.findViewById(R.id.countdownview1);
            countDownView2 =  itemView.findViewById(R.id.countdownview2);

        }
    }

    /**
     * index is 1 for the first entry's countdown and 2 for the second.
     */
    public interface  IPTBannerLisenter{
        void onCountDownDone(PTBannerBean ptBannerBean, int index);
    }
}
