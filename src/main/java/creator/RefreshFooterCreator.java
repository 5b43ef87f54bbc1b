/*
 * Colours a refresh layout's spinner with the SDK's auxiliary colour, read from the given KTSDK
 * each time apply runs.
 */
package creator;

import com.shop.kt.KTSDK;
import com.shop.kt.refresh.layout.KtRefreshLayout;

/**
 * 加载更多的样式：转圈用辅助色
 */
public class RefreshFooterCreator {
    public final KTSDK sdk;

    public RefreshFooterCreator(KTSDK sdk) {
        this.sdk = sdk;
    }

    public void apply(KtRefreshLayout layout) {
        layout.setColorSchemeColors(sdk.getAuxiliaryColorInt());
    }
}
