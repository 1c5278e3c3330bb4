package com.zallerix.haoke.databinding;

import android.databinding.DataBindingComponent;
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

/**
 * 类作用范围：shopcomment.xml
 */
@SuppressWarnings("unused")
public class ShopcommentBinding extends ViewDataBinding {

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final RelativeLayout contentLayout;
    public final View offerEmptyItem;
    @NonNull
    public final RecyclerView offerRv;
    @NonNull
    public final SmartRefreshLayout pull;
    @NonNull
    public final RecyclerView rv;

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The id table covers slots 2 to 5 only. Slot 0 is the root and slot 1 is the content
        // layout, which has no entry here. Every value must stay below the count 6 given to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.offer_empty_item, 2);
        sViewsWithIds.put(R.id.rv, 3);
        sViewsWithIds.put(R.id.pull, 4);
        sViewsWithIds.put(R.id.offer_rv, 5);
    }


    public ShopcommentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // There are six slots. rv is slot 3 and offerRv is slot 5, so each cast follows the table
        // rather than the field order.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tags left on the root and content layout. The root's tag is the one bind()
        // checked.
        this.rootLayout.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        // This is the only view here that may be null, so callers must check it before use.
        this.offerEmptyItem = (View) bindings[2];
        this.offerRv = (RecyclerView) bindings[5];
        this.pull = (SmartRefreshLayout) bindings[4];
        this.rv = (RecyclerView) bindings[3];
        setRootTag(root);
        // Must stay last. It replaces the all-ones start value of mDirtyFlags with 0x1 and
        // requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
            // Takes a snapshot and clears it under the lock that invalidateAll uses, so a reset
            // arriving after the clear is kept for the next pass.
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
    public static ShopcommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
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
    public static ShopcommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil
                .inflate(inflater, R.layout.shopcomment, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates the layout without a parent, using the default {@link DataBindingComponent}.
     *
     * @param inflater The layout inflater used to inflate the view hierarchy.
     * @return The binding for the inflated layout.
     */
    @NonNull
    public static ShopcommentBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static ShopcommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, so the root's layout_* attributes are
        // dropped. The ViewGroup overload keeps them.
        return bind(inflater.inflate(R.layout.shopcomment, null, false), bindingComponent);
    }

    /**
     * Binds a {@link ViewDataBinding} to an existing view hierarchy.
     *
     * @param view The root view this ViewDataBinding will bind to.
     * @return The binding for the given root view.
     */
    @NonNull
    public static ShopcommentBinding bind(@NonNull View view) {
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
    public static ShopcommentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Fails for any view not inflated from shopcomment, including one with a null tag; the
        // message then reads "null".
        if (!"layout/shopcomment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShopcommentBinding(bindingComponent, view);
    }


}
