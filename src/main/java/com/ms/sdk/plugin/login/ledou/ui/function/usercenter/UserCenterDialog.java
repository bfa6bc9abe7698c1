/*
 * Full-screen user-center dialog that shows the logged-in player's profile and a grid of account
 * actions: bind phone, set password, real-name verification, help, switch account and create
 * visitor. beginTask inflates and wires the layout, shows the dialog, then builds a
 * UserCenterPresenter. The presenter hands itself back through setPresenter and fills the view in
 * start. It drops grid cells through the close and hide methods, which remove children from
 * glFunction, and toggles hint icons and texts through the set...State methods. Every tap is
 * forwarded to the presenter, but switch account and create visitor first pass through a
 * ConfirmDialog.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.usercenter;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ScreenUtils;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;
import com.ms.sdk.plugin.login.ledou.ui.assembler.AuthenticationAssembler;
import com.ms.sdk.plugin.login.ledou.ui.assembler.BindPhoneAssembler;
import com.ms.sdk.plugin.login.ledou.ui.assembler.CreateVisitorAssembler;
import com.ms.sdk.plugin.login.ledou.ui.assembler.SetPasswordAssembler;
import com.ms.sdk.plugin.login.ledou.ui.assembler.SwitchAccountAssembler;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.confirm.ConfirmDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.usercenterhelp.UserCenterHelpDialog;
import com.ms.sdk.plugin.login.ledou.util.DialogSetFullScreenUtils;
import com.ms.sdk.plugin.login.ledou.util.PhoneNumberFormatUtil;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;

/**
 * Serves both as the passive view of the user-center contract and as the single click listener for
 * every tappable row, so all decisions about what to show or where to go sit in mPresenter.
 */
public class UserCenterDialog extends BaseDialog<NormalTask> implements IUserCenterContract.IUserCenterView, View.OnClickListener {
    private static final String TAG = "d5g-UserCenterDialog";

    private RelativeLayout rlBindHint;
    private TextView tvNickName;
    private TextView tvUserName;
    private ImageView ivBindPhoneTips;
    private TextView tvBindPhoneInfo;
    private ImageView ivSetPasswordTips;
    private TextView tvSetPassword;
    private GridLayout glFunction;
    private RelativeLayout rlSetPassword;
    private ImageView ivAuthenticationTips;
    private TextView tvAuthenticationInfo;
    private ImageView ivAuthenticationGo;
    private RelativeLayout rlBindPhone;
    private RelativeLayout rlAuthentication;
    private RelativeLayout rlHelp;
    private RelativeLayout rlSwitchAccount;
    private RelativeLayout rlCreateVisitor;
    private LinearLayout llUserCenter;
    private TextView tvTitle;
    private ImageButton ibBack;
    /**
     * Filled by UserCenterPresenter's constructor through setPresenter; onClick dereferences it
     * with no check, and beginTask builds the presenter in the same call that shows the dialog.
     */
    private IUserCenterContract.IUserCenterPresenter mPresenter;
    /**
     * The context given to the constructor; it inflates the layout and is passed to every
     * assembler and child dialog started from this view.
     */
    private Context mContext;

    public UserCenterDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public UserCenterDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * Order matters: views must be inflated and wired before show, and the presenter is created
     * only afterwards so its start call fills widgets that already exist. The annotation ties the
     * display to the named report event.
     */
    @NormalReport(eventId = "mssdk_userCentre", eventParam = "userCentre_show")
    @Override
    public void beginTask(NormalTask task) {
        initView();
        this.show();
        new UserCenterPresenter(this).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MSLog.i(TAG, "onCreate: ");
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        MSLog.i(TAG, "onContentChanged: ");

    }

