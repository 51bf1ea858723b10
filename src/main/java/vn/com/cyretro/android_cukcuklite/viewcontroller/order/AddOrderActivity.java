/*
 * Lets the user build a restaurant order or edit an open one, then save it or take payment for it.
 * Orderable dishes are shown in a RecyclerView, and the running total appears through
 * updateTotalPrice. onCreateData reads the optional order id and initView wires the views and
 * listeners. onViewCreated then calls loadOrder, which fills the adapter and, when editing, keeps
 * the stored lines in savedDetails. saveOrder compares the adapter's selected items with
 * savedDetails, so new dishes become added lines, changed quantities or prices become edited
 * lines, and dropped dishes become deleted lines, all written in one DAO call. Both save buttons
 * and the collect-money button go through saveOrder.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.customview.CustomToast;
import vn.com.cyretro.android_cukcuklite.database.dao.InventoryDao;
import vn.com.cyretro.android_cukcuklite.database.dao.SaInvoiceDao;
import vn.com.cyretro.android_cukcuklite.enums.EditMode;
import vn.com.cyretro.android_cukcuklite.enums.PaymentStatus;
import vn.com.cyretro.android_cukcuklite.enums.RefType;
import vn.com.cyretro.android_cukcuklite.model.InventoryItem;
import vn.com.cyretro.android_cukcuklite.model.OrderPaymentCache;
import vn.com.cyretro.android_cukcuklite.model.SAInvoice;
import vn.com.cyretro.android_cukcuklite.model.SAInvoiceDetail;
import vn.com.cyretro.android_cukcuklite.network.RestaurantService;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.DateUtils;
import vn.com.cyretro.android_cukcuklite.util.GsonHelper;
import vn.com.cyretro.android_cukcuklite.util.InvoiceDetailFactory;
import vn.com.cyretro.android_cukcuklite.util.PreciseNumber;
import vn.com.cyretro.android_cukcuklite.util.PreferenceCache;
import vn.com.cyretro.android_cukcuklite.util.SessionCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.main.MainActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.payment.PaymentActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.register.RegisterActionActivity;

/**
 * Order screen: pick dishes and quantities, table and number of guests, then save the order or
 * collect money for it. With the extra ORDER_ID it edits that open order.
 */
public class AddOrderActivity extends BaseActivity implements RecycleViewAddOrderAdapter.IUpdateTotalPrice {
    private TextView titleText, totalAmountText, numberOfPeopleText;
    private EditText tableNameEdit;
    private RecyclerView inventoryItemRecyclerView;
    private RecycleViewAddOrderAdapter addOrderAdapter;

