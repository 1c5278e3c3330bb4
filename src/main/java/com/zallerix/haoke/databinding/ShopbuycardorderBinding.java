/*
 * Exposes the views of the shopbuycardorder layout as final fields, resolved once when an instance
 * is built over an inflated tree. A static id table tells mapBindings which of 22 array slots each
 * view lands in, and the constructor reads the slots back with casts to the declared types. The
 * factories reach the constructor either through bind, which first checks the root's layout tag,
 * or through DataBindingUtil. With no layout variables, the rebind methods only set, test and
 * clear one dirty flag, all under the instance's own lock.
 */
package com.zallerix.haoke.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zallerix.haoke.R;

public class ShopbuycardorderBinding extends ViewDataBinding {
    
    /**
     * No included layouts exist here, so the include table stays null.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids, values are slot indexes from 1 to 21; slot 0 is kept for the root and so
     * has no entry.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // An id absent from this table gets no slot, so a view needs an entry here before the
        // constructor can read it; for instance R.id.pay_obtain maps to 17, and the constructor
        // casts bindings[17] into payObtain.
        sViewsWithIds.put(R.id.shop_name, 1);
        sViewsWithIds.put(R.id.select_pay, 2);
        sViewsWithIds.put(R.id.select_pay_name, 3);
        sViewsWithIds.put(R.id.shop_pay_name, 4);
        sViewsWithIds.put(R.id.pay_unit, 5);
        sViewsWithIds.put(R.id.select_shop_money, 6);
        sViewsWithIds.put(R.id.shop_money, 7);
        sViewsWithIds.put(R.id.shop_card, 8);
        sViewsWithIds.put(R.id.shop_card_money, 9);
        sViewsWithIds.put(R.id.shop_recharge, 10);
        sViewsWithIds.put(R.id.shop_offset, 11);
        sViewsWithIds.put(R.id.shop_integral, 12);
        sViewsWithIds.put(R.id.shop_integral_check, 13);
        sViewsWithIds.put(R.id.shop_offer, 14);
        sViewsWithIds.put(R.id.shopdetails_buy_offer_name, 15);
        sViewsWithIds.put(R.id.shop_buy_card_view, 16);
        sViewsWithIds.put(R.id.pay_obtain, 17);
        sViewsWithIds.put(R.id.shop_buy_order_price, 18);
        sViewsWithIds.put(R.id.shop_buy_order_sprice, 19);
        sViewsWithIds.put(R.id.shopdetails_recharege, 20);
        sViewsWithIds.put(R.id.shopdetails_buy, 21);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Set once from slot 17 and never reassigned, like every view field here.
     */
    @NonNull
    public final com.zallerix.base.view.CustomTextView payObtain;
    @NonNull
    public final com.zallerix.base.view.CustomTextView payUnit;
    @NonNull
    public final android.widget.LinearLayout selectPay;
    @NonNull
    public final com.zallerix.base.view.CustomTextView selectPayName;
    @NonNull
    public final android.widget.LinearLayout selectShopMoney;
    @NonNull
    public final android.widget.LinearLayout shopBuyCardView;
    @NonNull
    public final com.zallerix.base.view.CustomTextView shopBuyOrderPrice;
    @NonNull
    public final com.zallerix.base.view.CustomTextView shopBuyOrderSprice;
    @NonNull
    public final android.widget.LinearLayout shopCard;
    @NonNull
    public final com.zallerix.base.view.CustomTextView shopCardMoney;
    @NonNull
    public final com.zallerix.base.view.CustomTextView shopIntegral;
    @NonNull
    public final android.widget.ImageView shopIntegralCheck;
    /**
     * Typed as CustomTextView from slot 7, while the shopbuyorder binding types the same
     * R.id.shop_money as ClearableEditText, so code shared between the two layouts must not assume
     * one type.
     */
    @NonNull
    public final com.zallerix.base.view.CustomTextView shopMoney;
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
    /**
     * Read from slot 21, the highest index in the table.
     */
    @NonNull
    public final com.zallerix.base.view.CustomButton shopdetailsBuy;
    @NonNull
    public final com.zallerix.base.view.CustomTextView shopdetailsBuyOfferName;
    @NonNull
    public final com.zallerix.base.view.CustomButton shopdetailsRecharege;

