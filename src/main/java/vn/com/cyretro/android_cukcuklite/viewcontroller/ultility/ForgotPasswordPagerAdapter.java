package vn.com.cyretro.android_cukcuklite.viewcontroller.ultility;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Adapter chứa các bước khi quên mật khẩu
 *
 */
public class ForgotPasswordPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    /**
     * The order of addFragment calls sets the page positions. ForgotPasswordDialog adds every page
     * before it sets the adapter.
     */
    ArrayList<Fragment> fragments;

    /**
     * Khởi tạo Adapter
     *
     * @param fm  FragmentManager
     * @param context
     */
    public ForgotPasswordPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;

        fragments = new ArrayList<>();
    }

    /***
     * Lấy ra một bước quên mật khẩu
     * @param position vị trí của bước
     * @return Trả về một bước quên mật khẩu
     */
    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to size minus 1 throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    /**
     * Thêm từng bước vào
     * @param fragment dạng Fragment
     */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    /**
     * Số bước trong danh sách
     */
    @Override
    public int getCount() {
        // The count is however many fragments were added, which is 3 in ForgotPasswordDialog.
        return fragments.size();
    }
}
