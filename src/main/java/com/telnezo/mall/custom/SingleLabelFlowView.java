/*
 * Shows a title above a wrapping row of tappable labels, one for each LabelBaseChoiceBean, and
 * keeps each bean's select flag in step with its label's background and text colour. setList
 * builds the labels in list order, so child i of the flow layout stands for bean i, and the
 * clearing and select-all methods rely on that index match. In single-choice mode a tap moves the
 * one selection and reports it through the click listener. In multi-choice mode taps toggle items,
 * an "all" bean clears the others and an "add" bean only calls the add listener. getSelect reads
 * the flags back.
 */
package com.telnezo.mall.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnezo.common.custom.FlowLayout;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.LabelBaseChoiceBean;

import java.util.ArrayList;
import java.util.List;

import app.kt.util.DensityUtils;
import app.util.ResourceUtil;

public class SingleLabelFlowView extends LinearLayout   {
    private Context context;
    private FlowLayout flowLayout;
    /**
     * This is the same list object the caller passed to setList, so taps change the caller's beans
     * directly.
     */
    private List<LabelBaseChoiceBean> choices;
    /**
     * This is read on each tap rather than when the labels are built, so changing the mode affects
     * labels that already exist.
     */
    private boolean singleChoice=false;
    /**
     * This is also read at tap time. When it is false every tap is ignored, but selectAll and
     * deselectAllItems still work when called directly.
     */
    private boolean canClick=true;
    private TextView titleView;
    private IAddLisenter addListener;
    private IClickLisenter clickListener;

    public interface IAddLisenter{
        void add();
    }

    public interface IClickLisenter{
        void click(LabelBaseChoiceBean bean);
    }


    public SingleLabelFlowView(Context context) {
        super(context);
        this.context=context;
        initView();
    }

