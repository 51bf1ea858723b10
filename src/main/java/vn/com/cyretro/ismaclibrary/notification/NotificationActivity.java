package vn.com.cyretro.ismaclibrary.notification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import vn.com.cyretro.ismaclibrary.ISMAC;
import vn.com.cyretro.ismaclibrary.MISAISMACCommon;
import vn.com.cyretro.ismaclibrary.MISAPulltoRefreshListView;
import vn.com.cyretro.ismaclibrary.MISAPulltoRefreshListView.OnRefreshListener;
import vn.com.cyretro.ismaclibrary.R;
import vn.com.cyretro.ismaclibrary.UserISMAC;

public class NotificationActivity extends Activity implements OnItemClickListener {
    /**
     * The Constant NOTIFICATION_RESULT_CODE.
     */
    public static int NOTIFICATION_RESULT_CODE = 0x01;

    /**
     * The Lv data.
     */
    MISAPulltoRefreshListView lvData;
    /**
     * datasource.
     */
    ArrayList<NotificationEntity> datasource;
    /**
     * The Adapter.
     */
    NotificaitonAdapter adapter;
    /**
     * The Btn back.
     */
    ImageButton btnBack;
    /**
     * The Txt empty.
     */
    TextView txtEmpty;
    /**
     * The context.
     */
    Context context;

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.notification);

        try {
            context = this;
            // load du lieu len list view
            lvData = (MISAPulltoRefreshListView) findViewById(R.id.pull_to_refresh_listview);
            lvData.setOnItemClickListener(this);
            lvData.setOnRefreshListener(pull_refresh);
            lvData.setLockScrollWhileRefreshing(true);

            txtEmpty = (TextView) findViewById(R.id.txtEmpty);

            btnBack = (ImageButton) findViewById(R.id.btnBack);
            btnBack.setOnClickListener(onBack_Press);
            ISMAC.SetTotalNotification(this, 0);

            // Broadcast tong so notification
            MISAISMACCommon.raiseLocalBroadcast_CountNotifycation(this);
            adapter = new NotificaitonAdapter(this);
            lvData.setAdapter(adapter);
        } catch (Exception ex) {
        }

    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
     * .AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        try {
            NotificationEntity entity = adapter.getItem(position);
            if (entity != null) {
                Intent intent = new Intent(v.getContext(), NotificationDetail.class);
                intent.putExtra("ID", entity.getNotificationID());
                intent.putExtra("TITLE", entity.getTitle());
                intent.putExtra("DETAILURI", entity.getDetailUri());
                intent.putExtra("ISFORCEREAD", entity.isForceRead);
                if (entity.getContentDetail() == null
                        || (entity.getContentDetail() != null && entity.getContentDetail().trim().length() == 0)) {
                    ISMAC.SetContentDetail(this, "");
                } else {
                    ISMAC.SetContentDetail(this, entity.getContentDetail());
                }
                startActivity(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The On press back listener.
     */
    private OnClickListener onBack_Press = new OnClickListener() {
        public void onClick(View view) {
            try {
                setResult(RESULT_OK);
                onBackPressed();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * The pull to refresh listener.
     */
    private OnRefreshListener pull_refresh = new OnRefreshListener() {

        @Override
        public void onRefresh() {
            try {
                new LoadFromServerAsyn().execute();
            } catch (Exception ex) {

            }
        }
    };

    /**
     * Thread bat dau load du lieu
     *
     */
    void loadData(final Context appContext) {
        MISADialogLoading dialog;
        dialog = new MISADialogLoading(this);
        dialog.show();
        new Thread(new Runnable() {
            public void run() {
                try {
                    datasource = new ArrayList<NotificationEntity>();
                    XMLHelper xml = new XMLHelper();
                    datasource = xml.getAllNotifications(appContext);

                    // sap xep giam dan theo thoi gian tao
                    if (datasource != null && datasource.size() > 0) {
                        Collections.sort(datasource, new Comparator<NotificationEntity>() {
                            public int compare(NotificationEntity lhs, NotificationEntity rhs) {
                                return MISAISMACCommon.convertISOStringToDate(rhs.getCreateDate()).compareTo(
                                        MISAISMACCommon.convertISOStringToDate(lhs.getCreateDate()));
                            }
                        });
                    }

                    // Chi giu lai 20 notification moi nhat
                    if (datasource.size() > 20) {
                        for (int i = datasource.size() - 1; i >= 20; i--) {
                            datasource.remove(i);
                        }
                    }
                    runOnUiThread(NotifyDataToListView);
                } catch (Exception ex) {
                    dialog.dismiss();
                }
                dialog.dismiss();
            }
        }).start();
    }

    /**
     * Runnable do du lieu vao listview.
     */
    private Runnable NotifyDataToListView = new Runnable() {
        public void run() {
            try {
                if (datasource != null && datasource.size() > 0) {
                    txtEmpty.setVisibility(View.GONE);
                    lvData.setVisibility(View.VISIBLE);
                    adapter.setListData(datasource);
                    adapter.notifyDataSetChanged();
                } else {
                    txtEmpty.setVisibility(View.VISIBLE);
                    adapter.getListData().clear();
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception ex) {
            }
        }
    };

    /**
     * The Class LoadFromServerAsyn.
     */
    public class LoadFromServerAsyn extends AsyncTask<Void, Void, Object> {

        /*
         * (non-Javadoc)
         *
         * @see android.os.AsyncTask#onPreExecute()
         */
        @Override
        protected void onPreExecute() {

        }

        /*
         * (non-Javadoc)
         *
         * @see android.os.AsyncTask#doInBackground(Params[])
         */
        @Override
        protected Object doInBackground(Void... params) {
            try {
                ISMAC.getNotificationFromiSMAC(context, new UserISMAC(0, 1, "vi-VN"), "",
                        ISMAC.GetAppID(context));
            } catch (Exception ex) {
                return null;
            }
            return null;
        }

        /*
         * (non-Javadoc)
         *
         * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
         */
        @Override
        protected void onPostExecute(Object result) {
            try {
                lvData.onRefreshComplete();
                lvData.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            loadData(context);
                        } catch (Exception ex) {
                        }
                    }
                }, 1000);
            } catch (Exception ex) {
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            loadData(this);
        } catch (Exception ex) {
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);

        super.onBackPressed();
    }

}
