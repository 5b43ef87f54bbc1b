/*
 * Shows a confirm/cancel dialog whose width is 80% of AdConfig.screenWidth and passes the user's
 * choice to an OSETDownDialogListener. Tapping outside the dialog does not close it. Each button
 * calls its listener method first and then dismisses, so the listener runs while the dialog is
 * still on screen.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.core.AdConfig;

import com.kc.openset.R;
import com.kc.openset.util.OSETDownDialogListener;

public class DownDialog extends Dialog {
    public LinearLayout ll;
    public TextView tv_cencle;
    public TextView tv_sure;
    public OSETDownDialogListener listener;
    /**
     * The listener is stored as given, and both buttons call it with no null check, so it must be
     * non-null by the time a button is tapped.
     */
    public DownDialog(@NonNull Context context, OSETDownDialogListener listener) {
        super(context, R.style.OSETDialogStyle);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oset_dialog_down);
        setCanceledOnTouchOutside(false);
        ll = findViewById(R.id.ll);
        ViewGroup.LayoutParams layoutParams = ll.getLayoutParams();
        // Only the width is changed, and the layout's own height is kept; for example, a
        // screenWidth of 1080 gives a width of 864 px.
        layoutParams.width = (int) (AdConfig.screenWidth * 0.8);
        tv_cencle = findViewById(R.id.tv_cencle);
        tv_sure = findViewById(R.id.tv_sure);
        tv_cencle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.cencle();
                dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.sure();
                dismiss();
            }
        });
    }
}
