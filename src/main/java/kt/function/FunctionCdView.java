/*
 * Function area combining a banner with two images: construction inflates the layout, then caches
 * the outer container, the KtBanner and both ImageViews in public fields.
 */
package kt.function;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.shop.kt.R;
import com.shop.kt.widget.banner.KtBanner;

/**
 * 功能区：一个banner和两个图片
 */
public class FunctionCdView extends FrameLayout {
    public FunctionInterface functionInterface;
    public View layoutCd;
    public KtBanner banner;
    public ImageView iconD1, iconD2;

    public FunctionCdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, null);
        initViews(context);
    }

    public final void initViews(Context context) {
        FrameLayout.inflate(context, R.layout.kt_layout_function_cd, this);
        // All four lookups run on the freshly inflated layout, so each id must exist there or its
        // field stays null; iconD1 and iconD2 must be ImageViews or the assignment throws.
        layoutCd = findViewById(R.id.layout_function_c_d);
        banner = findViewById(R.id.banner_c);
        iconD1 = findViewById(R.id.iv_function_d_1);
        iconD2 = findViewById(R.id.iv_function_d_2);
    }

    public void setFunctionInterface(FunctionInterface inter) {
        this.functionInterface = inter;
    }
}
