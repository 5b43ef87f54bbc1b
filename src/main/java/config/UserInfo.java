/*
 * Holds one choice the host app makes for the SDK's screens, whether to hide the home search
 * title, fixed when constructed.
 */
package config;

/**
 * 宿主app给sdk的用户界面设置
 */
public class UserInfo {
    private boolean searchHidden;

    public UserInfo(boolean searchHidden) {
        this.searchHidden = searchHidden;
    }

    /**
     * @return 是否隐藏首页的搜索标题
     */
    public boolean isSearchHidden() {
        return searchHidden;
    }
}
