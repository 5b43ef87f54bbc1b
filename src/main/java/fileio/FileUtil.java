/*
 * Lists the plain files directly inside a directory, with subdirectories left out, in File's
 * natural order.
 */
package fileio;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * @return 目录下的文件，按文件名排序；目录不存在时为空
     */
    public static List<File> listFiles(File dir) {
        File[] files = dir.listFiles(File::isFile);
        // listFiles returns null when dir is not a directory or cannot be read, so that case gives
        // an empty list.
        if (files == null) {
            return new ArrayList<>();
        }
        Arrays.sort(files);
        // Copied into an ArrayList so callers can add or remove items; the list from Arrays.asList
        // alone has a fixed size.
        return new ArrayList<>(Arrays.asList(files));
    }
}
