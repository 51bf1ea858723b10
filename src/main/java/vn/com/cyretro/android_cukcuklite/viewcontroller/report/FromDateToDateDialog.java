/*
 * Lets the user pick a from-date and a to-date and hands the pair to a listener. initView sends
 * clicks from both date rows and both buttons to the shared onClick handler. It also starts both
 * dates from the range DateUtils.getMonthRange gives for today. Tapping a row opens a spinner date
 * picker that replaces one date and its label. Accept checks that the from-date is not later than
 * the to-date before calling the listener and closing.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.report;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.customview.CustomToast;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.DateUtils;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseDialogFragment;

public class FromDateToDateDialog extends BaseDialogFragment {

	private LinearLayout fromDateLayout;
	private TextView fromDateValue;
	private LinearLayout toDateLayout;
	private TextView toDateValue;
	private Button acceptButton;
	private Button cancelButton;

	/**
	 * Hold the current range; both are non-null once initView has run, which confirmSelection and
	 * both pickers rely on.
	 */
	private Date fromDate;
	private Date toDate;

	/**
	 * Optional; when null, Accept still closes the dialog but reports nothing.
	 */
	private OnSelectedTime listener;

	public void setListener(OnSelectedTime listener) {
		this.listener = listener;
	}

	@Override
	protected void initView(View view) {
		fromDateLayout = (LinearLayout) view.findViewById(R.id.lnFromDate);
		fromDateValue = (TextView) view.findViewById(R.id.tvFromDateValue);

		toDateLayout = (LinearLayout) view.findViewById(R.id.lnToDate);
		toDateValue = (TextView) view.findViewById(R.id.tvTodateValue);

		acceptButton = (Button) view.findViewById(R.id.btnAcceptDialog);
		cancelButton = (Button) view.findViewById(R.id.btnCancelDialog);

		fromDateLayout.setOnClickListener(this);
		toDateLayout.setOnClickListener(this);
		acceptButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		Date today = DateUtils.getCalendar().getTime();
		Date[] arrDate = DateUtils.getMonthRange(today);
		// Index 0 is used as the from-date and index 1 as the to-date.
		fromDate = arrDate[0];
		toDate = arrDate[1];

		fromDateValue.setText(DateUtils.formatDate(fromDate));
		toDateValue.setText(DateUtils.formatDate(toDate));
	}

	@Override
	public void onStart() {
		super.onStart();
		// Back presses and outside taps cannot close the dialog, so it ends only through Accept
		// with a valid range or through Cancel.
		setCancelable(false);
	}

	@Override
	public String getTAG() {
		return FromDateToDateDialog.class.getSimpleName();
	}

	@Override
	protected int getLayout() {
		return R.layout.dialog_fromdate_todate;
	}

	@Override
	public void onClick(View view) {
		// Any exception from a branch goes to AppUtils.handleException instead of reaching the
		// framework.
		try {
			switch (view.getId()) {
			case R.id.btnAcceptDialog:
				// The keyboard is hidden before the range is checked and the dialog closes.
				AppUtils.hideKeyboard(view);
				confirmSelection();
				break;
			case R.id.btnCancelDialog:
				FromDateToDateDialog.this.dismiss();
				break;
			case R.id.lnFromDate:
				showFromDatePicker();
				break;
			case R.id.lnToDate:
				showToDatePicker();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			AppUtils.handleException(e);
		}
	}

	private void confirmSelection() {
		// Equal dates pass, so a one-day range is allowed: from the 10th to the 10th is accepted,
		// while the 11th to the 10th shows the toast and keeps the dialog open.
		if (fromDate.compareTo(toDate) > 0) {
			CustomToast toast = new CustomToast(getContext(), getResources().getString(R.string.msg_fromdate_greathan_to_date));
			toast.show();
		} else {
			if (listener != null) {
				listener.OnSelected(fromDate, toDate);
			}
			this.dismiss();
		}
	}

	private void showToDatePicker() {
		Calendar c = DateUtils.getCalendar();
		// The picker opens on the current to-date, not on today.
		c.setTime(toDate);

		DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar c = DateUtils.getCalendar();
				// The picker's month is zero-based like Calendar's, so it is passed unchanged.
				// Hours, minutes, seconds and milliseconds are zeroed so two picks of the same day
				// compare equal in confirmSelection.
				c.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
				c.set(Calendar.MILLISECOND, 0);

				toDate = c.getTime();
				toDateValue.setText(DateUtils.formatDate(toDate));
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

		dialog.setTitle(getString(R.string.todate));
		// Shows spinners only, without the calendar view.
		dialog.getDatePicker().setCalendarViewShown(false);
		dialog.getDatePicker().setSpinnersShown(true);
		dialog.show();
	}

	private void showFromDatePicker() {
		Calendar c = DateUtils.getCalendar();
		c.setTime(fromDate);

		DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar c = DateUtils.getCalendar();
				// Same midnight normalisation as the to-date picker, so a from-date and a to-date
				// on the same day compare as equal.
				c.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
				c.set(Calendar.MILLISECOND, 0);

				fromDate = c.getTime();
				fromDateValue.setText(DateUtils.formatDate(fromDate));
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		dialog.setTitle(getString(R.string.fromdate));
		dialog.getDatePicker().setCalendarViewShown(false);
		dialog.getDatePicker().setSpinnersShown(true);
		dialog.show();
	}

	/**
	 * Receives the accepted range, in which fromDate is never after toDate.
	 */
	public interface OnSelectedTime {
		void OnSelected(Date fromDate, Date toDate);
	}
}
