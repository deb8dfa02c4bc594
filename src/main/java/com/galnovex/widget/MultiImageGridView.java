/*
 * Lays out images as a grid of square cells, three per row, each cell built from a caller-given
 * layout. Every setter that changes data, layout, edit mode or binder rebuilds all child views
 * through refresh. refresh inflates one cell per ItemData, binds image loading and clicks, and
 * appends the add cell in edit mode. onMeasure sizes cells from the available width, and onLayout
 * places child i at row i / 3, column i % 3, so the add cell takes the slot after the last item.
 * Clicks go to the grid's own OnClickListener, which is read at click time.
 */
package com.galnovex.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galnovex.support.imageloader.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 多图网格
 *
 * Square cells, three to a row, one per ItemData, each inflated from the item layout (set it with
 * setItemLayout before adding data). The image goes into the item's view with id image. Other
 * views with an id in the item are its sub-buttons: shown only while editable, and reported
 * through onSubItemClick. While editable an add cell follows the items.
 */
public class MultiImageGridView extends ViewGroup {
    /**
     * Rows and the cell size both derive from this, so changing it reflows the grid.
     */
    private static final int COLUMNS = 3;

    private final List<ItemData> mData = new ArrayList<>();
    /**
     * 8 dp and 80 dp are converted to px once, at construction.
     */
    private final int mSpacing;
    private final int mDefaultCellSize;
    @LayoutRes
    private int mItemLayout;
    private boolean mEditable = false;
    private OnClickListener mClickListener;
    private Binder mBinder;

    public MultiImageGridView(Context context) {
        this(context, null);
    }

    public MultiImageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        mDefaultCellSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
    }

    public void setItemLayout(@LayoutRes int itemLayout) {
        mItemLayout = itemLayout;
        refresh();
    }

    public void setEditable(boolean editable) {
        mEditable = editable;
        refresh();
    }

    public void addData(ItemData data) {
        mData.add(data);
        refresh();
    }

    public void setClickListener(OnClickListener clickListener) {
        // No refresh is needed, because click handlers read the field when clicked.
        mClickListener = clickListener;
    }

    /**
     * Applied to the items already shown and to every item made later.
     */
    public void setBinder(Binder binder) {
        mBinder = binder;
        refresh();
    }

    private void refresh() {
        // Views are never reused; each change inflates everything again and reloads every image.
        removeAllViews();
        if (mItemLayout != 0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < mData.size(); i++) {
                View item = inflater.inflate(mItemLayout, this, false);
                bindItem(item, i, mData.get(i));
                addView(item);
            }
        }
        if (mEditable) {
            // Inflated whether or not mItemLayout is set, so an editable grid always ends with the
            // add cell.
            View add = LayoutInflater.from(getContext()).inflate(R.layout.widget_multi_image_add, this, false);
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onAddClick();
                    }
                }
            });
            addView(add);
        }
    }

    private void bindItem(final View item, final int pos, final ItemData data) {
        View image = item.findViewById(R.id.image);
        if (image instanceof ImageView) {
            // Items whose image view is missing or not an ImageView still get their clicks, but no
            // image.
            ImageLoaderManager.displayImage(data.url, (ImageView) image);
        }
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    // pos is the index at refresh time; refresh runs after every addData, so it
                    // stays in step with mData.
                    mClickListener.onItemClick(pos, data);
                }
            }
        });
        bindChildren(item, item, pos, data);
    }

    /**
     * Walks the item's views: sub-buttons get their visibility and click, then the binder sees
     * every view that has an id.
     */
    private void bindChildren(View item, View view, final int pos, final ItemData data) {
        final int id = view.getId();
        // The item root and the image view are excluded; any other view with an id counts as a
        // sub-button.
        if (view != item && id != View.NO_ID && id != R.id.image) {
            view.setVisibility(mEditable ? View.VISIBLE : View.GONE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onSubItemClick(pos, id, data);
                    }
                }
            });
        }
        // This also covers the root and the image view when they have an id.
        if (mBinder != null && id != View.NO_ID) {
            mBinder.onBindView(id, view, pos, data);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Recurses depth first, so nested sub-buttons are found.
                bindChildren(item, group.getChildAt(i), pos, data);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int cellSize = cellSize(widthMeasureSpec);
        int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Ceiling division over all children, the add cell included; for example, 4 children give
        // 2 rows.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        // With an UNSPECIFIED width, the grid asks for exactly three default cells plus spacing
        // and padding.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? COLUMNS * cellSize + (COLUMNS - 1) * mSpacing + getPaddingLeft() + getPaddingRight()
                : MeasureSpec.getSize(widthMeasureSpec);
        int height = rows == 0 ? 0 : rows * cellSize + (rows - 1) * mSpacing;
        // resolveSize keeps the height within an AT_MOST or EXACTLY limit.
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    private int cellSize(int widthMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            return mDefaultCellSize;
        }
        int content = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // Example: a width of 344 px, no padding and 8 px spacing give (344 - 16) / 3 = 109 px
        // cells; the result is clamped at 0 when padding and spacing exceed the width.
        return Math.max(0, (content - (COLUMNS - 1) * mSpacing) / COLUMNS);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child was measured to the same square, so its measured width is the cell size.
            int size = child.getMeasuredWidth();
            int left = getPaddingLeft() + (i % COLUMNS) * (size + mSpacing);
            int top = getPaddingTop() + (i / COLUMNS) * (size + mSpacing);
            child.layout(left, top, left + size, top + size);
        }
    }

    public static class ItemData {
        public String url;

        public ItemData(String url) {
            this.url = url;
        }
    }

    /**
     * Shares its simple name with View.OnClickListener, which is why the click handlers here are
     * written fully qualified.
     */
    public interface OnClickListener {
        void onItemClick(int position, Object obj);

        void onSubItemClick(int pos, int subId, Object obj);

        void onAddClick();
    }

    public interface Binder {
        void onBindView(int viewId, View view, int pos, ItemData data);
    }
}
