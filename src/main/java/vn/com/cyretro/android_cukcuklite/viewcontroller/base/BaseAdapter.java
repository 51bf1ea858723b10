/*
 * ArrayAdapter that keeps the constructor's context and a LayoutInflater taken from the system
 * service, so subclasses can inflate item views without looking either up again.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

/**
 * mô tả:  base adapter có context và layout inflater.
 */

public class BaseAdapter<T> extends ArrayAdapter<T>{

    public Context context;
    public LayoutInflater inflater;
    public BaseAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.context = context;
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
}
