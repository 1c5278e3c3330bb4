/*
 * Holds typed references to the views of the offercoupon layout and keeps its included
 * offer_empty_item binding in step with it. Every inflate overload and bind ends in the
 * constructor. There mapBindings walks the view tree into a nine-slot array, guided by sIncludes
 * and sViewsWithIds, and each slot is cast to its field. The layout has no variables, so a rebind
 * only clears dirty flags and passes invalidation, pending checks, lifecycle owner and execution
 * down to the child binding. After construction, mDirtyFlags is read and written only inside
 * synchronized (this) blocks.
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

import com.zallerix.base.view.CustomImageView;
import com.zallerix.base.view.CustomTextView;
import com.zallerix.haoke.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OffercouponBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final OfferEmptyItemBinding offerEmptyItem;
    @NonNull
    public final LinearLayout offerCouponAll;
    @NonNull
    public final CustomImageView offerCouponImage;
    @NonNull
    public final CustomTextView offerCouponName;
    @NonNull
    public final RecyclerView offerRv;
    @NonNull
    public final SmartRefreshLayout pull;
    @NonNull
    public final RelativeLayout show;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;
    private long mDirtyFlags;

    static {
        // Nine slots cover the root, the RelativeLayout holding the include, the included binding
        // and six views found by id. setIncludes says the include sits inside slot 1 and its
        // binding lands in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, new String[]{"offer_empty_item"}, new int[]{2}, new int[]{R.layout.offer_empty_item});
        // Views with an id but no binding expression are found by id. Each value is the slot
        // mapBindings fills; for example, offer_rv goes to slot 7, which the constructor casts to
        // offerRv.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.offer_coupon_all, 3);
        sViewsWithIds.put(R.id.offer_coupon_name, 4);
        sViewsWithIds.put(R.id.offer_coupon_image, 5);
        sViewsWithIds.put(R.id.pull, 6);
        sViewsWithIds.put(R.id.offer_rv, 7);
        sViewsWithIds.put(R.id.show, 8);
    }

    public OffercouponBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of local observable fields, and field 0 is the included binding
        // handled in onFieldChange.
        super(bindingComponent, root, 1);
        // Starts with every bit set; the invalidateAll at the end of the constructor overwrites it
        // with 2.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root and slot-1 views carried tags only so mapBindings could find them, and those
        // tags are cleared once they are mapped.
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.offerCouponAll = (LinearLayout) bindings[3];
        this.offerCouponImage = (CustomImageView) bindings[5];
        this.offerCouponName = (CustomTextView) bindings[4];
        this.offerEmptyItem = (OfferEmptyItemBinding) bindings[2];
        // Registers the included binding as a child, so it is rebound and invalidated along with
        // this binding.
        this.setContainedBinding(this.offerEmptyItem);
        this.offerRv = (RecyclerView) bindings[7];
        this.pull = (SmartRefreshLayout) bindings[6];
        this.show = (RelativeLayout) bindings[8];
        // Stores this binding on the root view so DataBindingUtil.getBinding can return it later.
        this.setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings.
        this.invalidateAll();
    }

    @NonNull
    public static OffercouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OffercouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates this binding for it; attachToRoot
        // decides whether the tree is added to root.
        return DataBindingUtil.<OffercouponBinding>inflate(inflater, R.layout.offercoupon, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static OffercouponBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OffercouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, then checked by bind.
        return bind(inflater.inflate(R.layout.offercoupon, null, false), bindingComponent);
    }

    @NonNull
    public static OffercouponBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OffercouponBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the layout root carries the tag layout/offercoupon_0. Any other view, or a null
        // tag, throws here before the constructor could cast slots to the wrong types.
        if (!"layout/offercoupon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new OffercouponBinding(bindingComponent, view);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full-invalidation bit, while bit 1 is set only by
            // onChangeOfferEmptyItem.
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
        // Pending work in the included binding counts as pending here, so a caller that flushes on
        // this result also flushes the child.
        if (this.offerEmptyItem.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout defines no variables, so any id is reported as handled and nothing is stored.
        return true;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included layout is observed under the same owner.
        this.offerEmptyItem.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included binding; any other id reports no change.
        switch (localFieldId) {
            case 0: {
                return this.onChangeOfferEmptyItem(((OfferEmptyItemBinding) object), fieldId);
            }
        }
        return false;
    }

    private boolean onChangeOfferEmptyItem(OfferEmptyItemBinding OfferEmptyItem, int fieldId) {
        // Only field id 0 from the child sets bit 1, which makes hasPendingBindings true.
        // Returning true asks for a rebind, and any other id returns false.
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
            // Flags are read and reset under the lock, so a change made after this point schedules
            // a new pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // With no expressions of its own, executing only flushes the included binding.
        executeBindingsOn(this.offerEmptyItem);
    }
}
