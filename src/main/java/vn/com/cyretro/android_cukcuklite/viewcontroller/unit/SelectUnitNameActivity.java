package vn.com.cyretro.android_cukcuklite.viewcontroller.unit;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;
import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.app.MyApplication;
import vn.com.cyretro.android_cukcuklite.customview.CustomToast;
import vn.com.cyretro.android_cukcuklite.database.dao.InventoryDao;
import vn.com.cyretro.android_cukcuklite.enums.ConfirmType;
import vn.com.cyretro.android_cukcuklite.event.EventMarker;
import vn.com.cyretro.android_cukcuklite.model.Unit;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.GsonHelper;
import vn.com.cyretro.android_cukcuklite.util.KeyboardUtils;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.ConfirmDialog;

/**
 * Hiển thị activity cho phép thêm, sửa, xóa, chọn đơn vị tính cho dịch vụ
 */
public class SelectUnitNameActivity extends BaseActivity implements View.OnClickListener {

    private List<Unit>             units; // danh sách đơn vị tính
    private ImageButton            backButton, addButton; // nút back và thêm đơn vị tính
    private RecyclerViewUnitAdapter unitAdapter; // set danh sách đơn vị tính
    private Button                 doneButton; // nút xác nhận đơn vị tính
    private RecyclerView           unitRecyclerView; // danh sách đơn vị tính
    private Unit                   selectedUnit; // đơn vị tính hiện tại (đơn vị tính người dùng đã chọn)
    private String                 selectedUnitId; // ID của đơn vị tính

    @Override
    public void initView() {
        // khởi tạo giao diện
        backButton = (ImageButton) findViewById(R.id.imgBtnBack);
        unitRecyclerView = (RecyclerView) findViewById(R.id.rcvUnitName);
        doneButton = (Button) findViewById(R.id.btnDone);
        addButton = (ImageButton) findViewById(R.id.btnAdd);
        backButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        // tracker screen
        AppUtils.trackScreen(MyApplication.getInstance().getDefaultTracker(), getString(R.string.TRACK_InventoryUnit));
    }

