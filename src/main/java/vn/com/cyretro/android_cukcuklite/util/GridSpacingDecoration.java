package vn.com.cyretro.android_cukcuklite.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    /**
     * @param spanCount   số lượng cột
     * @param spacing     khoảng cách giữa hai các phần tử
     * @param includeEdge trong nếu để vùng mép thì true, trong trường hợp j khoảng cách sẽ trừ hao trùng với từng kích thước item<br/>
     *                    mối quan hệ giữa spanCount, spacing và includeEdge:
     *                    <ul>
     *                    <li>spanCount càng lớn => kích thước khoảng cách nhỏ lại</li>
     *                    <li>spacing càng lớn => kích thước khoảng cách lớn lên</li>
     *                    </ul>
     */
    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // Assumes every item takes one column and rows fill from left to right.
        int column = position % spanCount; // item column

        if (includeEdge) {
            // Neighbouring columns' right and left insets always add up to spacing, and both outer
            // edges get the full spacing. With spanCount 3 and spacing 30: left is 30, 20, 10 and
            // right is 10, 20, 30, so every item loses 40. Integer division rounds when spacing is
            // not a multiple of spanCount.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            // Only the first row gets a top inset; every row gets a bottom inset.
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // Outer edges get 0 and inner gaps get spacing. With spanCount 3 and spacing 30: left
            // is 0, 10, 20 and right is 20, 10, 0, so every item loses 20.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            // Rows after the first get a top gap, and no row gets a bottom inset.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
