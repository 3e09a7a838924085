/*
 * Callback for an ItemTouchHelper that lets the default UI helper move and reset each touched row,
 * and reports every finished swipe to a listener along with the row's adapter position. The
 * allowed drag and swipe directions come from the constructor.
 */
package com.elnenex.Helper;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItem_commentHelper extends ItemTouchHelper.SimpleCallback {

    /**
     * Must be non-null, because onSwiped calls it without a check.
     */
    private RecyclerItem_commentHelper.RecyclerItemTouchHelperListener listener;

    public RecyclerItem_commentHelper(int dragDirs, int swipeDirs, RecyclerItem_commentHelper.RecyclerItemTouchHelperListener listener){
        super(dragDirs,swipeDirs);
        this.listener=listener;
    }


    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder,
                                  int actionState) {
        // ItemTouchHelper passes a null holder when a gesture ends, so this check avoids calling
        // onSelected with no view.
        if(viewHolder!=null)
        {
            getDefaultUIUtil().onSelected(viewHolder.itemView);
        }

    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
        getDefaultUIUtil().onDrawOver(c, recyclerView,viewHolder.itemView, dX, dY,actionState, isCurrentlyActive);

    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Resets the translation so that a recycled view is not left shifted.
        getDefaultUIUtil().clearView(viewHolder.itemView);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Translates the row's itemView by dX and dY during a swipe or drag.
        getDefaultUIUtil().onDraw(c, recyclerView, viewHolder.itemView, dX, dY,actionState, isCurrentlyActive);

    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Reports every drag move as accepted without reordering any adapter data.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // getAdapterPosition returns NO_POSITION (-1) if the item left the adapter before this
        // call.
        listener.onSwiped(viewHolder,direction,viewHolder.getAdapterPosition());
    }


    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
