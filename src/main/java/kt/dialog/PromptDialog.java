/*
 * A dialog fragment that shows message in its content text view and attaches confirm and close
 * listeners, each built with this dialog.
 */
package kt.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.shop.kt.R;

import dialog.DismissClickListener;
import dialog.DismissThenClickListener;

/**
 * 提示弹窗：一段文字，确定后回调 clickListener，关闭只关闭
 */
public class PromptDialog extends DialogFragment {
    /**
     * Both fields are read only in onCreateView, so they must be assigned before the dialog's view
     * is created, as DialogUtils.show does.
     */
    public CharSequence message;
    public View.OnClickListener clickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kt_dialog_prompt, container, false);
        ((TextView) view.findViewById(R.id.tv_content)).setText(message);
        view.findViewById(R.id.tv_confirm).setOnClickListener(new DismissThenClickListener(this));
        view.findViewById(R.id.iv_close).setOnClickListener(new DismissClickListener(this));
        return view;
    }
}
