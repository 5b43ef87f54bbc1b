/*
 * A main-thread handler that resumes the sequence: any message, whatever its what value, makes it
 * call playSequence with the manager's stored list and current index. When the activity captured
 * at start is gone it reports an error instead, and when there is no listener it does nothing.
 */
package ad.sequence;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

public class SequenceHandler extends Handler {
    public final HandlerInitTask task;

    // 构造函数注入HandlerInitTask
    public SequenceHandler(HandlerInitTask task) {
        this.task = task;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        // 首先检查必要的引用是否有效
        if (task.listener == null) {
            return;
        }

        // 检查Activity是否有效
        if (task.activity == null || task.activity.isDestroyed() || task.activity.isFinishing()) {
            task.listener.onError("S70070", "activity已经被关闭");
            return;
        }

        // 通过task访问manager和相关方法
        task.manager.playSequence(
                task.manager.sequenceData,
                task.manager.currentIndex
        );
    }
}
