/*
 * Holds one image for the big-picture viewer, either a network url or a bitmap set on the object;
 * only the url goes through a Parcel.
 */
package com.shop.kt.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 大图浏览的一张图：网络地址，或随页面传来的海报图
 */
public class PicturePreviewBean implements Parcelable {
    private String url;
    /**
     * Not written to the Parcel, so a copy received through an Intent has a null bitmap and only
     * the url.
     */
    private Bitmap bitmap;

    public PicturePreviewBean() {
    }

    public PicturePreviewBean(String url) {
        this.url = url;
    }

    protected PicturePreviewBean(Parcel in) {
        url = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Sets the bitmap on this instance only, so a copy that was already parceled does not get it.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PicturePreviewBean> CREATOR = new Creator<PicturePreviewBean>() {
        @Override
        public PicturePreviewBean createFromParcel(Parcel in) {
            return new PicturePreviewBean(in);
        }

        @Override
        public PicturePreviewBean[] newArray(int size) {
            return new PicturePreviewBean[size];
        }
    };
}
