/*
 * Shows a bundled HTML page about ordering in a WebView, with a back image that returns to the
 * previous screen, and reports the screen to the app's tracker when the view is built.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.ultility;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.app.MyApplication;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseActivity;

/**
 * Khai báo Activity về thông tin sản phẩm
 *
 */
public class ProductInfomationActivity extends BaseActivity {

    @Override
    public void initView() {
        // hiển thị trang html trong android asset
        WebView web = (WebView) findViewById(R.id.webview);
        web.loadUrl("file:///android_asset/about_order.html");

        //bắt sự kiện click
        ImageView imgBtnBack = (ImageView) findViewById(R.id.imgBtnBack);
        imgBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.preventDoubleClick(v);
                onBackPressed();
            }
        });

        AppUtils.trackScreen(MyApplication.getInstance().getDefaultTracker(), getString(R.string.TRACK_ProductInfo));
    }

    @Override
    public int getLayout() {
        return R.layout.product_info_activity;
    }

    /**
     * Nothing to load here; all content comes from the asset page.
     */
    @Override
    public void onCreateData() {

    }

    @Override
    public void onViewCreated() {

    }
}
