/*
 * Four-column grid function area: construction inflates the layout, then sets up its RecyclerView
 * with a 4-span GridLayoutManager and a GridSpacingDecoration built from 8 dp spacing and a 5 dp
 * margin. Callers supply the adapter and read the stored click listener.
 */
package kt.function;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shop.kt.R;

import app.kt.util.DensityUtils;

import kt.decoration.GridSpacingDecoration;

/**
 * 功能区：4列
 */
public class FunctionEView extends FrameLayout {
    public FunctionInterface functionInterface;
    public RecyclerView recyclerView;
    public RecyclerView.ItemDecoration itemDecoration;

    public FunctionEView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, null);
        initViews(context);
    }

    public final void initViews(Context context) {
        FrameLayout.inflate(context, R.layout.kt_layout_function_e, this);
        // Both sizes are converted from dp to pixels before building the decoration, since
        // ItemDecoration offsets are in pixels.
        int space = DensityUtils.dpToPx(getContext(), 8f);
        int margin = DensityUtils.dpToPx(getContext(), 5f);
        itemDecoration = new GridSpacingDecoration(space, margin, false);
        recyclerView = findViewById(R.id.recycler_view_e);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Removing before adding leaves exactly one copy of this decoration on the list.
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(itemDecoration);
    }

    public void setFunctionInterface(FunctionInterface inter) {
        this.functionInterface = inter;
    }
}
