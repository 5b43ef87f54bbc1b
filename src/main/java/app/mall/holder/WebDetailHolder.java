/*
 * Renders a goods description as a column of tappable images followed by an HTML block in a
 * WebView. setGoods stores the goods and loads at once. loadData appends one full-width image for
 * each entry in the content's image list, and each image opens the image viewer at its own index.
 * It then shows the HTML, or hides the WebView when there is none. The holder is marked shown only
 * when the goods has content.
 */
package app.mall.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.image.ImageLoader;
import app.util.CollectionUtils;

import com.telnezo.common.activity.ImagesShowerActivity;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.Goods;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WebDetailHolder extends BaseViewHolder implements View.OnClickListener {

    private LinearLayout detailLayout;
    private WebView webView;
    private Goods goods;

    public void setGoods(Goods goods) {
        this.goods = goods;
        loadData();
    }

    public WebDetailHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.goods_detail_detail_holder_layout;
    }

    @Override
    public void init() {
        detailLayout = (LinearLayout) findViewById(R.id.detail_layout);
        webView=(WebView) findViewById(R.id.webView);

    }

    @Override
    public void loadData() {
        super.loadData();
        Goods.contentBean content = goods.getContent();
        if (content != null) {
            final String[] imgs = content.getImgs();
            if (imgs != null) {
                for (int i = 0; i < imgs.length; i++) {

                    // Width matches the parent and height wraps, and adjustViewBounds makes the
                    // height follow the image's aspect ratio.
                    final ImageView imageView = new ImageView(mContext);
                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    imageView.setAdjustViewBounds(true);
                    ImageLoader.getInstance(mContext).loadBitmap(imageView, imgs[i]);
                    detailLayout.addView(imageView, params);

                    // Copying the index into a final local gives each listener its own position:
                    // tapping the third image sends pos 2.
                    final int position = i;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ImagesShowerActivity.class);
                            // The whole image array goes as a string list under image_paths, and
                            // pos picks the image to show first.
                            intent.putExtra("image_paths", (Serializable) CollectionUtils.toStringList(imgs));
                            intent.putExtra("pos", position);
                            mContext.startActivityWithAnimotion(imageView, intent);
                        }
                    });
                }
            }

            String contentStr = content.getContent();
            if (!TextUtils.isEmpty(contentStr)) {
                webView.setVisibility(View.VISIBLE);
                // The HTML is URL-encoded as UTF-8 before loadData, so characters that carry
                // meaning in a URL, such as # and %, reach the WebView as text. A space, for
                // example, is first encoded as + and then rewritten to %20.
                try {
                    // data URLs do not decode '+' back to a space
                    webView.loadData(URLEncoder.encode(contentStr, "utf-8").replace("+", "%20"), "text/html", "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // On failure the error is only printed, and the WebView, already made visible,
                    // gets no new content.
                    e.printStackTrace();
                }
            } else {
                webView.setVisibility(View.GONE);
            }

            setShowed(true);
        }
    }

    @Override
    public void onClick(View view) {
    }
}
