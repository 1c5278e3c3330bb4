/*
 * Gives typed access to the six views of the login layout that have ids, plus its root
 * LinearLayout. The static inflate and bind methods first check the root's tag. The constructor
 * then calls mapBindings, which walks the view tree once and stores each view at the slot given in
 * sViewsWithIds. Dirty flags are kept so the base class's rebind cycle works, but executeBindings
 * only clears them because nothing is bound.
 */
package com.zallerix.haoke.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.zallerix.haoke.R;

/**
 * Holds references to the views of the login layout (log in with phone and password).
 * The layout binds no variables.
 */
public class LoginBinding extends ViewDataBinding {
    /**
     * There are no included layouts, so mapBindings has no include tags to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers index the array from mapBindings. Slot 0 is the root, so the ids start at 1.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // The constructor reads these same slot numbers, so the map and the array reads must
        // change together.
        sViewsWithIds.put(R.id.phone, 1);
        sViewsWithIds.put(R.id.pass_word, 2);
        sViewsWithIds.put(R.id.login_on, 3);
        sViewsWithIds.put(R.id.registered_out, 4);
        sViewsWithIds.put(R.id.pass, 5);
        sViewsWithIds.put(R.id.wxlogin, 6);
    }

    public LoginBinding(@android.support.annotation.NonNull DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The third argument is the number of observable fields this binding listens to. It is
        // zero here, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0);
        // 7 slots for indices 0 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // Each cast assumes the view type used in the layout. A view of another class under one of
        // these ids throws ClassCastException here.
        this.loginOn = ((android.widget.Button) bindings[3]);
        this.pass = ((android.widget.TextView) bindings[5]);
        this.passWord = ((android.widget.EditText) bindings[2]);
        this.phone = ((android.widget.EditText) bindings[1]);
        this.registeredOut = ((android.widget.TextView) bindings[4]);
        this.wxlogin = ((android.widget.LinearLayout) bindings[6]);
        this.mboundView0 = ((android.widget.LinearLayout) bindings[0]);
        // The tag is cleared once held, so a second bind on the root fails the tag check.
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root, which lets DataBindingUtil find it from the
        // view later.
        setRootTag(root);
        // This is called last, after every field is assigned, so the rebind it schedules sees a
        // complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit, since no variables or fields need separate tracking.
            mDirtyFlags = 0x1L;
        }
        // The rebind is requested outside the lock, so scheduling does not happen while this
        // binding's monitor is held.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags are read under the same lock that invalidateAll and executeBindings use to
        // write them.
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
        // Returning false tells the base class that no rebind is needed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step makes hasPendingBindings return false
        // after a rebind. No bound expression is applied.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    @android.support.annotation.NonNull
    public final android.widget.Button loginOn;
    @android.support.annotation.NonNull
    public final android.widget.TextView pass;
    @android.support.annotation.NonNull
    public final android.widget.EditText passWord;
    @android.support.annotation.NonNull
    public final android.widget.EditText phone;
    @android.support.annotation.NonNull
    public final android.widget.TextView registeredOut;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout wxlogin;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;

    @android.support.annotation.NonNull
    public static LoginBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static LoginBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the login layout and returns the binding it creates for it. The
        // cast assumes that binding is a LoginBinding.
        return (LoginBinding) android.databinding.DataBindingUtil.<LoginBinding>inflate(inflater, com.zallerix.haoke.R.layout.login, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static LoginBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        // This uses the default component registered with DataBindingUtil.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static LoginBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent and not attached, then passed to bind, which
        // checks the root tag.
        return bind(inflater.inflate(com.zallerix.haoke.R.layout.login, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static LoginBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static LoginBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Rejects a null tag, a view from another layout, or a root already bound.
        if (!"layout/login_0".equals(view.getTag())) {
            // The message includes the tag that was found, which helps tell a wrong layout from a
            // missing tag.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // A binding is built only after the tag check passes.
        return new LoginBinding(bindingComponent, view);
    }
}
