/*
 * Holds one product record as nullable fields, plus nested value types for a brand, a store
 * category, a template record, a single variant record and a list of merchant category links.
 * Nothing here computes or validates anything: each getter returns the field as stored and each
 * setter overwrites it, so values are whatever the filling code supplied. Several values appear
 * twice, such as brand_id beside brand and stock beside vul's stock, and no method keeps those
 * pairs consistent. Lists and nested beans are shared by reference, so a change made through a
 * returned object is visible in this bean.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one is used and every field of this
 * class starts as null until its setter runs. Integer fields must be null-checked before unboxing:
 * int s = getStock() throws NullPointerException on a fresh instance.
 */
public class ProductListBean extends BaseBean implements Serializable {

    /**
     * Fixed explicitly, so adding or removing fields while keeping this value lets older
     * serialized forms still load, with new fields left null. Changing the value makes previously
     * serialized instances fail with InvalidClassException.
     */
    private static final long         serialVersionUID = 6898482686290034070L;
    private              String bar_code;
    /**
     * brand and brand_id are set independently; getBrand_id() may differ from
     * getBrand().getBrand_id() because no setter copies one into the other, and either may be null
     * while the other is not.
     */
    private              BrandBean brand;
    private              Integer   brand_id;
    private              Integer   care_count;
    private              Integer   cate_id;
    /**
     * Stored alongside cate_id with nothing here relating the two values or checking them against
     * storeCategory or merCateId.
     */
    private              Integer   cate_parid;
    /**
     * cost, ot_price, price, rate and rangli are Strings, so ordering or arithmetic needs parsing
     * first; as text, "9.90".compareTo("10.00") is positive because '9' sorts after '1', so "9.90"
     * would rank above "10.00".
     */
    private              String cost;
    /**
     * Kept as raw text; no parsing or format check happens here, so the format is whatever the
     * caller set.
     */
    private              String create_time;
    private              Integer   duihuan;
    private              Integer   extension_type;
    private              Integer   gongxian;
    private              String image;
    private              String info_2;
    private              String info_imgs;
    /**
     * The is_ fields are Integer rather than boolean, so tests compare against a number and must
     * allow null; Integer.valueOf(1).equals(getIs_show()) returns false for a null is_show instead
     * of throwing, while getIs_show() == 1 would throw.
     */
    private              Integer   is_gift_bag;
    private              Integer   is_good;
    private              Integer   is_show;
    private              Integer   is_used;
    private              String keyword;
    private              String max_extension;
    private              Integer   mer_id;
    private              Integer   mer_status;
    private              String min_extension;
    private              Integer   old_product_id;
    private              String ot_price;
    private              String price;
    private              Integer   product_id;
    private              Integer   product_type;
    private              String rangli;
    private              Integer   rank;
    private              String rate;
    /**
     * Typed as Object, so any value or null is accepted; readers must test the runtime type with
     * instanceof before casting, or a wrong cast fails with ClassCastException.
     */
    private              Object    refusal;
    private              Integer   reply_count;
    private              Integer   sales;
    private              Integer   sort;
    private              Integer   status;
    /**
     * Product-level stock and sales sit beside vul's own stock and sales; nothing here sums,
     * compares or syncs them.
     */
    private              Integer   stock;
    private              Integer   stock_type;
    /**
     * A single category object, separate from the merCateId list; the two can hold unrelated
     * categories since no code cross-checks them.
     */
    private              StoreCategoryBean storeCategory;
    private              String            store_info;
    private              String            store_name;
    /**
     * temp and temp_id are stored separately; setting one leaves the other unchanged.
     */
    private              TempBean          temp;
    private              Integer   temp_id;
    private              String unit_name;
    private              VulBean           vul;
    /**
     * Null until setMerCateId runs, so iterate only after a null check. Each element carries its
     * own product_id, which nothing ties to this bean's product_id.
     */
    private List<MerCateIdBean> merCateId;
    /**
     * Also null until set; the getter does not substitute an empty list.
     */
    private List<String>        slider_image;

    public String getBar_code() {
        return bar_code;
    }

    public BrandBean getBrand() {
        return brand;
    }

    public Integer getBrand_id() {
        return brand_id;
    }

    public Integer getCare_count() {
        return care_count;
    }

    public Integer getCate_id() {
        return cate_id;
    }

    public Integer getCate_parid() {
        return cate_parid;
    }

    public String getCost() {
        return cost;
    }

    public String getCreate_time() {
        return create_time;
    }

    public Integer getDuihuan() {
        return duihuan;
    }

    public Integer getExtension_type() {
        return extension_type;
    }

    public Integer getGongxian() {
        return gongxian;
    }

    public String getImage() {
        return image;
    }

    public String getInfo_2() {
        return info_2;
    }

    public String getInfo_imgs() {
        return info_imgs;
    }

    public Integer getIs_gift_bag() {
        return is_gift_bag;
    }

    public Integer getIs_good() {
        return is_good;
    }

