/*
 * Binds the womemberlist layout and exposes an empty-state text, a SmartRefreshLayout and a
 * RecyclerView as public fields. An instance comes from an inflate overload or from bind. bind
 * rejects roots without this layout's tag, then the constructor maps four views through
 * mapBindings and marks the binding pending. No data flows into the views here: executeBindings
 * only clears the dirty flag, so the list adapter and empty text belong to callers.
 */
package com.zallerix.haoke.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.zallerix.haoke.R;

/**
 * Holds the views of the womemberlist layout. The layout binds no variables.
 */
public class WomemberlistBinding extends ViewDataBinding {
    /**
     * Null since the layout includes nothing.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, so empty_item gets 1, pull 2 and member_rv 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.empty_item, 1);
        sViewsWithIds.put(R.id.pull, 2);
        sViewsWithIds.put(R.id.member_rv, 3);
    }

    /**
     * The TextView from slot 1.
     */
    @android.support.annotation.NonNull
    public final android.widget.TextView emptyItem;
    /**
     * The RecyclerView from slot 3.
     */
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView memberRv;
    /**
     * The SmartRefreshLayout from slot 2.
     */
    @android.support.annotation.NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout pull;
    /**
     * The root from slot 0, private and untagged during construction.
     */
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public WomemberlistBinding(@android.support.annotation.NonNull DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Passes 0 so no fields are observed.
        super(bindingComponent, root, 0);
        // Four slots hold the root and the three ids from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Each field reads the slot its id was mapped to, so memberRv takes 3 although it is
        // assigned before pull at 2.
        this.emptyItem = ((android.widget.TextView) bindings[1]);
        this.memberRv = ((android.support.v7.widget.RecyclerView) bindings[3]);
        this.pull = ((com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[2]);
        // The layout root must be a LinearLayout or this cast throws.
        this.mboundView0 = ((android.widget.LinearLayout) bindings[0]);
        // Removes the layout tag that bind matched.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found from that view.
        setRootTag(root);
        // Marks the binding pending and requests a pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only the write is locked; requestRebind runs after the lock is released.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until a pass sets the flag to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        // No variables exist, so every id is accepted and nothing is kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no change dirties the binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is all the pass does.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @android.support.annotation.NonNull
    public static WomemberlistBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates to DataBindingUtil, which inflates the layout, handles parent and attachment, and
     * creates this binding.
     */
    @android.support.annotation.NonNull
    public static WomemberlistBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<WomemberlistBinding>inflate(inflater, R.layout.womemberlist, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static WomemberlistBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attachment, then relies on bind to validate the tag.
     */
    @android.support.annotation.NonNull
    public static WomemberlistBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.womemberlist, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static WomemberlistBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static WomemberlistBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // A view lacking the womemberlist tag, including an untagged one, throws a
        // RuntimeException with that tag in the message.
        if (!"layout/womemberlist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WomemberlistBinding(bindingComponent, view);
    }
}
