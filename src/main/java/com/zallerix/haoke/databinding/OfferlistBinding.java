/*
 * Wraps the offerlist layout: a root LinearLayout holding a RelativeLayout with an included
 * offer_empty_item, plus the rv, pull and offerRv views found by id. Creation through inflate or
 * bind ends in the constructor, which maps the tree into six slots and casts each one into its
 * field. With no variables or expressions, the binding only tracks dirty flags and passes
 * invalidation, pending checks, lifecycle owner and execution down to offerEmptyItem.
 */
package com.zallerix.haoke.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zallerix.haoke.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OfferlistBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final OfferEmptyItemBinding offerEmptyItem;
    @NonNull
    public final RecyclerView offerRv;
    @NonNull
    public final SmartRefreshLayout pull;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;
    private long mDirtyFlags;

    static {
        // Six slots: the root is 0, the RelativeLayout 1, the include 2, and three id-only views
        // fill 3 to 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[]{"offer_empty_item"}, new int[]{2}, new int[]{R.layout.offer_empty_item});
        sViewsWithIds = new SparseIntArray();
        // These values set the slot order, not the field order: rv is 3, pull 4 and offer_rv 5.
        sViewsWithIds.put(R.id.rv, 3);
        sViewsWithIds.put(R.id.pull, 4);
        sViewsWithIds.put(R.id.offer_rv, 5);
    }

    public OfferlistBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There is one observable local field, index 0, which onFieldChange routes to the included
        // binding.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Tying the child to this binding means its pending bindings run when this one executes.
        this.offerEmptyItem = (OfferEmptyItemBinding) bindings[2];
        this.setContainedBinding(this.offerEmptyItem);
        this.offerRv = (RecyclerView) bindings[5];
        this.pull = (SmartRefreshLayout) bindings[4];
        this.rv = (RecyclerView) bindings[3];
        this.setRootTag(root);
        // Replaces the initial -1 with the invalidation bit and schedules the first pass.
        this.invalidateAll();
    }

    @NonNull
    public static OfferlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OfferlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates offerlist, attaches the tree to root only if attachToRoot is
        // true, and returns the binding it creates.
        return DataBindingUtil.<OfferlistBinding>inflate(inflater, R.layout.offerlist, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static OfferlistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OfferlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent or attaching, then validated by bind.
        return bind(inflater.inflate(R.layout.offerlist, null, false), bindingComponent);
    }

    @NonNull
    public static OfferlistBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OfferlistBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's root tag, a null tag included, is rejected with
        // a RuntimeException that shows the tag it found.
        if (!"layout/offerlist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new OfferlistBinding(bindingComponent, view);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full rebind, and bit 1 comes only from onChangeOfferEmptyItem.
            this.mDirtyFlags = 2;
        }
        this.offerEmptyItem.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The child is asked only when this binding's own flags are clear.
        if (this.offerEmptyItem.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist here, so every id is accepted and ignored.
        return true;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so both are observed under one lifecycle.
        this.offerEmptyItem.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeOfferEmptyItem(((OfferEmptyItemBinding) object), fieldId);
            }
        }
        return false;
    }

    private boolean onChangeOfferEmptyItem(OfferEmptyItemBinding OfferEmptyItem, int fieldId) {
        // Field id 0 from the child sets bit 1 and returns true to request a rebind; any other id
        // returns false and changes nothing.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The reset happens under the lock, so flags set later schedule a fresh pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // All remaining work belongs to the included binding.
        executeBindingsOn(this.offerEmptyItem);
    }
}
