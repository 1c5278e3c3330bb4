/*
 * Gives typed access to the eleven identified views of the search layout, among them an EditText,
 * a TagFlowLayout, two LinearLayout sections and a RecyclerView, under a LinearLayout root.
 * inflate and bind both reach the constructor, which walks the tree once into twelve slots, casts
 * each slot into its field and requests a first rebind. No values are bound, so invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear mDirtyFlags under the instance
 * lock.
 */
package com.zallerix.haoke.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.zallerix.haoke.R;

/**
 * Holds the views of the search layout. The layout binds no variables.
 */
public class SearchBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to a slot in the mapBindings array, with the root fixed at slot 0 and the
     * eleven ids at 1 to 11.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.relTitleBar, 1);
        sViewsWithIds.put(R.id.titlehome, 2);
        sViewsWithIds.put(R.id.bank, 3);
        sViewsWithIds.put(R.id.name, 4);
        sViewsWithIds.put(R.id.history, 5);
        sViewsWithIds.put(R.id.clear, 6);
        sViewsWithIds.put(R.id.flow, 7);
        sViewsWithIds.put(R.id.likename, 8);
        sViewsWithIds.put(R.id.likeliner, 9);
        sViewsWithIds.put(R.id.shop_rv, 10);
        sViewsWithIds.put(R.id.empty_item, 11);
    }

    @android.support.annotation.NonNull
    public final android.widget.TextView bank;
    @android.support.annotation.NonNull
    public final android.widget.TextView clear;
    @android.support.annotation.NonNull
    public final android.widget.TextView emptyItem;
    @android.support.annotation.NonNull
    public final com.zallerix.base.view.flowlayout.TagFlowLayout flow;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout history;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout likeliner;
    @android.support.annotation.NonNull
    public final android.widget.TextView likename;
    @android.support.annotation.NonNull
    public final android.widget.EditText name;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout relTitleBar;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView shopRv;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout titlehome;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SearchBinding(@android.support.annotation.NonNull DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Twelve is the highest slot, 11, plus one for the zero index; a new slot 12 would need a
        // count of 13.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.bank = ((android.widget.TextView) bindings[3]);
        this.clear = ((android.widget.TextView) bindings[6]);
        this.emptyItem = ((android.widget.TextView) bindings[11]);
        // The flow cast needs the layout to hold that exact custom view class at R.id.flow, or
        // ClassCastException is thrown.
        this.flow = ((com.zallerix.base.view.flowlayout.TagFlowLayout) bindings[7]);
        this.history = ((android.widget.LinearLayout) bindings[5]);
        this.likeliner = ((android.widget.LinearLayout) bindings[9]);
        this.likename = ((android.widget.TextView) bindings[8]);
        this.name = ((android.widget.EditText) bindings[4]);
        this.relTitleBar = ((android.widget.RelativeLayout) bindings[1]);
        this.shopRv = ((android.support.v7.widget.RecyclerView) bindings[10]);
        this.titlehome = ((android.widget.RelativeLayout) bindings[2]);
        this.mboundView0 = ((android.widget.LinearLayout) bindings[0]);
        // Clearing the root tag after mapBindings has used it makes a second bind on this view
        // fail the tag check.
        this.mboundView0.setTag(null);
        // Records this binding on the root view for later lookup through DataBindingUtil.
        setRootTag(root);
        // The field initializer has already run, so this replaces all ones with 0x1 and schedules
        // the first rebind.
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
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        // No variables exist, so the value is discarded and true comes back for every id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared under the same lock as invalidateAll, so a later invalidation is not lost.
            mDirtyFlags = 0;
        }
    }

    @android.support.annotation.NonNull
    public static SearchBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static SearchBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates search, attaching it to root only when attachToRoot is true,
        // and returns its binding.
        return android.databinding.DataBindingUtil.<SearchBinding>inflate(inflater, R.layout.search, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static SearchBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static SearchBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then validates the tag in bind.
        return bind(inflater.inflate(R.layout.search, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static SearchBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static SearchBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Fails on a null tag, a tag from another layout, or a root already bound, since its tag
        // was cleared.
        if (!"layout/search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchBinding(bindingComponent, view);
    }
}
