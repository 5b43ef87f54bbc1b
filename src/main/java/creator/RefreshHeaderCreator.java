/*
 * Colours a refresh layout's spinner with the SDK's primary colour, read from the given KTSDK each
 * time apply runs.
 */
package creator;

import com.shop.kt.KTSDK;
import com.shop.kt.refresh.layout.KtRefreshLayout;

/**
 * 下拉刷新的样式：转圈用主色
 */
public class RefreshHeaderCreator {
    public final KTSDK sdk;

    public RefreshHeaderCreator(KTSDK sdk) {
        this.sdk = sdk;
    }

    public void apply(KtRefreshLayout layout) {
        layout.setColorSchemeColors(sdk.getPrimaryColorInt());
    }
}
