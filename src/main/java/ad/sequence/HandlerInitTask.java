/*
 * Creates the sequence manager's handler on the thread that runs this task. startSequence posts it
 * with runOnUiThread, so the no-argument Handler binds to the main Looper, and the captured
 * listener and activity are what SequenceHandler checks later.
 */
package ad.sequence;

import android.app.Activity;

import com.kc.openset.OSETListener;

public class HandlerInitTask implements Runnable {
    public final SequenceAdManager manager;
    public final OSETListener listener;
    public final Activity activity;

    // 构造函数注入参数
    public HandlerInitTask(SequenceAdManager manager, OSETListener listener, Activity activity) {
        this.manager = manager;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void run() {
        // 设置一个 Handler，用于处理消息
        manager.handler = new SequenceHandler(this);
    }
}
