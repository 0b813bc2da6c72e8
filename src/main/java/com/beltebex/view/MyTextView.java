/*
 * Draws its own text one character at a time, starting a new line on each '\n' or when the next
 * character would not fit the remaining width. That width is fixed in the constructor from the
 * screen width minus padding and margin attributes, and the Paint is configured there once. After
 * drawing, the view sets its own height from the number of lines used.
 */
package com.beltebex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.beltebex.Untils.SysUtil;
import com.bravenix.R;

/**
 * 按屏幕宽度自动换行绘制文字
 */
public class MyTextView extends TextView {

    private final String namespace = "http://www.textview-ns.example/";

    private int textColor;
    private float textSize;
    private String text;
    private Paint paint = new Paint();

    private float textShowWidth;
    private float paddingLeft;
    private float paddingRight;
    private float marginLeft;
    private float marginRight;

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = attrs.getAttributeValue("http://schemas.android.com/apk/res/android",
                "text");
        // Custom attributes are read with getAttributeIntValue, so absent ones fall back to the
        // defaults shown: size 28, padding 1 on each side, margins 0.
        textSize = attrs.getAttributeIntValue(namespace, "textSize", 28);
        textColor = attrs.getAttributeIntValue(namespace, "textColor",
                getResources().getColor(R.color.all_gray_txt_clor));
        paddingLeft = attrs.getAttributeIntValue(namespace, "paddingLeft", 1);
        paddingRight = attrs.getAttributeIntValue(namespace, "paddingRight", 1);
        marginLeft = attrs.getAttributeIntValue(namespace, "marginLeft", 0);
        marginRight = attrs.getAttributeIntValue(namespace, "marginRight", 0);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setAntiAlias(true);

        // Computed once, so a rotation or later margin change is not reflected; with a 720 px
        // screen and the defaults this is 720 - 1 - 1 - 0 - 0 = 718.
        textShowWidth = SysUtil.getScreenW(context) - paddingLeft - paddingRight
                - marginLeft - marginRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Re-read on every draw, so text set through setText replaces the value read from
        // attributes in the constructor.
        text = getText().toString();
        if (text != null) {
            char[] textCharArray = text.toCharArray();
            float drawedWidth = 0;
            int lineCount = 0;
            for (int i = 0; i < textCharArray.length; i++) {
                float charWidth = paint.measureText(textCharArray, i, 1);
                // A newline is measured but never drawn; it only moves to the next line and
                // restarts at the left edge.
                if (textCharArray[i] == '\n') {
                    lineCount++;
                    drawedWidth = 0; //从边线开始画
                    continue;
                }
                // Wraps when the remaining room is smaller than this character; for example with
                // 718 available, 700 already drawn and a 28-wide character, 18 < 28 starts a new
                // line.
                if (textShowWidth - drawedWidth < charWidth) {
                    lineCount++;
                    drawedWidth = 0;
                }
                // Each line's baseline sits at textSize times its 1-based line number, so with
                // size 28 the first line's baseline is at 28 and the second at 56.
                canvas.drawText(textCharArray, i, 1, paddingLeft + drawedWidth, textSize * (lineCount + 1), paint);
                drawedWidth += charWidth;
            }
            // Calling setHeight here requests a new layout after each draw; three lines at size 28
            // give 3 * 28 + 5 = 89, with textSize truncated to an int first.
            setHeight((lineCount + 1) * (int) textSize + 5); //设置view高度
        }
    }
}
