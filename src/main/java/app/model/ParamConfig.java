/*
 * Holds a config version and a list of untyped values. The version is only read, while the value
 * list can be both set and read.
 */
package app.model;

import java.util.List;

/**
 * 参数配置
 *
 */
public class ParamConfig {
  /**
   * 配置版本
   */
  private int configVersion;

  /**
   * 具体配置
   */
  private List<Object> paramValue;

  public int getConfigVersion() {
    return configVersion;
  }

  public void setParamValue(List<Object> paramValue) {
    this.paramValue = paramValue;
  }

  public List<Object> getParamValue() {
    return paramValue;
  }
}
