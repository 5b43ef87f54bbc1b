/*
 * A single-method callback that receives the downloaded frame archive, or null.
 */
package kt.frame;

import androidx.annotation.Nullable;

import java.io.File;

/**
 * 帧动画文件（zip）下载完成，失败时为null
 */
public interface FrameFileCallback {
    void showFrames(@Nullable File file);
}
