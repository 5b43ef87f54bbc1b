/*
 * Holds verification data: a real name, an ID card number, and the URLs of the front and back
 * photos, each read through a getter.
 */
package app.model;

/**
 * 认证信息
 *
 */
public class IdentityInfo {
  /**
   * 反面照片
   */
  private String backUrl;

  /**
   * 正面照片
   */
  private String frontUrl;

  /**
   * 身份证号
   */
  private String idCard;

  /**
   * 真实姓名
   */
  private String realName;

  public String getBackUrl() {
    return backUrl;
  }

  public String getFrontUrl() {
    return frontUrl;
  }

  public String getIdCard() {
    return idCard;
  }

  public String getRealName() {
    return realName;
  }
}
