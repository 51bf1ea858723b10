/*
 * Adds a new inventory item or edits an existing one. onCreateData reads the extras: an empty id
 * means new mode, which builds an item with a random UUID, a default icon, a default color and a
 * default unit; any other id loads the stored item from InventoryDao. bindData copies the item
 * into the views. The price keyboard, color picker, icon picker and unit picker write straight
 * into the item and refresh their views. Saving reads the inputs, validates them, inserts or
 * updates the item, posts InventoryItemChangedEvent, leaves the screen and, if allowed, starts a
 * sync. Deleting asks for confirmation and refuses when the item is in use.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.UUID;

import de.greenrobot.event.EventBus;
import misa.com.vn.common.GsonHelper;
import misa.com.vn.common.MISACache;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.app.MyApplication;
import vn.com.cyretro.android_cukcuklite.customview.CustomToast;
import vn.com.cyretro.android_cukcuklite.customview.OvalColorDrawable;
import vn.com.cyretro.android_cukcuklite.database.dao.InventoryDao;
import vn.com.cyretro.android_cukcuklite.enums.ConfirmType;
import vn.com.cyretro.android_cukcuklite.enums.EditMode;
import vn.com.cyretro.android_cukcuklite.enums.EnumKeyboard;
import vn.com.cyretro.android_cukcuklite.enums.InventoryItemType;
import vn.com.cyretro.android_cukcuklite.event.EventMarker;
import vn.com.cyretro.android_cukcuklite.model.InventoryItem;
import vn.com.cyretro.android_cukcuklite.model.Unit;
import vn.com.cyretro.android_cukcuklite.network.RestaurantService;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.KeyboardUtils;
import vn.com.cyretro.android_cukcuklite.util.NameAbbreviator;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.ConfirmDialog;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.KeyboardGeneralDialog;
import vn.com.cyretro.android_cukcuklite.viewcontroller.unit.SelectUnitNameActivity;

/**
 * Màn hình chi tiết mặt hàng
 */
public class InventoryItemDetailActivity extends BaseActivity implements View.OnClickListener {
    ImageButton backButton;
    TextView deleteButton;
    TextView saveButton;
    TextView titleView;
    RelativeLayout colorLayout;
    EditText nameEditText;
    ImageView colorBackground;
    RelativeLayout iconLayout;
    ImageView iconColorBackground;
    ImageView iconView;
    LinearLayout inactiveLayout;
    CheckBox inactiveCheckBox;
    LinearLayout unitPriceLayout;
    TextView priceView;
    TextView doneButton;
    LinearLayout unitNameLayout;
    TextView unitNameView;
    /**
     * Null or empty means a new item is being created.
     */
    String inventoryItemId;
    private InventoryItem inventoryItem;
    /**
     * Stays NONE when the intent has no extras. Every mode other than NEW takes the edit branches
     * in updateModeViews, readInputs and saveItem.
     */
    private EditMode editMode = EditMode.NONE;
    /**
     * True only until extras are read. After that it takes the value of ALLOW_SYNC.
     */
    private boolean allowSync = true;

    @Override
    public int getLayout() {
        return R.layout.activity_inventory_item_detail;
    }

    @Override
    public void onCreateData() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // Bundle.getBoolean returns false when the key is absent, so extras without
                    // ALLOW_SYNC turn sync off.
                    allowSync = extras.getBoolean("ALLOW_SYNC");
                    inventoryItemId = extras.getString("KEY_INVENTORYITEMID");