    /**
     * The root must come from the shopbuycardorder layout, since the slot casts assume its view
     * types; the constructor itself does not check the tag.
     */
    public ShopbuycardorderBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 22 is one more than the largest index in the table, leaving room for the root at 0;
        // adding a view to the table means raising this count as well.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Drops the layout tag once the root has been resolved, so a later bind on this same view
        // fails its tag check and throws.
        this.mboundView0.setTag(null);
        this.payObtain = (com.zallerix.base.view.CustomTextView) bindings[17];
        this.payUnit = (com.zallerix.base.view.CustomTextView) bindings[5];
        this.selectPay = (android.widget.LinearLayout) bindings[2];
        this.selectPayName = (com.zallerix.base.view.CustomTextView) bindings[3];
        this.selectShopMoney = (android.widget.LinearLayout) bindings[6];
        this.shopBuyCardView = (android.widget.LinearLayout) bindings[16];
        this.shopBuyOrderPrice = (com.zallerix.base.view.CustomTextView) bindings[18];
        this.shopBuyOrderSprice = (com.zallerix.base.view.CustomTextView) bindings[19];
        this.shopCard = (android.widget.LinearLayout) bindings[8];
        this.shopCardMoney = (com.zallerix.base.view.CustomTextView) bindings[9];
        this.shopIntegral = (com.zallerix.base.view.CustomTextView) bindings[12];
        this.shopIntegralCheck = (android.widget.ImageView) bindings[13];
        this.shopMoney = (com.zallerix.base.view.CustomTextView) bindings[7];
        this.shopName = (com.zallerix.base.view.CustomTextView) bindings[1];
        this.shopOffer = (android.widget.LinearLayout) bindings[14];
        this.shopOffset = (android.widget.LinearLayout) bindings[11];
        this.shopPayName = (com.zallerix.base.view.CustomTextView) bindings[4];
        this.shopRecharge = (com.zallerix.base.view.CustomTextView) bindings[10];
        this.shopdetailsBuy = (com.zallerix.base.view.CustomButton) bindings[21];
        this.shopdetailsBuyOfferName = (com.zallerix.base.view.CustomTextView) bindings[15];
        this.shopdetailsRecharege = (com.zallerix.base.view.CustomButton) bindings[20];
        // Registers the binding on the root view through the base class.
        setRootTag(root);
        // Starts with a rebind pending, so hasPendingBindings reports true until the first pass
        // runs.
        invalidateAll();
    }

    /**
     * Sets the single flag bit 0x1, overwriting any other bits, and then asks the base class to
     * schedule executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flag word under the same lock that invalidateAll and executeBindings take, so it
     * sees a whole old or new value.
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
     * Ignores both arguments and answers true for any id; nothing is stored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    /**
     * Nothing observable is bound, so no field change leads to a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    /**
     * Copies the flags into a local and resets them to 0 in one locked step, and does nothing
     * else. Before the constructor's invalidateAll, the flag field holds all 64 bits set by its
     * initializer.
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
     * Fills in DataBindingUtil's default component and delegates to the four-argument form.
     */
    @NonNull
    public static ShopbuycardorderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShopbuycardorderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ShopbuycardorderBinding>inflate(inflater, R.layout.shopbuycardorder, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ShopbuycardorderBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates shopbuycardorder with a null parent and attachToRoot false, so the root's XML
     * layout params are dropped, then checks and wraps the view through bind.
     */
    @NonNull
    public static ShopbuycardorderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.shopbuycardorder, null, false), bindingComponent);
    }
    /**
     * Uses the default component, which may be null, and defers to the two-argument bind.
     */
    @NonNull
    public static ShopbuycardorderBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShopbuycardorderBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the exact tag string "layout/shopbuycardorder_0" passes; any other tag, null
        // included, raises a RuntimeException that shows the tag found.
        if (!"layout/shopbuycardorder_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShopbuycardorderBinding(bindingComponent, view);
    }
}
