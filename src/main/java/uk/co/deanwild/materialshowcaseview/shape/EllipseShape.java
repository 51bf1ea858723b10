/*
 * Draws an oval highlight centred on a point, sized from a target's bounding rectangle. Bounds
 * pass through getPreferredRadius, which stores the width, the height and half of each as the
 * oval's radii. draw then grows those radii by the padding. updateTarget takes the size from a new
 * target only while adjustToTarget is true, which is the default.
 */
package uk.co.deanwild.materialshowcaseview.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import uk.co.deanwild.materialshowcaseview.target.Target;

public class EllipseShape implements Shape {
	private boolean adjustToTarget;
	private int height;
	private int mHeightRadius;
	private int mWidthRadius;
	private int radius;
	private float xScale;
	private int width;

	public EllipseShape() {
		this.width = 0;
		this.height = 0;
		this.mWidthRadius = 0;
		this.mHeightRadius = 0;
		this.radius = 0;
		this.adjustToTarget = true;
		this.xScale = 2.0f;
	}

	public EllipseShape(Target target) {
		this(target.getBounds());
	}

	/**
	 * Stores width and height but leaves both radii at 0, so draw paints an oval only as large as
	 * the padding until getPreferredRadius or updateTarget runs.
	 */
	public EllipseShape(int width, int height) {
		this.width = 0;
		this.height = 0;
		this.mWidthRadius = 0;
		this.mHeightRadius = 0;
		this.radius = 0;
		this.adjustToTarget = true;
		this.xScale = 2.0f;
		this.height = height;
		this.width = width;
	}

	public EllipseShape(Rect size) {
		this.width = 0;
		this.height = 0;
		this.mWidthRadius = 0;
		this.mHeightRadius = 0;
		this.radius = 0;
		this.adjustToTarget = true;
		this.xScale = 2.0f;
		getPreferredRadius(size);
	}

	@Override
	public void draw(Canvas canvas, Paint backgroundPaint, int shapeX,
			int shapeY, int padding) {
		// Example: bounds of 100 by 40 give radii of 50 and 20. At (200, 300) with padding 10, the
		// oval spans 140 to 260 across and 270 to 330 down.
		RectF mOvalRect = new RectF(shapeX - this.mWidthRadius - padding,
				shapeY - this.mHeightRadius - padding, shapeX
						+ this.mWidthRadius + padding, shapeY
						+ this.mHeightRadius + padding);
		canvas.drawOval(mOvalRect, backgroundPaint);
	}

	public void setAdjustToTarget(boolean adjustToTarget) {
		this.adjustToTarget = adjustToTarget;
	}

	public boolean isAdjustToTarget() {
		return this.adjustToTarget;
	}

	@Override
	public void updateTarget(Target target) {
		if (this.adjustToTarget) {
			getPreferredRadius(target.getBounds());
		}
	}

	@Override
	public int getWidth() {
		return this.width;
	}

	@Override
	public int getHeight() {
		return this.height;
	}

	public void getPreferredRadius(Rect size) {
		this.width = size.width();
		this.height = size.height();
		// Halves use integer division, so a width of 101 gives a radius of 50.
		this.mHeightRadius = this.height / 2;
		this.mWidthRadius = this.width / 2;
		this.radius = Math.min(this.mHeightRadius, this.mWidthRadius);
	}

	public void setScale(float xScale) {
		this.xScale = xScale;
	}
}