                    if (AppUtils.isNullOrEmpty(inventoryItemId)) {
                        editMode = EditMode.NEW;
                    } else {
                        editMode = EditMode.EDIT;
                    }
                    loadInventoryItem();
                }
            }
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    private void loadInventoryItem() throws Exception {
        if (editMode == EditMode.NEW) {
            createNewItem();
        } else {
            inventoryItem = InventoryDao.getInstance().getInventoryItemById(inventoryItemId);
        }
    }

    private void createNewItem() {
        try {
            inventoryItem = new InventoryItem();
            // The id is made here, so the item already has its key before it is inserted.
            inventoryItem.setInventoryItemID(UUID.randomUUID().toString());
            inventoryItem.setInactive(false);
            inventoryItem.setIconFileName("ic_default.png");
            inventoryItem.setColor("#039be5");

            fillDefaultUnit();
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    /**
     * First tries the unit id cached by the last successful insert. If no id is cached, or the
     * cached id no longer finds a unit, it falls back to the first unit from getAllUnits. With no
     * units at all the unit stays unset, and validateInput then blocks saving.
     */
    private void fillDefaultUnit() {
        try {
            String defaultUnitId = MISACache.getInstance().getString("CACHE_UNIT_ID");
            // nếu cache chưa có đơn vị tính mặc định thì dùng đơn vị tính đầu tiên trong danh sách
            if (!AppUtils.isNullOrEmpty(defaultUnitId)) {
                Unit unit = InventoryDao.getInstance().getUnitByUnitId(defaultUnitId);
                if (unit != null) {
                    inventoryItem.setUnitID(unit.getUnitID());
                    inventoryItem.setUnitName(unit.getUnitName());
                }
            }

            // This checks the item's own unit id, not whether a cache entry existed, so it also
            // handles a cached id whose unit has been removed.
            if (AppUtils.isNullOrEmpty(inventoryItem.getUnitID())) {
                List<Unit> list = InventoryDao.getInstance().getAllUnits();
                if (list != null && list.size() > 0) {
                    inventoryItem.setUnitID(list.get(0).getUnitID());
                    inventoryItem.setUnitName(list.get(0).getUnitName());

                }
            }
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    /**
     * Cập nhật hiển thị view theo mode
     */
    private void updateModeViews() {
        if (editMode == EditMode.NEW) {
            deleteButton.setVisibility(View.GONE);
            inactiveLayout.setVisibility(View.GONE);
            titleView.setText(getResources().getString(R.string.add_inventory_item));
        } else {
            deleteButton.setVisibility(View.VISIBLE);
            inactiveLayout.setVisibility(View.VISIBLE);
            titleView.setText(getResources().getString(R.string.edit_inventory_item));
        }

        // đặt con trỏ ở cuối edittext
        nameEditText.setSelection(nameEditText.getText().length());
    }

    @Override
    public void initView() {
        backButton = (ImageButton) findViewById(R.id.imgBtnBack);
        deleteButton = (TextView) findViewById(R.id.btnDelete);
        saveButton = (TextView) findViewById(R.id.btnSave);
        titleView = (TextView) findViewById(R.id.tvTitle);
        colorLayout = (RelativeLayout) findViewById(R.id.realSelectColor);
        nameEditText = (EditText) findViewById(R.id.edInventoryItemName);
        priceView = (TextView) findViewById(R.id.tvPrice);
        colorBackground = (ImageView) findViewById(R.id.img_bg_color);
        doneButton = (TextView) findViewById(R.id.btnDone);
        iconLayout = (RelativeLayout) findViewById(R.id.realSelectIcon);
        iconColorBackground = (ImageView) findViewById(R.id.img_bg_icon_color);
        iconView = (ImageView) findViewById(R.id.img_select_icon);
        inactiveLayout = (LinearLayout) findViewById(R.id.lnInactive);
        inactiveCheckBox = (CheckBox) findViewById(R.id.cbInactive);
        unitPriceLayout = (LinearLayout) findViewById(R.id.lnUnitPrice);
        unitNameView = (TextView) findViewById(R.id.tvUnitName);
        unitNameLayout = (LinearLayout) findViewById(R.id.lnUnitName);

        unitNameLayout.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        unitPriceLayout.setOnClickListener(this);
        colorLayout.setOnClickListener(this);
        iconLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // bindData runs before updateModeViews so that the cursor is placed after the name that
        // was just loaded.
        bindData();
        updateModeViews();

        AppUtils.trackScreen(MyApplication.getInstance().getDefaultTracker(), getString(R.string.TRACK_InventoryDetail));
    }

    @Override
    public void onViewCreated() {
        try {
            // Registered here and unregistered in onDestroy, so onEvent is only delivered while
            // this screen exists.
            EventBus.getDefault().register(this);
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
        super.onDestroy();
    }

    /**
     * The selected unit was deleted in SelectUnitNameActivity, so the item's unit is cleared.
     */
    public void onEvent(EventMarker event) {
        try {
            // Any EventMarker on the default bus clears both id and name. validateInput then
            // refuses to save until a new unit is picked.
            inventoryItem.setUnitID(null);
            inventoryItem.setUnitName(null);
            unitNameView.setText(null);
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    /**
     * đưa dữ liệu lên các control
     */
    private void bindData() {
        try {
            if (inventoryItem != null) {
                nameEditText.setText(inventoryItem.getInventoryItemName());
                priceView.setText(AppUtils.formatNumber(inventoryItem.getPrice()));

                // With no unit id, the default unit is filled in. With an id but no name, the name
                // is looked up. If the lookup finds nothing, the name stays empty.
                if (AppUtils.isNullOrEmpty(inventoryItem.getUnitID())) {
                    fillDefaultUnit();
                } else if (AppUtils.isNullOrEmpty(inventoryItem.getUnitName())) {
                    Unit unit = InventoryDao.getInstance().getUnitByUnitId(inventoryItem.getUnitID());
                    if (unit != null) {
                        inventoryItem.setUnitName(unit.getUnitName());
                    }
                }
                unitNameView.setText(inventoryItem.getUnitName());

                loadIcon();

                loadColor();

                inactiveCheckBox.setChecked(inventoryItem.isInactive());
            }
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    /**
     * đưa dữ liệu biểu tượng lên view chọn biểu tượng
     */
    private void loadIcon() {
        AppUtils.loadIconImage(iconView, inventoryItem.getIconFileName());
    }

    /**
     * đưa dữ liệu màu lên 2 view chọn màu
     */
    private void loadColor() {
        // One drawable instance fills both color views, the color swatch and the icon background.
        OvalColorDrawable drawable = new OvalColorDrawable(inventoryItem.getColor());
        colorBackground.setImageDrawable(drawable);
        iconColorBackground.setImageDrawable(drawable);
    }

    @Override
    public void onClick(View v) {
        try {
            AppUtils.preventDoubleClick(v);
            switch (v.getId()) {
                case R.id.btnSave:
                // Both save buttons run the same save.
                case R.id.btnDone:
                    saveItem();
                    break;
                case R.id.btnDelete:
                    confirmDelete();
                    break;
                case R.id.imgBtnBack:
                    onBackPressed();
                    break;
                case R.id.lnUnitPrice:
                    showPriceKeyboard();
                    break;
                case R.id.realSelectColor:
                    showColorPicker();
                    break;
                case R.id.realSelectIcon:
                    showIconPicker();
                    break;
                case R.id.lnUnitName:
                    Intent intent = new Intent(InventoryItemDetailActivity.this, SelectUnitNameActivity.class);
                    // The current unit id, or "" when none is set, goes to the picker. Request
                    // code 112 is the one onActivityResult checks.
                    intent.putExtra("UNITID", AppUtils.isNullOrEmpty(inventoryItem.getUnitID()) ? "" : inventoryItem.getUnitID());
                    startActivityForResult(intent, 112);
                    KeyboardUtils.hideKeyboard(this);
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Only a result for request 112 with RESULT_OK is used; a cancelled pick leaves the
            // unit as it was. The chosen unit comes back as JSON under UNIT_CONTENT and is parsed
            // with Gson.
            if (requestCode == 112 && resultCode == RESULT_OK) {
                String unitContent = data.getStringExtra("UNIT_CONTENT");
                if (!AppUtils.isNullOrEmpty(unitContent)) {
                    Unit unit = GsonHelper.getInstance().fromJson(unitContent, Unit.class);
                    if (unit != null) {
                        inventoryItem.setUnitID(unit.getUnitID());
                        inventoryItem.setUnitName(unit.getUnitName());
                        unitNameView.setText(inventoryItem.getUnitName());
                    }
                }
            }
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    /**
     * kiểm tra dữ liệu đầu vào
     *
     * @return true, nếu dữ liệu đầu vào hợp lệ
     * false, nếu dữ liệu đầu vào không hợp lệ
     */
    private boolean validateInput() {
        // The checks run in order: empty name, missing unit, then name length. The first failure
        // shows its toast and stops. The name was trimmed in readInputs, so a name of only spaces
        // counts as empty, and a 256-character name fails the third check with 255 put into the
        // message.
        if (AppUtils.isNullOrEmpty(inventoryItem.getInventoryItemName())) {
            new CustomToast(InventoryItemDetailActivity.this, getResources().getString(R.string.msg_inventoryitem_name_not_null), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (AppUtils.isNullOrEmpty(inventoryItem.getUnitID())) {
            new CustomToast(InventoryItemDetailActivity.this, getResources().getString(R.string.msg_unit_name_invalid), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (inventoryItem.getInventoryItemName().length() > 255) {
            new CustomToast(InventoryItemDetailActivity.this, String.format(getResources().getString(R.string.msg_inventoryitem_name_max_length), 255), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * đưa dữ liệu từ view lên đối tượng
     */
    private void readInputs() {
        // The name is trimmed before validation and before the abbreviation is built from it.
        inventoryItem.setInventoryItemName(nameEditText.getText().toString().trim());
        if (editMode == EditMode.NEW) {
            // New items are always active and of type OTHER, and get their code from the
            // abbreviated name. Edited items keep their type and code and take the inactive flag
            // from the checkbox.
            inventoryItem.setInactive(false);
            inventoryItem.setInventoryItemType(InventoryItemType.OTHER.getValue());

            String abbreviation = NameAbbreviator.getUniqueAbbreviation(inventoryItem.getInventoryItemName());
            inventoryItem.setInventoryItemCode(abbreviation);
        } else {
            inventoryItem.setInactive(inactiveCheckBox.isChecked());
        }
    }

    /**
     * thực hiện lưu mặt hàng
     */
    private void saveItem() {
        if (inventoryItem != null) {
            // Inputs are copied into the item before validation, so the typed name stays on the
            // item even when validation fails.
            readInputs();
            if (validateInput()) {
                boolean isSaveSuccess = false;
                String unitId;
                if (editMode == EditMode.NEW) {
                    // thực hiện thêm mới mặt hàng
                    isSaveSuccess = InventoryDao.getInstance().insertInventoryItem(inventoryItem);
                    // nếu thêm mới mặt hàng thành công thì lưu id mặc định ở MISACache
                    if (isSaveSuccess) {
                        // After a successful insert, the item's unit id is cached so
                        // fillDefaultUnit offers it for the next new item. Updates do not change
                        // the cache.
                        unitId = inventoryItem.getUnitID();

                        if (!AppUtils.isNullOrEmpty(unitId)) {
                            Unit unit = new Unit();
                            unit.setUnitID(inventoryItem.getUnitID());
                            unit.setUnitName(inventoryItem.getUnitName());
                            MISACache.getInstance().putString("CACHE_UNIT_ID", unit.getUnitID());
                        }
                    }
                } else {
                    isSaveSuccess = InventoryDao.getInstance().updateInventoryItem(inventoryItem);
                }

                if (isSaveSuccess) {
                    // The event is posted before leaving, so subscribers registered for it can
                    // reload. The sync runs only when allowSync is true.
                    EventBus.getDefault().post(new InventoryItemChangedEvent());
                    onBackPressed();

                    if (allowSync) {
                        RestaurantService.getInstance().syncData2();
                    }
                }
            }
        }
    }

    /**
     * xác nhận việc xóa dữ liệu
     */
    private void confirmDelete() {
        if (inventoryItem != null) {
            ConfirmDialog dialog = new ConfirmDialog(String.format(getResources().getString(R.string.msg_inventoryitem_question_delete), inventoryItem.getInventoryItemName()), ConfirmType.YES_NO, new ConfirmDialog.IConfirmDialog() {
                @Override
                public void onClickAccept(ConfirmDialog dialog) {
                    try {
                        // kiểm tra xem món ăn cần xóa có đang được tham chiếu hay không
                        if (InventoryDao.getInstance().isInventoryItemInUse(inventoryItem.getInventoryItemID())) {
                            CustomToast.showToast(InventoryItemDetailActivity.this, getString(R.string.msg_can_not_delete_inventory_item, inventoryItem.getInventoryItemName()));
                        } else if (InventoryDao.getInstance().deleteInventoryItem(inventoryItem)) {
                            EventBus.getDefault().post(new InventoryItemChangedEvent());
                            onBackPressed();
                            if (allowSync) {
                                RestaurantService.getInstance().syncData2();
                            }
                        } else {
                            CustomToast.showToast(InventoryItemDetailActivity.this, getString(R.string.msg_failed));
                        }
                    } catch (Exception ex) {
                        AppUtils.handleException(ex);
                    }
                }

                @Override
                public void onClickCancel(ConfirmDialog dialog) {
                }
            });

            // The confirm text, which includes the item name, is shown as HTML.
            dialog.setIsTextHTML(true);
            dialog.show(getSupportFragmentManager(), InventoryItemDetailActivity.class.getSimpleName());
        }
    }

    /**
     * Hiển thị nhập đơn giá
     */
    private void showPriceKeyboard() {
        // The keyboard opens with the current price. Accepting stores the entered value on the
        // item and shows it formatted; cancelling leaves the price unchanged.
        KeyboardGeneralDialog dialog = new KeyboardGeneralDialog(this, getResources().getString(R.string.inventory_item_price), inventoryItem.getPrice(), 0.0, new KeyboardGeneralDialog.OnClickKeyboardDialog() {
            @Override
            public void onClickAccept(KeyboardGeneralDialog dialog, Double value) {
                dialog.dismiss();
                inventoryItem.setPrice(value);
                priceView.setText(AppUtils.formatNumber(value));
            }

            @Override
            public void onClickCancel(KeyboardGeneralDialog dialog, Double value) {
            }
        }, EnumKeyboard.UNIT_PRICE);
        dialog.show(getSupportFragmentManager(), InventoryItemDetailActivity.class.getSimpleName());
    }

    public String getColor() {
        return inventoryItem.getColor();
    }

    /**
     * Hiển thị danh sách màu để chọn
     */
    private void showColorPicker() {
        SelectColorDialog dialog = new SelectColorDialog();
        dialog.setOnSelectedColorListener(new SelectColorDialog.OnSelectedColorListener() {
            @Override
            public void onSelectedColor(String color) {
                // The color is stored first so loadColor reads the new value.
                inventoryItem.setColor(color);
                loadColor();
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    public String getIconFileName() {
        return inventoryItem.getIconFileName();
    }

    /**
     * Hiển thị danh sách biểu tượng để chọn
     */
    private void showIconPicker() {
        SelectIconDialog dialog = new SelectIconDialog();
        dialog.setOnSelectedIconListener(new SelectIconDialog.OnSelectedIconListener() {
            @Override
            public void onSelectedIcon(String iconFileName) {
                // The icon name is stored first so loadIcon reads the new value.
                inventoryItem.setIconFileName(iconFileName);

                loadIcon();
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Sự kiện khi thay đổi mặt hàng
     */
    public class InventoryItemChangedEvent {
    }
}
