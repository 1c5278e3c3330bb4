/*
 * Binds seven id-bearing views of member_list to final public fields: a LinearLayout, two
 * TextViews, an ImageView, a SmartRefreshLayout, a RecyclerView and a plain View. The LinearLayout
 * root stays private, and no variables are bound. Views are resolved once, in the constructor,
 * through the static id-to-slot table, so the fields never change afterwards. The inflate
 * overloads reach the constructor either through the tag-checking bind or by handing off to
 * DataBindingUtil, and the dirty flag that invalidateAll sets is cleared by executeBindings under
 * the binding's lock.
 */
package com.zallerix.haoke.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.zallerix.haoke.R;

/**
 * Holds references to the views of the member_list layout (the member card hall).
 * The layout binds no variables.
 */
public class MemberListBinding extends ViewDataBinding {
    /**
     * No include tags, so mapBindings sees no nested layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers index the array from mapBindings. Slot 0 is the root, so the ids start at 1.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Seven ids take slots 1 to 7; the highest, 7, is why the constructor asks for eight
        // entries.
        sViewsWithIds.put(R.id.member_all, 1);
        sViewsWithIds.put(R.id.member_name, 2);
        sViewsWithIds.put(R.id.member_image, 3);
        sViewsWithIds.put(R.id.pull, 4);
        sViewsWithIds.put(R.id.member_rv, 5);
        sViewsWithIds.put(R.id.empty_item, 6);
        sViewsWithIds.put(R.id.show, 7);
    }

    public MemberListBinding(@android.support.annotation.NonNull DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Zero local fields means nothing observable is tracked, matching the empty onFieldChange.
        super(bindingComponent, root, 0);
        // 8 slots for indices 0 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // Each cast is checked at run time; if the layout changes a view's class, construction
        // fails with ClassCastException.
        this.emptyItem = ((android.widget.TextView) bindings[6]);
        this.memberAll = ((android.widget.LinearLayout) bindings[1]);
        this.memberImage = ((android.widget.ImageView) bindings[3]);
        this.memberName = ((android.widget.TextView) bindings[2]);
        this.memberRv = ((android.support.v7.widget.RecyclerView) bindings[5]);
        this.pull = ((com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[4]);
        // Typed as a plain View, so only View methods are available without a further cast.
        this.show = ((android.view.View) bindings[7]);
        this.mboundView0 = ((android.widget.LinearLayout) bindings[0]);
        // The tag is cleared once held, so a second bind on the root fails the tag check.
        this.mboundView0.setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the root later.
        setRootTag(root);
        // Comes last, after every field is set, so the rebind it requests starts from a fully
        // built binding.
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
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // After invalidateAll sets 0x1 this returns true; once executeBindings stores 0 it
                // returns false.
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
        // Always false here, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flag is read and cleared together under the lock, so a concurrent invalidateAll
            // is never lost between the two steps.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    @android.support.annotation.NonNull
    public final android.widget.TextView emptyItem;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout memberAll;
    @android.support.annotation.NonNull
    public final android.widget.ImageView memberImage;
    @android.support.annotation.NonNull
    public final android.widget.TextView memberName;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView memberRv;
    @android.support.annotation.NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout pull;
    @android.support.annotation.NonNull
    public final android.view.View show;
    /**
     * Held only so the constructor can clear the root's tag.
     */
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;

    @android.support.annotation.NonNull
    public static MemberListBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Fills in the default component from DataBindingUtil, which is null when none was
        // registered.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static MemberListBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // The parent supplies layout params for the root, and attachToRoot decides whether the
        // view is also added to it.
        return (MemberListBinding) android.databinding.DataBindingUtil.<MemberListBinding>inflate(inflater, com.zallerix.haoke.R.layout.member_list, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static MemberListBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static MemberListBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then calls bind, so this path does run the tag
        // check.
        return bind(inflater.inflate(com.zallerix.haoke.R.layout.member_list, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static MemberListBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static MemberListBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Rejects a null tag, a view from another layout, or a root already bound.
        if (!"layout/member_list_0".equals(view.getTag())) {
            // The exception is unchecked, so a wrong view fails at the call instead of yielding a
            // binding over the wrong layout.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MemberListBinding(bindingComponent, view);
    }
}
