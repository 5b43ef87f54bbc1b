/*
 * One account record extending BaseBean: string name, code, address and creation time; int ids;
 * is_default and is_del flags; and a boolean selection field that lives only on this object.
 */
package com.telnezo.mall.beans;

import com.telnezo.common.beans.BaseBean;

import java.io.Serializable;

public class BankBean extends BaseBean implements Serializable {
  private static final long serialVersionUID = -6662191258258057334L;

  private int address_id;
  private String real_name;
  private String bank_code;
  private String bank_address;
  private int uid;
  private String create_time;
  /**
   * Int flags that default to 0. The code reads them as plain numbers and gives no meaning to
   * other values.
   */
  private int is_default;
  private int is_del;

  /**
   * The field is named isSelect, but its accessors are isSelect() and setSelect(), so under
   * JavaBeans naming the property is "select", not "isSelect". It starts false and is not
   * transient, so Java serialization writes it along with the other fields.
   */
  private boolean isSelect;


  public int getAddress_id() {
    return address_id;
  }

  public String getBank_address() {
    return bank_address;
  }

  public String getBank_code() {
    return bank_code;
  }

  public String getCreate_time() {
    return create_time;
  }

  public int getIs_default() {
    return is_default;
  }

  public int getIs_del() {
    return is_del;
  }

  public String getReal_name() {
    return real_name;
  }

  public int getUid() {
    return uid;
  }

  public void setAddress_id(int address_id) {
    this.address_id = address_id;
  }

  public void setBank_address(String bank_address) {
    this.bank_address = bank_address;
  }

  public void setBank_code(String bank_code) {
    this.bank_code = bank_code;
  }

  public void setCreate_time(String create_time) {
    this.create_time = create_time;
  }

  public void setIs_default(int is_default) {
    this.is_default = is_default;
  }

  public void setIs_del(int is_del) {
    this.is_del = is_del;
  }

  public void setReal_name(String real_name) {
    this.real_name = real_name;
  }

  public void setUid(int uid) {
    this.uid = uid;
  }

  public boolean isSelect() {
    return isSelect;
  }

  public void setSelect(boolean select) {
    isSelect = select;
  }
}
