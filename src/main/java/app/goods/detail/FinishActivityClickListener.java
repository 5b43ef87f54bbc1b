/*
 * Finishes the channels fragment's host activity on click; getActivity() is used directly, so the
 * fragment must still be attached.
 */
package app.goods.detail;

import android.view.View;

import kt.goodsdetail.GoodsDetailChannelsFragment;

public class FinishActivityClickListener implements View.OnClickListener {

    public final GoodsDetailChannelsFragment page;

    public FinishActivityClickListener(GoodsDetailChannelsFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.getActivity().finish();
    }
}
