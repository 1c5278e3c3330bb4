package com.zallerix.haoke.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zallerix.base.view.ClearableEditText;
import com.zallerix.base.view.CustomButton;
import com.zallerix.base.view.CustomTextView;
import com.zallerix.haoke.R;

/**
 * 类作用范围：shopofferclaim.xml
 */
@SuppressWarnings("unused")
public class ShopofferclaimBinding extends ViewDataBinding {

    @NonNull
    public final CustomTextView card;
    @NonNull
    public final LinearLayout cardliner;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final CustomButton shopOfferClaim;
    @NonNull
    public final ClearableEditText shopOfferName;
    @NonNull
    public final CustomTextView shopOfferPhone;

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 5 are keyed by view id, and slot 0 is the root LinearLayout. Every value must
        // stay below the count 6 given to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardliner, 1);
        sViewsWithIds.put(R.id.card, 2);
        sViewsWithIds.put(R.id.shop_offer_name, 3);
        sViewsWithIds.put(R.id.shop_offer_phone, 4);
        sViewsWithIds.put(R.id.shop_offer_claim, 5);
    }


    public ShopofferclaimBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // cardliner is slot 1 and card is slot 2. The casts below follow these slots, not the
        // field order.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.card = (CustomTextView) bindings[2];
        this.cardliner = (LinearLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that bind() checked before setRootTag stores this binding on the
        // root.
        this.rootLayout.setTag(null);
        this.shopOfferClaim = (CustomButton) bindings[5];
        this.shopOfferName = (ClearableEditText) bindings[3];
        this.shopOfferPhone = (CustomTextView) bindings[4];
        setRootTag(root);
        // Must stay last. It replaces the all-ones start value of mDirtyFlags with 0x1 and
        // requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses the same lock as executeBindings, so a reset made while flags are being read
            // and cleared is not lost.
            mDirtyFlags = 0x1L;
        }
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears in one locked step. A later invalidateAll sets the flag again and
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Every bit is set here until the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Inflates the layout with {@code root} as its parent, using the default {@link DataBindingComponent}.
     *
     * @param root The parent of the inflated view hierarchy, may be null.
     * @return The binding for the inflated layout.
     */
    @NonNull
    public static ShopofferclaimBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout with {@code root} as its parent.
     *
     * @param root The parent of the inflated view hierarchy, may be null.
     * @param bindingComponent the {@link DataBindingComponent} this instance will extend.
     * @return The binding for the inflated layout.
     */
    @NonNull
    public static ShopofferclaimBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil
                .inflate(inflater, R.layout.shopofferclaim, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates the layout without a parent, using the default {@link DataBindingComponent}.
     *
     * @param inflater The layout inflater used to inflate the view hierarchy.
     * @return The binding for the inflated layout.
     */
    @NonNull
    public static ShopofferclaimBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout without a parent.
     *
     * @param inflater The layout inflater used to inflate the view hierarchy.
     * @param bindingComponent the {@link DataBindingComponent} this instance will extend.
     * @return The binding for the inflated layout.
     */
    @NonNull
    public static ShopofferclaimBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, so the root's layout_* attributes are
        // dropped. The ViewGroup overload keeps them.
        return bind(inflater.inflate(R.layout.shopofferclaim, null, false), bindingComponent);
    }

    /**
     * Binds a {@link ViewDataBinding} to an existing view hierarchy.
     *
     * @param view The root view this ViewDataBinding will bind to.
     * @return The binding for the given root view.
     */
    @NonNull
    public static ShopofferclaimBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a {@link ViewDataBinding} to an existing view hierarchy.
     *
     * @param view The root view this ViewDataBinding will bind to.
     * @param bindingComponent the {@link DataBindingComponent} this instance will extend.
     * @return The binding for the given root view.
     */
    @NonNull
    public static ShopofferclaimBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Fails for any view not inflated from shopofferclaim, including one with a null tag; the
        // message then reads "null".
        if (!"layout/shopofferclaim_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShopofferclaimBinding(bindingComponent, view);
    }


}
