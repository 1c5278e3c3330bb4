/*
 * Wraps the contacts layout and gives typed access to its list and empty-state views, matched by
 * id. bind accepts a view only when its root tag names this layout, and every inflate overload
 * ends in DataBindingUtil or in bind. The constructor looks up all four views in one mapBindings
 * pass, clears the container tags, attaches itself to the root and calls invalidateAll. The dirty
 * flags are set to 0x1 by invalidateAll, read by hasPendingBindings and cleared by
 * executeBindings, each under the instance lock.
 */
package com.zallerix.haoke.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.zallerix.haoke.R;

public class ContactsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only ids for slots 2 and 3 are listed; slots 0 and 1 are the two containers, which are found
     * without this table.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.empty, 2);
        sViewsWithIds.put(R.id.contacts_rv, 3);
    }

    public ContactsBinding(@android.support.annotation.NonNull DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // The array length is 4 because the highest slot read is 3, for contactsRv.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.contactsRv = ((android.support.v7.widget.RecyclerView) bindings[3]);
        this.empty = ((android.view.View) bindings[2]);
        this.mboundView0 = ((android.widget.LinearLayout) bindings[0]);
        this.mboundView0.setTag(null);
        this.mboundView1 = ((android.widget.RelativeLayout) bindings[1]);
        // Both container tags are cleared before setRootTag, so only the root carries this binding
        // afterwards.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces whatever flags are set with the single bit 0x1. requestRebind runs outside
            // the lock, so the lock is not held while the rebind is scheduled.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true from construction until executeBindings zeroes the flags. Any later
            // invalidateAll makes it true again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        // Returns true for every id without keeping the value; no variable fields exist here.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty, so any localFieldId returns false and no field change triggers a
        // rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags in one locked step keeps a concurrent invalidateAll
            // from being lost between the read and the reset.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public final android.support.v7.widget.RecyclerView contactsRv;
    public final android.view.View empty;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout mboundView1;

    @android.support.annotation.NonNull
    public static ContactsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ContactsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks this class from R.layout.contacts; the cast depends on that
        // mapping.
        return (ContactsBinding) android.databinding.DataBindingUtil.<ContactsBinding>inflate(inflater, com.zallerix.haoke.R.layout.contacts, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static ContactsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ContactsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent, so the caller must attach the returned root
        // itself.
        return bind(inflater.inflate(com.zallerix.haoke.R.layout.contacts, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static ContactsBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ContactsBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // The literal-first equals tolerates a null tag. Any mismatch, including null, throws a
        // RuntimeException that quotes the tag it found.
        if (!"layout/contacts_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContactsBinding(bindingComponent, view);
    }
}
