/*
 * Shows a notice dialog built from dialog_notify_initial_menu whose continue text reports a
 * positive click, with the argument 0, to the listener set through setDialogClickListener and then
 * closes the dialog.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.menu;

import android.view.View;
import android.widget.TextView;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.event.OnClickDialogListener;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseDialogFragment;

public class NotifyInitialMenuDialog extends BaseDialogFragment {
    private TextView continueView;
    private OnClickDialogListener dialogClickListener;

    public void setDialogClickListener(OnClickDialogListener listener) {
        this.dialogClickListener = listener;
    }

    @Override
    protected void initView(View view) {
        continueView = (TextView) view.findViewById(R.id.tvContinue);
        // The fragment itself is the click handler, so taps arrive in onClick below.
        continueView.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public String getTAG() {
        return NotifyInitialMenuDialog.class.getSimpleName();
    }

    @Override
    public void onClick(View v) {
        try {
            AppUtils.handleViewClick(v);
            if (v.getId() == R.id.tvContinue) {
                // The dialog closes only when a listener is set; with none, tapping continue
                // leaves it open.
                if (dialogClickListener != null) {
                    // The listener runs before the dialog is dismissed.
                    dialogClickListener.clickButtonPositive(0);
                    getDialog().dismiss();
                }
            }
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_notify_initial_menu;
    }
}