    public Integer getIs_show() {
        return is_show;
    }

    public Integer getIs_used() {
        return is_used;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getMax_extension() {
        return max_extension;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes this bean's contents.
     */
    public List<MerCateIdBean> getMerCateId() {
        return merCateId;
    }

    public Integer getMer_id() {
        return mer_id;
    }

    public Integer getMer_status() {
        return mer_status;
    }

    public String getMin_extension() {
        return min_extension;
    }

    public Integer getOld_product_id() {
        return old_product_id;
    }

    public String getOt_price() {
        return ot_price;
    }

    public String getPrice() {
        return price;
    }

    public Integer getProduct_id() {
        return product_id;
    }

    public Integer getProduct_type() {
        return product_type;
    }

    public String getRangli() {
        return rangli;
    }

    public Integer getRank() {
        return rank;
    }

    public String getRate() {
        return rate;
    }

    public Object getRefusal() {
        return refusal;
    }

    public Integer getReply_count() {
        return reply_count;
    }

    public Integer getSales() {
        return sales;
    }

    /**
     * Same sharing as getMerCateId: edits to the returned list change this bean.
     */
    public List<String> getSlider_image() {
        return slider_image;
    }

    public Integer getSort() {
        return sort;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getStock() {
        return stock;
    }

    public Integer getStock_type() {
        return stock_type;
    }

    public StoreCategoryBean getStoreCategory() {
        return storeCategory;
    }

    public String getStore_info() {
        return store_info;
    }

    public String getStore_name() {
        return store_name;
    }

    public TempBean getTemp() {
        return temp;
    }

    public Integer getTemp_id() {
        return temp_id;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public VulBean getVul() {
        return vul;
    }

    public void setBar_code(String bar_code) {
        this.bar_code = bar_code;
    }

    public void setBrand(BrandBean brand) {
        this.brand = brand;
    }

    public void setBrand_id(Integer brand_id) {
        this.brand_id = brand_id;
    }

    public void setCare_count(Integer care_count) {
        this.care_count = care_count;
    }

    public void setCate_id(Integer cate_id) {
        this.cate_id = cate_id;
    }

    public void setCate_parid(Integer cate_parid) {
        this.cate_parid = cate_parid;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDuihuan(Integer duihuan) {
        this.duihuan = duihuan;
    }

    public void setExtension_type(Integer extension_type) {
        this.extension_type = extension_type;
    }

    public void setGongxian(Integer gongxian) {
        this.gongxian = gongxian;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInfo_2(String info_2) {
        this.info_2 = info_2;
    }

    public void setInfo_imgs(String info_imgs) {
        this.info_imgs = info_imgs;
    }

    public void setIs_gift_bag(Integer is_gift_bag) {
        this.is_gift_bag = is_gift_bag;
    }

    public void setIs_good(Integer is_good) {
        this.is_good = is_good;
    }

    public void setIs_show(Integer is_show) {
        this.is_show = is_show;
    }

    public void setIs_used(Integer is_used) {
        this.is_used = is_used;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setMax_extension(String max_extension) {
        this.max_extension = max_extension;
    }

    /**
     * Keeps the caller's list reference; later changes the caller makes to that list show up here,
     * and passing null clears the field.
     */
    public void setMerCateId(List<MerCateIdBean> merCateId) {
        this.merCateId = merCateId;
    }

    public void setMer_id(Integer mer_id) {
        this.mer_id = mer_id;
    }

    public void setMer_status(Integer mer_status) {
        this.mer_status = mer_status;
    }

    public void setMin_extension(String min_extension) {
        this.min_extension = min_extension;
    }

    public void setOld_product_id(Integer old_product_id) {
        this.old_product_id = old_product_id;
    }

    public void setOt_price(String ot_price) {
        this.ot_price = ot_price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProduct_id(Integer product_id) {
        this.product_id = product_id;
    }

    public void setProduct_type(Integer product_type) {
        this.product_type = product_type;
    }

    public void setRangli(String rangli) {
        this.rangli = rangli;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    /**
     * Accepts any object, including null, with no type restriction beyond Object.
     */
    public void setRefusal(Object refusal) {
        this.refusal = refusal;
    }

    public void setReply_count(Integer reply_count) {
        this.reply_count = reply_count;
    }

    public void setSales(Integer sales) {
        this.sales = sales;
    }

    /**
     * Stores the given list reference without copying it.
     */
    public void setSlider_image(List<String> slider_image) {
        this.slider_image = slider_image;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStock(Integer stock) {
        this.stock = stock;
    }

    public void setStock_type(Integer stock_type) {
        this.stock_type = stock_type;
    }

    public void setStoreCategory(StoreCategoryBean storeCategory) {
        this.storeCategory = storeCategory;
    }

    public void setStore_info(String store_info) {
        this.store_info = store_info;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public void setTemp(TempBean temp) {
        this.temp = temp;
    }

    public void setTemp_id(Integer temp_id) {
        this.temp_id = temp_id;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public void setVul(VulBean vul) {
        this.vul = vul;
    }

    /**
     * Pairs a brand id with a name. It declares no serialVersionUID, so Java serialization
     * computes one from the class structure, and any change to its members changes that computed
     * value.
     */
    public static class BrandBean implements Serializable {

        private Integer brand_id;
        private String  brand_name;

        public Integer getBrand_id() {
            return brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_id(Integer brand_id) {
            this.brand_id = brand_id;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }
    }

    /**
     * Has the same two fields as MerCateIdBean.CategoryBean but is a separate type, so one cannot
     * be assigned to the other; moving data between them means copying cate_name and
     * store_category_id one by one.
     */
    public static class StoreCategoryBean implements Serializable {

        private String  cate_name;
        private Integer store_category_id;

        public String getCate_name() {
            return cate_name;
        }

        public Integer getStore_category_id() {
            return store_category_id;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public void setStore_category_id(Integer store_category_id) {
            this.store_category_id = store_category_id;
        }
    }

    /**
     * Its mer_id, sort and create_time are separate storage from the outer bean's fields of the
     * same names; setting one never updates the other.
     */
    public static class TempBean implements Serializable {

        private Integer appoint;
        private String  create_time;
        private Integer is_default;
        private Integer mer_id;
        private String  name;
        private Integer shipping_template_id;
        private Integer sort;
        private Integer type;
        private Integer undelivery;

        public Integer getAppoint() {
            return appoint;
        }

        public String getCreate_time() {
            return create_time;
        }

        public Integer getIs_default() {
            return is_default;
        }

        public Integer getMer_id() {
            return mer_id;
        }

        public String getName() {
            return name;
        }

        public Integer getShipping_template_id() {
            return shipping_template_id;
        }

        public Integer getSort() {
            return sort;
        }

        public Integer getType() {
            return type;
        }

        public Integer getUndelivery() {
            return undelivery;
        }

        public void setAppoint(Integer appoint) {
            this.appoint = appoint;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setIs_default(Integer is_default) {
            this.is_default = is_default;
        }

        public void setMer_id(Integer mer_id) {
            this.mer_id = mer_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setShipping_template_id(Integer shipping_template_id) {
            this.shipping_template_id = shipping_template_id;
        }

        public void setSort(Integer sort) {
            this.sort = sort;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setUndelivery(Integer undelivery) {
            this.undelivery = undelivery;
        }
    }

    /**
     * Keeps its own bar_code, cost, price, ot_price, image, stock and sales beside the outer
     * fields of the same names. ProductPostBean.AttrValueBean holds stock and sales as String
     * where this holds Integer, so moving values between the two needs explicit conversion.
     */
    public static class VulBean implements Serializable {

        private String  bar_code;
        private String  cost;
        private String  detail;
        private String  extension_one;
        private String  extension_two;
        private String  image;
        private String  ot_price;
        private String  price;
        private Integer product_id;
        private Integer sales;
        private String  sku;
        private Integer stock;
        private Integer type;
        private String  unique;
        private String  volume;
        private String  weight;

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

        public String getOt_price() {
            return ot_price;
        }

        public String getPrice() {
            return price;
        }

        public Integer getSales() {
            return sales;
        }

        public String getSku() {
            return sku;
        }

        public Integer getStock() {
            return stock;
        }

        public Integer getType() {
            return type;
        }

        public String getUnique() {
            return unique;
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

        public void setOt_price(String ot_price) {
            this.ot_price = ot_price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSales(Integer sales) {
            this.sales = sales;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public void setStock(Integer stock) {
            this.stock = stock;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setUnique(String unique) {
            this.unique = unique;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }

    /**
     * Links a mer_cate_id to a product_id and a nested category; any of the three may be null when
     * the bean is built without them.
     */
    public static class MerCateIdBean implements Serializable {

        private CategoryBean category;
        private Integer      mer_cate_id;
        private Integer      product_id;

        public CategoryBean getCategory() {
            return category;
        }

        public Integer getMer_cate_id() {
            return mer_cate_id;
        }

        public Integer getProduct_id() {
            return product_id;
        }

        public void setCategory(CategoryBean category) {
            this.category = category;
        }

        public void setMer_cate_id(Integer mer_cate_id) {
            this.mer_cate_id = mer_cate_id;
        }

        public void setProduct_id(Integer product_id) {
            this.product_id = product_id;
        }

        /**
         * Nested inside MerCateIdBean, with the same shape as StoreCategoryBean but a distinct
         * type.
         */
        public static class CategoryBean implements Serializable {

            private String  cate_name;
            private Integer store_category_id;

            public String getCate_name() {
                return cate_name;
            }

            public Integer getStore_category_id() {
                return store_category_id;
            }

            public void setCate_name(String cate_name) {
                this.cate_name = cate_name;
            }

            public void setStore_category_id(Integer store_category_id) {
                this.store_category_id = store_category_id;
            }
        }
    }
}
