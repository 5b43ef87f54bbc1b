/*
 * Keeps an EditText holding an amount with at most two decimal places by rewriting its text inside
 * onTextChanged whenever the trimmed value breaks a rule.
 */
package app.kt.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 限制输入为最多两位小数的金额格式
 */
public class DecimalInputWatcher implements TextWatcher {
    public final EditText editText;

    public DecimalInputWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        String content = charSequence.toString().trim();
        // A leading zero followed by anything but a dot cuts the text down to "0", e.g. "05" or
        // "012.5" both become "0".
        if (content.startsWith("0") && content.length()>1){
            String otherValue = content.substring(1,2);
            if (!".".equals(otherValue)){
                editText.setText(content.substring(0,1));
                editText.setSelection(1);
                return;
            }
        }
        // A leading dot becomes "0." with the cursor after the dot, and anything typed after the
        // dot is dropped, e.g. ".5" becomes "0.".
        if (content.startsWith(".")){
            editText.setText("0.");
            editText.setSelection(2);
            return;
        }
        if (content.contains(".")){
            int dotIndex = content.indexOf(".");
            int interval = content.length() - 1 - dotIndex;
            // interval counts the characters after the first dot; "12.345" has dotIndex 2 and
            // interval 3, so it is cut to "12.34".
            if (interval>2){
                editText.setText(content.substring(0,dotIndex+2+1));
                editText.setSelection(content.substring(0,dotIndex+2+1).length());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
