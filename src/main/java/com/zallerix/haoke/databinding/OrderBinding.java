/*
 * Binds the order layout, whose root LinearLayout includes an item layout and contains a
 * RelativeLayout, an emptyItem view, and the rv, pull and orderRv views. The constructor, reached
 * from inflate or bind, maps seven slots and registers the included ItemBinding as a child. With
 * no variables of its own, this binding mainly keeps the child in step, passing invalidation,
 * pending checks, lifecycle owner and execution on to mboundView0.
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

import com.zallerix.base.databinding.ItemBinding;
import com.zallerix.haoke.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Held as a plain View, so its concrete type is whatever the layout declares.
     */
    public final View emptyItem;
    @NonNull
    public final RecyclerView orderRv;
    @NonNull
    public final SmartRefreshLayout pull;
    @NonNull
    public final RecyclerView rv;
    /**
     * This is the binding of the item layout included directly in the root, not a view.
     */
    @Nullable
    private final ItemBinding mboundView0;
    @NonNull
    private final LinearLayout mboundView01;
    @NonNull
    private final RelativeLayout mboundView1;
    private long mDirtyFlags;

    static {
        // Seven slots are used; setIncludes places the include in the root (slot 0) and stores its
        // binding in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"item"}, new int[]{3}, new int[]{R.layout.item});
        sViewsWithIds = new SparseIntArray();
        // Views found by id are empty_item 2, rv 4, pull 5 and order_rv 6, while slot 1 holds the
        // RelativeLayout.
        sViewsWithIds.put(R.id.empty_item, 2);
        sViewsWithIds.put(R.id.rv, 4);
        sViewsWithIds.put(R.id.pull, 5);
        sViewsWithIds.put(R.id.order_rv, 6);
    }

    public OrderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local observable fields are registered, so changes inside the include do not mark
        // this binding dirty, though the child still runs through executeBindingsOn.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.emptyItem = (View) bindings[2];
        this.mboundView0 = (ItemBinding) bindings[3];
        // Making the ItemBinding a child means it is executed and invalidated with this one.
        this.setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        // The root and the RelativeLayout lose their lookup tags once they are mapped.
        this.mboundView01.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.orderRv = (RecyclerView) bindings[6];
        this.pull = (SmartRefreshLayout) bindings[5];
        this.rv = (RecyclerView) bindings[4];
        this.setRootTag(root);
        // Sets bit 1, invalidates the child and schedules the first pass.
        this.invalidateAll();
    }

    @NonNull
    public static OrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the order layout, attaches it to root only when attachToRoot is
        // true, and returns its binding.
        return DataBindingUtil.<OrderBinding>inflate(inflater, R.layout.order, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static OrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.order, null, false), bindingComponent);
    }

    @NonNull
    public static OrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OrderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag or any tag other than layout/order_0 throws, so bind only accepts the root of
        // this layout.
        if (!"layout/order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new OrderBinding(bindingComponent, view);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Invalidating the child makes sure the include's own views are refreshed on the pass this
        // schedules.
        this.mboundView0.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending state in the include makes this binding pending too.
        if (this.mboundView0.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables of its own, so any id is reported as handled and nothing is
        // kept.
        return true;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included layout is observed under the same owner.
        this.mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so there is nothing to dispatch.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Runs the include's pending bindings, since this layout has none of its own.
        executeBindingsOn(this.mboundView0);
    }
}
