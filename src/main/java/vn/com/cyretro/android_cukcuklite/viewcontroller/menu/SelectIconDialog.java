/*
 * Lets the user pick an item icon from the image files in the icondefault assets folder, shown in
 * a five-column grid. onCreate builds one entry per file name with ic_default.png moved to the
 * end; onViewCreated reads the current icon file name from the hosting
 * InventoryItemDetailActivity, flags the matching entry as selected and attaches the adapter. A
 * tap passes the chosen file name to OnSelectedIconListener and closes the dialog, while cancel
 * closes it with no callback.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.menu;

import android.content.res.AssetManager;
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
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseDialogFragment;

public class SelectIconDialog extends BaseDialogFragment {
    /**
     * Taken by casting the host activity in onViewCreated, so this dialog must be shown from
     * InventoryItemDetailActivity.
     */
    private InventoryItemDetailActivity detailActivity;
    private String selectedIcon;
    ArrayList<ColorIconInventoryItem> iconItems;
    IconAdapter adapter;

    private TextView cancelView;
    RecyclerView iconList;

    private OnSelectedIconListener listener;

    public void setOnSelectedIconListener(OnSelectedIconListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the icon entries from the asset folder listing, skipping ic_default.png in the loop
     * and appending it once at the end under its lower-case name. Example: a listing of b.png,
     * IC_DEFAULT.png, a.png gives b.png, a.png, ic_default.png. If the listing fails, the
     * exception is handled and iconItems keeps whatever entries were added before it.
     */
    private void loadIcons(){
        try {
            iconItems = new ArrayList<>();
            // Called from onCreate, so the fragment must already be attached to its activity.
            AssetManager assetManager = getActivity().getAssets();
            String[] files = assetManager.list("icondefault");
            boolean hasDefaultIcon = false;
            for (String file:files) {
                // Matched without regard to case, while the entry appended below always uses the
                // lower-case name.
                if(file.toLowerCase().equals("ic_default.png")){
                    hasDefaultIcon = true;
                    continue;
                }
                ColorIconInventoryItem item = new ColorIconInventoryItem();
                item.setIconName(file);
                iconItems.add(item);
            }
            // The default icon is always placed last
            if(hasDefaultIcon){
                ColorIconInventoryItem item = new ColorIconInventoryItem();
                item.setIconName("ic_default.png");
                iconItems.add(item);
            }
        }catch (Exception ex){
            AppUtils.handleException(ex);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
           loadIcons();
            AppUtils.trackScreen(MyApplication.getInstance().getDefaultTracker(), getString(R.string.TRACK_InventorySymbol));
        }catch (Exception ex){
            AppUtils.handleException(ex);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try{
            detailActivity = (InventoryItemDetailActivity) getActivity();
            selectedIcon = detailActivity.getIconFileName() ;
            markSelectedIcon();
            setupIconList();
        }catch (Exception ex){
            AppUtils.handleException(ex);
        }
    }

    private void markSelectedIcon() {
        for (ColorIconInventoryItem item:iconItems) {
            // Exact match against the raw asset file name: a stored name that differs in case
            // matches nothing, and a null current icon leaves every entry unselected.
            if(item.getIconName().equals(selectedIcon)) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        }
    }

    private void setupIconList() {
        adapter = new IconAdapter(getActivity());
        adapter.setData(iconItems);
        adapter.setOnItemClickListener(new OnClickItemListener() {
            @Override
            public void onItemClick(int position) {
                ColorIconInventoryItem item = adapter.getItemAt(position);
                onIconPicked(item);
            }
        });

        // The five-column grid layout manager is already set in initView, so only the adapter is
        // attached here.
        iconList.setAdapter(adapter);

    }

    private void onIconPicked(ColorIconInventoryItem item) {
        // With no listener set, a tap does nothing and the dialog stays open.
        if(listener != null) {
            selectedIcon = item.getIconName();
            // The listener gets the asset file name, not a path, before the selection is updated
            // and the dialog closes.
            listener.onSelectedIcon(selectedIcon);
            markSelectedIcon();
            adapter.notifyDataSetChanged();
            getDialog().dismiss();
        }
    }


    @Override
    protected void initView(View view) {
        cancelView = (TextView) view.findViewById(R.id.tvCancel);
        iconList = (RecyclerView) view.findViewById(R.id.rcv_color_icon);
        // Five columns here, against four in the color dialog; setupIconList relies on iconList
        // having been found and set up in this method.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5, LinearLayoutManager.VERTICAL, false);
        iconList.setLayoutManager(gridLayoutManager);
        cancelView.setOnClickListener(this);
    }
    @Override
    public String getTAG() {
        return SelectIconDialog.class.getSimpleName();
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
        return R.layout.dialog_select_color_icon;
    }

    public interface OnSelectedIconListener {
        void onSelectedIcon(String fileName);
    }
}
