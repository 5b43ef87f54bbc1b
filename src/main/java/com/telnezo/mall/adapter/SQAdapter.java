/*
 * Builds a mixed list of SQDataBean entries. View type 3 is a banner carousel, type 4 a nested
 * five-column category grid, and type 0 a store card; other types go to BaseRecycleAdapter. With a
 * GridLayoutManager, a span lookup makes the listed types fill the whole row. Banner and category
 * taps are forwarded to the IHomeAdapterLisenter set through setHomeAdapterLisenter. Store cards
 * open StoreMainActivity and fill in their distance asynchronously through MapUtils. A computed
 * distance is cached on the StoreBean so later binds reuse it.
 */
package com.telnezo.mall.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.R;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.interfaces.OnItemClickListener;
import com.telnezo.common.map.MapUtils;
import com.telnezo.common.map.ShowAdsMapActivity;
import com.telnezo.mall.activity.StoreMainActivity;
import com.telnezo.mall.beans.CateBean;
import com.telnezo.mall.beans.SQDataBean;
import com.telnezo.mall.beans.SQMenuBean;
import com.telnezo.mall.beans.StoreBean;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import app.image.ImageLoader;
import app.image.OrderActionHelper;

import java.util.List;

import app.kt.util.DensityUtils;
import app.util.ResourceUtil;

