/*
 * Stand-in for the SegmentControl library (com.sevenheaven.segmentcontrol), which no registry
 * serves: a row of text segments taken from the element's android:text, split at "|". Clicking a
 * segment selects it and reports its index; the first segment starts selected.
 */
package com.sevenheaven.segmentcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SegmentControl extends LinearLayout {

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    private OnSegmentControlClickListener listener;

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        String text = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
        String[] texts = text == null ? new String[0] : text.split("\\|");
        for (int i = 0; i < texts.length; i++) {
            final int index = i;
            TextView segment = new TextView(context);
            segment.setText(texts[i]);
            segment.setGravity(Gravity.CENTER);
            segment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                    if (listener != null) {
                        listener.onSegmentControlClick(index);
                    }
                }
            });
            addView(segment, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(0);
    }

    /** Marks the segment at index selected, shown in white on blue. */
    private void select(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView segment = (TextView) getChildAt(i);
            segment.setSelected(i == index);
            segment.setBackgroundColor(i == index ? 0xFF2196F3 : 0);
            segment.setTextColor(i == index ? 0xFFFFFFFF : 0xFF2196F3);
        }
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }
}
