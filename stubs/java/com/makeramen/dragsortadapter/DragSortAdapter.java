// Stand-in for the DragSortAdapter library (com.makeramen:dragsortadapter, not served by a registry): only the members this app calls.
package com.makeramen.dragsortadapter;

import android.graphics.Point;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView adapter whose rows can be dragged to a new place. A holder's startDrag() starts a
 * system drag of its row; while the drag passes over other rows the adapter calls
 * move(from, to), and getDraggingId() tells which item (by stable id) is being dragged.
 */
public abstract class DragSortAdapter<VH extends DragSortAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    private static final long NO_ID = -1;

    private final RecyclerView recyclerView;
    private long draggingId = NO_ID;

    public DragSortAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        setHasStableIds(true);
        recyclerView.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                if (draggingId == NO_ID && event.getAction() != DragEvent.ACTION_DRAG_ENDED) {
                    return false;
                }
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_LOCATION:
                        dragOver(event.getX(), event.getY());
                        break;
                    case DragEvent.ACTION_DRAG_ENDED:
                        endDrag();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    /** Position of the item with this stable id. */
    public abstract int getPositionForId(long id);

    /** Moves the item at fromPosition to toPosition; true when moved. */
    public abstract boolean move(int fromPosition, int toPosition);

    /** Stable id of the item being dragged, or -1 when no drag is going on. */
    public long getDraggingId() {
        return draggingId;
    }

    private boolean startDrag(long itemId, View itemView, View.DragShadowBuilder shadow) {
        if (itemId == RecyclerView.NO_ID) {
            return false;
        }
        draggingId = itemId;
        boolean started;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            started = itemView.startDragAndDrop(null, shadow, itemId, 0);
        } else {
            started = itemView.startDrag(null, shadow, itemId, 0);
        }
        if (!started) {
            draggingId = NO_ID;
        }
        // Rebinds the rows so the dragged one is drawn hidden.
        notifyDataSetChanged();
        return started;
    }

    private void dragOver(float x, float y) {
        View under = recyclerView.findChildViewUnder(x, y);
        if (under != null) {
            int to = recyclerView.getChildAdapterPosition(under);
            int from = getPositionForId(draggingId);
            if (to != RecyclerView.NO_POSITION && from >= 0 && from != to) {
                move(from, to);
            }
        }
        // Near the top or bottom edge the list scrolls on.
        int edge = recyclerView.getHeight() / 8;
        int step = Math.max(1, edge / 4);
        if (y < edge && recyclerView.canScrollVertically(-1)) {
            recyclerView.scrollBy(0, -step);
        } else if (y > recyclerView.getHeight() - edge && recyclerView.canScrollVertically(1)) {
            recyclerView.scrollBy(0, step);
        }
    }

    private void endDrag() {
        if (draggingId != NO_ID) {
            draggingId = NO_ID;
            notifyDataSetChanged();
        }
    }

    public static abstract class ViewHolder extends RecyclerView.ViewHolder {

        private final DragSortAdapter<?> adapter;
        private final Point touchPoint = new Point();

        public ViewHolder(DragSortAdapter<?> adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            // Remembers where the row was last touched, so the shadow is held at the finger.
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    touchPoint.set((int) event.getX(), (int) event.getY());
                    return false;
                }
            });
        }

        /** Starts dragging this row. */
        public void startDrag() {
            Point touch = new Point(touchPoint);
            if (touch.x == 0 && touch.y == 0) {
                touch.set(itemView.getWidth() / 2, itemView.getHeight() / 2);
            }
            adapter.startDrag(getItemId(), itemView, getShadowBuilder(itemView, touch));
        }

        public View.DragShadowBuilder getShadowBuilder(View itemView, Point touchPoint) {
            return new NoForegroundShadowBuilder(itemView, touchPoint);
        }
    }
}
