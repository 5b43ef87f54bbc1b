/*
 * A plain Dialog that shows the loading layout and takes its cancel behaviour from a Builder.
 */
package kt.dialog;

import android.app.Dialog;
import android.content.Context;

import com.shop.kt.R;

/**
 * 加载中的转圈弹窗
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, Builder builder) {
        super(context);
        setContentView(R.layout.kt_dialog_loading);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
    }

    public static class Builder {
        public final Context context;
        /**
         * Both flags default to true, so unless they are changed, the back key and a tap outside
         * both close the dialog.
         */
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
