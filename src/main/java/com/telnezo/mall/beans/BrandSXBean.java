/*
 * Holds the same seven brand fields as BrandBean, but the numbers are primitive ints, so an unset
 * id, sort or is_show reads as 0 rather than null.
 */
package com.telnezo.mall.beans;

import java.io.Serializable;

public class BrandSXBean implements Serializable {
  private static final long serialVersionUID = -2905489164139527428L;

  /**
   * Because 0 is an ordinary int, a reader cannot tell an unset id from a stored 0. Copying from
   * BrandBean needs a null check on each Integer before it is assigned here.
   */
  private int brand_category_id;
  private int brand_id;
  private String brand_name;
  private String create_time;
  private int is_show;
  private String pic;
  private int sort;

  public int getBrand_category_id() {
    return brand_category_id;
  }

  public int getBrand_id() {
    return brand_id;
  }

  public String getBrand_name() {
    return brand_name;
  }

  public String getCreate_time() {
    return create_time;
  }

  public int getIs_show() {
    return is_show;
  }

  public String getPic() {
    return pic;
  }

  public int getSort() {
    return sort;
  }

  public void setBrand_category_id(int brand_category_id) {
    this.brand_category_id = brand_category_id;
  }

  public void setBrand_id(int brand_id) {
    this.brand_id = brand_id;
  }

  public void setBrand_name(String brand_name) {
    this.brand_name = brand_name;
  }

  public void setCreate_time(String create_time) {
    this.create_time = create_time;
  }

  public void setIs_show(int is_show) {
    this.is_show = is_show;
  }

  public void setPic(String pic) {
    this.pic = pic;
  }

  public void setSort(int sort) {
    this.sort = sort;
  }
}
