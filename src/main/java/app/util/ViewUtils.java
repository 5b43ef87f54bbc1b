/*
 * Guards click handlers against rapid repeats through one timestamp, and makes long presses on
 * chosen bottom navigation items do nothing more. Both helpers are static, and allowClick shares
 * its timestamp across every caller in the process.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;

/**
 * 视图工具类
 * 提供与视图交互相关的通用工具方法，包括点击防抖和长按事件消费功能
 */
public class ViewUtils {

  /**
   * 上次点击时间戳
   * 用于实现点击防抖功能
   */
  private static long lastClickTime;

  /**
   * 点击防抖检查
   * 防止快速连续点击导致的多次触发事件
   *
   * @return 如果允许点击（距离上次点击已超过500毫秒），返回true；否则返回false
   */
  public static boolean allowClick() {
    // 获取当前时间
    long currentTime = System.currentTimeMillis();
    // 距离上次有效点击不足500毫秒时不允许点击
    if (currentTime - lastClickTime < 500) {
      // A refused call leaves the timestamp unchanged: allowed at 1000 ms, a call at 1400 is
      // refused, and a call at 1500 is allowed.
      return false;
    }
    // 更新上次点击时间
    lastClickTime = currentTime;
    return true;
  }

  /**
   * 消费底部导航栏子项的长按事件
   * 为BottomNavigationView中指定的项目设置长按监听器，防止长按事件向上传播
   *
   * @param bottomNav 底部导航栏视图
   * @param viewIds   需要消费长按事件的子项ID列表
   */
  public static void consumeLongClicks(BottomNavigationView bottomNav, List<Integer> viewIds) {
    // 获取底部导航栏的子视图（即导航项容器）
    ViewGroup menuView = (ViewGroup) bottomNav.getChildAt(0);
    // 遍历需要消费长按事件的子项ID列表
    for (int i = 0; i < viewIds.size(); i++) {
      // 获取指定位置的导航项视图
      View navItem = menuView.getChildAt(i);
      // 在导航项中查找特定ID的视图
      View findViewById = navItem.findViewById(viewIds.get(i));
      // The i-th id is searched only inside the i-th menu child, so the list order must match the
      // item order.
      if (findViewById != null) {
        // 为找到的视图设置长按监听器，返回true表示消费该事件
        findViewById.setOnLongClickListener(new View.OnLongClickListener() {
          @Override
          public boolean onLongClick(View v) {
            return true;
          }
        });
      }
    }
  }

}
