/*
 * Wraps the text layout, whose only view is a TextView root, in a data-binding object that can be
 * created through inflate or bind. bind checks the root's tag before the constructor maps the view
 * and marks the binding dirty. invalidateAll sets the dirty flag to 1 and requests a pass.
 * executeBindings clears the flag without touching the view, because there is nothing to bind.
 */
package com.zallerix.haoke.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.zallerix.haoke.R;

/**
 * Holds the views of the text layout. The layout binds no variables.
 */
public class TextBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no child view is captured; only the root is kept.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * The root TextView, taken from slot 0. It is private, so callers reach it only through the
     * root view of the binding.
     */
    @android.support.annotation.NonNull
    private final android.widget.TextView mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TextBinding(@android.support.annotation.NonNull DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Passes 0 observed fields, so onFieldChange has nothing to track.
        super(bindingComponent, root, 0);
        // With no id table and a count of 1, the array holds only the root at slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        // The layout root must be a TextView, or this cast throws.
        this.mboundView0 = ((android.widget.TextView) bindings[0]);
        // Removes the layout tag that bind matched before the binding is stored on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the binding pending until the first executeBindings call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Setting 1 is enough, because any nonzero flag means pending.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Requested outside the lock, so the scheduled pass can take the same lock without
        // contention.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true from construction until executeBindings has run at least once, and again
        // after every invalidateAll.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        // Every variable id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so every change is reported as not dirtying the binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the flag to 0, which ends the pending state.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @android.support.annotation.NonNull
    public static TextBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates to DataBindingUtil with the text layout id, honouring root and attachToRoot.
     */
    @android.support.annotation.NonNull
    public static TextBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<TextBinding>inflate(inflater, R.layout.text, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static TextBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent and does not attach, then reuses bind so the tag check still
     * applies.
     */
    @android.support.annotation.NonNull
    public static TextBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.text, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static TextBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static TextBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag written for the text layout. A view from any other layout
        // makes this throw a RuntimeException that names the tag it found.
        if (!"layout/text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TextBinding(bindingComponent, view);
    }
}
