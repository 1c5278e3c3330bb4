// Working replacement for the zpayh adapter library (xyz.zpayh.adapter; not served by any registry here),
// written from the app's calls: the item holder with view look-ups and setters by id.
package xyz.zpayh.adapter;

import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V find(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public ImageView findImage(@IdRes int viewId) {
        return find(viewId);
    }

    public TextView findText(@IdRes int viewId) {
        return find(viewId);
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence text) {
        findText(viewId).setText(text);
        return this;
    }

    public BaseViewHolder setImage(@IdRes int viewId, @DrawableRes int resId) {
        findImage(viewId).setImageResource(resId);
        return this;
    }

    public BaseViewHolder setVisible(@IdRes int viewId) {
        find(viewId).setVisibility(View.VISIBLE);
        return this;
    }

    public BaseViewHolder setGone(@IdRes int viewId) {
        find(viewId).setVisibility(View.GONE);
        return this;
    }
}
