package vn.com.cyretro.android_cukcuklite.viewcontroller.unit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.model.Unit;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.AbstractListAdapter;

/**
 * Hiển thị list danh sách tên đơn vị tính
 */
public class RecyclerViewUnitAdapter extends AbstractListAdapter<Unit, RecyclerView.ViewHolder> {

    /**
     * ID of the row that shows the check mark. It is compared case-insensitively, and null checks
     * no row.
     */
    private String              selectedUnitId;
    private IUnitAdapter listener;

    public void setSelectedUnitId(String aSelectedUnitId) {
        selectedUnitId = aSelectedUnitId;
    }

    // trả về callback cho activity parent
    public interface IUnitAdapter {

        void itemSelected(Unit item);

        void deleteUnit(View view, Unit unit);

        void editUnit(Unit unit);
    }

    public RecyclerViewUnitAdapter(Context aContext, IUnitAdapter mListener) {
        super(aContext);
        listener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((UnitViewHolder) holder, position);
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    /**
     * tạo mới view holder
     */
    public UnitViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_unit_name, parent, false);
        // trả về đối tượng view
        return new UnitViewHolder(v);
    }

    /**
     * bindview
     */
    public void bindHolder(UnitViewHolder holder, final int position) {
        holder.bindUnit(getItem(position), position);
    }

    /**
     * - view holder
     */
    public class UnitViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout contentLayout, editLayout;
        private TextView     unitNameText;
        private ImageView    checkedImage;

        public UnitViewHolder(View itemView) {
            super(itemView);
            // Khởi tạo giao diện
            contentLayout = (LinearLayout) itemView.findViewById(R.id.lnContent);
            checkedImage = (ImageView) itemView.findViewById(R.id.imgChecked);
            unitNameText = (TextView) itemView.findViewById(R.id.tvUnitName);
            editLayout = (LinearLayout) itemView.findViewById(R.id.lnEdit);
            // sự kiện click
            contentLayout.setOnClickListener(itemClickListener);
            unitNameText.setOnClickListener(itemClickListener);
            // sự kiện long click
            unitNameText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (listener != null) {
                        // The position is read from the tag written in bindUnit, because the
                        // holder's listeners are created once and reused for whichever row is
                        // bound.
                        int mPosition = (Integer) view.getTag();
                        listener.deleteUnit(view, mData.get(mPosition));
                    }
                    // Returning true consumes the long press.
                    return true;
                }
            });
            // sự kiện edit
            editLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        int mPosition = (Integer) view.getTag();
                        if (listener != null) {
                            listener.editUnit(mData.get(mPosition));
                        }
                    } catch (Exception e) {
                        AppUtils.handleException(e);
                    }
                }
            });
        }

        // bing dữ liệu unit lên giao diện
        public void bindUnit(Unit unit, int position) {
            try {
                // hiển thị checkbox cho phần đã check
                if (selectedUnitId != null && selectedUnitId.equalsIgnoreCase(unit.getUnitID())) {
                    checkedImage.setVisibility(View.VISIBLE);
                }
                else {
                    // INVISIBLE rather than GONE keeps the check mark's space in every row.
                    checkedImage.setVisibility(View.INVISIBLE);
                }
                // bind dữ liệu đơn vị tính lên giao diện
                unitNameText.setText(unit.getUnitName());
                // set tag cho contentLayout
                contentLayout.setTag(position);
                // All three clickable views carry the same position tag, and each click handler
                // casts it back to Integer.
                unitNameText.setTag(position);
                editLayout.setTag(position);
            } catch (Exception e) {
                AppUtils.handleException(e);
            }
        }

        private View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // set dữ liệu chỗ này
                    int position = (Integer) view.getTag();
                    // The selection is stored before the callback. Then every row is redrawn, so
                    // the old check mark clears and only the new one shows.
                    selectedUnitId = mData.get(position).getUnitID();
                    // trả về đơn vị tính được chọn cho listener
                    listener.itemSelected(mData.get(position));
                    notifyDataSetChanged();
                } catch (Exception e) {
                    AppUtils.handleException(e);
                }
            }
        };
    }


    /**
     * tìm kiếm tên đơn vị tính bằng ID
     */
    public Unit findUnitById(String unitId) {
        // Matches the ID case-insensitively. Returns null when nothing matches, including for a
        // null ID.
        for (Unit unit : mData) {
            if (unit.getUnitID().equalsIgnoreCase(unitId)) {
                return unit;
            }
        }
        return null;
    }

    /**
     * trả về vị trí của tên đơn vị tính có ID bằng với ID truyền vào
     */
    public int indexOfUnitId(String unitId) {
        // Returns -1 when no row matches. For example, an ID absent from [A, B, C] gives -1.
        int index = 0;
        for (index = 0; index < mData.size(); index++) {
            if (mData.get(index).getUnitID().equalsIgnoreCase(unitId)) {
                return index;
            }
        }
        return -1;
    }
}
