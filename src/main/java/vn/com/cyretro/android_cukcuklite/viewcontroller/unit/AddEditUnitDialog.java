/*
 * Shows a dialog for adding a measurement unit, or for renaming or deleting an existing one. The
 * static factories either set the unit or leave it null (add mode), and they set the callback
 * listener. bindData then picks the title, fills in the name and shows or hides the delete button,
 * based on whether the unit has an ID. Save trims the name, checks that it is non-empty and not
 * used by another unit, writes it through InventoryDao and passes the unit to the listener. Delete
 * asks for confirmation, refuses units still in use, then reports the removed ID. After a
 * successful save or delete, the dialog dismisses itself only if a listener is set.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.unit;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.customview.CustomToast;
import vn.com.cyretro.android_cukcuklite.database.dao.InventoryDao;
import vn.com.cyretro.android_cukcuklite.enums.ConfirmType;
import vn.com.cyretro.android_cukcuklite.model.Unit;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.DateUtils;
import vn.com.cyretro.android_cukcuklite.util.KeyboardUtils;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseDialogFragment;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.ConfirmDialog;

/**
 * Hiển thị dialog thêm hoặc sửa tên đơn vị tính
 */
public class AddEditUnitDialog extends BaseDialogFragment {
    /**
     * Receives the saved unit or the deleted ID. When it is null, a successful save or delete
     * neither notifies anyone nor closes the dialog.
     */
    private IAddEditUnitDialog listener;
    private TextView          titleView;
    private ImageButton       closeButton;
    private Button            cancelButton, deleteButton, saveButton;
    private Button            cancelDialogButton, acceptDialogButton;
    private EditText          unitNameEdit;
    private View              deleteDivider;

    // đối tượng đơn vị tính
    private Unit unit;

