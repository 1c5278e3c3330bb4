/*
 * Gives typed access to the set layout's eight identified TextViews under a LinearLayout root.
 * inflate and bind lead to the constructor, which collects the views into nine slots, casts each
 * into its field and requests a first rebind. With no variables, invalidateAll, hasPendingBindings
 * and executeBindings share only mDirtyFlags under the instance lock, and a rebind just clears it.
 */
package com.zallerix.haoke.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.zallerix.haoke.R;

/**
 * Holds the views of the set layout. The layout binds no variables.
 */
public class SetBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the mapBindings array; the root takes slot 0, so ids run
     * from 1 to 8.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.user_phone, 1);
        sViewsWithIds.put(R.id.set_edit_pass, 2);
        sViewsWithIds.put(R.id.set_safety, 3);
        sViewsWithIds.put(R.id.set_universal, 4);
        sViewsWithIds.put(R.id.set_opinion, 5);
        sViewsWithIds.put(R.id.set_clear, 6);
        sViewsWithIds.put(R.id.setwo, 7);
        sViewsWithIds.put(R.id.logo_out, 8);
    }

    @android.support.annotation.NonNull
    public final android.widget.TextView logoOut;
    @android.support.annotation.NonNull
    public final android.widget.TextView setClear;
    @android.support.annotation.NonNull
    public final android.widget.TextView setEditPass;
    @android.support.annotation.NonNull
    public final android.widget.TextView setOpinion;
    @android.support.annotation.NonNull
    public final android.widget.TextView setSafety;
    @android.support.annotation.NonNull
    public final android.widget.TextView setUniversal;
    @android.support.annotation.NonNull
    public final android.widget.TextView setwo;
    @android.support.annotation.NonNull
    public final android.widget.TextView userPhone;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SetBinding(@android.support.annotation.NonNull DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine is the highest slot, 8, plus one for slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // Every field is a TextView, so a different view type at any of these ids throws
        // ClassCastException.
        this.logoOut = ((android.widget.TextView) bindings[8]);
        this.setClear = ((android.widget.TextView) bindings[6]);
        this.setEditPass = ((android.widget.TextView) bindings[2]);
        this.setOpinion = ((android.widget.TextView) bindings[5]);
        this.setSafety = ((android.widget.TextView) bindings[3]);
        this.setUniversal = ((android.widget.TextView) bindings[4]);
        this.setwo = ((android.widget.TextView) bindings[7]);
        this.userPhone = ((android.widget.TextView) bindings[1]);
        this.mboundView0 = ((android.widget.LinearLayout) bindings[0]);
        // Done after mapBindings, which needs the layout tag to place the root at slot 0; once
        // cleared, binding this root again fails the tag check.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so DataBindingUtil can return it for that view.
        setRootTag(root);
        // Replaces the all-ones start value with the single bit and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The base class schedules executeBindings instead of running it inline, and the call is
        // made outside the lock.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        // No variables are declared, so the value is ignored and true is returned for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing under the lock pairs with invalidateAll, so an invalidation after this
            // point leaves the bit set.
            mDirtyFlags = 0;
        }
    }

    @android.support.annotation.NonNull
    public static SetBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static SetBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates set into root when attachToRoot is true, otherwise detached,
        // and returns its binding.
        return android.databinding.DataBindingUtil.<SetBinding>inflate(inflater, R.layout.set, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static SetBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static SetBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.set, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static SetBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static SetBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Fails for a null tag, a tag from another layout, or a root already bound.
        if (!"layout/set_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SetBinding(bindingComponent, view);
    }
}
