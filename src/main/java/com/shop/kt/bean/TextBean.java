/*
 * Holds the cloud-configured withdrawal text, an intro and a list of agreements, and gives a
 * fallback list for when none is configured. Only the nested agreement type is Parcelable;
 * TextBean itself is not.
 */
package com.shop.kt.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 云控文案：提现说明与协议
 */
public class TextBean {
    private String intro;
    /**
     * May be null when the config has no agreements; defaultTreaties gives a fallback.
     */
    private List<TreatyBean> treaties;

    public String getIntro() {
        return intro;
    }

    public List<TreatyBean> getTreaties() {
        return treaties;
    }

    /**
     * Lets a caller put the result of defaultTreaties() in place of a missing list.
     */
    public void setTreaties(List<TreatyBean> treaties) {
        this.treaties = treaties;
    }

    /**
     * @return 未配置时使用的协议
     */
    public static List<TreatyBean> defaultTreaties() {
        List<TreatyBean> list = new ArrayList<>();
        TreatyBean treaty = new TreatyBean();
        treaty.setName("《用户授权协议》");
        treaty.setValue("https://saas.example/help/authorization");
        list.add(treaty);
        return list;
    }

    /**
     * 协议：名称与链接
     */
    public static class TreatyBean implements Parcelable {
        private String name;
        private String value;

        public TreatyBean() {
        }

        /**
         * Reads name, then value, the order writeToParcel uses.
         */
        protected TreatyBean(Parcel in) {
            name = in.readString();
            value = in.readString();
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(value);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<TreatyBean> CREATOR = new Creator<TreatyBean>() {
            @Override
            public TreatyBean createFromParcel(Parcel in) {
                return new TreatyBean(in);
            }

            @Override
            public TreatyBean[] newArray(int size) {
                return new TreatyBean[size];
            }
        };
    }
}
