/*
 * Renders the saved accounts in the switch-account popup list and sends row clicks back to the
 * presenter. The row count and row types depend on the presenter's isPullDown state: while the
 * list is pulled down, an extra trailing blank row follows the account rows. Each account row
 * shows an icon chosen by whether a phone number is stored, a formatted phone number or a
 * player-id label, the last login time and a delete button. Tapping the delete button calls
 * deleteAccount and tapping the row calls selectAccount, each with that row's player id. The
 * adapter keeps the list reference it was given, so changes to that list appear after
 * notifyDataSetChanged.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.switchaccount;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean;
import com.ms.sdk.plugin.login.ledou.util.PhoneNumberFormatUtil;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;
import com.ms.sdk.plugin.login.ledou.util.TimeFormatUtil;

import java.util.ArrayList;

/**
 * 切换帐号界面列表适配器
 */

public class SwitchAccountAdapter extends BaseAdapter {

    private static final String TAG = "d5g-SwitchAccountAdapter";
    private static final int ITEM_VIEW_TYPE_NORMAL = 0;
    private static final int ITEM_VIEW_TYPE_NO_MORE = 1;

    private Context mContext;
    private ArrayList<DatabaseUserBean> mUserList;
    private ISwitchAccountContract.ISwitchAccountPresenter mPresenter;

    public SwitchAccountAdapter(Context context, ISwitchAccountContract.ISwitchAccountPresenter presenter, ArrayList<DatabaseUserBean> users) {
        mContext = context;
        mPresenter = presenter;
        mUserList = users;
    }

    /**
     * 获取条目数量
     *
     * @return 条目数量
     */
    @Override
    public int getCount() {
        // A null list gives 0 rows. Otherwise, 3 users give 4 rows while pulled down (positions 0
        // to 2 are accounts and 3 is blank) and 3 rows while closed.
        return mUserList == null ? 0 : mPresenter.isPullDown() ? mUserList.size() + 1 : mUserList.size(); // 列表大小，若为打开状态则加一
    }

    @Override
    public int getViewTypeCount() {
        // Declaring two types keeps the blank rows in their own recycling pool, so the getTag cast
        // further down only receives views inflated as account rows.
        return 2;   //条目类型有两种，普通项和空白项
    }

    @Override
    public int getItemViewType (int position) {
        // Must agree with getCount: when pulled down, the position equal to mUserList.size() is
        // the blank row.
        if (mPresenter.isPullDown()) {      //打开状态
            if (position < mUserList.size()) {      //数据项
                return ITEM_VIEW_TYPE_NORMAL;
            } else {        //空白项
                return ITEM_VIEW_TYPE_NO_MORE;
            }
        } else {        //关闭状态
            return ITEM_VIEW_TYPE_NORMAL;       //只有数据项
        }
    }

    /**
     * 列表的item
     * @param position 当前item索引
     * @param convertView item
     * @param parent item所在列表
     * @return item的View
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (getItemViewType(position) == ITEM_VIEW_TYPE_NO_MORE) {      //到达空项
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext)
                        .inflate(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_item_switch_account_no_more"), parent, false);
            }

            // The blank row has no data to bind, so a recycled view is returned unchanged.
            return convertView;     //直接返回空项的convertView
        }

        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_item_switch_account"), parent, false);

            viewHolder = new ViewHolder();

            viewHolder.ivIcon = convertView.findViewById(ResourceToolsUtils.getid("ms_item_iv_icon"));
            viewHolder.tvPhone = convertView.findViewById(ResourceToolsUtils.getid("ms_item_tv_phone"));
            viewHolder.tvRecentTime = convertView.findViewById(ResourceToolsUtils.getid("ms_item_tv_recent_time"));
            viewHolder.ivOperating = convertView.findViewById(ResourceToolsUtils.getid("ms_item_iv_down"));
            viewHolder.viewLine = convertView.findViewById(ResourceToolsUtils.getid("ms_view_line"));

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (TextUtils.isEmpty(mUserList.get(position).getPhone())) {
            viewHolder.ivIcon.setImageResource(ResourceToolsUtils.getMipmap("ms_sdk_login_ledou_ui_ic_login_man"));
        } else {
            viewHolder.ivIcon.setImageResource(ResourceToolsUtils.getMipmap("ms_sdk_login_ledou_ui_ic_login_iphone"));
        }

        viewHolder.ivOperating.setImageResource(ResourceToolsUtils.getMipmap("ms_sdk_login_ledou_ui_ic_login_delete"));

        // getCount includes the blank row when pulled down. With 3 users closed, getCount is 3 and
        // position 2 hides its line. Pulled down, getCount is 4, so position 2 keeps its line
        // above the blank row.
        if (position >= getCount() - 1)     //对最后一项隐藏线
            viewHolder.viewLine.setVisibility(View.GONE);
        else
            viewHolder.viewLine.setVisibility(View.VISIBLE);

        // The listener is replaced on every bind, so a recycled view always deletes the account at
        // its current position.
        viewHolder.ivOperating.setOnClickListener(new View.OnClickListener() {      //点击删除时
            @Override
            public void onClick(View view) {
                mPresenter.deleteAccount(mUserList.get(position).getPlayerId());
            }
        });

        if (!TextUtils.isEmpty(mUserList.get(position).getPhone())) {
            String number = mUserList.get(position).getPhone();

            // Numbers of 7 or more characters go through PhoneNumberFormatUtil, and shorter ones
            // are shown as stored.
            if (number.length() >= 7) {
                number = PhoneNumberFormatUtil.format(number);
            }

            viewHolder.tvPhone.setText(number);

        } else {
            // An account without a phone is labelled with the prefix string followed by its player
            // id.
            viewHolder.tvPhone.setText(mContext.getString(ResourceToolsUtils.getStringId("ms_player_id_prefix")) + mUserList.get(position).getPlayerId());
        }
        final String recentTime = TimeFormatUtil.millis2String(mUserList.get(position).getLastLoginTime());

        viewHolder.tvRecentTime.setText(mContext.getString(ResourceToolsUtils.getStringId("ms_last_login_time_prefix")) + recentTime);

        convertView.setOnClickListener(new View.OnClickListener() {     //点击item选中帐号
            @Override
            public void onClick(View view) {
                mPresenter.selectAccount(mUserList.get(position).getPlayerId());
            }
        });

        return convertView;
    }

    @Override
    public Object getItem(int position) {
        // Rows are bound straight from mUserList by position, so getItem and getItemId carry no
        // data.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 定义ViewHolder
     */
    static class ViewHolder {
        ImageView ivIcon;
        TextView tvPhone;
        TextView tvRecentTime;
        ImageView ivOperating;
        View viewLine;
    }
}
