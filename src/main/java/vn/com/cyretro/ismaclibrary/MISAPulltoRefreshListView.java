package vn.com.cyretro.ismaclibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView keo xuong o dau danh sach de lam moi. Khong them dong header nen vi tri cua item
 * trung voi vi tri trong adapter.
 */
public class MISAPulltoRefreshListView extends ListView {

    /**
     * Interface nhan su kien lam moi.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Khoang keo (dp) de bat dau lam moi.
     */
    private static final int PULL_DISTANCE_DP = 80;

    OnRefreshListener onRefreshListener;
    boolean lockScrollWhileRefreshing;
    boolean refreshing;
    /**
     * Toa do Y khi bat dau keo o dau danh sach, -1 neu khong keo.
     */
    float startY = -1;

    public MISAPulltoRefreshListView(Context context) {
        super(context);
    }

    public MISAPulltoRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setLockScrollWhileRefreshing(boolean lockScrollWhileRefreshing) {
        this.lockScrollWhileRefreshing = lockScrollWhileRefreshing;
    }

    /**
     * Goi khi lam moi xong.
     */
    public void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = isAtTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (refreshing && lockScrollWhileRefreshing) {
                    return true;
                }
                if (startY < 0 && isAtTop()) {
                    startY = ev.getY();
                }
                if (startY >= 0 && !refreshing
                        && ev.getY() - startY > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
                    startY = -1;
                    refreshing = true;
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Danh sach dang o dau (dong dau tien hien het).
     */
    private boolean isAtTop() {
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }
}
