package com.zallerix.haoke.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zallerix.base.view.CustomButton;
import com.zallerix.base.view.CustomTextView;
import com.zallerix.haoke.R;

/**
 * 类作用范围：shopcardprotocol.xml
 */
@SuppressWarnings("unused")
public class ShopcardprotocolBinding extends ViewDataBinding {

    @NonNull
    public final CustomTextView notice;
    @NonNull
    public final CustomTextView protocols;
    @NonNull
    public final CustomButton shopCardOn;
    @NonNull
    public final CustomTextView time;
    @NonNull
    private final RelativeLayout rootLayout;

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Keys are view ids and values are slots in the array that mapBindings returns. Slot 0 is
        // the root, so the ids start at 1. Every value must stay below the count 5 passed in the
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.protocols, 1);
        sViewsWithIds.put(R.id.time, 2);
        sViewsWithIds.put(R.id.notice, 3);
        sViewsWithIds.put(R.id.shop_card_on, 4);
    }


    public ShopcardprotocolBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // There are five slots. Slot 0 is the root RelativeLayout and slots 1 to 4 are the views
        // in the table above, so each cast below must use the slot its id was given there.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind() checked before setRootTag stores this binding on the
        // root.
        this.rootLayout.setTag(null);
        this.notice = (CustomTextView) bindings[3];
        this.protocols = (CustomTextView) bindings[1];
        this.shopCardOn = (CustomButton) bindings[4];
        this.time = (CustomTextView) bindings[2];
        setRootTag(root);
        // Runs only after every field is assigned. It replaces the all-ones start value of
        // mDirtyFlags with 0x1 and asks for a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses the same lock as executeBindings, so a reset cannot be lost between reading and
            // clearing the flags.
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
            // Reads and clears in one locked step. An invalidateAll that lands after the clear
            // sets the flag again and schedules another pass.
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
    public static ShopcardprotocolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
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
    public static ShopcardprotocolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil
                .inflate(inflater, R.layout.shopcardprotocol, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates the layout without a parent, using the default {@link DataBindingComponent}.
     *
     * @param inflater The layout inflater used to inflate the view hierarchy.
     * @return The binding for the inflated layout.
     */
    @NonNull
    public static ShopcardprotocolBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static ShopcardprotocolBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The parent is null and attachToRoot is false, so the root element's layout_* attributes
        // are not applied. There is no parent to build layout params from.
        return bind(inflater.inflate(R.layout.shopcardprotocol, null, false), bindingComponent);
    }

    /**
     * Binds a {@link ViewDataBinding} to an existing view hierarchy.
     *
     * @param view The root view this ViewDataBinding will bind to.
     * @return The binding for the given root view.
     */
    @NonNull
    public static ShopcardprotocolBinding bind(@NonNull View view) {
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
    public static ShopcardprotocolBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag also fails this check, and the message then reads "null". Only a view
        // inflated from shopcardprotocol carries this exact tag.
        if (!"layout/shopcardprotocol_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShopcardprotocolBinding(bindingComponent, view);
    }


}
