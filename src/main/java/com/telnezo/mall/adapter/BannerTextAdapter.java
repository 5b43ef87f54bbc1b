/*
 * Supplies a Banner with text pages. Each BannerBean becomes an inflated adapter_item_text_banner
 * view, and its bannerName TextView shows the bean's name.
 */
package com.telnezo.mall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.mall.R;
import com.telnezo.mall.beans.BannerBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerTextAdapter extends BannerAdapter<BannerBean, BannerTextAdapter.TextViewHolder> {
    //构造方法中传入集合数据
    public BannerTextAdapter(List<BannerBean> datas) {
        super(datas);
    }

    @Override
    public void onBindView(TextViewHolder holder, BannerBean data, int position, int size) {
        // Only the name is shown; the position passes to bind but is not used, and size is
        // ignored.
        holder.bind(data, position);
    }

    @Override//创建viewholder
    public TextViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_text_banner, parent, false);
        return new TextViewHolder(view);
    }

    //自定义viewholder
    public class TextViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.bannerName);
        }

        /**
         * Replaces the text on each bind, because the Banner reuses holders across pages.
         */
        public void bind(BannerBean data, int position) {
            textView.setText(data.getName());
        }
    }
}
