/*
 * Lets a merchant build a new shipping template and submit it to the server. main() wires the
 * views and seeds the two item lists. The city list is fetched once the enter animation ends and
 * is pushed into both adapters. Each click handler writes the user's choices into the shared
 * ShipDetailBean. On save, the name, the charged regions and the free-shipping rules are copied
 * from the form and adapters into that bean and sent with MallApi.createShipping; success posts a
 * refresh event on EventBus and closes the screen.
 */
package com.telnezo.mall.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.custom.CustomLinearLayoutManager;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.ShipBaoyouItemAdapter;
import com.telnezo.mall.adapter.ShipItemAdapter;
import com.telnezo.mall.beans.AdChoiceBean;
import com.telnezo.mall.beans.ShipDetailBean;
import com.telnezo.mall.fragment.ChoiceAddressBottomSheetFragment;
import com.telnezo.mall.fragment.SingleChoiceItemFragment;

import app.api.MallApi;
import app.http.HttpCallback;
import app.image.OrderActionHelper;
import util.JsonUtils;
import app.util.ToastUtils;
import app.util.TransitionHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EditShipActivity extends AbsActivity implements View.OnClickListener {
  private Toolbar toolbar;
  /**
   * City tree parsed from MallApi.getCityList. It stays null until one of those requests succeeds,
   * which is why the no-delivery click handler checks it and fetches on demand.
   */
  private List<AdChoiceBean> choiceBeans;
  private ShipItemAdapter shipItemAdapter;
  private ShipBaoyouItemAdapter baoyouItemAdapter;
  private RecyclerView postageRecyleView,baoyouRecycleView;
  private EditText nameEdit;
  private TextView typeView,noPostAgeView;
  private RadioGroup baoyouRg;
  /**
   * Labels for the billing-type picker. Their positions line up with the type codes 0, 1 and 2
   * that onChoiceText writes into detailBean.
   */
  private List<String> typs=new ArrayList<>();
  /**
   * Template under edit. main() creates it, the listeners fill it piece by piece, and the save
   * handler sends it to the server.
   */
  private ShipDetailBean detailBean;

  @Override
  public int getLayoutId() {
    return R.layout.edit_ship_activity_layout;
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

  @SuppressLint("ResourceType")
  @Override
  public void main() {
    toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    postageRecyleView=findViewById(R.id.shipitem_recyleView);
    baoyouRecycleView=findViewById(R.id.baoyou_recyleView);
    nameEdit=findViewById(R.id.name_edit);
    typeView=findViewById(R.id.type_value);
    noPostAgeView=findViewById(R.id.nopostage_value);
    baoyouRg=findViewById(R.id.baoyou_rg);

    findViewById(R.id.choice_type_layout).setOnClickListener(this);
    findViewById(R.id.add_shipitem).setOnClickListener(this);
    findViewById(R.id.add_baoyouitem).setOnClickListener(this);
    findViewById(R.id.choice_nopostage_layout1).setOnClickListener(this);
    findViewById(R.id.save).setOnClickListener(this);

    // This listener runs on a check change, after main() has created detailBean further down.
    // baoyou_on sets appoint to 1 and shows the free-shipping rule block; any other button sets 0
    // and hides it.
    baoyouRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (i==R.id.baoyou_on){
          findViewById(R.id.baoyou_layout).setVisibility(View.VISIBLE);
          detailBean.setAppoint(1);
        }else {
          findViewById(R.id.baoyou_layout).setVisibility(View.GONE);
          detailBean.setAppoint(0);
        }
      }
    });

    shipItemAdapter=new ShipItemAdapter(mContext);
    baoyouItemAdapter=new ShipBaoyouItemAdapter(mContext);
    postageRecyleView.setLayoutManager(new CustomLinearLayoutManager(mContext));
    postageRecyleView.setAdapter(shipItemAdapter);
    // choiceBeans is still null at this point. The adapters get the real list later, when
    // initSysCitys or the city-picker click handler finishes loading it.
    shipItemAdapter.setChoiceBeans(choiceBeans);
    baoyouItemAdapter.setChoiceBeans(choiceBeans);
    baoyouRecycleView.setLayoutManager(new CustomLinearLayoutManager(mContext));
    baoyouRecycleView.setAdapter(baoyouItemAdapter);
    detailBean=new ShipDetailBean();
    // The charged-region list starts with one blank RegionBean, so the form opens with a single
    // row to fill. The free-shipping list starts empty.
    List<ShipDetailBean.RegionBean> datas=new ArrayList<>();
    datas.add(new ShipDetailBean.RegionBean());
    shipItemAdapter.setList(datas);
    baoyouItemAdapter.setList(new ArrayList<>());
    // Index 0, 1 and 2 stand for billing by piece count, by weight and by volume, matching the
    // codes set in onChoiceText.
    typs.add("按件数");
    typs.add("按重量");
    typs.add("按体积");
  }

  @Override
  public void onAnitionEnd() {
    // Cities are first requested once the enter animation ends. If that request has not succeeded
    // by the time the user opens the city picker, the click handler issues its own request.
    initSysCitys();
  }

  private void initSysCitys() {
    addHttpRequest(MallApi.getCityList(new HttpCallback() {
      @Override
      public void onSuccess(int code, String msg, Data data, String result, String extra) {
        // Replaces the field and hands the list to both adapters again, because in main() they
        // only received null.
        choiceBeans= JsonUtils.parseList(result,AdChoiceBean.class);
        shipItemAdapter.setChoiceBeans(choiceBeans);
        baoyouItemAdapter.setChoiceBeans(choiceBeans);
      }
    }));
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.save) {
        // Only the template name is validated here; the regions and free rules are sent exactly as
        // the adapters hold them.
        if (TextUtils.isEmpty(nameEdit.getText().toString())){
          ToastUtils.showMessage("请先输入模板名称");
        }else {
          detailBean.setName(nameEdit.getText().toString());
          // Rows are read from the adapters only at save time and attached to detailBean together
          // with the name.
          List<ShipDetailBean.RegionBean> datas=shipItemAdapter.getDatas();
          List<ShipDetailBean.FreeBean> frees=baoyouItemAdapter.getDatas();
          detailBean.setFree(frees);
          detailBean.setRegion(datas);

          addHttpRequest(MallApi.createShipping(detailBean, new HttpCallback() {
            @Override
            public boolean showLoadingDialog() {
              return true;
            }

            @Override
            public Dialog createLoadingDialog() {
              return DialogUitl.createLoadingDialog(mContext,"提交中...");
            }

            @Override
            public void onSuccess(int code, String msg, Data data, String result, String extra) {
              ToastUtils.showMessage("新增成功");
              // Broadcasts the string refresh_mershiplist on the default EventBus before onBack()
              // leaves the screen.
              EventBus.getDefault().post("refresh_mershiplist");
              onBack();
            }
          }));
        }
    } else if (id == R.id.choice_type_layout) {
        OrderActionHelper.getInstance(mContext).showSingleChoice(mContext, typs, true, new  SingleChoiceItemFragment.ISingleChoiceLisenter() {
          @Override
          public void onChoiceText(String txt) {
            typeView.setText(txt);
            // Maps the picked label to a type code. For example, picking the weight label gives 1,
            // and any text that is neither the piece nor the weight label falls through to 2. Both
            // adapters then receive the same code.
            if (txt.equals("按件数")){
              detailBean.setType(0);
            }else  if (txt.equals("按重量")){
              detailBean.setType(1);
            }else {
              detailBean.setType(2);
            }
            shipItemAdapter.setType(detailBean.getType());
            baoyouItemAdapter.setType(detailBean.getType());
          }
        });
    } else if (id == R.id.add_shipitem) {
        shipItemAdapter.add();
    } else if (id == R.id.add_baoyouitem) {
       baoyouItemAdapter.add();
    } else if (id == R.id.choice_nopostage_layout1) {
        //选择城市
        if (choiceBeans==null){
          // When the cities are not cached yet, they are fetched with a loading dialog and the
          // picker opens only inside onSuccess. The else branch opens it straight away with the
          // cached list.
          addHttpRequest(MallApi.getCityList(new HttpCallback() {

            @Override
            public Dialog createLoadingDialog(){
              return DialogUitl.createLoadingDialog(mContext,"请稍候...");
            }
            @Override
            public void onSuccess(int code, String msg, Data data, String result, String extra) {
              choiceBeans= JsonUtils.parseList(result,AdChoiceBean.class);
              shipItemAdapter.setChoiceBeans(choiceBeans);
              baoyouItemAdapter.setChoiceBeans(choiceBeans);

              // The picker gets a new CopyOnWriteArrayList holding the same AdChoiceBean objects,
              // so adding to or removing from its list leaves choiceBeans unchanged.
              ChoiceAddressBottomSheetFragment fragment = new ChoiceAddressBottomSheetFragment(new CopyOnWriteArrayList<>(choiceBeans), 1, true);
              fragment.setChoiceCheckResourceLisenter(new ChoiceAddressBottomSheetFragment.IChoiceCheckResourceLisenter() {
                @Override
                public void getAddress(String s, String s1, String s2, int provinceId, int cityId, int districtId, List<AdChoiceBean> mulitProvinceIds, List<AdChoiceBean.City> mulitCityIds, List<AdChoiceBean.City.Area>  mulitAreaIds) {
                  // Only the selected cities are kept; the provinces and areas passed in are
                  // ignored. Example: picking three cities gives ids of size 3, the label 已选择3个城市
                  // and undelivery 1, while picking none gives 请设置 and undelivery 0.
                  List<Integer> ids=new ArrayList<>();
                  for (AdChoiceBean.City city:mulitCityIds) {
                    ids.add(city.getCity_id());
                  }
                  ShipDetailBean.UndelivesBean undelivesBean=new ShipDetailBean.UndelivesBean();
                  undelivesBean.setCity_id(ids);
                  detailBean.setUndelives(undelivesBean);
                  if (ids.size()>0){
                    noPostAgeView.setText("已选择"+ids.size()+"个城市");
                    detailBean.setUndelivery(1);
                  }else{
                    noPostAgeView.setText("请设置");
                    detailBean.setUndelivery(0);
                  }
                }
              });
              // mContext is cast to AbsActivity to reach its support FragmentManager for showing
              // the bottom sheet.
              fragment.show(((AbsActivity)mContext).getSupportFragmentManager(), "AddressChoiceFragment");
            }

            @Override
            public boolean showLoadingDialog() {
              return true;
            }
          }));
        }else {
          // Same picker and selection handling as in the loading branch above, run directly
          // because choiceBeans is already cached.
          ChoiceAddressBottomSheetFragment fragment = new ChoiceAddressBottomSheetFragment(new CopyOnWriteArrayList<>(choiceBeans), 1, true);
          fragment.setChoiceCheckResourceLisenter(new ChoiceAddressBottomSheetFragment.IChoiceCheckResourceLisenter() {
            @Override
            public void getAddress(String s, String s1, String s2, int provinceId, int cityId, int districtId, List<AdChoiceBean> mulitProvinceIds, List<AdChoiceBean.City> mulitCityIds, List<AdChoiceBean.City.Area>  mulitAreaIds) {
              List<Integer> ids=new ArrayList<>();
              for (AdChoiceBean.City city:mulitCityIds) {
                ids.add(city.getCity_id());
              }


              ShipDetailBean.UndelivesBean undelivesBean=new ShipDetailBean.UndelivesBean();
              undelivesBean.setCity_id(ids);
              detailBean.setUndelives(undelivesBean);
              if (ids.size()>0){
                noPostAgeView.setText("已选择"+ids.size()+"个城市");
                detailBean.setUndelivery(1);
              }else{
                noPostAgeView.setText("请设置");
                detailBean.setUndelivery(0);
              }
            }
          });
          fragment.show(((AbsActivity)mContext).getSupportFragmentManager(), "AddressChoiceFragment");
        }
    }
  }
}
