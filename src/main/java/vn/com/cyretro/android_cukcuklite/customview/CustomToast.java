/*
 * Builds and shows a short toast whose view is a custom layout holding the message text, placed at
 * the top of the screen. showToast can be called from any thread: it posts the work to the
 * context's main looper, where the toast is created and shown.
 */
package vn.com.cyretro.android_cukcuklite.customview;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import vn.com.cyretro.android_cukcuklite.R;

public class CustomToast extends Toast {
    public static void showToast(final Context context, final String message) {
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new CustomToast(context, message).show();
            }
        });
    }

    public CustomToast(Context context, String message) {
        super(context);
        initView(context, message, 0);
    }

    public CustomToast(Context context, String message, int height) {
        super(context);
        initView(context, message, height);
    }

    private void initView(Context context, String message, int height) {
        int topMargin = 0;
        LayoutInflater inflater = LayoutInflater.from(context);
        // getDimension returns pixels as a float and the cast truncates, so 24.7 px becomes 24.
        topMargin = (int) context.getResources().getDimension(R.dimen.toast_margin_top);
        View view = inflater.inflate(R.layout.custom_toast_info, null);
        TextView txtMessage = (TextView) view.findViewById(R.id.cus_toast_info_txtMessage);
        txtMessage.setText(message);
        setView(view);

        // The extra height is added below the top margin; the two-argument constructor passes 0.
        setGravity(Gravity.TOP, 0, height + topMargin);

        setDuration(Toast.LENGTH_SHORT);
    }
}
