/*
 * Shows a full-window dialog with three tabs and a WebView that renders agreement HTML. beginTask
 * builds the layout, highlights the tab named by the task code and shows the dialog. It then
 * creates a presenter, which registers itself back through setPresenter and loads that tab's
 * content. A tab click asks the presenter for another agreement and restyles the tabs, and the
 * presenter delivers HTML through setProtocol. Back press cannot cancel the dialog; the close
 * button dismisses it.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.protocol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;

public class ProtocolAggregationDialog extends BaseDialog<NormalTask>
        implements IProtocolAggregationContract.ProtocolAggregationView, View.OnClickListener {

    private final static String TAG = "ProtocolAggregationDialog";

    private TextView tabUserText;
    private View tabUserIndicator;
    private TextView tabPrivaterText;
    private View tabPrivaterIndicator;
    private TextView tabOperatorText;
    private View tabOperatorIndicator;
    private WebView webView;
    /**
     * Kept from the constructor and used for the loading bar and toasts.
     */
    private Context context;

    //协议聚合presenter
    private IProtocolAggregationContract.ProtocolAggregationPresenter protocolAggregationPresenter;

    /**
     * Set in beginTask; its code picks the tab highlighted on open.
     */
    private NormalTask mTask;

    public ProtocolAggregationDialog(Context context) {
        super(context);
        this.context = context;
        setCancelable(false);
    }

    @Override
    public void beginTask(NormalTask task) {
        // Must be stored before initView, which reads its code through setTabStyle.
        mTask = task;
        // The views, WebView settings and initial tab style must exist before show, and before the
        // presenter can deliver content to webView.
        initView();
        show();
        // The constructor calls setPresenter on this dialog, which lets tab clicks reach the
        // presenter; start then requests the agreement for the task code.
        new ProtocolAggregationPresenter(this, task.getCode()).start();
    }

    @Override
    public void setProtocol(String data) {
        // Renders the string as UTF-8 HTML with no base URL and no history URL.
        webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
    }

    private void initView() {
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_protocol_aggregation"));
        findViewById(ResourceToolsUtils.getid("ms_ibtn_protocol_aggregation_close")).setOnClickListener(this);

        webView = findViewById(ResourceToolsUtils.getid("ms_wb_protocol_aggregation"));

        findViewById(ResourceToolsUtils.getid("ms_tab_layout_one")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_tab_layout_two")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_tab_layout_three")).setOnClickListener(this);

        tabUserText = findViewById(ResourceToolsUtils.getid("ms_tab_text_one"));
        tabPrivaterText = findViewById(ResourceToolsUtils.getid("ms_tab_text_two"));
        tabOperatorText = findViewById(ResourceToolsUtils.getid("ms_tab_text_three"));

        tabUserIndicator = findViewById(ResourceToolsUtils.getid("ms_tab_indicator_one"));
        tabPrivaterIndicator = findViewById(ResourceToolsUtils.getid("ms_tab_indicator_two"));
        tabOperatorIndicator = findViewById(ResourceToolsUtils.getid("ms_tab_indicator_three"));

        // Bolds all three tab labels through their paint rather than through a typeface.
        tabUserText.getPaint().setFakeBoldText(true);
        tabPrivaterText.getPaint().setFakeBoldText(true);
        tabOperatorText.getPaint().setFakeBoldText(true);

        // Highlights the tab for the opening code before any content loads.
        setTabStyle(mTask.getCode());
        initWeb();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWeb() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // A wide viewport together with overview mode zooms the page out to fit the view width.
        webSettings.setUseWideViewPort(true);
        //是自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        // Pinch zoom is allowed, while the on-screen zoom buttons stay hidden.
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // A cached copy of a resource is used even when stale; the network is used only when
        // nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                MSLog.d(TAG, "开始加载");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                MSLog.d(TAG, "加载结束");
                // Scrolls back to the top 200 ms after the load reports finished, so each newly
                // loaded agreement is shown from its beginning.
                webView.postDelayed(() -> webView.scrollTo(0, 0), 200);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MSLog.d(TAG, "Url：" + url);
                // Every link opens inside this same WebView; returning true tells the WebView the
                // load was handled here, so no outside browser is started.
                view.loadUrl(url);
                return true;
            }
        });

        // The chrome client only logs progress and page titles.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                MSLog.d(TAG, "newProgress：" + newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                MSLog.d(TAG, "标题：" + title);
            }
        });

    }

    /**
     * Resets all three tabs to a hidden indicator and a gray label, then marks the tab matching
     * code in blue with its indicator shown. For example, code 2 shows only the second indicator,
     * and a code other than 1, 2 or 3 leaves every tab gray.
     */
    private void setTabStyle(int code) {
        tabUserIndicator.setVisibility(View.GONE);
        tabPrivaterIndicator.setVisibility(View.GONE);
        tabOperatorIndicator.setVisibility(View.GONE);
        tabUserText.setTextColor(ContextCompat.getColor(getContext(), ResourceToolsUtils.getColor("ms_sdk_color_c2_gray")));
        tabPrivaterText.setTextColor(ContextCompat.getColor(getContext(), ResourceToolsUtils.getColor("ms_sdk_color_c2_gray")));
        tabOperatorText.setTextColor(ContextCompat.getColor(getContext(), ResourceToolsUtils.getColor("ms_sdk_color_c2_gray")));

        if (code == 1) {
            tabUserIndicator.setVisibility(View.VISIBLE);
            tabUserText.setTextColor(ContextCompat.getColor(getContext(), ResourceToolsUtils.getColor("ms_sdk_color_c12_blue")));
        } else if (code == 2) {
            tabPrivaterIndicator.setVisibility(View.VISIBLE);
            tabPrivaterText.setTextColor(ContextCompat.getColor(getContext(), ResourceToolsUtils.getColor("ms_sdk_color_c12_blue")));
        } else if (code == 3) {
            tabOperatorIndicator.setVisibility(View.VISIBLE);
            tabOperatorText.setTextColor(ContextCompat.getColor(getContext(), ResourceToolsUtils.getColor("ms_sdk_color_c12_blue")));
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are compared by resource name, so these names must match the ones bound in initView.
        if (id == ResourceToolsUtils.getid("ms_ibtn_protocol_aggregation_close")) {
            dismiss();
        } else if (id == ResourceToolsUtils.getid("ms_tab_layout_one")) {
            // The content request goes out first and the tabs restyle at once without waiting for
            // the reply, so a tab can turn blue before its content arrives.
            protocolAggregationPresenter.seletProtocol(1);
            setTabStyle(1);
        } else if (id == ResourceToolsUtils.getid("ms_tab_layout_two")) {
            protocolAggregationPresenter.seletProtocol(2);
            setTabStyle(2);
        } else if (id == ResourceToolsUtils.getid("ms_tab_layout_three")) {
            protocolAggregationPresenter.seletProtocol(3);
            setTabStyle(3);
        }
    }

    @Override
    public void show() {
        // The window attributes are read only after super.show, when the window is already set up.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // Match parent in both directions makes the dialog fill the screen; setAttributes at the
        // end applies the changed params.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setBottom(28);
        getWindow().getDecorView().setTop(28);
        getWindow().getDecorView().setLeft(28);
        getWindow().getDecorView().setRight(28);
        getWindow().setAttributes(params);
    }

    @Override
    public void showLoadingBar() {
        // Uses the context given to the constructor.
        LoadingDialogUtil.getInstance().showLoadingBar(context);
    }

    @Override
    public void closeLoadingBar() {
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }

    @Override
    public void showTips(String tips) {
        Toast.makeText(context, tips, Toast.LENGTH_LONG).show();
    }


    @Override
    public void setPresenter(IProtocolAggregationContract.ProtocolAggregationPresenter presenter) {
        // Called from the presenter's constructor; onClick relies on this field being set.
        protocolAggregationPresenter = presenter;
    }
}
