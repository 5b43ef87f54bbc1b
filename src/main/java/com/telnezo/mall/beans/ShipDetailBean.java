/*
 * Models a shipping-fee template as fastjson-mapped fields: a name and integer settings, plus
 * three nested lists keyed by city IDs. FreeBean rows carry a number and a price. RegionBean rows
 * carry a first amount with its price and a continue amount with its price. UndelivesBean holds
 * city IDs alone. Field initialisers give a new template or row non-null defaults, so an object
 * built in code without any setter already has usable values.
 */
package com.telnezo.mall.beans;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 运费模板bean
 */
public class ShipDetailBean implements Serializable {
	private static final long serialVersionUID = 8332275382200693870L;
	private String name;
	/**
	 * The four Integer settings start at 0 rather than null, so reading and unboxing them before
	 * any setter or JSON assignment gives 0 instead of throwing. A later setter given null makes
	 * them null again.
	 */
	private Integer undelivery = 0;
	private Integer sort = 0;
	private Integer type = 0;
	private Integer appoint = 0;
	private List<FreeBean> free;
	private List<RegionBean> region;
	private UndelivesBean undelives;
	
	public static class FreeBean implements Serializable {
		private List<Integer> city_id;
		/**
		 * Alongside the flat city_id list, city_ids holds a list of lists of IDs, and both stay
		 * null until set.
		 */
		private List<List<Integer>> city_ids;
		private Integer number = 1;
		/**
		 * Prices are kept as decimal strings, such as "0.01" here and "0" in RegionBean, so this
		 * class does no floating-point arithmetic or rounding on them.
		 */
		private String price = "0.01";
		
		public List<Integer> getCity_id() {
			return city_id;
		}

		public List<List<Integer>> getCity_ids() {
			return city_ids;
		}

		public Integer getNumber() {
			return number;
		}
		
		public String getPrice() {
			return price;
		}
		
		public void setCity_id(List<Integer> city_id) {
			this.city_id = city_id;
		}
		
		public void setCity_ids(List<List<Integer>> city_ids) {
			this.city_ids = city_ids;
		}

		public void setNumber(Integer number) {
			this.number = number;
		}
		
		public void setPrice(String price) {
			this.price = price;
		}
	}
	
	
	
	public static class RegionBean implements Serializable {
		private List<Integer> city_id;
		private List<List<Integer>> city_ids;
		private Integer first = 1;
		private String first_price = "0";
		/**
		 * continue is a Java keyword, so the field is named continueX, and this annotation makes
		 * fastjson read and write it under the JSON key "continue".
		 */
		@JSONField(name = "continue")
		private Integer continueX = 1;
		private String continue_price = "0";
		
		public List<Integer> getCity_id() {
			return city_id;
		}
		
		public List<List<Integer>> getCity_ids() {
			return city_ids;
		}
		
		public Integer getContinueX() {
			return continueX;
		}
		
		public String getContinue_price() {
			return continue_price;
		}
		
		public Integer getFirst() {
			return first;
		}
		
		public String getFirst_price() {
			return first_price;
		}

		public void setCity_id(List<Integer> city_id) {
			this.city_id = city_id;
		}
		
		public void setCity_ids(List<List<Integer>> city_ids) {
			this.city_ids = city_ids;
		}

		public void setContinueX(Integer continueX) {
			this.continueX = continueX;
		}
		
		public void setContinue_price(String continue_price) {
			this.continue_price = continue_price;
		}
		
		public void setFirst(Integer first) {
			this.first = first;
		}
		
		public void setFirst_price(String first_price) {
			this.first_price = first_price;
		}
	}
	
	public static class UndelivesBean implements Serializable {
		private List<Integer> city_id;

		public List<Integer> getCity_id() {
			return city_id;
		}

		public void setCity_id(List<Integer> city_id) {
			this.city_id = city_id;
		}
	}
	
	public Integer getAppoint() {
		return appoint;
	}
	
	public List<FreeBean> getFree() {
		return free;
	}
	
	public String getName() {
		return name;
	}
	
	public List<RegionBean> getRegion() {
		return region;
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
	
	public UndelivesBean getUndelives() {
		return undelives;
	}

	public void setAppoint(Integer appoint) {
		this.appoint = appoint;
	}

	public void setFree(List<FreeBean> free) {
		this.free = free;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRegion(List<RegionBean> region) {
		this.region = region;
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
	
	public void setUndelives(UndelivesBean undelives) {
		this.undelives = undelives;
	}
}
