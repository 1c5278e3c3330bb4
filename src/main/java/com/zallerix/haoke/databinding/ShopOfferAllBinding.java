/*
 * Binds an inflated shop_offer_all view tree. It gives typed access to a SmartRefreshLayout, a
 * RecyclerView and the binding of an included offer_empty_item layout. The constructor maps the
 * tree into four slots: the root in slot 0, the include in slot 1, pull in slot 2 and offer_rv in
 * slot 3. It also registers the included binding as contained. Every lifecycle call is passed on
 * to that child, so invalidating, checking for pending work, executing and setting the lifecycle
 * owner act on both bindings together. Two dirty bits are kept: 0x1 for a change reported by the
 * include and 0x2 for a full invalidation.
 */
package com.zallerix.haoke.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.zallerix.haoke.R;

/**
 * Holds the views of the shop_offer_all layout. The layout binds no variables.
 */
public class ShopOfferAllBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Sized 4 to match the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Inside the root (slot 0), the include tagged offer_empty_item is bound with layout
        // offer_empty_item and stored in slot 1.
        sIncludes.setIncludes(0, new String[]{"offer_empty_item"}, new int[]{1}, new int[]{R.layout.offer_empty_item});
        sViewsWithIds = new android.util.SparseIntArray();
        // These slots, 2 and 3, follow the include's slot 1 and must stay below 4.
        sViewsWithIds.put(R.id.pull, 2);
        sViewsWithIds.put(R.id.offer_rv, 3);
    }

    @android.support.annotation.NonNull
    public final OfferEmptyItemBinding offerEmptyItem;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView offerRv;
    @android.support.annotation.NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout pull;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ShopOfferAllBinding(@android.support.annotation.NonNull DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The 1 declares one observed local field, the included binding, which is the field that
        // onFieldChange numbers as 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.offerEmptyItem = ((OfferEmptyItemBinding) bindings[1]);
        // Makes this binding the container of the include, so the include's rebind requests go
        // through this binding.
        setContainedBinding(this.offerEmptyItem);
        this.offerRv = ((android.support.v7.widget.RecyclerView) bindings[3]);
        this.pull = ((com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[2]);
        this.mboundView0 = ((android.widget.LinearLayout) bindings[0]);
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-invalidation bit and sits above bit 0x1, which a change in the
            // include sets.
            mDirtyFlags = 0x2L;
        }
        // The include is invalidated as well, so its own views are rebound on the next pass.
        offerEmptyItem.invalidateAll();
        // Requested after both sets of flags are raised, so one scheduled pass covers both.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending only in the include still counts. For example, flags 0 with a dirty include
        // returns true.
        if (offerEmptyItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        // Nothing is stored, and any id returns true.
        return true;
    }

    @Override
    public void setLifecycleOwner(@android.support.annotation.Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the include so both bindings follow one lifecycle.
        offerEmptyItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change reported by an included binding only marks it dirty.
        if (fieldId == 0 && localFieldId < 1) {
            synchronized (this) {
                // localFieldId 0 sets bit 1L << 0 = 0x1, which is separate from the 0x2 set by
                // invalidateAll.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings after this binding's flags are reset, since this
        // layout has nothing of its own to bind.
        executeBindingsOn(offerEmptyItem);
    }

    @android.support.annotation.NonNull
    public static ShopOfferAllBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ShopOfferAllBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, builds the include's binding along with it, and
        // attaches to root only if asked.
        return android.databinding.DataBindingUtil.<ShopOfferAllBinding>inflate(inflater, R.layout.shop_offer_all, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static ShopOfferAllBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ShopOfferAllBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Inflated detached, then checked and constructed by bind.
        return bind(inflater.inflate(R.layout.shop_offer_all, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static ShopOfferAllBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ShopOfferAllBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // The root tag must equal this string exactly; otherwise a RuntimeException names the tag
        // that was found.
        if (!"layout/shop_offer_all_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShopOfferAllBinding(bindingComponent, view);
    }
}
