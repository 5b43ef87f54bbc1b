/*
 * Keeps cloud-controlled config lists, keyed by type code, in a static in-memory map shared by
 * every instance, with copies in preferences for types that enable disk caching. fetchConfig
 * answers from memory, then from disk, and otherwise waits on requestConfigs. requestConfigs posts
 * the comma-joined codes, parses each returned value into a list of the type's bean class, and
 * stores it in memory and, where enabled, on disk. getList and getFirst read memory first and fall
 * back to disk without filling memory. Completion is reported through DoneCallback, and the
 * context is held weakly.
 */
package kt.cache;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.shop.kt.KTSDK;
import com.shop.kt.bean.CloudConfigType;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiConfig;

import json.JsonParser;

import kt.base.DataCallback;
import kt.exception.JsonParseException;
import kt.image.AppRequestParams;
import kt.http.Params;

import app.model.ApiResponse;
import app.model.ParamConfig;
import app.model.VersionedRandom;

import app.kt.util.HttpHeaderProvider;
import app.kt.util.ListTypeImpl;
import app.kt.util.PrefsUtils;

/**
 * 云控缓存管理
 */
public abstract class CloudConfigCache {
    /**
     * Static, so all subclasses and instances see the same entries; values are parsed lists, and a
     * null config from the server removes its key.
     */
    public static final Map<String, Object> cache = new HashMap<>();
    /**
     * Weak so the cache does not keep the context alive; every get() may return null.
     */
    public WeakReference<Context> contextRef;

    public CloudConfigCache(@Nullable Context applicationContext) {
        contextRef = new WeakReference<>(applicationContext);
    }

    /**
     * 优先使用内存缓存，其次使用磁盘缓存，都没有时向服务器请求
     */
    public void fetchConfig(CloudConfigType type, DoneCallback callback) {
        //已经有块缓存了，不需要重新加载
        if (cache.get(type.getCode()) instanceof List) {
            if (callback != null) {
                callback.onDone();
            }
        } else if (loadFromDisk(type) != null) {//内存中没有数据，但磁盘缓存不为空
            if (callback != null) {
                callback.onDone();
            }
            //异步去加载数据
            requestConfigs(null,type.getCode());
        } else {//没有数据
            requestConfigs(callback,type.getCode());
        }
    }

    /**
     * Reads memory first; on a miss it parses preferences on every call, since the disk result is
     * not put into the map, and it returns null when neither source has data.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getList(CloudConfigType type) {
        Object result = cache.get(type.getCode());
        List<T> list = null;
        if (result instanceof List) {
            list = (List<T>) result;
        }
        if (list != null) {
            return list;
        } else {
            list = loadFromDisk(type);
        }
        return list;
    }

    /**
     * Returns null when the type has no disk caching, nothing is stored, or the stored JSON fails
     * to parse as a list of the type's class.
     */
    @SuppressWarnings("unchecked")
    public final <T> List<T> loadFromDisk(CloudConfigType type) {
        if (!type.isDiskCache()) {
            return null;
        }
        //开始读取缓存
        String json = PrefsUtils.getString(contextRef.get(), type.getCode(), "");
        if (!TextUtils.isEmpty(json)) {
            List<T> result = null;
            try {
                result = (List<T>) jsonParser.fromJson(json, new ListTypeImpl(type.getClazz()));
            } catch (JsonParseException e) {
                result = null;
            }
            return result;
        }
        return null;
    }

