/*
 * Uploads one local file to the server's upload endpoint as a multipart POST through xUtils. It
 * then hands the server's raw reply, or null on failure, to a listener.
 */
package com.telnezo.mall.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import config.AppConfig;
import app.util.ToastUtils;

import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.http.body.MultipartBody;
import org.xutils.http.body.RequestBody;
import org.xutils.x;

/**
 * 上传的方法抽出来封装成工具
 */

public class UploadUtils {
    /**
     * Built once when the class loads, from the configured host and API prefix plus /upload.
     */
    private static String uploadUrl= AppConfig.SERVER_HOST+AppConfig.API_PREFIX+"/upload";
    public static Callback.Cancelable upload(String path, uploadFileLisenter listener) {
        final RequestParams params = new RequestParams(uploadUrl);
        //上传的文件
        File file=new File(path);
        params.setAsJsonContent(true);
        //设置请求体
        List<KeyValue> list= new ArrayList<KeyValue>();
        // The file goes into the body under the form field name file, and the multipart body is
        // encoded as UTF-8.
        list.add(new KeyValue("file",file));
        RequestBody body=new MultipartBody(list,"UTF-8");
        params.setRequestBody(body);
        Callback.Cancelable cancelable=x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (listener!=null){
                        listener.getServerPath(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any error shows a toast and passes null to the listener, so callers must treat
                // null as a failed upload; a cancelled request reports nothing.
                ToastUtils.showMessage("上传失败");
                if (listener!=null){
                    listener.getServerPath(null);
                }

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
        // Returned so that the caller can cancel the upload while it is running.
        return cancelable;
    }

    public interface uploadFileLisenter{
        void getServerPath(String path);
    }
}
