/*
 * Binds the usereditphone layout, exposing its ClearableEditText and CustomButton as typed fields
 * found in one walk of the view tree. Construction maps the tree, tags the root with this binding
 * and marks it dirty. There are no variables, so executeBindings only resets that flag. Every
 * factory ends in bind or DataBindingUtil, and bind rejects views not tagged as this layout's
 * root.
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

import com.zallerix.base.view.ClearableEditText;
import com.zallerix.base.view.CustomButton;
import com.zallerix.haoke.R;

public class UsereditphoneBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 of the mapped array is the root LinearLayout, so the two ids take slots 1 and 2.
        sViewsWithIds.put(R.id.phone, 1);
        sViewsWithIds.put(R.id.user_phone_on, 2);
    }

    // views
    @NonNull
    public final ClearableEditText phone;
    @NonNull
    public final CustomButton userPhoneOn;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * All bits stay set until invalidateAll in the constructor sets the value to 1.
     */
    private long mDirtyFlags = -1L;

    public UsereditphoneBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root, phone and userPhoneOn.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Frees the root's plain tag after mapping, so a later bind on this same view fails the
        // tag check.
        this.rootLayout.setTag(null);
        this.phone = (ClearableEditText) bindings[1];
        this.userPhoneOn = (CustomButton) bindings[2];
        // Links the binding to its root view so it can be retrieved from that view.
        setRootTag(root);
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
            // Returns true from construction until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable is accepted and dropped; this binding keeps none.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Resets the flag under the lock. Nothing is bound, so this is the whole pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static UsereditphoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UsereditphoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<UsereditphoneBinding>inflate(inflater, R.layout.usereditphone, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static UsereditphoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UsereditphoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the view is detached and its root layout params are not
        // applied against any container.
        return bind(inflater.inflate(R.layout.usereditphone, null, false), bindingComponent);
    }

    @NonNull
    public static UsereditphoneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UsereditphoneBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view lacking this layout tag, such as another layout's root, makes bind throw.
        if (!"layout/usereditphone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UsereditphoneBinding(bindingComponent, view);
    }
}
