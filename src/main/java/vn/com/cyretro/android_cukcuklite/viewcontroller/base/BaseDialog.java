/*
 * AlertDialog.Builder base that stores its context and an inflater, forces an inverse background
 * and makes the dialog non-cancelable. The dialog and rootView fields are not set here, so each
 * subclass must assign them before using them.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.base;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseDialog extends AlertDialog.Builder {

    public Context context;
    public LayoutInflater inflater;
    public AlertDialog dialog;
    public View rootView;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setInverseBackgroundForced(true);
        setCancelable(false);
    }

    /**
     * Subclasses bind their views from the inflated root here.
     */
    public abstract void initView(View rootView);

}
