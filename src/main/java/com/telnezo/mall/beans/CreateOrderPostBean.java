package com.telnezo.mall.beans;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The body of an order's creation: the cart rows, the address, the vouchers used (duihuan), the
 * remarks by store, the order type and the payment; a card order adds the card and the account to
 * charge. Sent as JSON through its getters.
 */
public class CreateOrderPostBean implements Serializable {
  private static final long serialVersionUID = 1L;

  private String[] cart_id;
  private int address_id;
  private int duihuan;
  private HashMap<String, String> mark;
  private int order_type;
  private String pay_type;
  private boolean is_app;
  private String cardNum;
  private String chargeAccount;

  public String[] getCart_id() {
    return cart_id;
  }

  public void setCart_id(String[] cart_id) {
    this.cart_id = cart_id;
  }

  public int getAddress_id() {
    return address_id;
  }

  public void setAddress_id(int address_id) {
    this.address_id = address_id;
  }

  public int getDuihuan() {
    return duihuan;
  }

  public void setDuihuan(int duihuan) {
    this.duihuan = duihuan;
  }

  public HashMap<String, String> getMark() {
    return mark;
  }

  public void setMark(HashMap<String, String> mark) {
    this.mark = mark;
  }

  public int getOrder_type() {
    return order_type;
  }

  public void setOrder_type(int order_type) {
    this.order_type = order_type;
  }

  public String getPay_type() {
    return pay_type;
  }

  public void setPay_type(String pay_type) {
    this.pay_type = pay_type;
  }

  public boolean isIs_app() {
    return is_app;
  }

  public void setIs_app(boolean is_app) {
    this.is_app = is_app;
  }

  public String getCardNum() {
    return cardNum;
  }

  public void setCardNum(String cardNum) {
    this.cardNum = cardNum;
  }

  public String getChargeAccount() {
    return chargeAccount;
  }

  public void setChargeAccount(String chargeAccount) {
    this.chargeAccount = chargeAccount;
  }
}