    /**
     * RefID of the order being edited; null for a new order.
     */
    private String orderId;
    /**
     * The order being edited, or null until a new order is first saved.
     */
    private SAInvoice invoice;
    /**
     * Lines already stored for the order being edited.
     */
    private List<SAInvoiceDetail> savedDetails = new ArrayList<>();
    /**
     * Zero means no guest count was entered; it is shown as blank text and stored as 0.
     */
    private int numberOfPeople = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_add_order;
    }

    @Override
    public void onCreateData() {
        try {
            Bundle bundle = getIntent().getExtras();
            // Only a non-empty ORDER_ID switches to edit mode; an absent or empty extra leaves
            // orderId null, and the screen creates a new order.
            if (bundle != null && !AppUtils.isNullOrEmpty(bundle.getString("ORDER_ID"))) {
                orderId = bundle.getString("ORDER_ID");
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    public void initView() {
        try {
            titleText = (TextView) findViewById(R.id.tvTitle);
            totalAmountText = (TextView) findViewById(R.id.tvTotalAmount);
            numberOfPeopleText = (TextView) findViewById(R.id.tvNumberOfPeople);
            tableNameEdit = (EditText) findViewById(R.id.edTableName);
            inventoryItemRecyclerView = (RecyclerView) findViewById(R.id.rcvInventoryItem);

            findViewById(R.id.imgBtnBack).setOnClickListener(backClickListener);
            findViewById(R.id.lnNumberOfPeople).setOnClickListener(numberOfPeopleClickListener);
            findViewById(R.id.btnTitleSave).setOnClickListener(saveClickListener);
            findViewById(R.id.btnSave).setOnClickListener(saveClickListener);
            findViewById(R.id.btnCollectMoney).setOnClickListener(collectMoneyClickListener);

            addOrderAdapter = RecycleViewAddOrderAdapter.create(this, this, getSupportFragmentManager(), this);
            inventoryItemRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            inventoryItemRecyclerView.setAdapter(addOrderAdapter);
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    public void onViewCreated() {
        loadOrder();
    }

    /**
     * Loads the orderable dishes; in edit mode also the order, its lines and the quantities.
     */
    private void loadOrder() {
        try {
            List<InventoryItem> items;
            // Both fields are reset first, so a reload after collecting money never mixes the
            // previous order's stored lines with the new ones.
            invoice = null;
            savedDetails = new ArrayList<>();
            if (orderId != null) {
                invoice = SaInvoiceDao.getInstance().getInvoiceByRefId(orderId);
            }
            if (invoice != null) {
                savedDetails = SaInvoiceDao.getInstance().getDetailsByRefId(orderId);
                items = InventoryDao.getInstance().getInventoryItemsForEditMode(orderId);
                tableNameEdit.setText(invoice.getTableName());
                numberOfPeople = invoice.getNumberOfPeople();
                titleText.setText(R.string.edit_order);
            } else {
                // An id that matched no stored invoice is dropped, so the next save creates a
                // fresh order with a new RefID instead of editing.
                orderId = null;
                items = InventoryDao.getInstance().getAllInventoryItemsForOrder();
                titleText.setText(R.string.add_order);
            }
            if (items == null) {
                items = new ArrayList<>();
            }
            showNumberOfPeople();

            // The adapter only adds differences to its total, so it starts from the quantities
            // already in the order.
            double total = 0;
            for (InventoryItem item : items) {
                // Each item adds price times quantity; for example 25000 × 2 plus 15000 × 1 gives
                // 65000, and items with quantity 0 add nothing.
                total = PreciseNumber.add2(total, PreciseNumber.multiply2(item.getPrice(), item.getQuantity()).getValue()).getValue();
            }
            addOrderAdapter.setData(items);
            addOrderAdapter.setTotalPrice(total);
            addOrderAdapter.notifyDataSetChanged();
            // The label is set here as well, so the seeded total shows before any quantity is
            // touched.
            updateTotalPrice(total);
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    public void updateTotalPrice(double totalPrice) {
        totalAmountText.setText(AppUtils.formatMoney(totalPrice));
    }

    private void showNumberOfPeople() {
        // A count of zero or less shows an empty field rather than "0".
        numberOfPeopleText.setText(numberOfPeople > 0 ? AppUtils.formatNumber(numberOfPeople) : "");
    }

    /**
     * Saves the order and its lines, then flags the order list for reload and starts a sync.
     *
     * @return the RefID of the saved order, or null when nothing was saved
     */
    private String saveOrder() {
        try {
            List<InventoryItem> selectedItems = addOrderAdapter.getSelectedItems();
            // With nothing selected, nothing is written and no sync starts; the null result keeps
            // the caller on this screen.
            if (selectedItems.isEmpty()) {
                CustomToast.showToast(this, getString(R.string.msg_order_no_item));
                return null;
            }

            // Reusing the loaded invoice keeps its RefID for an edit. A new order gets a generated
            // id, ADD mode and NOT_PAID. After a failed first save invoice is still null, so a
            // retry generates another id.
            SAInvoice order = invoice;
            if (order == null) {
                order = new SAInvoice();
                order.setRefID(AppUtils.generateId());
                order.setRefType(RefType.ORDER.getValue());
                order.setRefDate(DateUtils.now());
                order.setCreatedDate(DateUtils.now());
                order.setEPaymentStatus(PaymentStatus.NOT_PAID);
                order.setEEditMode(EditMode.ADD);
            } else {
                order.setEEditMode(EditMode.EDIT);
            }
            // The table name is trimmed, and an empty name is accepted.
            order.setTableName(tableNameEdit.getText().toString().trim());
            order.setNumberOfPeople(numberOfPeople);

            List<SAInvoiceDetail> details = new ArrayList<>();
            List<String> itemNames = new ArrayList<>();
            // Collects the RefDetailIDs of stored lines claimed by a selected item; any stored
            // line left out of it is deleted below.
            Set<String> keptDetailIds = new HashSet<>();
            double amount = 0;
            for (InventoryItem item : selectedItems) {
                double lineAmount = PreciseNumber.multiply2(item.getPrice(), item.getQuantity()).getValue();
                amount = PreciseNumber.add2(amount, lineAmount).getValue();
                itemNames.add(TextUtils.htmlEncode(item.getInventoryItemName()));

                // Lines are matched by dish id. If the same dish appears in two selected items,
                // each claims a different stored line, because findSavedDetail skips ids already
                // in keptDetailIds.
                SAInvoiceDetail detail = findSavedDetail(item.getInventoryItemID(), keptDetailIds);
                if (detail == null) {
                    // A dish with no unclaimed stored line becomes a new line built for this
                    // order's RefID.
                    details.add(InvoiceDetailFactory.createInvoiceDetail(item, order.getRefID()));
                } else if (detail.getQuantity() != item.getQuantity() || detail.getUnitPrice() != item.getPrice()) {
                    detail.setQuantity(item.getQuantity());
                    detail.setUnitPrice(item.getPrice());
                    detail.setAmount(lineAmount);
                    detail.setEEditMode(EditMode.EDIT);
                    details.add(detail);
                }
            }
            // Stored lines whose dish is no longer ordered are deleted
            for (SAInvoiceDetail detail : savedDetails) {
                // For example, with stored lines for rice and soup and only rice still selected,
                // the rice line is kept and the soup line is sent with DELETE.
                if (!keptDetailIds.contains(detail.getRefDetailID())) {
                    detail.setEEditMode(EditMode.DELETE);
                    details.add(detail);
                }
            }
            // The order amount is summed again from the selected items, not taken from the
            // adapter's running total.
            order.setAmount(amount);
            // Names are HTML-escaped before joining, giving text such as "Rice, Soup".
            order.setListItemName(TextUtils.join(", ", itemNames));

            // The header and every added, edited or deleted line go to the DAO in this single
            // call.
            if (!SaInvoiceDao.getInstance().saveInvoiceWithDetails(order, details)) {
                CustomToast.showToast(this, getString(R.string.msg_failed));
                // The stored lines were changed in memory; read them again for the next try
                if (invoice != null) {
                    savedDetails = SaInvoiceDao.getInstance().getDetailsByRefId(orderId);
                }
                return null;
            }

            PreferenceCache.getInstance().setBoolean("REFRESH_ORDERS", true);
            RestaurantService.getInstance().syncData2();
            return order.getRefID();
        } catch (Exception e) {
            // Any exception ends in a null return, which callers treat like a failed save.
            AppUtils.handleException(e);
        }
        return null;
    }

    /**
     * Returns the first stored line of this dish not matched yet, and marks it as kept.
     */
    private SAInvoiceDetail findSavedDetail(String inventoryItemId, Set<String> keptDetailIds) {
        for (SAInvoiceDetail detail : savedDetails) {
            // A stored line with no dish id never matches, so saveOrder marks it for deletion.
            if (detail.getInventoryItemID() != null && detail.getInventoryItemID().equals(inventoryItemId)
                    && !keptDetailIds.contains(detail.getRefDetailID())) {
                keptDetailIds.add(detail.getRefDetailID());
                return detail;
            }
        }
        return null;
    }

    /**
     * Back to the order list: the list is below this screen when opened from it; otherwise the
     * main screen is started.
     */
    private void gotoOrderList() {
        if (isTaskRoot()) {
            Intent intent = new Intent(this, MainActivity.class);
            // NEW_TASK together with CLEAR_TASK replaces this task's stack with a fresh
            // MainActivity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same route as the on-screen back button instead of the
        // default finish.
        gotoOrderList();
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AppUtils.preventDoubleClick(view);
            gotoOrderList();
        }
    };

    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AppUtils.preventDoubleClick(view);
            AppUtils.hideKeyboard(view);
            // The screen closes only when a RefID comes back; after an empty or failed save it
            // stays open for correction.
            if (saveOrder() != null) {
                gotoOrderList();
            }
        }
    };

    /**
     * Number of guests on its keypad; an empty value means no number.
     */
    private View.OnClickListener numberOfPeopleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                AppUtils.preventDoubleClick(view);
                AppUtils.hideKeyboard(view);
                // The current count is passed as a Double, or null when it is zero, so the keypad
                // starts empty.
                KeyboardNumberPersonDialog dialog = new KeyboardNumberPersonDialog(AddOrderActivity.this,
                        numberOfPeople > 0 ? Double.valueOf(numberOfPeople) : null,
                        new KeyboardNumberPersonDialog.OnClickKeyboardDialog() {
                            @Override
                            public void onClickAccept(Double value) {
                                // An accepted empty value becomes 0, and intValue drops any
                                // fraction, so 3.7 becomes 3.
                                numberOfPeople = value == null ? 0 : value.intValue();
                                showNumberOfPeople();
                            }

                            @Override
                            public void onClickCancel(Double value) {
                            }
                        });
                // Allowing an empty value is what lets the user clear a guest count already
                // entered.
                dialog.setAllowEmpty(true);
                dialog.show(getSupportFragmentManager(), KeyboardNumberPersonDialog.class.getSimpleName());
            } catch (Exception e) {
                AppUtils.handleException(e);
            }
        }
    };

    /**
     * Saves the order, then opens payment; a logged-out user first logs in or registers, and the
     * order waits in PAYMENT_BELOW_LOGIN_ORDER_ID.
     */
    private View.OnClickListener collectMoneyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                AppUtils.preventDoubleClick(view);
                AppUtils.hideKeyboard(view);
                // An empty or failed save stops here, so neither payment nor registration opens.
                String refId = saveOrder();
                if (refId == null) {
                    return;
                }
                //User đã đăng nhập
                if (!SessionCache.isLoggedOut()) {
                    Intent paymentActivity = new Intent(AddOrderActivity.this, PaymentActivity.class);
                    // The payment screen receives the saved order through the "REFID" extra.
                    paymentActivity.putExtra("REFID", refId);
                    startActivity(paymentActivity);
                } else {
                    //Cache give to wait for user login
                    OrderPaymentCache orderPayment = new OrderPaymentCache(OrderPaymentCache.OrderPaymentType.PAYMENT_FROM_ADD_ORDER, refId);
                    // The pending payment is turned into JSON and kept in preferences, so it
                    // survives the login or registration flow and is tagged as coming from this
                    // screen.
                    String jsonOrder = GsonHelper.getGson().toJson(orderPayment, OrderPaymentCache.class);
                    PreferenceCache.getInstance().setString("PAYMENT_BELOW_LOGIN_ORDER_ID", jsonOrder);
                    //Open register activity
                    Intent intent = new Intent(AddOrderActivity.this, RegisterActionActivity.class);
                    startActivity(intent);
                }
                // Coming back here shows the saved order in edit mode
                orderId = refId;
                // Because orderId now holds the saved RefID, a later save on this screen edits
                // that invoice instead of creating another.
                loadOrder();
            } catch (Exception e) {
                AppUtils.handleException(e);
            }
        }
    };
}
