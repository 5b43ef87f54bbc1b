/*
 * Banner function area: inflates its layout, keeps the KtBanner in a public field and pads the
 * banner's circle indicator by 7.5 dp on every side; the click listener is only stored for
 * callers.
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

import app.kt.util.DensityUtils;

/**
 * 功能区：banner
 */
public class FunctionAreaView extends FrameLayout {
    public KtBanner banner;
    public FunctionInterface functionInterface;

    public FunctionAreaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, null);
        initViews(context);
    }

    public final void initViews(Context context) {
        FrameLayout.inflate(context, R.layout.kt_layout_function_area, this);
        banner = findViewById(R.id.banner_function_area);
        // Looked up inside the banner, so the banner's own layout must contain this id, or
        // setPadding below fails on null.
        View indicator = banner.findViewById(R.id.ktCircleIndicator);
        // DensityUtils converts 7.5 dp into pixels for the current screen density.
        int padding = DensityUtils.dpToPx(getContext(), 7.5f);
        indicator.setPadding(padding, padding, padding, padding);
    }

    public void setFunctionInterface(FunctionInterface inter) {
        this.functionInterface = inter;
    }
}
