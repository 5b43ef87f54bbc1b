/*
 * Holds one platform tab of search results, with its id, name and allowed sort types, and passes
 * it between screens as a Parcelable.
 */
package com.shop.kt.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 搜索结果的平台tab，types为可用的排序
 */
public class SearchTabBean implements Parcelable {
    private String id;
    private String name;
    private List<String> types;

    public SearchTabBean() {
    }

    /**
     * Reads in the order writeToParcel writes: id, name, then the types list.
     */
    protected SearchTabBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        // createStringArrayList pairs with writeStringList, so a null types list comes back null,
        // not empty.
        types = in.createStringArrayList();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getTypes() {
        return types;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeStringList(types);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchTabBean> CREATOR = new Creator<SearchTabBean>() {
        @Override
        public SearchTabBean createFromParcel(Parcel in) {
            return new SearchTabBean(in);
        }

        @Override
        public SearchTabBean[] newArray(int size) {
            return new SearchTabBean[size];
        }
    };
}
