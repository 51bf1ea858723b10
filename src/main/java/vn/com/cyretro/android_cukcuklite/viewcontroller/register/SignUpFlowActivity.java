/*
 * Shows a five-page sign-up guide in a ViewPager with a row of dots that marks the current page.
 * Continue moves forward one page and, on the last page, opens AfterFlowActivity; cancel opens it
 * straight away. Either way the pager is moved back to the first page 200 ms later, so returning
 * to this screen shows the guide from the start.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.register;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.app.MyApplication;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseActivity;

/**
 * xu ly man hinh huong dan quy trinh dang ki
 */
public class SignUpFlowActivity extends BaseActivity {
    ViewPager viewPager;
    LinearLayout continueButton;
    LinearLayout cancelButton;
    LinearLayout indicatorLayout;
    SignUpPagerAdapter pagerAdapter;
    /**
     * Set from the adapter once its fragments are added; it sizes indicatorImages and bounds
     * goToNextPage.
     */
    private int pageCount;
    private ImageView[] indicatorImages;

    @Override
    public void initView(){
        viewPager = (ViewPager) findViewById(R.id.pageSignUpFlow);
        continueButton = (LinearLayout) findViewById(R.id.lnContinue);
        cancelButton = (LinearLayout) findViewById(R.id.lnCancel);
        indicatorLayout = (LinearLayout) findViewById(R.id.lnViewIndicator);
        setUpPager();
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNextPage();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(v);
                skipToAfterFlow();

            }
        });

        AppUtils.trackScreen(MyApplication.getInstance().getDefaultTracker(), getString(R.string.TRACK_UserGuideBase));

    }
    @Override
    public int getLayout(){
        return R.layout.activity_sign_up_flow;
    }

    private void skipToAfterFlow() {
        try {
            Intent intent = new Intent(SignUpFlowActivity.this, AfterFlowActivity.class);
            startActivity(intent);
            resetPagerPosition();

        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    public void onCreateData() {

    }

    @Override
    public void onViewCreated() {

    }

    /**
     * di chuyen sang man hinh tieep theo
     */
    private void goToNextPage() {
        int pageIndex = viewPager.getCurrentItem();
        // With five pages the indices run 0 to 4; at index 4 the check 4 < 4 fails, so the guide
        // ends and AfterFlowActivity opens.
        if (pageIndex < pageCount - 1) {
            viewPager.setCurrentItem(pageIndex + 1);
        } else {
            Intent intent = new Intent(SignUpFlowActivity.this, AfterFlowActivity.class);
            startActivity(intent);
            resetPagerPosition();
        }
    }

    /**
     * dua viewpager ve trang dau tien
     */
    private void resetPagerPosition() {
        try {

            // The reset is posted instead of run at once, so it happens after the next screen has
            // been started; the count check avoids setting a page on an empty adapter.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pagerAdapter.getCount() > 0) {
                        viewPager.setCurrentItem(0);
                    }
                }
            }, 200);

        } catch (Exception e) {
            AppUtils.logException(e);
        }

    }

    private void setUpAdapter() {
        // pageCount and the dot array must be ready before setUpIndicators runs, which is why
        // setUpPager calls this first.
        pagerAdapter = new SignUpPagerAdapter(getSupportFragmentManager(), getBaseContext());

        // add fragment to adapter
        pagerAdapter.addFragment(new SignUpFlow1Fragment());
        pagerAdapter.addFragment(new SignUpFlow2Fragment());
        pagerAdapter.addFragment(new SignUpFlow3Fragment());
        pagerAdapter.addFragment(new SignUpFlow4Fragment());
        pagerAdapter.addFragment(new SignUpFlow5Fragment());

        // get page count
        pageCount = pagerAdapter.getCount();
        indicatorImages = new ImageView[pageCount];
    }

    private void setUpPager() {
        setUpAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // Built after the adapter is attached, so pageCount is already known.
        setUpIndicators();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void setUpIndicators() {
        LinearLayout.LayoutParams layoutParams
                = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not density-independent units.
        layoutParams.setMargins(4, 0, 4, 0);

        // Each page gets an unselected dot, then the first dot is marked selected, which relies on
        // there being at least one page.
        for (int i = 0; i < pageCount; i++) {
            indicatorImages[i] = new ImageView(this);
            indicatorImages[i].setImageDrawable(getDotDrawable(false));
            indicatorLayout.addView(indicatorImages[i], layoutParams);

        }

        // first page
        indicatorImages[0].setImageDrawable(getDotDrawable(true));
    }

    private Drawable getDotDrawable(boolean isSelected) {
        if (isSelected) {
            return getResources().getDrawable(R.drawable.view_dot_select_mark_pager);
        } else {
            return getResources().getDrawable(R.drawable.view_dot_non_select_mark_pager);
        }
    }

    private void updateIndicators(int position) {
        // All dots are cleared before the one at position is set, so exactly one dot is selected
        // after every page change.
        for (int i = 0; i < pageCount; i++) {
            indicatorImages[i].setImageDrawable(
                    getDotDrawable(false)
            );
        }

        indicatorImages[position].setImageDrawable(
                getDotDrawable(true)
        );
    }

}
