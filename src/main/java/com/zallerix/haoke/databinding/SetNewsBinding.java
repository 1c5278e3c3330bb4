/*
 * Wraps an inflated set_news view tree, giving callers direct fields for its status TextView and
 * its Switch. Construction maps the tree into a three-slot array: the root at 0, news_status at 1
 * and universal_switch at 2. Each slot is then cast to its field type. Both bind overloads check
 * the root's tag before calling the constructor. A synchronized dirty-flag word records a pending
 * rebind, and the empty executeBindings clears it.
 */
package com.zallerix.haoke.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.zallerix.haoke.R;

/**
 * Holds the views of the set_news layout. The layout binds no variables.
 */
public class SetNewsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the two id-bearing child views slots 1 and 2. Slot 0 is taken by the root
     * LinearLayout.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.news_status, 1);
        sViewsWithIds.put(R.id.universal_switch, 2);
    }

    @android.support.annotation.NonNull
    public final android.widget.TextView newsStatus;
    @android.support.annotation.NonNull
    public final android.widget.Switch universalSwitch;
    /**
     * Kept only so its tag can be cleared after mapping; it is not exposed.
     */
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SetNewsBinding(@android.support.annotation.NonNull DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // A count of 3 must equal one more than the highest slot in sViewsWithIds. Adding an id at
        // slot 3 without raising the count would leave no room for it in the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.newsStatus = ((android.widget.TextView) bindings[1]);
        // The view with id universal_switch must be a Switch in the layout, or this cast throws at
        // construction.
        this.universalSwitch = ((android.widget.Switch) bindings[2]);
        this.mboundView0 = ((android.widget.LinearLayout) bindings[0]);
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty and queues a rebind right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the all-ones initial value with 1. Any nonzero value counts as pending.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll and executeBindings use to write
        // them.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        // Returns true for any id without keeping the value, since the layout binds nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Zeroing the flags is the whole pass, and it makes hasPendingBindings return false
        // afterward.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @android.support.annotation.NonNull
    public static SetNewsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static SetNewsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil does the inflating and binding with the caller's parent and attach flag.
        return android.databinding.DataBindingUtil.<SetNewsBinding>inflate(inflater, R.layout.set_news, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static SetNewsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static SetNewsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with a null parent and no attach, and then validates the root through
        // bind.
        return bind(inflater.inflate(R.layout.set_news, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static SetNewsBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static SetNewsBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is not layout/set_news_0, including a view with no tag, by
        // throwing a RuntimeException that names the tag it found.
        if (!"layout/set_news_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SetNewsBinding(bindingComponent, view);
    }
}
