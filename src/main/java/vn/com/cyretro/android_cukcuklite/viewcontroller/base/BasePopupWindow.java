/*
 * PopupWindow base that inflates getLayout without a parent as soon as it is built, then calls
 * initView and onViewCreated on the root. It closes when touched outside and takes focus.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow implements View.OnClickListener {
    public Context context;
    public LayoutInflater inflater;
    public View rootView;

    protected abstract void initView(View view);

    protected abstract void onViewCreated(View view);

    protected abstract int getLayout();

    protected BasePopupWindow(Context context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // These abstract methods run inside the super constructor, before any subclass field
        // initializers or constructor body, so they must not rely on subclass fields.
        rootView = inflater.inflate(getLayout(), null, false);
        initView(rootView);
        onViewCreated(rootView);
        setOutsideTouchable(true);
        setFocusable(true);

    }
}
