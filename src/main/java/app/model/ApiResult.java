/*
 * A result wrapper whose payload, error code and message are only read, through getters.
 */
package app.model;

public class ApiResult<T> {
  /**
   * 返回的数据类型
   */
  private T data;

  /**
   * 错误码
   */
  private int errCode;

  /**
   * 错误码信息
   */
  private String errMsg;

  public T getData() {
    return data;
  }

  public int getErrCode() {
    return errCode;
  }

  public String getErrMsg() {
    return errMsg;
  }
}
