/*
 * Dialog side of the switch-account MVP pair. beginTask binds the views, shows the dialog and
 * starts a SwitchAccountPresenter, which then drives the dialog through the view callbacks. The
 * chosen account is shown in a header. Tapping the header opens a PopupWindow holding the
 * adapter's list and tells the presenter pullDown, and dismissing the popup tells it pullUp, which
 * changes the adapter's row count. Button clicks go to the presenter, and the finish callbacks set
 * a result code on the shared NormalTask and hand it to assembler.finish. Deletion goes through a
 * ConfirmDialog that receives the same task.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.switchaccount;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ToastUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.confirm.ConfirmDialog;
import com.ms.sdk.plugin.login.ledou.ui.view.MaxHeightListView;
import com.ms.sdk.plugin.login.ledou.util.PhoneNumberFormatUtil;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;
import com.ms.sdk.plugin.login.ledou.util.TimeFormatUtil;

import java.util.ArrayList;

/**
 * 切换帐号界面
 */

public class SwitchAccountDialog extends BaseDialog<NormalTask> implements ISwitchAccountContract.ISwitchAccountView, View.OnClickListener {

    private static final String TAG = "d5g-SwitchAccountDialog";
    private Context mContext;
    private NormalTask mTask;
    private ISwitchAccountContract.ISwitchAccountPresenter mPresenter;

    private ArrayList<DatabaseUserBean> mUserList;

    private MaxHeightListView lvSwitchAccount;
    private SwitchAccountAdapter lvAdapter;
    private ImageButton ibClose;
    private Button btnNext;
    private Button btnLoginByOtherAccount;
    private RelativeLayout rlBoard;
    private ImageView imgLogo;
    private RelativeLayout layoutSelectedAccount;
    private ImageView ivIcon;
    private TextView tvPhone;
    private TextView tvRecentTime;
    private ImageView ivOperating;
    private View layoutAccountList;
    private PopupWindow popupWindow;
    /**
     * Set after the popup is shown and cleared by its dismiss listener, so taps on the header
     * while a popup is open do not open a second one.
     */
    boolean popupWindowIsShow = false;


    /**
     *
     * 切换帐号Dialog的构造方法
     *
     * @param context 上下文环境
     */
    public SwitchAccountDialog(@NonNull final Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void beginTask(NormalTask task) {
        mTask = task;
        // Runs once, since mPresenter stays null until setPresenter is called, so later calls only
        // replace mTask. Views are bound first because view callbacks such as showAccountList and
        // setSelectedAccount dereference them. It shows before the presenter starts, since with no
        // recent user start() finishes the task and dismisses it.
        if (mPresenter == null) {   //初始化
            initView();
            show();
            new SwitchAccountPresenter(this).start();
        }
    }

    @Override
    public void show() {
        super.show();
        MSLog.i(TAG, "show: ");
    }

    @Override
    public void onAttachedToWindow() {
        MSLog.i(TAG, "onAttachedToWindow: ");
        super.onAttachedToWindow();

        new Handler().post(new Runnable() {
            @Override
            public void run() {
            }

        });

    }

    /**
     * 初始化View
     */
    private void initView() {
        // 设置弹框布局
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_switch_account"));

        // 加载帐号列表
        layoutAccountList = LayoutInflater.from(mContext).inflate(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_popup_account_list"), null);

        // 设置帐号列表
        lvSwitchAccount = layoutAccountList.findViewById(ResourceToolsUtils.getid("ms_lv_switch_account"));
        ibClose = findViewById(ResourceToolsUtils.getid("ms_ibtn_switch_close"));
        btnNext = findViewById(ResourceToolsUtils.getid("ms_btn_switch_login"));
        btnLoginByOtherAccount = findViewById(ResourceToolsUtils.getid("ms_btn_login_by_other_account"));
        rlBoard = findViewById(ResourceToolsUtils.getid("ms_rl_board"));
        imgLogo = findViewById(ResourceToolsUtils.getid("ms_iv_icon"));
        layoutSelectedAccount = findViewById(ResourceToolsUtils.getid("ms_layout_selected_account"));
        ivIcon = findViewById(ResourceToolsUtils.getid("ms_item_iv_icon"));
        tvPhone = findViewById(ResourceToolsUtils.getid("ms_item_tv_phone"));
        tvRecentTime = findViewById(ResourceToolsUtils.getid("ms_item_tv_recent_time"));
        ivOperating = findViewById(ResourceToolsUtils.getid("ms_item_iv_down"));

        // 设置帐号列表下拉侦听
        layoutSelectedAccount.setOnClickListener(new View.OnClickListener() {   //点击下拉列表时，弹出帐号列表
            @Override
            public void onClick(View v) {
                if (popupWindowIsShow) {        //解决点击事件穿透
                    return;
                }
                // A new PopupWindow is built for each opening, and closePopupWindow dismisses
                // whichever one was built last.
                popupWindow = new PopupWindow(mContext);

                // Called before the popup is measured and shown so that the adapter, which asks
                // isPullDown for its count, includes the trailing blank row.
                mPresenter.pullDown();

                // 设置弹窗的尺寸与View
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                // layoutAccountList is inflated once in initView and reused by every popup, so the
                // list view and its adapter survive between openings.
                popupWindow.setContentView(layoutAccountList);
                // 设置弹窗背景为透明
                popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                // 设置弹窗外部不可点击
                popupWindow.setOutsideTouchable(false);
                // 设置弹窗可获取焦点
                popupWindow.setFocusable(true);
                //设置动画效果
                popupWindow.setAnimationStyle(0);
                //添加pop窗口关闭事件
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Runs however the popup closes, including closePopupWindow. It clears the
                        // reopen guard and moves the presenter back to the closed state.
                        popupWindowIsShow = false;
                        mPresenter.pullUp();
                    }
                });

                int offsetX = 0;
                // showAsDropDown places the popup's top at the anchor's bottom. Shifting it up by
                // one item height (for example, -48 px if ms_item_height is 48 px) makes the list
                // start over the header row itself.
                int offsetY = 0 - mContext.getResources().getDimensionPixelSize(ResourceToolsUtils.getDimen("ms_item_height"));
                popupWindow.showAsDropDown(layoutSelectedAccount, offsetX, offsetY);

                popupWindowIsShow = true;
            }
        });

