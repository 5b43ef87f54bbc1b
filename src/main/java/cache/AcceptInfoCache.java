package cache;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.rentavan.integral.beans.MyTransactionBalanceBean;
import com.rentavan.integral.beans.PersonalAcceptInfoBean;
import com.rentavan.integral.beans.TransactionPersonalInfoBean;
import com.rentavan.integral.common.IntegralConstant;
import com.telnezo.common.http.Data;

import java.math.BigDecimal;

import app.api2.ClientApi;
import app.http.HttpCallback;
import event.EventBusHelper;
import util.JsonUtils;

/**
 * The signed-in user's accept (承兑) and integral figures, shared by the screens that show them:
 * the accept asset and the integral balance, loaded from the integral server, and the exchangeable
 * integral the exchange screen fetched. A load posts "updateMainAcceptViewData" as the accept asset
 * and as the integral (ClientApi.getMyIntegral's TransactionPersonalInfoBean) come in, or
 * "failedToGetMainAcceptViewData".
 */
public class AcceptInfoCache {

    private static final AcceptInfoCache INSTANCE = new AcceptInfoCache();

    private PersonalAcceptInfoBean acceptInfo;
    private MyTransactionBalanceBean balance;
    private TransactionPersonalInfoBean personalInfo;

    public static AcceptInfoCache getInstance() {
        return INSTANCE;
    }

    public void load(Context context) {
        ClientApi.getAcceptAsset(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Data data, String json, String datas) {
                acceptInfo = JsonUtils.fromJson(json, PersonalAcceptInfoBean.class);
                EventBusHelper.getDefault().post("updateMainAcceptViewData");
            }

            @Override
            public void onError() {
                EventBusHelper.getDefault().post("failedToGetMainAcceptViewData");
            }
        });
        ClientApi.getMyIntegral(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Data data, String json, String datas) {
                setPersonalInfo(JsonUtils.fromJson(json, TransactionPersonalInfoBean.class));
                EventBusHelper.getDefault().post("updateMainAcceptViewData");
            }
        });
    }

    public void loadAcceptInfo(Context context) {
        load(context);
    }

    public void refresh(Context context) {
        load(context);
    }

    public PersonalAcceptInfoBean getAcceptInfo() {
        return acceptInfo;
    }

    public PersonalAcceptInfoBean getPersonalAcceptInfo() {
        return acceptInfo;
    }

    /** The integral balance, null until loaded. */
    public MyTransactionBalanceBean getTransactionBalance() {
        return balance;
    }

    public MyTransactionBalanceBean getCachedBean() {
        return balance;
    }

    public MyTransactionBalanceBean getMyTransactionBalance() {
        return balance;
    }

    public MyTransactionBalanceBean getBalanceBean() {
        return balance;
    }

    /** Keeps what the exchange screen fetched; its balance replaces the cached one. */
    public void setPersonalInfo(TransactionPersonalInfoBean info) {
        personalInfo = info;
        if (info != null && info.getBalance() != null) {
            balance = info.getBalance();
        }
    }

    private static BigDecimal orZero(BigDecimal value) {
        return value == null ? BigDecimal.ZERO : value;
    }

    /** The static (睿, Jt) integral that may be exchanged, 0 until known. */
    public BigDecimal getStaticIntegral() {
        return orZero(personalInfo == null ? null : personalInfo.getUsableIntegralJt());
    }

    /** The dynamic (当贴, Dt) integral that may be exchanged, 0 until known. */
    public BigDecimal getDynamicIntegral() {
        return orZero(personalInfo == null ? null : personalInfo.getUsableIntegralDt());
    }

    public String getStaticIntegralText() {
        return getStaticIntegral().setScale(2, BigDecimal.ROUND_DOWN).toPlainString();
    }

    public String getDynamicIntegralText() {
        return getDynamicIntegral().setScale(2, BigDecimal.ROUND_DOWN).toPlainString();
    }

    /** An exchange must be a multiple of this (the exchange ratio), 1 until known. */
    public BigDecimal getExchangeMultiple() {
        return personalInfo == null || personalInfo.getRatio() == null ? BigDecimal.ONE : personalInfo.getRatio();
    }

    private static final int[] STATES = {IntegralConstant.ACCEPT_APPLY_STATE_SHZ, IntegralConstant.ACCEPT_APPLY_STATE_DCD,
            IntegralConstant.ACCEPT_APPLY_STATE_CDZ, IntegralConstant.ACCEPT_APPLY_STATE_YWC,
            IntegralConstant.ACCEPT_APPLY_STATE_YCX, IntegralConstant.ACCEPT_APPLY_STATE_YJJ};
    private static final String[] STATE_TEXTS = {"审核中", "待承兑", "承兑中", "已完成", "已撤销", "已拒绝"};
    private static final int[] STATE_COLORS = {0xFFFF9800, 0xFF2196F3, 0xFF3F51B5, 0xFF4CAF50, Color.GRAY, 0xFFF44336};

    /** Shows an accept application's state (IntegralConstant.ACCEPT_APPLY_STATE_...) in its colour. */
    public void showStatus(TextView view, int status) {
        for (int i = 0; i < STATES.length; i++) {
            if (STATES[i] == status) {
                view.setText(STATE_TEXTS[i]);
                view.setTextColor(STATE_COLORS[i]);
                return;
            }
        }
        view.setText("");
    }
}
