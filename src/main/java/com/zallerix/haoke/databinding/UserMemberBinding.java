/*
 * Gives typed references to the eleven id-bearing views of the user_member layout, found in one
 * walk of the view tree when the binding is built. The constructor maps the tree, tags the root
 * with this binding and marks it dirty. With no variables or observed fields, executeBindings only
 * clears that flag. Every static entry point ends in the constructor, and bind first checks that
 * the view is the root of this layout.
 */
package com.zallerix.haoke.databinding;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallerix.base.view.CustomTextView;
import com.zallerix.haoke.R;

public class UserMemberBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the mapBindings array. Slot 0 is the root, so the ids fill
     * slots 1 to 11; for example, R.id.user_grade goes to slot 8 and becomes userGrade.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relTitleBar, 1);
        sViewsWithIds.put(R.id.titlehome, 2);
        sViewsWithIds.put(R.id.back, 3);
        sViewsWithIds.put(R.id.middle_text, 4);
        sViewsWithIds.put(R.id.imageView, 5);
        sViewsWithIds.put(R.id.user_exp_liner, 6);
        sViewsWithIds.put(R.id.user_exp, 7);
        sViewsWithIds.put(R.id.user_grade, 8);
        sViewsWithIds.put(R.id.seekbar, 9);
        sViewsWithIds.put(R.id.seekbar_name, 10);
        sViewsWithIds.put(R.id.user_member_rv, 11);
    }

    // views
    @NonNull
    public final RelativeLayout back;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView middleText;
    @NonNull
    public final RelativeLayout relTitleBar;
    @NonNull
    public final LinearLayout seekbar;
    @NonNull
    public final LinearLayout seekbarName;
    @NonNull
    public final RelativeLayout titlehome;
    @NonNull
    public final CustomTextView userExp;
    @NonNull
    public final LinearLayout userExpLiner;
    @NonNull
    public final CustomTextView userGrade;
    @NonNull
    public final RecyclerView userMemberRv;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts with all bits set, and the constructor's invalidateAll narrows it to 1. Any nonzero
     * value means a rebind is pending.
     */
    private long mDirtyFlags = -1L;

    public UserMemberBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Twelve slots hold the root plus eleven ids. The count must exceed every index in
        // sViewsWithIds, since each index is used as a position in this array.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.back = (RelativeLayout) bindings[3];
        this.imageView = (ImageView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings read from the root, leaving the plain view tag
        // free. As a result, calling bind again on this same view fails its tag check.
        this.rootLayout.setTag(null);
        this.middleText = (TextView) bindings[4];
        this.relTitleBar = (RelativeLayout) bindings[1];
        this.seekbar = (LinearLayout) bindings[9];
        this.seekbarName = (LinearLayout) bindings[10];
        this.titlehome = (RelativeLayout) bindings[2];
        this.userExp = (CustomTextView) bindings[7];
        this.userExpLiner = (LinearLayout) bindings[6];
        this.userGrade = (CustomTextView) bindings[8];
        this.userMemberRv = (RecyclerView) bindings[11];
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first executeBindings pass; hasPendingBindings stays true until that pass
        // runs.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and value without storing them; the class holds no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never reports a change, because the super call registered zero observed fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Swaps the flags to zero under the lock. With no expressions to apply, nothing else
            // runs.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static UserMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil
            .getDefaultComponent());
    }

    @NonNull
    public static UserMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<UserMemberBinding>inflate(inflater, R.layout.user_member, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static UserMemberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout params are not resolved against a
        // container and the view is not attached.
        return bind(inflater.inflate(R.layout.user_member, null, false), bindingComponent);
    }

    @NonNull
    public static UserMemberBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserMemberBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of a freshly inflated user_member view carries this tag. Any other tag, such as
        // another layout's, makes bind throw.
        if (!"layout/user_member_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserMemberBinding(bindingComponent, view);
    }
}
