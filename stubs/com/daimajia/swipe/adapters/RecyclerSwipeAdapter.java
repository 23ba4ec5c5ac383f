/*
 * Stand-in for AndroidSwipeLayout's RecyclerSwipeAdapter (see com.daimajia.swipe.SwipeLayout):
 * a RecyclerView adapter whose rows are SwipeLayouts.
 */
package com.daimajia.swipe.adapters;

import android.support.v7.widget.RecyclerView;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract int getSwipeLayoutResourceId(int position);
}
