/*
 * Holds one product listing as plain mutable fields, each with its own getter and setter, plus a
 * nested merchant record reached through getMerchant. No method reads or combines two fields, so
 * the bean does no validation: int fields start at 0, and strings and the merchant start at null
 * until a setter runs. Both this class and MerchantBean implement Serializable, so a listing and
 * its merchant can pass through Java serialization together as one object graph.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

public class SpuBagBean extends BaseBean implements Serializable {

    /**
     * Java serialization compares this id with the one in a stored or transmitted stream and
     * rejects the stream if they differ. Renaming or retyping a field also changes the serialized
     * form, so older streams stop matching the fields even when the id is kept.
     */
    private static final long serialVersionUID = -3930698922051639295L;
    private int activity_id;
    private int brand_id;
    private int cate_id;
    private int cate_parid;
    private int duihuan;
    private int extension_type;
    private int gongxian;
    private String image;
    private String issetCoupon;
    private String keyword;
    private int mer_id;
    /**
     * Serializing a listing copies this reference too, so the merchant's class must be
     * Serializable. A non-null merchant of any other type would make writeObject throw
     * NotSerializableException.
     */
    private SpuBagBean.MerchantBean merchant;
    /**
     * Price is held as text, so no arithmetic happens in this bean. Code that computes with it
     * must parse it and must handle null or non-numeric strings.
     */
    private String price;
    private int product_id;
    private int product_type;
    private int rank;
    /**
     * Like price, the rate is a string stored exactly as set and is never parsed here.
     */
    private String rate;
    private int reply_count;
    private int sales;
    private int sort;
    private int spu_id;
    private int status;
    /**
     * The stop time is an unparsed string, so comparing it with a clock needs parsing elsewhere.
     */
    private String stop_time;
    private String store_info;
    private String store_name;
    private String unit_name;

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public int getCate_id() {
        return cate_id;
    }

    public void setCate_id(int cate_id) {
        this.cate_id = cate_id;
    }

    public int getCate_parid() {
        return cate_parid;
    }

    public void setCate_parid(int cate_parid) {
        this.cate_parid = cate_parid;
    }

    public int getDuihuan() {
        return duihuan;
    }

    public void setDuihuan(int duihuan) {
        this.duihuan = duihuan;
    }

    public int getExtension_type() {
        return extension_type;
    }

    public void setExtension_type(int extension_type) {
        this.extension_type = extension_type;
    }

    public int getGongxian() {
        return gongxian;
    }

    public void setGongxian(int gongxian) {
        this.gongxian = gongxian;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIssetCoupon() {
        return issetCoupon;
    }

    public void setIssetCoupon(String issetCoupon) {
        this.issetCoupon = issetCoupon;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getMer_id() {
        return mer_id;
    }

    public void setMer_id(int mer_id) {
        this.mer_id = mer_id;
    }

    public SpuBagBean.MerchantBean getMerchant() {
        return merchant;
    }

    /**
     * The bean keeps the given reference, so later changes to that merchant object show through
     * getMerchant.
     */
    public void setMerchant(SpuBagBean.MerchantBean merchant) {
        this.merchant = merchant;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public int getProduct_type() {
        return product_type;
    }

    public void setProduct_type(int product_type) {
        this.product_type = product_type;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public int getReply_count() {
        return reply_count;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getSpu_id() {
        return spu_id;
    }

    public void setSpu_id(int spu_id) {
        this.spu_id = spu_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStop_time() {
        return stop_time;
    }

    public void setStop_time(String stop_time) {
        this.stop_time = stop_time;
    }

    public String getStore_info() {
        return store_info;
    }

    public void setStore_info(String store_info) {
        this.store_info = store_info;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    /**
     * Because it is static, a merchant has no link to an enclosing listing and can be built on its
     * own. It declares no serialVersionUID, so the JVM computes one from the class's members, and
     * any member change makes older serialized merchants fail to load.
     */
    public static class MerchantBean implements Serializable {
        private int is_trader;
        private String mer_avatar;
        /**
         * This id is separate from the outer bean's mer_id, and nothing in either class keeps the
         * two equal.
         */
        private int mer_id;
        private String mer_info;
        private String mer_keyword;
        private String mer_name;

        public int getIs_trader() {
            return is_trader;
        }

        public void setIs_trader(int is_trader) {
            this.is_trader = is_trader;
        }

        public String getMer_avatar() {
            return mer_avatar;
        }

        public void setMer_avatar(String mer_avatar) {
            this.mer_avatar = mer_avatar;
        }

        public int getMer_id() {
            return mer_id;
        }

        public void setMer_id(int mer_id) {
            this.mer_id = mer_id;
        }

        public String getMer_info() {
            return mer_info;
        }

        public void setMer_info(String mer_info) {
            this.mer_info = mer_info;
        }

        public String getMer_keyword() {
            return mer_keyword;
        }

        public void setMer_keyword(String mer_keyword) {
            this.mer_keyword = mer_keyword;
        }

        public String getMer_name() {
            return mer_name;
        }

        public void setMer_name(String mer_name) {
            this.mer_name = mer_name;
        }
    }
}
