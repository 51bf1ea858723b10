/*
 * Lets the cashier settle one saved order. It loads an invoice and its detail lines, sets the
 * received amount to the invoice total, and shows both, with the lines listed through a
 * PaymentDetailAdapter. onViewCreated runs loadInvoice, applyInvoiceDefaults and bindInvoice in
 * that order, and all three share mInvoice, which stays null when no invoice is found. The
 * calculator dialog rewrites the received and change amounts; either done button then marks the
 * invoice paid, asks for confirmation when change is negative, saves it, and restarts the
 * add-order screen before triggering a sync. Back navigation follows the fromMain and fromAddOrder
 * flags set while loading, and a two-step guide is shown until the SHOW_CASE_PAYMENT preference is
 * set.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.payment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.app.MyApplication;
import vn.com.cyretro.android_cukcuklite.customview.CustomToast;
import vn.com.cyretro.android_cukcuklite.database.dao.SaInvoiceDao;
import vn.com.cyretro.android_cukcuklite.enums.ConfirmType;
import vn.com.cyretro.android_cukcuklite.enums.EditMode;
import vn.com.cyretro.android_cukcuklite.enums.PaymentStatus;
import vn.com.cyretro.android_cukcuklite.model.OrderPaymentCache;
import vn.com.cyretro.android_cukcuklite.model.SAInvoice;
import vn.com.cyretro.android_cukcuklite.model.SAInvoiceDetail;
import vn.com.cyretro.android_cukcuklite.network.RestaurantService;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.DateUtils;
import vn.com.cyretro.android_cukcuklite.util.GsonHelper;
import vn.com.cyretro.android_cukcuklite.util.ListSorter;
import vn.com.cyretro.android_cukcuklite.util.PreciseNumber;
import vn.com.cyretro.android_cukcuklite.util.PreferenceCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.ConfirmDialog;
import vn.com.cyretro.android_cukcuklite.viewcontroller.main.MainActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.order.AddOrderActivity;

/**
 * Every lifecycle step and click handler catches its own exceptions and passes them to
 * AppUtils.handleException, so a failure is reported there and the screen stays open.
 */
public class PaymentActivity extends BaseActivity {
    //region Attribute

    private SAInvoice mInvoice;
    /**
     * Detail lines of mInvoice, sorted by ListSorter.sortInvoiceDetails before they are handed to
     * mAdapter.
     */
    private List<SAInvoiceDetail> mData;
    private PaymentDetailAdapter mAdapter;
    /**
     * The moment the screen opened; applyInvoiceDefaults stamps it on the invoice as its document
     * date, replacing any stored date.
     */
    private Date mRefDate;
    /**
     * Starts true and is only re-read from the SHOW_CASE_PAYMENT preference while it is still
     * true, so once false it stays false for the life of this activity.
     */
    private boolean isShowCase = true;

    private LinearLayout lnCustomerAmount, lnTable;
    private RecyclerView rvDetail;

    private TextView tvTotalAmount, tvTableName, tvRefNo, tvRefDate, tvCustomerAmount, tvReturnAmount;
    private Button btnDone, btnActionDone;
    private ImageButton btnBack;
    private ScrollView svContent;
    // end region

    /**
     * Kiểm tra dang từ màn Main
     */
    private boolean fromMain = false;
    /**
     * Together with fromMain, this is set by loadInvoice only when the order id comes from the
     * PAYMENT_BELOW_LOGIN_ORDER_ID preference. With a REFID extra both flags stay false and
     * onBackPressed uses the default behaviour.
     */
    private boolean fromAddOrder = false;