    /**
     * 向服务器请求指定编码的云控配置，并更新内存和磁盘缓存
     */
    @SuppressWarnings("unchecked")
    public void requestConfigs(DoneCallback callback, String... codes) {
        // With no codes it returns at once and the callback is never called.
        if (codes.length == 0) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String code : codes) {
            stringBuilder.append(code);
            stringBuilder.append(",");
        }
        // Drops the trailing comma, so codes {"a", "b"} become "a,b".
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        //开始到服务器上获取缓存数据
        Params params = new AppRequestParams();
        params.put("paramCodes", stringBuilder.toString());
        params.put("appChannel", KTSDK.getInstance().getAppName());
        // onDone is called after all returned codes are processed, when the map is null, and on
        // error, unless a code throws below.
        HttpHeaderProvider.getHeaders().request(
                null,
                ApiConfig.configsUrl,
                params,
                new DataCallback<HashMap<String, ParamConfig>>(contextRef.get()) {
                    @Override
                    public void onSuccess(HashMap<String, ParamConfig> data) {
                        if (data != null) {
                            for (String code : data.keySet()) {
                                ParamConfig paramConfig = data.get(code);
                                // A null config is treated as removal: both the memory entry and
                                // the "kt_data" preference for the code are cleared.
                                if (paramConfig == null) {
                                    //取消这个数据
                                    cache.remove(code);
                                    //这里是在清空缓存
                                    Context context = contextRef.get();
                                    if (context != null) {
                                        context.getSharedPreferences("kt_data", Context.MODE_PRIVATE)
                                                .edit()
                                                .remove(code)
                                                .apply();
                                    }
                                    continue;
                                }
                                List<Object> list = paramConfig.getParamValue();
                                //数据为空时跳过
                                if (list == null || list.isEmpty()){
                                    continue;
                                }
                                //开始解析
                                //检索出对应的数据
                                CloudConfigType paramType = null;
                                for (CloudConfigType candidate : CloudConfigType.values()) {
                                    if (candidate.getCode().equals(code)) {
                                        paramType = candidate;
                                        break;
                                    }
                                }
                                // Throwing here ends processing of the remaining codes and skips
                                // onDone.
                                if (paramType == null){
                                    throw new IllegalArgumentException("\u672a\u5728 CloudConfig \u4e2d\u6307\u5b9a\u4e91\u63a7\u7684bean\u5bf9\u8c61");
                                }

                                // The raw values are serialized and reparsed so they become
                                // instances of the type's bean class; this same JSON is what gets
                                // written to disk.
                                String json = jsonParser.toJson(paramConfig.getParamValue());
                                //解析为对应bean的列表
                                List<Object> result = null;
                                try {
                                    result = (List<Object>) jsonParser.fromJson(json, new ListTypeImpl(paramType.getClazz()));
                                } catch (JsonParseException e) {
                                    result = null;
                                }
                                //再进行重设直接使用这边返回的值
                                if (result != null && !result.isEmpty()) {
                                    Object firstObj = result.get(0);
                                    // Only the first element receives the config version.
                                    if (firstObj instanceof CountCallback) {
                                        //把配置版本传给第一个元素
                                        ((CountCallback) firstObj).onCount(paramConfig.getConfigVersion());
                                    }
                                    paramConfig.setParamValue(result);
                                    //上报配置：版本更新时重新随机决定是否上报
                                    if (CloudConfigType.REPORT.getCode().equals(code)) {
                                        List<Object> paramValue = paramConfig.getParamValue();
                                        if (paramValue != null && !paramValue.isEmpty()) {
                                            Object paramObj = paramValue.get(0);
                                            if (paramObj instanceof VersionedRandom) {
                                                VersionedRandom versionedRandom = (VersionedRandom) paramObj;
                                                // Must run before cache.put below, so getFirst still
                                                // returns the previous report config for the version
                                                // comparison.
                                                VersionedRandom lastValue = getFirst(CloudConfigType.REPORT);
                                                if (lastValue == null || versionedRandom.getVersion() > lastValue.getVersion()) {
                                                    // A new draw happens only on first sight or a higher
                                                    // version; with random 0.3, isReport is true about
                                                    // 30% of the time, and it stays fixed until the
                                                    // version rises.
                                                    boolean isReport = Math.random() < versionedRandom.getRandom();
                                                    PrefsUtils.putValue(contextRef.get(), "isReport", isReport);
                                                }
                                            }
                                        }
                                    }
                                    // Disk is written only for types that enable it, so those
                                    // survive a restart through loadFromDisk.
                                    if (paramType.isDiskCache()) {
                                        //磁盘缓存
                                        PrefsUtils.putValue(contextRef.get(), code, json);
                                    }
                                    //最终把结果存起来
                                    cache.put(code, result);
                                }
                            }
                        }
                        if (callback != null) {
                            callback.onDone();
                        }
                    }

                    @Override
                    public void onError(ApiResponse error) {
                        if (callback != null) {
                            callback.onDone();
                        }
                    }
                }
        );
    }

    /**
     * One parser per instance, used both to read stored JSON and to reserialize server values.
     */
    public final JsonParser jsonParser = new JsonParser();

    /**
     * Returns the first element of getList, or null when the list is missing or empty; the caller
     * picks T, so a wrong type fails only at use.
     */
    @SuppressWarnings("unchecked")
    public <T> T getFirst(CloudConfigType type) {
        List<T> list = getList(type);
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }
}
