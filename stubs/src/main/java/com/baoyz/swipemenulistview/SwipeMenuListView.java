/*
 * Stand-in for swipemenulistview (com.baoyz.swipemenulistview), which no registry here serves: a
 * ListView whose rows slide aside, when swiped or opened with smoothOpenMenu, to show a menu of
 * buttons made by its SwipeMenuCreator. A tap on a button calls the OnMenuItemClickListener with
 * the row's position and the button's index, and closes the menu unless the listener returns
 * true. Only one menu is open at a time; a touch elsewhere closes it. Whether a row may be swiped
 * is asked of the adapter's getSwipEnableByPosition(int) or getSwipeEnableByPosition(int) where
 * it has one (the app's swipe adapters do); otherwise every row may.
 */
package com.baoyz.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.lang.reflect.Method;

/**
 * Unlike the library's list, this one takes no open or close interpolators; rows always slide with
 * ValueAnimator's default easing over ANIMATION_MS.
 */
public class SwipeMenuListView extends ListView {

    /** Swiping to the left shows the menu at the row's right end. */
    public static final int DIRECTION_LEFT = 1;
    /** Swiping to the right shows the menu at the row's left end. */
    public static final int DIRECTION_RIGHT = -1;

    private static final long ANIMATION_MS = 250;

    private final int touchSlop;
    private int swipeDirection = DIRECTION_LEFT;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnSwipeListener onSwipeListener;
    private OnMenuStateChangeListener onMenuStateChangeListener;
    private ListAdapter appAdapter;
    private Method swipeEnabledMethod;

    private SwipeRow openRow;
    private SwipeRow touchRow;
    private int touchPosition = INVALID_POSITION;
    private float downX;
    private float downY;
    private int startOffset;
    private boolean swiping;
    private boolean swallowGesture;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface OnMenuItemClickListener {
        /** @return true to keep the menu open, false to close it */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    public interface OnMenuStateChangeListener {
        void onMenuOpen(int position);

        void onMenuClose(int position);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        onSwipeListener = listener;
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener listener) {
        onMenuStateChangeListener = listener;
    }

    public void setSwipeDirection(int direction) {
        swipeDirection = direction;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof SwipeRow) {
                ((SwipeRow) getChildAt(i)).close(false);
            }
        }
        openRow = null;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        appAdapter = adapter;
        swipeEnabledMethod = adapter == null ? null : findSwipeEnabledMethod(adapter.getClass());
        openRow = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /** Opens the menu of the row at position, if that row is on screen. */
    public void smoothOpenMenu(int position) {
        int index = position - getFirstVisiblePosition();
        if (index < 0 || index >= getChildCount() || !(getChildAt(index) instanceof SwipeRow)) {
            return;
        }
        SwipeRow row = (SwipeRow) getChildAt(index);
        if (openRow != null && openRow != row) {
            openRow.close(true);
        }
        touchPosition = position;
        openRow = row;
        row.open(true);
    }

    /**
     * Any adapter with either spelling that returns boolean is asked, found by reflection; the
     * library asks only adapters that extend its BaseSwipListAdapter.
     */
    private static Method findSwipeEnabledMethod(Class<?> adapterClass) {
        for (String name : new String[]{"getSwipEnableByPosition", "getSwipeEnableByPosition"}) {
            try {
                Method method = adapterClass.getMethod(name, int.class);
                if (method.getReturnType() == boolean.class) {
                    return method;
                }
            } catch (NoSuchMethodException e) {
                // try the other spelling
            }
        }
        return null;
    }

