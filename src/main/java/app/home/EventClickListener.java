/*
 * Turns a click into an event posted on the shared EventDispatcher, carrying result code 10 and
 * this listener's channel id as text.
 */
package app.home;

import android.view.View;

import event.EventDispatcher;
import app.model.CodeResult;
import app.home.push.HomePushFragment;

public class EventClickListener implements View.OnClickListener {
    public final int channelId;

    public EventClickListener(HomePushFragment host, int channelId) {
        this.channelId = channelId;
    }

    @Override
    public void onClick(View v) {
        //发送点击事件
        EventDispatcher.getInstance().post(new CodeResult(10, String.valueOf(this.channelId)));
    }
}
