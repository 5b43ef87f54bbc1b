/*
 * Wraps a single KtBanner: construction inflates the banner layout into this FrameLayout and keeps
 * the banner child in a public field for callers to configure.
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
 * 功能区：完整的banner
 */
public class BannerFunctionView extends FrameLayout {
    public KtBanner banner;

    public BannerFunctionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, null);
        initViews(context);
    }

    /**
     * Inflating with this as parent attaches the layout here, so findViewById finds the banner
     * right after.
     */
    public final void initViews(Context context) {
        FrameLayout.inflate(context, R.layout.kt_layout_function_banner, this);
        banner = findViewById(R.id.banner);
    }
}
