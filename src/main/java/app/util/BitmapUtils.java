/*
 * Converts bitmaps to and from JPEG bytes, wraps them as drawables and decodes images from assets.
 * It can also write a bitmap to a JPEG file and then register that file in the device media store.
 * Saving goes through saveJpeg, which compresses into the file and then calls insertMediaStore.
 * insertMediaStore reads the file's name, absolute path and length and inserts them through the
 * content resolver of CommonAppContext.sInstance. No state is kept between calls.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;

import com.telnezo.common.CommonAppContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap转换工具类
 * 提供Bitmap与字节数组之间的互相转换、资源加载和媒体库插入功能
 */
public final class BitmapUtils {

    /**
     * 私有构造函数，防止实例化
     */
    private BitmapUtils() {
    }

    /**
     * JPEG压缩质量参数
     * 取值范围：0-100，数值越高质量越好但文件越大
     */
    private static final int jpegQuality = 80;

    /**
     * Bitmap转换为字节数组
     * 将Bitmap以JPEG格式压缩并转换为byte数组
     *
     * @param bitmap 需要转换的Bitmap对象
     * @return 返回转换后的字节数组，失败时返回null
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Quality is 80 here, so a round trip through bytesToBitmap loses some detail; saveJpeg
        // writes at 100 instead.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Only an IOException from flush or close yields null here; the boolean that compress
        // returns is not checked, so a failed compression still returns whatever bytes reached the
        // stream.
        try {
            // 以JPEG格式压缩Bitmap并写入字节输出流
            bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, byteArrayOutputStream);
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();
            // 转换为字节数组
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            // 处理IO异常时返回null
            return null;
        }
    }

    /**
     * 字节数组转换为Bitmap
     * 将字节数组解码为Bitmap对象
     *
     * @param bytes 需要转换的字节数组
     * @return 返回解码后的Bitmap对象，无效输入时返回null
     */
    public static Bitmap bytesToBitmap(byte[] bytes) {
        // Null and zero-length input both return null before decoding; any other bytes go to
        // BitmapFactory, which returns null when they are not a decodable image.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        // 解码字节数组为Bitmap
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Bitmap转换为Drawable对象
     * 将Bitmap包装为BitmapDrawable
     *
     * @param bitmap 需要转换的Bitmap
     * @return 返回Drawable对象
     */
    public static Drawable toDrawable(Bitmap bitmap) {
        // 将Bitmap包装为Drawable
        return new BitmapDrawable(bitmap);
    }

    /**
     * 从assets目录加载图片并转换为Bitmap
     *
     * @param context      上下文环境，用于访问assets资源
     * @param assetsFileName assets目录下的文件名
     * @return 返回解码后的Bitmap对象
     */
    public static Bitmap loadAssetBitmap(Context context, String assetsFileName) {
        // A missing or unreadable asset is not reported: the IOException is swallowed, decoding
        // then runs on a null stream, and the method returns null.
        InputStream inputStream = null;
        try {
            // 从assets目录打开文件输入流
            inputStream = context.getAssets().open(assetsFileName);
        } catch (IOException e) {
            // 处理IO异常，继续执行但inputStream为null
        }
        // 解码输入流为Bitmap
        try {
            return BitmapFactory.decodeStream(inputStream);
        } finally {
            // The stream is closed whether decoding returned or threw; a failure while closing is
            // only printed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 保存Bitmap为JPEG文件
     * 将Bitmap以JPEG格式保存到指定文件，并插入到媒体库(图库)中
     *
     * @param bitmap 需要保存的Bitmap对象
     * @param file   目标文件
     * @return 保存成功返回true，失败返回false
     */
    public static boolean saveJpeg(Bitmap bitmap, File file) {
        // The order is write, flush, then insertMediaStore, all before the stream is closed in
        // finally, so the media row records the length of the bytes already written.
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // 以JPEG格式压缩Bitmap并写入文件
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            // 将文件插入到媒体库
            insertMediaStore(file);
        } catch (Exception e) {
            // 处理异常，打印堆栈后返回false
            e.printStackTrace();
            // False covers any exception, including a null bitmap or a file that cannot be opened;
            // errors inside insertMediaStore are caught there, so true means the file was written,
            // not that it was indexed.
            return false;
        } finally {
            // 确保资源被正确关闭
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 保存成功返回true
        return true;
    }

    /**
     * 将文件插入到媒体库中
     * 使文件在系统图库中可见，使用MediaStore API实现
     *
     * @param file 需要插入媒体库的文件
     */
    private static void insertMediaStore(File file) {
        // Every exception is caught and printed, so callers get no signal on whether the media row
        // was inserted.
        try {
            // 获取文件名及当前时间
            String fileName = file.getName();
            long currentTime = System.currentTimeMillis();

            // 构建媒体库所需的元数据
            ContentValues values = new ContentValues();
            // Title and display name are both the bare file name, DATA holds the absolute path and
            // SIZE the file length at the moment of this call.
            values.put(MediaStore.Images.Media.TITLE, fileName);
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.ImageColumns.SIZE, file.length());
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpg");

            // 将元数据插入到媒体库
            ContentResolver cr = CommonAppContext.sInstance.getContentResolver();
            // The Uri returned by insert is discarded, so the new row is not referenced again
            // here.
            cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
