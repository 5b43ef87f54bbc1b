/*
 * Carries one product for display: names, images, shop, sales tip, prices and rebate, status, an
 * already converted link and its coupons. Money fields are whole fen, so a price of 1999 stands
 * for 19.99 yuan.
 */
package com.shop.kt.bean;

import java.util.List;

/**
 * 商品，价格、返利以分为单位
 */
public class GoodsDetailBean {
    private String goodsId;
    private String type;
    private String goodsName;
    private String goodsDesc;
    private String goodsThumbnailUrl;
    private List<String> goodsGalleryUrls;
    private String shopPlatformImage;
    private String shopPlatformName;
    private String mallName;
    private String salesTip;
    /**
     * price, finalPrice, couponDiscount and backMoney are int fen, so 1999 means 19.99, and a
     * field that is never filled stays 0.
     */
    private int price;
    private int finalPrice;
    private int couponDiscount;
    private int backMoney;
    private int backRate;
    private String status;
    private String conversionLinkId;
    /**
     * Holds the link data already converted for this product, in the same shape as a standalone
     * GoodsAuthBean.
     */
    private GoodsAuthBean preUrl;
    /**
     * May be null or empty when the product has no coupon; each entry's amount is in fen.
     */
    private List<Coupon> coupon;

    public String getGoodsId() {
        return goodsId;
    }

    public String getType() {
        return type;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getGoodsThumbnailUrl() {
        return goodsThumbnailUrl;
    }

    public List<String> getGoodsGalleryUrls() {
        return goodsGalleryUrls;
    }

    public String getShopPlatformImage() {
        return shopPlatformImage;
    }

    public String getShopPlatformName() {
        return shopPlatformName;
    }

    public String getMallName() {
        return mallName;
    }

    public String getSalesTip() {
        return salesTip;
    }

    public int getPrice() {
        return price;
    }

    public int getFinalPrice() {
        return finalPrice;
    }

    public int getCouponDiscount() {
        return couponDiscount;
    }

    public int getBackMoney() {
        return backMoney;
    }

    public int getBackRate() {
        return backRate;
    }

    public String getStatus() {
        return status;
    }

    public String getConversionLinkId() {
        return conversionLinkId;
    }

    public GoodsAuthBean getPreUrl() {
        return preUrl;
    }

    public List<Coupon> getCoupon() {
        return coupon;
    }

    /**
     * 优惠券，金额以分为单位
     */
    public static class Coupon {
        private int amount;

        public int getAmount() {
            return amount;
        }
    }
}
