/*
 * Shows the real name and ID card number from the current login result in a dialog that cannot be
 * cancelled. Its back and close buttons forward to a presenter. beginTask creates the presenter,
 * builds the views and then shows the dialog. dismissSelf is the hook through which this view
 * closes itself.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.authentication;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ms.sdk.base.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;
import com.ms.sdk.base.utils.StringUtils;

public class AuthenticationShowDialog extends BaseDialog<NormalTask> implements IAuthenticationContract.IAuthenticationShowView, View.OnClickListener {
    private static final String TAG = "d5g-AuthenticationShowDialog";
    private View ibBack;
    private View ibClose;
    private Context mContext;
    private IAuthenticationContract.IAuthenticationShowPresenter mPresenter;

    public AuthenticationShowDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Ids are looked up by resource name at run time, so they are compared in an if/else chain. A
     * presenter must exist before any click, either from beginTask or from setPresenter.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == ResourceToolsUtils.getid("ms_sdk_login_tv_back")){
            mPresenter.tryToBack();
        }else if(id == ResourceToolsUtils.getid("ms_sdk_login_tv_close")){
            mPresenter.tryToClose();
        }
    }

    /**
     * The presenter is created before the views and listeners, so it is in place as soon as the
     * buttons are clickable. The task argument is not used.
     */
    @Override
    public void beginTask(NormalTask task) {
        this.mPresenter = new AuthenticationShowPresenter(this);
        initView();
        show();
    }

    /**
     * Because the dialog is not cancelable, the back key and taps outside do not close it. Only
     * the two buttons can lead it away, through the presenter.
     */
    private void initView() {
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_auth_show"));
        setCancelable(false);
        ibBack = findViewById(ResourceToolsUtils.getid("ms_sdk_login_tv_back"));
        ibClose = findViewById(ResourceToolsUtils.getid("ms_sdk_login_tv_close"));
        ibBack.setOnClickListener(this);
        ibClose.setOnClickListener(this);
        // The login result is used without a null check, so it must already be set when the dialog
        // opens. Its fields go through getVaildString before they are displayed.
        MsLoginResultBean loginResult = MsLoginApiLogic.getInstance().getMsLoginResultBean();
        TextView tvRealName = (TextView) findViewById(ResourceToolsUtils.getid("ms_sdk_login_tv_realname"));
        TextView tvcdCard = (TextView) findViewById(ResourceToolsUtils.getid("ms_sdk_login_tv_idcard"));
        tvRealName.setText(StringUtils.getVaildString(loginResult.getRealName()));
        tvcdCard.setText(StringUtils.getVaildString(loginResult.getIdCard()));
    }

    @Override
    public void dismissSelf() {
        dismiss();
    }

    /**
     * A call made before beginTask is replaced there by a new presenter, so an outside presenter
     * takes effect only if it is set afterwards.
     */
    @Override
    public void setPresenter(IAuthenticationContract.IAuthenticationShowPresenter presenter) {
        this.mPresenter = presenter;
    }

}
