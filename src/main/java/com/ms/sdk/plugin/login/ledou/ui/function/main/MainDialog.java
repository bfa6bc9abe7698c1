/*
 * Shows the main login dialog: a phone field with a next button, an agreement checkbox, links to
 * both agreements, and entries for guest and username login. beginTask stores the task, builds the
 * views, shows the dialog and starts MainPresenter. Clicks then arrive in onClick, which checks
 * the agreement box before any login path and hands work to assemblers, the presenter or
 * MsLoginApiLogic. Several actions are split into a wrapper, which builds an AspectJ join point
 * and closure for a report aspect, and a static _aroundBody method holding the real work. The task
 * carries the phone and result code out through assembler.finish.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.main;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.AgreementBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReport;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReportAspectJ;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReportAspectJ;
import com.ms.sdk.plugin.login.ledou.ui.assembler.GuestLoginAssembler;
import com.ms.sdk.plugin.login.ledou.ui.assembler.PhoneLoginAssembler;
import com.ms.sdk.plugin.login.ledou.ui.assembler.SwitchAccountAssembler;
import com.ms.sdk.plugin.login.ledou.ui.assembler.UsernameLoginAssembler;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.plugin.login.ledou.util.AgreementUtil;
import com.ms.sdk.plugin.login.ledou.util.PhoneNumberFormatUtil;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

//3.主页面弹窗
public class MainDialog extends BaseDialog<NormalTask> implements IMainContract.IMainView, View.OnClickListener {
    /**
     * Set through setPresenter. onClick forwards the agreement links and the back button to it, so
     * those clicks need it set first.
     */
    private IMainContract.IMainPresenter iPresenter;

    /**
     * Task given to beginTask. It is package-private so MainDialog$1 can forward it. Its phone,
     * phone type and code are written here before it is handed on.
     */
    NormalTask task;
    /**
     * Log tag, also read by MainDialog$8 through its dialog reference.
     */
    String TAG ="d5g-MainDialog";

    /**
     * Next button. Its clickable state is changed only through changeNextButtonStatus and the
     * null-phone branch of initView.
     */
    private Button button;
    private EditText editTextPhone;
    /**
     * Agreement checkbox. Its checked state gates guest login, username login and both nextByType
     * branches through isCheckAgreementStatus.
     */
    private CheckBox imageButtonIsCheck;
    private ImageButton btnBack;//back键
    /**
     * Context cast at construction. It is used for the loading bar, toasts, router calls and each
     * assembler started from here.
     */
    Activity activity;

    //登录方式相关
    private View ms_rl_login; //登录dialog
    private TextView ms_tv_login; //登录标题
    private View ms_rl_phonelogin; //手机号码显示
    /**
     * Popup currently shown, kept so hideSelectLoginTypePop can dismiss it. It is set to null
     * after a dismiss.
     */
    private PopupWindow popupWindowLoginType;
    private int showLoginType=0;//0 原来的两个按钮 || 1 一个按钮 + 弹出层(含2个按钮)
    private int selectLoginType=1;//showLoginType=1 时 选择的是哪一类按钮 0 手机登录 || 1 极光一键登录
    private int agreementGetCount=0;//协议请求返回次数
    /**
     * Toast text for actions refused because the box is unchecked. initAgreementChecked may
     * replace it with another string.
     */
    private String tipAgreeNoCheck;

    //切面上报用的连接点
    private static JoinPoint.StaticPart clickNextPart;
    private static JoinPoint.StaticPart userAgreementPart;
    private static JoinPoint.StaticPart privateAgreementPart;
    private static JoinPoint.StaticPart jgLoginPart;
    private static JoinPoint.StaticPart jgLoginSuccessPart;
    private static JoinPoint.StaticPart jgLoginFailPart;
    private static JoinPoint.StaticPart jgLoginCancelPart;
    private static JoinPoint.StaticPart simplePhoneLoginPart;
    private static JoinPoint.StaticPart uncheckAgreePart;
    private static JoinPoint.StaticPart checkAgreePart;

    static {
        initJoinPoints();
    }

    /**
     * Builds each static part once, when the class loads. The wrappers pair them with the receiver
     * in Factory.makeJP on every call. The name strings describe the wrapped methods, so renaming
     * a method leaves the old name here unless this is edited too.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MainDialog.java", MainDialog.class);
        clickNextPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "clickNext", "com.ms.sdk.plugin.login.ledou.ui.function.main.MainDialog", "", "", "", "void"), 181);
        userAgreementPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "showUserAgreementDialog", "com.ms.sdk.plugin.login.ledou.ui.function.main.MainDialog", "", "", "", "void"), 209);
        privateAgreementPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "showPrivateAgreementDialog", "com.ms.sdk.plugin.login.ledou.ui.function.main.MainDialog", "", "", "", "void"), 229);
        jgLoginPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "jgLogin", "com.ms.sdk.plugin.login.ledou.ui.function.main.MainDialog", "", "", "", "void"), 537);
        jgLoginSuccessPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "jgLoginSuccess", "com.ms.sdk.plugin.login.ledou.ui.function.main.MainDialog", "", "", "", "void"), 583);
        jgLoginFailPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "jgLoginFail", "com.ms.sdk.plugin.login.ledou.ui.function.main.MainDialog", "", "", "", "void"), 594);
        jgLoginCancelPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "jgLoginCancel", "com.ms.sdk.plugin.login.ledou.ui.function.main.MainDialog", "", "", "", "void"), 601);
        simplePhoneLoginPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "simplePhoneLogin", "com.ms.sdk.plugin.login.ledou.ui.function.main.MainDialog", "", "", "", "void"), 608);
        uncheckAgreePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "uncheckAgree", "com.ms.sdk.plugin.login.ledou.ui.function.main.MainDialog", "", "", "", "void"), 618);
        checkAgreePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "checkAgree", "com.ms.sdk.plugin.login.ledou.ui.function.main.MainDialog", "", "", "", "void"), 625);
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. setCancelable(false)
     * keeps the back key from dismissing, so the dialog closes only through the paths in onClick
     * and the login callbacks.
     */
    public MainDialog(@NonNull Context context) {
        super(context);
        setCancelable(false);
        activity = (Activity) context;
    }

    @Override
    public void beginTask(NormalTask task) {
        // The task is stored first because initView reads its phone. The views then exist before
        // show() and before MainPresenter is built with this view.
        this.task = task;
        initView();
        // 显示dialog
        show();
        // 创建Presenter，构造时传入View引用
        new MainPresenter(this).start();
        this.isShowing();
    }

    /**
     * Inflates the layout and finds each view by resource name. It wires this dialog as click
     * listener and sets the first state of the button, checkbox and login-type rows.
     */
    private void initView() {
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_main"));
        findViewById(ResourceToolsUtils.getid("ms_img_login_close")).setOnClickListener(this);
        editTextPhone = (EditText) findViewById(ResourceToolsUtils.getid("ms_et_phone_login"));
        // The watcher is attached before the prefill below, so setText runs it. An 11-character
        // prefilled phone enables the button, while a 10-character one leaves it disabled.
        addTextChangedListener(editTextPhone);
        button = (Button) findViewById(ResourceToolsUtils.getid("ms_btn_next"));
        button.setOnClickListener(this);
        String phone = task.getPhone();
        if (phone != null) {
            editTextPhone.setText(task.getPhone());
        } else {
            // With no stored phone the field starts empty, so the button is disabled here directly
            // rather than through the watcher.
            button.setBackgroundResource(ResourceToolsUtils.getDrawable("ms_sdk_login_ledou_ui_bg_btn_blue_disable"));
            button.setClickable(false);
        }
        findViewById(ResourceToolsUtils.getid("ms_ll_fast_login")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_ll_username_login")).setOnClickListener(this);
        imageButtonIsCheck = (CheckBox) findViewById(ResourceToolsUtils.getid("ms_img_check_agreement"));
        imageButtonIsCheck.setOnClickListener(this);
        //两个协议都已同意时才默认勾选
        int check = AgreementUtil.hasCheckAgree(1) && AgreementUtil.hasCheckAgree(2) ? 1 : 0;
        // This is only the first state. initAgreementChecked overwrites it once both agreement
        // requests have returned.
        imageButtonIsCheck.setChecked(check == 1);
        findViewById(ResourceToolsUtils.getid("ms_tv_user_agreement")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_tv_private_agreement")).setOnClickListener(this);
        btnBack =  (ImageButton) findViewById(ResourceToolsUtils.getid("ms_img_login_back"));
        btnBack.setOnClickListener(this);

        //登录方式相关
        ms_rl_phonelogin = findViewById(ResourceToolsUtils.getid("ms_rl_phonelogin"));
        ms_rl_login = findViewById(ResourceToolsUtils.getid("ms_rl_login"));
        ms_tv_login = (TextView) findViewById(ResourceToolsUtils.getid("ms_tv_login"));
        ms_rl_login.setOnClickListener(this);

        // This runs after the phone prefill. For type 0 it applies the same 11-character rule
        // that the text watcher uses for a prefilled number.
        updateByShowLoginType();
        // The default refusal text is set before initAgreement. If a callback switches the text
        // without delay, this line cannot overwrite the switch.
        tipAgreeNoCheck = ResourceToolsUtils.getString(ResourceToolsUtils.getStringId("ms_tips_un_select_agreement"));
        initAgreement();

    }

    //显示loading
    @Override
    public void showLoadingBar() {
        // Shown on the activity, not on this dialog. Each show here is closed again by the
        // matching callback.
        LoadingDialogUtil.getInstance().showLoadingBar(activity);
    }

    //关闭loading
    @Override
    public void closeLoadingBar() {
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }

    //显示toast
    @Override
    public void showTips(String msg) {
        // Long toast on the activity, used both for server messages and for local validation text.
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }


    //[下一步]
    static final void clickNext_aroundBody0(MainDialog dialog, JoinPoint joinPoint) {
        // The typed phone and the login phone type are written into the task before the code
        // request. MainDialog$1 can then hand the filled task to safeNext on success.
        dialog.task.setPhone(dialog.editTextPhone.getText().toString());
        dialog.task.setPhoneType("login");
        dialog.showLoadingBar();
        MsLoginApiLogic.getInstance().sendVerificationCodeWithoutToken(dialog.task, new MainDialog$1(dialog));
    }

    /**
     * Reached only from nextByType after the phone-format and agreement checks pass. The wrapper
     * packs this and the join point for MainDialog$AjcClosure1. LoginReportAspectJ.report then
     * decides when the body runs, and whatever it throws is rethrown unchanged.
     */
    @LoginReport(eventId = "mssdk_login", eventParam = "login_request", eventParamValue = "phone")
    @Override
    public void clickNext() {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickNextPart, this, this);
            LoginReportAspectJ aspect = LoginReportAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.report(new MainDialog$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    /**
     * 用户协议
     */
    static final void showUserAgreementDialog_aroundBody2(MainDialog dialog, JoinPoint joinPoint) {
        dialog.showLoadingBar();
        // Fetches agreement type 1. MainDialog$2 closes the loading bar on either outcome.
        MsLoginApiLogic.getInstance().getAgreement(1, new MainDialog$2(dialog));
    }

    @NormalReport(eventId = "File_show", eventParam = "Protocol")
    @Override
    public void showUserAgreementDialog() {
        // Same wrapper pattern as clickNext, but with NormalReportAspectJ and
        // MainDialog$AjcClosure3.
        try {
            JoinPoint joinPoint = Factory.makeJP(userAgreementPart, this, this);
            NormalReportAspectJ aspect = NormalReportAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.report(new MainDialog$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * 隐私政策
     */
    static final void showPrivateAgreementDialog_aroundBody4(MainDialog dialog, JoinPoint joinPoint) {
        dialog.showLoadingBar();
        // Fetches agreement type 2. MainDialog$3 closes the loading bar on either outcome.
        MsLoginApiLogic.getInstance().getAgreement(2, new MainDialog$3(dialog));
    }

    @NormalReport(eventId = "File_show", eventParam = "Policy")
    @Override
    public void showPrivateAgreementDialog() {
        // Same wrapper pattern, with NormalReportAspectJ and MainDialog$AjcClosure5.
        try {
            JoinPoint joinPoint = Factory.makeJP(privateAgreementPart, this, this);
            NormalReportAspectJ aspect = NormalReportAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.report(new MainDialog$AjcClosure5(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * 请求两个协议，用于初始化勾选状态
     */
    private void initAgreement() {
        // Both requests are sent at once. Each callback, success or failure, counts one return in
        // initAgreementChecked, so the checkbox is still updated when both requests fail.
        MsLoginApiLogic.getInstance().getAgreement(1, new MsAccountCallback<AgreementBean>() {
            @Override
            public void onSuccess(int code, String info, AgreementBean agreementBean) {
                initAgreementChecked();
            }

            @Override
            public void onFailure(int code, String msg, Object obj) {
                initAgreementChecked();
            }
        });

        MsLoginApiLogic.getInstance().getAgreement(2, new MsAccountCallback<AgreementBean>() {
            @Override
            public void onSuccess(int code, String info, AgreementBean agreementBean) {
                initAgreementChecked();
            }

            @Override
            public void onFailure(int code, String msg, Object obj) {
                initAgreementChecked();
            }
        });
    }

    /**
     * 用户协议和隐私政策两个请求都返回后更新勾选状态
     */
    private void initAgreementChecked() {
        try {
            // The update waits for the second return, whichever request finishes first. The
            // counter is never reset, so any later return runs the check again.
            agreementGetCount++;
            if (agreementGetCount >= 2) {
                int yzcStatus = AgreementUtil.checkIsAgree(1);
                int xyStatus = AgreementUtil.checkIsAgree(2);
                // Both statuses must be positive. For example, (1, 1) checks the box, (1, 0)
                // leaves it unchecked with the default text, and (-1, 1) leaves it unchecked and
                // switches the text.
                boolean isChecked = (yzcStatus>0 && xyStatus>0 );
                MSLog.i(TAG, "imageButtonIsCheck isChecked: " + isChecked);
                imageButtonIsCheck.setChecked(isChecked);
                if (yzcStatus==-1 || xyStatus==-1) {
                    //出现 -1 时改用另一条提示文案
                    tipAgreeNoCheck = ResourceToolsUtils.getString(ResourceToolsUtils.getStringId("ms_tips_un_select_agreement_new"));
                }
               MSLog.i(TAG, " tipAgreeNoCheck: " + tipAgreeNoCheck);
            }
        } catch (Exception e) {
            // Any exception is logged and dropped, which leaves the checkbox as initView set it.
            MSLog.i(TAG, "initAgreementChecked e: " + e.getMessage());
        }
    }


    /**
     * 关闭自身弹窗
     */
    @Override
    public void closeDialog() {
        // Only dismisses. Callers that end the flow, such as jgLoginSuccess, call assembler.finish
        // themselves first.
        dismiss();
    }

    /**
     * 已经阅读并同意用户协议和隐私政策
     */
    @Override
    public boolean isCheckAgreementStatus() {
        // Read when the click lands. For the checkbox click this is already the toggled state.
        return imageButtonIsCheck.isChecked();
    }

    /**
     * 获取输入的手机号
     */
    @Override
    public String getPhone() {
        // Raw field text with no trimming. Both the 11-character rule and
        // PhoneNumberFormatUtil.isPhone run on this exact string.
        return editTextPhone.getText().toString();
    }

    /**
     * 是否显示返回按钮，决定后续是否触发返回操作
     * @param isShow
     */
    @Override
    public void isShowBackButton(boolean isShow) {
        MSLog.i(TAG, "isShowBackButton: ");
        if (isShow) {
            // VISIBLE versus GONE, so when hidden the button also gives up its layout space.
            btnBack.setVisibility(View.VISIBLE);
        } else {
            btnBack.setVisibility(View.GONE);
        }
    }

    /**
     * 返回上级登录界面
     */
    @Override
    public void backToSwitchAccountAssember() {
        // Starts SwitchAccountAssembler. This method does not dismiss the dialog itself.
        new SwitchAccountAssembler(activity).init();
    }

    /**
     * 设置 Presenter
     * @param presenter
     */
    @Override
    public void setPresenter(@NonNull IMainContract.IMainPresenter presenter) {
        iPresenter = presenter;
    }


    @Override
    public void onClick(View v) {
        // Ids are resolved by resource name on each click. The blocks are separate if statements,
        // so after the close branch the remaining checks still run against the same id.
        int id = v.getId();
        if (id == ResourceToolsUtils.getid("ms_img_login_close")) {
            //右上角关闭，直接断流程
            task.setCode(0);
            assembler.finish(task);
            dismiss();
        }
        if (id == ResourceToolsUtils.getid("ms_btn_next")) {
            // nextByType chooses between clickNext, jgLogin and simplePhoneLogin.
            nextByType();
        }
        if (id == ResourceToolsUtils.getid("ms_ll_fast_login")) {
            if (isCheckAgreementStatus()) {
                // The router result is unboxed, so it must be a non-null Boolean. Either branch is
                // followed by dismiss at once, without waiting for the guest login result.
                boolean isShowSafeTip = (Boolean) SDKRouter.getInstance().syncAction(activity, "onlineconfig/isShowSafeTip", null);
                if (isShowSafeTip) {
                    new GuestLoginAssembler(activity, false).init();
                } else {
                    MsLoginApiLogic.getInstance().guestLogin(new MsAccountCallback() {
                        @Override
                        public void onSuccess(int code, String info, Object obj) {
                        }

                        @Override
                        public void onFailure(int code, String msg, Object obj) {

                        }
                    });
                }
                dismiss();
            } else {
                showTips(tipAgreeNoCheck);
            }

        }
        if (id == ResourceToolsUtils.getid("ms_ll_username_login")) {
            if (isCheckAgreementStatus()) {
                // Username login opens its own screen and dismisses this one. The task is not
                // finished here.
                new UsernameLoginAssembler(activity).init();
                dismiss();
            } else {
                showTips(tipAgreeNoCheck);
            }
        }
        if (id == ResourceToolsUtils.getid("ms_tv_user_agreement")) {
            iPresenter.userAgreement();
        } else if (id == ResourceToolsUtils.getid("ms_tv_private_agreement")) {
            iPresenter.privateAgreement();
        } else if (id == ResourceToolsUtils.getid("ms_img_check_agreement")) {
            //同意协议多了个上报
            AgreementUtil.saveAgreeStatus(1, isCheckAgreementStatus());
            AgreementUtil.saveAgreeStatus(2, isCheckAgreementStatus());
            if (isCheckAgreementStatus()) {
                checkAgree();
            } else {
                uncheckAgree();
            }
        }

        if (id == ResourceToolsUtils.getid("ms_img_login_back")) {
            // Back is handed to the presenter. This view only shows or hides the button.
            iPresenter.back();
        } else if (id == ResourceToolsUtils.getid("ms_rl_login")) {
            //登录 主按钮下
            showSelectLoginTypePop();
        } else if (id == ResourceToolsUtils.getid("ms_tv_pop_jgLogin")) {
            // These two ids live in the popup's view, which also uses this listener. A choice sets
            // selectLoginType for nextByType, retitles the row and hides the popup.
            selectLoginType = 1;
            ms_tv_login.setText(ResourceToolsUtils.getString(ResourceToolsUtils.getStringId("ms_text_jglogin")));
            hideSelectLoginTypePop();
        } else if (id == ResourceToolsUtils.getid("ms_tv_pop_phoneLogin")) {
            selectLoginType = 0;
            ms_tv_login.setText(ResourceToolsUtils.getString(ResourceToolsUtils.getStringId("ms_text_phonelogin")));
            hideSelectLoginTypePop();
        }
    }

    /**
     * 监听 手机号码输入框
     *
     * @param editView
     */
    private void addTextChangedListener(EditText editView) {
        // Only onTextChanged acts. It runs after each edit and also on setText.
        editView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is checked here, so any 11 characters enable the button. The
                // number format is validated later, in nextByType.
                boolean isPhoneNum = s.length() == 11;
                changeNextButtonStatus(isPhoneNum);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * 改变 下一步按钮颜色
     *
     * @param canNext
     */
    private void changeNextButtonStatus(boolean canNext) {
        // Making the button not clickable stops click delivery while it looks disabled. In this
        // method the drawable and the clickability always change together.
        if (canNext) {
            button.setBackgroundResource(ResourceToolsUtils.getDrawable("ms_sdk_login_ledou_ui_selector_btn_blue"));
            button.setClickable(true);
        } else {
            button.setBackgroundResource(ResourceToolsUtils.getDrawable("ms_sdk_login_ledou_ui_bg_btn_blue_disable"));
            button.setClickable(false);
        }
    }


    /**
     * 按类别切换
     */
    private void updateByShowLoginType(){
        MSLog.i(TAG, "showLoginType: "+ showLoginType);
        // Type 1 shows the login-type row, hides the phone row and enables the button without any
        // typed number.
        if (1 == showLoginType) {
            ms_rl_login.setVisibility(View.VISIBLE);
            ms_rl_phonelogin.setVisibility(View.GONE);
            changeNextButtonStatus( true);
        } else {
            ms_rl_login.setVisibility(View.GONE);
            ms_rl_phonelogin.setVisibility(View.VISIBLE);
            changeNextButtonStatus(getPhone().length() == 11);
        }

    }

    /**
     * 选择登录类型
     */
    private void showSelectLoginTypePop()
    {
        try {
            // A new popup is built on each tap on the row, and this dialog listens to both
            // options.
            View contentView = LayoutInflater.from(getContext()).inflate(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_popup_jglogin_select_view"), null);
            contentView.findViewById(ResourceToolsUtils.getid("ms_tv_pop_jgLogin")).setOnClickListener(this);
            contentView.findViewById(ResourceToolsUtils.getid("ms_tv_pop_phoneLogin")).setOnClickListener(this);
            int[] location = new int[2];
            ms_rl_login.getLocationInWindow(location);
            // The width equals the row and the height is two rows, placed at the row's top-left
            // window position, so the popup covers the row and extends one row height below it.
            // For a 300×48 row it is 300×96.
            PopupWindow popupWindowLoginType = new PopupWindow(contentView, ms_rl_login.getWidth(), ms_rl_login.getHeight()*2);
            popupWindowLoginType.setTouchable(true);
            popupWindowLoginType.setOutsideTouchable(true);
            popupWindowLoginType.showAtLocation(ms_rl_login, Gravity.LEFT | Gravity.TOP,location[0], location[1]);
            // Stored only after showAtLocation succeeds, so a failure leaves the previous
            // reference in place.
            this.popupWindowLoginType = popupWindowLoginType;
        } catch (Exception e) {
            // Exceptions are printed and ignored, so a failure just shows no popup.
            e.printStackTrace();
        }

    }

    /**
     * 隐藏选择登录类型
     */
    private void hideSelectLoginTypePop()
    {
        try {
            // The null and showing checks let this run when no popup is up. The reference is
            // cleared only when a shown popup is dismissed.
            if (null != popupWindowLoginType && popupWindowLoginType.isShowing())
            {
                popupWindowLoginType.dismiss();
                popupWindowLoginType = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 下一步 按类别处理
     */
    private void nextByType()
    {
        try {
            // Type 1 checks the agreement before choosing the flow. Type 0 checks the phone format
            // first, so an invalid number shows ms_phone_check even when the box is unchecked.
            if (1 == showLoginType) {
                if (!isCheckAgreementStatus()) {
                    showTips(tipAgreeNoCheck);
                    return;
                }

                // selectLoginType starts at 1, so without a popup choice the button runs jgLogin.
                if (1 == selectLoginType) {
                    //极光一键登录
                    jgLogin();
                } else {
                    //本机号码登录
                    simplePhoneLogin();
                }
            } else {
                //老规则的 手机登录
                if (PhoneNumberFormatUtil.isPhone(getPhone())) {
                    if (isCheckAgreementStatus()) {
                        clickNext();
                    } else {
                        showTips(tipAgreeNoCheck);
                    }
                } else {
                    showTips(ResourceToolsUtils.getString(ResourceToolsUtils.getStringId("ms_phone_check")));
                }
            }
        } catch (Exception e) {
            // Exceptions from any flow are printed and swallowed, so a failed tap leaves the
            // dialog open without a toast.
            e.printStackTrace();
        }
    }

    /**
     * 极光一键登录
     */
    @NormalReport(eventId = "LoginPanel_OneClick")
    private void jgLogin()
    {
        try {
            // Same wrapper pattern: MainDialog$AjcClosure7 carries this and the join point to
            // NormalReportAspectJ.
            JoinPoint joinPoint = Factory.makeJP(jgLoginPart, this, this);
            NormalReportAspectJ aspect = NormalReportAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.report(new MainDialog$AjcClosure7(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    static final void jgLogin_aroundBody6(MainDialog dialog, JoinPoint joinPoint) {
        MSLog.i(dialog.TAG, "jiguang授权 ");
        // The loading bar stays up until MainDialog$8 reports failure or MainDialog$8$1 gets the
        // server reply. The router action receives no parameters, only the callback.
        dialog.showLoadingBar();
        //获取loginToken
        SDKRouter.getInstance().action(dialog.activity, "jiguangLogin/auth", null, new MainDialog$8(dialog));
    }

    //极光一键登录成功
    @NormalReport(eventId = "OneClick_Success")
    final void jgLoginSuccess()
    {
        try {
            // Called from MainDialog$8$1 after the server accepts the token. It is package-private
            // so that callback can reach it, and it runs through MainDialog$AjcClosure9.
            JoinPoint joinPoint = Factory.makeJP(jgLoginSuccessPart, this, this);
            NormalReportAspectJ aspect = NormalReportAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.report(new MainDialog$AjcClosure9(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    static final void jgLoginSuccess_aroundBody8(MainDialog dialog, JoinPoint joinPoint) {
        MSLog.i(dialog.TAG, "一键登录 onSuccess");
        // Code 1 is set before the task is finished and the dialog closed. The close icon path
        // uses 0.
        dialog.task.setCode(1);
        dialog.assembler.finish(dialog.task);
        dialog.closeDialog();
    }

    //极光一键登录失败
    @NormalReport(eventId = "OneClick_Fail")
    final void jgLoginFail()
    {
        try {
            // Called from MainDialog$8.onFail for code -14003 and from MainDialog$8$1 on server
            // failure. The dialog stays open afterwards.
            JoinPoint joinPoint = Factory.makeJP(jgLoginFailPart, this, this);
            NormalReportAspectJ aspect = NormalReportAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.report(new MainDialog$AjcClosure11(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    //仅用于上报
    static final void jgLoginFail_aroundBody10(MainDialog dialog, JoinPoint joinPoint) {
    }

    //极光一键登录取消
    @NormalReport(eventId = "OneClick_Cancel")
    final void jgLoginCancel()
    {
        try {
            // Called from MainDialog$8.onFail only for code -13001. The dialog stays open
            // afterwards.
            JoinPoint joinPoint = Factory.makeJP(jgLoginCancelPart, this, this);
            NormalReportAspectJ aspect = NormalReportAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.report(new MainDialog$AjcClosure13(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    //仅用于上报
    static final void jgLoginCancel_aroundBody12(MainDialog dialog, JoinPoint joinPoint) {
    }

    /**
     * 单独的手机号登录
     */
    @NormalReport(eventId = "LoginPanel_PhoneNum")
    private void simplePhoneLogin()
    {
        try {
            // Reached from nextByType when selectLoginType is 0 and the agreement box is checked.
            JoinPoint joinPoint = Factory.makeJP(simplePhoneLoginPart, this, this);
            NormalReportAspectJ aspect = NormalReportAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.report(new MainDialog$AjcClosure15(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    static final void simplePhoneLogin_aroundBody14(MainDialog dialog, JoinPoint joinPoint) {
        MSLog.i(dialog.TAG, " 单独的手机号登录 ");
        // The phone task is started before this dialog closes. Unlike jgLoginSuccess, the task is
        // not finished through assembler here.
        new PhoneLoginAssembler(dialog.activity).newPhoneTask();
        dialog.closeDialog();
    }

    /**
     * 不同意协议
     */
    @NormalReport(eventId = "File_click", eventParam = "Uncheck")
    private void uncheckAgree()
    {
        try {
            // Called after onClick has already saved the unchecked state for both agreement types.
            JoinPoint joinPoint = Factory.makeJP(uncheckAgreePart, this, this);
            NormalReportAspectJ aspect = NormalReportAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.report(new MainDialog$AjcClosure17(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    //仅用于上报
    static final void uncheckAgree_aroundBody16(MainDialog dialog, JoinPoint joinPoint) {
    }

    /**
     * 同意协议
     */
    @NormalReport(eventId = "File_click", eventParam = "Check")
    private void checkAgree()
    {
        try {
            // Called after onClick has already saved both agreement types as agreed.
            JoinPoint joinPoint = Factory.makeJP(checkAgreePart, this, this);
            NormalReportAspectJ aspect = NormalReportAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.report(new MainDialog$AjcClosure19(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    //仅用于上报
    static final void checkAgree_aroundBody18(MainDialog dialog, JoinPoint joinPoint) {
    }

    //原样抛出切面中的异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so checked throwables from an aspect pass through without
        // wrapping. The method never returns; the RuntimeException return type only lets callers
        // write throw.
        throw (T) thrown;
    }

}
