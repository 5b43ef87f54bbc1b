/*
 * Base fragment that is on the default EventBus only while its view exists, from onViewCreated to
 * onDestroyView, passing each posted CodeResult to handleEvent on the main thread.
 */
package kt.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.model.CodeResult;

/**
 * sdk fragment基类：视图存在期间接收 sdk 内的 CodeResult 消息
 */
public class BaseFragment extends Fragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view can be created again after onDestroyView; the check stops a second register of
        // the same subscriber, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeResult(CodeResult codeResult) {
        handleEvent(codeResult);
    }

    /**
     * sdk内的消息，见 CodeResult 的 code
     */
    public void handleEvent(CodeResult codeResult) {
    }

    @Override
    public void onDestroyView() {
        // The fragment leaves the bus with its view, so no event arrives while it has no view.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
