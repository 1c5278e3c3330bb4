/*
 * Exposes the avatar, the name, sex and birthday text views, and their row containers of the user
 * layout as public fields for callers to fill and wire. An instance comes from inflate or bind.
 * bind rejects a root whose tag is not the user layout's, then the constructor collects the nine
 * views through mapBindings using the id-to-slot table. The dirty flag is set to 1 by
 * invalidateAll and cleared by executeBindings. No view content is written here, so callers set
 * every value themselves.
 */
package com.zallerix.haoke.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.zallerix.haoke.R;

/**
 * Holds the views of the user layout. The layout binds no variables.
 */
public class UserBinding extends ViewDataBinding {
    /**
     * Null, since the layout includes no nested layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The table fixes the slot of each id in the mapped array, with 0 reserved for the root.
        // The constructor reads each field from the same slot, so renumbering here must be
        // mirrored below.
        sViewsWithIds = new android.util.SparseIntArray();
        // The outer clickable-looking container gets slot 1; the avatar, name, sex and birthday
        // views follow at 2 to 8 in layout order.
        sViewsWithIds.put(R.id.user_select_user, 1);
        sViewsWithIds.put(R.id.avatar, 2);
        sViewsWithIds.put(R.id.name_liner, 3);
        sViewsWithIds.put(R.id.name, 4);
        sViewsWithIds.put(R.id.sex_liner, 5);
        sViewsWithIds.put(R.id.sex, 6);
        sViewsWithIds.put(R.id.birthday_liner, 7);
        sViewsWithIds.put(R.id.birthday, 8);
    }

    /**
     * Filled from slot 2.
     */
    @android.support.annotation.NonNull
    public final android.widget.ImageView avatar;
    @android.support.annotation.NonNull
    public final android.widget.TextView birthday;
    /**
     * Each row container sits at the odd slot before its text view: birthdayLiner at 7 and
     * birthday at 8.
     */
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout birthdayLiner;
    @android.support.annotation.NonNull
    public final android.widget.TextView name;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout nameLiner;
    @android.support.annotation.NonNull
    public final android.widget.TextView sex;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout sexLiner;
    /**
     * Filled from slot 1.
     */
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout userSelectUser;
    /**
     * The root layout from slot 0, kept private and only untagged by the constructor.
     */
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public UserBinding(@android.support.annotation.NonNull DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // No observed fields are declared, so the base class tracks nothing for this binding.
        super(bindingComponent, root, 0);
        // Nine slots hold the root plus the eight ids. For example, R.id.sex is put at 6, so
        // bindings[6] is the sex TextView.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // Assignments follow field order rather than slot order. Each field reads the slot its id
        // was given, so avatar reads 2 and birthday reads 8.
        this.avatar = ((android.widget.ImageView) bindings[2]);
        this.birthday = ((android.widget.TextView) bindings[8]);
        this.birthdayLiner = ((android.widget.LinearLayout) bindings[7]);
        this.name = ((android.widget.TextView) bindings[4]);
        this.nameLiner = ((android.widget.LinearLayout) bindings[3]);
        this.sex = ((android.widget.TextView) bindings[6]);
        this.sexLiner = ((android.widget.LinearLayout) bindings[5]);
        // The cast must match the layout; if user_select_user were not a LinearLayout,
        // construction would throw ClassCastException.
        this.userSelectUser = ((android.widget.LinearLayout) bindings[1]);
        this.mboundView0 = ((android.widget.LinearLayout) bindings[0]);
        // Drops the layout tag once mapping is done, before the binding itself is attached to the
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding pending and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is shared with hasPendingBindings and executeBindings, so all three read and
        // write it under this same lock.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero in both the initial all-bits state and after invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        // Always true, with nothing stored, because no variable exists to set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable is ever registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass has no views to update and only marks the binding clean.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @android.support.annotation.NonNull
    public static UserBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Uses DataBindingUtil so that root and attachToRoot decide layout parameters and attachment.
     */
    @android.support.annotation.NonNull
    public static UserBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<UserBinding>inflate(inflater, R.layout.user, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static UserBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so root layout attributes stay unresolved, and then hands off to
     * bind.
     */
    @android.support.annotation.NonNull
    public static UserBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.user, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static UserBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static UserBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not tagged with the user layout's tag, including an untagged one,
        // before construction begins.
        if (!"layout/user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserBinding(bindingComponent, view);
    }
}
