/*
 * Collects the values for one product submission, with defaults so a partly filled instance still
 * carries values for many fields. Three lists start as empty ArrayLists, eight Integer fields
 * start at 0 and rangli starts as "1.00"; attrValue, mer_cate_id, slider_image and the remaining
 * scalars start null. Variant rows go in attrValue as AttrValueBean objects whose fields are all
 * Strings, including stock and price. Getters return the stored lists themselves and setters keep
 * the caller's list.
 */
package com.telnezo.mall.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike ProductListBean this does not extend BaseBean; the two classes share many field names but
 * no common type, so moving values between them is a field-by-field copy.
 */
public class ProductPostBean implements Serializable {

    private static final long serialVersionUID = 978764491757604465L;

    /**
     * Declared as List<?>, so code holding this reference can add only null; to fill it, build a
     * typed list and pass it to setAttr. Because of the initial empty list, getAttr returns
     * non-null unless setAttr(null) has been called.
     */
    private List<?>          attr                  = new ArrayList<>();
    /**
     * Starts null, unlike attr, so check for null before iterating on an instance that never had
     * setAttrValue called.
     */
    private List<AttrValueBean> attrValue;
    private Integer          brand_id;
    private Integer          cate_id;
    private Integer          cate_parid;
    private String           content;
    private String           image;
    private String           keyword;
    /**
     * Plain Integer ids, whereas ProductListBean exposes MerCateIdBean objects; copying across
     * means taking getMer_cate_id() from each element.
     */
    private List<Integer>        mer_cate_id;
    private List<String>     slider_image;
    private String           store_info;
    private String           store_name;
    private Integer          temp_id;
    private String unit_name;
    private String video_link;
    /**
     * These defaults apply only when an instance is created; a setter called with null replaces
     * the default with null, so getters here can still return null.
     */
    private Integer          stock_type = 0;
    /**
     * The default is text, not a number, so a caller expecting a numeric value must parse "1.00"
     * itself.
     */
    private String           rangli     = "1.00";
    private Integer          gongxian   = 0;
    private Integer          duihuan    = 0;
    private Integer          sort       = 0;
    private Integer          is_good    = 0;
    private Integer          extension_type = 0;
    private Integer          spec_type      = 0;
    private Integer          is_gift_bag    = 0;
    /**
     * Same wildcard rule as attr: both coupon lists start empty and can be filled only by passing
     * a typed list to their setters.
     */
    private List<?>          give_coupon_ids = new ArrayList<>();
    private List<?>          couponData      = new ArrayList<>();

    public List<?> getAttr() {
        return attr;
    }

    public List<AttrValueBean> getAttrValue() {
        return attrValue;
    }

    public Integer getBrand_id() {
        return brand_id;
    }

    public Integer getCate_id() {
        return cate_id;
    }

    public Integer getCate_parid() {
        return cate_parid;
    }

    public String getContent() {
        return content;
    }

    public List<?> getCouponData() {
        return couponData;
    }

    public Integer getDuihuan() {
        return duihuan;
    }

    public Integer getExtension_type() {
        return extension_type;
    }

    public List<?> getGive_coupon_ids() {
        return give_coupon_ids;
    }

    public Integer getGongxian() {
        return gongxian;
    }

    public String getImage() {
        return image;
    }

    public Integer getIs_gift_bag() {
        return is_gift_bag;
    }

    public Integer getIs_good() {
        return is_good;
    }

    public String getKeyword() {
        return keyword;
    }

    public List<Integer> getMer_cate_id() {
        return mer_cate_id;
    }

    public String getRangli() {
        return rangli;
    }

    public List<String> getSlider_image() {
        return slider_image;
    }

    public Integer getSort() {
        return sort;
    }

    public Integer getSpec_type() {
        return spec_type;
    }

    public Integer getStock_type() {
        return stock_type;
    }

    public String getStore_info() {
        return store_info;
    }

    public String getStore_name() {
        return store_name;
    }

