/*
 * Debug screen for switching two server base addresses at run time. Each row opens a
 * ChoiceCateBottomFragment listing preset entries. In each entry, category_name holds the label
 * shown and pic holds the address to apply. Picking an entry writes that address to ApiClient,
 * then reloads the row text from ApiClient. The first row goes through the static setAdvtBaseUrl
 * and the second through the instance setBaseUrl.
 */
package com.telnezo.mall.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.GradientConstraintLayout;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.CateBean;
import com.telnezo.mall.fragment.ChoiceCateBottomFragment;

import app.http.ApiClient;

import java.util.ArrayList;
import java.util.List;

import util.StatusBarUtils;

public class DebugSettingActivity extends AbsActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private GradientConstraintLayout ipServerLayout;
    private TextView ipContentView,ipPhpContentView;
    private GradientConstraintLayout phpServerLayout;

    /**
     * Both preset lists are built on first use and cached, so every time a sheet opens it reuses
     * the same bean instances.
     */
    private List<CateBean> cateBeans;
    private List<CateBean> catePhpBeans;

    /**
     * Builds seven entries in a fixed order; only each entry's pic value is applied, and the name
     * is display text.
     */
    public List<CateBean> getCateBeans() {
        if (cateBeans == null) {
            cateBeans = new ArrayList<>();
            CateBean cateBean1 = new CateBean();
            cateBean1.setCategory_name("(外网正式服)http://branch.shop.example");
            cateBean1.setPic("http://branch.shop.example");

            CateBean cateBean2 = new CateBean();
            cateBean2.setCategory_name("(内网张三)http://192.168.8.202:8877");
            cateBean2.setPic("http://192.168.8.202:8877");

            CateBean cateBean3 = new CateBean();
            cateBean3.setCategory_name("(内网赵六)http://192.168.8.13:8877");
            cateBean3.setPic("http://192.168.8.13:8877");

            CateBean cateBean4 = new CateBean();
            cateBean4.setCategory_name("(外网测试服)http://advt.shop.example");
            cateBean4.setPic("http://advt.shop.example");

            CateBean cateBean5 = new CateBean();
            cateBean5.setCategory_name("(钱七)http://192.168.8.2:8877");
            cateBean5.setPic("http://192.168.8.2:8877");

            CateBean cateBean6 = new CateBean();
            cateBean6.setCategory_name("(孙八)http://192.168.8.6:8877");
            cateBean6.setPic("http://192.168.8.6:8877");

            CateBean cateBean7 = new CateBean();
            cateBean7.setCategory_name("(周九)http://192.168.8.20:8877");
            cateBean7.setPic("http://192.168.8.20:8877");

            cateBeans.add(cateBean1);
            cateBeans.add(cateBean2);
            cateBeans.add(cateBean3);
            cateBeans.add(cateBean4);
            cateBeans.add(cateBean5);
            cateBeans.add(cateBean6);
            cateBeans.add(cateBean7);


        }
        return cateBeans;
    }

    /**
     * Two entries for the second server, using the same label and value layout as getCateBeans.
     */
    public List<CateBean> getCatePhpBeans() {
        if (catePhpBeans == null) {
            catePhpBeans = new ArrayList<>();
            CateBean cateBean1 = new CateBean();
            cateBean1.setCategory_name("(外网正式服)http://www.shop.example");
            cateBean1.setPic("http://www.shop.example");

            CateBean cateBean2 = new CateBean();
            cateBean2.setCategory_name("(外网测试服)http://tsitm.shop.example");
            cateBean2.setPic("http://tsitm.shop.example");

            catePhpBeans.add(cateBean1);
            catePhpBeans.add(cateBean2);
        }
        return catePhpBeans;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_debug_setting;
    }

    @Override
    public void main() {
        StatusBarUtils.transparentStatusBar(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ipServerLayout = findViewById(R.id.ipServerLayout);
        ipContentView = findViewById(R.id.ipContentView);
        ipServerLayout.setOnClickListener(this);

        phpServerLayout = findViewById(R.id.phpServerLayout);
        ipPhpContentView = findViewById(R.id.ipPhpContentView);
        phpServerLayout.setOnClickListener(this);

        // Row texts show the addresses ApiClient currently holds rather than list entries, so they
        // reflect whatever was set before this screen opened.
        ipContentView.setText(ApiClient.getAdvtBaseUrl());
        ipPhpContentView.setText(ApiClient.getInstance().getApiUrl());
    }

    @Override
    public void onAnitionEnd() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ipServerLayout) {
            // Shows the first preset list; the chosen entry's pic value becomes the static advt
            // base address.
            ChoiceCateBottomFragment fragment = new ChoiceCateBottomFragment(getCateBeans());
            fragment.setSingleChoiceLisenter(new ChoiceCateBottomFragment.ISingleChoiceLisenter() {
                @Override
                public void onChoiceText(CateBean cateBean) {
                    ApiClient.setAdvtBaseUrl(cateBean.getPic());
                    // The row is refreshed by reading the address back from ApiClient, not from
                    // the picked bean.
                    if (ipContentView != null) {
                        ipContentView.setText(ApiClient.getAdvtBaseUrl());
                    }
                }
            });
            // mContext is cast to AbsActivity to reach its fragment manager; each row shows its
            // sheet under its own tag.
            fragment.show(((AbsActivity)mContext).getSupportFragmentManager(),"ChoiceCateDebugFragment");
        }else if (id == R.id.phpServerLayout) {
            ChoiceCateBottomFragment fragment = new ChoiceCateBottomFragment(getCatePhpBeans());
            fragment.setSingleChoiceLisenter(new ChoiceCateBottomFragment.ISingleChoiceLisenter() {
                @Override
                public void onChoiceText(CateBean cateBean) {
                    // The second row goes through the ApiClient singleton, and the row then shows
                    // getApiUrl read back from it rather than the raw picked value.
                    ApiClient.getInstance().setBaseUrl(cateBean.getPic());
                    if (ipPhpContentView != null) {
                        ipPhpContentView.setText(ApiClient.getInstance().getApiUrl());
                    }
                }
            });
            fragment.show(((AbsActivity)mContext).getSupportFragmentManager(),"ChoiceCateDebugPhpFragment");
        }
    }
}
