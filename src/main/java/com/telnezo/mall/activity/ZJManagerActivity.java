/*
 * Shows the merchant's fund totals and links to withdrawal and its record list. Cached statistics
 * from IntentCacheUtils are shown as soon as main runs. They are reloaded after the enter
 * animation ends, on pull-to-refresh, and when the event bus posts "refresh_adminstatic"; each
 * reload rewrites the same four labels. The withdraw button first reloads the spread info and then
 * opens the withdrawal screen or, if certification state is 0, the authentication screen. The
 * record button opens the withdrawal detail list with dataType 1.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.AdminStaicsBean;
import com.telnezo.mall.beans.spredInfoBean;
import com.telnezo.mall.utils.IntentCacheUtils;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.util.TransitionHelper;
import app.util.ResourceUtil;
import util.StatusBarUtils;
import app.util.ToastUtils;

public class ZJManagerActivity extends AbsActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{
    private Toolbar toolbar;
    private TextView totalInView;
    private TextView jiesuanNum;
    private TextView tixianNum;
    private SwipeRefreshLayout refreshLayout;
    private TextView mNameView;

    @Override
    public int getLayoutId() {
        return R.layout.zijin_manager_activity_layout;
    }

    @Override
    @SuppressLint("ResourceType")
    public void main(){
        StatusBarUtils.setStatusBar(this);
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        totalInView=findViewById(R.id.total_in);
        jiesuanNum=findViewById(R.id.jiesuan_num);
        tixianNum=findViewById(R.id.tixian_num);
        mNameView=findViewById(R.id.name);
        refreshLayout= findViewById(R.id.swipe_layout);
        // The spinner starts before any request; it is cleared in the onDone callbacks of the
        // statistics reloads.
        refreshLayout.setRefreshing(true);
        refreshLayout.setColorSchemeColors(ResourceUtil.getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(this);
        findViewById(R.id.tixian).setOnClickListener(this);
        findViewById(R.id.tixian_rd).setOnClickListener(this);
        // Shows whatever is already cached so the labels are not blank while the reload runs; a
        // null cache leaves the layout text.
        AdminStaicsBean bean=IntentCacheUtils.getInstance().getAdminStatics();
        if (bean!=null){
            mNameView.setText(bean.getMer_name());
            // Concatenating with "" turns the value into its text form, so setText receives a
            // CharSequence whatever the getter returns.
            totalInView.setText(""+bean.getMer_money());
            jiesuanNum.setText(""+bean.getMer_yes());
            tixianNum.setText(""+bean.getMer_total());
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishActivity(String rdMsg){
        // Only this exact message triggers a reload; any other string posted to the bus is ignored
        // here.
        if(rdMsg.equals("refresh_adminstatic")){
            onRefresh();
        }
    }


    @Override
    public void onAnitionEnd() {
        // Reloads the cache and reads it back in onDone; if the cache is still null after the
        // reload, the spinner stops but the labels keep their previous values.
        IntentCacheUtils.getInstance().loadAdminStatics(mContext, false, new IntentCacheUtils.IRefreshCacheLisenter() {
            @Override
            public void onDone() {
                refreshLayout.setRefreshing(false);
                AdminStaicsBean bean=IntentCacheUtils.getInstance().getAdminStatics();
                if (bean!=null){
                    mNameView.setText(bean.getMer_name());
                    totalInView.setText(""+bean.getMer_money());
                    jiesuanNum.setText(""+bean.getMer_yes());
                    tixianNum.setText(""+bean.getMer_total());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id==R.id.tixian){
            // The certification check always uses freshly loaded spread info rather than an
            // earlier cached copy.
            IntentCacheUtils.getInstance().loadSpreadInfo(mContext, true, new IntentCacheUtils.IRefreshCacheLisenter() {
                @Override
                public void onDone() {
                    spredInfoBean bean=IntentCacheUtils.getInstance().getSpreadInfo();
                    if(bean!=null){
                        // Any non-zero certification state counts as certified; 0 shows a prompt
                        // and routes to AuthActivity. A null bean does nothing.
                        if(bean.getCertifyState()!=0){
                            ((AbsActivity)mContext).startActivityWithAnimotion(SjTTixianActivity.class,v);
                        }else{
                            ToastUtils.showMessage("请先完成实名认证");
                            ((AbsActivity) mContext).startActivityWithAnimotion(AuthActivity.class, v);
                        }
                    }
                }
            });
        }else if(id==R.id.tixian_rd){
            // dataType 1 tells SjTixianDetailActivity which kind of record list to show.
            Intent intent=new Intent(mContext, SjTixianDetailActivity.class);
            intent.putExtra("dataType",1);
            ((AbsActivity) mContext).startActivityWithAnimotion(v,intent);
        }
    }


    @Override
    public boolean isShouldEnterMotion() {
        return true;
    }

    @Override
    public boolean isShouldExitMotion() {
        return true;
    }

    @Override
    public int getMaterialTransLaunchType() {
        return TransitionHelper.modeContainer;
    }

    @Override
    public void onRefresh() {
        // Same reload and label update as onAnitionEnd, also used by the event-bus handler.
        IntentCacheUtils.getInstance().loadAdminStatics(mContext, false, new IntentCacheUtils.IRefreshCacheLisenter() {
            @Override
            public void onDone() {
                refreshLayout.setRefreshing(false);
                AdminStaicsBean bean=IntentCacheUtils.getInstance().getAdminStatics();
                if (bean!=null){
                    mNameView.setText(bean.getMer_name());
                    totalInView.setText(""+bean.getMer_money());
                    jiesuanNum.setText(""+bean.getMer_yes());
                    tixianNum.setText(""+bean.getMer_total());
                }
            }
        });
    }
}
