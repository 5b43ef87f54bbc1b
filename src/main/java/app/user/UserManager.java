/*
 * Process-wide holder of the signed-in user's personal info. requestPersonalInfo fetches it
 * through ExchangeApi, replaces the cached bean with the parsed JSON on success, and posts a
 * UserEvent on the default event bus for either outcome. The getters read that cache, so before
 * the first success getUid returns 0 and both flag checks return false.
 */
package app.user;

import app.api.ExchangeApi;
import event.EventBusHelper;
import app.http.HttpCallback;
import util.JsonUtils;

import com.telnezo.common.http.Data;
import com.rentavan.exchange.beans.PersonalInfoBean;

/**
 * <pre>
 * 类描述：用户管理器
 */
public class UserManager {

    public static UserManager getInstance() {
        return UserManager.SingletonHolder.getInstance();
    }

    private PersonalInfoBean personalInfo;

    private UserManager() {

    }

    public PersonalInfoBean getPersonalInfo() {
        return personalInfo;
    }

    public long getUid() {
        long uid = 0L;
        if (personalInfo != null) {
            uid = personalInfo.getUid();
        }
        return uid;
    }

    public boolean hasAccount() {
        return personalInfo != null && personalInfo.isAccountFlag();
    }

    public boolean hasPassword() {
        return personalInfo != null && personalInfo.isPasswordFlag();
    }

    public void requestPersonalInfo() {
        ExchangeApi.getPersonalInfo(new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                // On failure the cached info is kept and only the failure type is posted, with no
                // bean attached.
                EventBusHelper.getDefault().post(new UserEvent("failure_get_personal_info_request"));
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String json, String url) {
                // The whole json string is parsed into the bean and the cache is overwritten
                // before posting, so listeners calling getPersonalInfo see the new value.
                personalInfo = JsonUtils.fromJson(json, PersonalInfoBean.class);
                EventBusHelper.getDefault().post(new UserEvent("success_get_personal_info_request", personalInfo));
            }
        });
    }

    public static class SingletonHolder {
        /**
         * Holder-class idiom: the JVM builds this instance once, on first access to
         * SingletonHolder, under its class-initialisation lock.
         */
        private static final UserManager instance = new UserManager();

        private SingletonHolder() {

        }

        public static UserManager getInstance() {
            return instance;
        }
    }
}
