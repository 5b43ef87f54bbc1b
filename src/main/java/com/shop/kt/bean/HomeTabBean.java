/*
 * Describes one goods tab under a home channel as a set of query fields (ids, tags, type, category
 * levels, keyword and so on) and carries them between screens as a Parcelable. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them.
 */
package com.shop.kt.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页频道下的商品tab：取商品列表的查询条件
 */
public class HomeTabBean implements Parcelable {
    private String name;
    private String ids;
    private String activityTags;
    private String type;
    private String queryType;
    private int channelId;
    private String cat1;
    private String cat2;
    private String cat3;
    private String param;
    private String keyword;
    private boolean showSortType;

    /**
     * Builds the bean without a Parcel; every field stays null, 0 or false.
     */
    public HomeTabBean() {
    }

    /**
     * Reads strictly in write order: name, ids, activityTags, type, queryType, channelId, cat1 to
     * cat3, param, keyword, showSortType. A new field must go in the same place in both methods,
     * or every later field is read from the wrong slot.
     */
    protected HomeTabBean(Parcel in) {
        name = in.readString();
        ids = in.readString();
        activityTags = in.readString();
        type = in.readString();
        queryType = in.readString();
        channelId = in.readInt();
        cat1 = in.readString();
        cat2 = in.readString();
        cat3 = in.readString();
        param = in.readString();
        keyword = in.readString();
        // The flag travels as an int: true is written as 1, and any non-zero value reads back as
        // true.
        showSortType = in.readInt() != 0;
    }

    public String getName() {
        return name;
    }

    public String getIds() {
        return ids;
    }

    public String getActivityTags() {
        return activityTags;
    }

    public String getType() {
        return type;
    }

    public String getQueryType() {
        return queryType;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getCat1() {
        return cat1;
    }

    public String getCat2() {
        return cat2;
    }

    public String getCat3() {
        return cat3;
    }

    public String getParam() {
        return param;
    }

    public String getKeyword() {
        return keyword;
    }

    public boolean isShowSortType() {
        return showSortType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(ids);
        dest.writeString(activityTags);
        dest.writeString(type);
        dest.writeString(queryType);
        dest.writeInt(channelId);
        dest.writeString(cat1);
        dest.writeString(cat2);
        dest.writeString(cat3);
        dest.writeString(param);
        dest.writeString(keyword);
        dest.writeInt(showSortType ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HomeTabBean> CREATOR = new Creator<HomeTabBean>() {
        @Override
        public HomeTabBean createFromParcel(Parcel in) {
            return new HomeTabBean(in);
        }

        @Override
        public HomeTabBean[] newArray(int size) {
            return new HomeTabBean[size];
        }
    };
}
