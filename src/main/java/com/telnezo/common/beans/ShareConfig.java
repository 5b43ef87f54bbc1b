/*
 * Gathers the inputs of one share request: channel and content-type codes, text, image, music,
 * video, web page and app fields, an Activity and a result listener. All are public and unchecked;
 * isAddSharePath starts true, and the rest start null, 0 or false.
 */
package com.telnezo.common.beans;

import android.app.Activity;

import com.telnezo.common.interfaces.ShareResultLisenter;

import java.io.Serializable;

public class ShareConfig implements Serializable {

	private static final long serialVersionUID = -6351848302451625542L;

	/**
	 * 微信朋友接口,信好友
	 */
	public final static int WECHAT_SCENESESSION = 0;
	/**
	 * 微信朋友圈接口
	 */
	public final static int WECHAT_SCENETIMELINE = 1;

	/** QQ好友分享接口 */
	public final static int QQ_FRIEND = 2;
	/** QQ空间分享接口 */
	public final static int QQ_ZONE = 3;

	/**
	 * Content codes 0 to 5 reuse the numbers of the channel codes above, so compare
	 * shareContentType and shareApp each only with their own group.
	 */
	public final static int TEXT = 0;
	public final static int IMAGE = 1;
	public final static int MUSIC = 2;
	public final static int APP = 3;
	public final static int WEBPAGE = 4;
	public final static int VIDEO = 5;

	public String textContent;// 文本分享的文本内容

	public String imagePath;// 单张图片（本地路径）

	public boolean isAddSharePath = true;// 是否添加分享图片，默认添加

	public String musicPath;
	public String musicName;
	public String musicDes;
	public String musicTitle;

	public String videoPath;

	public String webPagePath;
	public String webPageTitle;
	public String webPageDes;
	public String webPageImagePath;

	public String appPath;
	public String appTitle;
	public String appDes;
	public String appVersion;

	/**
	 * Activity is not Serializable, so Java-serializing this object throws
	 * NotSerializableException unless this field is null.
	 */
	public Activity qqShareActivity;// qq分享时需要传入activity

	public String titleName;// 显示在弹窗顶部的标题
	public String cid;// 商品cid
	public int fromType;
	public int shareContentType;// 分享类型

	public int shareApp;

	public ShareResultLisenter shareResultLisenter;

}
