/*
 * Receives the reply to a lottery-chance add request on a background thread and hands it to the
 * main thread, where an error task or a result task calls the listener. The body is read here,
 * before the hop, because the result task only gets the string.
 */
package ad.sequence;

import android.app.Activity;

import com.kc.openset.util.OSETLuckyChanceListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ChanceAddCallback implements Callback {

    public final Activity activity;
    public final OSETLuckyChanceListener listener;

    public ChanceAddCallback(LuckyDrawManager manager, Activity activity, OSETLuckyChanceListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        activity.runOnUiThread(new ad.sequence.ChanceAddErrorTask(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        final String res = response.body().string();
        activity.runOnUiThread(new ad.sequence.ChanceAddResultTask(this, res));
    }
}
