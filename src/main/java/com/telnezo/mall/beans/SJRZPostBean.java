/*
 * Collects the fields of one submission as Strings, including ids such as city_id, province_id and
 * uid, plus an images array. Each setter stores its argument unchanged and each getter returns it,
 * so no field is validated, trimmed or converted, and no field is required by this class.
 */
package com.telnezo.mall.beans;

import java.io.Serializable;

/**
 * 商家入驻提交实体
 */
public class SJRZPostBean implements Serializable {

    private String category_name;
    private String city;
    /**
     * Names and their ids (province/province_id, city/city_id, district/district_id) are set
     * separately; nothing checks that a name matches its id.
     */
    private String city_id;
    private String code;
    private String district;
    private String district_id;
    private String idcard_bk;
    private String idcard_ft;
    private String mer_name;
    /**
     * Independent of category_name; setting one does not fill the other.
     */
    private String merchant_category_id;
    private String mertype;
    private String name;
    private String payment_channel;
    private String phone;
    private String protype;
    private String province;
    private String province_id;
    /**
     * Kept as a String, so "007" and "7" are distinct values here.
     */
    private String uid;
    /**
     * The array reference is stored and returned as is, so changing an element of the caller's
     * array after setImages also changes this bean; null and empty arrays are both accepted.
     */
    private String[] images;

    public String getCategory_name() {
        return category_name;
    }

    public String getCity() {
        return city;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCode() {
        return code;
    }

    public String getDistrict() {
        return district;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public String getIdcard_bk() {
        return idcard_bk;
    }

    public String getIdcard_ft() {
        return idcard_ft;
    }

    public String[] getImages() {
        return images;
    }

    public String getMer_name() {
        return mer_name;
    }

    public String getMerchant_category_id() {
        return merchant_category_id;
    }

    public String getMertype() {
        return mertype;
    }

    public String getName() {
        return name;
    }

    public String getPayment_channel() {
        return payment_channel;
    }

    public String getPhone() {
        return phone;
    }

    public String getProtype() {
        return protype;
    }

    public String getProvince() {
        return province;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getUid() {
        return uid;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public void setIdcard_bk(String idcard_bk) {
        this.idcard_bk = idcard_bk;
    }

    public void setIdcard_ft(String idcard_ft) {
        this.idcard_ft = idcard_ft;
    }

    public void setImages(String[] images) {
        this.images = images;
    }

    public void setMer_name(String mer_name) {
        this.mer_name = mer_name;
    }

    public void setMerchant_category_id(String merchant_category_id) {
        this.merchant_category_id = merchant_category_id;
    }

    public void setMertype(String mertype) {
        this.mertype = mertype;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayment_channel(String payment_channel) {
        this.payment_channel = payment_channel;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProtype(String protype) {
        this.protype = protype;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * An explicit id keeps serialized instances loadable across compatible edits; the String[]
     * field serializes together with its elements, and renaming any field loses that field's value
     * when earlier serialized data is read.
     */
    private static final long serialVersionUID = 1377530755612850381L;
}
