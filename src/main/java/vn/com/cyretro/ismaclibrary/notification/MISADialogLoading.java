package vn.com.cyretro.ismaclibrary.notification;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Dialog cho (vong quay) khi dang tai du lieu.
 */
public class MISADialogLoading extends ProgressDialog {

    public MISADialogLoading(Context context) {
        super(context);
    }
}
