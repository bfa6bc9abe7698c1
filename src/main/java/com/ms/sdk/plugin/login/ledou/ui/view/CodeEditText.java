/*
 * Draws a four-box code entry field over a plain EditText. onTextChanged records the typed text
 * and its length and asks for a redraw. onDraw then covers the view's own drawing with white,
 * outlines four boxes and paints one glyph per typed character: the character itself, or a filled
 * dot when isPassword is set. Each time the text becomes exactly four characters long, the
 * registered OnInputFinishListener receives the whole string.
 */
package com.ms.sdk.plugin.login.ledou.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

public class CodeEditText extends EditText {
    private Paint mPwdPaint;
    private Paint mRectPaint;
    private Paint mPwdPaintText;
    private Rect mRect;
    private String text;
    private int mWidth;
    private int mHeight;
    private int mInputLength;//用户输入了多长字符
    /**
     * Gap in pixels between neighbouring boxes.
     */
    private final int PWD_SPACING = 36;
    /**
     * Radius in pixels of the dot drawn in password mode.
     */
    private final int PWD_SIZE = 20;
    /**
     * Number of boxes drawn, and the text length at which the finish listener fires.
     */
    private final int PWD_LENGTH = 4;
    private boolean isPassword = false;//是否为密码，默认显示明文

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPwdPaint = new Paint();
        mPwdPaint.setColor(Color.parseColor("#FF3593FF"));//设置小圆点的颜色
        mPwdPaint.setStyle(Paint.Style.FILL);//设置填充
        mPwdPaint.setAntiAlias(true);

        mPwdPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPwdPaintText.setColor(Color.parseColor("#FF3593FF"));//设置字体的颜色
        mPwdPaintText.setTextSize(60);


        mRectPaint = new Paint();
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics()));//设置线宽
        mRectPaint.setColor(Color.parseColor("#1A000000"));//设置正方形的颜色
        mRectPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mWidth = getWidth();
        mHeight = getHeight();

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, mWidth, mHeight, paint);

        // Box width is what is left after the three gaps, shared by four boxes; for a 480 px wide
        // view this is (480 - 108) / 4 = 93.
        int width = (mWidth - (PWD_SPACING * (PWD_LENGTH - 1))) / PWD_LENGTH;

        for (int i = 0; i < PWD_LENGTH; i++) {
            // Box i starts at (width + 36) * i and is inset 2 px from top and bottom; with width
            // 93, box 1 spans 129 to 222.
            mRect = new Rect((width + PWD_SPACING) * i, 2, (width + PWD_SPACING) * i + width, mHeight - 2);
            canvas.drawRect(mRect, mRectPaint);
        }



        // Glyphs follow mInputLength, so this loop runs once per typed character.
        for (int i = 0; i < mInputLength; i++) {
            int left = (width + PWD_SPACING) * i;

            // The glyph sits 15 px left of the box centre and is lowered 15 px below mid-height;
            // for box 0 with width 93 this gives x = 46 - 15 = 31.
            int x = width / 2 + left - 15;

            int y = mHeight / 2 + 15;

            // In plain mode text.split("") splits the string into one element per character, so
            // index i picks the i-th typed character.
            if (!isPassword) {
                //明文
                canvas.drawText(text.split("")[i], x, y, mPwdPaintText);

            } else {
                //密码
                canvas.drawCircle(x, y, PWD_SIZE, mPwdPaint);
            }
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // onDraw reads both fields: the length for how many glyphs to draw, the text for what to
        // draw in plain mode.
        mInputLength = text.toString().length();
        this.text = text.toString();
        invalidate();
        // The check is for equality, so deleting one character and typing it again fires the
        // listener again, while text longer than four never fires it.
        if (mInputLength == PWD_LENGTH) {
            if (mOnInputFinishListener != null) {
                mOnInputFinishListener.onInputFinish(text.toString());
            }
        }
    }

    private OnInputFinishListener mOnInputFinishListener;

    public void setOnInputFinishListener(OnInputFinishListener onInputFinishListener) {
        mOnInputFinishListener = onInputFinishListener;
    }

    /**
     * Callback receiving the full code once four characters are present.
     */
    public interface OnInputFinishListener {
        //输入完毕回调
        void onInputFinish(String code);
    }
}