    public SingleLabelFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView();
    }

    public SingleLabelFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initView();
    }

    /**
     * Runs from each constructor and inflates into this view as the root, so the flow layout and
     * title exist before setList is called.
     */
    private void initView(){
        View view= LayoutInflater.from(context).inflate(R.layout.pcg_single_flow_selection_view,this);
        flowLayout =view.findViewById(R.id.flow_single_selection);
        titleView=view.findViewById(R.id.title);
    }

    public void setAddLisenter(IAddLisenter addListener){
        this.addListener=addListener;
    }

    public void setClickLisenter(IClickLisenter clickListener){
        this.clickListener=clickListener;
    }

    public void setIsCanClick(boolean canClick){
        this.canClick=canClick;
    }

    //单选：清空其他已选择项的样式
    private void clearSelected(){
        if(choices==null){
            return;
        }
        // Each selected bean is reset to unselected and its label gets the plain style. The flag
        // and the style both sit inside the child-count check, so a bean whose index is past the
        // last child keeps its flag.
        for (int i = 0; i < choices.size(); i++) {
            if(choices.get(i).isSelect()){
                if(i<flowLayout.getChildCount()){
                    View childView = flowLayout.getChildAt(i);//取出子view
                    if (childView != null&&childView instanceof HangyeLabelView){
                        HangyeLabelView childViewItem = (HangyeLabelView) childView;
                        childViewItem.getRootView().setBackground(ResourceUtil.getDrawable(R.drawable.pcg_hangye_label_shape_bg));
                        childViewItem.getName().setTextColor(ResourceUtil.getColor(R.color.lable_dialog_text));
                    }
                    choices.get(i).setSelect(false);//取消以前状态
                }
            }
        }
    }

    // 取消“全部”项的已选择状态
    public void deselectAllItems(){
        if(choices==null){
            return;
        }
        // Only beans flagged isAll are touched, and each is set to unselected whether or not it
        // was selected. All other beans keep their state.
        for (int i = 0; i < choices.size(); i++) {
            if(choices.get(i).isAll()){
                if(i<flowLayout.getChildCount()){
                    View childView = flowLayout.getChildAt(i);//取出子view
                    if (childView != null&&childView instanceof HangyeLabelView){
                        HangyeLabelView childViewItem = (HangyeLabelView) childView;
                        childViewItem.getRootView().setBackground(ResourceUtil.getDrawable(R.drawable.pcg_hangye_label_shape_bg));
                        childViewItem.getName().setTextColor(ResourceUtil.getColor(R.color.lable_dialog_text));
                    }
                    choices.get(i).setSelect(false);//取消以前状态
                }
            }
        }
    }

    //选择全部的情况，其他项全部取消已选择状态
    public void selectAll(){
        if(choices==null){
            return;
        }
        // In one pass, isAll beans get the selected style and flag, and every other selected bean
        // is cleared. If there are two isAll beans, both end up selected.
        for (int i = 0; i < choices.size(); i++) {
            if(choices.get(i).isAll()){
                if(i<flowLayout.getChildCount()){
                    View childView = flowLayout.getChildAt(i);//取出子view
                    if (childView != null&&childView instanceof HangyeLabelView){
                        HangyeLabelView childViewItem = (HangyeLabelView) childView;
                        childViewItem.getRootView().setBackground(ResourceUtil.getDrawable(R.drawable.pcg_hangye_label_shape_bg_select2));
                        childViewItem.getName().setTextColor(ResourceUtil.getColor(R.color.font_color_A));
                    }
                    choices.get(i).setSelect(true);//选中标志进行影响
                }
            }else{
                if(choices.get(i).isSelect()){
                    if(i<flowLayout.getChildCount()){
                        View childView = flowLayout.getChildAt(i);//取出子view
                        if (childView != null&&childView instanceof HangyeLabelView){
                            HangyeLabelView childViewItem = (HangyeLabelView) childView;
                            childViewItem.getRootView().setBackground(ResourceUtil.getDrawable(R.drawable.pcg_hangye_label_shape_bg));
                            childViewItem.getName().setTextColor(ResourceUtil.getColor(R.color.lable_dialog_text));
                        }
                        choices.get(i).setSelect(false);//取消以前状态
                    }
                }
            }
        }
    }

    //获取所有已选择的数据
    public List<LabelBaseChoiceBean> getSelect(){
        // Returns a new list of the same bean objects, in list order. For example, flags true,
        // false, true give beans 0 and 2. choices is iterated directly, so setList must have been
        // given a non-null list first.
        List<LabelBaseChoiceBean> choiceList=new ArrayList<>();
        for (LabelBaseChoiceBean labelBaseChoiceBean : choices) {
            if(labelBaseChoiceBean.isSelect()){
                choiceList.add(labelBaseChoiceBean);
            }
        }
        return choiceList;
    }

    //get标题控件
    public TextView getTitleView(){
        return titleView;
    }

    //设置是否单选
    public void setSingleChoice(boolean singleChoice){
        this.singleChoice=singleChoice;
    }

    //设置数据源，根据数据源进行绘制View
    public void setList(List<LabelBaseChoiceBean> choices){
        this.choices=new ArrayList<>();
        // The caller's list is kept, not a copy. A null list returns early and leaves the previous
        // labels on screen.
        this.choices =choices;
        if(this.choices ==null){
            return;
        }
        //绘制View
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 8dp converted to pixels, used for the top, right and bottom margins. There is no left
        // margin, so neighbouring labels sit 8dp apart.
        int y= DensityUtils.dipToPx(context,8);
        margin.setMargins(0,y,y,y);
        // Old labels are removed so child indices restart at 0 and match the bean indices again.
        flowLayout.removeAllViews();
        for (LabelBaseChoiceBean bean : this.choices) {
            HangyeLabelView label=new HangyeLabelView(context);
            label.getName().setText(bean.getName());
            // The starting look comes from each bean's current flag, so beans that arrive selected
            // are shown as selected.
            if(bean.isSelect()){
                label.getRootView().setBackground(ResourceUtil.getDrawable(R.drawable.pcg_hangye_label_shape_bg_select2));
                label.getName().setTextColor(ResourceUtil.getColor(R.color.font_color_A));
            }else {
                label.getRootView().setBackground(ResourceUtil.getDrawable(R.drawable.pcg_hangye_label_shape_bg));
                label.getName().setTextColor(ResourceUtil.getColor(R.color.lable_dialog_text));
            }
            flowLayout.addView(label,margin);
            // The listener captures this bean and label, so it restyles only its own label
            // directly. Other labels are changed through the index-based methods.
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!canClick){
                        return;
                    }
                    //如果是单选，那么清空其他已选择项
                    if(singleChoice){
                        // Tapping the bean that is already selected does nothing and does not call
                        // the click listener. isAll and isAdd get no special handling in this
                        // mode.
                        if(bean.isSelect()){
                            return;
                        }
                        // This runs while the tapped bean is still unselected, so it clears the
                        // previous choice but not the new one.
                        clearSelected();
                        bean.setSelect(true);
                        label.getRootView().setBackground(ResourceUtil.getDrawable(R.drawable.pcg_hangye_label_shape_bg_select2));
                        label.getName().setTextColor(ResourceUtil.getColor(R.color.font_color_A));
                        // The click listener is called only in single-choice mode. Multi-choice
                        // taps never reach it.
                        if(clickListener!=null){
                            clickListener.click(bean);
                        }
                    }else{
                        //如果不是单选，点击已选中项进行取消
                        if(bean.isSelect()){
                            //全部项和添加项无法通过这种情况进行取消
                            if(bean.isAll()||bean.isAdd()){
                                return;
                            }
                            // Unselecting a normal item can leave nothing selected at all, because
                            // nothing reselects the all item.
                            bean.setSelect(false);//取消选中标志
                            label.getRootView().setBackground(ResourceUtil.getDrawable(R.drawable.pcg_hangye_label_shape_bg));
                            label.getName().setTextColor(ResourceUtil.getColor(R.color.lable_dialog_text));
                        }else{
                            //选择全部
                            if(bean.isAll()){
                                // This bean is itself an isAll bean, so selectAll marks it
                                // selected as well as clearing every other selection.
                                selectAll();
                                //选择添加
                            }else if(bean.isAdd()){
                                // The add bean is never marked selected here; the add listener is
                                // only notified.
                                if(addListener!=null){
                                    addListener.add();
                                }
                            }else{
                                //多选情况的全部和添加单独处理
                                bean.setSelect(true);//选中进行标志
                                // After a normal item is selected, every isAll bean is cleared. A
                                // tap therefore never leaves an all item selected next to the item
                                // just chosen.
                                label.getRootView().setBackground(ResourceUtil.getDrawable(R.drawable.pcg_hangye_label_shape_bg_select2));
                                label.getName().setTextColor(ResourceUtil.getColor(R.color.font_color_A));
                                //取消已经选择全部的选项
                                deselectAllItems();
                            }
                        }
                    }
                }
            });
        }
    }
}
