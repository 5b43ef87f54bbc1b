/*
 * Holds one store record as mutable fields: location names and ids, coordinates, scores, banners,
 * counters and several int flags, each with its own getter and setter. No method derives or checks
 * a value, so every field returns exactly what was last set, or its default of 0, false or null.
 * The class is Serializable, and a full serialization succeeds only when the loosely typed
 * recommend and sound_code values are themselves serializable at runtime.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;
import java.util.List;

public class StoreBean extends BaseBean implements Serializable {

    /**
     * The stream version id: Java serialization refuses to read stored instances whose id does not
     * match this one.
     */
    private static final long serialVersionUID = 3171197922003355669L;

    /**
     * This flag is read through isCare, the boolean getter form, and it starts false.
     */
    private boolean care;
    /**
     * The count is stored separately from care, and nothing here changes it when care is toggled.
     */
    private int care_count;
    private int category_id;
    private String city;
    private int city_id;
    /**
     * The commission rate is kept as text and is never parsed in this class.
     */
    private String commission_rate;
    private int copy_product_num;
    private int crate;
    private String create_time;
    /**
     * distance and localdistance are two independent strings, and neither is derived from lat or
     * the longitude.
     */
    private String distance;
    private String district;
    private int district_id;
    private int is_best;
    private int is_trader;
    /**
     * The latitude is a string like the longitude, so any distance maths must parse both first.
     */
    private String lat;
    private String localdistance;
    /**
     * The field cannot be named long because that is a Java keyword, so it is stored as longX and
     * exposed through getLong and setLong.
     */
    private String longX;
    private String mark;
    private String mer_address;
    private String mer_avatar;
    private String mer_banner;
    private int mer_id;
    private String mer_info;
    private String mer_keyword;
    private String mer_name;
    private String mini_banner;
    /**
     * money is text, so totals cannot be added up without parsing.
     */
    private String money;
    private String phone;
    /**
     * postage_score, product_score and service_score are all strings, stored exactly as set.
     */
    private String postage_score;
    private String product_score;
    private int protype;
    private String province;
    private int province_id;
    /**
     * The wildcard list accepts elements of any type. Serializing a store with a non-null list
     * needs both the list and every element to be serializable, or NotSerializableException is
     * thrown.
     */
    private List<?> recommend;
    private int sales;
    private String service_phone;
    private String service_score;
    private int shengid;
    private int shiid;
    /**
     * Typed as Object, so any value fits. Serialization of the store succeeds only when the value
     * held here is serializable.
     */
    private Object sound_code;
    private int status;
    private int uid;
    private int xianid;

    /**
     * sheng, shi and xian are text fields, while shengid, shiid and xianid are separate ints. No
     * code here keeps a name and its id in step.
     */
    private String sheng;
    private String shi;
    private String xian;

    /**
     * Java allows these accessors to come before the field they use, which is declared a few lines
     * below.
     */
    public int getMertype() {
        return mertype;
    }

    public void setMertype(int mertype) {
        this.mertype = mertype;
    }

    /**
     * The field starts at 0 until setMertype runs.
     */
    private int mertype;

    public boolean isCare() {
        return care;
    }

    public void setCare(boolean care) {
        this.care = care;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getCommission_rate() {
        return commission_rate;
    }

    public void setCommission_rate(String commission_rate) {
        this.commission_rate = commission_rate;
    }

    public int getCopy_product_num() {
        return copy_product_num;
    }

    public void setCopy_product_num(int copy_product_num) {
        this.copy_product_num = copy_product_num;
    }

    public int getCrate() {
        return crate;
    }

    public void setCrate(int crate) {
        this.crate = crate;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public int getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(int district_id) {
        this.district_id = district_id;
    }

    public int getIs_best() {
        return is_best;
    }

    public void setIs_best(int is_best) {
        this.is_best = is_best;
    }

    public int getIs_trader() {
        return is_trader;
    }

    public void setIs_trader(int is_trader) {
        this.is_trader = is_trader;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLocaldistance() {
        return localdistance;
    }

    public void setLocaldistance(String localdistance) {
        this.localdistance = localdistance;
    }

    /**
     * Returns the longX field. The accessor pair is getLong and setLong, not getLongX and
     * setLongX.
     */
    public String getLong() {
        return longX;
    }

    public void setLong(String longX) {
        this.longX = longX;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getMer_address() {
        return mer_address;
    }

    public void setMer_address(String mer_address) {
        this.mer_address = mer_address;
    }

    public String getMer_avatar() {
        return mer_avatar;
    }

    public void setMer_avatar(String mer_avatar) {
        this.mer_avatar = mer_avatar;
    }

    public String getMer_banner() {
        return mer_banner;
    }

    public void setMer_banner(String mer_banner) {
        this.mer_banner = mer_banner;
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

    public String getMini_banner() {
        return mini_banner;
    }

    public void setMini_banner(String mini_banner) {
        this.mini_banner = mini_banner;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPostage_score() {
        return postage_score;
    }

    public void setPostage_score(String postage_score) {
        this.postage_score = postage_score;
    }

    public String getProduct_score() {
        return product_score;
    }

    public void setProduct_score(String product_score) {
        this.product_score = product_score;
    }

    public int getProtype() {
        return protype;
    }

    public void setProtype(int protype) {
        this.protype = protype;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    /**
     * Returns the stored list itself, so callers who mutate it change this store's list.
     */
    public List<?> getRecommend() {
        return recommend;
    }

    /**
     * Keeps the caller's list reference as it is, and null is accepted.
     */
    public void setRecommend(List<?> recommend) {
        this.recommend = recommend;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public String getService_phone() {
        return service_phone;
    }

    public void setService_phone(String service_phone) {
        this.service_phone = service_phone;
    }

    public String getService_score() {
        return service_score;
    }

    public void setService_score(String service_score) {
        this.service_score = service_score;
    }

    public int getShengid() {
        return shengid;
    }

    public void setShengid(int shengid) {
        this.shengid = shengid;
    }

    public int getShiid() {
        return shiid;
    }

    public void setShiid(int shiid) {
        this.shiid = shiid;
    }

    public Object getSound_code() {
        return sound_code;
    }

    /**
     * Accepts any object, including one that would later make serialization of the store fail.
     */
    public void setSound_code(Object sound_code) {
        this.sound_code = sound_code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getXianid() {
        return xianid;
    }

    public void setXianid(int xianid) {
        this.xianid = xianid;
    }

    public int getCare_count() {
        return care_count;
    }

    public void setCare_count(int care_count) {
        this.care_count = care_count;
    }

    public String getSheng() {
        return sheng;
    }

    public void setSheng(String sheng) {
        this.sheng = sheng;
    }

    public String getShi() {
        return shi;
    }

    public void setShi(String shi) {
        this.shi = shi;
    }

    public String getXian() {
        return xian;
    }

    public void setXian(String xian) {
        this.xian = xian;
    }

    /**
     * is_bro_room and is_bro_goods are plain ints, not booleans, so any value can be set and
     * nothing here limits the range.
     */
    private int is_bro_room;
    private int is_bro_goods;

    public int getIs_bro_room() {
        return is_bro_room;
    }

    public void setIs_bro_room(int is_bro_room) {
        this.is_bro_room = is_bro_room;
    }

    public int getIs_bro_goods() {
        return is_bro_goods;
    }

    public void setIs_bro_goods(int is_bro_goods) {
        this.is_bro_goods = is_bro_goods;
    }

    /**
     * sub_name and sub_mer are free strings with no link to mer_name or mer_id.
     */
    private String sub_name;
    private String sub_mer;

    public String getSub_name() {
        return sub_name;
    }

    public void setSub_name(String sub_name) {
        this.sub_name = sub_name;
    }

    public String getSub_mer() {
        return sub_mer;
    }

    public void setSub_mer(String sub_mer) {
        this.sub_mer = sub_mer;
    }
}
