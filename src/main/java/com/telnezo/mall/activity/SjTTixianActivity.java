/*
 * Lets a merchant withdraw balance to a bank card. The balance comes from the cached admin
 * statistics, and the card list is fetched on start and on a "refresh_bank_list" message, with a
 * default card chosen when none is set yet. Tapping the card area opens either an add-card screen
 * or a card list whose result, request code 1016, replaces the chosen card. Submitting checks that
 * a card is chosen and the amount is a non-zero number. It then calls createExtract with the "mer"
 * type, and on success it posts "refresh_adminstatic" so that subscribers reload the statistics
 * before this screen offers to close.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.MallApi;
import app.http.HttpCallback;
import util.JsonUtils;
import util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.TransitionHelper;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.common.interfaces.OnItemClickListener;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.BankListAdapter;
import com.telnezo.mall.adapter.BaseRecycleAdapter;
import com.telnezo.mall.beans.AdminStaicsBean;
import com.telnezo.mall.beans.BankBean;
import com.telnezo.mall.beans.spredInfoBean;
import com.telnezo.mall.utils.IntentCacheUtils;
import com.mall.ui.one.activity.AddBankActivity;
import com.mall.ui.one.activity.MyBankListActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;

//商户提现
public class SjTTixianActivity extends AbsActivity implements View.OnClickListener {

    private Toolbar toolbar;

    private TextView mYueValueView;
    private EditText editText;
    private TextView hintView;
    private TextView tixianDesView;
    private TextView bankNameView;
    private TextView hintTimeView;

    /**
     * First page of cards (page 1, 20 per page). When the response is empty or cannot be parsed,
     * it holds a single bean marked NODATA, so it is never empty after a response.
     */
    private List<BankBean> bankBeans;
    private CommonButton button;

    private BankListAdapter listAdapter;
    /**
     * Card used both for the labels and for the withdrawal request. It is set from the list only
     * while still null, or replaced by the card list screen's result.
     */
    private BankBean mChoiceBank;

    @Override
    public int getLayoutId() {
        return R.layout.sj_tixian_activity_layout;
    }

    @Override
    @SuppressLint("ResourceType")
    public void main() {
        StatusBarUtils.init(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mYueValueView = findViewById(R.id.jine_value);
        editText = findViewById(R.id.tixian_edit);
        hintView = findViewById(R.id.hint);
        tixianDesView = findViewById(R.id.tixian_des);

        bankNameView = findViewById(R.id.bank_name);
        hintTimeView = findViewById(R.id.time);

        button = findViewById(R.id.tixian);
        findViewById(R.id.detail).setOnClickListener(this);
        findViewById(R.id.tixian_all1).setOnClickListener(this);
        findViewById(R.id.tixian).setOnClickListener(this);
        findViewById(R.id.tixianto_card).setOnClickListener(this);
        findViewById(R.id.top_layout).setOnClickListener(this);
        // The withdrawal description comes from cached spread info; when that cache is empty it is
        // loaded and the text is set once loading is done.
        spredInfoBean bean = IntentCacheUtils.getInstance().getSpreadInfo();
        if (bean != null) {
            tixianDesView.setText(bean.getCash_info2());
        } else {
            IntentCacheUtils.getInstance().loadSpreadInfo(mContext, false, new IntentCacheUtils.IRefreshCacheLisenter() {
                @Override
                public void onDone() {
                    spredInfoBean bean = IntentCacheUtils.getInstance().getSpreadInfo();
                    if (bean != null) {
                        tixianDesView.setText(bean.getCash_info2());
                    }
                }
            });
        }

        initBankList();

        // The "" prefix turns the balance into text. This label is read once here and is not
        // updated when the statistics are reloaded later.
        AdminStaicsBean adminStatics = IntentCacheUtils.getInstance().getAdminStatics();
        if (adminStatics != null) {
            mYueValueView.setText("" + adminStatics.getMer_money());
        }

    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    @Override
    public boolean isShouldExitMotion() {
        return true;
    }

    @Override
    public void onAnitionEnd() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Fills the field with the whole balance and moves the cursor to its end, so a balance of
        // 123.5 gives text "123.5" with the selection at 5.
        if (id == R.id.tixian_all1) {
            AdminStaicsBean adminStatics = IntentCacheUtils.getInstance().getAdminStatics();
            if (adminStatics != null) {
                editText.setText("" + adminStatics.getMer_money());
                editText.setSelection(String.valueOf(adminStatics.getMer_money()).length());
            }

        } else if (id == R.id.tixian) {
            if (mChoiceBank == null) {
                ToastUtils.showMessage("请先选择到账银行卡");
                return;
            } else {
                try {
                    // Rejects empty input, input Float cannot parse (caught below) and values
                    // equal to zero; for example "0.00" parses to 0 and is rejected, while "12.5"
                    // goes through.
                    if (TextUtils.isEmpty(editText.getText()) || (Float.valueOf(editText.getText().toString()) == 0)) {
                        ToastUtils.showMessage("请输入正确的提现金额");
                        return;
                    }
                } catch (NumberFormatException e) {
                    ToastUtils.showMessage("请输入正确的提现金额");
                    return;
                }
            }

            // The button shows progress while the request runs. On error it reads 提交失败 (submit
            // failed) and returns to 提现 (withdraw) once its reset animation finishes.
            button.setText("提交中");
            button.startProgress();
            // Arguments are the card's bank_address, bank_code, the raw amount text, "0", the
            // cardholder's real name and the "mer" type.
            addHttpRequest(MallApi.createExtract(mChoiceBank.getBank_address(), mChoiceBank.getBank_code(),
                    editText.getText().toString(), "0", mChoiceBank.getReal_name(), "mer", new HttpCallback() {
                        @Override
                        public void onError() {
                            super.onError();
                            button.setText("提交失败");
                            button.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                @Override
                                public void onFinish() {
                                    button.setText("提现");
                                    button.clearDrawable();
                                }
                            });
                            button.reset();
                        }

                        @Override
                        public void onSuccess(int code, String message, Data data, String extra, String json) {
                            // Lets subscribers, such as the settings screen's refreshData, reload
                            // the cached statistics after a withdrawal.
                            EventBus.getDefault().post("refresh_adminstatic");
                            button.setText("提交成功");
                            button.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                                @Override
                                public void onFinish() {
                                    // The confirm dialog is shown only after the success animation
                                    // ends; its button calls onClickNegative, which leaves the
                                    // screen through onBack.
                                    DialogUitl.createConfirmDialog(mContext, "提示", "提现申请提交成功", "", "好的", new DialogUitl.IClickLisenter() {
                                        @Override
                                        public void onClickPostive() {

                                        }

                                        @Override
                                        public void onClickNegative() {
                                            onBack();
                                        }
                                    }).show();
                                }
                            });
                            button.showProgress();

                        }
                    }));

        } else if (id == R.id.tixianto_card) {

        } else if (id == R.id.top_layout) {
            // Opens the add-card screen or the card list depending on whether a card is chosen.
            clickVersion1TopLayout(v);
        } else if (id == R.id.add_bank) {
            ((AbsActivity) mContext).startActivityWithAnimotion(AddBankCardActivity.class, v);
        }
    }

    private void clickOldVersionTopLayout() {
        if (bankBeans != null) {
            choiceBank();
        } else {
            addHttpRequest(MallApi.getAddressV2List(1, 20, new HttpCallback() {
                @Override
                public Dialog createLoadingDialog() {
                    return DialogUitl.createLoadingDialog(mContext, "请稍候");
                }

                @Override
                public boolean showLoadingDialog() {
                    return true;
                }

                @Override
                public void onSuccess(int code, String message, Data data, String extra, String json) {
                    bankBeans = JsonUtils.parseList(data.getList(), BankBean.class);
                    if (bankBeans == null || bankBeans.size() == 0) {
                        if (bankBeans == null) {
                            bankBeans = new ArrayList<>();
                        }
                        BankBean bean = new BankBean();
                        bean.setContentViewType(BaseBean.NODATA);
                        bankBeans.add(bean);
                    }
                    choiceBank();
                }
            }));
        }
    }

    private void choiceBank() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View rootView = LayoutInflater.from(this).inflate(R.layout.choice_bank_layout, null);
        TextView addView = rootView.findViewById(R.id.add_bank);
        addView.setOnClickListener(this);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        builder.setView(rootView);
        builder.setTitle("");
        final AlertDialog dialog = builder.create();
        listAdapter = new BankListAdapter(this, layoutManager);
        listAdapter.setOnItemClickListener(new OnItemClickListener<BankBean>() {
            @Override
            public void onItemClick(View view, BankBean o, int position) {
                mChoiceBank = o;
                setBankInfo();
                dialog.cancel();
            }
        });

        listAdapter.setEnableRecycleViewLoadMore(true);
        listAdapter.setNextPageLoadLisenter(new BaseRecycleAdapter.INextPageLoadLisenter() {
            @Override
            public void onLoadNextPage(int currentPageNumber, int pageSize) {
                Callback.Cancelable httpRequest = MallApi.getAddressV2List(currentPageNumber, pageSize, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String message, Data data, String extra, String json) {
                        List<BankBean> addLists = JsonUtils.parseList(data.getList(), BankBean.class);
                        if (addLists == null) {
                            addLists = new ArrayList<>();
                        }
                        listAdapter.insertNextPage(addLists, false);
                    }

                    @Override
                    public void onError() {
                        super.onError();
                        listAdapter.setNextPageLoadFail();
                    }
                });
                addHttpRequest(httpRequest);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(listAdapter);
        listAdapter.refreshData(bankBeans, true, false);
        dialog.show();
    }

    /**
     * Masks every character of the cardholder name except the last, so "ABC" becomes "持卡人：**C". A
     * one-character name stays unmasked, and a missing card or name gives "".
     */
    private String getFormatBankUserName() {
        if (mChoiceBank != null) {
            String name = mChoiceBank.getReal_name();
            if (!TextUtils.isEmpty(name)) {
                StringBuilder builder = new StringBuilder();
                int length = name.length();
                for (int i = 0; i < length; i++) {
                    if (i != length - 1) {
                        builder.append("*");
                    } else {
                        builder.append(name.charAt(i));
                    }
                }
                return "持卡人：" + builder.toString();
            }
        }
        return "";
    }

    /**
     * Keeps only the last four digits, so "6222021234567890" becomes "**** 7890"; a code of four
     * characters or fewer is shown whole after the mask, and a missing card or code gives "".
     */
    private String getFormatBankCode() {
        if (mChoiceBank != null) {
            String code = mChoiceBank.getBank_code();
            if (!TextUtils.isEmpty(code)) {
                int length = code.length();
                if (length > 4) {
                    return "**** " + code.substring(length - 4);
                } else {
                    return "**** " + code;
                }
            }
        }
        return "";
    }

    /**
     * With no card chosen, opens AddBankActivity; otherwise opens MyBankListActivity for a result
     * under request code 1016, which onActivityResult handles.
     */
    private void clickVersion1TopLayout(View view) {
        if (mChoiceBank == null) {
            ((AbsActivity) mContext).startActivityWithAnimotion(AddBankActivity.class, view);
        } else {
            ((AbsActivity) mContext).startActivityWithAnimotionForSelectResult(MyBankListActivity.class, view, 1016);
        }
    }

    /**
     * Only a RESULT_OK answer to request 1016 is used. A missing "SelectBank" extra makes
     * mChoiceBank null, so the labels fall back to the add-card prompt.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1016) {
            if (data != null) {
                mChoiceBank = (BankBean) data.getSerializableExtra("SelectBank");
                setBankInfo();
            }
        }
    }

    /**
     * Shows the bank address with the masked number, for example "Some Bank(**** 7890)", plus the
     * masked holder name; with no card it shows the 添加银行卡 (add bank card) prompt and clears the
     * second line.
     */
    private void setBankInfo() {
        if (mChoiceBank != null) {
            bankNameView.setText(mChoiceBank.getBank_address() + "(" + getFormatBankCode() + ")");
            hintTimeView.setText(getFormatBankUserName());
        } else {
            bankNameView.setText("添加银行卡");
            hintTimeView.setText("");
        }

    }

    /**
     * Runs on start and on "refresh_bank_list". When the list has cards and none is chosen yet, it
     * takes the first card with is_default 1, or else the first card, so a card picked on the list
     * screen is not overwritten. An empty list only gets the NODATA placeholder and leaves the
     * labels untouched.
     */
    private void initBankList() {
        addHttpRequest(MallApi.getAddressV2List(1, 20, new HttpCallback() {
            @Override
            public void onSuccess(int code, String message, Data data, String extra, String json) {
                bankBeans = JsonUtils.parseList(data.getList(), BankBean.class);
                if (bankBeans == null || bankBeans.size() == 0) {
                    if (bankBeans == null) {
                        bankBeans = new ArrayList<>();
                    }
                    BankBean bean = new BankBean();
                    bean.setContentViewType(BaseBean.NODATA);
                    bankBeans.add(bean);
                } else {
                    if (mChoiceBank == null) {
                        boolean isContainDefaultAdd = false;
                        for (BankBean bean : bankBeans) {
                            if (bean.getIs_default() == 1) {
                                isContainDefaultAdd = true;
                                mChoiceBank = bean;
                                break;
                            }
                        }
                        if (!isContainDefaultAdd) {
                            mChoiceBank = bankBeans.get(0);
                        }
                        setBankInfo();
                    }
                }
                // listAdapter exists only after the card picker dialog has been built; otherwise
                // only bankBeans is updated.
                if (listAdapter != null) {
                    listAdapter.refreshData(bankBeans, true, true);
                }
            }
        }));
    }

    /**
     * Main-thread EventBus handler; any message other than "refresh_bank_list" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(String msg) {
        if (msg.equals("refresh_bank_list")) {
            initBankList();
        }
    }


}
