/*
 * Holds one brand record whose numeric fields are boxed Integer, so each may be null; BrandSXBean
 * keeps the same fields as primitive ints.
 */
package com.telnezo.mall.beans;

import java.io.Serializable;

public class BrandBean implements Serializable {
  private static final long serialVersionUID = 5053059342613086982L;

  /**
   * Null when unset. Unboxing a getter result into an int, as in int id = getBrand_id(), then
   * throws a NullPointerException.
   */
  private Integer brand_id;
  private Integer brand_category_id;
  private String brand_name;
  private String create_time;
  /**
   * sort and is_show follow the same null rule as the id fields.
   */
  private Integer sort;
  private Integer is_show;
  private String pic;

  public Integer getBrand_category_id() {
    return brand_category_id;
  }

  public Integer getBrand_id() {
    return brand_id;
  }

  public String getBrand_name() {
    return brand_name;
  }

  public String getCreate_time() {
    return create_time;
  }

  public Integer getIs_show() {
    return is_show;
  }

  public String getPic() {
    return pic;
  }

  public Integer getSort() {
    return sort;
  }

  public void setBrand_category_id(Integer brand_category_id) {
    this.brand_category_id = brand_category_id;
  }

  public void setBrand_id(Integer brand_id) {
    this.brand_id = brand_id;
  }

  public void setBrand_name(String brand_name) {
    this.brand_name = brand_name;
  }

  public void setCreate_time(String create_time) {
    this.create_time = create_time;
  }

  public void setIs_show(Integer is_show) {
    this.is_show = is_show;
  }

  public void setPic(String pic) {
    this.pic = pic;
  }

  public void setSort(Integer sort) {
    this.sort = sort;
  }
}
