/*
 * Hosts a WebView page whose URL, title-bar visibility and progress-bar visibility come from the
 * arguments set by newInstance. onViewCreated wraps the helper's existing chrome client so that
 * its behavior is kept, while progress drives the bar and received titles fill the title text. It
 * then has the helper set up the WebView and loads the URL. The WebView is destroyed and its
 * reference cleared when the view goes away.
 */
package kt.web;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.shop.kt.R;

import app.webview.WebViewHelper;
import kt.base.BaseFragment;

/**
 * 网页：可带标题栏与加载进度条
 */
public class WebFragment extends BaseFragment {
    public WebView webView;
    public final WebViewHelper helper = new WebViewHelper();

    public static WebFragment newInstance(String url, boolean showTitle, boolean hideProgress) {
        WebFragment fragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("showTitle", showTitle);
        bundle.putBoolean("hideProgress", hideProgress);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.kt_fragment_web, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        boolean hideProgress = args.getBoolean("hideProgress");
        View titleBar = view.findViewById(R.id.layout_title);
        TextView titleView = view.findViewById(R.id.tv_title);
        ProgressBar progressBar = view.findViewById(R.id.progress_bar);
        titleBar.setVisibility(args.getBoolean("showTitle") ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.iv_back).setOnClickListener(v -> requireActivity().onBackPressed());
        progressBar.setVisibility(hideProgress ? View.GONE : View.VISIBLE);
        webView = view.findViewById(R.id.web_view);
        // The previous client is captured before the field is replaced, so the wrapper delegates
        // to that client instead of to itself.
        WebChromeClient base = helper.chromeClient;
        helper.chromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                base.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // The bar hides once progress reaches 100 and shows again for any lower value;
                // with hideProgress set, it stays hidden the whole time.
                progressBar.setVisibility(hideProgress || newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                base.onReceivedTitle(view, title);
                titleView.setText(title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Passed through unchanged, so file chooser requests keep the base client's
                // handling.
                return base.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
        };
        helper.setupWebView(requireActivity(), webView);
        webView.loadUrl(args.getString("url"));
    }

    @Override
    public void onDestroyView() {
        // The null check lets this run even when onViewCreated never assigned the view; clearing
        // the field keeps later code from reaching a destroyed WebView.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
