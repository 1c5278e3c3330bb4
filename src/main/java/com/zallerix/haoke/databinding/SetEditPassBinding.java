/*
 * Wraps an inflated set_edit_pass view tree and exposes its three EditText views and its Button as
 * public final fields, so callers need no view lookups. The bind overloads check the root's tag
 * and then call the constructor. The inflate overloads either inflate and bind directly, or hand
 * the work to DataBindingUtil. One dirty-flag word, guarded by synchronizing on the binding,
 * records whether a rebind is pending. There are no expressions, so executing bindings only clears
 * that word.
 */
package com.zallerix.haoke.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.zallerix.haoke.R;

/**
 * Holds the views of the set_edit_pass layout. The layout binds no variables.
 */
public class SetEditPassBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 holds the layout
     * root, so the ids here start at 1.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.oldpassword, 1);
        sViewsWithIds.put(R.id.password, 2);
        sViewsWithIds.put(R.id.confirm_password, 3);
        sViewsWithIds.put(R.id.edit_pass_ok, 4);
    }

    @android.support.annotation.NonNull
    public final android.widget.EditText confirmPassword;
    @android.support.annotation.NonNull
    public final android.widget.Button editPassOk;
    @android.support.annotation.NonNull
    public final android.widget.EditText oldpassword;
    @android.support.annotation.NonNull
    public final android.widget.EditText password;
    /**
     * The layout's root LinearLayout, held privately so the constructor can clear its tag.
     */
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * super gets 0 because this layout registers no observable fields.
     */
    public SetEditPassBinding(@android.support.annotation.NonNull DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // A size of 5 covers the root at index 0 plus the four id slots 1 to 4. For example, the
        // view with id confirm_password lands in bindings[3], which is cast to EditText below; if
        // that view's type changes in the layout, the cast throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.confirmPassword = ((android.widget.EditText) bindings[3]);
        this.editPassOk = ((android.widget.Button) bindings[4]);
        this.oldpassword = ((android.widget.EditText) bindings[1]);
        this.password = ((android.widget.EditText) bindings[2]);
        this.mboundView0 = ((android.widget.LinearLayout) bindings[0]);
        // Clears the root's marker tag once mapping has used it. setRootTag then ties this binding
        // to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts out dirty with a rebind scheduled, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    /**
     * Sets the flag word to 1 under the lock, replacing the all-ones start value, then asks the
     * base class to schedule a rebind pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set, that is, from construction or invalidateAll until
     * executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any variable id, stores nothing and reports success, since the layout declares no
     * variables.
     */
    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        return true;
    }

    /**
     * Returning false tells the base class that no field change needs a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Has nothing to evaluate, so it only resets the flags to 0 under the same lock that
     * invalidateAll uses.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @android.support.annotation.NonNull
    public static SetEditPassBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes the layout id, the caller's parent and the attach flag to DataBindingUtil, which
     * inflates and binds.
     */
    @android.support.annotation.NonNull
    public static SetEditPassBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<SetEditPassBinding>inflate(inflater, R.layout.set_edit_pass, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static SetEditPassBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static SetEditPassBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then runs the tag check in bind on the
        // new root.
        return bind(inflater.inflate(R.layout.set_edit_pass, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static SetEditPassBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static SetEditPassBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly the tag layout/set_edit_pass_0. A missing tag also fails,
        // because equals on null returns false, and the message then shows null.
        if (!"layout/set_edit_pass_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SetEditPassBinding(bindingComponent, view);
    }
}
