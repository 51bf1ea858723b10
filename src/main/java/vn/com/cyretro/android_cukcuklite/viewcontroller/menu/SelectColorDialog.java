/*
 * Lets the user pick an item color from AppConstants.colorPalette in a four-column grid. onCreate
 * turns each palette string into a list entry; onViewCreated reads the current color from the
 * hosting InventoryItemDetailActivity, flags the matching entry as selected and attaches the
 * adapter. A tap passes the chosen color string to OnSelectedColorListener and closes the dialog,
 * while cancel closes it with no callback.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.menu;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.app.MyApplication;
import vn.com.cyretro.android_cukcuklite.event.OnClickItemListener;
import vn.com.cyretro.android_cukcuklite.model.ColorIconInventoryItem;
import vn.com.cyretro.android_cukcuklite.util.AppConstants;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseDialogFragment;

public class SelectColorDialog extends BaseDialogFragment {
    private String selectedColor;
    /**
     * Taken by casting the host activity in onViewCreated, so this dialog must be shown from
     * InventoryItemDetailActivity; any other host makes the cast throw, and the handled exception
     * leaves the grid without an adapter.
     */
    private InventoryItemDetailActivity detailActivity;
    ArrayList<ColorIconInventoryItem> colorItems;
    ColorIconAdapter adapter;
    private TextView cancelView;

    RecyclerView colorList;
    private OnSelectedColorListener listener;

    public void setOnSelectedColorListener(OnSelectedColorListener listener) {
        this.listener = listener;
    }
    /**
     * One entry per palette string, in palette order, so a grid position equals the palette index.
     */
    private ArrayList<ColorIconInventoryItem> loadColors(){
        ArrayList<ColorIconInventoryItem> items = new ArrayList<>();
        for (String color: AppConstants.colorPalette) {
            ColorIconInventoryItem item = new ColorIconInventoryItem(color);
            items.add(item);
        }
        return items;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            colorItems = loadColors();
            AppUtils.trackScreen(MyApplication.getInstance().getDefaultTracker(), getString(R.string.TRACK_InventoryColor));
        }catch (Exception ex){
            AppUtils.handleException(ex);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try{
            detailActivity = (InventoryItemDetailActivity) getActivity();
            selectedColor = detailActivity.getColor();
            markSelectedColor();
            setupColorList();
        }catch (Exception ex){
            AppUtils.handleException(ex);
        }
    }

    /**
     * Exact string comparison: a current color that differs in case or format from the palette
     * strings matches nothing, and a null current color leaves every entry unselected.
     */
    private void markSelectedColor() {
        for (ColorIconInventoryItem item:colorItems) {
            if(item.getcolorHTML().equals(selectedColor)) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        }
    }

    private void setupColorList() {
        adapter = new ColorIconAdapter(getActivity());
        adapter.setData(colorItems);
        adapter.setOnItemClickListener(new OnClickItemListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter's item at the tapped position is the entry built from the palette
                // string at that index.
                ColorIconInventoryItem item = adapter.getItemAt(position);
                onColorPicked(item);

            }
        });
        colorList.setAdapter(adapter);
        // Four columns, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4, LinearLayoutManager.VERTICAL, false);
        colorList.setLayoutManager(gridLayoutManager);
    }

    private void onColorPicked(ColorIconInventoryItem item) {
        // With no listener set, a tap does nothing and the dialog stays open.
        if(listener != null) {
            selectedColor = item.getcolorHTML();
            listener.onSelectedColor(selectedColor);
            // The selection is updated and the grid refreshed before the dialog closes, once the
            // listener has received the new color.
            markSelectedColor();
            adapter.notifyDataSetChanged();
            getDialog().dismiss();
        }
    }


    @Override
    protected void initView(View view) {
        cancelView = (TextView) view.findViewById(R.id.tvCancel);
        // setupColorList in onViewCreated relies on colorList having been found here.
        colorList = (RecyclerView) view.findViewById(R.id.rcv_color_icon);
        cancelView.setOnClickListener(this);
    }

    @Override
    protected int getDialogWidth() {
        return AppUtils.getDialogWidth(getActivity());
    }
    @Override
    public String getTAG() {
        return SelectColorDialog.class.getSimpleName();
    }

    @Override
    public void onClick(View view) {
        try {
            AppUtils.handleViewClick(view);
            if (view.getId() == R.id.tvCancel) {
                getDialog().dismiss();
            }
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_select_color;
    }
    public interface OnSelectedColorListener {
        void onSelectedColor(String colorHTML);
    }
}
