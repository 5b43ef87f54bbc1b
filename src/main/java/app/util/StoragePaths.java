/*
 * Resolves directory paths on shared external storage and in the app's external cache and files
 * areas. It creates each directory when it is missing and returns its absolute path. Every path
 * method first checks that external storage is mounted. When it is not, getFilesPath returns null
 * without a toast, and the other path methods post a short toast on the main thread and return
 * null. getInstance creates the single instance lazily; the constructor fills the static context
 * and package name from CommonAppContext.sInstance, so getContext returns null until getInstance
 * has run.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.telnezo.common.CommonAppContext;

import java.io.File;

/**
 * 存储路径管理类
 * 提供应用程序各类存储目录的管理功能，包括外部存储中的各种特定目录路径获取
 * 支持SD卡存在时获取相应的存储路径，处理存储不可用的情况并提供适当的错误提示
 */
public class StoragePaths {

  /**
   * 上下文对象
   */
  private static Context context;
  /**
   * 应用包名
   */
  private static String packageName;
  /**
   * 存储路径管理类的单例实例
   */
  private static StoragePaths instance = null;

  /**
   * 获取存储路径管理类的单例实例
   *
   * @return StoragePaths的单例实例，如果不存在则创建新的实例
   */
  public static synchronized StoragePaths getInstance() {
    // Creation happens under the class lock, so concurrent first calls build one instance;
    // CommonAppContext.sInstance must already be set, or the constructor throws on getPackageName.
    if (instance == null) {
      instance = new StoragePaths();
    }
    return instance;
  }

  /**
   * 获取上下文对象
   *
   * @return 返回应用上下文
   */
  public static Context getContext() {
    // Only the constructor sets this static field; the toasts read it through this method.
    return context;
  }

  /**
   * 私有构造函数，初始化上下文和包名，防止外部实例化
   */
  private StoragePaths() {
    // 获取应用的上下文对象
    context = CommonAppContext.sInstance;
    // 获取应用包名
    packageName = context.getPackageName();
  }

