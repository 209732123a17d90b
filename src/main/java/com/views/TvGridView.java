package com.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that draws the selected child last so that it overlaps its neighbours.
 */
public class TvGridView extends GridView {

    public TvGridView(Context context) {
        this(context, null);
    }

    public TvGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, 0);
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public final boolean isInTouchMode() {
        return super.isInTouchMode();
    }

    @Override
    public final boolean isInEditMode()
    {
        return true;
    }

    @Override
    public final int getChildDrawingOrder(int childCount,int i) {
        // 在整个重绘过程当中，这个方法将被循环调用childCount次，第一个参数childCount 是子View的总个数，
        // 第二个参数 i 是当前绘制子View 的 drawing order index(次序索引) ，该方法需要返回一个int型的数字，这个数字表示当前第几个次序索引应该去绘制第几个位置的子View 。
        // 例如方法的返回值是5，那么 数字5 这个子View 就会在次序索引 i 这个位置进行绘制。

        int position = getSelectedItemPosition() - getFirstVisiblePosition();// 获取被选中的View的位置
        // The value is negative when nothing is selected or the selection lies above the first
        // visible row.
        if (position < 0) {
            return i; // 默认的次序索引
        } else {
            // With 5 children and the selection at 2, the drawing order is 0,1,4,3,2. A selection
            // past the last child leaves the order unchanged.
            if (i == childCount - 1) {
                // 如果正在绘制的View的位置在最后
                // 我们把被选中的View安排在最后启动
                /**
                 * The first parameter is the number of child elements in the drawing round(layout)
                 * The second parameter is the index in the drawing order to return.
                 */
                if (position <= i) {
                    return position;
                } else {
                    return i ;
                }
            } else if (i == position) {
                // 被选中的View的次序索引与最后一个交换
                return childCount - 1;
            } else {
                return i ;
            }
        }
    }

}
