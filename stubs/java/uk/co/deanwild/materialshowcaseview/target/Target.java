// Stand-in for the showcase-tip library's Target interface (the library fork is not served here).
package uk.co.deanwild.materialshowcaseview.target;

import android.graphics.Rect;

/**
 * Something a showcase tip points at.
 */
public interface Target {
    Rect getBounds();
}
