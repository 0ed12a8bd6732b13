/*
 * Spinner view that draws a 270-degree white arc with a 3dp round-capped stroke, advancing the
 * start angle and requesting another frame on each draw while started. stop clears the flag, so
 * the next draw paints nothing and stops requesting frames.
 */
package com.q1.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.q1.sdk.utils.UiUtils;

/**
 * 加载动画：一段旋转的圆弧，start 开始转，stop 停止并隐藏。
 */
public class RotateLoading extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mAngle;
    private boolean isStart;

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(UiUtils.dp2px(context, 3));
        mPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isStart) {
            return;
        }
        // Insets the arc by half the stroke width so the stroke is not clipped at the view edges.
        float half = mPaint.getStrokeWidth() / 2;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(mRect, mAngle, 270, false, mPaint);
        // 每帧转 8 度
        mAngle = (mAngle + 8) % 360;
        // Frames are requested only from here, so once stop runs and onDraw returns early, the
        // animation loop ends.
        postInvalidateOnAnimation();
    }

    public void start() {
        isStart = true;
        invalidate();
    }

    public void stop() {
        isStart = false;
        invalidate();
    }

    public boolean isStart() {
        return isStart;
    }
}
