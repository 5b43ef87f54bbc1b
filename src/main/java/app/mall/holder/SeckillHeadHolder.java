/*
 * Binds a goods header with the same fields as the group header, plus a countdown view. init
 * registers a listener that shows a short toast when the countdown finishes. loadData writes a
 * fixed price, styles the old price as struck through and starts the countdown with 88. onDestroy
 * stops the countdown, so the timer does not outlive the holder.
 */
package app.mall.holder;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.telnezo.mall.R;
import com.telnezo.mall.custom.CountDownTimeView;
import com.telnezo.mall.custom.PriceTextView;

public class SeckillHeadHolder extends BaseViewHolder implements View.OnClickListener {

    private PriceTextView price;
    private TextView oldPrice;
    private TextView stockNum;
    private CountDownTimeView countDownView;
    private TextView nameView;
    private TextView descView;
    private TextView shareView;
    private TextView expressView;
    private TextView salesView;
    private TextView cityView;


    public SeckillHeadHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.goods_detail_ms_head_holder_layout;
    }

    @Override
    public void init() {
        price = (PriceTextView) findViewById(R.id.price);
        oldPrice = (TextView) findViewById(R.id.old_price);
        stockNum = (TextView) findViewById(R.id.tv_num);
        countDownView = (CountDownTimeView) findViewById(R.id.countdownview);
        nameView = (TextView) findViewById(R.id.name);
        descView = (TextView) findViewById(R.id.des);
        shareView = (TextView) findViewById(R.id.share_view);
        expressView = (TextView) findViewById(R.id.kuaidi);
        salesView = (TextView) findViewById(R.id.xiaoliang);
        cityView = (TextView) findViewById(R.id.city);
        // The listener is set in init, before loadData starts the countdown, so onDone is in place
        // for the first run.
        countDownView.setCountDownLisenter(new CountDownTimeView.CountDownLisenter() {
            @Override
            public void onDone() {
                Toast.makeText(mContext, "秒杀一结束", Toast.LENGTH_SHORT).show();
            }
        });
        shareView.setOnClickListener(this);

    }

    @Override
    public void loadData() {
        super.loadData();
        price.setPriceText("49.00", "");
        // setFlags replaces every paint flag, so anti-aliasing is listed next to strike-through to
        // keep the text smooth.
        oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);
        countDownView.startCountDown(88);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownView.stopCountDown();
    }
}
