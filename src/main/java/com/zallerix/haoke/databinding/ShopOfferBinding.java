/*
 * Gives typed access to the views of one inflated shop_offer layout tree. A static table pairs
 * each layout id with a slot in the array that mapBindings fills, and the constructor copies those
 * slots into final fields. The inflate and bind factories are the ways in: bind checks the root's
 * layout tag before constructing, and the parent-aware inflate hands the work to DataBindingUtil.
 * The layout has no variables or expressions, so the rebind cycle only sets, tests and clears a
 * dirty flag, guarded by the instance's lock.
 */
package com.zallerix.haoke.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zallerix.haoke.R;

public class ShopOfferBinding extends ViewDataBinding {
    
    /**
     * Null because the layout includes no other layouts, so mapBindings has no nested bindings to
     * resolve.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its index in the bindings array; index 0 has no entry because the
     * constructor reads the root from it.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Indexes 1 to 16 must each appear once and stay below the 17 passed to mapBindings; for
        // example R.id.card maps to 4, so the constructor reads the card view from bindings[4].
        sViewsWithIds.put(R.id.shop_nooffer, 1);
        sViewsWithIds.put(R.id.shop_offer, 2);
        sViewsWithIds.put(R.id.cardliner, 3);
        sViewsWithIds.put(R.id.card, 4);
        sViewsWithIds.put(R.id.select_offer, 5);
        sViewsWithIds.put(R.id.shop_offer_claim, 6);
        sViewsWithIds.put(R.id.shop_offer_claim_view, 7);
        sViewsWithIds.put(R.id.coupon_liner, 8);
        sViewsWithIds.put(R.id.coupon_total, 9);
        sViewsWithIds.put(R.id.coupon_rv, 10);
        sViewsWithIds.put(R.id.shop_view, 11);
        sViewsWithIds.put(R.id.content, 12);
        sViewsWithIds.put(R.id.comment_view, 13);
        sViewsWithIds.put(R.id.comment_tatol, 14);
        sViewsWithIds.put(R.id.comment_tatol_view, 15);
        sViewsWithIds.put(R.id.comment_rv, 16);
    }
    // views
    @NonNull
    public final com.zallerix.base.view.CustomTextView card;
    @NonNull
    public final android.widget.LinearLayout cardliner;
    @NonNull
    public final android.support.v7.widget.RecyclerView commentRv;
    @NonNull
    public final com.zallerix.base.view.CustomTextView commentTatol;
    @NonNull
    public final android.widget.ImageView commentTatolView;
    @NonNull
    public final android.widget.LinearLayout commentView;
    @NonNull
    public final com.zallerix.haoke.shop.X5WebView content;
    @NonNull
    public final android.widget.LinearLayout couponLiner;
    @NonNull
    public final android.support.v7.widget.RecyclerView couponRv;
    @NonNull
    public final com.zallerix.base.view.CustomTextView couponTotal;
    /**
     * Root of the layout, taken from slot 0 rather than through the id table.
     */
    @NonNull
    public final android.widget.LinearLayout offerView;
    @NonNull
    public final android.widget.LinearLayout selectOffer;
    @NonNull
    public final android.widget.LinearLayout shopNooffer;
    @NonNull
    public final android.widget.RelativeLayout shopOffer;
    @NonNull
    public final com.zallerix.base.view.CustomTextView shopOfferClaim;
    @NonNull
    public final android.widget.ImageView shopOfferClaimView;
    @NonNull
    public final android.widget.LinearLayout shopView;

    public ShopOfferBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the tree under root once and returns 17 slots, one per indexed view plus the root;
        // each cast below throws ClassCastException if its slot holds a view of another type.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.card = (com.zallerix.base.view.CustomTextView) bindings[4];
        this.cardliner = (android.widget.LinearLayout) bindings[3];
        this.commentRv = (android.support.v7.widget.RecyclerView) bindings[16];
        this.commentTatol = (com.zallerix.base.view.CustomTextView) bindings[14];
        this.commentTatolView = (android.widget.ImageView) bindings[15];
        this.commentView = (android.widget.LinearLayout) bindings[13];
        this.content = (com.zallerix.haoke.shop.X5WebView) bindings[12];
        this.couponLiner = (android.widget.LinearLayout) bindings[8];
        this.couponRv = (android.support.v7.widget.RecyclerView) bindings[10];
        this.couponTotal = (com.zallerix.base.view.CustomTextView) bindings[9];
        this.offerView = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag once the root has been resolved; after this, getTag no longer
        // matches, so calling bind on the same view again throws.
        this.offerView.setTag(null);
        this.selectOffer = (android.widget.LinearLayout) bindings[5];
        this.shopNooffer = (android.widget.LinearLayout) bindings[1];
        this.shopOffer = (android.widget.RelativeLayout) bindings[2];
        this.shopOfferClaim = (com.zallerix.base.view.CustomTextView) bindings[6];
        this.shopOfferClaimView = (android.widget.ImageView) bindings[7];
        this.shopView = (android.widget.LinearLayout) bindings[11];
        setRootTag(root);
        // Leaves the new binding dirty with a rebind scheduled, so the first executeBindings runs
        // without any caller asking.
        invalidateAll();
    }

    /**
     * Replaces the whole flag word with bit 0, the only flag this layout has, under the lock
     * shared with hasPendingBindings and executeBindings; requestRebind then schedules the pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings clears the flags, and again after each
     * invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any variable id and value and reports true without storing anything, since the
     * layout declares no variables.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    /**
     * No observable fields are registered, so every change report is answered with false and
     * triggers no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    /**
     * Takes and zeroes the flags under the lock; with no expressions to apply, turning
     * hasPendingBindings false is its only effect. The flag field below starts with all 64 bits
     * set, and the constructor's invalidateAll narrows it to 0x1.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Fills in the library's default component; the view joins root only when attachToRoot is
     * true.
     */
    @NonNull
    public static ShopOfferBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShopOfferBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ShopOfferBinding>inflate(inflater, R.layout.shop_offer, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ShopOfferBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so the root's layout params from the XML are not applied, then
     * routes the view through bind and its tag check.
     */
    @NonNull
    public static ShopOfferBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.shop_offer, null, false), bindingComponent);
    }
    @NonNull
    public static ShopOfferBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws RuntimeException unless the view's tag is exactly "layout/shop_offer_0"; a view with
     * no tag fails too, and the message then ends in "null".
     */
    @NonNull
    public static ShopOfferBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/shop_offer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShopOfferBinding(bindingComponent, view);
    }
}
