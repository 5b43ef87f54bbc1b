/*
 * Binds the header of a goods detail page: the price, a struck-through old price, stock, name,
 * description, share, delivery, sales and city views. loadData writes only a fixed price of 49.00
 * and the strike-through style, so the other views keep what the layout gives them.
 */
package app.mall.holder;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnezo.mall.R;
import com.telnezo.mall.custom.PriceTextView;

public class GroupHeadHolder extends BaseViewHolder implements View.OnClickListener {

    private PriceTextView price;
    private TextView oldPrice;
    private TextView stockNum;
    private TextView nameView;
    private TextView descView;
    private TextView shareView;
    private TextView expressView;
    private TextView salesView;
    private TextView cityView;


    public GroupHeadHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.goods_detail_pt_head_holder_layout;
    }

    @Override
    public void init() {
        price = (PriceTextView) findViewById(R.id.price);
        oldPrice = (TextView) findViewById(R.id.old_price);
        stockNum = (TextView) findViewById(R.id.tv_num);
        nameView = (TextView) findViewById(R.id.name);
        descView = (TextView) findViewById(R.id.des);
        shareView = (TextView) findViewById(R.id.share_view);
        expressView = (TextView) findViewById(R.id.kuaidi);
        salesView = (TextView) findViewById(R.id.xiaoliang);
        cityView = (TextView) findViewById(R.id.city);
        // Only the share view is wired to this holder's click listener.
        shareView.setOnClickListener(this);

    }

    @Override
    public void loadData() {
        super.loadData();
        price.setPriceText("49.00", "");
        // setFlags replaces every paint flag, so anti-aliasing is set again next to strike-through
        // to keep the text smooth.
        oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
