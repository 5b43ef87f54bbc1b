/*
 * Shows the wallet's point-record feed: WalletListLoader fetches pages, WalletItemAdapter binds
 * each PointRecord, and a divider decoration separates rows. When a page arrives, the balance from
 * the first BalancePage is written into the hosting WalletActivity's balance view, with its last
 * character at a separate size.
 */
package kt.wallet;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.shop.kt.R;
import com.shop.kt.ui.wallet.WalletActivity;

import java.util.List;

import annotation.KeepAnnotation;

import kt.adapter.ItemBinder;
import kt.adapter.RecyclerViewHolder;
import kt.widget.SpacingItemDecoration;
import kt.feed.FeedFragment;
import kt.feed.FeedLoader;
import kt.image.SpanUtils;

import app.model.ApiResponse;
import app.model.BalancePage;
import app.model.PointRecord;

import app.kt.util.DensityUtils;
import app.kt.util.PriceUtils;

@KeepAnnotation
public class WalletFragment extends FeedFragment<BalancePage, PointRecord> {

    @Override
    public FeedLoader<BalancePage, PointRecord> createPresenter() {
        return new WalletListLoader(getContext());
    }

    @Override
    public ItemBinder<PointRecord, RecyclerViewHolder> createAdapter() {
        return new WalletItemAdapter();
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        // Stays 0 when the fragment has no context, so the divider is built with that value.
        int bgColor = 0;
        if (getContext() != null) {
            bgColor = ContextCompat.getColor(getContext(), R.color.kt_e8);
        }
        int insetStart = DensityUtils.dpToPx(getContext(), 20);
        return new SpacingItemDecoration(1, 1, 0, insetStart, bgColor, false, 0);
    }

    @Override
    public void onDataFetched(BalancePage firstPage, List<PointRecord> pageList, ApiResponse<BalancePage> response) {
        FragmentActivity activity = getActivity();
        // Runs only when hosted by WalletActivity and a first page exists; otherwise the balance
        // view is left as it was.
        if (activity instanceof WalletActivity && firstPage != null) {
            WalletActivity walletActivity = (WalletActivity) activity;
            String balanceText = walletActivity.getString(R.string.kt_yuan_no_blank, PriceUtils.formatCents(firstPage.getBalance()));
            //末尾字符使用单独的字号
            SpannableString spannableString = SpanUtils.buildSizedText(
                    walletActivity,
                    balanceText,
                    balanceText.length() - 1, balanceText.length(),
                    13,
                    false
            );
            // Writes directly to the activity's public balanceView field.
            walletActivity.balanceView.setText(spannableString);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //列表背景色设置为白色
        recyclerView.setBackgroundColor(Color.WHITE);
    }
}
