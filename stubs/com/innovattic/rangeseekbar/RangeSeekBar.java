// Stand-in for the innovattic RangeSeekBar: a bar with two thumbs (min and max values, 0..max) dragged by touch; max can come from android:max in XML.
package com.innovattic.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {

    /** Seeking started, seeking stopped, values changed by the user. */
    public interface SeekBarChangeListener {
        void onStartedSeeking();
        void onStoppedSeeking();
        void onValueChanged(int min, int max);
    }

    private int max;
    private int minThumbValue = 0;
    private int maxThumbValue;
    private SeekBarChangeListener listener;
    private boolean draggingMin;
    private final float radius = 10 * getResources().getDisplayMetrics().density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        max = attrs == null ? 100 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 100);
        maxThumbValue = max;
        paint.setStrokeWidth(radius / 2);
    }

    public int getMax() { return max; }
    public void setMax(int max) { this.max = max; invalidate(); }
    public int getMinThumbValue() { return minThumbValue; }
    public void setMinThumbValue(int value) { minThumbValue = value; invalidate(); }
    public int getMaxThumbValue() { return maxThumbValue; }
    public void setMaxThumbValue(int value) { maxThumbValue = value; invalidate(); }
    public void setSeekBarChangeListener(SeekBarChangeListener listener) { this.listener = listener; }

    private float track() { return getWidth() - getPaddingLeft() - getPaddingRight() - 2 * radius; }

    private float xOf(int value) {
        return getPaddingLeft() + radius + track() * Math.max(0, Math.min(max, value)) / Math.max(1, max);
    }

    private int valueAt(float x) {
        return Math.max(0, Math.min(max, Math.round((x - getPaddingLeft() - radius) / track() * max)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(0), y, xOf(max), y, paint);
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(xOf(minThumbValue), y, xOf(maxThumbValue), y, paint);
        canvas.drawCircle(xOf(minThumbValue), y, radius, paint);
        canvas.drawCircle(xOf(maxThumbValue), y, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int value = valueAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingMin = Math.abs(event.getX() - xOf(minThumbValue)) < Math.abs(event.getX() - xOf(maxThumbValue))
                        || value < minThumbValue;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartedSeeking();
                break;
            case MotionEvent.ACTION_MOVE:
                if (draggingMin) minThumbValue = Math.min(value, maxThumbValue);
                else maxThumbValue = Math.max(value, minThumbValue);
                invalidate();
                if (listener != null) listener.onValueChanged(minThumbValue, maxThumbValue);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStoppedSeeking();
                break;
        }
        return true;
    }
}