    public Integer getTemp_id() {
        return temp_id;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public String getVideo_link() {
        return video_link;
    }

    public void setAttr(List<?> attr) {
        this.attr = attr;
    }

    public void setAttrValue(List<AttrValueBean> attrValue) {
        this.attrValue = attrValue;
    }

    public void setBrand_id(Integer brand_id) {
        this.brand_id = brand_id;
    }

    public void setCate_id(Integer cate_id) {
        this.cate_id = cate_id;
    }

    public void setCate_parid(Integer cate_parid) {
        this.cate_parid = cate_parid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCouponData(List<?> couponData) {
        this.couponData = couponData;
    }

    public void setDuihuan(Integer duihuan) {
        this.duihuan = duihuan;
    }

    public void setExtension_type(Integer extension_type) {
        this.extension_type = extension_type;
    }

    public void setGive_coupon_ids(List<?> give_coupon_ids) {
        this.give_coupon_ids = give_coupon_ids;
    }

    public void setGongxian(Integer gongxian) {
        this.gongxian = gongxian;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_gift_bag(Integer is_gift_bag) {
        this.is_gift_bag = is_gift_bag;
    }

    public void setIs_good(Integer is_good) {
        this.is_good = is_good;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setMer_cate_id(List<Integer> mer_cate_id) {
        this.mer_cate_id = mer_cate_id;
    }

    public void setRangli(String rangli) {
        this.rangli = rangli;
    }

    public void setSlider_image(List<String> slider_image) {
        this.slider_image = slider_image;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setSpec_type(Integer spec_type) {
        this.spec_type = spec_type;
    }

    public void setStock_type(Integer stock_type) {
        this.stock_type = stock_type;
    }

    public void setStore_info(String store_info) {
        this.store_info = store_info;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public void setTemp_id(Integer temp_id) {
        this.temp_id = temp_id;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public void setVideo_link(String video_link) {
        this.video_link = video_link;
    }

    /**
     * Every field is a String, including stock, sales, product_id and type, which are Integer in
     * ProductListBean.VulBean; converting with String.valueOf turns a null Integer into the text
     * "null", so null checks belong before conversion.
     */
    public static class AttrValueBean implements Serializable {

        private String bar_code;
        private String cost;
        private String detail;
        private String extension_one;
        private String extension_two;
        private String image;
        /**
         * old_stock has no counterpart in VulBean and is held next to stock as a separate value;
         * nothing here compares the two.
         */
        private String old_stock;
        private String ot_price;
        private String price;
        private String product_id;
        private String sales;
        private String sku;
        private String stock;
        private String type;
        private String unique;
        /**
         * value0 likewise has no counterpart in VulBean.
         */
        private String value0;

        /**
         * volume and weight start as "0.00" while every other field of this class starts null;
         * setVolume(null) or setWeight(null) removes that default.
         */
        private String volume = "0.00";
        private String weight = "0.00";

        public String getBar_code() {
            return bar_code;
        }

        public String getCost() {
            return cost;
        }

        public String getDetail() {
            return detail;
        }

        public String getExtension_one() {
            return extension_one;
        }

        public String getExtension_two() {
            return extension_two;
        }

        public String getImage() {
            return image;
        }

        public String getOld_stock() {
            return old_stock;
        }

        public String getOt_price() {
            return ot_price;
        }

        public String getPrice() {
            return price;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getSales() {
            return sales;
        }

        public String getSku() {
            return sku;
        }

        public String getStock() {
            return stock;
        }

        public String getType() {
            return type;
        }

        public String getUnique() {
            return unique;
        }

        public String getValue0() {
            return value0;
        }

        public String getVolume() {
            return volume;
        }

        public String getWeight() {
            return weight;
        }

        public void setBar_code(String bar_code) {
            this.bar_code = bar_code;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setExtension_one(String extension_one) {
            this.extension_one = extension_one;
        }

        public void setExtension_two(String extension_two) {
            this.extension_two = extension_two;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setOld_stock(String old_stock) {
            this.old_stock = old_stock;
        }

        public void setOt_price(String ot_price) {
            this.ot_price = ot_price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUnique(String unique) {
            this.unique = unique;
        }

        public void setValue0(String value0) {
            this.value0 = value0;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }
}
