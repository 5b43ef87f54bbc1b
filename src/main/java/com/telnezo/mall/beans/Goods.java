/*
 * Holds one product record as text fields plus nested records for its content, merchant, reply
 * summary, top reply, attributes and sku entries. All of them are serializable, so a whole Goods
 * can be stored or passed as one object. Two setters do more than store: setAttr and setSku keep
 * the raw JSON text and also parse it into attrBeans and skuBeans, so each typed list follows the
 * last raw value that parsed. contentBean.setContent likewise derives imgs from its text. A parse
 * failure is only printed and leaves the earlier list in place, so readers of these lists must
 * allow null.
 */
package com.telnezo.mall.beans;

import android.text.TextUtils;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.JsonUtils;

public class Goods extends BaseBean implements Serializable {

	private static final long serialVersionUID = 3229967583248964012L;

	private String attr;
	/**
	 * Filled by setAttr from the attr text, or set directly through setAttrBeans; null until one
	 * of them runs.
	 */
	private List<attrBean> attrBeans;// 规格
	/**
	 * Held only as given; nothing in this class fills it from other fields.
	 */
	private String[] slider_image;
	private String bar_code;
	private String brand_id;
	private String browse;
	private String care_count;
	private String cate_id;
	private int cate_parid;
	private String code_path;
	private String consumption_value;
	private contentBean content;
	private String cost;
	private String create_time;
	private String deduction_securities;
	private String discount_cash;
	private String duihuan;
	private String extension_type;
	private String ficti;
	private String give_coupon_ids;
	private String gongxian;
	private String image;
	private String is_benefit;
	private String is_best;
	private String is_del;
	private String is_gift_bag;
	private String is_good;
	private String is_hot;
	private int is_new;
	private String is_show;
	private String is_used;
	private String keyword;
	private String mer_id;
	private String mer_status;
	private merchantBean merchant;
	private String ot_price;
	private String old_product_id;
	/**
	 * Prices, stock and counts are stored as text, so any arithmetic needs the caller to parse
	 * them and to handle null or non-numeric values.
	 */
	private String price;
	private String product_id;
	private int product_type;
	private String rangli;
	private String rank;
	private String rate;
	/**
	 * Starts as an empty string rather than null, so getRebate_price returns "" until a value is
	 * set; setting null is still allowed.
	 */
	private String rebate_price = "";
	private String refusal;
	private boolean isRelation;
	private replayDataBean replayData;
	private String reply_count;
	private String sales;
	private String sku;
	/**
	 * Filled by setSku from the sku text; the keys of that JSON object are dropped, so each entry
	 * carries only the fields of skuBean.
	 */
	private List<skuBean> skuBeans;
	private String sort;
	private String spec_type;
	private String status;
	private String stock;
	private String stop_time;
	private String store_info;
	private String store_name;
	private String temp_id;
	private topReplyBean topReply;
	private String tuiguang;
	private String video_link;
	private String spu_id;
	/**
	 * Backs the isCheck and setCheck pair that overrides BaseBean, so the flag lives in this
	 * object rather than in the base class.
	 */
	private boolean isCheck;
	private String unit_name;

