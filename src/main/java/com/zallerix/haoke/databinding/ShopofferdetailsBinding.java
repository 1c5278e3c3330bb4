/*
 * Gives typed access to the views of an inflated shopofferdetails tree. Those views are a
 * ScrollBottomScrollView, an ItemWebView, three TextViews and a Button. The inflate overloads and
 * bind all lead to the constructor. The constructor maps the tree into seven slots, one for the
 * root and one for each of six views found by id, then assigns each field from its slot. The
 * rebind cycle of invalidateAll, hasPendingBindings and executeBindings only sets and clears one
 * dirty bit, because the layout binds no variables. Callers fill the views through the fields
 * themselves.
 */
package com.zallerix.haoke.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.zallerix.haoke.R;

/**
 * Holds the views of the shopofferdetails layout. The layout binds no variables.
 */
public class ShopofferdetailsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id is paired with a fixed slot from 1 to 6, and slot 0 is reserved for the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot numbers give the order in which these views are stored, not their order in the
        // layout.
        sViewsWithIds.put(R.id.scroll, 1);
        sViewsWithIds.put(R.id.item, 2);
        sViewsWithIds.put(R.id.protocols, 3);
        sViewsWithIds.put(R.id.time, 4);
        sViewsWithIds.put(R.id.notice, 5);
        // The highest slot, 6, is why the constructor asks for 7 slots.
        sViewsWithIds.put(R.id.delete_ok, 6);
    }

    @android.support.annotation.NonNull
    public final android.widget.Button deleteOk;
    @android.support.annotation.NonNull
    public final com.zallerix.base.view.ItemWebView item;
    @android.support.annotation.NonNull
    public final android.widget.TextView notice;
    @android.support.annotation.NonNull
    public final android.widget.TextView protocols;
    @android.support.annotation.NonNull
    public final com.zallerix.haoke.view.ScrollBottomScrollView scroll;
    @android.support.annotation.NonNull
    public final android.widget.TextView time;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ShopofferdetailsBinding(@android.support.annotation.NonNull DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // 0 observed local fields, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // A count of 7 covers slots 0 to 6. If an id is added with slot 7, this count has to grow
        // to 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // Fields are read by slot number, so their order here does not matter. deleteOk comes from
        // slot 6 and scroll from slot 1.
        this.deleteOk = ((android.widget.Button) bindings[6]);
        this.item = ((com.zallerix.base.view.ItemWebView) bindings[2]);
        this.notice = ((android.widget.TextView) bindings[5]);
        this.protocols = ((android.widget.TextView) bindings[3]);
        this.scroll = ((com.zallerix.haoke.view.ScrollBottomScrollView) bindings[1]);
        this.time = ((android.widget.TextView) bindings[4]);
        this.mboundView0 = ((android.widget.LinearLayout) bindings[0]);
        // Clears the root's layout tag, because bind only needed it for the check.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called once the fields are set, so the first rebind has nothing missing.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The only flag bit is 0x1, and it overwrites the all-ones initial value.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero from invalidateAll until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        // Any id is accepted and nothing is kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so every change is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are the only state a rebind touches.
            mDirtyFlags = 0;
        }
    }

    @android.support.annotation.NonNull
    public static ShopofferdetailsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ShopofferdetailsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns this binding, attaching to root only
        // when attachToRoot is true.
        return android.databinding.DataBindingUtil.<ShopofferdetailsBinding>inflate(inflater, R.layout.shopofferdetails, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static ShopofferdetailsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ShopofferdetailsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, then checked in bind.
        return bind(inflater.inflate(R.layout.shopofferdetails, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static ShopofferdetailsBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ShopofferdetailsBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Anything but this exact tag, null included, causes a RuntimeException that shows the tag
        // that was found.
        if (!"layout/shopofferdetails_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShopofferdetailsBinding(bindingComponent, view);
    }
}
