/*
 * Binds the shopbuyorder layout's child views to public final fields and keeps the root in a
 * private one. A static table gives each child id a slot from 1 to 23; mapBindings fills a 24-slot
 * array from the tree, and the constructor reads each slot back with a cast. bind checks the
 * root's layout tag before constructing, the no-parent inflate goes through bind, and the
 * parent-aware inflate defers to DataBindingUtil. The layout has no variables, so invalidation,
 * the pending check and the binding pass reduce to setting, testing and clearing one flag word
 * under the instance lock.
 */
package com.zallerix.haoke.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zallerix.haoke.R;

public class ShopbuyorderBinding extends ViewDataBinding {
    
    /**
     * Null: nothing is included from other layouts, so mapBindings resolves no nested bindings.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Each child view id maps to its slot index; the root has no id entry and takes slot 0.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Indexes must be unique and lie in 1 to 23; for example R.id.shop_money maps to 6, which
        // the constructor reads into shopMoney.
        sViewsWithIds.put(R.id.shop_name, 1);
        sViewsWithIds.put(R.id.select_pay, 2);
        sViewsWithIds.put(R.id.shop_pay_name, 3);
        sViewsWithIds.put(R.id.pay_unit, 4);
        sViewsWithIds.put(R.id.price_name, 5);
        sViewsWithIds.put(R.id.shop_money, 6);
        sViewsWithIds.put(R.id.shop_card, 7);
        sViewsWithIds.put(R.id.shop_card_money, 8);
        sViewsWithIds.put(R.id.shop_recharge, 9);
        sViewsWithIds.put(R.id.shop_offset, 10);
        sViewsWithIds.put(R.id.select_deduction, 11);
        sViewsWithIds.put(R.id.shop_integral, 12);
        sViewsWithIds.put(R.id.shop_integral_discount, 13);
        sViewsWithIds.put(R.id.shop_integral_price, 14);
        sViewsWithIds.put(R.id.shop_integral_check, 15);
        sViewsWithIds.put(R.id.shop_offer, 16);
        sViewsWithIds.put(R.id.shopdetails_buy_offer_name, 17);
        sViewsWithIds.put(R.id.mall_payment_discount_view, 18);
        sViewsWithIds.put(R.id.mall_payment_discount, 19);
        sViewsWithIds.put(R.id.pay_obtain, 20);
        sViewsWithIds.put(R.id.shop_buy_order_price, 21);
        sViewsWithIds.put(R.id.shopdetails_recharege, 22);
        sViewsWithIds.put(R.id.shopdetails_buy, 23);
    }
    // views
    @NonNull
    public final com.zallerix.base.view.CustomTextView mallPaymentDiscount;
    @NonNull
    public final android.widget.LinearLayout mallPaymentDiscountView;
    /**
     * The root RelativeLayout from slot 0, kept private so only the child views are reachable from
     * outside.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final com.zallerix.base.view.CustomTextView payObtain;
    @NonNull
    public final com.zallerix.base.view.CustomTextView payUnit;
    @NonNull
    public final com.zallerix.base.view.CustomTextView priceName;
    @NonNull
    public final android.widget.LinearLayout selectDeduction;
    @NonNull
    public final android.widget.LinearLayout selectPay;
    @NonNull
    public final com.zallerix.base.view.CustomTextView shopBuyOrderPrice;
    @NonNull
    public final android.widget.LinearLayout shopCard;
    @NonNull
    public final com.zallerix.base.view.CustomTextView shopCardMoney;
    @NonNull
    public final com.zallerix.base.view.CustomTextView shopIntegral;
    @NonNull
    public final android.widget.ImageView shopIntegralCheck;
    @NonNull
    public final com.zallerix.base.view.CustomTextView shopIntegralDiscount;
    @NonNull
    public final com.zallerix.base.view.CustomTextView shopIntegralPrice;
    /**
     * Typed as ClearableEditText, while the shopbuycardorder binding types the same
     * R.id.shop_money as CustomTextView; code shared between the two layouts must not assume one
     * type.
     */
    @NonNull
    public final com.zallerix.base.view.ClearableEditText shopMoney;
    @NonNull
    public final com.zallerix.base.view.CustomTextView shopName;
    @NonNull
    public final android.widget.LinearLayout shopOffer;
    @NonNull
    public final android.widget.LinearLayout shopOffset;
    @NonNull
    public final com.zallerix.base.view.CustomTextView shopPayName;
    @NonNull
    public final com.zallerix.base.view.CustomTextView shopRecharge;
    @NonNull
    public final com.zallerix.base.view.CustomButton shopdetailsBuy;
    @NonNull
    public final com.zallerix.base.view.CustomTextView shopdetailsBuyOfferName;
    @NonNull
    public final com.zallerix.base.view.CustomButton shopdetailsRecharege;

