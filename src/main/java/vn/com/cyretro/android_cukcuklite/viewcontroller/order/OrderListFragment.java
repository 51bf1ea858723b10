/*
 * Shows the saved invoices as a vertical list of orders, or an empty-state panel when there are
 * none. After the view is created, setupOrderList loads every invoice from SaInvoiceDao and gives
 * each one a table colour. It then builds the adapter, whose callbacks open payment, open editing,
 * or delete and sync, and wires up the RecyclerView. refreshOrders reloads the same data into that
 * existing adapter. It runs after a successful delete, and from onResume when the "REFRESH_ORDERS"
 * preference flag is set, which it then clears. The options menu shows a one-time showcase guide
 * on the add button, remembered through the "SHOW_CASE_LIST_ORDER" preference.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import misa.com.vn.cukcuksynchronize.sync.SynchronizeController;
import misa.com.vn.cukcuksynchronize.sync.enums.EnumSyncType;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.app.MyApplication;
import vn.com.cyretro.android_cukcuklite.database.dao.SaInvoiceDao;
import vn.com.cyretro.android_cukcuklite.model.OrderPaymentCache;
import vn.com.cyretro.android_cukcuklite.model.SAInvoice;
import vn.com.cyretro.android_cukcuklite.util.AppConstants;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.GridSpacingDecoration;
import vn.com.cyretro.android_cukcuklite.util.GsonHelper;
import vn.com.cyretro.android_cukcuklite.util.PreferenceCache;
import vn.com.cyretro.android_cukcuklite.util.SessionCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseFragment;
import vn.com.cyretro.android_cukcuklite.viewcontroller.payment.PaymentActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.register.RegisterActionActivity;

/**
 * Fragment màn hình danh sách Order
 */
