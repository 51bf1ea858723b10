/*
 * Full-width, untitled, non-cancelable dialog fragment base. onCreate caches the tag from getTAG,
 * onCreateView inflates getLayout and hands the root to initView, and onStart sizes the window to
 * getDialogWidth by content height. show(manager) shows the dialog under that same tag.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import vn.com.cyretro.android_cukcuklite.util.AppUtils;

public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener {

    protected String TAG;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getTAG();
    }

    /**
     * Khởi tạo View có chiều ngang màn hình hiển thị
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog gets its content, which is why
        // this runs here and not in onStart.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View view = getActivity().getLayoutInflater().inflate(getLayout(), container, false);
        try {
            // An exception in initView is logged and the view is still returned, so the dialog
            // opens partly bound.
            initView(view);
        } catch (Exception e) {
            AppUtils.logException(e);
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is sized in onStart because the dialog window exists only at this point; the
        // height follows the content.
        getDialog().getWindow().setLayout(getDialogWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        // Also blocks the back key from dismissing the dialog; only the subclass's own buttons can
        // close it.
        setCancelable(false);
    }

    protected int getDialogWidth() {
        return AppUtils.getScreenWidth(getActivity());
    }

    public void show(FragmentManager manager) {
        super.show(manager, getTAG());
    }

    public abstract String getTAG();

    protected abstract int getLayout();

    protected abstract void initView(View view);


}
