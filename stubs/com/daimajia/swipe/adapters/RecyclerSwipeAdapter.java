// Stand-in for AndroidSwipeLayout's RecyclerView adapter: remembers which row is swiped open
// (one at a time) so recycled rows come back in the right state.
package com.daimajia.swipe.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {
    protected final ItemManager mItemManger = new ItemManager(this);

    public abstract int getSwipeLayoutResourceId(int position);

    public static class ItemManager {
        private final RecyclerSwipeAdapter<?> mAdapter;
        private final Set<SwipeLayout> mShown = new HashSet<>();
        private int mOpenPosition = RecyclerView.NO_POSITION;

        ItemManager(RecyclerSwipeAdapter<?> adapter) {
            mAdapter = adapter;
        }

        public void bindView(View itemView, int position) {
            View found = itemView.findViewById(mAdapter.getSwipeLayoutResourceId(position));
            if (!(found instanceof SwipeLayout)) {
                return;
            }
            SwipeLayout layout = (SwipeLayout) found;
            // The layout's tag holds its one listener, which knows the position bound last.
            if (!(layout.getTag() instanceof PositionListener)) {
                PositionListener listener = new PositionListener();
                layout.setTag(listener);
                layout.addSwipeListener(listener);
            }
            ((PositionListener) layout.getTag()).position = position;
            if (position == mOpenPosition) {
                layout.open();
            } else {
                layout.close();
            }
        }

        /**
         * Besides dropping the layout from the shown set, this stub also forgets the open position
         * when the layout was last bound to it; the library's item manager only removes the layout
         * from its shown set.
         */
        public void removeShownLayouts(SwipeLayout layout) {
            mShown.remove(layout);
            Object tag = layout.getTag();
            if (tag instanceof PositionListener
                    && ((PositionListener) tag).position == mOpenPosition) {
                mOpenPosition = RecyclerView.NO_POSITION;
            }
        }

        public void closeAllItems() {
            mOpenPosition = RecyclerView.NO_POSITION;
            ArrayList<SwipeLayout> shown = new ArrayList<>(mShown);
            mShown.clear();
            for (SwipeLayout layout : shown) {
                layout.close();
            }
        }

        private class PositionListener extends SimpleSwipeListener {
            int position = RecyclerView.NO_POSITION;

            @Override
            public void onOpen(SwipeLayout layout) {
                mOpenPosition = position;
                for (SwipeLayout other : new ArrayList<>(mShown)) {
                    if (other != layout) {
                        other.close();
                    }
                }
                mShown.add(layout);
            }

            @Override
            public void onClose(SwipeLayout layout) {
                mShown.remove(layout);
                if (mOpenPosition == position) {
                    mOpenPosition = RecyclerView.NO_POSITION;
                }
            }
        }
    }
}
