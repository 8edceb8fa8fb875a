/*
 * PtrFrameLayout reports the pull through the PtrUIHandler callbacks: onUIPositionChange stores
 * the pull fraction in percent, which sizes the disc, and ties the ray angle to the pull distance.
 * While the frame from setUp refreshes, onDraw advances the angle and schedules its own next
 * frame.
 */
package com.just.vning.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh header: a sun that grows and turns as the content is pulled down, and keeps
 * turning while the frame it is set up with is refreshing.
 */
public class RentalsSunHeaderView extends View implements PtrUIHandler {

	private static final int SUN_COLOR = 0xFFFFA000;
	private static final int RAYS = 8;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private PtrFrameLayout frame;
	private float percent;
	private float angle;

	public RentalsSunHeaderView(Context context) {
		super(context);
		paint.setColor(SUN_COLOR);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	/**
	 * The frame whose refreshing state keeps the sun turning.
	 */
	public void setUp(PtrFrameLayout frame) {
		this.frame = frame;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Desired height is 50 dp plus vertical padding; resolveSize lets the parent's spec
		// override it.
		int height = (int) (50 * getResources().getDisplayMetrics().density) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = getHeight() - getPaddingTop() - getPaddingBottom();
		float cx = getWidth() / 2f;
		float cy = getPaddingTop() + size / 2;
		// The radius runs from 0.4 to 1 times a fifth of the inner height: at 100 px that is 8 px
		// unpulled and 20 px at full pull.
		float radius = size / 5 * (0.4f + 0.6f * percent);

		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(cx, cy, radius, paint);
		paint.setStrokeWidth(radius / 4);
		for (int i = 0; i < RAYS; i++) {
			double rayAngle = Math.toRadians(angle + i * 360f / RAYS);
			float cos = (float) Math.cos(rayAngle);
			float sin = (float) Math.sin(rayAngle);
			// Each ray spans from 1.4 to 2.1 radii out, so it stands clear of the disc.
			canvas.drawLine(cx + cos * radius * 1.4f, cy + sin * radius * 1.4f,
					cx + cos * radius * 2.1f, cy + sin * radius * 2.1f, paint);
		}

		if (frame != null && frame.isRefreshing()) {
			// Six degrees per 16 ms frame is one turn in about 960 ms.
			angle = (angle + 6) % 360;
			postInvalidateDelayed(16);
		}
	}

	@Override
	public void onUIReset(PtrFrameLayout frame) {
		percent = 0;
		angle = 0;
		invalidate();
	}

	@Override
	public void onUIRefreshPrepare(PtrFrameLayout frame) {
		invalidate();
	}

	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame) {
		invalidate();
	}

	@Override
	public void onUIRefreshComplete(PtrFrameLayout frame) {
		invalidate();
	}

	@Override
	public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
		percent = Math.min(1f, indicator.getCurrentPercent());
		if (!frame.isRefreshing()) {
			// While refreshing, the angle is left to onDraw so position updates do not make it
			// jump.
			angle = indicator.getCurrentPosY() % 360;
		}
		invalidate();
	}
}
