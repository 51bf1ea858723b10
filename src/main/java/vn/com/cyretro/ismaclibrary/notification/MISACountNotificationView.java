package vn.com.cyretro.ismaclibrary.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import vn.com.cyretro.ismaclibrary.ISMAC;
import vn.com.cyretro.ismaclibrary.MISAISMACCommon;
import vn.com.cyretro.ismaclibrary.R;

public class MISACountNotificationView extends Fragment {
    /**
     * The Txt total.
     */
    TextView txtTotal;


    private BroadcastReceiver RaiseNotifyCount = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                int total = ISMAC.GetTotalNotification(context);
                if (total > 0) {
                    txtTotal.setVisibility(View.VISIBLE);
                    txtTotal.setText(Integer.toString(total));
                } else {
                    txtTotal.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.total_notification, container, false);
        txtTotal = (TextView) v.findViewById(R.id.txtTotal);
        // Khai bao hanh dong nhan su kip thay doi den thong bao.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(RaiseNotifyCount, new IntentFilter(MISAISMACCommon.LocalBroadcast_CountNotifycationChanged));
        int total = ISMAC.GetTotalNotification(getActivity());
        if (total > 0) {
            txtTotal.setVisibility(View.VISIBLE);
            txtTotal.setText(Integer.toString(total));
        } else {
            txtTotal.setVisibility(View.GONE);
        }
        return v;
    }

    @Override
    public void onDestroy() {
        try {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(RaiseNotifyCount);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
    }
}
