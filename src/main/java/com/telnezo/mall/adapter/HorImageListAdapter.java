/*
 * Manages a list of picked images and videos in a RecyclerView, where an entry with content view
 * type 21 acts as the add button and the other entries hold chosen paths. Tapping the add entry
 * calls IChocieImageViewLisenter, tapping an image opens ImagesShowerActivity over all real paths,
 * and the delete button removes an entry and brings the add entry back below the cap. addItem and
 * setDatas place paths ahead of the add entry and drop it once MAXCOUNT real items are present.
 * startUploadImage then goes through the entries one at a time, uploading local paths through
 * MallApi and keeping http paths unchanged, and hands the collected list to the caller.
 */
package com.telnezo.mall.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.activity.ImagesShowerActivity;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.ImageBean;
import com.telnezo.mall.custom.SpaceItemForImageChoiceDecortaion;
import com.google.android.material.imageview.ShapeableImageView;

import app.api.MallApi;
import app.http.HttpCallback;
import app.image.ImageLoader;
import app.kt.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class HorImageListAdapter extends BaseRecycleAdapter<ImageBean> {
    private IChocieImageViewLisenter chocieImageViewLisenter;

    private IDeleteImageViewListener deleteImageViewListener;

    /**
     * In single mode the list holds one entry whose path is overwritten instead of growing.
     * addItem and setDatas read mList.get(0), so the list needs an element first.
     */
    private boolean isSingleMode;

    /**
     * This is the cap on real entries. When the count reaches MAXCOUNT, the trailing add entry is
     * removed; setMax changes the cap.
     */
    private int MAXCOUNT = 5;



    /**
     * 选择模式
     */
    private int mMode;

    /**
     * This listener is attached both to the add entry's layout and to image cells. The tag set in
     * each bind identifies which entry was tapped.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object obj = v.getTag();
            if(obj != null){
                int pos = (int) obj;
                // view type 21 is the "add image" placeholder item
                if(mList.get(pos).getContentViewType() == 21){
                    if(chocieImageViewLisenter != null){
                        chocieImageViewLisenter.onAddClick(v);
                    }
                }else {
                    // pos is an adapter index. While the add entry stays last, as addItem and
                    // setDatas keep it, real items have the same index in datas. For example, with
                    // [a, b, add], tapping b gives pos 1 in both lists.
                    ArrayList<String> datas = new ArrayList<>();
                    for(ImageBean imageBean : mList){
                        if(imageBean.getContentViewType() == 21){
                            continue;
                        }
                        datas.add(imageBean.getPath());
                    }
                    // mContext must be an AbsActivity, or the cast below throws
                    // ClassCastException.
                    Intent intent = new Intent(mContext, ImagesShowerActivity.class);
                    intent.putExtra("image_paths", datas);
                    intent.putExtra("pos", pos);
                    ((AbsActivity)mContext).startActivityWithAnimotion(v, intent);
                }
            }

        }
    };


    public HorImageListAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);


    }

    public interface IChocieImageViewLisenter {
        void onAddClick(View view);
    }

    public interface IDeleteImageViewListener {
        void onDeleteCLick(View view, String path);
    }

    /**
     * In list mode the bean is inserted just before the last entry, which is the add entry. For
     * example, with MAXCOUNT 5 and [a, b, c, d, add], adding e gives six entries. size - 1 then
     * equals 5, so the add entry at index 5 is removed and reported.
     */
    public void addItem(ImageBean imageBean) {
        if (isSingleMode) {
            mList.get(0).setPath(imageBean.getPath());
            notifyDataSetChanged();
        } else {
            mList.add(mList.size() - 1, imageBean);
            notifyItemInserted(mList.size() - 2);
            if (mList.size() - 1 == MAXCOUNT) {
                mList.remove(mList.size() - 1);
                notifyItemRemoved(mList.size());
            }
        }

    }

    /**
     * Returns false here; for grid layouts the spacing is added in onAttachedToRecyclerView
     * instead.
     */
    @Override
    public boolean isNeedAddItemDecorationInParent() {
        return false;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The RecyclerView is kept, and a 10dp spacing decoration is added only when the layout
        // manager is a GridLayoutManager.
        mRecyclerView = recyclerView;
        if (layoutManager instanceof GridLayoutManager) {
            mRecyclerView.addItemDecoration(new SpaceItemForImageChoiceDecortaion(DensityUtils.dp2px(mContext, 10)));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Type 21 entries are created as AddImageViewHolder and type 0 entries as
        // ChoiceImageViewHolder, so each holder class picks its own bind.
        if (holder instanceof AddImageViewHolder) {
            ((AddImageViewHolder) holder).bind(position);
        } else if (holder instanceof ChoiceImageViewHolder) {
            ((ChoiceImageViewHolder) holder).bind(mList.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 21:
                return new AddImageViewHolder(mInflater.inflate(R.layout.add_image_item_layout, parent, false));
            case 0:
                return new ChoiceImageViewHolder(mInflater.inflate(R.layout.choice_images_item_layout, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public class AddImageViewHolder extends RecyclerView.ViewHolder {
        private View addLayout;
        private androidx.cardview.widget.CardView cardView;
        private ImageView singleImage;

        public AddImageViewHolder(@NonNull View itemView) {
            super(itemView);
            addLayout = itemView.findViewById(R.id.add_layout);
            cardView = itemView.findViewById(R.id.cardview);
            singleImage = itemView.findViewById(R.id.single_image);
            // Only addLayout receives clicks, so taps elsewhere in the add cell do nothing.
            addLayout.setOnClickListener(mOnClickListener);
        }

        public void bind(int position) {
            addLayout.setTag(position);
            // If the add entry has a path, as single mode gives it, the card is hidden and that
            // image loads into singleImage. With an empty path the card stays visible as the add
            // prompt.
            if(!TextUtils.isEmpty(mList.get(position).getPath())){
                cardView.setVisibility(View.GONE);
                ImageLoader.getInstance(mContext).loadUrl(singleImage, mList.get(position).getPath());
            }else {
                cardView.setVisibility(View.VISIBLE);
            }

        }
    }

    public class ChoiceImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ImageView delete;
        public ShapeableImageView videoCover;

        public ChoiceImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            delete = itemView.findViewById(R.id.delete);
            videoCover = itemView.findViewById(R.id.videoCoverView);
            itemView.setOnClickListener(mOnClickListener);

        }

        private boolean isVideoPath(String path){
            // A path counts as video only when it ends in the exact lowercase suffix .mp4; the
            // cover overlay then shows above the loaded image.
            return !TextUtils.isEmpty(path) && path.endsWith(".mp4");
        }

        public void bind(ImageBean imageBean, int position) {
            itemView.setTag(position);
            // Mode 1 hides the delete button so entries cannot be removed from the cell; any other
            // mode shows it.
            if(mMode ==1){
                delete.setVisibility(View.GONE);
            }else {
                delete.setVisibility(View.VISIBLE);
            }
            ImageLoader.getInstance(mContext).loadUrl(image, imageBean.getPath());
            if(isVideoPath(imageBean.getPath())){
                videoCover.setVisibility(View.VISIBLE);
            }else {
                videoCover.setVisibility(View.GONE);
            }
            // A fresh listener is set on every bind, capturing this bind's position and bean.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mList.remove(position);
                    notifyDataSetChanged();
                    // After a removal, an add entry is appended if the size equals MAXCOUNT - 1
                    // and the last entry is real. For example, with MAXCOUNT 5 and [a, b, c, d,
                    // e], deleting one leaves four real entries, so the add entry returns as the
                    // fifth.
                    if (mList.size() == MAXCOUNT -1) {
                        int lastIndex = mList.size() - 1;
                        // lastIndex drops below 0 only when MAXCOUNT is 1 and the list has just
                        // become empty.
                        if (lastIndex < 0) {
                            ImageBean lastImageBean = new ImageBean();
                            lastImageBean.setContentViewType(21);
                            mList.add(lastImageBean);
                            notifyItemInserted(lastIndex);
                        } else {
                            if (mList.get(lastIndex).getContentViewType() != 21) {
                                ImageBean lastImageBean = new ImageBean();
                                lastImageBean.setContentViewType(21);
                                mList.add(lastImageBean);
                                notifyItemInserted(lastIndex);
                            }
                        }


                    }
                    // The listener receives the removed path after the list has already been
                    // updated.
                    if(deleteImageViewListener != null){
                        deleteImageViewListener.onDeleteCLick(v, imageBean.getPath());
                    }

                }
            });

        }
    }


    public void setChocieImageViewLisenter(IChocieImageViewLisenter chocieImageViewLisenter) {
        this.chocieImageViewLisenter = chocieImageViewLisenter;
    }

    /**
     * In single mode only the first path of datas is used. In list mode the real entries are
     * replaced by datas, and one add entry is kept or restored at the end.
     */
    public void setDatas(List<ImageBean> datas) {
        if (isSingleMode) {
            mList.get(0).setPath(datas.get(0).getPath());
            notifyDataSetChanged();
        } else {
            // This flag records that the list ended with a real entry, meaning the add entry had
            // been dropped at the cap and must come back. An empty list gets no add entry.
            boolean hadNoPlaceholder = !mList.isEmpty() && mList.get(mList.size() - 1).getContentViewType() != 21;
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getContentViewType() != 21) {
                    mList.remove(i);
                    // Stepping i back after a removal makes the entry that shifted into slot i get
                    // checked too.
                    i--;
                }
            }
            if (hadNoPlaceholder) {
                ImageBean addBean = new ImageBean();
                addBean.setContentViewType(21);
                mList.add(addBean);
            }
            // When entries remain, they are only the add entry, so datas go in front of it;
            // otherwise datas fill the empty list.
            if(mList.size() > 0){
                mList.addAll(0, datas);
            }else {
                mList.addAll(datas);
            }
            // For example, with MAXCOUNT 5, five paths plus the add entry give size 6, so the add
            // entry is dropped.
            if (mList.size() - 1 == MAXCOUNT) {
                mList.remove(mList.size() - 1);
            }
            notifyDataSetChanged();
        }

    }

    public void setDeleteImageViewListener(IDeleteImageViewListener deleteImageViewListener) {
        this.deleteImageViewListener = deleteImageViewListener;
    }

    /**
     * Only later addItem, setDatas and delete checks use the new cap; entries already in the list
     * are not trimmed.
     */
    public void setMax(int max){
        this.MAXCOUNT = max;
    }

    /**
     * 设置模式
     * @param mode
     */
    public void setMode(int mode){
        this.mMode = mode;
    }

    /**
     * Single mode writes through mList.get(0), so the list needs an entry before addItem or
     * setDatas run in this mode.
     */
    public void setSingleMode(boolean isSingleMode) {
        this.isSingleMode = isSingleMode;
    }


    public interface IUploadImageLisenter{
        void onDone(List<String> paths);
    }

    public void startUploadImage(IUploadImageLisenter iUploadImageLisenter, boolean showDialog){
        // Only entries that are not type 21 count toward the total shown as current/total in the
        // dialog.
        int reallyImageCount = 0;
        for(ImageBean imageBean : mList){
            if(imageBean.getContentViewType() != 21){
                reallyImageCount++;
            }
        }
        AlertDialog mAlertDialog = null;
        if(showDialog){
            mAlertDialog = DialogUitl.createLoadingDialog(mContext, "正在上传图片  1/" + reallyImageCount);
            mAlertDialog.show();
        }

        List<String> returnPaths = new ArrayList<>();
        // uploadImage reads mList at current - 1, so the real entries must fill the first
        // reallyImageCount slots, as they do while the add entry stays last.
        uploadImage(mAlertDialog,1, reallyImageCount, returnPaths, iUploadImageLisenter);
    }

    /**
     * Each call handles one entry and moves to current + 1 only after that entry finishes. Uploads
     * therefore run one at a time in list order, and onDone fires after the entry where current
     * equals total.
     */
    private void uploadImage(AlertDialog dialog, int current, int total, List<String> returnPaths, IUploadImageLisenter iUploadImageLisenter){
        if(dialog != null){
            ((TextView)dialog.findViewById(R.id.text)).setText("正在上传图片  " + current + "/" + total);
        }
        String imagePath = mList.get(current - 1).getPath();

        // A path starting with http is taken as already uploaded and added to returnPaths without
        // a request.
        if(imagePath.startsWith("http")){
            returnPaths.add(imagePath);
            if(current == total){
                if(dialog != null){
                    dialog.dismiss();
                }
                iUploadImageLisenter.onDone(returnPaths);
            }else{
                uploadImage(dialog, current + 1, total, returnPaths, iUploadImageLisenter);
            }
        }else {
            // The request is registered through addHttpRequest, so mContext must be an AbsActivity
            // here as well.
            Callback.Cancelable cancelable = MallApi.uploadImage(imagePath, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, Data info, String result, String obj) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A missing or null path field adds nothing, and a JSON parse error is
                        // only logged. In both cases the chain continues, so returnPaths can be
                        // shorter than total.
                        if (!jsonObject.isNull("path")) {
                            String path = jsonObject.getString("path");
                            returnPaths.add(path);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(current == total){
                        if(dialog != null){
                            dialog.dismiss();
                        }
                        iUploadImageLisenter.onDone(returnPaths);
                    }else{
                        uploadImage(dialog, current + 1, total, returnPaths, iUploadImageLisenter);
                    }
                }

                @Override
                public void onError() {
                    super.onError();
                    if(dialog != null){
                        dialog.dismiss();
                    }
                }
            });
            ((AbsActivity)mContext).addHttpRequest(cancelable);
        }


    }
}
