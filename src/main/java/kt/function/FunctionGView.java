/*
 * Four-icon function row built the same way as FunctionAView from its own layout: the container
 * and four ImageViews are cached in public fields and the click listener is stored for callers.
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

/**
 * 功能区：4x1
 */
public class FunctionGView extends FrameLayout {
    public ImageView icon1, icon2, icon3, icon4;
    public View functionLayout;
    public FunctionInterface functionInterface;

    public FunctionGView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, null);
        initViews(context);
    }

    public final void initViews(Context context) {
        FrameLayout.inflate(context, R.layout.kt_layout_function_g, this);
        functionLayout = findViewById(R.id.layout_function_g);
        // Each icon id must belong to an ImageView in the layout, or the assignment throws a
        // ClassCastException.
        icon1 = findViewById(R.id.iv_function_g_1);
        icon2 = findViewById(R.id.iv_function_g_2);
        icon3 = findViewById(R.id.iv_function_g_3);
        icon4 = findViewById(R.id.iv_function_g_4);
    }

    public void setFunctionInterface(FunctionInterface inter) {
        this.functionInterface = inter;
    }
}