public class OrderListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private LinearLayout noDataLayout;
    private RecycleViewOrderAdapter orderAdapter;
    private TextView addOrderTextView;
    /**
     * True until the first onResume, which skips the refresh check because setupOrderList has only
     * just loaded the list in onViewCreated.
     */
    private boolean firstResume = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected below are never called for
        // this fragment.
        setHasOptionsMenu(true);
        AppUtils.trackScreen(MyApplication.getInstance().getDefaultTracker(), getString(R.string.TRACK_ListOrder));
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_sale;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupOrderList();
    }


    @Override
    protected void initView(View view) {
        // Any failure here, such as a missing view id, is only logged, and the later fields stay
        // null. setupOrderList and refreshOrders then fail inside their own try blocks.
        try {
            recyclerView = (RecyclerView) view.findViewById(R.id.rcvOrder);
            noDataLayout = (LinearLayout) view.findViewById(R.id.lnNoData);
            addOrderTextView = (TextView) view.findViewById(R.id.tvAddOrder);
            addOrderTextView.setOnClickListener(addOrderClickListener);
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    /**
     * assign color code for orders
     * @param orders
     */
    private void assignTableColors(List<SAInvoice> orders) {
        if (orders != null && !orders.isEmpty()) {
            for (int i = 0; i < orders.size(); i++) {
                if (AppUtils.isNullOrEmpty(orders.get(i).getTableName())) {
                    orders.get(i).setColorTable("#D1D6DC");
                } else {
                    //assign color from palette
                    int indexColor = i % AppConstants.colorPalette.length;
                    //Over size of palette
                    if (indexColor >= AppConstants.colorPalette.length) {
                        indexColor = 0;
                    }
                    //Assign color code
                    orders.get(i).setColorTable(AppConstants.colorPalette[indexColor]);
                }
            }
        }
    }


    /**
     * Thiết lập danh sách order
     */
    private void setupOrderList() {
        try {
            // Runs once per view creation. recyclerView and noDataLayout must already have been
            // set by initView, or the visibility calls throw and the whole setup is only logged.
            List<SAInvoice> orders = SaInvoiceDao.getInstance().getAllInvoices();
            assignTableColors(orders);
            orderAdapter = new RecycleViewOrderAdapter(getActivity(), new RecycleViewOrderAdapter.IRecyclerViewOrderListener() {
                @Override
                public void takeMoneyOnClick(SAInvoice invoice) {
                    try {
                        //Màn hình thanh toán
                        //User đã đăng nhập
                        if (!SessionCache.isLoggedOut()) {
                            Intent paymentActivity = new Intent(getActivity(), PaymentActivity.class);
                            paymentActivity.putExtra("REFID", invoice.getRefID());
                            startActivity(paymentActivity);
                        } else {
                            //Cache give to wait for user login
                            OrderPaymentCache orderPayment = new OrderPaymentCache(OrderPaymentCache.OrderPaymentType.PAYMENT_FROM_MAIN, invoice.getRefID());
                            String jsonOrder = GsonHelper.getGson().toJson(orderPayment, OrderPaymentCache.class);
                            PreferenceCache.getInstance().setString("PAYMENT_BELOW_LOGIN_ORDER_ID", jsonOrder);
                            //Open register activity
                            Intent intent = new Intent(getContext(), RegisterActionActivity.class);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        AppUtils.logError(e);
                    }
                }

                @Override
                public void editOrderOnClick(SAInvoice invoice) {
                    try {
                        Intent addEditIntent = new Intent(getActivity(), AddOrderActivity.class);
                        Bundle args = new Bundle();
                        args.putString("ORDER_ID", invoice.getRefID());
                        addEditIntent.putExtras(args);
                        startActivity(addEditIntent);
                    } catch (Exception e) {
                        AppUtils.logError(e);
                    }
                }

                @Override
                public void cancelOrderOnClick(SAInvoice invoice) {
                    try {
                        // The list is refreshed, and a full sync started, only when the DAO
                        // reports the delete succeeded. A failed delete leaves the list untouched.
                        boolean isDeleted = SaInvoiceDao.getInstance().deleteInvoice(invoice);
                        if (isDeleted) {
                            refreshOrders();
                            //sync data
                            SynchronizeController.getInstance().syncData(EnumSyncType.ALL.getValue());
                        }
                    } catch (Exception e) {
                        AppUtils.logError(e);
                    }
                }
            });
            orderAdapter.setData(orders);
            // Exactly one of the list and the empty-state panel is visible. A null list counts as
            // empty.
            if (orders != null && orders.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(orderAdapter);
            // Adds a decoration on every call, so this method should stay called once per view.
            // Calling it again would stack the spacing.
            recyclerView.addItemDecoration(new GridSpacingDecoration(1, getContext().getResources().getDimensionPixelSize(R.dimen.spacing_item_order), false));
            // Removes the default item animations, so the notifyDataSetChanged in refreshOrders
            // swaps rows without animating them.
            recyclerView.setItemAnimator(null);
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    /**
     * show guide add order
     *
     * @param fab view to show case
     */
    private void showAddOrderGuide(View fab) {
        try {
            int margin = getResources().getDimensionPixelSize(R.dimen.margin_large);
            new MaterialShowcaseView.Builder(getActivity())
                    .setTarget(fab)
                    .setContentAlign(Gravity.RIGHT)
                    .setContentText(R.string.guide_content_goto_add_order)
                    .setDismissOnTouch(true)
                    .withCircleShape()
                    .setShapePaddingOut(5)
                    .setImageRotation(30.0F)
                    .setPaddingContent(margin, 0, margin, 0)
                    .show();
        } catch (Exception ex) {
            AppUtils.logError(ex);
        }
    }

    /**
     * Sự kiện phím tắt thêm đơn hàng bán hàng
     */
    private View.OnClickListener addOrderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AppUtils.preventDoubleClick(view);
            openAddOrder();
        }
    };

    /**
     * open add order
     */
    private void openAddOrder() {
        try {
            //Mở màn hình tạo đơn hàng mới
            startActivity(new Intent(getActivity(), AddOrderActivity.class));
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    /**
     * refresh order lists
     */
    public void refreshOrders() {
        try {
            List<SAInvoice> orders = SaInvoiceDao.getInstance().getAllInvoices();
            assignTableColors(orders);
            if (orders != null && orders.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }
            orderAdapter.setData(orders);
            orderAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try {
            // Clears any items already in the menu before inflating, so the add item is not
            // duplicated.
            menu.clear();
            inflater.inflate(R.menu.sale_menu, menu);
            // The guide is shown only while this flag is not true.
            boolean isShowed = PreferenceCache.getInstance().getBoolean("SHOW_CASE_LIST_ORDER");
            if (!isShowed) {
                //custom ActionBar
                MenuItem itemAddOrder = menu.findItem(R.id.menu_add_sale);
                if (itemAddOrder != null) {
                    // The custom action view gives the showcase a real View to point at. Clicks on
                    // a custom action view do not reach onOptionsItemSelected, so the button needs
                    // its own listener here.
                    itemAddOrder.setActionView(R.layout.view_action_menu_add);
                    ImageButton imageButton = (ImageButton) itemAddOrder.getActionView().findViewById(R.id.btnActionAdd);
                    if (imageButton != null) {
                        imageButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AppUtils.preventDoubleClick(view);
                                openAddOrder();
                            }
                        });
                        showAddOrderGuide(imageButton);
                        // The flag is set only after the guide has been shown. If the item or
                        // button is missing, the guide is tried again the next time the menu is
                        // created.
                        PreferenceCache.getInstance().setBoolean("SHOW_CASE_LIST_ORDER", true);
                    }
                }
            }
        } catch (Exception ex) {
            AppUtils.logError(ex);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Also reached when the add item has no custom action view, that is once the guide has
        // been seen.
        if (id == R.id.menu_add_sale) {
            openAddOrder();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            if (firstResume) {
                firstResume = false;
            } else {
                //refresh order list
                boolean isRefresh = PreferenceCache.getInstance().getBoolean("REFRESH_ORDERS");
                if (isRefresh) {
                    refreshOrders();
                    //set cache value
                    PreferenceCache.getInstance().setBoolean("REFRESH_ORDERS", false);
                }
            }
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String getTAG() {
        return OrderListFragment.class.getSimpleName();
    }
}
