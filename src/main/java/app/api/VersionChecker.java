/*
 * Asks the server for the version record of the running app's package and reports it to a
 * caller-supplied listener. checkVersion can show a loading dialog, then sends a POST through
 * HttpRequest with the package name as its one parameter. It converts the first element of the
 * reply's "datas" array into a VersionProp and passes it on; each failure path passes null
 * instead. Dismissing the dialog cancels the request.
 */
package app.api;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.beans.VersionProp;
import com.telnezo.mall.http.IInterFace;
import com.telnezo.mall.http.LogicBaseJSONObjectListener;
import com.telnezo.mall.http.PostRequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

import config.AppConfig;
import util.JsonUtils;

public class VersionChecker {


    private Context context;
    private String postUrl;
    /**
     * Kept across calls and set only when checkVersion is asked to show a dialog.
     */
    private AlertDialog dialog;

    /**
     * Private so that instances come from create, which returns null for a null context.
     */
    private VersionChecker(Context context) {
        this.context = context;
        // The endpoint is fixed at construction from the AppConfig base URL and API path, plus
        // "/post".
        this.postUrl = (AppConfig.BASE_URL + AppConfig.API_PATH + "/post");

    }

    public static VersionChecker create(Context context) {
        if (context == null) {
            return null;
        }
        return new VersionChecker(context);
    }

    /**
     * Returns the request handle so the caller can abort. A cancelled request calls no listener
     * method, so in that case the listener hears nothing.
     */
    public Callback.Cancelable checkVersion(final boolean showDialog, final IInterFace.IGetJungeUpdateLisenter listener) {
        if (showDialog){
            dialog=  DialogUitl.createLoadingDialog(this.context, "检查更新中...");
            dialog.show();
        }
        PostRequestParams params = new PostRequestParams();
        params.setPacketname(CommonAppContext.sInstance.getPackageName());
        HttpRequest request = new HttpRequest("xxtx_wc",
                "versionPropWebService", "selectVersionProp", params);
        request.setMethod(HttpRequest.METHOD_POST);
        request.setUrl(this.postUrl);

        request.requestJsonObject(new LogicBaseJSONObjectListener() {
            @Override
            public void onSuccess(JSONObject result) {
                if (showDialog) {
                    // Cancelling the dialog also fires the dismiss listener set below, which calls
                    // cancel on this already answered request.
                    dialog.cancel();
                }
                if (result == null)
                {
                    if (listener != null) {
                        listener.getResult(null);
                    }
                    return;
                }
                try
                {
                    // Only the first entry of "datas" is used. An empty array or a JSON error
                    // reports null.
                    JSONArray versionPross = result.getJSONArray("datas");
                    if (versionPross.length() > 0)
                    {
                        JSONObject versionPro = versionPross.getJSONObject(0);
                        VersionProp versionProp = JsonUtils.fromJson(versionPro.toString(), VersionProp.class);
                        if (listener != null) {
                            listener.getResult(versionProp);
                        }
                    }else {
                        if (listener != null) {
                            listener.getResult(null);
                        }
                    }
                }
                catch (JSONException e)
                {
                e.printStackTrace();
                    if (listener != null) {
                        listener.getResult(null);
                    }
                }
            }

            // Transport failures close the dialog and report null to the listener.
            @Override
            public void onFailure(Throwable e, String msg)
            {
                if (showDialog) {
                    dialog.cancel();
                }
                if (listener != null) {
                    listener.getResult(null);
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading)
            {
            }

            @Override
            public void resSuccessFailure(String msg)
            {
                // Shows the server's message as a long toast before reporting null.
                Toast.makeText(context,msg,Toast.LENGTH_LONG).show();
                if (showDialog) {
                    dialog.cancel();
                }
                if (listener != null) {
                    listener.getResult(null);
                }
            }
        });
        // Set after the request is sent, so that request.getCancelable() already holds the handle
        // the dismiss listener cancels.
        if (dialog != null) {
            dialog.setCancelable(true);
            // The back key may dismiss the dialog but a touch outside it may not; either dismissal
            // cancels the request.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    request.getCancelable().cancel();

                }

            });
        }
        return request.getCancelable();
    }
}
