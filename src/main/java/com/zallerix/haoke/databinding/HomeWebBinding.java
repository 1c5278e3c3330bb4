/*
 * Binds the home_web layout, exposing a WebView between two image views named left and right, and
 * holds the root container privately. bind accepts a view only if its root tag is
 * "layout/home_web_0"; the parentless inflate overloads pass through bind, and the others let
 * DataBindingUtil inflate and bind in one call. The constructor resolves the views by slot from
 * one mapBindings call, then attaches itself to the root and calls invalidateAll. mDirtyFlags is
 * changed only inside synchronized(this), by invalidateAll and executeBindings, and
 * hasPendingBindings reads it under the same lock.
 */
package com.zallerix.haoke.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.zallerix.haoke.R;

public class HomeWebBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives web, left and right slots 1 to 3; slot 0, the root, has no entry and is resolved
     * without an id.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.web, 1);
        sViewsWithIds.put(R.id.left, 2);
        sViewsWithIds.put(R.id.right, 3);
    }

    public HomeWebBinding(@android.support.annotation.NonNull DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // The length 4 allows index 3, the highest slot used, for right.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.left = ((com.zallerix.base.view.CustomImageView) bindings[2]);
        this.mboundView0 = ((android.widget.LinearLayout) bindings[0]);
        // The root's tag is cleared once it is found, before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        this.right = ((com.zallerix.base.view.CustomImageView) bindings[3]);
        this.web = ((android.webkit.WebView) bindings[1]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any earlier value, including the all-ones initial value, becomes exactly 0x1.
            // requestRebind is called only after the lock is released.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while the flags are non-zero: true after the constructor's
            // invalidateAll and false once executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        // Returns true for every variableId but stores nothing, because the binding has no
        // variable fields.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every localFieldId falls past the empty switch to false, so field changes never schedule
        // a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // A single locked block takes and zeroes the flags, so a concurrent invalidateAll
            // cannot be wiped out between the two steps.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    public final com.zallerix.base.view.CustomImageView left;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    public final com.zallerix.base.view.CustomImageView right;

    @android.support.annotation.NonNull
    public final android.webkit.WebView web;

    @android.support.annotation.NonNull
    public static HomeWebBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static HomeWebBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // R.layout.home_web tells DataBindingUtil which binding to build; the cast expects
        // HomeWebBinding back.
        return (HomeWebBinding) android.databinding.DataBindingUtil.<HomeWebBinding>inflate(inflater, com.zallerix.haoke.R.layout.home_web, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static HomeWebBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static HomeWebBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // With a null parent the root's XML layout parameters are dropped, so the caller supplies
        // a parent later.
        return bind(inflater.inflate(com.zallerix.haoke.R.layout.home_web, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static HomeWebBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static HomeWebBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Putting the literal first means a null tag fails with "view:null" in the message instead
        // of a NullPointerException.
        if (!"layout/home_web_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeWebBinding(bindingComponent, view);
    }
}
