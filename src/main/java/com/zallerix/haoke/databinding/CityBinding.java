/*
 * Holds typed references to the views of the city layout and refuses to wrap a view whose root tag
 * does not match that layout. The static inflate overloads either hand the layout id to
 * DataBindingUtil or inflate without a parent and pass the result to bind, which checks the tag
 * and then runs the constructor. The constructor resolves every view in one mapBindings pass and
 * then calls invalidateAll. invalidateAll, hasPendingBindings and executeBindings share the
 * mDirtyFlags word under the instance lock: it is non-zero while a rebind is pending and zero
 * after executeBindings runs.
 */
package com.zallerix.haoke.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.zallerix.haoke.R;

public class CityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout view id to its slot in the array that mapBindings returns. Slots 2 to 7
     * come from this table; slots 0 and 1 are absent from it and are filled without an id lookup.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.item, 2);
        sViewsWithIds.put(R.id.titlehome, 3);
        sViewsWithIds.put(R.id.name, 4);
        sViewsWithIds.put(R.id.bank, 5);
        sViewsWithIds.put(R.id.city_rv, 6);
        sViewsWithIds.put(R.id.contact_sidebar, 7);
    }

    public CityBinding(@android.support.annotation.NonNull DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 8 must exceed the highest slot used, 7, or reading bindings[7] for
        // contactSidebar would fall outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.bank = ((android.widget.LinearLayout) bindings[5]);
        this.cityRv = ((android.support.v7.widget.RecyclerView) bindings[6]);
        this.contactSidebar = ((com.zallerix.base.quicksidebar.QuickSideBarView) bindings[7]);
        this.item = ((android.view.View) bindings[2]);
        this.mboundView0 = ((android.widget.LinearLayout) bindings[0]);
        // The tags on slots 0 and 1 are cleared once those views are found, before setRootTag
        // attaches this binding to root.
        this.mboundView0.setTag(null);
        this.mboundView1 = ((android.widget.RelativeLayout) bindings[1]);
        this.mboundView1.setTag(null);
        this.name = ((com.zallerix.base.view.ClearableEditText) bindings[4]);
        this.titlehome = ((android.widget.RelativeLayout) bindings[3]);
        setRootTag(root);
        // Runs last, after every final field is assigned, so the rebind it requests never sees a
        // half-built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Collapses the all-ones starting value to the single bit 0x1. requestRebind is called
            // after the lock is released.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // For example, after the constructor's invalidateAll the flags are 0x1, so this
            // returns true; after executeBindings sets them to 0, it returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        // Returns true for any variableId and stores nothing, because the class holds no variable
        // fields.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no case labels, so every localFieldId reaches false and no observed field
        // change asks for a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and zeroed in one locked step, so an invalidateAll from another
            // thread either lands before the read or leaves 0x1 for the next pass. No view is
            // written after the copy.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    public final android.widget.LinearLayout bank;
    public final android.support.v7.widget.RecyclerView cityRv;
    public final com.zallerix.base.quicksidebar.QuickSideBarView contactSidebar;
    public final android.view.View item;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout mboundView1;
    @android.support.annotation.NonNull
    public final com.zallerix.base.view.ClearableEditText name;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout titlehome;

    @android.support.annotation.NonNull
    public static CityBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static CityBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil mapping R.layout.city to this class.
        return (CityBinding) android.databinding.DataBindingUtil.<CityBinding>inflate(inflater, com.zallerix.haoke.R.layout.city, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static CityBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static CityBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the root's XML layout parameters are not
        // applied until the caller adds the view to a parent.
        return bind(inflater.inflate(com.zallerix.haoke.R.layout.city, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static CityBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static CityBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Calling equals on the literal means a view with no tag does not throw
        // NullPointerException; it fails here with the message ending "view:null".
        if (!"layout/city_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CityBinding(bindingComponent, view);
    }
}
