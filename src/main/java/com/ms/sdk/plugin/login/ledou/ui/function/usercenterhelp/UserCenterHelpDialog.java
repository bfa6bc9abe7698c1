/*
 * Full-screen help dialog for the user center. onCreate inflates a layout sized to the whole
 * screen and wires the title bar, then builds and starts a UserCenterHelpPresenter, which fetches
 * the help HTML and pushes it back through setWebViewHtmlValue. The presenter registers itself
 * through setPresenter in its constructor, so mPresenter is set before the back button can reach
 * tryToClose. Layout depends on orientation: landscape goes full screen with cutout handling and
 * scales web text to the usable width, while portrait hides the navigation bar and pads the page
 * bottom after each load.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.usercenterhelp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ms.sdk.base.utils.BarUtils;
import com.ms.sdk.base.utils.ConvertUtils;
import com.ms.sdk.base.utils.ScreenUtils;
import com.ms.sdk.base.utils.ToastUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.util.DialogSetFullScreenUtils;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;

/**
 * 个人中心帮助界面的dialog
 *
 */
public class UserCenterHelpDialog extends Dialog implements IUserCenterHelpContract.IUserCenterHelpView, View.OnClickListener {

    private static final String TAG = "d5g-UserCenterHelpDialog";

    //声明一个Context变量
    private Context mContext;
    private IUserCenterHelpContract.IUserCenterHelpPresenter mPresenter;

    //标题
    private TextView tvTitle;
    //顶部返回按钮
    private ImageButton ibBack;
    //顶部关闭按钮
    private ImageButton ibClose;
    private WebView webHelp;
    private LinearLayout llUserCenterHelp;

    public UserCenterHelpDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        // Constructed after initView so the WebView and title views exist when the presenter
        // starts; afterwards the instance is reachable only through mPresenter, which its
        // constructor sets.
        new UserCenterHelpPresenter(this).start();
    }

    /**
     * 初始化相关view
     */
    private void initView() {
        //加载帮助界面布局
        View root = LayoutInflater.from(mContext).inflate(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_user_help"), null);
        //设置dialog的宽、高
        int witdh = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight();
        // Passing the full screen width and height as layout params makes the dialog cover the
        // whole display instead of wrapping its content.
        setContentView(root, new ViewGroup.LayoutParams(witdh, height));

        //点击空白不关闭弹窗
        setCancelable(false);

        //实例化顶部左右按钮
        tvTitle = findViewById(ResourceToolsUtils.getid("tv_banner_title"));
        tvTitle.setText(mContext.getString(ResourceToolsUtils.getStringId("ms_tv_user_center_help_title")));
        ibBack = findViewById(ResourceToolsUtils.getid("ib_banner_back"));
        ibClose = findViewById(ResourceToolsUtils.getid("ib_banner_close"));
        // The close button is hidden, so the title-bar back button is the only way out, and with
        // setCancelable(false) the system back key does not dismiss the dialog either.
        ibClose.setVisibility(View.GONE);
        ibBack.setOnClickListener(this);

        webHelp = findViewById(ResourceToolsUtils.getid("ms_web_help"));
        webHelp.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs after every finished load, so each newly loaded document gets the
                // bottom padding, but only in portrait.
                if (ScreenUtils.isPortrait()) {
                    // 竖屏时页面底部留出状态栏高度的空白
                    webHelp.loadUrl("javascript:document.body.style.paddingBottom=\""
                            + ConvertUtils.px2dp(BarUtils.getStatusBarHeight()) + "px\"; void 0");
                }
            }
        });
        llUserCenterHelp = findViewById(ResourceToolsUtils.getid("ms_ll_user_center_help"));

        //如果横屏，适配刘海屏
        if (ScreenUtils.isLandscape()) {
            DialogSetFullScreenUtils.setFullScreen(this);
            DialogSetFullScreenUtils.adaptCutout(this, llUserCenterHelp, new DialogSetFullScreenUtils.AdaptCutoutCallback() {
                @Override
                public void complete(int cutoutWidth) {
                    // 按屏幕可用宽高比例调整文字缩放
                    WebSettings webSettings = webHelp.getSettings();
                    webSettings.setSupportZoom( true);
                    int screenHeight = ScreenUtils.getScreenHeight();
                    // The usable width excludes the cutout on both the left and the right side.
                    int screenWidth = ScreenUtils.getScreenWidth() - cutoutWidth * 2;
                    // Example: height 1080, width 2340 and cutout 80 give 2340-160=2180 and
                    // 108000/2180=49 with integer division, so text is shown at 49%. When the
                    // height is at least the usable width the result is 100 or more and the zoom
                    // stays at its default.
                    int textZoom = screenHeight * 100 / screenWidth;
                    // 尽量避免过于夸张的放大比例，所以规定放大到 100 以上不再放大
                    if (textZoom < 100) {
                        webSettings.setTextZoom(textZoom);
                    }
                }
            });
        }else {
            // In portrait there is no cutout adaptation; only the navigation bar is hidden.
            DialogSetFullScreenUtils.hideNavigation(this);
        }
    }

    @Override
    public void dismissSelf() {
        this.dismiss();
    }

    @Override
    public void showLoadingBar() {
        LoadingDialogUtil.getInstance().showLoadingBar(mContext);
    }

    @Override
    public void closeLoadingBar() {
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }

    /**
     * 吐司提示方法
     *
     * @param content 吐司内容
     */
    @Override
    public void showToast(String content) {
        ToastUtils.showShort(content);
    }

    @Override
    public void setWebViewHtmlValue(String htmlString) {
        // Base URL and history URL are null; the HTML string comes straight from the presenter's
        // success callback.
        webHelp.loadDataWithBaseURL(null, htmlString, "text/html", "UTF-8", null);

        //启用JavaScript
        WebSettings webSettings = webHelp.getSettings();
        // The padding injection in onPageFinished is a javascript: URL, which depends on this
        // setting.
        webSettings.setJavaScriptEnabled(true);
    }

    @Override
    public void setPresenter(IUserCenterHelpContract.IUserCenterHelpPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * 实现OnClickListener接口
     *
     * @param v 被点击的view
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceToolsUtils.getid("ib_banner_back")) {
            // Closing goes through the presenter, which calls back into dismissSelf.
            mPresenter.tryToClose();
        }
    }
}