    private void initView() {
        // With cancel disabled, the back key does not dismiss the dialog, so leaving goes through
        // the close button and the presenter's tryToClose.
        setCancelable(false);
        final View view = LayoutInflater.from(mContext).inflate(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_activity_user_center"), null);
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight();
        // The content is given the full screen width and height instead of wrap content, so the
        // layout covers the whole display.
        setContentView(view, new ViewGroup.LayoutParams(width, height));

        // Ids are resolved by name at runtime, and onClick compares against the same names, so a
        // renamed id has to be changed in both places.
        rlBindHint = findViewById(ResourceToolsUtils.getid("rl_bind_hint"));
        rlBindHint.setOnClickListener(this);

        tvNickName = findViewById(ResourceToolsUtils.getid("tv_nick_name"));
        tvUserName = findViewById(ResourceToolsUtils.getid("tv_user_name"));

        ivBindPhoneTips = findViewById(ResourceToolsUtils.getid("iv_bind_phone_tips"));
        tvBindPhoneInfo = findViewById(ResourceToolsUtils.getid("tv_phone_info"));

        ivSetPasswordTips = findViewById(ResourceToolsUtils.getid("iv_set_password_tips"));
        tvSetPassword = findViewById(ResourceToolsUtils.getid("tv_set_password"));
        glFunction = findViewById(ResourceToolsUtils.getid("ms_gl_function"));
        rlSetPassword = findViewById(ResourceToolsUtils.getid("rl_set_password"));

        ivAuthenticationTips = findViewById(ResourceToolsUtils.getid("iv_authentication_tips"));
        tvAuthenticationInfo = findViewById(ResourceToolsUtils.getid("tv_authentication_info"));
        ivAuthenticationGo = findViewById(ResourceToolsUtils.getid("iv_authentication_go"));

        rlBindPhone = findViewById(ResourceToolsUtils.getid("rl_bind_phone"));
        rlBindPhone.setOnClickListener(this);
        rlSetPassword = findViewById(ResourceToolsUtils.getid("rl_set_password"));
        rlSetPassword.setOnClickListener(this);

        rlAuthentication = findViewById(ResourceToolsUtils.getid("rl_authentication"));
        rlAuthentication.setOnClickListener(this);
        rlHelp = findViewById(ResourceToolsUtils.getid("rl_help"));
        rlHelp.setOnClickListener(this);
        rlSwitchAccount = findViewById(ResourceToolsUtils.getid("rl_switch_account"));
        rlSwitchAccount.setOnClickListener(this);
        rlCreateVisitor = findViewById(ResourceToolsUtils.getid("rl_create_visitor"));
        rlCreateVisitor.setOnClickListener(this);

        llUserCenter = findViewById(ResourceToolsUtils.getid("ms_ll_user_center"));
        // The close button is only wired for clicks here; onClick matches its id and calls
        // tryToClose.
        View llClose = findViewById(ResourceToolsUtils.getid("ib_banner_close_usercenter"));
        llClose.setOnClickListener(this);
        // In landscape, once the helper reports the cutout size, each of the six cells is given
        // half of the width left after removing the cutout on both sides and 3 more pixels, which
        // makes two columns. For example, width 2340 and cutout 80 give (2340 - 3 - 160) / 2 =
        // 1088 with integer division.
        if(ScreenUtils.isLandscape()) {
            DialogSetFullScreenUtils.adaptCutout(this, llUserCenter, new DialogSetFullScreenUtils.AdaptCutoutCallback() {
                @Override
                public void complete(int cutoutSize) {
                    ViewGroup.LayoutParams params = rlBindPhone.getLayoutParams();
                    params.width = (ScreenUtils.getScreenWidth() - 3 - 2 * cutoutSize) / 2;
                    rlBindPhone.setLayoutParams(params);
                    ViewGroup.LayoutParams params1 = rlSetPassword.getLayoutParams();
                    params1.width = (ScreenUtils.getScreenWidth() - 3 - 2 * cutoutSize) / 2;
                    rlSetPassword.setLayoutParams(params1);
                    ViewGroup.LayoutParams params2 = rlAuthentication.getLayoutParams();
                    params2.width = (ScreenUtils.getScreenWidth() - 3 - 2 * cutoutSize) / 2;
                    rlAuthentication.setLayoutParams(params2);
                    ViewGroup.LayoutParams params3 = rlHelp.getLayoutParams();
                    params3.width = (ScreenUtils.getScreenWidth() - 3 - 2 * cutoutSize) / 2;
                    rlHelp.setLayoutParams(params3);
                    ViewGroup.LayoutParams params4 = rlSwitchAccount.getLayoutParams();
                    params4.width = (ScreenUtils.getScreenWidth() - 3 - 2 * cutoutSize) / 2;
                    rlSwitchAccount.setLayoutParams(params4);
                    ViewGroup.LayoutParams params5 = rlCreateVisitor.getLayoutParams();
                    params5.width = (ScreenUtils.getScreenWidth() - 3 - 2 * cutoutSize) / 2;
                    rlCreateVisitor.setLayoutParams(params5);
                }
            });
        }

        // Landscape uses the helper's full-screen mode, while portrait only hides the navigation
        // bar through the helper.
        if(ScreenUtils.isLandscape()){
            DialogSetFullScreenUtils.setFullScreen(this);
        } else {
            DialogSetFullScreenUtils.hideNavigation(this);
        }
    }

    /**
     * Applies immersive mode directly on the decor view. Navigation is hidden at once, and a
     * listener re-applies the full-screen flags whenever the system UI visibility changes, for
     * example after a swipe brings the bars back.
     */
    private void setFullScreen() {
        Window window = getWindow();
        final View view = window.getDecorView();
        if (view != null) {
            view.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
            view.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    MSLog.i(TAG, "onSystemUiVisibilityChange: ");
                    int uiOptions;
                    // Sticky immersive mode is available from KitKat on; older versions fall back
                    // to low-profile mode with the same layout flags.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                    } else {
                        uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                    }
                    if (view != null) {
                        view.setSystemUiVisibility(uiOptions);
                    }
                }
            });
        }
    }

    /**
     * Works like setFullScreen but keeps the status bar, styled as a light status bar, and hides
     * only the navigation bar, re-applying those flags on each visibility change.
     */
    private void hideNavigation() {
        Window window = getWindow();
        final View view = window.getDecorView();
        if (view != null) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            view.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    MSLog.i(TAG, "onSystemUiVisibilityChange: ");
                    int uiOptions;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    } else {
                        uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LOW_PROFILE;
                    }
                    if (view != null) {
                        view.setSystemUiVisibility(uiOptions);
                    }
                }
            });
        }
    }

    /**
     * The hint banner is hidden as well, because tapping it would also start binding.
     */
    @Override
    public void closeBindPhone() {
        setBindPhoneTipsVisibility(false);
        // Removing the child from the grid, rather than setting it GONE, lets the following cells
        // move up into its place.
        glFunction.removeView(rlBindPhone);
    }

    @Override
    public void closeCreateVisitor() {
        glFunction.removeView(rlCreateVisitor);
    }

    @Override
    public void closeAuthentication() {
        glFunction.removeView(rlAuthentication);
    }

    /**
     * Acts only when show is false; true leaves the row as the layout defines it.
     */
    @Override
    public void setSwichAccountStatus(boolean show) {
        if (!show) {
            glFunction.removeView(rlSwitchAccount);
        }
    }

    @Override
    public void setBindPhoneTipsVisibility(boolean show) {
        if (show) {
            rlBindHint.setVisibility(View.VISIBLE);
        } else {
            rlBindHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserInfo(String name, String id) {
        tvNickName.setText(name);
        // The id label is the localized prefix string followed by the raw id.
        tvUserName.setText(ResourceToolsUtils.getString(ResourceToolsUtils.getStringId("ms_player_id_prefix")) + id);
    }

    /**
     * When bound, the hint icon gives way to the phone number formatted by PhoneNumberFormatUtil.
     * When unbound, phone is not read and may be null, as start passes.
     */
    @Override
    public void setBindState(boolean bind, String phone) {
        if (bind) {
            ivBindPhoneTips.setVisibility(View.GONE);
            tvBindPhoneInfo.setText(PhoneNumberFormatUtil.format(phone));
            tvBindPhoneInfo.setVisibility(View.VISIBLE);
        } else {
            ivBindPhoneTips.setVisibility(View.VISIBLE);
            tvBindPhoneInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPasswordState(boolean setPwd) {
        // With a password set, the label switches to the change-password text. Without one, the
        // label keeps its layout text and only the hint icon is shown.
        if (setPwd) {
            ivSetPasswordTips.setVisibility(View.GONE);
            tvSetPassword.setText(ResourceToolsUtils.getString(ResourceToolsUtils.getStringId("ms_tv_change_password")));
        } else {
            ivSetPasswordTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setAuthenticationState(boolean authentication, String realName) {
        // Once verified, the row shows the formatted real name and stops being clickable, so taps
        // on it no longer reach tryToAuthentication. The unverified branch restores the hint, the
        // arrow and clickability.
        if (authentication) {
            tvAuthenticationInfo.setText(realName);
            tvAuthenticationInfo.setVisibility(View.VISIBLE);
            ivAuthenticationTips.setVisibility(View.GONE);
            ivAuthenticationGo.setVisibility(View.GONE);
            rlAuthentication.setClickable(false);
        } else {
            tvAuthenticationInfo.setVisibility(View.GONE);
            ivAuthenticationTips.setVisibility(View.VISIBLE);
            ivAuthenticationGo.setVisibility(View.VISIBLE);
            rlAuthentication.setClickable(true);
        }
    }

    @Override
    public void finishSelf() {
        UserCenterDialog.this.dismiss();
    }

    /**
     * The goTo methods only launch the next flow; the presenter decides whether this dialog is
     * dismissed afterwards.
     */
    @Override
    public void goToBind() {
        MSLog.i(TAG, "goToBind: ");
        new BindPhoneAssembler(mContext).init();
    }

    @Override
    public void goToSetPassword() {
        MSLog.i(TAG, "goToSetPassword: ");
        new SetPasswordAssembler(mContext).init();
    }

    @NormalReport(eventId = "mssdk_userCentre", eventParam = "userCentre_idVerify_tap")
    @Override
    public void goToAuthentication() {
        MSLog.i(TAG, "goToAuthentication: ");
        new AuthenticationAssembler(mContext).init();
    }

    @NormalReport(eventId = "mssdk_userCentre", eventParam = "userCentre_help_tap")
    @Override
    public void goToHelp() {
        MSLog.i(TAG, "goToHelp: ");
        new UserCenterHelpDialog(
                mContext,
                ResourceToolsUtils.getStyle("MsLoginFullscreenDialog")
        ).show();
    }

    @Override
    public void goToSwitchAccount() {
        MSLog.i(TAG, "goToSwitchAccount: ");
        new SwitchAccountAssembler(mContext).init();
    }

    @Override
    public void goToCreateVisitor() {
        new CreateVisitorAssembler(mContext).init();
    }

    /**
     * Only logs; the flag is not read, and the password row is driven by setPasswordState and
     * hideSetPassword instead.
     */
    @Override
    public void setSetPasswordVisibility(Boolean ispwdNeedEncryption) {
        MSLog.i(TAG, "setSetPasswordVisibility: ");
    }

    @Override
    public void hideSetPassword() {
        glFunction.removeView(rlSetPassword);
    }

    @Override
    public void setPresenter(IUserCenterContract.IUserCenterPresenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Ids are tested in separate if blocks rather than else-if. The bind row and the bind hint
     * banner both lead to tryToBind.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceToolsUtils.getid("rl_bind_phone")) {
            mPresenter.tryToBind();
        }
        if (id == ResourceToolsUtils.getid("rl_set_password")) {
            mPresenter.tryToSetPassword();
        }
        if (id == ResourceToolsUtils.getid("rl_authentication")) {
            mPresenter.tryToAuthentication();
        }
        if (id == ResourceToolsUtils.getid("rl_help")) {
            mPresenter.tryToHelp();
        }
        if (id == ResourceToolsUtils.getid("rl_switch_account")) {
            // Switching account asks for confirmation first. The listener calls the presenter
            // whatever newState it receives, and it is attached after beginTask but before show.
            ConfirmDialog dialog = new ConfirmDialog(mContext);
            NormalTask task = new NormalTask();
            task.setConfirmType(14);
            dialog.beginTask(task);
            dialog.setListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onFinish(int newState, String params) {
                    mPresenter.tryToSwitchAccount();
                }
            });
            dialog.show();
        }
        if (id == ResourceToolsUtils.getid("ib_banner_close_usercenter")) {
            mPresenter.tryToClose();
        }
        if (id == ResourceToolsUtils.getid("rl_bind_hint")) {
            mPresenter.tryToBind();
        }
        if (id == ResourceToolsUtils.getid("rl_create_visitor")) {
            // Uses the same confirmation pattern as switch account, with its own confirm type.
            ConfirmDialog dialog = new ConfirmDialog(mContext);
            NormalTask task = new NormalTask();
            task.setConfirmType(15);
            dialog.beginTask(task);
            dialog.setListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onFinish(int newState, String params) {
                    mPresenter.tryToCreateVisitor();
                }
            });
            dialog.show();
        }
    }
}
