/*
 * Builds the prompt text for ProtocolDialog: a string resource whose characters from 5 up to 28
 * are styled with MsSdkSpanTextStyle and made clickable. A tap on that range asks the view to open
 * the tabbed agreement dialog. start builds the text and hands it to the view in one call.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.protocol;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.util.ResourceToolsUtils;

public class ProtocolPresenter implements IProtocolContract.ProtocolPresenter {

    private final String TAG = getClass().getSimpleName();

    private IProtocolContract.ProtocolView iView;

    private int taskId;

    public ProtocolPresenter(IProtocolContract.ProtocolView iView, int taskId) {
        // Registers itself on the view before the fields are stored.
        iView.setPresenter(this);
        this.iView = iView;
        this.taskId = taskId;
    }

    @Override
    public void start() {

        // The text view must already exist, because the span style is resolved through
        // getTVContext.
        SpannableStringBuilder protocolContent = editContent();

        iView.setProtocol(protocolContent);
    }


    private SpannableStringBuilder editContent() {
        String str = ResourceToolsUtils.getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_tv_protocol_content"));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);

        //协议链接文字所在的区间
        int start = 5;
        // The range is fixed, not found in the text: the string resource must be at least 28
        // characters long or setSpan throws, and the link covers characters 5 through 27 whatever
        // the text says.
        int end = 28;
        spannableStringBuilder.setSpan(
                new TextAppearanceSpan(iView.getTVContext(), ResourceToolsUtils.getStyle("MsSdkSpanTextStyle")),
                start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The style span and the click span share the same range.
        spannableStringBuilder.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        MSLog.d(TAG, "跳转到协议聚合界面");
                        // Only delegates; the view decides what to open.
                        iView.gotoProtocolAggregationDialog();
                    }


                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // Removes the underline and any shadow layer after the default link
                        // drawing, keeping the look set by the TextAppearanceSpan.
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                },
                start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }
}
