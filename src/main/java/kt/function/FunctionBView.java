/*
 * Banner-only function area: inflates its layout into this view and exposes the KtBanner and a
 * stored click listener as public fields for callers.
 */
package kt.function;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.shop.kt.R;
import com.shop.kt.widget.banner.KtBanner;

/**
 * 功能区：banner
 */
public class FunctionBView extends FrameLayout {
    public KtBanner banner;
    public FunctionInterface functionInterface;

    public FunctionBView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, null);
        initViews(context);
    }

    public final void initViews(Context context) {
        FrameLayout.inflate(context, R.layout.kt_layout_function_b, this);
        banner = findViewById(R.id.banner_b);
    }

    /**
     * Stores the listener only; nothing in this class calls it.
     */
    public void setFunctionInterface(FunctionInterface inter) {
        this.functionInterface = inter;
    }
}
