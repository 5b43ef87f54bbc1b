/*
 * Wraps a RecyclerView grid of ImageBean items in a RelativeLayout and passes adding, listing,
 * uploading and listener setup on to a HorImageListAdapter that it creates. Each constructor
 * inflates the layout first and then calls initAttrs. That order is required because initAttrs
 * looks up the RecyclerView by id. The span count and mode come from XML attributes. In mode 0 an
 * extra item with content view type 21 is added, and getData and getItemCount both leave such
 * items out of what they report.
 */
package com.telnezo.mall.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.beans.BaseBean;
import com.telnezo.common.custom.CustomGridLayoutManager;
import com.telnezo.mall.R;
import com.telnezo.mall.adapter.HorImageListAdapter;
import com.telnezo.mall.beans.ImageBean;

import java.util.ArrayList;
import java.util.List;

public class ChoiceImageView extends RelativeLayout {
    private Context context;
    private HorImageListAdapter adapter;
    private RecyclerView recyclerView;
    private CustomGridLayoutManager layoutManager;

    public ChoiceImageView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.choice_image_view_layout, this);
        initAttrs(null);
    }

    public ChoiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.choice_image_view_layout, this);
        initAttrs(attrs);
    }

    public ChoiceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.choice_image_view_layout, this);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        int spanCount = 4;
        int mode = 0;
        if (attrs != null) {
            // Attributes are read only when XML supplied them, so a view built in code keeps span
            // count 4 and mode 0. The TypedArray is recycled after its two reads, as its contract
            // requires.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ChoiceImageView);
            spanCount = typedArray.getInteger(R.styleable.ChoiceImageView_spancount, 4);
            mode = typedArray.getInteger(R.styleable.ChoiceImageView_mode, 0);
            typedArray.recycle();
        }
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The same layout manager instance is handed to both the adapter and the RecyclerView.
        layoutManager = new CustomGridLayoutManager(context, spanCount);
        adapter = new HorImageListAdapter(context, layoutManager);
        adapter.setMode(mode);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        if (mode == 0) {
            ImageBean baseBean = new ImageBean();
            baseBean.setContentViewType(21);
            adapter.add(baseBean);
        }
    }

    public void addImage(ImageBean imageBean) {
        adapter.addItem(imageBean);
    }

    public void startUpload(HorImageListAdapter.IUploadImageLisenter listener, boolean compress) {
        adapter.startUploadImage(listener, compress);
    }

    public List<ImageBean> getData() {
        List<ImageBean> data = adapter.getList();
        // Only the last item is checked, so a type-21 item anywhere else stays in the result. The
        // list must be non-empty, since an empty one makes data.get(-1) throw.
        if (data.get(data.size() - 1).getContentViewType() == 21) {
            data.remove(data.size() - 1);
        }
        return data;
    }

    //获取相册选择的图片数量
    public int getItemCount() {
        int num = 0;
        List<ImageBean> imageBeanList = adapter.getList();
        // Skips every type-21 item wherever it sits. For example, three images plus one type-21
        // item give 3.
        for (ImageBean imageBean : imageBeanList) {
            if (imageBean.getContentViewType() == 21) {
                continue;
            }
            num++;
        }
        return num;
    }

    public void setChoiceImageLisenter(HorImageListAdapter.IChocieImageViewLisenter lisenter) {
        adapter.setChocieImageViewLisenter(lisenter);
    }

    public void setData(List<String> imagelist) {
        // Each new bean gets only its path, and no type-21 item is added here, whatever the mode.
        List<ImageBean> tempList = new ArrayList<>();
        for (String url : imagelist) {
            ImageBean imageBean = new ImageBean();
            imageBean.setPath(url);
            tempList.add(imageBean);
        }
        adapter.setDatas(tempList);
    }

    public void setDeleteImageListener(HorImageListAdapter.IDeleteImageViewListener listen) {
        adapter.setDeleteImageViewListener(listen);
    }

    public void setMax(int max) {
        adapter.setMax(max);
    }

    public void setSingleMode(boolean isSingleMode) {
        adapter.setSingleMode(isSingleMode);
    }
}
