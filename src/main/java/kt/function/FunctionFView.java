/*
 * Banner function area with an outer container: inflates its layout and keeps the KtBanner and the
 * container view in public fields; unlike the other function views it holds no click listener.
 */
package kt.function;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.shop.kt.R;
import com.shop.kt.widget.banner.KtBanner;

/**
 * 功能区：banner
 */
public class FunctionFView extends FrameLayout {
    public KtBanner banner;
    public View layoutF;

    public FunctionFView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, null);
        initViews(context);
    }

    /**
     * Runs from the constructor, so both fields are set once construction returns.
     */
    public final void initViews(Context context) {
        FrameLayout.inflate(context, R.layout.kt_layout_function_f, this);
        banner = findViewById(R.id.banner_f);
        layoutF = findViewById(R.id.layout_function_f);
    }
}
