/*
 * Fills the store card of a goods page from the goods' merchant: logo, name, follower count, three
 * scores and a badge shown only for traders. setGoods stores the goods and loads at once. The
 * enter-store button opens the store page for the merchant's id. With no merchant, the badge is
 * hidden and the holder is not marked shown.
 */
package app.mall.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader;

import com.telnezo.mall.R;
import com.telnezo.mall.activity.StoreMainActivity;
import com.telnezo.mall.beans.Goods;

public class StoreHolder extends BaseViewHolder implements View.OnClickListener {

    private ImageView logo;
    private TextView storeName;
    private TextView flowCount;
    private TextView enterStoreButton;
    private TextView descScore;
    private TextView serviceScore;
    private TextView logisticsScore;
    private TextView storeTypeView;
    private Goods goods;

    public void setGoods(Goods goods) {
        this.goods = goods;
        loadData();
    }

    public StoreHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.goods_details_store_holder_layout;
    }

    @Override
    public void init() {
        logo = (ImageView) findViewById(R.id.photo);
        storeName = (TextView) findViewById(R.id.store_name);
        flowCount = (TextView) findViewById(R.id.flownumer);
        enterStoreButton = (TextView) findViewById(R.id.enter_store);
        descScore = (TextView) findViewById(R.id.miaoshu_pf);
        serviceScore = (TextView) findViewById(R.id.service_pf);
        logisticsScore = (TextView) findViewById(R.id.wuliu_pf);
        storeTypeView = (TextView) findViewById(R.id.store_type);
        // Only the enter-store button is routed to this holder's onClick.
        enterStoreButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        super.loadData();
        Goods.merchantBean merchant = goods.getMerchant();
        if (merchant != null) {
            ImageLoader.getInstance(mContext).loadImage(logo, merchant.getMer_avatar(), true);
            storeName.setText(merchant.getMer_name());
            // The count is shown with the 人关注 suffix, so a count of 120 becomes 120人关注.
            flowCount.setText(merchant.getCare_count() + "人关注");
            descScore.setText(merchant.getProduct_score());
            serviceScore.setText(merchant.getService_score());
            logisticsScore.setText(merchant.getPostage_score());

            // Only the exact string "1" shows the badge; any other value hides it.
            if (merchant.getIs_trader().equals("1")) {
                storeTypeView.setVisibility(View.VISIBLE);
            } else {
                storeTypeView.setVisibility(View.GONE);
            }

            setShowed(true);
        } else {
            storeTypeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.enter_store) {
            Intent intent = new Intent(mContext, StoreMainActivity.class);
            // Prefixing an empty string makes the id a String whatever its type, so the store page
            // receives merid as text.
            intent.putExtra("merid", "" + goods.getMerchant().getMer_id());
            // The holder's root content view, not the clicked button, is passed as the animation
            // source.
            mContext.startActivityWithAnimotion(mContentView , intent);
        }
    }
}
