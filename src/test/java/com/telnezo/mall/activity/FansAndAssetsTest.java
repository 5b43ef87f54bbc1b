package com.telnezo.mall.activity;

import static com.telnezo.mall.activity.AccountTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.beans.User;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.FansBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.MallApi;
import server.Api;
import util.JsonUtils;

/** The fans the user invited, the promotion figures and the user's balances. */
@RunWith(RobolectricTestRunner.class)
public class FansAndAssetsTest {

    private static String firstRowName(RecyclerView list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void myFansListsTheInvitedUsers() throws Exception {
        User user = signIn();
        registerFan(user.getAccount(), "粉丝甲");
        MyFansActivity screen = start(MyFansActivity.class, new Intent());
        screen.onAnitionEnd();
        settle();
        assertEquals("粉丝甲", firstRowName(screen.findViewById(R.id.recyclerView)));
    }

    @Test
    public void myFansSpreadListsAFansOwnFans() throws Exception {
        User user = signIn();
        registerFan(registerFan(user.getAccount(), "粉丝乙"), "粉丝丙");
        FansBean fan = JsonUtils.parseList(Api.ok(c -> MallApi.getSpreadList(1, 20, "", " ", c)).json().getString("list"), FansBean.class).get(0);
        MyFansSpreadActivity screen = start(MyFansSpreadActivity.class, new Intent().putExtra("fans", fan));
        screen.onAnitionEnd();
        settle();
        assertEquals("粉丝丙", firstRowName(screen.findViewById(R.id.recyclerView)));
    }

    @Test
    public void myTuiGuangnCountsTheFans() throws Exception {
        User user = signIn();
        registerFan(user.getAccount(), "粉丝丁");
        MyTuiGuangnActivity screen = start(MyTuiGuangnActivity.class, new Intent());
        assertEquals("1", ((TextView) screen.findViewById(R.id.myFansNum)).getText().toString());
        assertEquals("1", ((TextView) screen.findViewById(R.id.todayAddNum)).getText().toString());
    }

    @Test
    public void myZichanShowsTheBalances() throws Exception {
        User user = signIn();
        MyZichanActivity screen = start(MyZichanActivity.class, new Intent());
        screen.onAnitionEnd();
        settle();
        assertEquals(user.getNow_money(), ((TextView) screen.findViewById(R.id.yue_value)).getText().toString());
        assertEquals("0", ((TextView) screen.findViewById(R.id.yuanShiPiaoValue)).getText().toString());
    }

    @Test
    public void zijinDetailShowsTheBalanceAboveTheBills() throws Exception {
        User user = signIn();
        ZijinDetailActivity screen = start(ZijinDetailActivity.class, new Intent());
        screen.onAnitionEnd();
        settle();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(user.getNow_money(), ((TextView) list.getChildAt(0).findViewById(R.id.yue_value)).getText().toString());
    }
}
