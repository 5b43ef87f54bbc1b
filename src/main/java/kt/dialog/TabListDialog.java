/*
 * Builds a four-column grid RecyclerView in code and fills it from the list argument through
 * TabListAdapter. Item clicks go to a TabItemClickListener, which receives both this dialog and
 * the adapter.
 */
package kt.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shop.kt.bean.HomeTabBean;

import java.util.ArrayList;

import dialog.TabItemClickListener;

/**
 * 全部商品tab（参数 list），点击切换到该tab
 */
public class TabListDialog extends DialogFragment {
    /**
     * Set by the caller. The interface declares no methods.
     */
    public OnTabSelectedListener tabSelectedListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireArguments throws if the dialog was shown without arguments.
        ArrayList<HomeTabBean> tabs = requireArguments().getParcelableArrayList("list");
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 4));
        TabListAdapter adapter = new TabListAdapter(tabs);
        adapter.onItemClickListener = new TabItemClickListener(this, adapter);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /**
     * 选中tab的处理方
     */
    public interface OnTabSelectedListener {
    }
}