    @Override
    public void initView() {
        try {

            //find view
            svContent = findViewById(R.id.svContent);
            lnCustomerAmount = findViewById(R.id.lnCustomerAmount);
            rvDetail = findViewById(R.id.rcvDetail);
            tvTotalAmount = findViewById(R.id.tvTotalAmount);
            lnTable = findViewById(R.id.lnTable);
            tvRefNo = findViewById(R.id.tvRefNo);
            tvTableName = findViewById(R.id.tvTableName);
            tvRefDate = findViewById(R.id.tvRefDate);
            tvCustomerAmount = findViewById(R.id.tvCustomerAmount);
            tvReturnAmount = findViewById(R.id.tvReturnAmount);
            btnDone = findViewById(R.id.btn_done);
            btnActionDone = findViewById(R.id.btn_action_done);
            btnBack = findViewById(R.id.btn_back);

            // register event
            lnCustomerAmount.setOnClickListener(calculatorClickListener);
            btnBack.setOnClickListener(backClickListener);
            // The bottom done button and the action-bar done button share one listener, so both
            // run the same pay() flow.
            btnDone.setOnClickListener(doneClickListener);
            btnActionDone.setOnClickListener(doneClickListener);

            // Action log
            AppUtils.trackEvent(MyApplication.getInstance().getDefaultTracker(), getString(R.string.TRACK_TakeMoney));
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }


    //region Method
    private View.OnClickListener calculatorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            try {
                AppUtils.handleClick(v);
                // A new dialog is built on each tap, and its callback writes straight into
                // mInvoice and both amount views.
                CalculatorDialog calculatorDialog = new CalculatorDialog();
                calculatorDialog.setListener(new CalculatorDialog.ICalculatorDialog() {
                    @Override
                    public void calculatorDialogDone(double value) {
                        // The value entered in the calculator becomes the received amount, and the
                        // change is the received amount minus the invoice total.
                        mInvoice.setReceiveAmount(value);
                        // Example: with a total of 150,000, receiving 200,000 gives change of
                        // 50,000, while receiving 100,000 gives -50,000, which pay() treats as
                        // underpayment and asks to confirm.
                        mInvoice.setReturnAmount(PreciseNumber.subtract2(value, mInvoice.getAmount()).getValue());
                        tvReturnAmount.setText(AppUtils.formatAmount(mInvoice.getReturnAmount()));
                        tvCustomerAmount.setText(AppUtils.formatAmount(mInvoice.getReceiveAmount()));
                    }
                });
                // Show calculator dialog
                calculatorDialog.show(getSupportFragmentManager());
            } catch (Exception e) {
                AppUtils.handleException(e);
            }
        }
    };

    private View.OnClickListener doneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                AppUtils.handleClick(v);
                pay();
            } catch (Exception e) {
                AppUtils.handleException(e);
            }
        }
    };

    /**
     * The invoice is marked paid before the branch, so the confirm path saves the same
     * already-marked invoice. A return amount of zero or more (exact or overpaid) saves at once. A
     * negative return amount first shows a yes/no dialog, and only Yes saves.
     */
    private void pay() {

        // set trang thai
        markPaid();

        if (mInvoice.getReturnAmount() >= 0) {
            boolean saved = saveInvoice();
            if (saved) {
                finishPayment();
            } else {
                // Only the direct path shows a failure toast; in the confirm path a false result
                // simply leaves the screen open.
                CustomToast.showToast(this, getString(R.string.msg_failed));
            }
        } else {
            // The format string receives the formatted received amount first and the formatted
            // total second.
            String question = String.format(getResources().getString(R.string.payment_question), AppUtils.formatAmount(mInvoice.getReceiveAmount()), AppUtils.formatAmount(mInvoice.getAmount()));
            new ConfirmDialog(question, ConfirmType.YES_NO, new ConfirmDialog.IConfirmDialog() {
                @Override
                public void onClickAccept(ConfirmDialog confirmDialog) {
                    try {
                        boolean saved = saveInvoice();
                        if (saved) {
                            finishPayment();
                        }
                    } catch (Exception e) {
                        AppUtils.handleException(e);
                    }
                }

                @Override
                public void onClickCancel(ConfirmDialog confirmDialog) {

                }
            }).show(getSupportFragmentManager());
        }

    }
    /**
     * Phương thức khi custome nhấn quay lại
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            try {
                AppUtils.handleClick(view);
                onBackPressed();
            } catch (Exception e) {
                AppUtils.handleException(e);
            }
        }
    };
    //endregion

    //region Method - Private

    /**
     * set trạng thái đã thanh toán
     */
    private void markPaid(){
        mInvoice.setEPaymentStatus(PaymentStatus.PAID);
        mInvoice.setEEditMode(EditMode.EDIT);
        // A paid invoice is recorded with nothing left to collect, whatever amount was actually
        // received.
        mInvoice.setRemainAmount(0);
    }
    /**
     * Ghi invoice vao database
     */
    private boolean saveInvoice() {
        try {
            // The DAO's auto id counter is increased first, then the invoice is written, and the
            // write's boolean result is returned as it is.
            SaInvoiceDao.getInstance().incrementAutoId();
            return SaInvoiceDao.getInstance().saveInvoiceRecord(mInvoice);
        } catch (Exception e) {
        AppUtils.handleException(e);
        }
        // Any exception is reported and counted as a failed save.
        return false;
    }

    private void finishPayment() {

        // set layout co thay doi
        PreferenceCache.getInstance().setBoolean("REFRESH_ORDERS", true);

        // start addorder
        Intent newIntent = new Intent(getBaseContext(), AddOrderActivity.class);
        // CLEAR_TASK together with NEW_TASK makes AddOrderActivity the root of a fresh task, so
        // pressing back there does not return to this payment screen.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(newIntent);

        CustomToast.showToast(this, getResources().getString(R.string.payment_success));

        // sync data
        RestaurantService.getInstance().syncData2();

        // destroy current activity
        PaymentActivity.this.finish();
    }

    /**
     * Get invoice đã thành toán
     */
    public SAInvoice getInvoice() {
        return mInvoice;
    }

    /**
     * Gán giá trị lên view
     */
    private void bindInvoice() {
        try {
            // When no invoice was loaded nothing is bound, and the views keep their layout
            // defaults.
            if (mInvoice != null) {
                tvRefNo.setText(mInvoice.getRefNo());

                // The table row is hidden when the invoice has no table name.
                if (AppUtils.isNullOrEmpty(mInvoice.getTableName())) {
                    lnTable.setVisibility(View.GONE);
                } else {
                    lnTable.setVisibility(View.VISIBLE);
                    tvTableName.setText(mInvoice.getTableName());
                }

                // Hiển thị dạng ngày (hh:mm a)
                String sRefDate = String.format("%s (%s)", DateUtils.formatDate(mInvoice.getRefDate()),
                        DateUtils.formatDateWithPattern(mInvoice.getRefDate(), "hh:mm a"));
                // Shows the formatted date followed by the 12-hour time with an AM/PM marker in
                // parentheses, both taken from the same RefDate.
                tvRefDate.setText(sRefDate);

                tvTotalAmount.setText(AppUtils.formatAmount(mInvoice.getAmount()));

                // These show the values set by applyInvoiceDefaults, which are received equal to
                // the total and change of zero, until the calculator changes them.
                tvCustomerAmount.setText(AppUtils.formatAmount(mInvoice.getReceiveAmount()));

                tvReturnAmount.setText(AppUtils.formatAmount(mInvoice.getReturnAmount()));
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    public void onCreateData() {
        //do nothing
    }

    @Override
    public void onViewCreated() {
        try {
            // Captured before loadInvoice so that the same instant is later used as the invoice's
            // RefDate.
            mRefDate = DateUtils.now();
            //get data
            loadInvoice();
            // Must run after loadInvoice, which fills mInvoice, and before bindInvoice, so the
            // screen shows the reset values. If loadInvoice left for lack of an id, mInvoice is
            // null and both of these calls do nothing.
            applyInvoiceDefaults();
            //binddata
            bindInvoice();

            // Scroll lên đầu
            svContent.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Posting defers the scroll until the pending layout pass has placed the
                        // content.
                        svContent.scrollTo(0, 0);
                    } catch (Exception e) {
                        AppUtils.handleException(e);
                    }
                }
            });

        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    /**
     * Gán lại các giá trị default của invoice
     */
    private void applyInvoiceDefaults() {
        try {
            if (mInvoice != null) {
                // Gán ngày chứng từ bằng thời gian hiện tại
                mInvoice.setRefDate(mRefDate);

                // Default
                mInvoice.setReturnAmount(0);
                // Received defaults to the full total, so paying without opening the calculator
                // counts as an exact payment with zero change.
                mInvoice.setReceiveAmount(mInvoice.getAmount());

                // Nếu là chứng từ mới
                    // Gán mã chứng từ
                    if (AppUtils.isNullOrEmpty(mInvoice.getRefNo())) {
                        // Only an invoice without a document number gets a new one from
                        // SaInvoiceDao; an existing RefNo is kept.
                        mInvoice.setRefNo(SaInvoiceDao.getInstance().getNewRefNo());
                    }
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    /***
     *  get data
     */
    private void loadInvoice() {
        String id = null;
        try {
            // The REFID extra takes priority, and the preference cache is consulted only when that
            // extra is absent or empty.
            Bundle bundle = getIntent().getExtras();
            // Lấy object
            if (bundle != null && !AppUtils.isNullOrEmpty(bundle.getString("REFID"))) {
                id = bundle.getString("REFID");
            } else {
                // get từ cache Preference
                String orderId = PreferenceCache.getInstance().getString("PAYMENT_BELOW_LOGIN_ORDER_ID");
                if (!AppUtils.isNullOrEmpty(orderId)) {
                    // The cached value is JSON for an OrderPaymentCache, which holds the order id
                    // and the type of screen the payment started from.
                    OrderPaymentCache itemOrder = GsonHelper.getGson().fromJson(orderId, OrderPaymentCache.class);
                    if (itemOrder != null) {
                        // PAYMENT_FROM_MAIN leads back to MainActivity, and any other type is
                        // treated as coming from the add-order screen.
                        if (itemOrder.getType() == OrderPaymentCache.OrderPaymentType.PAYMENT_FROM_MAIN) {
                            fromMain = true;
                            fromAddOrder = false;
                        } else {
                            fromMain = false;
                            fromAddOrder = true;
                        }
                        id = itemOrder.getOrderId();
                    }
                }
                // The cache entry is removed whether or not it produced an id, so it serves a
                // single opening.
                PreferenceCache.getInstance().remove("PAYMENT_BELOW_LOGIN_ORDER_ID");
                // With no id at all the screen leaves for MainActivity at once, and return skips
                // the invoice lookup, so mInvoice stays null.
                if (AppUtils.isNullOrEmpty(id)) {
                    fromMain = true;
                    onBackPressed();
                    return;
                }
            }

            // If no invoice is found, the list gets neither an adapter nor a layout manager.
            mInvoice = SaInvoiceDao.getInstance().getInvoiceByRefId(id);
            if (mInvoice != null) {
                mData = SaInvoiceDao.getInstance().getDetailsByRefId(id);
                // Sorting happens before the rows are added to the adapter, so they display in the
                // sorted order.
                ListSorter.sortInvoiceDetails(mData);
                mAdapter = new PaymentDetailAdapter(this);
                mAdapter.addAll(mData);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                rvDetail.setLayoutManager(layoutManager);
                rvDetail.setAdapter(mAdapter);
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_payment;
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            if (isShowCase) {
                // A stored true for SHOW_CASE_PAYMENT means the guide has already been shown,
                // which turns isShowCase off.
                isShowCase = !PreferenceCache.getInstance().getBoolean("SHOW_CASE_PAYMENT");
            }
            if (isShowCase) {

                // Scroll xuống cuối chuẩn bị show tour guide
                svContent.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Scrolls to the bottom before the guide points at the received-amount
                            // row and the done button.
                            svContent.fullScroll(View.FOCUS_DOWN);
                            showGuide();
                            // The flag is cleared in memory and persisted, so neither a later
                            // onResume nor a later launch shows the guide again.
                            isShowCase = false;
                            PreferenceCache.getInstance().setBoolean("SHOW_CASE_PAYMENT", true);
                        } catch (Exception e) {
                            AppUtils.handleException(e);
                        }
                    }
                });

            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }

    }

    @Override
    public void onBackPressed() {
        try {
            // These flags come from loadInvoice; when the screen is opened with a REFID extra
            // neither is set and the system back behaviour applies.
            if (fromMain) {
                // nếu từ màn main qua
                Intent newIntent = new Intent(PaymentActivity.this, MainActivity.class);
                newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(newIntent);
            } else if (fromAddOrder) {
                // nếu từ màn additem qua
                Intent newIntent = new Intent(PaymentActivity.this, AddOrderActivity.class);
                // Reopens the add-order screen for this invoice's RefID in a cleared task; with no
                // invoice found it opens a new order.
                newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putString("ORDER_ID", mInvoice == null ? null : mInvoice.getRefID());
                newIntent.putExtras(bundle);
                startActivity(newIntent);
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    //endregion

    //region show case
    private int showcaseStep = 0;

    /**
     * hiển thị showcase trong màn payment
     */
    private void showGuide() {
        try {
            MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this);

            // showcaseStep starts at 0. Dismissing the first step raises it to 1; dismissing the
            // second step then finds 1 and scrolls back to the top instead of counting further.
            sequence.setOnItemDismissedListener(new MaterialShowcaseSequence.OnSequenceItemDismissedListener() {
                @Override
                public void onDismiss(MaterialShowcaseView itemView, int position) {
                    try {
                        if(showcaseStep == 1){
                            scrollToTop();
                        }else{
                            showcaseStep++;
                        }
                    } catch (Exception e) {
                        AppUtils.handleException(e);
                    }
                }

                @Override
                public void onFinish(MaterialShowcaseView itemView) {

                }

                @Override
                public void onIgnore(MaterialShowcaseView itemView) {

                }

            });

            // A pixel margin from resources, applied as right padding to the content of the first
            // step only.
            int marginPayment = getResources().getDimensionPixelSize(R.dimen.margin_payment_input_money_guide);
            //Bước 1 (Nhập tiền)
            sequence.addSequenceItem(new MaterialShowcaseView.Builder(this)
                    .setTarget(lnCustomerAmount)
                    .setContentAlign(Gravity.RIGHT)
                    .setContentText(R.string.guide_content_input_money)
                    .setDismissOnTouch(true)
                    .withRectangleShape(true)
                    .setShapePaddingOut(10)
                    .setPaddingContent(0, 0, marginPayment, 0)
                    .setImageRotation(-35)
                    .build());

            //Bước 2 (Hoàn tất)
            sequence.addSequenceItem(new MaterialShowcaseView.Builder(this)
                    .setTarget(btnDone)
                    .setContentAlign(Gravity.CENTER)
                    .setContentText(R.string.guide_content_finish_money)
                    .setDismissOnTouch(true)
                    .withRectangleShape(true)
                    .setShapePaddingOut(10)
                    .build());

            //show
            sequence.start();

        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    /**
     * scroll view payment to top
     */
    private void scrollToTop(){
        try {
            // Scroll lên đầu
            svContent.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Reverses the bottom scroll made before the guide, once its last step is
                        // dismissed.
                        svContent.fullScroll(View.FOCUS_UP);
                    } catch (Exception e) {
                        AppUtils.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }
    //endregion
}
