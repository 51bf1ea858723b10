/*
 * Fragment base that inflates getLayout, lets the subclass bind views in initView, and caches its
 * tag from getTAG in onCreate. It forwards activity results down to its child fragments, so a
 * result delivered to a parent fragment reaches nested ones. It can also start a barcode scan
 * through its parent fragment and remove every child fragment.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import vn.com.cyretro.android_cukcuklite.util.AppUtils;

public abstract class BaseFragment extends Fragment {

    protected String TAG;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getTAG();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        try {
            // An exception in initView is logged and the inflated view is still returned.
            initView(view);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        return view;
    }

    /**
     * Khởi tạo view của fragment
     *
     * @param view
     */
    protected abstract void initView(View view);

    /**
     * @return tag của fragment
     */
    protected abstract String getTAG();

    /**
     * @return Layout của fragment
     */
    protected abstract int getLayout();


    /**
     * Sends the result to every live child, skipping null entries and fragments that are detached
     * or being removed. A child that is itself a BaseFragment forwards it again to its own
     * children, so a result reaches any depth.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fragmetManager = getChildFragmentManager();
        if (fragmetManager != null) {
            List<Fragment> fragments = fragmetManager.getFragments();
            if (fragments != null) {
                if (fragments.size() == 0) return;
                for (Fragment fragment : fragments) {
                    if (fragment != null && !fragment.isDetached() && !fragment.isRemoving())
                        fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * typeId becomes the request code, so the caller can tell which field the scan was for. The
     * activity is started from the parent fragment, so the result goes to the parent's
     * onActivityResult and then, through the forwarding above, back down to this fragment. A
     * missing parent or a missing scanner app raises an exception that is logged.
     */
    public void scanBarcode(int typeId) {
        try {
            Intent scanIntent = new Intent("barcode.misa.com.qlch.SCAN");
            scanIntent.putExtra("SCAN_MODE", "SCAN_MODE,QR_CODE_MODE,PRODUCT_MODE,ONE_D_MODE");
            getParentFragment().startActivityForResult(scanIntent, typeId);
        } catch (Exception ex) {
            AppUtils.logException(ex, "Error");
        }
    }

    /**
     * Hàm xóa tất cả các fragment ra khỏi childFragmentManager
     */
    public void removeAllFragments() {
        // Each child is removed in its own transaction committed on its own, and a null entry
        // commits an empty transaction. A failure on one entry is printed and the loop moves on to
        // the next.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null) return;
        for (int i = 0; i < fragments.size(); i++) {

            try {
                FragmentTransaction fragmentTransaction = getChildFragmentManager()
                        .beginTransaction();

                if (fragments.get(i) != null) {
                    fragmentTransaction.remove(fragments.get(i));
                    fragmentTransaction.commit();
                } else {
                    fragmentTransaction.commit();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
