package app.util;

import android.content.Context;
import android.view.ViewConfiguration;

/**
 * 滑动惯性数学计算工具类
 * 模拟Android系统中UI滚动惯性效果的物理计算
 * 用于计算滑动距离与初速度之间的关系，模拟真实的减速过程
 */
public class FlingMath {
  /**
   * 减速过程中的拐点因子
   * 表示速度在减速过程中达到的临界点比例
   */
  private static final float INFLEXION = 0.35f;
  /**
   * 视图配置的滚动摩擦系数
   */
  private static float friction = ViewConfiguration.getScrollFriction();
  /**
   * 减速系数
   * 基于物理模拟计算出的减速率
   */
  private static float deceleration = (float) (Math.log(0.78) / Math
      .log(0.9));

  /**
   * 根据初速度计算滑动距离
   * 公式是基于物理减速过程推导的
   *
   * @param context 上下文环境，用于获取显示密度等信息
   * @param velocity 滑动初速度
   * @return 滑动距离
   */
  public static double getFlingDistance(Context context, int velocity) {
    // 计算样条减速度
    double splineDeceleration = getSplineDeceleration(context, velocity);
    // deceleration = ln 0.78 / ln 0.9 ≈ 2.358, so the exponent factor deceleration / (deceleration
    // − 1) ≈ 1.736. A velocity of 0 makes splineDeceleration negative infinity and the distance 0.
    double decelMinusOne = deceleration - 1.;
    // 使用物理公式计算滑动距离
    return friction
        * getPhysicalCoefficient(context)
        * Math.exp(deceleration / decelMinusOne * splineDeceleration);
  }

  /**
   * 获取物理系数
   * 根据屏幕密度计算与重力和密度相关的物理系数
   *
   * @param context 上下文环境
   * @return 物理系数
   */
  private static double getPhysicalCoefficient(Context context) {
    float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
    // At density 1.0 this is 160 × 386.0878 × 0.84 ≈ 51890, and it scales linearly with density.
    return ppi * 386.0878f * 0.84f;
  }

  /**
   * 计算样条减速度
   * 基于初速度和减速系数计算减速过程中的参数
   *
   * @param context 上下文环境
   * @param velocity 初速度
   * @return 样条减速度
   */
  private static double getSplineDeceleration(Context context, int velocity) {
    return Math.log(INFLEXION * Math.abs(velocity)
        / (friction * getPhysicalCoefficient(context)));
  }

  /**
   * 计算样条速度
   * 根据滑动距离反推样条减速度
   *
   * @param context 上下文环境
   * @param distance 滑动距离
   * @return 样条速度
   */
  private static double getSplineVelocity(Context context, double distance) {
    // Multiplying by (deceleration − 1) / deceleration undoes the ≈1.736 factor used in
    // getFlingDistance. A negative distance gives NaN.
    return (deceleration - 1.) * Math.log(distance /
        (friction * getPhysicalCoefficient(context))) / deceleration;  }

  /**
   * 根据滑动距离计算初速度
   * 是getFlingDistance的反向计算
   *
   * @param context 上下文环境
   * @param distance 滑动距离
   * @return 初速度，取绝对值
   */
  public static int getFlingVelocity(Context context, double distance) {
    // The int cast truncates and turns NaN into 0, so distances ≤ 0 give velocity 0. A round trip
    // through getFlingDistance loses the sign and the fraction.
    return Math.abs((int) (
        Math.exp(getSplineVelocity(context, distance)) * friction *
        getPhysicalCoefficient(context) / INFLEXION));
  }
}
