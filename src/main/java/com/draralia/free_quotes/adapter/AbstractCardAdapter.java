/*
 * Placeholder base for card lists on top of BaseRecyclerAdapter, where each of the four adapter
 * hooks throws AbstractMethodError when called. A subclass must override every hook it needs.
 */
package com.draralia.free_quotes.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.draralia.free_quotes.util.BaseRecyclerAdapter;

public class AbstractCardAdapter extends BaseRecyclerAdapter {

    protected void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        throw new AbstractMethodError();
    }

    protected int getItemCount() {
        throw new AbstractMethodError();
    }

    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        throw new AbstractMethodError();
    }

    protected int getItemType(int position) {
        throw new AbstractMethodError();
    }

    /**
     * Both arguments to the base constructor are null, so this class gives the base no context and
     * no second argument.
     */
    protected AbstractCardAdapter() {
        super(null, null);
    }
}
