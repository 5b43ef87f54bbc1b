/*
 * Inflates the authorization dialog layout and attaches action and close click listeners, each
 * constructed with this dialog so that they can reach it and its fields.
 */
package kt.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.shop.kt.R;
import com.shop.kt.bean.GoodsAuthBean;

import dialog.ActionClickListener;
import dialog.CloseClickListener;

/**
 * 平台授权提示：去授权（小程序、唤起app或网页）或关闭
 */
public class GoodsAuthDialog extends DialogFragment {
    /**
     * Public fields that the caller sets before showing the dialog. This class does not read them
     * itself, but the listeners receive the whole dialog.
     */
    public GoodsAuthBean goodsAuth;
    public String platform;
    public View.OnClickListener actionClickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kt_dialog_goods_auth, container, false);
        view.findViewById(R.id.tv_action).setOnClickListener(new ActionClickListener(this));
        view.findViewById(R.id.iv_close).setOnClickListener(new CloseClickListener(this));
        return view;
    }
}
