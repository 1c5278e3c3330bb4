/*
 * Exposes the on_wo layout's three id-carrying views, versionNumber, setWo and setWo1, which sit
 * under a root LinearLayout. Any inflate or bind path ends in the constructor, which fills a
 * four-slot array through mapBindings and casts each slot. With no includes, variables or observed
 * fields, invalidation only sets one dirty bit, and executeBindings only clears it.
 */
package com.zallerix.haoke.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zallerix.base.view.CustomTextView;
import com.zallerix.haoke.R;

public class OnWoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout setWo;
    @NonNull
    public final LinearLayout setWo1;
    @NonNull
    public final CustomTextView versionNumber;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags;

    static {
        // With no included layouts, mapBindings gets null here and resolves views by id alone.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers, not field order, decide the casts: version_number is 1, set_wo 2 and
        // set_wo1 3, while slot 0 is the root.
        sViewsWithIds.put(R.id.version_number, 1);
        sViewsWithIds.put(R.id.set_wo, 2);
        sViewsWithIds.put(R.id.set_wo1, 3);
    }

    public OnWoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable local fields are registered for this binding.
        super(bindingComponent, root, 0);
        // Every bit is set until invalidateAll replaces the value with 1.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag served only for mapBindings and is cleared after lookup.
        this.mboundView0.setTag(null);
        this.setWo = (LinearLayout) bindings[2];
        this.setWo1 = (LinearLayout) bindings[3];
        this.versionNumber = (CustomTextView) bindings[1];
        // Keeps this binding reachable from the root view through DataBindingUtil.getBinding.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @NonNull
    public static OnWoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OnWoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<OnWoBinding>inflate(inflater, R.layout.on_wo, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static OnWoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OnWoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attach false, the caller has to place the returned root itself.
        return bind(inflater.inflate(R.layout.on_wo, null, false), bindingComponent);
    }

    @NonNull
    public static OnWoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OnWoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of on_wo carries layout/on_wo_0, so a child view or a view from another
        // layout throws rather than being cast wrongly.
        if (!"layout/on_wo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new OnWoBinding(bindingComponent, view);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // A single dirty bit is used, and requestRebind then schedules executeBindings.
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // The binding is pending exactly while that bit is set, since there is no child
            // binding to ask.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are defined, so every id is accepted and ignored.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing the flags is the whole pass, because no view here has a bound expression.
            this.mDirtyFlags = 0;
        }
    }
}