    /**
     * Edit-mode factory: the unit and the listener are assigned straight to fields, and the
     * attached Bundle stays empty. Saving changes this same Unit object in place, so the caller's
     * reference sees the new name and modified date.
     */
    public static AddEditUnitDialog createForUnit(Unit unit, IAddEditUnitDialog listener) {
        Bundle bundle = new Bundle();
        AddEditUnitDialog dialog = new AddEditUnitDialog();
        dialog.unit = unit;
        dialog.listener = listener;
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Add-mode factory: unit stays null, so bindData shows the add title and hides delete, and
     * save builds a new Unit.
     */
    public static AddEditUnitDialog createForAdd(IAddEditUnitDialog listener) {
        Bundle bundle = new Bundle();
        AddEditUnitDialog dialog = new AddEditUnitDialog();
        dialog.listener = listener;
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public String getTAG() {
        return AddEditUnitDialog.class.getSimpleName();
    }

    @Override
    protected int getDialogWidth() {
        return AppUtils.getScreenWidth(getActivity());
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_add_edit_unit;
    }

    @Override
    protected void initView(View aRootView) {
        // The three click listeners used below are field initializers, so they already exist when
        // this runs. Any failed lookup or cast goes to AppUtils.handleException.
        try {
            titleView = (TextView) aRootView.findViewById(R.id.tv_title);
            closeButton = (ImageButton) aRootView.findViewById(R.id.btn_title_close);
            unitNameEdit = (EditText) aRootView.findViewById(R.id.etUnitName);
            cancelButton = (Button) aRootView.findViewById(R.id.btnCancel);
            deleteButton = (Button) aRootView.findViewById(R.id.btnDelete);
            saveButton = (Button) aRootView.findViewById(R.id.btnSave);
            deleteDivider = aRootView.findViewById(R.id.deleteDivider);
            cancelDialogButton = (Button) aRootView.findViewById(R.id.btnCancelDialog);
            acceptDialogButton = (Button) aRootView.findViewById(R.id.btnAcceptDialog);
            // sự kiện click
            cancelButton.setOnClickListener(cancelClickListener);
            cancelDialogButton.setOnClickListener(cancelClickListener);
            closeButton.setOnClickListener(cancelClickListener);
            deleteButton.setOnClickListener(deleteClickListener);
            saveButton.setOnClickListener(saveClickListener);
            // The frame's accept button saves just like btnSave, while cancel, cancel-dialog and
            // close all share the dismiss handler.
            acceptDialogButton.setOnClickListener(saveClickListener);
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindData();
    }

    /**
     * bind dữ liệu đơn vị tính lên giao diện
     */
    private void bindData() {
        try {
            // hiển thị giao diện
            if (unit == null || AppUtils.isNullOrEmpty(unit.getUnitID())) {
                // A unit whose ID is null or empty is shown in add mode, the same as a null unit.
                titleView.setText(getString(R.string.title_add_unit));
                hideDeleteButton();
            }
            else {
                titleView.setText(getString(R.string.title_edit_unit));
                unitNameEdit.setText(unit.getUnitName());
                // Places the cursor after the filled-in name. For example, for "Box" (length 3)
                // the selection is set to index 3, so typing appends.
                unitNameEdit.setSelection(unitNameEdit.length());
                showDeleteButton();
            }
            // thay đổi text cho nút này
            acceptDialogButton.setText(getString(R.string.Save));
            cancelDialogButton.setText(getString(R.string.button_cancel_1));
            // The keyboard is opened on the name field in both add and edit mode.
            KeyboardUtils.showSoftInputDelayed(getContext(), unitNameEdit);
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    /**
     * xác nhận trước khi xóa đơn vị tính
     */
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            try {
                // unit is dereferenced without a null check. The delete button is made visible
                // only on the edit branch of bindData, where unit has an ID.
                String message = getString(R.string.msg_confirm_delete_unit, unit.getUnitName());
                ConfirmDialog confirmDialog = new ConfirmDialog(message, ConfirmType.YES_NO, new ConfirmDialog.IConfirmDialog() {
                    @Override
                    public void onClickAccept(ConfirmDialog aCurrentConfirmDialog) {
                        try {
                            // nếu đơn vị tính này đang được sử dụng -> không cho xóa
                            boolean isUnitInUse = InventoryDao.getInstance().isUnitInUse(unit.getUnitID());
                            // A unit still in use only gets a toast. Nothing is deleted and the
                            // dialog stays open.
                            if (isUnitInUse) {
                                CustomToast.showToast(getContext(), getString(R.string.msg_delete_unit_not_execute, unit.getUnitName()));
                            }
                            else {
                                // When deleteUnit returns false, an error toast is shown instead
                                // of notifying the listener.
                                if (InventoryDao.getInstance().deleteUnit(unit)) {
                                    // trả về listener cho activity parent
                                    if (listener != null) {
                                        listener.deleteUnit(unit.getUnitID());
                                        dismiss();
                                        KeyboardUtils.hideSoftInput(getContext(), view);
                                    }
                                }
                                else {
                                    CustomToast.showToast(getContext(), getString(R.string.msg_delete_unit_error));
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
                confirmDialog.setIsTextHTML(true);
                // Uses the child fragment manager, so the confirmation is attached to this dialog
                // rather than to the activity.
                confirmDialog.show(getChildFragmentManager());
            } catch (Exception e) {
                AppUtils.handleException(e);
            }
        }
    };

    /**
     * check trước khi lưu đơn vị tính
     */
    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Surrounding spaces are removed before validation, so "  kg " is both checked and
                // saved as "kg".
                String unitName = unitNameEdit.getText().toString().trim();
                if (validateUnitName(unitName)) {
                    // khởi tạo mới đơn vị tính
                    if (unit == null) {
                        // A new unit gets a generated ID and a creation date. An existing one only
                        // gets a modified date, and both cases then receive the trimmed name.
                        unit = new Unit();
                        unit.setUnitID(AppUtils.generateId());
                        unit.setCreatedDate(DateUtils.now());
                    }
                    else {
                        unit.setModifiedDate(DateUtils.now());
                    }
                    // truyền đơn vị tính
                    unit.setUnitName(unitName);
                    // If the save fails, a toast is shown and the dialog stays open. In edit mode,
                    // the in-memory unit already carries the new name and modified date at that
                    // point.
                    if (InventoryDao.getInstance().saveUnit(unit)) {
                        // trả về listener cho activity parent
                        if (listener != null) {
                            listener.updateUnit(unit);
                            dismiss();
                            KeyboardUtils.hideSoftInput(getContext(), view);
                        }
                    }
                    else {
                        CustomToast.showToast(getContext(), getString(R.string.msg_update_unit_error));
                    }
                }
            } catch (Exception e) {
                AppUtils.handleException(e);
            }
        }
    };

    /**
     * đóng dialog
     */
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Closes without saving, so whatever was typed in the name field is discarded.
            dismiss();
            KeyboardUtils.hideSoftInput(getContext(), view);
        }
    };

    /**
     * The divider and the delete button are toggled together, so the divider never shows without
     * the button.
     */
    private void showDeleteButton() {
        try {
            deleteDivider.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    private void hideDeleteButton() {
        try {
            deleteDivider.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    /**
     * - kiểm tra đơn vị tính có bị trùng không?
     * - không được phép rỗng
     */
    private boolean validateUnitName(String aUnitName) {
        try {
            // không được phép rỗng
            if (AppUtils.isNullOrEmpty(aUnitName)) {
                CustomToast.showToast(getContext(), getString(R.string.msg_unit_name_invalid));
                return false;
            }
            else {
                // Names are compared case-insensitively against every stored unit. In add mode,
                // any match fails. In edit mode, a match on the unit's own ID is skipped, so
                // renaming ID A from "kg" to "KG" passes, while taking "box", which is held by ID
                // B, fails.
                List<Unit> lstItems = InventoryDao.getInstance().getAllUnits();
                for (Unit mItem : lstItems) {
                    // tên đơn vị tính trùng nhau nhưng Guid thì khác
                    if ((unit == null && aUnitName.equalsIgnoreCase(mItem.getUnitName())) ||
                            (unit != null && !unit.getUnitID().equalsIgnoreCase(mItem.getUnitID()) &&
                                    aUnitName.equalsIgnoreCase(mItem.getUnitName()))) {
                        String errorMessage = getString(R.string.msg_unit_name_exist, aUnitName);
                        CustomToast.showToast(getContext(), errorMessage);
                        return false;
                    }
                }
            }
        } catch (Exception ex) {
            // Any error during the check counts as invalid, so the save is not attempted.
            AppUtils.handleException(ex);
            return false;
        }
        return true;
    }

    /**
     * Every button here is wired to one of the three listener fields in initView, so this override
     * is left empty.
     */
    @Override
    public void onClick(View v) {

    }

    // trả về listener cho activity parent
    public interface IAddEditUnitDialog {

        /**
         * Called after a successful save, with the same Unit instance that was written.
         */
        void updateUnit(Unit unit);

        /**
         * Called after a successful delete, with the removed unit's ID.
         */
        void deleteUnit(String unitId);
    }
}
