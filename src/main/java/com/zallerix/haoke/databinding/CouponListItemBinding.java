/*
 * Gives typed access to the price, content, time and claim views of one coupon list item. bind
 * checks the root tag "layout/coupon_list_item_0" and then builds the binding; the inflate
 * overloads either delegate to DataBindingUtil with the layout id or inflate without a parent and
 * call bind. In the constructor one mapBindings call fills a five-slot array. Only slot 0, the
 * root LinearLayout, is untagged afterwards, and invalidateAll then marks a rebind as pending. All
 * access to mDirtyFlags happens inside synchronized(this), so the three override methods see one
 * consistent value.
 */
package com.zallerix.haoke.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.zallerix.haoke.R;

public class CouponListItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 4 are listed here; slot 0 is the root container and is not looked up by id.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.coupon_price, 1);
        sViewsWithIds.put(R.id.coupon_content, 2);
        sViewsWithIds.put(R.id.coupon_time, 3);
        sViewsWithIds.put(R.id.coupon_item_claim, 4);
    }

    public CouponListItemBinding(@android.support.annotation.NonNull DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // A length of 5 covers slots 0 to 4; couponItemClaim at index 4 is the highest.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.couponContent = ((com.zallerix.base.view.CustomTextView) bindings[2]);
        this.couponItemClaim = ((com.zallerix.base.view.CustomButton) bindings[4]);
        this.couponPrice = ((com.zallerix.base.view.CustomTextView) bindings[1]);
        this.couponTime = ((com.zallerix.base.view.CustomTextView) bindings[3]);
        this.mboundView0 = ((android.widget.LinearLayout) bindings[0]);
        // Only the root slot has its tag cleared here, and setRootTag then attaches this binding
        // to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets the flags to 0x1, whatever they held before, including the all-ones value set
            // at field initialisation.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true after construction or any invalidateAll, and false once executeBindings
            // has zeroed the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        // Accepts every variableId by returning true, but nothing is stored because there are no
        // variable fields.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Because the switch has no case labels, onFieldChange returns false for every
        // localFieldId and never requests a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flag word is swapped to 0 under the lock, so two overlapping passes cannot both
            // see the same pending bit. Nothing is applied to the views afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    public final com.zallerix.base.view.CustomTextView couponContent;
    public final com.zallerix.base.view.CustomButton couponItemClaim;
    public final com.zallerix.base.view.CustomTextView couponPrice;
    public final com.zallerix.base.view.CustomTextView couponTime;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;

    @android.support.annotation.NonNull
    public static CouponListItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static CouponListItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // The layout id R.layout.coupon_list_item selects the binding class inside
        // DataBindingUtil; the cast assumes that class is this one.
        return (CouponListItemBinding) android.databinding.DataBindingUtil.<CouponListItemBinding>inflate(inflater, com.zallerix.haoke.R.layout.coupon_list_item, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static CouponListItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static CouponListItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent and attachToRoot false returns a detached view; its XML
        // layout parameters take effect only once a parent is given.
        return bind(inflater.inflate(com.zallerix.haoke.R.layout.coupon_list_item, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static CouponListItemBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static CouponListItemBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // The literal-first comparison means a missing tag yields the message "view tag isn't
        // correct on view:null" rather than a NullPointerException.
        if (!"layout/coupon_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CouponListItemBinding(bindingComponent, view);
    }
}
