/*
 * Shared confirm dialog: it shows a title (the given one or a default string), a message as plain
 * text or HTML, and one or two buttons whose labels come from the ConfirmType. Accept and cancel
 * go to the IConfirmDialog listener, which receives this dialog, and then close it. The title-bar
 * close button only closes the dialog. Title and HTML mode are read only in initView, so setTitle
 * and setIsTextHTML must be called before the view is created.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.enums.ConfirmType;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;

/**
 * Mô tả: dialog xác nhận chung
 */
public class ConfirmDialog extends BaseDialogFragment {

    private IConfirmDialog mConfirmDialogListener;
    /**
     * Defaults to a single close button when no type is passed, as in the no-argument constructor.
     */
    private ConfirmType mConfirmType = ConfirmType.CLOSE_ONLY;
    private String mMessage;
    private String mTitle;
    private boolean mIsTextHtml;
    /**
     * Set in onActivityCreated, which runs after onCreateView but before onStart, so it is already
     * set when onStart calls getDialogWidth.
     */
    private Activity mParentActivity;

    /**
     * Used when the framework recreates the fragment. The message and listener are held only in
     * fields, so a recreated instance has neither; its type stays CLOSE_ONLY.
     */
    public ConfirmDialog() {
        super();
    }

    @SuppressLint("ValidFragment")
    public ConfirmDialog(String message, ConfirmType confirmType, IConfirmDialog confirmDialogListener) {
        try {
            mMessage = message;
            mConfirmType = confirmType;
            mConfirmDialogListener = confirmDialogListener;

        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mParentActivity = getActivity();
    }


    @Override
    public void initView(View rootView) {
        ImageButton btnClose = (ImageButton) rootView.findViewById(R.id.btn_title_close);
        TextView mTvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        TextView mTxtNote = (TextView) rootView.findViewById(R.id.dialog_note_txtNote);
        Button mBtnAccept = (Button) rootView.findViewById(R.id.btnAcceptDialog);
        Button mBtnCancel = (Button) rootView.findViewById(R.id.btnCancelDialog);

        // A null or empty title falls back to the default confirm title.
        if (!AppUtils.isNullOrEmpty(mTitle)) {
            mTvTitle.setText(mTitle);
        } else {
            mTvTitle.setText(getString(R.string.title_default_confirm));
        }

        // With HTML on, the message is parsed as markup, so tags are formatted instead of printed
        // as text.
        if (mIsTextHtml)
            mTxtNote.setText(Html.fromHtml(mMessage));
        else
            mTxtNote.setText(mMessage);

        // AGREE_CANCEL and YES_NO show two labeled buttons. CLOSE_ONLY and AGREE_ONLY relabel the
        // accept button and hide the cancel button.
        switch (mConfirmType) {
            case AGREE_CANCEL:
                mBtnAccept.setText(getString(R.string.content_agree));
                mBtnCancel.setText(getString(R.string.content_cancel));
                break;
            case YES_NO:
                mBtnAccept.setText(getString(R.string.content_yes));
                mBtnCancel.setText(getString(R.string.content_no));
                break;
            case CLOSE_ONLY:
                mBtnAccept.setText(getString(R.string.content_close_only));
                mBtnCancel.setVisibility(View.GONE);
                break;
            case AGREE_ONLY:
                mBtnAccept.setText(getString(R.string.content_agree));
                mBtnCancel.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        btnClose.setOnClickListener(mCloseHandler);
        mBtnAccept.setOnClickListener(mPositiveHandler);
        mBtnCancel.setOnClickListener(mNegativeHandler);
    }

    /**
     * Uses the activity saved in onActivityCreated rather than getActivity, still full screen
     * width.
     */
    @Override
    protected int getDialogWidth() {
        return AppUtils.getScreenWidth(mParentActivity);
    }


    /**
     * Left empty: every button here has its own handler.
     */
    @Override
    public void onClick(View view) {

    }


    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * The dialog closes only when a listener is set, so with no listener the accept button does
     * nothing and the dialog stays open. The listener runs before dismiss, so it can still read
     * the dialog.
     */
    private View.OnClickListener mPositiveHandler = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (mConfirmDialogListener != null){
                    mConfirmDialogListener.onClickAccept(ConfirmDialog.this);
                    ConfirmDialog.this.dismiss();
                }
            } catch (Exception e) {
                AppUtils.logException(e);
            }
        }
    };


    /**
     * Same rule as accept: no listener means no call and no dismiss.
     */
    private View.OnClickListener mNegativeHandler = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (mConfirmDialogListener != null){
                    mConfirmDialogListener.onClickCancel(ConfirmDialog.this);
                    ConfirmDialog.this.dismiss();
                }
            } catch (Exception e) {
                AppUtils.logException(e);
            }
        }
    };


    /**
     * The close button always dismisses and never calls the listener.
     */
    private View.OnClickListener mCloseHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                ConfirmDialog.this.dismiss();
            } catch (Exception e) {
                AppUtils.logException(e);
            }
        }
    };

    public void setIsTextHTML(boolean isHtml) {
        this.mIsTextHtml = isHtml;
    }

    /**
     * The simple class name is used both as TAG and as the fragment tag in show.
     */
    @Override
    public String getTAG() {
        return ConfirmDialog.class.getSimpleName();
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_confirm;
    }

    public interface IConfirmDialog {
        void onClickAccept(ConfirmDialog dialog);

        void onClickCancel(ConfirmDialog dialog);
    }
}
