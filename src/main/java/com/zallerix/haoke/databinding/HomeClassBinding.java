/*
 * Binds the home_class layout, exposing its logo ImageView, name TextView and root LinearLayout as
 * fields. The static inflate and bind overloads all end in either DataBindingUtil or the
 * tag-checked bind, which builds the instance from a root view. The constructor fills a three-slot
 * array through mapBindings, keeps the root under the public name homeClassView, and marks the
 * binding dirty. The dirty-flag word is shared by invalidateAll, hasPendingBindings and
 * executeBindings and is guarded by the instance lock.
 */
package com.zallerix.haoke.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.zallerix.haoke.R;

public class HomeClassBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds ids only for slots 1 and 2; slot 0 is the root and is resolved without an id.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.home_class_logo, 1);
        sViewsWithIds.put(R.id.home_class_name, 2);
    }

    public HomeClassBinding(@android.support.annotation.NonNull DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots cover indexes 0 to 2, matching the highest index, 2, used for homeClassName.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.homeClassLogo = ((android.widget.ImageView) bindings[1]);
        this.homeClassName = ((android.widget.TextView) bindings[2]);
        this.homeClassView = ((android.widget.LinearLayout) bindings[0]);
        // Unlike the other views, the root is public here, and its tag is cleared before
        // setRootTag stores this binding on it.
        this.homeClassView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets exactly the bit 0x1, dropping the all-ones initial value, before a rebind is
            // requested outside the lock.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // For example, flags 0x1 give true and flags 0 give false; the value is read under the
            // same lock that writes it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        // Returns true for any id and keeps nothing, since no variable fields are declared.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no cases in the switch, every localFieldId yields false, so no observed change
        // leads to a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The read-and-clear happens inside one synchronized block so it cannot interleave
            // with invalidateAll. No view updates follow.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    public final android.widget.ImageView homeClassLogo;
    public final android.widget.TextView homeClassName;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout homeClassView;

    @android.support.annotation.NonNull
    public static HomeClassBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static HomeClassBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Passes R.layout.home_class; the cast to HomeClassBinding relies on DataBindingUtil
        // returning that class for it.
        return (HomeClassBinding) android.databinding.DataBindingUtil.<HomeClassBinding>inflate(inflater, com.zallerix.haoke.R.layout.home_class, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static HomeClassBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static HomeClassBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root's XML layout parameters stay unapplied until it
        // is attached.
        return bind(inflater.inflate(com.zallerix.haoke.R.layout.home_class, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static HomeClassBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static HomeClassBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // equals on the literal handles a null tag; a missing or wrong tag ends in a
        // RuntimeException that names the tag found.
        if (!"layout/home_class_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeClassBinding(bindingComponent, view);
    }
}
