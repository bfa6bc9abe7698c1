/*
 * A ListView capped at 160 dp tall. When the parent offers a height above the cap, onMeasure
 * replaces the height spec with an AT_MOST spec of the cap before normal measuring; any other spec
 * passes through unchanged.
 */
package com.ms.sdk.plugin.login.ledou.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.ms.sdk.base.utils.ConvertUtils;

/**
 * 限制最大高度的ListView
 *
 */
public class MaxHeightListView extends ListView {

    private int mMaxHeight = ConvertUtils.dp2px(160);

    public MaxHeightListView(Context context) {
        super(context);
    }

    public MaxHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMaxHeight > 0) {
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            if (height > mMaxHeight) {
                // AT_MOST lets a shorter list keep its own height: an offer of 600 px with a 420
                // px cap becomes "at most 420", and content beyond that scrolls.
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(mMaxHeight, View.MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
