/*
 * Builds the agreement text from a fixed prompt followed by one clickable span per treaty. Each
 * span uses the SDK's primary color and opens the treaty's value through GoodsNavigator. Confirm
 * asks the withdraw repository to renew when listener is a WithdrawLoaderListener and then
 * dismisses; close only dismisses.
 */
package kt.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.shop.kt.KTSDK;
import com.shop.kt.R;
import com.shop.kt.bean.TextBean;

import java.util.ArrayList;

import app.withdraw.WithdrawCallback;
import app.withdraw.WithdrawLoaderListener;
import kt.image.SpanUtils;
import navigation.GoodsNavigator;

/**
 * 提现前签署协议：列出协议（参数 list），同意后续签并继续提现
 */
public class TreatyDialogFragment extends DialogFragment {
    public Listener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kt_dialog_treaty, container, false);
        TextView content = view.findViewById(R.id.tv_content);
        // If the arguments or the list are missing, only the prompt text is shown.
        ArrayList<TextBean.TreatyBean> treaties = getArguments() == null ? null : getArguments().getParcelableArrayList("list");
        content.setText(R.string.kt_cb_read_agree);
        if (treaties != null) {
            for (TextBean.TreatyBean treaty : treaties) {
                content.append(SpanUtils.buildLinkSpan(treaty.getName(), KTSDK.getInstance().getPrimaryColor(),
                        () -> GoodsNavigator.open(getContext(), treaty.getValue())));
            }
        }
        // Spans respond to taps only with LinkMovementMethod. The transparent highlight color
        // hides the background flash on tap.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setHighlightColor(Color.TRANSPARENT);
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // Any other listener, including null, skips the renewal but the dialog is still
            // dismissed.
            if (listener instanceof WithdrawLoaderListener) {
                WithdrawLoaderListener owner = (WithdrawLoaderListener) listener;
                owner.loader.activity.repository.renewal(new WithdrawCallback(owner, owner.loader.activity));
            }
            // Allowing state loss avoids an exception if the host has already saved its state.
            dismissAllowingStateLoss();
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    /**
     * 同意协议后由谁继续提现
     */
    public interface Listener {
    }
}
