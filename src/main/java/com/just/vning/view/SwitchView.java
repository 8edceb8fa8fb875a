/*
 * Taps go through a listener that decides the new state: a release inside the view calls
 * performClick, which asks the listener for the opposite of the current state, and only setOpened
 * changes it. With no listener, or after a null one is set, selfListener applies the request, so
 * the switch just flips.
 */
package com.just.vning.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * On/off switch: a rounded track (green when on, grey when off) with a white knob at the matching
 * end. A tap asks the listener to turn it on or off; the listener decides and calls setOpened.
 * Without a listener the switch simply follows the tap.
 */
public class SwitchView extends View {

	public interface OnStateChangedListener {
		void toggleToOn(View view);

		void toggleToOff(View view);
	}

	private static final int COLOR_ON = 0xFF4CD964;
	private static final int COLOR_OFF = 0xFFE3E3E3;
	private static final int COLOR_KNOB_EDGE = 0xFFBDBDBD;

	private final OnStateChangedListener selfListener = new OnStateChangedListener() {
		@Override
		public void toggleToOn(View view) {
			setOpened(true);
		}

		@Override
		public void toggleToOff(View view) {
			setOpened(false);
		}
	};

	private OnStateChangedListener listener = selfListener;
	private boolean opened;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF track = new RectF();

	public SwitchView(Context context) {
		this(context, null);
	}

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public boolean isOpened() {
		return opened;
	}

	public void setOpened(boolean opened) {
		this.opened = opened;
		invalidate();
	}

	public void setOnStateChangedListener(OnStateChangedListener listener) {
		// A custom listener takes over fully: unless it calls setOpened, the switch stays as it
		// was.
		this.listener = listener != null ? listener : selfListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Desired size is 52 by 30 dp plus padding, which resolveSize may override.
		int width = resolveSize((int) (52 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		int height = resolveSize((int) (30 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		track.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
		// Half the track height rounds the ends fully and puts the knob centre one radius in from
		// either end.
		float radius = track.height() / 2;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(opened ? COLOR_ON : COLOR_OFF);
		canvas.drawRoundRect(track, radius, radius, paint);

		// The knob is drawn filled white, then again as a 1 px grey outline, at 85 percent of the
		// track radius.
		float knobRadius = radius * 0.85f;
		float cx = opened ? track.right - radius : track.left + radius;
		paint.setColor(Color.WHITE);
		canvas.drawCircle(cx, track.centerY(), knobRadius, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setColor(COLOR_KNOB_EDGE);
		canvas.drawCircle(cx, track.centerY(), knobRadius, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		// Only a release within the view's bounds counts as a tap; a drag ending outside does
		// nothing.
		if (event.getAction() == MotionEvent.ACTION_UP
				&& event.getX() >= 0 && event.getX() <= getWidth()
				&& event.getY() >= 0 && event.getY() <= getHeight()) {
			performClick();
		}
		// Consuming every event while enabled keeps the gesture here, so the matching up event
		// arrives.
		return true;
	}

	@Override
	public boolean performClick() {
		// The super call still runs any OnClickListener and the accessibility event before the
		// toggle request.
		super.performClick();
		if (opened) {
			listener.toggleToOff(this);
		} else {
			listener.toggleToOn(this);
		}
		return true;
	}
}
