package kt.cache2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import kt.io.IoUtils;

/**
 * The interface Disk cache.
 */
public interface DiskCache {
    /**
     * 获取指定key所在的文件
     *
     * @param key the key
     * @return 指定key所在的文件
     */
    File getFile(String key);

    /**
     * Save stream boolean.
     *
     * @param key    the key
     * @param stream the stream
     * @param copier the copier
     * @return the boolean
     * @throws IOException the io exception
     */
    boolean saveStream(String key, InputStream stream, IoUtils.CopyTask copier) throws IOException;
}
