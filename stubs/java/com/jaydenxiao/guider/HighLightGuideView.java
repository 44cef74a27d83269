/*
 * Stand-in for the guider library's HighLightGuideView (com.jaydenxiao.guider), which no registry
 * serves: a dark overlay over the whole activity, with a hole around each target view and the
 * target's guide image drawn below it (above it when there is no room). A touch, or dismiss(),
 * removes it.
 */
package com.jaydenxiao.guider;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class HighLightGuideView extends View {
    public static final int VIEWSTYLE_RECT = 0;
    public static final int VIEWSTYLE_CIRCLE = 1;
    public static final int VIEWSTYLE_OVAL = 2;

    private final Activity activity;
    private final List<View> targets = new ArrayList<View>();
    private final List<Drawable> guides = new ArrayList<Drawable>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int style = VIEWSTYLE_RECT;

    private HighLightGuideView(Activity activity) {
        super(activity);
        this.activity = activity;
        paint.setColor(0xCC000000);
    }

    public static HighLightGuideView builder(Activity activity) {
        return new HighLightGuideView(activity);
    }

    public HighLightGuideView addHighLightGuidView(View target, int guideImageId) {
        targets.add(target);
        guides.add(ContextCompat.getDrawable(activity, guideImageId));
        return this;
    }

    /** One of VIEWSTYLE_RECT, VIEWSTYLE_CIRCLE, VIEWSTYLE_OVAL: the shape of the holes. */
    public HighLightGuideView setHighLightStyle(int style) {
        this.style = style;
        return this;
    }

    public void show() {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        ((ViewGroup) getParent()).removeView(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dismiss();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] origin = new int[2];
        getLocationInWindow(origin);
        List<RectF> holes = new ArrayList<RectF>();
        Path mask = new Path();
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        for (View target : targets) {
            int[] at = new int[2];
            target.getLocationInWindow(at);
            RectF hole = new RectF(at[0] - origin[0], at[1] - origin[1],
                    at[0] - origin[0] + target.getWidth(), at[1] - origin[1] + target.getHeight());
            if (style == VIEWSTYLE_CIRCLE) {
                mask.addCircle(hole.centerX(), hole.centerY(), Math.max(hole.width(), hole.height()) / 2, Path.Direction.CW);
            } else if (style == VIEWSTYLE_OVAL) {
                mask.addOval(hole, Path.Direction.CW);
            } else {
                mask.addRect(hole, Path.Direction.CW);
            }
            holes.add(hole);
        }
        canvas.drawPath(mask, paint);
        for (int i = 0; i < guides.size(); i++) {
            Drawable guide = guides.get(i);
            RectF hole = holes.get(i);
            int w = guide.getIntrinsicWidth();
            int h = guide.getIntrinsicHeight();
            int left = (int) Math.max(0, Math.min(hole.centerX() - w / 2f, getWidth() - w));
            int top = (int) (hole.bottom + h <= getHeight() ? hole.bottom : hole.top - h);
            guide.setBounds(left, top, left + w, top + h);
            guide.draw(canvas);
        }
    }
}