        // 设置按钮侦听
        ibClose.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnLoginByOtherAccount.setOnClickListener(this);
        rlBoard.setOnClickListener(this);

        // 设置弹框不可取消
        setCancelable(false);

    }

    @Override
    public void closePopupWindow() {
        popupWindow.dismiss();
    }

    @Override
    public void setSelectedAccount(ArrayList<DatabaseUserBean> selectedAccounts) {
        // Only the first element is displayed. A null list, an empty list or a null first entry
        // leaves the header unchanged and logs a warning.
        if (selectedAccounts == null || selectedAccounts.size() == 0 || selectedAccounts.get(0) == null) {
            MSLog.w(TAG, "setSelectedAccount: 数据不符合条件");
            return;
        }

        final DatabaseUserBean account = selectedAccounts.get(0);

        if (TextUtils.isEmpty(account.getPhone())) {
            ivIcon.setImageResource(ResourceToolsUtils.getMipmap("ms_sdk_login_ledou_ui_ic_login_man"));

        } else {
            ivIcon.setImageResource(ResourceToolsUtils.getMipmap("ms_sdk_login_ledou_ui_ic_login_iphone"));
        }

        if (!TextUtils.isEmpty(account.getPhone())) {
            String number = account.getPhone();

            // The same rules as the list rows apply: 7 or more characters are formatted, and
            // without a phone the label is the prefix plus the player id.
            if (number.length() >= 7) {
                number = PhoneNumberFormatUtil.format(number);
            }

            tvPhone.setText(number);

        } else {
            tvPhone.setText(mContext.getString(ResourceToolsUtils.getStringId("ms_player_id_prefix")) + account.getPlayerId());

        }
        final String recentTime = TimeFormatUtil.millis2String(account.getLastLoginTime());
        tvRecentTime.setText(mContext.getString(ResourceToolsUtils.getStringId("ms_last_login_time_prefix")) + recentTime);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // View ids are resolved by resource name at click time and compared one by one. Each click
        // matches at most one id.
        if (id == ResourceToolsUtils.getid("ms_ibtn_switch_close")) {      //点击关闭时
            mPresenter.tryToClose();
        }
        if (id == ResourceToolsUtils.getid("ms_btn_switch_login")) {       //点击下一步时
            mPresenter.login();
        }
        if (id == ResourceToolsUtils.getid("ms_btn_login_by_other_account")) {
            mPresenter.loginByOtherAccount();
        }
        // A tap on the board only calls pullUp on the presenter and does not itself dismiss the
        // popup.
        if (id == ResourceToolsUtils.getid("ms_rl_board")) {
            mPresenter.pullUp();
        }
    }

    @Override
    public void selectAccountFinish() {
        // A selected account finishes the task with code 6, and the other-account path with code
        // 5. The assembler receives the same task object that beginTask stored.
        mTask.setCode(6);
        assembler.finish(mTask);
    }

    @Override
    public void otherAccountLoginFinish() {
        mTask.setCode(5);
        assembler.finish(mTask);
    }

    @Override
    public void refreshListData() {
        // Relies on showAccountList having created lvAdapter first.
        lvAdapter.notifyDataSetChanged();
    }

    @Override
    public void setButtonVisibility(Boolean visible) {
        if (visible) {
            btnNext.setVisibility(View.VISIBLE);
            btnLoginByOtherAccount.setVisibility(View.VISIBLE);
        }
        else {
            btnNext.setVisibility(View.GONE);
            btnLoginByOtherAccount.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismissSelf() {
        dismiss();
    }

    @Override
    public void showLoadingBar() {
        LoadingDialogUtil.getInstance().showLoadingBar(mContext);
    }

    @Override
    public void closeLoadingBar() {
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showAccountList(ArrayList<DatabaseUserBean> userList) {
        mUserList = userList;
        // A fresh adapter is built on each call with the current presenter, so mPresenter must
        // already be set because the adapter calls isPullDown while laying out rows.
        lvAdapter = new SwitchAccountAdapter(mContext, mPresenter, mUserList);
        lvSwitchAccount.setAdapter(lvAdapter);
        lvAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDeleteAccountConfirmDialog(String userName) {
        ConfirmDialog dialogConfirmDeleteAccount = new ConfirmDialog(mContext);

        dialogConfirmDeleteAccount.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onFinish(int code, String msg) {
                mPresenter.deleteAccountConfirmed(mTask.getPlayerId());
            }
        });

        mTask.setPlayerId(userName);
        // The same mTask is handed to ConfirmDialog with confirm type 9, so the player id travels
        // in the task rather than in the listener.
        mTask.setConfirmType(9);
        dialogConfirmDeleteAccount.beginTask(mTask);
    }

    @Override
    public void setPresenter(ISwitchAccountContract.ISwitchAccountPresenter presenter) {
        // Once this is set, later beginTask calls only replace mTask and do not rebuild the views
        // or start another presenter.
        mPresenter = presenter;
    }
}
