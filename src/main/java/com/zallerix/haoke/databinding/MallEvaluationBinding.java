/*
 * Gives typed, final references to the four id-bearing views of the mall_evaluation layout and its
 * LinearLayout root, and no data expressions are evaluated. The parentless inflate overload and
 * both bind overloads pass through the tag-checking bind before reaching the constructor, while
 * the overloads taking a parent hand off to DataBindingUtil. The constructor fills the fields from
 * the id-to-slot table, tags the root with this binding and marks it dirty. A later rebind runs
 * executeBindings, which only clears that mark under the binding's lock.
 */
package com.zallerix.haoke.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.zallerix.haoke.R;

/**
 * Holds references to the views of the mall_evaluation layout (comment on an order).
 * The layout binds no variables.
 */
public class MallEvaluationBinding extends ViewDataBinding {
    /**
     * Null because the layout has no include tags, so mapBindings builds no nested bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers index the array from mapBindings. Slot 0 is the root, so the ids start at 1.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // The constructor's casts read the same slot numbers, so changing a slot here means
        // changing its cast as well.
        sViewsWithIds.put(R.id.evaluation_edit, 1);
        sViewsWithIds.put(R.id.flow, 2);
        sViewsWithIds.put(R.id.evaluation_rv, 3);
        sViewsWithIds.put(R.id.evaluation_pull, 4);
    }

    public MallEvaluationBinding(@android.support.annotation.NonNull DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The 0 is the number of observable local fields, which is why onFieldChange handles no
        // ids.
        super(bindingComponent, root, 0);
        // 5 slots for indices 0 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Each cast has to match the view class in the layout; a mismatch fails with
        // ClassCastException while the binding is being built.
        this.evaluationEdit = ((android.widget.EditText) bindings[1]);
        this.evaluationPull = ((android.widget.Button) bindings[4]);
        this.evaluationRv = ((android.support.v7.widget.RecyclerView) bindings[3]);
        this.flow = ((com.zallerix.haoke.view.MallFlowLayout) bindings[2]);
        this.mboundView0 = ((android.widget.LinearLayout) bindings[0]);
        // The tag is cleared once held, so a second bind on the root fails the tag check.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding can return it for that
        // view later.
        setRootTag(root);
        // The field initializer has already set every bit of mDirtyFlags, and this call narrows it
        // to 0x1, so hasPendingBindings reports true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit, since no variables or fields need separate tracking.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flag is a long, whose reads are not guaranteed atomic in Java, so it is read under
        // the same lock its writers take.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        // No variables are defined. The value is discarded and true is returned for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Swapping the flag to zero under the lock is the whole effect, because with no
        // expressions there is nothing else to recompute.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    @android.support.annotation.NonNull
    public final android.widget.EditText evaluationEdit;
    @android.support.annotation.NonNull
    public final android.widget.Button evaluationPull;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView evaluationRv;
    @android.support.annotation.NonNull
    public final com.zallerix.haoke.view.MallFlowLayout flow;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * The default component is whatever DataBindingUtil.setDefaultComponent registered, or null if
     * none was set.
     */
    @android.support.annotation.NonNull
    public static MallEvaluationBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static MallEvaluationBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // With a parent, its layout params apply to the inflated root, and attachToRoot true also
        // adds the view to that parent.
        return (MallEvaluationBinding) android.databinding.DataBindingUtil.<MallEvaluationBinding>inflate(inflater, com.zallerix.haoke.R.layout.mall_evaluation, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static MallEvaluationBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static MallEvaluationBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root gets no parent layout params, then routes through
        // bind so the tag check runs.
        return bind(inflater.inflate(com.zallerix.haoke.R.layout.mall_evaluation, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static MallEvaluationBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static MallEvaluationBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Rejects a null tag, a view from another layout, or a root already bound.
        if (!"layout/mall_evaluation_0".equals(view.getTag())) {
            // The message shows the tag that was found, which is null when the view was already
            // bound or never had a layout tag.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MallEvaluationBinding(bindingComponent, view);
    }
}
