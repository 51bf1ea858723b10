// Stand-in for the showcase-tip library's Shape interface (the library fork is not served here).
package uk.co.deanwild.materialshowcaseview.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import uk.co.deanwild.materialshowcaseview.target.Target;

/**
 * A highlight shape drawn around a target.
 */
public interface Shape {
    void draw(Canvas canvas, Paint paint, int x, int y, int padding);

    void updateTarget(Target target);

    int getWidth();

    int getHeight();
}
