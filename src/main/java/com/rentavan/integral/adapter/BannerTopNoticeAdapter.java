/*
 * Feeds HomeTopNoticeBean items to a banner from the com.youth.banner library, one text row per
 * notice. onCreateHolder inflates the row layout, and onBindView hands each notice to the holder,
 * which writes only the notice's content text.
 */
package com.rentavan.integral.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.mall.R;
import com.rentavan.integral.beans.HomeTopNoticeBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerTopNoticeAdapter extends BannerAdapter<HomeTopNoticeBean, BannerTopNoticeAdapter.BannerViewHolder> {

    public BannerTopNoticeAdapter(List<HomeTopNoticeBean> data) {
        super(data);
    }

    @Override
    public void onBindView(BannerViewHolder holder, HomeTopNoticeBean data, int position, int size) {
        // The position and size arguments do not change what is shown, because only the notice's
        // content is written.
        holder.bind(data, position);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflating from the parent's context lets the adapter work without keeping a Context of
        // its own.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new BannerViewHolder(inflater.inflate(R.layout.adapter_item_text_banner, parent, false));
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.bannerName);
        }

        public void bind(HomeTopNoticeBean bean, int position) {
            nameView.setText(bean.getContent());
        }
    }
}
