/*
 * Subclasses supply the item count, view types, holder creation and binding. This class forwards
 * each of these and gates the count on the mode set by setMode.
 */
package com.draralia.free_quotes.util;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows the items only in mode 1; mode 2 (error) and no mode at all show none.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Stays 0 until setMode is called, so a new adapter shows nothing.
     */
    private int mode;

    public BaseRecyclerAdapter(Context context, Object unused) {
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Makes the list re-query its count and rebind right away.
        notifyDataSetChanged();
    }

    protected abstract void bindViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract int getItemCount();

    protected abstract RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType);

    protected abstract int getItemType(int position);

    @Override
    public int itemCount() {
        // A subclass with 10 items shows 10 in mode 1 and 0 in mode 2.
        return mode == 1 ? getItemCount() : 0;
    }

    @Override
    public int itemType(int position) {
        return getItemType(position);
    }

    @Override
    public RecyclerView.ViewHolder create(ViewGroup parent, int type) {
        return createViewHolder(parent, type);
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder(holder, position);
    }
}
