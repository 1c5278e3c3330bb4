package com.zallerix.haoke.adapter.multiType;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * One item of a multi-type list: its data and how to make and bind its view holder.
 */
public abstract class ItemViewFactory<T, VH extends RecyclerView.ViewHolder> {
    protected final Context context;
    protected final T data;

    public ItemViewFactory(Context context, T data) {
        this.context = context;
        this.data = data;
    }

    public abstract VH onCreateViewHolder(Context context, ViewGroup parent);

    public abstract void onBindViewHolder(Context context, VH holder, T data);
}
