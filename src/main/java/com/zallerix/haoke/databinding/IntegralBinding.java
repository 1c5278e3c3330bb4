/*
 * Binds the integral layout, exposing a refresh container, a list, two text views and an
 * empty-state view, each found by id. Views reach the constructor through bind, which checks the
 * root tag, or through DataBindingUtil's inflate path. The constructor reads a seven-slot array
 * from one mapBindings call, clears the tags of the two container slots and calls invalidateAll.
 * The dirty-flag word is set by invalidateAll, tested by hasPendingBindings and cleared by
 * executeBindings, each holding the instance lock.
 */
package com.zallerix.haoke.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.zallerix.haoke.R;

public class IntegralBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists ids for slots 2 to 6; the two containers in slots 0 and 1 are not looked up through
     * this table.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.empty_item, 2);
        sViewsWithIds.put(R.id.pull, 3);
        sViewsWithIds.put(R.id.integral_price, 4);
        sViewsWithIds.put(R.id.integral_use, 5);
        sViewsWithIds.put(R.id.integral_rv, 6);
    }

    public IntegralBinding(@android.support.annotation.NonNull DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots are needed because integralRv reads index 6, the highest one used.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // Assigned straight from slot 2; the field is annotated Nullable, so callers should test
        // it before use.
        this.emptyItem = ((android.view.View) bindings[2]);
        this.integralPrice = ((com.zallerix.base.view.CustomTextView) bindings[4]);
        this.integralRv = ((android.support.v7.widget.RecyclerView) bindings[6]);
        this.integralUse = ((com.zallerix.base.view.CustomTextView) bindings[5]);
        this.mboundView0 = ((android.widget.LinearLayout) bindings[0]);
        this.mboundView0.setTag(null);
        this.mboundView1 = ((android.widget.RelativeLayout) bindings[1]);
        // Both container tags are cleared before setRootTag attaches this binding to the root.
        this.mboundView1.setTag(null);
        this.pull = ((com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[3]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with 0x1, then requests a rebind after the lock has been
            // released.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // For example, after the constructor the flags are 0x1, so this returns true; after
            // executeBindings they are 0, so it returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        // Returns true for every variableId and stores nothing, since no variable fields are
        // declared.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no labels, so every localFieldId returns false and no field change causes
        // a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing the flags together under the lock means a concurrent
            // invalidateAll is never lost. The copy is not applied to any view.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @android.support.annotation.Nullable
    public final android.view.View emptyItem;
    public final com.zallerix.base.view.CustomTextView integralPrice;
    public final android.support.v7.widget.RecyclerView integralRv;
    public final com.zallerix.base.view.CustomTextView integralUse;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout mboundView1;
    @android.support.annotation.NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout pull;

    @android.support.annotation.NonNull
    public static IntegralBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static IntegralBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // The layout id R.layout.integral lets DataBindingUtil choose the binding; the cast relies
        // on that choice being IntegralBinding.
        return (IntegralBinding) android.databinding.DataBindingUtil.<IntegralBinding>inflate(inflater, com.zallerix.haoke.R.layout.integral, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static IntegralBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static IntegralBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, so the root's XML layout parameters wait until the
        // caller adds it to one.
        return bind(inflater.inflate(com.zallerix.haoke.R.layout.integral, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static IntegralBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static IntegralBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // A null tag is handled by calling equals on the literal; any tag other than
        // "layout/integral_0" throws a RuntimeException that shows the tag it found.
        if (!"layout/integral_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IntegralBinding(bindingComponent, view);
    }
}
