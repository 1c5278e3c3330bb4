/*
 * Wraps the root LinearLayout of the launch layout in a binding object that has no variables and
 * no id views, so its bind cycle only sets and clears a dirty flag. The inflate overloads either
 * hand the layout id to DataBindingUtil.inflate or inflate without a parent and go through bind,
 * which checks the root's tag first. The constructor collects the root through mapBindings, clears
 * its tag, registers itself on it and calls invalidateAll. That call marks bit 0 and schedules
 * executeBindings, which clears the flag under the same lock that hasPendingBindings reads.
 */
package com.zallerix.haoke.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Holds references to the views of the launch layout (the splash screen).
 * The layout binds no variables.
 */
public class LaunchBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings creates no nested bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // Only the root is tracked: the layout has no views with ids.
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public LaunchBinding(@android.support.annotation.NonNull DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Zero observable field slots, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0);
        // One slot, index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        // Throws ClassCastException here if the layout's root is not a LinearLayout.
        this.mboundView0 = ((android.widget.LinearLayout) bindings[0]);
        // The tag is cleared once held, so a second bind on the root fails the tag check.
        this.mboundView0.setTag(null);
        // Registers this binding on the root so DataBindingUtil.getBinding(root) can return it.
        setRootTag(root);
        // Called last, after the field is set, so the scheduled bind runs on a complete object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag used; this overwrites the all-ones initial value, so after
            // the constructor mDirtyFlags is 0x1 until executeBindings clears it.
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Shares the lock with invalidateAll and executeBindings. Example: 0x1 after construction
        // gives true; after executeBindings, 0 gives false.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        // Accepts any variableId and stores nothing, because the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and clear happen in one locked step, so an invalidateAll that runs after it sets
        // bit 0 again and requests another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;

    @android.support.annotation.NonNull
    public static LaunchBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent is null unless one was set with DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static LaunchBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return (LaunchBinding) android.databinding.DataBindingUtil.<LaunchBinding>inflate(inflater, com.zallerix.haoke.R.layout.launch, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static LaunchBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static LaunchBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Without a parent, the root's layout_ attributes from XML get no layout params; bind then
        // checks the tag.
        return bind(inflater.inflate(com.zallerix.haoke.R.layout.launch, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static LaunchBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static LaunchBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Rejects a null tag, a view from another layout, or a root already bound.
        if (!"layout/launch_0".equals(view.getTag())) {
            // The message includes the tag actually found, which prints as null for an untagged
            // view.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LaunchBinding(bindingComponent, view);
    }
}
