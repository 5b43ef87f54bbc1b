/*
 * Holds one product's detail record as a plain mutable value object. It has a flat set of scalar
 * fields plus nested static types for attributes, per-variant values, merchant categories, a
 * template record, a store category and a brand. Data enters only through the setters and leaves
 * through the getters. No method computes, validates or converts anything, and every field stays
 * null until its setter runs. Lists and nested objects are stored and returned by reference, so
 * changing a returned list also changes this bean. Money and rate values are kept as strings and
 * flags as boxed Integers, which leaves parsing and null checks to callers.
 */
package com.telnezo.mall.beans;

import java.io.Serializable;
import java.util.List;

public class ProductDetailBean implements Serializable {
    /**
     * Java serialization compares this value with the one recorded in a stream. Keeping it fixed
     * lets field changes pass that check. With the same value, a renamed field loads as null from
     * older streams, and a field whose type changed incompatibly makes reading them fail.
     */
    private static final long serialVersionUID = -7579732531734480183L;

    /**
     * Each entry pairs a String value with a list of detail strings. Nothing here links these
     * entries to the attrValue list; any matching between them happens outside this class.
     */
    private List<AttrBean> attr;
    private String bar_code;
    private BrandBean brand;
    private Integer brand_id;
    private Integer browse;
    private Integer care_count;
    private Integer cate_id;
    private Integer cate_parid;
    private String code_path;
    private String content;
    /**
     * Cost, ot_price, price and rate are text, not numbers, so comparing them as Strings gives
     * lexical order rather than numeric order. For example, "9.90".compareTo("19.90") is positive
     * because '9' sorts after '1'. Parse them before doing arithmetic or sorting.
     */
    private String cost;
    private String create_time;
    private Integer duihuan;
    private Integer extension_type;
    private Integer ficti;
    private Integer gongxian;
    private String image;
    private String info_2;
    private String info_imgs;
    /**
     * The is_* fields are boxed Integers and are null until set. Writing int h = bean.getIs_hot()
     * on an unset bean throws NullPointerException during unboxing, while
     * Integer.valueOf(1).equals(bean.getIs_hot()) just returns false. Prefer the second form when
     * a field may be missing.
     */
    private Integer is_benefit;
    private Integer is_best;
    private Integer is_del;
    private Integer is_gift_bag;
    private Integer is_good;
    private Integer is_hot;
    private Integer is_new;
    private Integer is_show;
    private Integer is_used;
    private String keyword;
    private Integer mer_id;
    private Integer mer_status;
    private Integer old_product_id;
    private String ot_price;
    private String price;
    private Integer product_id;
    private Integer product_type;
    private Integer rank;
    private String rate;
    /**
     * Typed as Object, so it can hold any value, including null. Check its runtime type with
     * instanceof before casting.
     */
    private Object refusal;
    private Integer reply_count;
    private Integer sales;
    private Integer sort;
    private Integer spec_type;
    private Integer star;
    private Integer status;
    private Integer stock;
    private Integer stock_type;
    /**
     * A separate instance from the categories in merCateId, even though CategoryBean has the same
     * two fields. The two types are not interchangeable, and no code copies values between them.
     */
    private StoreCategoryBean storeCategory;
    private String store_info;
    private String store_name;
    /**
     * No code keeps temp_id equal to any field inside this nested record; each is set on its own.
     */
    private TempBean temp;
    private Integer temp_id;
    private String unit_name;
    private String video_link;
    private String rangli;
    /**
     * Holds one AttrValueBean per entry in whatever order the caller supplies. Nothing here checks
     * for duplicate or missing entries.
     */
    private List<AttrValueBean> attrValue;
    /**
     * The element type is unknown (wildcard), so elements can only be read as Object. Adding to
     * the list is not possible through this type except with null.
     */
    private List<?> coupon;
    private List<?> give_coupon_ids;
    /**
     * Merchant categories appear twice, as merCateId objects and as the plain mer_cate_id integer
     * list. The setters fill each one separately, so they can disagree or differ in length, and
     * code that updates one must update the other itself.
     */
    private List<MerCateIdBean> merCateId;
    private List<Integer> mer_cate_id;
    /**
     * Also typed as Object, like refusal, so any reader needs a type check before casting.
     */
    private Object seckillActive;
    /**
     * The list of strings is kept as given; null and empty lists are both possible and are not
     * distinguished here.
     */
    private List<String> slider_image;

