/*
 * Click callback for function-area views, passing the item list, clicked index and config key.
 */
package kt.function;

import com.shop.kt.bean.CloudConfigType;

import java.util.List;

import app.model.BannerItem;

/**
 * 功能区动作事件
 */
public interface FunctionInterface {
    void onFunctionClick(List<BannerItem> banner, int index, CloudConfigType key);
}
