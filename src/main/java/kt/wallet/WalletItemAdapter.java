/*
 * Binds one PointRecord into a wallet list row: a signed amount with a smaller last character, the
 * creation time and the reason text.
 */
package kt.wallet;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import androidx.annotation.NonNull;

import com.shop.kt.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

import kt.adapter.ItemBinder;
import kt.adapter.RecyclerViewHolder;

import app.model.PointRecord;

import app.kt.util.DensityUtils;
import app.kt.util.PriceUtils;

public class WalletItemAdapter extends ItemBinder<PointRecord, RecyclerViewHolder> {
    public WalletItemAdapter() {
        super(R.layout.kt_item_wallet);
    }

    @Override
    public void convert(@NonNull RecyclerViewHolder helper, PointRecord item) {
        // The absolute value is formatted; the sign comes from the string resource chosen below.
        String price = PriceUtils.formatCents(Math.abs(item.getAmount()));
        String string;
        // Zero and negative amounts both use the remove string.
        if (item.getAmount() > 0) {
            string = context.getString(R.string.kt_add_yuan_no_blank, price);
        } else {
            string = context.getString(R.string.kt_remove_yuan_no_blank, price);
        }
        SpannableString spannableString = new SpannableString(string);
        // Only the final character is set to 12 sp, matching the range length-1 to length.
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(context, 12)), string.length() - 1, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        long time = item.getCreateTime();
        // The long is taken as epoch milliseconds by DateFormat.format, giving minute precision.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String timeStr = simpleDateFormat.format(time);
        helper.setText(R.id.tv_time, timeStr)
                .setText(R.id.tv_money, spannableString)
                .setText(R.id.tv_title, item.getReasonMsg());
    }

}
