/*
 * Draws a white zigzag strip across the view as one filled path of triangles, each as wide as the
 * view is high.
 */
package vn.com.cyretro.android_cukcuklite.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import vn.com.cyretro.android_cukcuklite.R;

public class OrderBottomView extends View {
    public OrderBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int space = 1;
        int height = getHeight();
        int width = getWidth();

        Paint paint = new Paint() {
            {
                setStyle(Style.FILL);
                setColor(getContext().getResources().getColor(R.color.color_white));

            }
        };

        Path path = new Path();
        // One extra tooth covers any remainder: width 100 and height 10 give 11, so the loop
        // places vertices up to x = 110 and the last tooth runs past the edge.
        int numberTriAngle = (width / height) + space;
        // The path closes along the top edge, so the fill paints teeth pointing down.
        path.moveTo(0, 0);
        path.lineTo(0, height);
        path.lineTo(height, 0);
        for (int i = 2; i < numberTriAngle; i = i + 2) {
            path.lineTo(i * height, height);
            path.lineTo((i + 1) * height, 0);
        }
        canvas.drawPath(path, paint);
    }
}
