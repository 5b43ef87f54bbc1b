/*
 * Fills the agreement line on the Alipay-account binding screen once cloud configuration has
 * loaded. It reads the first TEXT config entry and falls back to TextBean.defaultTreaties() when
 * that entry or its treaty list is missing. It then appends one coloured, clickable span per
 * treaty after a fixed lead-in string. Each span opens its treaty's value through GoodsNavigator.
 */
package app.withdraw;

import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.shop.kt.KTSDK;
import com.shop.kt.R;
import com.shop.kt.bean.CloudConfigType;
import com.shop.kt.bean.TextBean;
import com.shop.kt.ui.withdraw.BindAlipayAliIdActivity;

import navigation.GoodsNavigator;
import kt.cache.AllCloudConfigCache;
import kt.cache.DoneCallback;
import kt.image.SpanUtils;

public class AliIdAgreement implements DoneCallback {
    public final BindAlipayAliIdActivity activity;
    public final AllCloudConfigCache configLoader;

    public AliIdAgreement(BindAlipayAliIdActivity activity, AllCloudConfigCache configLoader) {
        this.activity = activity;
        this.configLoader = configLoader;
    }

    @Override
    public void onDone() {
        // getFirst can yield null, and the fallback below makes sure the loop always has a list to
        // walk.
        TextBean textBean = (TextBean) configLoader.getFirst(CloudConfigType.TEXT);
        if (textBean == null || textBean.getTreaties() == null) {
            textBean = new TextBean();
            textBean.setTreaties(TextBean.defaultTreaties());
        }

        // setText replaces the whole content before anything is appended, so running onDone again
        // rebuilds the line instead of repeating the links.
        activity.agreementLink.setText(R.string.kt_cb_read_agree);
        for (final TextBean.TreatyBean treaty : textBean.getTreaties()) {
            // The loop variable is final so that each anonymous listener captures its own treaty;
            // every span opens the link of the treaty it was built from.
            activity.agreementLink.append(SpanUtils.buildLinkSpan(treaty.getName(), KTSDK.getInstance().getPrimaryColor(), new SpanUtils.SpanClickListener() {
                @Override
                public void onClick() {
                    GoodsNavigator.open(activity, treaty.getValue());
                }
            }));
        }
        // Without LinkMovementMethod the appended spans would only render and would not respond to
        // taps.
        activity.agreementLink.setMovementMethod(LinkMovementMethod.getInstance());
        // Returning true consumes the long press, so the view's default long-click handling does
        // not run on the agreement text.
        activity.agreementLink.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        // A transparent highlight stops a coloured flash from appearing over a span when it is
        // tapped.
        activity.agreementLink.setHighlightColor(Color.TRANSPARENT);
    }
}