    @Override
    public void onViewCreated() {
        try {
            // Incoming selection. It is null when the caller passes no "UNITID" extra, and then no
            // row is checked.
            selectedUnitId = getIntent().getStringExtra("UNITID");
            loadUnits();
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_select_unit;
    }

    @Override
    public void onCreateData() {

    }

    /**
     * load dữ liệu đơn vị tính lên
     */
    private void loadUnits() {
        try {
            // load dữ liệu đơn vị tính
            units = InventoryDao.getInstance().getAllUnits();
            // Sorted by Unit's natural ordering before being handed to the adapter.
            Collections.sort(units);
            unitAdapter = new RecyclerViewUnitAdapter(getBaseContext(), new RecyclerViewUnitAdapter.IUnitAdapter() {
                // Tapping a row only records the choice. The result is sent when Done is pressed.
                @Override
                public void itemSelected(Unit unit) {
                    // lưu lại đơn vị tính được chọn
                    selectedUnit = unit;
                    selectedUnitId = unit.getUnitID();
                }

                @Override
                public void deleteUnit(View view, final Unit unit) {
                    try {
                        // hiển thị popup xóa đơn vị tính
                        OptionUnitPopup optionUnitPopup = new OptionUnitPopup(SelectUnitNameActivity.this, new OptionUnitPopup.IOptionUnitPopup() {
                            @Override
                            public void onDeleteUnit(PopupWindow popupWindow) {
                                try {
                                    // The option popup is closed before the confirm dialog opens.
                                    popupWindow.dismiss();
                                    String message = getString(R.string.msg_confirm_delete_unit, unit.getUnitName());
                                    ConfirmDialog dialog = new ConfirmDialog(message, ConfirmType.YES_NO, new ConfirmDialog.IConfirmDialog() {
                                        @Override
                                        public void onClickAccept(ConfirmDialog aCurrentConfirmDialog) {
                                            try {
                                                // nếu đơn vị tính đang hiện tại đã hoặc đang được sử dụng -> không cho xóa
                                                boolean isUnitInUse = InventoryDao.getInstance().isUnitInUse(unit.getUnitID());
                                                if (isUnitInUse) {
                                                    CustomToast.showToast(SelectUnitNameActivity.this, getString(R.string.msg_delete_unit_not_execute, unit.getUnitName()));
                                                }
                                                else {
                                                    // The list row is removed only after the database
                                                    // delete succeeds, so a failed delete leaves the row
                                                    // in place.
                                                    if (InventoryDao.getInstance().deleteUnit(unit)) {
                                                        removeUnit(unit.getUnitID()); // xóa đơn vị tính khỏi list
                                                    }
                                                    else {
                                                        CustomToast.showToast(SelectUnitNameActivity.this, getString(R.string.msg_delete_unit_error));
                                                    }
                                                }
                                            } catch (Exception e) {
                                                AppUtils.handleException(e);
                                            }
                                        }

                                        @Override
                                        public void onClickCancel(ConfirmDialog aCurrentConfirmDialog) {
                                        }
                                    });
                                    dialog.setIsTextHTML(true);
                                    dialog.show(getSupportFragmentManager());
                                } catch (Exception e) {
                                    AppUtils.handleException(e);
                                }
                            }
                        });
                        // The popup is anchored below the row that was long-pressed.
                        optionUnitPopup.showAsDropDown(view);
                    } catch (Exception e) {
                        AppUtils.handleException(e);
                    }
                }

                @Override
                public void editUnit(Unit unit) {
                    try {
                        AddEditUnitDialog.createForUnit(unit, new AddEditUnitDialog.IAddEditUnitDialog() {

                            @Override
                            public void updateUnit(Unit unit) {
                                try {
                                    // Saving from the edit dialog selects the saved unit and
                                    // returns it at once, without waiting for Done.
                                    selectedUnitId = unit.getUnitID();
                                    selectedUnit = unit;
                                    // trả về kết quả
                                    finishWithResult();
                                } catch (Exception e) {
                                    AppUtils.handleException(e);
                                }
                            }

                            @Override
                            public void deleteUnit(String unitId) {
                                // Deleting from the edit dialog updates the list the same way as
                                // the long-press path.
                                removeUnit(unitId);
                            }
                        }).show(getSupportFragmentManager());
                    } catch (Exception e) {
                        AppUtils.handleException(e);
                    }
                }
            });
            // set lại đơn vị tính được chọn
            unitAdapter.setSelectedUnitId(selectedUnitId);
            // cập nhật dữ liệu mới nhất cho đơn vị tính
            unitAdapter.addAll(units);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            unitRecyclerView.setLayoutManager(linearLayoutManager);
            unitRecyclerView.setAdapter(unitAdapter);
            // The index below comes from indexOfUnitId, which gives -1 when the incoming ID is null
            // or not in the list.
            unitRecyclerView.setHasFixedSize(true);
            // scoll tới đơn vị tính được chọn hiện tại của dịch vụ
            unitRecyclerView.scrollToPosition(unitAdapter.indexOfUnitId(selectedUnitId));
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    /**
     * xóa khỏi list đơn vị tính truyền vào
     *
     * @param unitId ID đơn vị tính muốn xóa
     */
    private void removeUnit(String unitId) {
        try {
            // Deletes by position in the adapter's list. notifyDataSetChanged then redraws all
            // rows, so the position tags match the shortened list.
            int selectedUnitIndex = unitAdapter.indexOfUnitId(unitId);
            unitAdapter.getData().remove(selectedUnitIndex);
            unitAdapter.notifyDataSetChanged();
            // nếu đơn vị tính bị xóa đó đang là đơn vị tính được chọn
            if (unitId.equalsIgnoreCase(selectedUnitId)) {
                // The selection is reset to an empty string, not null. A later Done then finds no
                // unit and shows the not-selected toast.
                selectedUnitId = "";
                selectedUnit = null;
                // gửi sự kiện đơn vị tính được chọn đã bị xóa
                EventBus.getDefault().post(new EventMarker());
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    /**
     * trả về kết quả chọn đơn vị tính cho activity parent
     */
    private void finishWithResult() {
        try {
            // ẩn bàn phím
            KeyboardUtils.hideKeyboard(this);
            // Nothing is returned while no unit is selected. The user sees a toast and stays on
            // this screen.
            if (selectedUnit != null) {
                // set dữ liệu đơn vị tính
                Intent returnIntent = new Intent(getBaseContext(), SelectUnitNameActivity.class);
                // The unit is sent as Gson JSON under "UNIT_CONTENT", so the receiver has to parse
                // it back into a Unit.
                returnIntent.putExtra("UNIT_CONTENT", GsonHelper.getInstance().toJson(selectedUnit));
                // set result trả về cho thằng cha
                setResult(Activity.RESULT_OK, returnIntent);
                // The result is set before leaving, so it is delivered when this activity
                // finishes.
                onBackPressed(); // onback activity
            }
            else {
                CustomToast.showToast(this, getString(R.string.msg_not_selected_unit));
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    /**
     * lấy đơn vị tính được chọn và trả về kết quả cho activity parent
     */
    private void onDoneClicked() {
        // When no row was tapped, this falls back to the unit whose ID came in the "UNITID" extra.
        // If that ID is missing or was deleted, finishWithResult shows a toast.
        if (selectedUnit == null) {
            selectedUnit = unitAdapter.findUnitById(selectedUnitId);
        }
        // trả về kết quả
        finishWithResult();
    }


    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.btnDone:
                    onDoneClicked();
                    break;
                // Adding a unit selects it and returns it right away, the same as saving an edit.
                case R.id.btnAdd:
                    // hiển thị dialog thêm mới đơn vị tính
                    AddEditUnitDialog.createForAdd(new AddEditUnitDialog.IAddEditUnitDialog() {
                        @Override
                        public void updateUnit(Unit unit) {
                            try {
                                selectedUnitId = unit.getUnitID();
                                selectedUnit = unit;
                                // trả về kết quả
                                finishWithResult();
                            } catch (Exception e) {
                                AppUtils.handleException(e);
                            }
                        }

                        @Override
                        public void deleteUnit(String unitId) {
                            removeUnit(unitId);
                        }
                    }).show(getSupportFragmentManager());
                    break;
                case R.id.imgBtnBack:
                    onBackPressed();
                    break;

            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

}
