/*
 * Shows a small popup whose content row, when tapped, asks the listener to delete a unit. The
 * popup passes itself to the listener so the caller can dismiss it. All setup happens in the
 * constructor, after the base class has provided rootView.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.unit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BasePopupWindow;

/**
 * hiển thị popup chức năng xóa đơn vị tính
 */
public class OptionUnitPopup extends BasePopupWindow {

    public OptionUnitPopup(Context aContext, final IOptionUnitPopup listener) {
        super(aContext);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is as wide as its content and as tall as the tab bar dimension resource.
        setHeight(aContext.getResources().getDimensionPixelOffset(R.dimen.size_tab_bar));
        // sự kiện thoát popup
        setBackgroundDrawable(aContext.getResources().getDrawable(R.drawable.bg_white_no_border_with_radius));
        // Tapping the lnContent row is the only action. With a null listener, taps are ignored and
        // the popup stays open.
        rootView.findViewById(R.id.lnContent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteUnit(OptionUnitPopup.this);
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.item_popup_unit;
    }

    @Override
    protected void initView(View aRootView) {

    }

    @Override
    protected void onViewCreated(View aRootView) {

    }

    @Override
    public void onClick(View v) {

    }

    public interface IOptionUnitPopup {
        void onDeleteUnit(PopupWindow popupWindow);
    }

}
