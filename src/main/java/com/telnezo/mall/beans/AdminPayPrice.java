/*
 * Holds one chart result: int time and growth_rate, two int increase fields, and a list of
 * ChartBean points whose num and time are both kept as strings.
 */
package com.telnezo.mall.beans;

import java.io.Serializable;
import java.util.List;

public class AdminPayPrice implements Serializable {
  private static final long serialVersionUID = -1108988777154103024L;

  private int time;
  private int growth_rate;
  /**
   * Null until setChart is called. getChart returns the stored list itself, so edits through it
   * change this bean.
   */
  private List<ChartBean> chart;
  private int increase_time;//时间比例
  private int increase_time_status;//时间状态

  /**
   * Each point keeps num as a String, so callers must parse it before plotting or summing.
   * ChartBean declares no serialVersionUID, so Java computes one from its members.
   */
  public static class ChartBean implements Serializable {
    private String num;
    private String time;

    public String getNum() {
      return num;
    }

    public String getTime() {
      return time;
    }

    public void setNum(String num) {
      this.num = num;
    }

    public void setTime(String time) {
      this.time = time;
    }
  }

  public List<ChartBean> getChart() {
    return chart;
  }

  public int getGrowth_rate() {
    return growth_rate;
  }

  public int getIncrease_time() {
    return increase_time;
  }

  public int getIncrease_time_status() {
    return increase_time_status;
  }

  public int getTime() {
    return time;
  }

  public void setChart(List<ChartBean> chart) {
    this.chart = chart;
  }

  public void setGrowth_rate(int growth_rate) {
    this.growth_rate = growth_rate;
  }

  public void setIncrease_time(int increase_time) {
    this.increase_time = increase_time;
  }

  public void setIncrease_time_status(int increase_time_status) {
    this.increase_time_status = increase_time_status;
  }

  public void setTime(int time) {
    this.time = time;
  }
}
