/*
 * Shows a prize dialog that puts the prize name alone in one text view and inside a congratulation
 * message in the other; the close image dismisses it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.kc.openset.R;

public class PrizeDialog extends Dialog {

    public TextView nameText, messageText;

    public PrizeDialog(@NonNull Context context, String name) {
        super(context, R.style.OSETDialogStyle);
        // The content is set in the constructor rather than in onCreate, so the views are found
        // and filled as soon as the dialog is built.
        setContentView(R.layout.oset_dialog_dial);
        nameText = findViewById(R.id.tv_dial);
        messageText = findViewById(R.id.tv_dial1);
        nameText.setText(name);
        messageText.setText("恭喜您，获得" + name);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
