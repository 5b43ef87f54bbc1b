/*
 * Pairs a platform name with its link, both read through getters.
 */
package app.model;

/**
 * 渠道link
 *
 */
public class ChannelLink {
  /**
   * 平台名称
   */
  private String platform;

  /**
   * 链接
   */
  private String url;

  public String getPlatform() {
    return platform;
  }

  public String getUrl() {
    return url;
  }
}
