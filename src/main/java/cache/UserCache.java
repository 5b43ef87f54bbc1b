/*
 * Keeps the accounts that have signed in as one JSON array in preferences, newest first. saveUser
 * reads the whole list, moves the account to the front and writes it all back; getAccountList
 * gives an empty list when nothing is stored.
 */
package cache;

import com.alibaba.fastjson.JSON;
import com.telnezo.common.beans.User;

import java.util.ArrayList;
import java.util.List;

import app.util.PreferenceHelper;

/**
 * Remembers the accounts that have signed in on this device, newest first, for the login
 * screen's suggestions.
 */
public class UserCache {

    private static final String ACCOUNTS = "user_cache_accounts";
    private static final UserCache INSTANCE = new UserCache();

    public static UserCache getInstance() {
        return INSTANCE;
    }

    public void saveUser(User user) {
        String account = user.getAccount();
        // Users without an account are skipped, so the list never holds an empty entry.
        if (account == null || account.isEmpty()) {
            return;
        }
        List<String> accounts = getAccountList();
        // Removing before inserting keeps each account once: saving b over [a, b] gives [b, a].
        accounts.remove(account);
        accounts.add(0, account);
        PreferenceHelper.putValue(ACCOUNTS, JSON.toJSONString(accounts));
    }

    public List<String> getAccountList() {
        String json = PreferenceHelper.getString(ACCOUNTS);
        List<String> accounts = json == null || json.isEmpty() ? null : JSON.parseArray(json, String.class);
        return accounts == null ? new ArrayList<>() : accounts;
    }
}
