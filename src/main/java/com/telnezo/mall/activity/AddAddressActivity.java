/*
 * Form for adding a delivery address, or for editing the one passed in the intent extra "address".
 * main() binds the views and calls initData, which prefills the fields, region and tag when
 * editing. The city list for the region picker is fetched only after the enter animation ends.
 * Picking a region stores province, city, district and an id in fields. Submit checks the four
 * required inputs in order, copies everything into the AddressBean and sends it with
 * MallApi.createAddress. On success it posts a refresh_address event and leaves when the button
 * animation finishes; on failure the button is restored so the user can retry.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.xm.weidongjian.progressbuttonlib.ProgressButton;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CommonButton;
import com.telnezo.common.http.Data;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.AdChoiceBean;
import com.telnezo.mall.beans.AddressBean;
import com.telnezo.mall.fragment.ChoiceAddressBottomSheetFragment;

import app.api.MallApi;

import java.util.List;

import event.EventBusHelper;

import app.http.HttpCallback;

import util.JsonUtils;
import app.util.TransitionHelper;
import app.util.ResourceUtil;
import util.StatusBarUtils;

public class AddAddressActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
	private Toolbar toolbar;
	private CommonButton submitView;
	private EditText nameEdit;

	private EditText phoneEdit;
	private TextView cityChoiceView;
	private EditText addressEdit;
	private SwitchCompat switchCompat;
	private TextView companyView;
	private TextView homeView;
	private TextView schoolView;
	private TextView otherView;

	/**
	 * Defaults to 0, so a new address saved without tapping a tag gets tag 0. It must stay within
	 * 0 to 3, because initData uses it to index a four-view array.
	 */
	private int type = 0;//地址标签:0.公司；1，家；2，学校；3，其它
	/**
	 * Null when adding. When editing, this bean is updated in place and sent on submit, so any
	 * fields the form does not touch keep their values.
	 */
	private AddressBean addressBean;


	@Override
	public int getLayoutId() {
		return R.layout.add_address_activity_layout;
	}

	@Override
	public int getMaterialTransLaunchType() {
		return TransitionHelper.modeContainer;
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
	public void onRefresh() {

	}

	/**
	 * Region values come either from the edited address or from the picker, and submit copies them
	 * as they are. A new address cannot reach submit with these still null, because the region
	 * label check fails first.
	 */
	private String mProvince;
	private String mCity;
	private String mArea;
	private int city_id;

	@SuppressLint("ResourceType")
	@Override
	public void main() {
		StatusBarUtils.initStatusBar(this);
		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Null when the intent has no such extra, which puts the screen in add mode.
		addressBean = (AddressBean) getIntent().getSerializableExtra("address");


		submitView = findViewById(R.id.submit);
		submitView.setOnClickListener(this);
		nameEdit = findViewById(R.id.name_edit);
		phoneEdit = findViewById(R.id.phone_edit);
		cityChoiceView = findViewById(R.id.city_edit);
		addressEdit = findViewById(R.id.address_edit);
		companyView = findViewById(R.id.company);
		homeView = findViewById(R.id.home);
		schoolView = findViewById(R.id.shool);
		otherView = findViewById(R.id.other);
		switchCompat = findViewById(R.id.switchbtn);
		homeView.setOnClickListener(this);
		companyView.setOnClickListener(this);
		schoolView.setOnClickListener(this);
		otherView.setOnClickListener(this);
		findViewById(R.id.city_edit).setOnClickListener(this);
		initData();
	}

	private void initData() {
		if (addressBean != null) {
			nameEdit.setText(addressBean.getReal_name());
			// Moves the cursor to the end of the text. This assumes the name, phone and detail
			// values are non-null, since length() is called on each.
			nameEdit.setSelection(addressBean.getReal_name().length());
			phoneEdit.setText(addressBean.getPhone());
			phoneEdit.setSelection(addressBean.getPhone().length());
			cityChoiceView.setText(addressBean.getProvince() + "-" + addressBean.getCity() + "-" + addressBean.getDistrict());
			addressEdit.setText(addressBean.getDetail());
			addressEdit.setSelection(addressBean.getDetail().length());
			switchCompat.setChecked(addressBean.getIs_default() == 1);
			mProvince = addressBean.getProvince();
			mCity = addressBean.getCity();
			mArea = addressBean.getDistrict();
			city_id = addressBean.getCity_id();
			// Reuses onClick to apply the saved tag: type 0 clicks companyView, 1 homeView, 2
			// schoolView and 3 otherView. That sets the type field and highlights the tag.
			onClick(new View[]{companyView, homeView, schoolView, otherView}[addressBean.getType()]);
			toolbar.setTitle("修改收货地址");
		} else {
			toolbar.setTitle("新增收货地址");
		}
	}

	@Override
	public void onAnitionEnd() {
		// The city list loads only after the enter transition. Until the response arrives,
		// choiceBeans is null and the picker is built with that null list.
		initSysCitys();
	}

	private List<AdChoiceBean> choiceBeans;

	private void initSysCitys() {
		addHttpRequest(MallApi.getCityList(new HttpCallback() {
			@Override
			public void onSuccess(int code, String msg, Data data, String resultbody, String transid) {
				// Parses the raw response body, not the Data object, into the province list.
				choiceBeans = JsonUtils.parseList(resultbody, AdChoiceBean.class);
			}
		}));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.city_edit) {

			// Built with the current list and the arguments 3 and false. Its callback overwrites
			// the label and the four region fields, and city_id takes the picker's areai value.
			com.telnezo.mall.fragment.ChoiceAddressBottomSheetFragment addressChoiceFragment = new com.telnezo.mall.fragment.ChoiceAddressBottomSheetFragment(choiceBeans, 3, false);
			addressChoiceFragment.setChoiceCheckResourceLisenter(new ChoiceAddressBottomSheetFragment.IChoiceCheckResourceLisenter() {
				@Override
				public void getAddress(String province, String city, String district, int provich, int cityi, int areai, List<AdChoiceBean> provinces, List<AdChoiceBean.City> cities, List<AdChoiceBean.City.Area> areas) {
					cityChoiceView.setText(province + "-" + city + "-" + district);
					mProvince = province;
					mCity = city;
					mArea = district;
					city_id = areai;
				}
			});
			addressChoiceFragment.show(getSupportFragmentManager(), "AddressChoiceFragment");
		} else if (id == R.id.submit) {
			// Checks run in order and only the first empty field gets an error. For example, with
			// the name filled and the phone empty, only the phone field is flagged. The region
			// check reads the label text, not mProvince.
			if (TextUtils.isEmpty(nameEdit.getText().toString())) {
				nameEdit.setError("请先输入收货人");
			} else if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
				phoneEdit.setError("请先输入手机号码");
			} else if (TextUtils.isEmpty(cityChoiceView.getText().toString())) {
				cityChoiceView.setError("请先选择所在地区");
			} else if (TextUtils.isEmpty(addressEdit.getText().toString())) {
				addressEdit.setError("请先输入详细地址");
			} else {
				submitView.setText("保存中");
				submitView.startProgress();
				// A new bean is created only when adding. When editing, the passed bean is reused,
				// so its id and other unset fields go out with the request.
				if (addressBean == null) {
					addressBean = new AddressBean();
				}
				addressBean.setProvince(mProvince);
				addressBean.setCity(mCity);
				addressBean.setDistrict(mArea);
				addressBean.setCity_id(city_id);
				addressBean.setReal_name(nameEdit.getText().toString());
				addressBean.setPhone(phoneEdit.getText().toString());
				addressBean.setDetail(addressEdit.getText().toString());
				// The switch maps to 1 for default and 0 otherwise, the same encoding initData
				// reads.
				addressBean.setIs_default(switchCompat.isChecked() ? 1 : 0);
				addressBean.setType(type);
				addHttpRequest(MallApi.createAddress(addressBean, new HttpCallback() {
					@Override
					public void onError() {
						// Shows the failure text. Once the reset animation finishes, it restores
						// the button label and clears the drawable so the form can be submitted
						// again.
						super.onError();
						submitView.setText("保存失败");
						submitView.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
							@Override
							public void onFinish() {
								submitView.setText("保存收货地址");
								submitView.clearDrawable();
							}
						});
						submitView.reset();
					}

					@Override
					public void onSuccess(int code, String msg, Data data, String resultbody, String transid) {
						// Posts refresh_address on the event bus before the success animation
						// starts.
						EventBusHelper.getDefault().post("refresh_address");
						submitView.setText("保存成功");
						submitView.setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
							@Override
							public void onFinish() {
								// The screen closes only after the button's finish animation, not
								// as soon as the response arrives.
								onBack();
							}
						});
						submitView.showProgress();
					}
				}));
			}
		} else if (id == R.id.company) {
			// Each tag branch sets type, gives the tapped view the time_bg background and
			// font_color_A text, and gives the other three grad_stork_bg and textColorPrimary. The
			// four branches differ only in which view is highlighted.
			type = 0;
			companyView.setBackground(ResourceUtil.getDrawable(R.drawable.time_bg));
			homeView.setBackground(ResourceUtil.getDrawable(R.drawable.grad_stork_bg));
			schoolView.setBackground(ResourceUtil.getDrawable(R.drawable.grad_stork_bg));
			otherView.setBackground(ResourceUtil.getDrawable(R.drawable.grad_stork_bg));

			companyView.setTextColor(ResourceUtil.getColor(R.color.font_color_A));
			homeView.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
			schoolView.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
			otherView.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
		} else if (id == R.id.home) {
			type = 1;
			homeView.setBackground(ResourceUtil.getDrawable(R.drawable.time_bg));
			companyView.setBackground(ResourceUtil.getDrawable(R.drawable.grad_stork_bg));
			schoolView.setBackground(ResourceUtil.getDrawable(R.drawable.grad_stork_bg));
			otherView.setBackground(ResourceUtil.getDrawable(R.drawable.grad_stork_bg));
			homeView.setTextColor(ResourceUtil.getColor(R.color.font_color_A));
			companyView.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
			schoolView.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
			otherView.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
		} else if (id == R.id.shool) {
			type = 2;
			schoolView.setBackground(ResourceUtil.getDrawable(R.drawable.time_bg));
			homeView.setBackground(ResourceUtil.getDrawable(R.drawable.grad_stork_bg));
			companyView.setBackground(ResourceUtil.getDrawable(R.drawable.grad_stork_bg));
			otherView.setBackground(ResourceUtil.getDrawable(R.drawable.grad_stork_bg));
			schoolView.setTextColor(ResourceUtil.getColor(R.color.font_color_A));
			homeView.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
			companyView.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
			otherView.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
		} else if (id == R.id.other) {
			type = 3;
			otherView.setBackground(ResourceUtil.getDrawable(R.drawable.time_bg));
			homeView.setBackground(ResourceUtil.getDrawable(R.drawable.grad_stork_bg));
			schoolView.setBackground(ResourceUtil.getDrawable(R.drawable.grad_stork_bg));
			companyView.setBackground(ResourceUtil.getDrawable(R.drawable.grad_stork_bg));
			otherView.setTextColor(ResourceUtil.getColor(R.color.font_color_A));
			homeView.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
			schoolView.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
			companyView.setTextColor(ResourceUtil.getColor(R.color.textColorPrimary));
		}
	}

}
