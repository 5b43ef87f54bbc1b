/*
 * A lazily created singleton that wraps IBXSdk setup in two steps. initApplication registers the
 * Application and turns on the SDK's debug mode and log output. startSdk then initializes the SDK
 * with the channel id, token and publish id and starts it on the given activity.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;

import com.aiyingli.ibxmodule.IBXSdk;

public class IbxAdManager {
    public static  IbxAdManager instance;
    /**
     * Not synchronized: the first caller creates the instance and later callers get that same one.
     */
    public static IbxAdManager getInstance(){
        if (instance==null){
            instance=new IbxAdManager();
        }

        return instance;
    }

    /**
     * init is given IBXSdk.getApplication(), so initApplication should run before this.
     */
    public void startSdk(Activity activity,String channelId,String token,String publishId) {
        IBXSdk.getInstance()
                .init(IBXSdk.getApplication(), channelId, token, publishId)//初始化
                .start(activity);                                            //start启动
    }
    public void initApplication(Application application){
        IBXSdk.getInstance().initApplication(application);   //初始化Application
        IBXSdk.getInstance().setDebug(true);           //是否是测试模式
        IBXSdk.getInstance().showLog(true);       //是否显示log
    }

}
