/*
 * Shows menu groups in a RecyclerView whose first three and last three rows are fixed, while the
 * rows between them can be dragged into a new order. onMove edits the list in place and clamps any
 * drop in a fixed zone to the nearest movable slot. Only after enableListener, and until
 * disEnableListener, do onInterceptTouchEvent and onTouch swallow presses and moves outside the
 * movable band. They compute that band from the first child's height, the fixed counts and the
 * scroll offset summed by mOnScrollListener.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.MenuGroupBean;
import com.valmezo.android.ggsj.bean.SuitOfDishDetailsInfo;
import com.valmezo.android.ggsj.listener.OnItemCallbackListener;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.util.List;

public class CategorySortAdapter extends RecyclerView.Adapter<CategorySortAdapter.Holder>
        implements OnItemCallbackListener, View.OnTouchListener, RecyclerView.OnItemTouchListener {

    private static final String TAG = "CategorySortAdapter";
    private List<MenuGroupBean> list;
    private Context mContext;
    private List<SuitOfDishDetailsInfo> dishList;

    /**
     * onBindViewHolder and onMove use the literal 3 instead, so changing these counts moves only
     * the touch limits.
     */
    private int topFixedItemCount = 3;
    private int bottomFixedItemCount = 3;
    /**
     * Press y modulo row height, saved when a press is let through; for example y 320 with 100 px
     * rows gives 20.
     */
    private int touchDiffY = 0;
    private int scrollY = 0;
    private boolean onBind;

    private RecyclerView rv;

    public CategorySortAdapter(RecyclerView rv, List<MenuGroupBean> list, Context context) {
        this.list = list;
        this.mContext = context;

        this.rv = rv;
        rv.addOnScrollListener(mOnScrollListener);
    }

    /**
     * Zeroing scrollY here means the bands assume the list is at its top when this runs.
     */
    public void enableListener() {
        rv.addOnItemTouchListener(this);
        rv.setOnTouchListener(this);
        scrollY = 0;
        touchDiffY = 0;
    }

    public void disEnableListener() {
        rv.removeOnItemTouchListener(this);
        rv.setOnTouchListener(null);
    }

    public List<MenuGroupBean> getList() {
        return list;
    }

    public void setList(List<MenuGroupBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dish_category_sort, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {

        holder.groupName.setText(list.get(position).getName());
        holder.root.postInvalidate();
        holder.imgStick.setVisibility(View.GONE);
        // With 8 groups, positions 0 to 2 and 5 to 7 are fixed (no drag icon, grey text) and 3 to
        // 4 are movable; with 6 or fewer groups, every row is fixed.
        if (position == 0 || position == 1 || position == 2 || position == list.size() - 1
                || position == list.size() - 2 || position == list.size() - 3) {
            holder.imgOrder.setVisibility(View.GONE);
            holder.groupName.setTextColor(mContext.getResources().getColor(R.color.bg_56));
        } else {
            holder.imgOrder.setVisibility(View.VISIBLE);
            holder.groupName.setTextColor(mContext.getResources().getColor(R.color.black));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public MenuGroupBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        LogUtils.e("zdebug", "onMove->" + fromPosition + " " + toPosition);
        if (toPosition < 3) {
            // A synthetic ACTION_CANCEL ends the drag, so the item stops at the boundary instead
            // of following the finger into the fixed rows.
            rv.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_CANCEL, 0, 0, 0));
            list.add(3, list.remove(fromPosition));
            notifyItemMoved(fromPosition, 3);
        } else if (toPosition > list.size() - 4) {
            rv.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_CANCEL, 0, 0, 0));
            // last movable position, taken before the list shrinks by the removal
            int lastMovable = list.size() - 4;
            // Example: 10 groups and a drop at 8 give lastMovable 6, so the removed item is
            // reinserted at 6 and three fixed rows stay after it.
            list.add(lastMovable, list.remove(fromPosition));
            notifyItemMoved(fromPosition, lastMovable);
        } else {
            list.add(toPosition, list.remove(fromPosition));
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    @Override
    public void onSwipe(int position) {
        LogUtils.e("zdebug", "onMove->" + position);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (getItemCount() == 0)
            return false;
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            LogUtils.e(TAG, "onInterceptTouchEvent->ACTION_DOWN " + e.getY());
            int itemH = rv.getChildAt(0).getHeight();
            float marginTop = (float) (topFixedItemCount * itemH - scrollY);
            //最大值为 底部第一个中心位置
            float touchY = e.getY();
            // The band runs from the top of the first movable row to a third of a row above the
            // bottom fixed rows. Example: 10 groups, 100 px rows and scrollY 50 give 250 to
            // 7*100-50-33 = 617.
            if (touchY >= marginTop && touchY <= ((getItemCount() - bottomFixedItemCount) * itemH - scrollY - itemH / 3)) {
                touchDiffY = (int) e.getY() % itemH;
                return false;
            }
            // Returning true hands the gesture to this listener's empty onTouchEvent, so no drag
            // starts on a fixed row.
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (rv.getChildAt(0) != null && event.getAction() == MotionEvent.ACTION_MOVE && getItemCount() != 0) {
            float itemHeight = rv.getChildAt(0).getHeight();
            // Move limits widen the press band by a third of a row and shift it by touchDiffY.
            // Example: 10 groups, 100 px rows, scrollY 0 and touchDiffY 20 give 300+20-33.3 =
            // 286.7 up to 700-100+20+33.3 = 653.3.
            float marginTop = (float) (topFixedItemCount * itemHeight - scrollY + touchDiffY - itemHeight / 3);
            float marginBottom = (float) ((getItemCount() - bottomFixedItemCount) * itemHeight - scrollY - itemHeight
                    + touchDiffY + itemHeight / 3);
            if (event.getY() > marginTop && event.getY() < marginBottom) {
                return false;
            }
            // Returning true consumes the move, so RecyclerView's own onTouchEvent is skipped for
            // it.
            return true;
        }
        return false;
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor registers it.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // accumulated vertical scroll offset
            scrollY += dy;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }
    };


    class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.group_name)
        TextView groupName;
        @BindView(R.id.img_stick)
        TextView imgStick;
        @BindView(R.id.rl_root)
        RelativeLayout root;
        @BindView(R.id.img_order)
        ImageView imgOrder;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
