package ad.sequence;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * 每個Fragment對外的數據操作接口
 */
public abstract class FragmentCallback {
    //顯示
    public void onViewAttached(View v) {

    }

    //消除
    public void onDismiss() {

    }

    //更改
    public void onItemChanged(int pos, boolean changed) {

    }

    //當選中狀態發生改變
    public void onSelectionChanged(int pos, boolean changed) {

    }

    //當數據發生改變時
    public void onLoadChanged(int pos, boolean changed) {

    }

    //當隱藏顯示
    public void onVisibilityChanged(int groupId, boolean visible) {

    }

    //傳入fragment
    public void onFragmentAttached(Fragment fragment) {

    }

    //返回結果
    public abstract void onResult(String host, String tag);

    //返回狀態信息
    public void onMessage(String msg) {

    }

    //刷新
    public void onRefresh() {

    }
}