  /**
   * 获取应用缓存路径
   * 根据SD卡状态返回应用私有缓存目录下的特定路径
   *
   * @param dirName 子目录名称
   * @return 缓存路径，SD卡不可用时返回null
   */
  public synchronized String getCachePath(String dirName) {
    // 判断SD卡是否可用
    if (Environment.getExternalStorageState().equals(
        Environment.MEDIA_MOUNTED)) {
      File file;
      // getExternalCacheDir can return null even while storage reports mounted. In that case the
      // path is built by hand under Android/data/<package>/cache. For dirName "img" this gives
      // <external root>/Android/data/<package>/cache/img, because File drops the trailing
      // separator.
      File cacheDir = context.getExternalCacheDir();
      // 检查应用私有缓存目录是否可用
      if (cacheDir == null) {
        // 如果不可用，手动拼接路径
        file =
            new File(
                Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/Android/data/" + packageName + "/cache/" + dirName
                    + File.separator);
      } else {
        // 使用应用私有缓存目录
        file = new File(cacheDir.getAbsoluteFile()
            + File.separator + dirName);

      }
      // 如果目录不存在则创建
      if (!file.exists()) {
        // The result of mkdirs is not checked, so the path is returned whether or not the
        // directory could be created.
        file.mkdirs();
      }
      // 返回绝对路径
      return file.getAbsolutePath();
    } else {
      // SD卡不可用时显示提示信息
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        // Toasts need a looper thread; posting to the main looper lets these methods be called
        // from background threads.
        @Override
        public void run() {
          Toast.makeText(getContext(), "SD卡不存在或已被移除", Toast.LENGTH_SHORT).show();
        }
      });
      // Null comes back at once; the toast shows later, when the main thread runs the posted task.
      return null;
    }
  }

  /**
   * 获取DCIM相册路径
   * 返回DCIM目录下的特定路径，用于存放相机照片和视频
   *
   * @param dirName 子目录名称
   * @return DCIM路径，SD卡不可用时返回null
   */
  public synchronized String getDcimPath(String dirName) {
    // 判断SD卡是否可用
    if (Environment.getExternalStorageState().equals(
        Environment.MEDIA_MOUNTED)) {

      // 构建DCIM路径
      File file =
          new File(Environment.getExternalStorageDirectory()
              .getAbsolutePath()
              + File.separator
              + Environment.DIRECTORY_DCIM
              + File.separator
              + dirName);
      // 如果目录不存在则创建
      if (!file.exists()) {
        // mkdirs also creates missing parents, so a dirName such as "app/photos" yields <external
        // root>/DCIM/app/photos in one call.
        file.mkdirs();
      }
      // 返回绝对路径
      return file.getAbsolutePath();
    } else {
      // SD卡不可用时显示提示信息
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run() {
          Toast.makeText(getContext(), "SD卡不存在或已被移除", Toast.LENGTH_SHORT).show();
        }
      });
      return null;
    }
  }

  /**
   * 获取文档路径
   * 返回Documents目录下的特定路径，用于存放文档文件
   *
   * @param dirName 子目录名称
   * @return 文档路径，SD卡不可用时返回null
   */
  public synchronized String getDocumentsPath(String dirName) {
    // 判断SD卡是否可用
    if (Environment.getExternalStorageState().equals(
        Environment.MEDIA_MOUNTED)) {

      // Same steps as getDcimPath, under the standard Documents directory.
      File file =
          new File(Environment.getExternalStorageDirectory()
              .getAbsolutePath()
              + File.separator
              + Environment.DIRECTORY_DOCUMENTS
              + File.separator
              + dirName);
      // 如果目录不存在则创建
      if (!file.exists()) {
        file.mkdirs();
      }
      // 返回绝对路径
      return file.getAbsolutePath();
    } else {
      // SD卡不可用时显示提示信息
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run() {
          Toast.makeText(getContext(), "SD卡不存在或已被移除", Toast.LENGTH_SHORT).show();
        }
      });
      return null;
    }
  }

  /**
   * 获取下载路径
   * 返回Download目录下的特定路径，用于存放下载的文件
   *
   * @param dirName 子目录名称
   * @return 下载路径，SD卡不可用时返回null
   */
  public synchronized String getDownloadsPath(String dirName) {
    // 判断SD卡是否可用
    if (Environment.getExternalStorageState().equals(
        Environment.MEDIA_MOUNTED)) {

      // An empty dirName leaves a trailing separator that File removes, so the Download directory
      // itself is returned.
      File file =
          new File(Environment.getExternalStorageDirectory()
              .getAbsolutePath()
              + File.separator
              + Environment.DIRECTORY_DOWNLOADS
              + File.separator
              + dirName);
      //   如果目录不存在则创建
      if (!file.exists()) {
        file.mkdirs();
      }
      //   返回绝对路径
      return file.getAbsolutePath();
    } else {
      //   SD卡不可用时显示提示信息
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run() {
          Toast.makeText(getContext(), "SD卡不存在或已被移除", Toast.LENGTH_SHORT).show();
        }
      });

      return null;
    }
  }

  /**
   * 获取图片路径
   * 返回Pictures目录下的特定路径，用于存放图片和相册
   *
   * @param dirName 子目录名称
   * @return 图片路径，SD卡不可用时返回null
   */
  public synchronized String getPicturesPath(String dirName) {
    // 判断SD卡是否可用
    if (Environment.getExternalStorageState().equals(
        Environment.MEDIA_MOUNTED)) {

      // Same steps again, under the standard Pictures directory.
      File file =
          new File(Environment.getExternalStorageDirectory()
              .getAbsolutePath()
              + File.separator
              + Environment.DIRECTORY_PICTURES
              + File.separator
              + dirName);
      //   如果目录不存在则创建
      if (!file.exists()) {
        file.mkdirs();
      }
      //   返回绝对路径
      return file.getAbsolutePath();
    } else {
      //   SD卡不可用时显示提示信息
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run() {
          Toast.makeText(getContext(), "SD卡不存在或已被移除", Toast.LENGTH_SHORT).show();
        }
      });
      return null;
    }
  }

  /**
   * 获取根路径
   * 返回SD卡根目录下的特定路径
   *
   * @param dirName 目录名称
   * @return 根路径，SD卡不可用时返回null
   */
  public synchronized String getRootPath(String dirName) {
    // 判断SD卡是否可用
    if (Environment.getExternalStorageState().equals(
        Environment.MEDIA_MOUNTED)) {

      // No standard subdirectory here: dirName sits directly under the external storage root.
      File file =
          new File(Environment.getExternalStorageDirectory()
              .getAbsolutePath()
              + File.separator
              + dirName);
      //   如果目录不存在则创建
      if (!file.exists()) {
        file.mkdirs();
      }
      //   返回绝对路径
      return file.getAbsolutePath();
    } else {
      //   SD卡不可用时显示提示信息
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run() {
          Toast.makeText(getContext(), "SD卡不存在或已被移除", Toast.LENGTH_SHORT).show();
        }
      });
      return null;
    }
  }

  /**
   * 获取文件存储路径
   * 返回应用私有文件目录下的特定路径
   *
   * @param dirName 子目录名称
   * @return 文件存储路径，SD卡不可用时返回null
   */
  public synchronized String getFilesPath(String dirName) {
    // 判断SD卡是否可用
    if (Environment.getExternalStorageState().equals(
        Environment.MEDIA_MOUNTED)) {
      // Logs the package name under the tag xxxx on every call that finds storage mounted.
      Log.d("xxxx", "packName" + packageName);
      // getExternalFilesDir(dirName) is called once for the null check and again for the value;
      // the hand-built fallback mirrors the cache case, with files in place of cache.
      File file;
      // 检查应用私有文件目录是否可用
      if (context.getExternalFilesDir(dirName) == null) {
        // 如果不可用，手动拼接路径
        file =
            new File(
                Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/Android/data/" + packageName + "/files/" + dirName
                    + File.separator);
      } else {
        // 使用应用私有文件目录
        file = context.getExternalFilesDir(dirName);
      }
      //   如果目录不存在则创建
      if (!file.exists()) {
        file.mkdirs();
      }
      //   返回绝对路径
      return file.getAbsolutePath();
    } else {
      //   SD卡不可用时返回null
      return null;
    }
  }
}
