package vn.com.cyretro.android_cukcuklite.viewcontroller.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

/**
 * mô tả: base adapter cho RecyclerView có context, layout inflater và danh sách dữ liệu mData.
 */
public abstract class AbstractListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements Filterable {

    protected Context context;
    protected LayoutInflater mInflater;
    protected List<T> mData;

    public AbstractListAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        mData = new ArrayList<>();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public List<T> getData() {
        return mData;
    }

    public void setData(List<T> data) {
        mData = data;
    }

    /**
     * Thêm danh sách vào cuối dữ liệu hiện có và vẽ lại
     */
    public void addAll(List<T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }
}
