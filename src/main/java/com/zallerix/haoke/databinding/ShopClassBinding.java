/*
 * Wraps an inflated shop_class view tree so callers reach its RecyclerView through a typed field.
 * Every static inflate and bind overload ends in the constructor. The constructor maps the tree
 * into a two-slot array, with the root in slot 0 and the view with id shop_class_rv in slot 1,
 * then stores this object on the root. The dirty-flag methods follow the ViewDataBinding cycle of
 * invalidate, request and execute, but no variables are bound, so a rebind only clears the flag.
 */
package com.zallerix.haoke.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.zallerix.haoke.R;

/**
 * Holds the views of the shop_class layout. The layout binds no variables.
 */
public class ShopClassBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array that mapBindings returns. Every slot number
        // must stay below the count of 2 passed in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.shop_class_rv, 1);
    }

    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView shopClassRv;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ShopClassBinding(@android.support.annotation.NonNull DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The final 0 is the number of observed local fields, so no field change ever reaches
        // onFieldChange.
        super(bindingComponent, root, 0);
        // Walks the tree from root. Slot 0 gets the root, whose layout tag ends in _0, and slot 1
        // gets the view found through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.shopClassRv = ((android.support.v7.widget.RecyclerView) bindings[1]);
        this.mboundView0 = ((android.widget.LinearLayout) bindings[0]);
        // Clears the layout tag that bind checked, since the mapping has already read it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so that the first rebind is scheduled only after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the single flag this binding uses, and it replaces the all-ones starting
            // value.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings has not run since the last invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        // Stores nothing and returns true whatever the variable id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting the flags is the whole rebind, because no expression reads a variable.
            mDirtyFlags = 0;
        }
    }

    @android.support.annotation.NonNull
    public static ShopClassBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component and passes the parent and attach choice on to
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ShopClassBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ShopClassBinding>inflate(inflater, R.layout.shop_class, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static ShopClassBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ShopClassBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and hands the view to bind, so the root tag check below applies.
        return bind(inflater.inflate(R.layout.shop_class, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static ShopClassBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ShopClassBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Only a root whose tag equals this exact string passes. A view from another layout, or
        // one with a null tag, ends in a RuntimeException.
        if (!"layout/shop_class_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShopClassBinding(bindingComponent, view);
    }
}
