/*
 * Adapter that draws each restaurant type as a name row with a check mark and keeps a single
 * selection. The selected state lives on the RestaurantType items, and selectedPosition remembers
 * which item to clear on the next tap. getView reuses row views through a ViewHolder kept in the
 * view tag, and bind() redraws the row and attaches its click handler. A tap changes the items'
 * flags, redraws the list and then reports the tapped index to the registered OnClickItemListener.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.restauranttype;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.event.OnClickItemListener;
import vn.com.cyretro.android_cukcuklite.model.RestaurantType;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseAdapter;

/**
 * Mục đích : Hiển thị danh sách loại nhà hàng
 */
public class RestaurantTypeAdapter extends BaseAdapter<RestaurantType> {

	private OnClickItemListener itemClickListener;
	/**
	 * Index of the item last marked selected; -1 means none, and the range check in the click
	 * handler also skips indexes past the end of a shorter list. setSelectedPosition only moves
	 * this index and does not change any item's flag.
	 */
	private int selectedPosition = -1;

	private int position;

	public RestaurantTypeAdapter(Context context) {
		super(context, R.layout.view_restaurant_type_item);
	}

	public void setOnClickItemListener(OnClickItemListener listener) {
		this.itemClickListener = listener;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Gán position item hiện tại vào biến toàn cục
		this.position = position;
		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.view_restaurant_type_item, parent, false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			// A recycled row already carries its holder in the tag, so the child views are not
			// looked up again.
			holder = (ViewHolder) view.getTag();
		}
		holder.bind(position);
		return view;
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	private class ViewHolder {
		private LinearLayout layoutItem;
		private TextView tvName;
		private ImageView imgSelected;

		ViewHolder(View view) {
			layoutItem = (LinearLayout) view.findViewById(R.id.lnItem);
			tvName = (TextView) view.findViewById(R.id.tvName);
			imgSelected = (ImageView) view.findViewById(R.id.imgSelected);
		}

		void bind(int position) {
			RestaurantType item = getItem(position);

			tvName.setText(item.getRestaurantTypeName());

			// The check mark follows the item's own flag, not selectedPosition, so recycled rows
			// show the right state.
			if (item.isSelected()) {
				imgSelected.setVisibility(View.VISIBLE);
			} else {
				imgSelected.setVisibility(View.GONE);
			}

			layoutItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// For example, with selectedPosition 2 and a tap on row 5, item 2 is cleared,
					// item 5 is set, the list redraws, selectedPosition becomes 5 and the listener
					// receives 5.
					try {
						if (selectedPosition >= 0 && selectedPosition < getCount()) {
							getItem(selectedPosition).setSelected(false);
						}
						getItem(position).setSelected(true);
						notifyDataSetChanged();
						selectedPosition = position;
						if (itemClickListener != null) {
							itemClickListener.onItemClick(position);
						}
					} catch (Exception e) {
						AppUtils.logException(e);
					}
				}
			});
		}
	}
}
