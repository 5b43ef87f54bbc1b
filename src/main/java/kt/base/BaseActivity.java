/*
 * Base activity of the SDK's screens. setContentView wraps the given layout in a shared title-bar
 * frame when getLayoutInfo returns a value, filling in the title, the back button and optional
 * left and right title views; otherwise the layout is set as is. The activity is on the default
 * EventBus from onCreate to onDestroy, and each posted CodeResult reaches handleEvent on the main
 * thread.
 */
package kt.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.shop.kt.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.model.CodeResult;
import app.model.LayoutInfo;

/**
 * sdk页面基类：有 LayoutInfo 时在内容上方加标题栏（返回、标题），并接收 sdk 内的 CodeResult 消息
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses that override onCreate must call super, or no CodeResult reaches them.
        EventBus.getDefault().register(this);
    }

    /**
     * @return 标题栏信息，为null时不显示标题栏
     */
    public LayoutInfo getLayoutInfo() {
        return null;
    }

    @Override
    public void setContentView(int layoutResID) {
        // getLayoutInfo is read at each setContentView call, so a subclass overriding it decides
        // per screen whether a title bar appears.
        LayoutInfo info = getLayoutInfo();
        if (info == null) {
            super.setContentView(layoutResID);
            return;
        }
        super.setContentView(R.layout.kt_activity_base);
        TextView title = findViewById(R.id.kt_tv_title);
        title.setText(info.getTitle());
        findViewById(R.id.kt_iv_back).setOnClickListener(v -> onBackPressed());
        ViewGroup content = findViewById(R.id.kt_layout_content);
        LayoutInflater inflater = getLayoutInflater();
        // attachToRoot true puts the screen's layout straight inside the content frame.
        inflater.inflate(layoutResID, content, true);
        // 0 means no extra view on that side of the title bar.
        if (info.getLeftLayoutRes() != 0) {
            inflater.inflate(info.getLeftLayoutRes(), findViewById(R.id.kt_layout_title_left), true);
        }
        if (info.getRightLayoutRes() != 0) {
            inflater.inflate(info.getRightLayoutRes(), findViewById(R.id.kt_layout_title_right), true);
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
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps the bus from holding or calling a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
