/*
 * Binds NotificationEntity objects to rows of the platform's two-line list layout, with the title
 * in the first text view and the summary in the second. setListData only swaps the list, so the
 * caller must refresh the view afterwards.
 */
package vn.com.cyretro.ismaclibrary.notification;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter danh sach notification: tieu de, noi dung tom tat; notification chua doc in dam.
 */
public class NotificaitonAdapter extends BaseAdapter {
    Context context;
    ArrayList<NotificationEntity> listData = new ArrayList<NotificationEntity>();

    public NotificaitonAdapter(Context context) {
        this.context = context;
    }

    public ArrayList<NotificationEntity> getListData() {
        return listData;
    }

    public void setListData(ArrayList<NotificationEntity> listData) {
        this.listData = listData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so after setListData(null) no rows are shown.
        return listData == null ? 0 : listData.size();
    }

    @Override
    public NotificationEntity getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids follow list order, not the notification
        // itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; a row is inflated only when none is offered.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        NotificationEntity entity = getItem(position);
        TextView txtTitle = (TextView) convertView.findViewById(android.R.id.text1);
        TextView txtSubContent = (TextView) convertView.findViewById(android.R.id.text2);
        txtTitle.setText(entity.getTitle());
        txtSubContent.setText(entity.getSubContent());
        // chua doc thi in dam
        txtTitle.setTypeface(null, entity.isRead() ? Typeface.NORMAL : Typeface.BOLD);
        return convertView;
    }
}
