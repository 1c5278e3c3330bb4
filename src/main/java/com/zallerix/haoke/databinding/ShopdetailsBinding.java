/*
 * Binds the views of the shopdetails layout to typed fields, among them a nested binding for an
 * included item layout. The static block maps each view id, and the include, to a slot in one
 * 30-entry array. The constructor fills that array with mapBindings and copies each slot into its
 * field. Invalidation, pending checks, lifecycle owner and binding passes all run on this binding
 * first and then on the nested item binding. The static inflate and bind methods all end in the
 * constructor, either directly or through DataBindingUtil, and bind rejects any root whose tag
 * doesn't match this layout.
 */
package com.zallerix.haoke.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallerix.base.databinding.ItemBinding;
import com.zallerix.base.view.CustomButton;
import com.zallerix.base.view.CustomImageView;
import com.zallerix.base.view.CustomTextView;
import com.zallerix.haoke.R;

/**
 * 类作用范围：shopdetails.xml（包含 item.xml）
 */
@SuppressWarnings("unused")
public class ShopdetailsBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appbarLayout;
    @NonNull
    public final LinearLayout collection;
    @NonNull
    public final CustomTextView collectionName;
    @NonNull
    public final ImageView collectionView;
    @NonNull
    public final LinearLayout mainLinearLayout;
    @NonNull
    private final CoordinatorLayout rootLayout;
    @NonNull
    private final LinearLayout contentLayout;
    /**
     * Nested binding for the included item layout, taken from slot 2 of the mapped array; most of
     * the lifecycle methods below forward to it.
     */
    @Nullable
    private final ItemBinding itemBinding;
    @NonNull
    public final NestedScrollView myMainScrollView;
    @NonNull
    public final CustomTextView popularity;
    @NonNull
    public final LinearLayout selectCity;
    @NonNull
    public final ImageView selectZan;
    @NonNull
    public final CustomTextView shopCommentName;
    @NonNull
    public final LinearLayout shopCommentSelect;
    @NonNull
    public final View shopCommentView;
    @NonNull
    public final RecyclerView shopOffRv;
    @NonNull
    public final CustomTextView shopOfferName;
    @NonNull
    public final LinearLayout shopOfferSelect;
    @NonNull
    public final View shopOfferView;
    @NonNull
    public final CustomTextView shopShopName;
    @NonNull
    public final LinearLayout shopShopSelect;
    @NonNull
    public final View shopShopView;
    @NonNull
    public final CustomButton shopdetailsBuy;
    @NonNull
    public final CustomTextView shopdetailsClass;
    @NonNull
    public final FrameLayout shopdetailsFrame;
    @NonNull
    public final ImageView shopdetailsLogo;
    @NonNull
    public final CustomTextView shopdetailsName;
    @NonNull
    public final CustomImageView shopdetailsPhone;
    @NonNull
    public final CustomTextView shopdetailsSite;
    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;

    /**
     * Describes the include: which tagged parent view holds it, which slot its binding goes in,
     * and which layout it inflates.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The size 30 covers slots 0 to 29: the root at 0, the tagged content layout at 1, the
        // include at 2, and the id-mapped views at 3 to 29.
        sIncludes = new IncludedLayouts(30);
        // Tells mapBindings that the view in slot 1 holds an include with tag "item", whose
        // binding goes into slot 2 and whose layout is R.layout.item.
        sIncludes.setIncludes(1, new String[]{"item"}, new int[]{2}, new int[]{R.layout.item});
        // Maps each view id to its slot, so mapBindings can place a view found by id at a fixed
        // index; the constructor's casts rely on these indices.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout, 3);
        sViewsWithIds.put(R.id.toolbar_layout, 4);
        sViewsWithIds.put(R.id.shopdetails_logo, 5);
        sViewsWithIds.put(R.id.shopdetails_name, 6);
        sViewsWithIds.put(R.id.shopdetails_class, 7);
        sViewsWithIds.put(R.id.collection, 8);
        sViewsWithIds.put(R.id.collection_view, 9);
        sViewsWithIds.put(R.id.collection_name, 10);
        sViewsWithIds.put(R.id.popularity, 11);
        sViewsWithIds.put(R.id.select_city, 12);
        sViewsWithIds.put(R.id.shopdetails_site, 13);
        sViewsWithIds.put(R.id.shopdetails_phone, 14);
        sViewsWithIds.put(R.id.shop_offer_select, 15);
        sViewsWithIds.put(R.id.shop_offer_name, 16);
        sViewsWithIds.put(R.id.shop_offer_view, 17);
        sViewsWithIds.put(R.id.shop_comment_select, 18);
        sViewsWithIds.put(R.id.shop_comment_name, 19);
        sViewsWithIds.put(R.id.shop_comment_view, 20);
        sViewsWithIds.put(R.id.shop_shop_select, 21);
        sViewsWithIds.put(R.id.shop_shop_name, 22);
        sViewsWithIds.put(R.id.shop_shop_view, 23);
        sViewsWithIds.put(R.id.shop_off_rv, 24);
        sViewsWithIds.put(R.id.myMainScrollView, 25);
        sViewsWithIds.put(R.id.mainLinearLayout, 26);
        sViewsWithIds.put(R.id.shopdetails_frame, 27);
        sViewsWithIds.put(R.id.select_zan, 28);
        sViewsWithIds.put(R.id.shopdetails_buy, 29);
    }


    public ShopdetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // Walks the view tree once, placing every tagged or id-mapped view, and the include's
        // binding, into an array whose indices match the static tables.
        Object[] bindings = mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds);
        this.appbarLayout = (AppBarLayout) bindings[3];
        this.collection = (LinearLayout) bindings[8];
        this.collectionName = (CustomTextView) bindings[10];
        this.collectionView = (ImageView) bindings[9];
        this.mainLinearLayout = (LinearLayout) bindings[26];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // The root and the content layout are found by tag rather than by id; their tags are
        // cleared once they have been mapped.
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.itemBinding = (ItemBinding) bindings[2];
        // Registers the item binding as a child of this one, so the framework links the two before
        // any forwarding call is made.
        setContainedBinding(this.itemBinding);
        this.myMainScrollView = (NestedScrollView) bindings[25];
        this.popularity = (CustomTextView) bindings[11];
        this.selectCity = (LinearLayout) bindings[12];
        this.selectZan = (ImageView) bindings[28];
        this.shopCommentName = (CustomTextView) bindings[19];
        this.shopCommentSelect = (LinearLayout) bindings[18];
        this.shopCommentView = (View) bindings[20];
        this.shopOffRv = (RecyclerView) bindings[24];
        this.shopOfferName = (CustomTextView) bindings[16];
        this.shopOfferSelect = (LinearLayout) bindings[15];
        this.shopOfferView = (View) bindings[17];
        this.shopShopName = (CustomTextView) bindings[22];
        this.shopShopSelect = (LinearLayout) bindings[21];
        this.shopShopView = (View) bindings[23];
        this.shopdetailsBuy = (CustomButton) bindings[29];
        this.shopdetailsClass = (CustomTextView) bindings[7];
        this.shopdetailsFrame = (FrameLayout) bindings[27];
        this.shopdetailsLogo = (ImageView) bindings[5];
        this.shopdetailsName = (CustomTextView) bindings[6];
        this.shopdetailsPhone = (CustomImageView) bindings[14];
        this.shopdetailsSite = (CustomTextView) bindings[13];
        this.toolbarLayout = (CollapsingToolbarLayout) bindings[4];
        // Stores this binding on the root view, so later lookups on that view can return this same
        // instance.
        setRootTag(root);
        // Marks this binding dirty and asks for the first binding pass, which also reaches the
        // item binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets a single dirty bit under the lock, so any value other than zero makes
            // hasPendingBindings report work to do.
            mDirtyFlags = 0x1L;
        }
        // Also invalidates the nested binding, so a full rebind reaches the included layout as
        // well.
        itemBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own flags under the same lock that invalidateAll and
        // executeBindings use, so it never sees a half-done reset.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout also counts, so a caller waiting for pending
        // bindings waits for the item binding as well.
        if (itemBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner, or null, to the nested binding, so both bindings share one
        // lifecycle.
        itemBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, so no field change ever triggers a rebind of this
        // binding.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as handled but stores nothing; this layout keeps no binding
        // variables of its own.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the dirty flags inside the lock, so an invalidation that arrives
        // during the pass sets them again rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the pending binding pass of the included item layout once this binding's own flags
        // are cleared.
        executeBindingsOn(itemBinding);
    }

    /**
     * Starts with all bits set, so the binding counts as pending before the constructor's
     * invalidateAll narrows the flags to one bit.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Inflates the layout with {@code root} as its parent, using the default {@link DataBindingComponent}.
     *
     * @param root The parent of the inflated view hierarchy, may be null.
     * @return The binding for the inflated layout.
     */
    @NonNull
    public static ShopdetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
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
    public static ShopdetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Going through DataBindingUtil lets the framework create the binding for the inflated
        // root and attach it to the parent when attachToRoot is true.
        return android.databinding.DataBindingUtil
                .inflate(inflater, R.layout.shopdetails, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates the layout without a parent, using the default {@link DataBindingComponent}.
     *
     * @param inflater The layout inflater used to inflate the view hierarchy.
     * @return The binding for the inflated layout.
     */
    @NonNull
    public static ShopdetailsBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static ShopdetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then hands the new root straight to bind, so
        // the tag check still applies.
        return bind(inflater.inflate(R.layout.shopdetails, null, false), bindingComponent);
    }

    /**
     * Binds a {@link ViewDataBinding} to an existing view hierarchy.
     *
     * @param view The root view this ViewDataBinding will bind to.
     * @return The binding for the given root view.
     */
    @NonNull
    public static ShopdetailsBinding bind(@NonNull View view) {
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
    public static ShopdetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The string literal comes first, so a null tag simply fails the check; for example, a
        // root tagged "layout/shopdetails_0" passes, while an untagged view or a view from another
        // layout throws.
        if (!"layout/shopdetails_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Builds a fresh binding for the view; the constructor maps the views and schedules the
        // first binding pass.
        return new ShopdetailsBinding(bindingComponent, view);
    }


}
