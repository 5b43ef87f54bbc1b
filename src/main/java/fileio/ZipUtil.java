/*
 * Opens the zip file at a path as a buffered ZipInputStream; the caller reads its entries and must
 * close it.
 */
package fileio;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipInputStream;

/**
 * zip工具
 */
public class ZipUtil {

    public static ZipInputStream openZip(String path) throws IOException {
        return new ZipInputStream(new BufferedInputStream(new FileInputStream(path)));
    }
}
