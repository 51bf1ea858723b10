// Stand-in for the showcase-tip library fork's MaterialShowcaseSequence (not served here).
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its tips one after another: each dismissal tells the listener (onDismiss with the
 * item's position) and shows the next tip; after the last one the listener gets onFinish.
 * The stand-in tips have no ignore button, so onIgnore is never called.
 */
public class MaterialShowcaseSequence {
    private final Activity activity;
    private final List<MaterialShowcaseView> items = new ArrayList<>();
    private OnSequenceItemDismissedListener listener;
    private int position;

    private final MaterialShowcaseView.OnDismissListener itemDismissed =
            new MaterialShowcaseView.OnDismissListener() {
        @Override
        public void onDismissed(MaterialShowcaseView view) {
            if (listener != null) {
                listener.onDismiss(view, position);
            }
            position++;
            if (position < items.size()) {
                showCurrent();
            } else if (listener != null) {
                listener.onFinish(view);
            }
        }
    };

    public interface OnSequenceItemDismissedListener {
        void onDismiss(MaterialShowcaseView itemView, int position);

        void onIgnore(MaterialShowcaseView itemView);

        void onFinish(MaterialShowcaseView itemView);
    }

    public MaterialShowcaseSequence(Activity activity) {
        this.activity = activity;
    }

    public MaterialShowcaseSequence addSequenceItem(MaterialShowcaseView item) {
        items.add(item);
        return this;
    }

    public void setOnItemDismissedListener(OnSequenceItemDismissedListener listener) {
        this.listener = listener;
    }

    public void start() {
        position = 0;
        showCurrent();
    }

    private void showCurrent() {
        if (position < items.size() && !activity.isFinishing()) {
            MaterialShowcaseView item = items.get(position);
            item.setOnDismissListener(itemDismissed);
            item.show();
        }
    }
}