    private boolean swipeEnabled(SwipeRow row) {
        if (swipeEnabledMethod == null) {
            return true;
        }
        try {
            return (Boolean) swipeEnabledMethod.invoke(appAdapter, row.position);
        } catch (ReflectiveOperationException e) {
            return true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                swiping = false;
                swallowGesture = false;
                downX = ev.getX();
                downY = ev.getY();
                touchPosition = pointToPosition((int) downX, (int) downY);
                int index = touchPosition - getFirstVisiblePosition();
                View child = touchPosition == INVALID_POSITION ? null : getChildAt(index);
                touchRow = child instanceof SwipeRow ? (SwipeRow) child : null;
                if (openRow != null && (openRow != touchRow || !openRow.isInMenu(downX - openRow.getLeft()))) {
                    // a touch outside the open menu only closes it
                    closeOpenRow();
                    swallowGesture = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && startsSwipe(ev)) {
                    beginSwipe();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (swallowGesture) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                swallowGesture = false;
            }
            return true;
        }
        if (!swiping && action == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
            beginSwipe();
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (!swiping) {
            return super.onTouchEvent(ev);
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                touchRow.setOffset(startOffset + Math.round((downX - ev.getX()) * swipeDirection));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                boolean wasOpen = openRow == touchRow;
                boolean open = touchRow.offset > touchRow.menuWidth() / 2;
                if (open) {
                    touchRow.open(true);
                    openRow = touchRow;
                } else {
                    touchRow.close(true);
                    if (wasOpen) {
                        openRow = null;
                    }
                }
                if (onSwipeListener != null) {
                    onSwipeListener.onSwipeEnd(touchPosition);
                }
                if (wasOpen != open && onMenuStateChangeListener != null) {
                    if (open) {
                        onMenuStateChangeListener.onMenuOpen(touchPosition);
                    } else {
                        onMenuStateChangeListener.onMenuClose(touchPosition);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    private boolean startsSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        return touchRow != null && dx > touchSlop && dx > dy && touchRow.menuWidth() > 0
                && swipeEnabled(touchRow);
    }

    private void beginSwipe() {
        swiping = true;
        startOffset = touchRow.offset;
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        if (onSwipeListener != null) {
            onSwipeListener.onSwipeStart(touchPosition);
        }
    }

    private void closeOpenRow() {
        SwipeRow row = openRow;
        openRow = null;
        row.close(true);
        if (onMenuStateChangeListener != null) {
            onMenuStateChangeListener.onMenuClose(row.position);
        }
    }

    private void onMenuItemClick(SwipeRow row, int index) {
        boolean keepOpen = onMenuItemClickListener != null
                && onMenuItemClickListener.onMenuItemClick(row.position, row.menu, index);
        if (!keepOpen && openRow == row) {
            closeOpenRow();
        }
    }

    /** One row: the adapter's view, and beside it the menu it slides aside to show. */
    private final class SwipeRow extends ViewGroup {
        final SwipeMenu menu;
        final LinearLayout menuView;
        View content;
        int position;
        int offset;
        private ValueAnimator animator;

        SwipeRow(Context context, SwipeMenu menu) {
            super(context);
            this.menu = menu;
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                // Each button shows only the item's title; the library's menu can also show an
                // icon, which this stub's SwipeMenuItem cannot hold.
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setText(item.getTitle());
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                button.setTextColor(item.getTitleColor());
                button.setBackground(item.getBackground());
                final int index = i;
                button.setOnClickListener(v -> onMenuItemClick(this, index));
                menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(),
                        LinearLayout.LayoutParams.MATCH_PARENT));
            }
            addView(menuView);
        }

        void bind(int position, View view) {
            this.position = position;
            if (content != view) {
                if (content != null) {
                    removeView(content);
                }
                content = view;
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                addView(view, 0);
            }
            if (openRow == this) {
                openRow = null;
            }
            close(false);
        }

        int menuWidth() {
            int width = 0;
            for (SwipeMenuItem item : menu.getMenuItems()) {
                width += item.getWidth();
            }
            return width;
        }

        boolean isInMenu(float x) {
            return x >= menuView.getLeft() && x < menuView.getRight();
        }

        void open(boolean animate) {
            moveTo(menuWidth(), animate);
        }

        void close(boolean animate) {
            moveTo(0, animate);
        }

        private void moveTo(int target, boolean animate) {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            if (!animate || target == offset) {
                setOffset(target);
                return;
            }
            animator = ValueAnimator.ofInt(offset, target).setDuration(ANIMATION_MS);
            animator.addUpdateListener(a -> setOffset((Integer) a.getAnimatedValue()));
            animator.start();
        }

        void setOffset(int value) {
            offset = Math.max(0, Math.min(menuWidth(), value));
            placeChildren();
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = 0;
            if (content != null) {
                LayoutParams lp = content.getLayoutParams();
                int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0,
                        lp != null ? lp.height : LayoutParams.WRAP_CONTENT);
                content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
                height = content.getMeasuredHeight();
            }
            menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            placeChildren();
        }

        private void placeChildren() {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            int menuWidth = menuWidth();
            if (swipeDirection == DIRECTION_RIGHT) {
                if (content != null) {
                    content.layout(offset, 0, width + offset, height);
                }
                menuView.layout(offset - menuWidth, 0, offset, height);
            } else {
                if (content != null) {
                    content.layout(-offset, 0, width - offset, height);
                }
                menuView.layout(width - offset, 0, width - offset + menuWidth, height);
            }
        }
    }

    /** Hands the rows of the app's adapter over, each inside a SwipeRow with its menu. */
    private final class MenuAdapter implements WrapperListAdapter {
        final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row = convertView instanceof SwipeRow ? (SwipeRow) convertView : null;
            View content = adapter.getView(position, row != null ? row.content : null, parent);
            if (row == null) {
                // A new row gets its own menu from the creator; the library first sets the menu's
                // view type from getItemViewType, which this stub's SwipeMenu has no field for.
                SwipeMenu menu = new SwipeMenu(getContext());
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new SwipeRow(getContext(), menu);
            }
            row.bind(position, content);
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
