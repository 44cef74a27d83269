/*
 * Draws six outlined boxes across the view's width in place of the typed text, with one filled dot
 * per entered digit, left to right. Input is limited to six numeric password characters. Each text
 * change that leaves exactly six characters passes them to the callback, if one is set.
 */
package com.fennetra.what.app.enter.widge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Six-box input for a numeric pay password: each digit shows as a dot. The callback gets the
 * password once the sixth digit is typed.
 */
public class PswInputView extends EditText {
    private static final int LENGTH = 6;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private InputCallBack inputCallBack;

    public interface InputCallBack {
        void onInputFinish(String result);
    }

    public PswInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length cap means the text can reach six characters but never go past it, so the
        // check in onTextChanged cannot be skipped over.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setBackgroundColor(Color.WHITE);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setColor(Color.GRAY);
        boxPaint.setStrokeWidth(2);
        dotPaint.setColor(Color.BLACK);
    }

    public void setInputCallBack(InputCallBack inputCallBack) {
        this.inputCallBack = inputCallBack;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // This fires each time the length becomes six, so deleting a digit and typing it again
        // calls the callback again.
        if (text.length() == LENGTH && inputCallBack != null) {
            inputCallBack.onInputFinish(text.toString());
        }
    }

    /**
     * Draws the boxes and dots instead of the text.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // For a 600-pixel-wide view, each box is 100 pixels.
        float box = getWidth() / (float) LENGTH;
        int height = getHeight();
        for (int i = 0; i < LENGTH; i++) {
            // The one-pixel inset on each side keeps the strokes of neighbouring boxes from
            // overlapping.
            canvas.drawRect(i * box + 1, 1, (i + 1) * box - 1, height - 1, boxPaint);
        }
        // super.onDraw is never called, so the digits themselves are not drawn; only the dots show
        // how many there are.
        for (int i = 0; i < length(); i++) {
            // For 100-pixel boxes in an 80-pixel-tall view, the dot radius is min(100, 80) / 8 =
            // 10, centred at 50, 150, and so on.
            canvas.drawCircle(i * box + box / 2, height / 2f, Math.min(box, height) / 8, dotPaint);
        }
    }
}
