// Stand-in for the showcase-tip library fork's MaterialShowcaseView (not served here).
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A plain tip: a semi-transparent view over the whole window with the content text and a
 * "Got it" word. Tapping "Got it" dismisses it, and so does a tap anywhere when dismissOnTouch
 * is set. The text sits on the opposite half of the screen from the target, aligned
 * horizontally by contentAlign. The shape settings are only stored: no hole is cut around the
 * target.
 */
public class MaterialShowcaseView extends FrameLayout {
    private static final int MASK_COLOR = 0xDD000000;

    private final Activity activity;
    private final LinearLayout contentBox;
    private final TextView contentTextView;
    private View target;
    private boolean dismissOnTouch;
    private int delay;
    private int contentAlign = Gravity.CENTER_HORIZONTAL;
    private boolean circleShape = true;
    private boolean fullWidthRectangle;
    private int shapePadding;
    private int shapePaddingOut;
    private float imageRotation;
    private boolean viewWrapContent;
    private OnDismissListener dismissListener;

    /**
     * Told when the tip is dismissed; used by MaterialShowcaseSequence.
     */
    interface OnDismissListener {
        void onDismissed(MaterialShowcaseView view);
    }

    private MaterialShowcaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        setBackgroundColor(MASK_COLOR);
        setClickable(true);

        Context context = activity;
        float density = context.getResources().getDisplayMetrics().density;
        contentBox = new LinearLayout(context);
        contentBox.setOrientation(LinearLayout.VERTICAL);

        contentTextView = new TextView(context);
        contentTextView.setTextColor(Color.WHITE);
        contentTextView.setTextSize(18);
        contentBox.addView(contentTextView);

        TextView dismissView = new TextView(context);
        dismissView.setText("Got it");
        dismissView.setTextColor(Color.WHITE);
        dismissView.setTextSize(16);
        int padding = (int) (12 * density);
        dismissView.setPadding(0, padding, 0, padding);
        dismissView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        contentBox.addView(dismissView);
        addView(contentBox);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissOnTouch) {
                    hide();
                }
            }
        });
    }

    void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Adds the tip over the activity's window after the delay.
     */
    void show() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || getParent() != null) {
                    return;
                }
                placeContent();
                ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                // The tip appears at once, while the library fades it in by default.
                decorView.addView(MaterialShowcaseView.this, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }, delay);
    }

    private void placeContent() {
        int vertical = Gravity.CENTER_VERTICAL;
        if (target != null && target.getHeight() > 0) {
            int[] location = new int[2];
            target.getLocationInWindow(location);
            int targetMiddle = location[1] + target.getHeight() / 2;
            int screenHeight = activity.getWindow().getDecorView().getHeight();
            vertical = targetMiddle < screenHeight / 2 ? Gravity.BOTTOM : Gravity.TOP;
        }
        int horizontal = contentAlign & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == 0) {
            horizontal = Gravity.CENTER_HORIZONTAL;
        }
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                vertical | horizontal);
        contentBox.setLayoutParams(params);
        contentBox.setGravity(horizontal);
        contentTextView.setGravity(horizontal);
    }

    private void hide() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        // The tip is removed at once, while the library fades it out by default.
        parent.removeView(this);
        if (dismissListener != null) {
            dismissListener.onDismissed(this);
        }
    }

    public static class Builder {
        private final MaterialShowcaseView showcaseView;

        public Builder(Activity activity) {
            showcaseView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            showcaseView.target = target;
            return this;
        }

        public Builder setContentText(int textRes) {
            showcaseView.contentTextView.setText(textRes);
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            showcaseView.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder withCircleShape() {
            showcaseView.circleShape = true;
            return this;
        }

        public Builder withRectangleShape(boolean fullWidth) {
            showcaseView.circleShape = false;
            showcaseView.fullWidthRectangle = fullWidth;
            return this;
        }

        public Builder setShapePadding(int padding) {
            showcaseView.shapePadding = padding;
            return this;
        }

        public Builder setShapePaddingOut(int padding) {
            showcaseView.shapePaddingOut = padding;
            return this;
        }

        public Builder setDelay(int delayMillis) {
            showcaseView.delay = delayMillis;
            return this;
        }

        public Builder setContentAlign(int gravity) {
            showcaseView.contentAlign = gravity;
            return this;
        }

        public Builder setImageRotation(float degrees) {
            showcaseView.imageRotation = degrees;
            return this;
        }

        public Builder setPaddingContent(int left, int top, int right, int bottom) {
            showcaseView.contentBox.setPadding(left, top, right, bottom);
            return this;
        }

        public Builder setViewWrapContent(boolean wrapContent) {
            showcaseView.viewWrapContent = wrapContent;
            return this;
        }

        public MaterialShowcaseView build() {
            return showcaseView;
        }

        public MaterialShowcaseView show() {
            showcaseView.show();
            return showcaseView;
        }
    }
}