public class SQAdapter extends BaseRecycleAdapter<SQDataBean> {
    /**
     * Reassigned on each bind of a category row to that row's nested adapter; it stays null until
     * the first such bind.
     */
    public SQTopAdapter homeTopAdapter = null;
    /**
     * The category-row holder most recently inflated for view type 4.
     */
    public TopTypeViewHolder topTypeViewHolder = null;
    /**
     * May stay null; every use checks for null before calling it.
     */
    private IHomeAdapterLisenter homeAdapterLisenter;
    public SQAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context,layoutManager);
    }

    /**
     * The span lookup is installed only when the layout manager passed to the constructor is a
     * GridLayoutManager.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // these view types take the full grid width, all others take a single cell
        if(layoutManager instanceof GridLayoutManager){
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int itemType = getItemViewType(position);
                    // For example, with a span count of 2, a store card (type 0) takes 2 spans,
                    // while a type 8 entry, which is not listed, takes 1.
                    if(itemType==3||itemType==4
                            ||itemType==5||itemType==6
                            ||itemType==7||itemType==10||itemType==1
                            ||itemType==2||itemType==26||itemType==17||itemType==23||itemType==0){
                        return ((GridLayoutManager) layoutManager).getSpanCount();
                    }else{
                        return 1;
                    }
                }
            });
        }
    }

    /**
     * Ignores the tap when canClick() returns false. Otherwise it forwards the entry at the
     * Integer position tag to the item listener.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!canClick()) {
                return;
            }
            Object tag = v.getTag();
            if (tag != null) {
                int position = (int) tag;
                if (SQAdapter.this.mOnItemClickListener != null) {
                    SQAdapter.this.mOnItemClickListener.onItemClick(v,mList.get(position), position);
                }
            }
        }
    };

    public void setHomeAdapterLisenter(IHomeAdapterLisenter homeAdapterLisenter) {
        this.homeAdapterLisenter = homeAdapterLisenter;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof TopBannerViewHolder){
            TopBannerViewHolder bannerHolder = (TopBannerViewHolder) holder;
            // Banner data always comes from the first list entry, not from the bound position, and
            // only when that entry's content view type is 3.
            BaseBean bean = mList.get(0);
            if(bean instanceof SQDataBean){
                if(((SQDataBean)bean).getContentViewType()==3){
                    List<SQMenuBean.BannerBean> bannerBeans = ((SQDataBean)bean).getBannerBeans();
                    if (bannerBeans != null) {
                        // Pages change every 6000 ms, and the gallery effect gets two 5dp values
                        // converted to pixels plus a 0.8 scale.
                        bannerHolder.banner.setLoopTime(6000);
                        bannerHolder.banner.setBannerGalleryEffect(DensityUtils.dp2px(mContext,5),DensityUtils.dp2px(mContext,5), 0.8f);
                        // The banner adapter is created once, and later binds only swap its data.
                        // The lifecycle observer registration casts mContext to LifecycleOwner.
                        if(bannerHolder.banner.getAdapter()==null){
                            bannerHolder.banner.setAdapter(new BannerImageAdapter1(bannerBeans) {
                            })
                                    .addBannerLifecycleObserver((LifecycleOwner) mContext)
                                    .setIndicator(new CircleIndicator(mContext));
                        }else{
                            bannerHolder.banner.getAdapter().setDatas(bannerBeans);
                        }
                    }
                }

            }

            // Replaced on each bind. The clicked data is cast to BannerBean, and only its URL is
            // passed on to the listener.
            bannerHolder.banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    if(homeAdapterLisenter!=null){
                        homeAdapterLisenter.onbannerClick(bannerHolder.itemView, ((SQMenuBean.BannerBean)data).getUrl());
                    }

                }
            });
        }
        // This chain starts with a separate if, so a banner holder also reaches the final else and
        // is passed to the base onBindViewHolder.
        if (holder instanceof TopTypeViewHolder) {
            System.currentTimeMillis();
            TopTypeViewHolder topTypeViewHolder = (TopTypeViewHolder) holder;
            // On the first bind the nested grid gets five columns, no spacing and no load-more.
            // Later binds reuse the adapter already attached to the nested RecyclerView.
            if (topTypeViewHolder.topRecycleView.getAdapter() == null) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
                homeTopAdapter = new SQTopAdapter(mContext, gridLayoutManager);
                homeTopAdapter.setSpace(0);
                homeTopAdapter.setEnableRecycleViewLoadMore(false);
                topTypeViewHolder.topRecycleView.setLayoutManager(gridLayoutManager);
                topTypeViewHolder.topRecycleView.setAdapter(homeTopAdapter);
                homeTopAdapter.setOnItemClickListener(new OnItemClickListener<CateBean>() {
                    @Override
                    public void onItemClick(View view, CateBean typeBean, int position) {
                        // Keeps a single selection: every category is cleared, the tapped one is
                        // marked, the whole grid redraws, and only then is the outer listener
                        // told.
                        for (CateBean bean: homeTopAdapter.getList()){
                            bean.setSelect(false);
                        }
                        typeBean.setSelect(true);
                        homeTopAdapter.notifyDataSetChanged();
                        if(homeAdapterLisenter!=null){
                            homeAdapterLisenter.onTypeItemClick(view,typeBean);
                        }

                    }
                });
                homeTopAdapter.refreshData(mList.get(position).getMenuBeans(), true, false);
            } else {
                // Re-reading the adapter from the row keeps homeTopAdapter pointing at the grid
                // that is actually shown.
                homeTopAdapter = (SQTopAdapter) topTypeViewHolder.topRecycleView.getAdapter();
                homeTopAdapter.refreshData(mList.get(position).getMenuBeans(), true, false);
            }
        }else if(holder instanceof StoreViewHolder){
            ((StoreViewHolder) holder).bind(mList.get(position).getStoreBean(),position);
        }
        else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The banner layout comes from the common module; the category and store layouts come from
        // the mall module.
        if (viewType == 3) {
            return new TopBannerViewHolder(LayoutInflater.from(mContext).inflate(com.telnezo.common.R.layout.base_top_banner_item_layout,parent,false));
        } else if (viewType == 4) {
            // Overwritten each time a category row is created, so it points to the newest one.
            topTypeViewHolder = new TopTypeViewHolder(mInflater.inflate(com.telnezo.mall.R.layout.kins_top_item_layout, parent, false));

            return topTypeViewHolder;
        } else if(viewType ==0){
            return new StoreViewHolder(mInflater.inflate(com.telnezo.mall.R.layout.store_list_item_layout, parent, false));
        }  else {
            return super.onCreateViewHolder(parent, viewType);
        }

    }

    /**
     * The banner id resolves through the common module's R imported at the top of the file; the
     * other holders qualify their ids with the mall R.
     */
    public class TopBannerViewHolder extends RecyclerView.ViewHolder {
        public Banner banner;
        public TopBannerViewHolder(View view) {
            super(view);
            banner = view.findViewById(R.id.banner);
        }
    }


    /**
     * Holds the nested RecyclerView that shows the category grid.
     */
    public class TopTypeViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView topRecycleView;

        public TopTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            topRecycleView = itemView.findViewById(com.telnezo.mall.R.id.top_recycleview);

        }
    }

    /**
     * Shows one store's avatar, name, follower count, score, phone, address and distance.
     */
    public class StoreViewHolder extends RecyclerView.ViewHolder{
        private ImageView photo;
        private TextView name;
        private TextView guanzhuNum;
        private TextView rateNum;
        private TextView distanceView;
        private TextView address;
        private TextView phoneView;

        public StoreViewHolder(@NonNull View itemView) {
            super(itemView);
            photo = itemView.findViewById(com.telnezo.mall.R.id.photo);
            name = itemView.findViewById(com.telnezo.mall.R.id.name);
            guanzhuNum = itemView.findViewById(com.telnezo.mall.R.id.guanzhu_num);
            rateNum = itemView.findViewById(com.telnezo.mall.R.id.rate_num);
            distanceView = itemView.findViewById(com.telnezo.mall.R.id.juli_view);
            address=itemView.findViewById(com.telnezo.mall.R.id.address);
            phoneView = itemView.findViewById(com.telnezo.mall.R.id.phone_view);

        }

        /**
         * The bean is stored as the distance view's tag so that late distance callbacks can tell
         * whether the row still shows this store.
         */
        public void bind(StoreBean bean,int position){
            distanceView.setTag(bean);
            ImageLoader.getInstance(mContext).loadImage(photo,bean.getMer_avatar(),true);

            // Without a phone number, the row shows placeholder text and its tap handler is
            // removed, so a recycled row cannot dial the previous store's number.
            if(!TextUtils.isEmpty(bean.getService_phone())){
                phoneView.setText(bean.getService_phone());
                phoneView.setTextColor(ResourceUtil.getColor(com.telnezo.mall.R.color.font_color_M));
                phoneView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderActionHelper.getInstance(mContext).dialPhone((Activity) mContext,bean.getService_phone());
                    }
                });
            }else{
                phoneView.setText("暂无号码");
                phoneView.setTextColor(ResourceUtil.getColor(com.telnezo.mall.R.color.textColorPrimary1));
                phoneView.setOnClickListener(null);
            }


            name.setText(bean.getMer_name());
            // For example, care_count 12 gives "12人关注".
            guanzhuNum.setText(bean.getCare_count()+"人关注");
            rateNum.setText("服务评分："+bean.getService_score());

            address.setText(bean.getMer_address());
            // Distance is chosen in this order: the server's distance, then a cached local
            // distance, then a lookup by latitude and longitude, then a lookup by address. In this
            // first branch, the address tap still checks for an empty address when it is clicked.
            if(!TextUtils.isEmpty(bean.getDistance())){
                distanceView.setText("距您："+bean.getDistance());
                address.setText(bean.getMer_address());
                address.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!TextUtils.isEmpty(bean.getMer_address())){
                            Intent intent = new Intent(mContext, ShowAdsMapActivity.class);
                            intent.putExtra("address",bean.getMer_address());
                            ((AbsActivity)mContext).startActivity(intent);
                        }

                    }
                });
            }else{
                // The placeholder stays until a cached value or a lookup result replaces it.
                distanceView.setText("定位中");
                if(!TextUtils.isEmpty(bean.getMer_address())){
                    address.setText(bean.getMer_address());
                    if(!TextUtils.isEmpty(bean.getLocaldistance())){
                        distanceView.setText("距您："+ bean.getLocaldistance());
                    }else{
                        if(!TextUtils.isEmpty(bean.getLat())){
                            // The lookup by coordinates is used only when the latitude is
                            // non-empty; the longitude is passed without its own check.
                            MapUtils.getInstance().getDistanceByLatLng(mContext, bean.getLat(), bean.getLong(), true, new MapUtils.IGetDistanceLisenter() {
                                @Override
                                public void getResult(String locaDistance) {
                                    try{
                                        // A non-numeric or null result throws, and the raw string
                                        // is shown instead. A numeric result is formatted and
                                        // cached on the bean so later binds skip the lookup.
                                        // The row is updated only while it still shows this store.
                                        Float juli = Float.valueOf(locaDistance).floatValue();
                                        String leterDistance = MapUtils.getInstance().formatDistance(juli);
                                        bean.setLocaldistance(leterDistance);
                                        if(distanceView.getTag()==bean){
                                            distanceView.setText("距您："+leterDistance);
                                        }
                                    }catch (Exception e){
                                        if(distanceView.getTag()==bean){
                                            distanceView.setText(locaDistance);
                                        }
                                    }
                                }
                            });
                        }else{
                            // A lookup by address is handled exactly like the coordinate callback
                            // above, including caching and the tag check.
                            MapUtils.getInstance().getDistanceByAddress(mContext, bean.getMer_address(), true, new MapUtils.IGetDistanceLisenter() {
                                @Override
                                public void getResult(String locaDistance) {
                                    try{
                                        Float juli = Float.valueOf(locaDistance).floatValue();
                                        String leterDistance = MapUtils.getInstance().formatDistance(juli);
                                        bean.setLocaldistance(leterDistance);
                                        if(distanceView.getTag()==bean){
                                            distanceView.setText("距您："+leterDistance);
                                        }
                                    }catch (Exception e){
                                        if(distanceView.getTag()==bean){
                                            distanceView.setText(locaDistance);
                                        }
                                    }
                                }
                            });
                        }

                    }
                    // Tapping the address opens ShowAdsMapActivity with the address in the
                    // "address" extra.
                    address.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!TextUtils.isEmpty(bean.getMer_address())){
                                Intent intent = new Intent(mContext, ShowAdsMapActivity.class);
                                intent.putExtra("address",bean.getMer_address());
                                ((AbsActivity)mContext).startActivity(intent);
                            }

                        }
                    });
                }else{
                    // With no address the distance and address are cleared and the tap is removed,
                    // so nothing is left over from a recycled row.
                    distanceView.setText("");
                    address.setText("");
                    address.setOnClickListener(null);
                }

            }
            // The whole StoreBean is passed as the "store" extra. The Intent API accepts this only
            // for Serializable or Parcelable types.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, StoreMainActivity.class);
                    intent.putExtra("store",bean);
                    ((AbsActivity)mContext).startActivityWithAnimotion(v,intent);
                }
            });
        }
    }

    /**
     * Implemented by the screen that hosts the list, to react to category and banner taps.
     */
    public interface IHomeAdapterLisenter {

        public void onTypeItemClick(View view, CateBean bean);
        public void onbannerClick(View view,String url);
    }
}
