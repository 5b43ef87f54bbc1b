/*
 * Lists the pay channels on the confirmation page and tracks the one tapped. loadData fetches the
 * channels, keeps those with payStatus 1 and fills the adapter. The adapter's clicks set the
 * selection, which getPayType and getCheckedBankId read. setSelectedBank writes a card picked on
 * the card list into the selected channel.
 */
package app.mall.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mall.ui.one.activity.AddMyNewBankActivity;
import com.mall.ui.one.activity.MyNewBankListActivity;
import com.mall.ui.one.bean.MyNewBankBean;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.PayTypeAdapter;
import com.telnezo.mall.beans.PayTypeBean;

import java.util.ArrayList;
import java.util.List;

import app.api.MallApi;
import app.http.HttpCallback;
import util.JsonUtils;

/**
 * The pay channels the order may use (those the server has switched on). The bank-card channel
 * needs a card: with none bound yet its row opens the add-card screen, else the card list, whose
 * pick comes back to the screen's onActivityResult as request 1016.
 */
public class PayTypeViewHolder extends BaseViewHolder implements PayTypeAdapter.OnChildViewClickListener {

    private PayTypeAdapter adapter;
    private PayTypeBean selected;

    public PayTypeViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.confirm_order_paytype_list_holder_layout;
    }

    @Override
    public void init() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no list, so rows appear only once loadData's request succeeds.
        adapter = new PayTypeAdapter(mContext, null);
        adapter.setOnChildViewClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // The section is shown before the request is sent; only onSuccess fills its rows.
        setShowed(true);
        // Registered with the base holder so the request is cancelled when the screen is
        // destroyed.
        addHttpRequest(MallApi.getPayChannels(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Data data, String result, String extra) {
                List<PayTypeBean> open = new ArrayList<>();
                // A null parse result leaves an empty list, which clears the rows. Channels with
                // statuses 1, 0 and 1 leave two rows.
                List<PayTypeBean> channels = JsonUtils.parseList(result, PayTypeBean.class);
                if (channels != null) {
                    for (PayTypeBean channel : channels) {
                        if (channel.getPayStatus() == 1) {
                            open.add(channel);
                        }
                    }
                }
                adapter.setListData(open);
            }
        }));
    }

    public String getPayType() {
        // Null until a channel has been tapped.
        return selected != null ? selected.getValue() : null;
    }

    public String getCheckedBankId() {
        // Can be empty or null when the selected channel has no card bound yet.
        return selected != null ? selected.getBankNum() : null;
    }

    public void setSelectedBank(MyNewBankBean bank) {
        // Ignored when nothing is selected. The card goes into whichever channel is selected,
        // which is the bank one only if its row was the last tapped.
        if (selected != null && bank != null) {
            selected.setBankName(bank.getBankName());
            // The card's settle account becomes the bank number that getCheckedBankId returns.
            selected.setBankNum(bank.getSettleAcct());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void payTypeViewClick(View view, int position, PayTypeBean payTypeBean) {
        selected = payTypeBean;
    }

    @Override
    public void bankViewClick(View view, int position, PayTypeBean payTypeBean) {
        // The bank row selects its channel too, before checking whether a card is bound.
        selected = payTypeBean;
        if (TextUtils.isEmpty(payTypeBean.getBankNum())) {
            // With no card bound, the add-card screen opens without a request code, so no card
            // comes back here from it.
            mContext.startActivityWithAnimotion(AddMyNewBankActivity.class, view);
        } else {
            Intent intent = new Intent(mContext, MyNewBankListActivity.class);
            // The list opens with isselect set and request code 1016; the screen's
            // onActivityResult must match that code to pass the card to setSelectedBank.
            intent.putExtra("isselect", true);
            mContext.startActivityForResult(intent, 1016);
        }
    }
}
