/*
 * Lists all inventory items from InventoryDao in a RecyclerView, shows a no-data panel when the
 * list is empty, and opens InventoryItemDetailActivity to create or edit an item. onViewCreated
 * attaches the adapter and loads the items; the fragment stays on the EventBus from onCreate to
 * onDestroy, and each InventoryItemChangedEvent reloads the list. It also runs two one-time guide
 * tips, one on the add button and one on a list row, whose seen state lives in PreferenceCache
 * under SHOW_CASE_MENU_ADD and SHOW_CASE_MENU_DETAIL. The tips are started from
 * onCreateOptionsMenu and from a layout listener added by each load, and the fields
 * showAddShowcase, showDetailShowcase and needsShowcaseCheck carry state between those paths.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.menu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import de.greenrobot.event.EventBus;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.app.MyApplication;
import vn.com.cyretro.android_cukcuklite.database.dao.InventoryDao;
import vn.com.cyretro.android_cukcuklite.event.OnClickItemListener;
import vn.com.cyretro.android_cukcuklite.model.InventoryItem;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.ListSorter;
import vn.com.cyretro.android_cukcuklite.util.PreferenceCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseFragment;

public class InventoryItemMenuFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private LinearLayout noDataLayout;
    /**
     * When true, an empty list hides the RecyclerView but leaves the no-data panel in whatever
     * visibility it already had.
     */
    private boolean hideNoData;
    private TextView addOrderView;
    /**
     * Filled from the menu's custom action view only while the add tip is still due; it is the
     * target the add tip points at.
     */
    private ImageButton actionAddButton;
    private InventoryItemAdapter inventoryAdapter;
    /**
     * Set when the next layout pass should decide whether the detail tip is due; the layout
     * listener clears it after one check.
     */
    private boolean needsShowcaseCheck;
    /**
     * True while the add tip has not been marked seen; refreshed from the preference in
     * onCreateOptionsMenu and in the layout listener.
     */
    private boolean showAddShowcase = false;
    /**
     * Starts from the preference in onCreate and only ever goes from true to false, once the
     * detail tip is shown or found already seen.
     */
    private boolean showDetailShowcase = false;
    /**
     * Passed to ListSorter on every load.
     */
    private boolean sortEnabled = true;
    /**
     * Forwarded to the detail screen as ALLOW_SYNC for both new and existing items.
     */
    private boolean allowSync = true;

    public void setHideNoData(boolean hideNoData) {
        this.hideNoData = hideNoData;
    }

    public void setAllowSync(boolean allowSync) {
        this.allowSync = allowSync;
    }

    public void setSortEnabled(boolean sortEnabled) {
        this.sortEnabled = sortEnabled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setHasOptionsMenu(true);
            // Paired with the unregister in onDestroy; the EventBus delivers to the onEvent method
            // below.
            EventBus.getDefault().register(this);
            // The detail tip is due until its preference has been set to true.
            showDetailShowcase = !PreferenceCache.getInstance().getBoolean("SHOW_CASE_MENU_DETAIL");
            AppUtils.trackScreen(MyApplication.getInstance().getDefaultTracker(), getString(R.string.TRACK_Menu));
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            EventBus.getDefault().unregister(this);
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    /**
     * Reloads the list after an item is added, edited or deleted in InventoryItemDetailActivity.
     */
    public void onEvent(InventoryItemDetailActivity.InventoryItemChangedEvent event) {
        try {
            // A change such as adding the first item can make a row exist for the detail tip, so
            // the next layout is asked to check again.
            needsShowcaseCheck = true;
            loadItems();
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }
    @Override
    protected void initView(View view) {
        try {
            recyclerView = (RecyclerView) view.findViewById(R.id.recInventoryItem);
            noDataLayout = (LinearLayout) view.findViewById(R.id.lnNoData);
            addOrderView = (TextView) view.findViewById(R.id.tvAddOrder);
            addOrderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.handleViewClick(view);
                    openNewItemDetail();
                }
            });
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }
    /**
     * The layout manager is set on every view creation, but the adapter is built only once and
     * reused, so its data survives the view being recreated.
     */
    private void setupRecyclerView(){
        try{
            LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(llm);
            recyclerView.setHasFixedSize(true);
            if(inventoryAdapter == null){
                inventoryAdapter = new InventoryItemAdapter(getContext());
                inventoryAdapter.setOnItemClickListener(new OnClickItemListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Maps the tapped position back to the item at that position in the list
                        // currently held by the adapter.
                        InventoryItem info = inventoryAdapter.getInventoryItem(position);
                        openItemDetail(info);
                    }
                });
            }
            recyclerView.setAdapter(inventoryAdapter);
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // The adapter must be attached before loadItems, which writes into it. Once the add
            // tip has been seen, the first layout checks whether the detail tip is still due.
            setupRecyclerView();
            // Set only when the add tip has already been seen, because the layout listener shows
            // the detail tip by itself only when the add tip is no longer due.
            needsShowcaseCheck = PreferenceCache.getInstance().getBoolean("SHOW_CASE_MENU_ADD");
            loadItems();
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    /**
     * Re-reads each preference only to clear a flag that is still set, so a tip marked seen
     * elsewhere is not shown again. Example: both tips due and three items gives the
     * add-then-detail sequence; both due and no items, or only the add tip due, gives the add tip
     * alone; the detail-only case is left to the layout listener.
     */
    private void showShowcases() {
        try {
            if (showAddShowcase) {
                showAddShowcase = !PreferenceCache.getInstance().getBoolean("SHOW_CASE_MENU_ADD");
            }
            if (showDetailShowcase) {
                showDetailShowcase = !PreferenceCache.getInstance().getBoolean("SHOW_CASE_MENU_DETAIL");
            }
            if (showAddShowcase && showDetailShowcase && inventoryAdapter.getItemCount() > 0) {
                showShowcaseSequence(actionAddButton);
            } else if (showAddShowcase) {
                showAddShowcaseTip(actionAddButton);
            }
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    /**
     * Reads every item, sorts them, hands them to the adapter and switches between the list and
     * the no-data panel; exceptions go to the caller, which handles them. Each call adds one more
     * global layout listener, and since all of them test and clear the shared needsShowcaseCheck,
     * only the first to run after it is set does the check.
     */
    public  void loadItems() throws Exception{
        List<InventoryItem> items = InventoryDao.getInstance().getAllInventoryItems();
        ListSorter.sortInventoryItems(items, sortEnabled);
        inventoryAdapter.setData(items);
        inventoryAdapter.notifyDataSetChanged();
        if (items != null && items.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            if(!hideNoData) noDataLayout.setVisibility(View.VISIBLE);
        }
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    // The detail tip is shown here only when the add tip is already seen; when
                    // both are due, showShowcases runs them as a sequence instead.
                    if (needsShowcaseCheck) {
                        showAddShowcase = !PreferenceCache.getInstance().getBoolean("SHOW_CASE_MENU_ADD");
                        if (showDetailShowcase) {
                            showDetailShowcase = !PreferenceCache.getInstance().getBoolean("SHOW_CASE_MENU_DETAIL");
                            if (!showAddShowcase && showDetailShowcase && inventoryAdapter.getItemCount() > 0) {
                                // Posted so the rows laid out in this pass exist before getChildAt
                                // reads them.
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        int position = getDetailItemPosition();
                                        // getChildAt counts attached row views, not adapter
                                        // positions; with the list at its top, index 1 is the
                                        // second row.
                                        View view = recyclerView.getChildAt(position);
                                        showDetailShowcaseTip(view);
                                    }
                                });
                            }
                        }
                        needsShowcaseCheck = false;
                    }
                } catch (Exception ex) {
                    AppUtils.handleException(ex);
                }
            }
        });
    }
    /**
     * Picks the row the detail tip points at: the second row when there are two or more items,
     * otherwise the first. Example: 5 items gives 1, 1 item gives 0, and an empty or missing
     * adapter falls through to 0.
     */
    private int getDetailItemPosition(){
        try{
            if (inventoryAdapter != null && inventoryAdapter.getItemCount() > 0) {
                return inventoryAdapter.getItemCount() > 1 ? 1 : (inventoryAdapter.getItemCount() - 1);
            }
        }catch (Exception e){
            AppUtils.handleException(e);
        }
        return 0;
    }
    private void showAddShowcaseTip(View target) {
        try {
            // Hướng dẫn người dùng
            int sidePadding = getResources().getDimensionPixelSize(R.dimen.margin_large);
            new MaterialShowcaseView.Builder(getActivity())
                    .setTarget(target)
                    .setContentAlign(Gravity.RIGHT)
                    .setContentText(R.string.guide_content_goto_add_inventory_item)
                    .setDismissOnTouch(true)
                    .withCircleShape()
                    .setShapePaddingOut(5)
                    .setImageRotation(30f)
                    .setPaddingContent(sidePadding, 0, sidePadding, 0)
                    .show();
            // The tip is marked seen as soon as it is shown, not when it is dismissed, so leaving
            // the screen without touching it still keeps it from coming back.
            showAddShowcase = false;
            PreferenceCache.getInstance().setBoolean("SHOW_CASE_MENU_ADD", true);
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }
    private void showDetailShowcaseTip(View target) {
        try {
            // Hướng dẫn người dùng
            new MaterialShowcaseView.Builder(getActivity())
                    .setTarget(target)
                    .setContentAlign(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL)
                    .setContentText(R.string.guide_content_goto_detail_inventory_item)
                    .setDismissOnTouch(true)
                    .withRectangleShape(true)
                    .setShapePadding(-15)
                    .setShapePaddingOut(15)
                    .setDelay(0)
                    .show();
            // Marked seen on showing, like the add tip, so both the layout listener and the
            // sequence path skip it afterwards.
            showDetailShowcase = false;
            PreferenceCache.getInstance().setBoolean("SHOW_CASE_MENU_DETAIL", true);
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }
    private void showShowcaseSequence(View target) {
        try {
            MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity());
            // Hướng dẫn người dùng
            int sidePadding = getResources().getDimensionPixelSize(R.dimen.margin_large);
            // Thêm target thứ nhất vào chuỗi
            sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity())
                    .setTarget(target)
                    .setContentAlign(Gravity.RIGHT)
                    .setContentText(R.string.guide_content_goto_add_inventory_item)
                    .setDismissOnTouch(true)
                    .withCircleShape()
                    .setShapePaddingOut(5)
                    .setImageRotation(30f)
                    .setPaddingContent(sidePadding, 0, sidePadding, 0)
                    .build());
            // The sequence holds only the add tip; the detail tip is shown from this listener once
            // that tip is dismissed, and only if it is still due and the list has items.
            sequence.setOnItemDismissedListener(new MaterialShowcaseSequence.OnSequenceItemDismissedListener() {
                @Override
                public void onDismiss(MaterialShowcaseView itemView, int position) {
                    try {
                        if (showDetailShowcase && inventoryAdapter.getItemCount() > 0) {
                            int itemPosition = getDetailItemPosition();
                            View view = recyclerView.getChildAt(itemPosition);
                            showDetailShowcaseTip(view);
                        }
                    } catch (Exception ex) {
                        AppUtils.handleException(ex);
                    }

                }
                @Override
                public void onIgnore(MaterialShowcaseView itemView) {

                }
                @Override
                public void onFinish(MaterialShowcaseView itemView) {

                }
            });
            // Bắt đầu hiển thị chuỗi
            sequence.start();
            // The add tip counts as seen when the sequence starts, whether or not the detail tip
            // follows.
            showAddShowcase = false;
            PreferenceCache.getInstance().setBoolean("SHOW_CASE_MENU_ADD", true);
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try {
            // Clears what is already in the menu so that repeated calls do not add the items
            // twice.
            menu.clear();
            inflater.inflate(R.menu.inventory_item_menu, menu);
            // Also refreshes the flag that showShowcases reads at the end of this method.
            showAddShowcase = !PreferenceCache.getInstance().getBoolean("SHOW_CASE_MENU_ADD");
            if (showAddShowcase) {
                // Kiểm tra menu thêm
                MenuItem addItem = menu.findItem(R.id.menu_add_inventory_item);
                if (addItem != null) {
                    // Set Action View (custom view)
                    addItem.setActionView(R.layout.view_action_menu_add);
                    actionAddButton = (ImageButton) addItem.getActionView().findViewById(R.id.btnActionAdd);
                    if (actionAddButton != null) {
                        actionAddButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AppUtils.handleViewClick(view);
                                openNewItemDetail();
                            }
                        });
                    }
                }
            }
            // Runs on every menu creation; the flags and preferences checked inside keep each tip
            // to a single showing.
            showShowcases();
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }
    /**
     * Mở màn mới tạo hàng .
     */
    public void openNewItemDetail() {
        Intent intent = new Intent(getActivity(), InventoryItemDetailActivity.class);
        Bundle bundle = new Bundle();
        // No item id is sent here, unlike openItemDetail, which adds KEY_INVENTORYITEMID for the
        // item being edited.
        bundle.putBoolean("ALLOW_SYNC", allowSync);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }
    /**
     * Mở màn sửa chi tiết hàng .
     */
    private void openItemDetail(InventoryItem inventoryItem) {
        Intent intent = new Intent(getActivity(), InventoryItemDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_INVENTORYITEMID" , inventoryItem.getInventoryItemID());
        bundle.putBoolean("ALLOW_SYNC", allowSync);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add_inventory_item) {
            openNewItemDetail();
        }
        // The result from the parent class is returned even after the add item is handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected String getTAG() {
        return InventoryItemMenuFragment.class.getSimpleName();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_menu;
    }
}
