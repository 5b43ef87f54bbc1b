package kt.bitmap.source;

import kt.ipc.IRemoteBitmap;

/**
 * 以 Binder 提供图片的数据源，子类给出图片
 */
public abstract class DataSource extends IRemoteBitmap.Stub {
}