    /**
     * Callers outside the factories must pass the root of a shopbuyorder tree, because the
     * constructor does not check the tag.
     */
    public ShopbuyorderBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Scans the view tree once; 24 equals the 23 table entries plus the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        // Fields are assigned in declaration order, not slot order, so slot 19 is read before slot
        // 18; a cast fails with ClassCastException if the view at a slot has another type.
        this.mallPaymentDiscount = (com.zallerix.base.view.CustomTextView) bindings[19];
        this.mallPaymentDiscountView = (android.widget.LinearLayout) bindings[18];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag after lookup, so a repeated bind on this view no longer passes the
        // tag check.
        this.mboundView0.setTag(null);
        this.payObtain = (com.zallerix.base.view.CustomTextView) bindings[20];
        this.payUnit = (com.zallerix.base.view.CustomTextView) bindings[4];
        this.priceName = (com.zallerix.base.view.CustomTextView) bindings[5];
        this.selectDeduction = (android.widget.LinearLayout) bindings[11];
        this.selectPay = (android.widget.LinearLayout) bindings[2];
        this.shopBuyOrderPrice = (com.zallerix.base.view.CustomTextView) bindings[21];
        this.shopCard = (android.widget.LinearLayout) bindings[7];
        this.shopCardMoney = (com.zallerix.base.view.CustomTextView) bindings[8];
        this.shopIntegral = (com.zallerix.base.view.CustomTextView) bindings[12];
        this.shopIntegralCheck = (android.widget.ImageView) bindings[15];
        this.shopIntegralDiscount = (com.zallerix.base.view.CustomTextView) bindings[13];
        this.shopIntegralPrice = (com.zallerix.base.view.CustomTextView) bindings[14];
        this.shopMoney = (com.zallerix.base.view.ClearableEditText) bindings[6];
        this.shopName = (com.zallerix.base.view.CustomTextView) bindings[1];
        this.shopOffer = (android.widget.LinearLayout) bindings[16];
        this.shopOffset = (android.widget.LinearLayout) bindings[10];
        this.shopPayName = (com.zallerix.base.view.CustomTextView) bindings[3];
        this.shopRecharge = (com.zallerix.base.view.CustomTextView) bindings[9];
        this.shopdetailsBuy = (com.zallerix.base.view.CustomButton) bindings[23];
        this.shopdetailsBuyOfferName = (com.zallerix.base.view.CustomTextView) bindings[17];
        this.shopdetailsRecharege = (com.zallerix.base.view.CustomButton) bindings[22];
        // Lets the base class attach this binding to the root view.
        setRootTag(root);
        // Sets the flag and requests a rebind, so a fresh binding starts pending.
        invalidateAll();
    }

    /**
     * Under the lock, replaces the flag word with 0x1, the single dirty bit; requestRebind runs
     * after the lock is released.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True whenever any flag bit is set; among the methods here, only executeBindings resets them.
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
     * Returns true for every id and value without storing the value, as this layout has no
     * variables.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    /**
     * No objects are observed, so every notification is reported as changing nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    /**
     * Takes the flags and zeroes them in one locked block, and no view is updated. The flag
     * field's initializer sets all bits, and the constructor's invalidateAll then leaves 0x1 until
     * this runs.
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
     * Attaches to root only when attachToRoot is true, using the default component.
     */
    @NonNull
    public static ShopbuyorderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflation of shopbuyorder and creation of the binding are handed to DataBindingUtil rather
     * than done here.
     */
    @NonNull
    public static ShopbuyorderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ShopbuyorderBinding>inflate(inflater, R.layout.shopbuyorder, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ShopbuyorderBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent, so the XML root's layout params are not kept, then passes the
     * view through bind.
     */
    @NonNull
    public static ShopbuyorderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.shopbuyorder, null, false), bindingComponent);
    }
    /**
     * Fills in the default component, which may be null.
     */
    @NonNull
    public static ShopbuyorderBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShopbuyorderBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Anything other than exactly "layout/shopbuyorder_0", a missing tag included, ends in a
        // RuntimeException naming the tag seen.
        if (!"layout/shopbuyorder_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShopbuyorderBinding(bindingComponent, view);
    }
}