    /**
     * Returns the stored list itself, not a copy, so changes made through the result show up in
     * this bean.
     */
    public List<AttrBean> getAttr() {
        return attr;
    }

    public List<AttrValueBean> getAttrValue() {
        return attrValue;
    }

    public String getBar_code() {
        return bar_code;
    }

    public BrandBean getBrand() {
        return brand;
    }

    public Integer getBrand_id() {
        return brand_id;
    }

    public Integer getBrowse() {
        return browse;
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

    public String getCode_path() {
        return code_path;
    }

    public String getContent() {
        return content;
    }

    public String getCost() {
        return cost;
    }

    /**
     * The result has a wildcard element type, so a caller that needs typed elements must cast each
     * element after checking it.
     */
    public List<?> getCoupon() {
        return coupon;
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

    public Integer getFicti() {
        return ficti;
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

    public String getInfo_2() {
        return info_2;
    }

    public String getInfo_imgs() {
        return info_imgs;
    }

    public Integer getIs_benefit() {
        return is_benefit;
    }

    public Integer getIs_best() {
        return is_best;
    }

    public Integer getIs_del() {
        return is_del;
    }

    public Integer getIs_gift_bag() {
        return is_gift_bag;
    }

    public Integer getIs_good() {
        return is_good;
    }

    public Integer getIs_hot() {
        return is_hot;
    }

    public Integer getIs_new() {
        return is_new;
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

    public List<MerCateIdBean> getMerCateId() {
        return merCateId;
    }

    /**
     * Independent of getMerCateId(); nothing here derives one from the other.
     */
    public List<Integer> getMer_cate_id() {
        return mer_cate_id;
    }

    public Integer getMer_id() {
        return mer_id;
    }

    public Integer getMer_status() {
        return mer_status;
    }

    public Integer getOld_product_id() {
        return old_product_id;
    }

    public String getOt_price() {
        return ot_price;
    }

    /**
     * Returns the raw text as it was set, with no formatting, rounding or currency handling.
     */
    public String getPrice() {
        return price;
    }

    public Integer getProduct_id() {
        return product_id;
    }

    public Integer getProduct_type() {
        return product_type;
    }

    public Integer getRank() {
        return rank;
    }

    public String getRate() {
        return rate;
    }

    /**
     * May return any type or null, exactly what setRefusal last stored.
     */
    public Object getRefusal() {
        return refusal;
    }

    public Integer getReply_count() {
        return reply_count;
    }

    public Integer getSales() {
        return sales;
    }

    public Object getSeckillActive() {
        return seckillActive;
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

    public Integer getStar() {
        return star;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Returns null when never set, which a caller unboxing to int would turn into a
     * NullPointerException.
     */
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

    public String getVideo_link() {
        return video_link;
    }

    public String getRangli() {
        return rangli;
    }

    /**
     * Keeps the caller's list reference without copying, so the caller and this bean share one
     * list from then on.
     */
    public void setAttr(List<AttrBean> attr) {
        this.attr = attr;
    }

    /**
     * Shares the caller's list as setAttr does; replacing it does not touch the attr list.
     */
    public void setAttrValue(List<AttrValueBean> attrValue) {
        this.attrValue = attrValue;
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

    public void setBrowse(Integer browse) {
        this.browse = browse;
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

    public void setCode_path(String code_path) {
        this.code_path = code_path;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setCoupon(List<?> coupon) {
        this.coupon = coupon;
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

    public void setFicti(Integer ficti) {
        this.ficti = ficti;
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

    public void setInfo_2(String info_2) {
        this.info_2 = info_2;
    }

    public void setInfo_imgs(String info_imgs) {
        this.info_imgs = info_imgs;
    }

    public void setIs_benefit(Integer is_benefit) {
        this.is_benefit = is_benefit;
    }

    public void setIs_best(Integer is_best) {
        this.is_best = is_best;
    }

    public void setIs_del(Integer is_del) {
        this.is_del = is_del;
    }

    public void setIs_gift_bag(Integer is_gift_bag) {
        this.is_gift_bag = is_gift_bag;
    }

    public void setIs_good(Integer is_good) {
        this.is_good = is_good;
    }

    public void setIs_hot(Integer is_hot) {
        this.is_hot = is_hot;
    }

    public void setIs_new(Integer is_new) {
        this.is_new = is_new;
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

    public void setMerCateId(List<MerCateIdBean> merCateId) {
        this.merCateId = merCateId;
    }

    /**
     * Replaces only the integer list; the merCateId objects stay as they were.
     */
    public void setMer_cate_id(List<Integer> mer_cate_id) {
        this.mer_cate_id = mer_cate_id;
    }

    public void setMer_id(Integer mer_id) {
        this.mer_id = mer_id;
    }

    public void setMer_status(Integer mer_status) {
        this.mer_status = mer_status;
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
     * Accepts any object, including null, with no type check.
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
     * Stores the argument as is; a later getSeckillActive() returns this same reference.
     */
    public void setSeckillActive(Object seckillActive) {
        this.seckillActive = seckillActive;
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

    public void setStar(Integer star) {
        this.star = star;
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

    public void setVideo_link(String video_link) {
        this.video_link = video_link;
    }

    /**
     * One attribute entry. Here detail is a list of strings, unlike the single detail string in
     * AttrValueBean, so the two types cannot share parsing code.
     */
    public static class AttrBean {
        private List<String> detail;
        private String value;

        public List<String> getDetail() {
            return detail;
        }

        public String getValue() {
            return value;
        }

        public void setDetail(List<String> detail) {
            this.detail = detail;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * One row of per-variant data. Prices and size fields are strings and counts are boxed
     * Integers, following the same conventions as the outer class. None of these fields is checked
     * against the outer product's values; for example, product_id here is not forced to match the
     * enclosing bean's product_id.
     */
    public static class AttrValueBean {
        private String bar_code;
        private String cost;
        /**
         * A single string, unlike AttrBean's list of details.
         */
        private String detail;
        private String extension_one;
        private String extension_two;
        private String image;
        /**
         * Stored next to stock with no code relating the two; any difference between them is for
         * the caller to work out.
         */
        private Integer old_stock;
        private String ot_price;
        private String price;
        private Integer product_id;
        private Integer sales;
        private String sku;
        private Integer stock;
        private Integer type;
        /**
         * Set and read like every other field; nothing here enforces that it is unique within a
         * list.
         */
        private String unique;
        /**
         * The name is used as it stands; the value is only stored and returned.
         */
        private String value0;
        private String volume;
        private String weight;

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

        public Integer getOld_stock() {
            return old_stock;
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

        public void setOld_stock(Integer old_stock) {
            this.old_stock = old_stock;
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

    /**
     * Links a product to one merchant category and carries that category's name and id in the
     * nested CategoryBean. Its mer_cate_id is not checked against the outer bean's mer_cate_id
     * list.
     */
    public static class MerCateIdBean {
        private CategoryBean category;
        private Integer mer_cate_id;
        private Integer product_id;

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
         * Has the same two fields as StoreCategoryBean but is a different type, so a value of one
         * cannot be assigned to a variable of the other.
         */
        public static class CategoryBean {
            private String cate_name;
            /**
             * Nothing here checks this value against the enclosing MerCateIdBean's mer_cate_id.
             */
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

    /**
     * A nested record with its own mer_id, create_time and sort. These are separate from the outer
     * bean's fields of the same names, and no code keeps them in step.
     */
    public static class TempBean {
        private Integer appoint;
        private String create_time;
        private Integer is_default;
        private Integer mer_id;
        private String name;
        private Integer shipping_template_id;
        private Integer sort;
        private Integer type;
        /**
         * A boxed Integer like the other flags, so it is null when absent.
         */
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
     * Holds the single category returned by getStoreCategory() on the outer bean.
     */
    public static class StoreCategoryBean {
        private String cate_name;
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
     * The nested brand_id is set independently of the outer bean's brand_id, so the two can hold
     * different values.
     */
    public static class BrandBean {
        private Integer brand_id;
        private String brand_name;

        public Integer getBrand_id() {
            return brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        /**
         * Stores the id as given; the outer bean's brand_id is not updated.
         */
        public void setBrand_id(Integer brand_id) {
            this.brand_id = brand_id;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }
    }
}