	public String getAttr() {
		return attr;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller show up in this Goods.
	 */
	public List<attrBean> getAttrBeans() {
		return attrBeans;
	}

	public String getBar_code() {
		return bar_code;
	}

	public String getBrand_id() {
		return brand_id;
	}

	public String getBrowse() {
		return browse;
	}

	public String getCare_count() {
		return care_count;
	}

	public String getCate_id() {
		return cate_id;
	}

	public int getCate_parid() {
		return cate_parid;
	}

	public String getCode_path() {
		return code_path;
	}

	public String getConsumption_value() {
		return consumption_value;
	}

	public contentBean getContent() {
		return content;
	}

	public String getCost() {
		return cost;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getDeduction_securities() {
		return deduction_securities;
	}

	public String getDiscount_cash() {
		return discount_cash;
	}

	public String getDuihuan() {
		return duihuan;
	}

	public String getExtension_type() {
		return extension_type;
	}

	public String getFicti() {
		return ficti;
	}

	public String getGive_coupon_ids() {
		return give_coupon_ids;
	}

	public String getGongxian() {
		return gongxian;
	}

	public String getImage() {
		return image;
	}

	public String getIs_benefit() {
		return is_benefit;
	}

	public String getIs_best() {
		return is_best;
	}

	public String getIs_del() {
		return is_del;
	}

	public String getIs_gift_bag() {
		return is_gift_bag;
	}

	public String getIs_good() {
		return is_good;
	}

	public String getIs_hot() {
		return is_hot;
	}

	public int getIs_new() {
		return is_new;
	}

	public String getIs_show() {
		return is_show;
	}

	public String getIs_used() {
		return is_used;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getMer_id() {
		return mer_id;
	}

	public String getMer_status() {
		return mer_status;
	}

	public merchantBean getMerchant() {
		return merchant;
	}

	public String getOld_product_id() {
		return old_product_id;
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

	public int getProduct_type() {
		return product_type;
	}

	public String getRangli() {
		return rangli;
	}

	public String getRank() {
		return rank;
	}

	public String getRate() {
		return rate;
	}

	public String getRebate_price() {
		return rebate_price;
	}

	public String getRefusal() {
		return refusal;
	}

	public replayDataBean getReplayData() {
		return replayData;
	}

	public String getReply_count() {
		return reply_count;
	}

	public String getSales() {
		return sales;
	}

	public String getSku() {
		return sku;
	}

	/**
	 * Returns the stored list itself; it is null until setSku parses a non-empty value or
	 * setSkuBeans is called.
	 */
	public List<skuBean> getSkuBeans() {
		return skuBeans;
	}

	public String[] getSlider_image() {
		return slider_image;
	}

	public String getSort() {
		return sort;
	}

	public String getSpec_type() {
		return spec_type;
	}

	public String getStatus() {
		return status;
	}

	public String getStock() {
		return stock;
	}

	public String getStore_info() {
		return store_info;
	}

	public String getStore_name() {
		return store_name;
	}

	public String getTemp_id() {
		return temp_id;
	}

	public topReplyBean getTopReply() {
		return topReply;
	}

	public String getTuiguang() {
		return tuiguang;
	}

	public String getUnit_name() {
		return unit_name;
	}

	public String getVideo_link() {
		return video_link;
	}

	/**
	 * Overrides the BaseBean getter so it reads this class's own isCheck field.
	 */
	@Override
	public boolean isCheck() {
		return isCheck;
	}

	public boolean isRelation() {
		return isRelation;
	}

	/**
	 * Stores the raw text first, so getAttr returns it even when parsing fails below.
	 */
	public void setAttr(String attr) {
		this.attr = attr;
		// Null or empty text skips parsing and leaves attrBeans as it was; an earlier list is not
		// cleared.
		if(!TextUtils.isEmpty(attr)) {
			JSONArray jsonArray = null;
			try {
				// Throws JSONException unless the text is a JSON array; for example a JSON object
				// here goes straight to the catch block.
				jsonArray = new JSONArray(attr);
				// Built in a local list and assigned only after the loop, so a failure partway
				// leaves attrBeans unchanged rather than half filled.
				List<Goods.attrBean> list = new ArrayList<Goods.attrBean>();
				for(int i = 0; i < jsonArray.length(); i ++) {
					// getString turns each element, including an object, back into its JSON text,
					// which fromJson then maps onto attrBean.
					String json = jsonArray.getString(i);
					// Array order is kept: an attr of two objects yields a list of two attrBeans,
					// first to second.
					Goods.attrBean bean = JsonUtils.fromJson(json, Goods.attrBean.class);
					list.add(bean);
				}
				setAttrBeans(list);
			} catch (JSONException e) {
				// The error is only printed, so the caller gets no signal that attrBeans was not
				// updated.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sets the list without touching attr, so after a direct call the two can disagree.
	 */
	public void setAttrBeans(List<attrBean> attrBeans) {
		this.attrBeans = attrBeans;
	}

	public void setBar_code(String bar_code) {
		this.bar_code = bar_code;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public void setBrowse(String browse) {
		this.browse = browse;
	}

	public void setCare_count(String care_count) {
		this.care_count = care_count;
	}

	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}

	public void setCate_parid(int cate_parid) {
		this.cate_parid = cate_parid;
	}

	@Override
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setCode_path(String code_path) {
		this.code_path = code_path;
	}

	public void setConsumption_value(String consumption_value) {
		this.consumption_value = consumption_value;
	}

	public void setContent(contentBean content) {
		this.content = content;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setDeduction_securities(String deduction_securities) {
		this.deduction_securities = deduction_securities;
	}

	public void setDiscount_cash(String discount_cash) {
		this.discount_cash = discount_cash;
	}

	public void setDuihuan(String duihuan) {
		this.duihuan = duihuan;
	}

	public void setExtension_type(String extension_type) {
		this.extension_type = extension_type;
	}

	public void setFicti(String ficti) {
		this.ficti = ficti;
	}

	public void setGive_coupon_ids(String give_coupon_ids) {
		this.give_coupon_ids = give_coupon_ids;
	}

	public void setGongxian(String gongxian) {
		this.gongxian = gongxian;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setIs_benefit(String is_benefit) {
		this.is_benefit = is_benefit;
	}

	public void setIs_best(String is_best) {
		this.is_best = is_best;
	}

	public void setIs_del(String is_del) {
		this.is_del = is_del;
	}

	public void setIs_gift_bag(String is_gift_bag) {
		this.is_gift_bag = is_gift_bag;
	}

	public void setIs_good(String is_good) {
		this.is_good = is_good;
	}

	public void setIs_hot(String is_hot) {
		this.is_hot = is_hot;
	}

	public void setIs_new(int is_new) {
		this.is_new = is_new;
	}

	public void setIs_show(String is_show) {
		this.is_show = is_show;
	}

	public void setIs_used(String is_used) {
		this.is_used = is_used;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setMer_id(String mer_id) {
		this.mer_id = mer_id;
	}

	public void setMer_status(String mer_status) {
		this.mer_status = mer_status;
	}

	public void setMerchant(merchantBean merchant) {
		this.merchant = merchant;
	}

	public void setOld_product_id(String old_product_id) {
		this.old_product_id = old_product_id;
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

	public void setProduct_type(int product_type) {
		this.product_type = product_type;
	}

	public void setRangli(String rangli) {
		this.rangli = rangli;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public void setRebate_price(String rebate_price) {
		this.rebate_price = rebate_price;
	}

	public void setRefusal(String refusal) {
		this.refusal = refusal;
	}

	public void setRelation(boolean isRelation) {
		this.isRelation = isRelation;
	}

	public void setReplayData(replayDataBean replayData) {
		this.replayData = replayData;
	}

	public void setReply_count(String reply_count) {
		this.reply_count = reply_count;
	}

	public void setSales(String sales) {
		this.sales = sales;
	}

	/**
	 * Stores the raw text first; the parsed list below is kept in skuBeans.
	 */
	public void setSku(String sku) {
		this.sku = sku;
		// Null or empty text skips parsing and leaves skuBeans as it was.
		if(!TextUtils.isEmpty(sku)) {
			JSONObject jsonObject = null;
			try {
				// Requires a JSON object whose values are themselves sku objects; a JSON array
				// here throws and falls to the catch block.
				jsonObject = new JSONObject(sku);
				// Entries follow the order keys() yields; the key strings are not kept anywhere.
				Iterator<String> it = jsonObject.keys();
				List<Goods.skuBean> list = new ArrayList<Goods.skuBean>();
				while(it.hasNext()) {
					String key = it.next();
					// getString returns the nested object as JSON text so fromJson can map it onto
					// skuBean.
					String value = jsonObject.getString(key);
					// For example, an object with keys a and b yields two skuBeans, and neither
					// records whether it came from a or b.
					Goods.skuBean sku_bean = JsonUtils.fromJson(value, Goods.skuBean.class);
					list.add(sku_bean);
				}
				// Assigned only after every entry has parsed, so a failure partway keeps the
				// earlier list.
				setSkuBeans(list);
			} catch (JSONException e) {
				// Only printed, so a bad sku value leaves skuBeans stale or null without telling
				// the caller.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sets the list without touching sku, so a direct call can leave the two out of step.
	 */
	public void setSkuBeans(List<skuBean> skuBeans) {
		this.skuBeans = skuBeans;
	}

	public void setSlider_image(String[] slider_image) {
		this.slider_image = slider_image;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setSpec_type(String spec_type) {
		this.spec_type = spec_type;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public void setStore_info(String store_info) {
		this.store_info = store_info;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	public void setTemp_id(String temp_id) {
		this.temp_id = temp_id;
	}

	public void setTopReply(topReplyBean topReply) {
		this.topReply = topReply;
	}

	public void setTuiguang(String tuiguang) {
		this.tuiguang = tuiguang;
	}

	public void setUnit_name(String unit_name) {
		this.unit_name = unit_name;
	}

	public void setVideo_link(String video_link) {
		this.video_link = video_link;
	}

	/**
	 * Holds the product description text and the image addresses derived from it.
	 */
	public static class contentBean implements Serializable {

		private static final long serialVersionUID = -5150413519681318545L;

		/**
		 * These fields are public, so writing content straight to the field skips setContent and
		 * leaves imgs unchanged.
		 */
		public String type;
		public String product_id;
		public String content;
		public String[] imgs;

		public String getContent() {
			return content;
		}

		public String[] getImgs() {
			return imgs;
		}

		public String getProduct_id() {
			return product_id;
		}

		public String getType() {
			return type;
		}

		/**
		 * imgs is derived from the content, so setting content and imgs in turn decides which
		 * array is kept: the later call wins.
		 */
		public void setContent(String content) {
			this.content = content;
			// Null or empty content leaves imgs as it was rather than clearing it.
			if(!TextUtils.isEmpty(content)) {
				// image addresses taken from the content markup
				String[] imgs = JsonUtils.extractImages(content);
				setImgs(imgs);
			}
		}

		/**
		 * Replaces any array that setContent derived earlier.
		 */
		public void setImgs(String[] imgs) {
			this.imgs = imgs;
		}

		public void setProduct_id(String product_id) {
			this.product_id = product_id;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

	/**
	 * The merchant summary nested in a product, holding every value as text; it is a different
	 * type from GZStoreBean.MerchantBean.
	 */
	public static class merchantBean implements Serializable {

		private static final long serialVersionUID = 6769732810835851001L;

		public String care_count;
		public String is_trader;
		public String mer_avatar;
		public String mer_id;
		public String mer_info;
		public String mer_keyword;
		public String mer_name;
		public String postage_score;
		public String product_score;
		/**
		 * Held as given; nothing here fills or checks it.
		 */
		public String[] recommend;
		public String service_phone;
		public String service_score;

		public String getCare_count() {
			return care_count;
		}

		public String getIs_trader() {
			return is_trader;
		}

		public String getMer_avatar() {
			return mer_avatar;
		}

		public String getMer_id() {
			return mer_id;
		}

		public String getMer_info() {
			return mer_info;
		}

		public String getMer_keyword() {
			return mer_keyword;
		}

		public String getMer_name() {
			return mer_name;
		}

		public String getPostage_score() {
			return postage_score;
		}

		public String getProduct_score() {
			return product_score;
		}

		public String[] getRecommend() {
			return recommend;
		}

		public String getService_phone() {
			return service_phone;
		}

		public String getService_score() {
			return service_score;
		}

		public void setCare_count(String care_count) {
			this.care_count = care_count;
		}

		public void setIs_trader(String is_trader) {
			this.is_trader = is_trader;
		}

		public void setMer_avatar(String mer_avatar) {
			this.mer_avatar = mer_avatar;
		}

		public void setMer_id(String mer_id) {
			this.mer_id = mer_id;
		}

		public void setMer_info(String mer_info) {
			this.mer_info = mer_info;
		}

		public void setMer_keyword(String mer_keyword) {
			this.mer_keyword = mer_keyword;
		}

		public void setMer_name(String mer_name) {
			this.mer_name = mer_name;
		}

		public void setPostage_score(String postage_score) {
			this.postage_score = postage_score;
		}

		public void setProduct_score(String product_score) {
			this.product_score = product_score;
		}

		public void setRecommend(String[] recommend) {
			this.recommend = recommend;
		}

		public void setService_phone(String service_phone) {
			this.service_phone = service_phone;
		}

		public void setService_score(String service_score) {
			this.service_score = service_score;
		}
	}

	/**
	 * A three-field reply summary kept as text, with no parsing.
	 */
	public static class replayDataBean implements Serializable {

		private static final long serialVersionUID = 6769572081857178610L;

		public String best;
		public String count;
		public String rate;

		public String getBest() {
			return best;
		}

		public String getCount() {
			return count;
		}

		public String getRate() {
			return rate;
		}

		public void setBest(String best) {
			this.best = best;
		}

		public void setCount(String count) {
			this.count = count;
		}

		public void setRate(String rate) {
			this.rate = rate;
		}
	}

	/**
	 * A single reply record nested in the product; every field is public text or a text array, set
	 * without checks.
	 */
	public static class topReplyBean implements Serializable {

		private static final long serialVersionUID = -3664118164588559235L;

		public String avatar;
		public String comment;
		public String create_time;
		public String merchant_reply_content;
		public String nickname;
		public String order_product_id;
		/**
		 * Stored as given; unlike contentBean, no image list is derived from other fields.
		 */
		public String[] pics;
		public String postage_score;
		public String product_id;
		public String product_score;
		public String rate;
		public String reply_id;
		public String service_score;
		/**
		 * Plain text with no parsing, unlike Goods.setSku, which parses its value into skuBeans.
		 */
		public String sku;
		public String uid;

		public String getAvatar() {
			return avatar;
		}

		public String getComment() {
			return comment;
		}

		public String getCreate_time() {
			return create_time;
		}

		public String getMerchant_reply_content() {
			return merchant_reply_content;
		}

		public String getNickname() {
			return nickname;
		}

		public String getOrder_product_id() {
			return order_product_id;
		}

		public String[] getPics() {
			return pics;
		}

		public String getPostage_score() {
			return postage_score;
		}

		public String getProduct_id() {
			return product_id;
		}

		public String getProduct_score() {
			return product_score;
		}

		public String getRate() {
			return rate;
		}

		public String getReply_id() {
			return reply_id;
		}

		public String getService_score() {
			return service_score;
		}

		public String getSku() {
			return sku;
		}

		public String getUid() {
			return uid;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public void setCreate_time(String create_time) {
			this.create_time = create_time;
		}

		public void setMerchant_reply_content(String merchant_reply_content) {
			this.merchant_reply_content = merchant_reply_content;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public void setOrder_product_id(String order_product_id) {
			this.order_product_id = order_product_id;
		}

		public void setPics(String[] pics) {
			this.pics = pics;
		}

		public void setPostage_score(String postage_score) {
			this.postage_score = postage_score;
		}

		public void setProduct_id(String product_id) {
			this.product_id = product_id;
		}

		public void setProduct_score(String product_score) {
			this.product_score = product_score;
		}

		public void setRate(String rate) {
			this.rate = rate;
		}

		public void setReply_id(String reply_id) {
			this.reply_id = reply_id;
		}

		public void setService_score(String service_score) {
			this.service_score = service_score;
		}

		public void setSku(String sku) {
			this.sku = sku;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}
	}

	/**
	 * One entry parsed by Goods.setAttr from an element of the attr array.
	 */
	public static class attrBean implements Serializable {

		private static final long serialVersionUID = 4734117633601417873L;

		public String product_id;
		public String type;
		public String attr_name;
		/**
		 * A separate field from attr_values; setting one does not update the other.
		 */
		public List<attrvalueBean> attr_value;
		/**
		 * Independent of attr_value; callers that need both must fill each one.
		 */
		public String[] attr_values;

		public String getAttr_name() {
			return attr_name;
		}

		public List<attrvalueBean> getAttr_value() {
			return attr_value;
		}

		public String[] getAttr_values() {
			return attr_values;
		}

		public String getProduct_id() {
			return product_id;
		}

		public String getType() {
			return type;
		}

		public void setAttr_name(String attr_name) {
			this.attr_name = attr_name;
		}

		public void setAttr_value(List<attrvalueBean> attr_value) {
			this.attr_value = attr_value;
		}

		public void setAttr_values(String[] attr_values) {
			this.attr_values = attr_values;
		}

		public void setProduct_id(String product_id) {
			this.product_id = product_id;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

	/**
	 * A single value inside an attrBean; check is held as text, not as a boolean.
	 */
	public static class attrvalueBean implements Serializable {
		private static final long serialVersionUID = -1235763423298594750L;
		public String attr;
		public String check;

		public String getAttr() {
			return attr;
		}

		public String getCheck() {
			return check;
		}

		public void setAttr(String attr) {
			this.attr = attr;
		}

		public void setCheck(String check) {
			this.check = check;
		}
	}

	/**
	 * One entry parsed by Goods.setSku from a value of the sku object; the key it sat under is not
	 * kept.
	 */
	public static class skuBean implements Serializable {

		private static final long serialVersionUID = -312620652097419082L;

		public String bar_code;
		public String image;
		public String price;
		public String sales;
		/**
		 * Plain text field; setting it does not parse anything, unlike Goods.setSku.
		 */
		public String sku;
		public String stock;
		public String unique;
		public String volume;
		public String weight;

		public String getBar_code() {
			return bar_code;
		}

		public String getImage() {
			return image;
		}

		public String getPrice() {
			return price;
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

		public void setImage(String image) {
			this.image = image;
		}

		public void setPrice(String price) {
			this.price = price;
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

}
