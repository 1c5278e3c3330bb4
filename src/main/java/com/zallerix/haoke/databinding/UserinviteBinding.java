/*
 * Binds the userinvite layout: a root LinearLayout, a RelativeLayout, a SmartRefreshLayout, three
 * LinearLayouts, a CustomTextView, a RecyclerView and a plain View. One walk of the view tree
 * fills a nine-slot array, which the constructor casts into fields. The constructor then tags the
 * root with this binding and marks it dirty. With no variables, executeBindings only resets the
 * dirty flag, and the static factories all end in the constructor after a tag check.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zallerix.base.view.CustomTextView;
import com.zallerix.haoke.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserinviteBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids start at slot 2 because slot 0 is the root and slot 1 is the RelativeLayout. Neither
        // of these is in this table, so mapBindings finds both by their tags.
        sViewsWithIds.put(R.id.empty_item, 2);
        sViewsWithIds.put(R.id.pull, 3);
        sViewsWithIds.put(R.id.wx, 4);
        sViewsWithIds.put(R.id.wp, 5);
        sViewsWithIds.put(R.id.qq, 6);
        sViewsWithIds.put(R.id.userinvite_integral, 7);
        sViewsWithIds.put(R.id.userinvite_rv, 8);
    }

    // views
    @Nullable
    public final View emptyItem;
    @NonNull
    public final SmartRefreshLayout pull;
    @NonNull
    public final LinearLayout qq;
    @NonNull
    public final CustomTextView userinviteIntegral;
    @NonNull
    public final RecyclerView userinviteRv;
    @NonNull
    public final LinearLayout wp;
    @NonNull
    public final LinearLayout wx;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final RelativeLayout childLayout;
    /**
     * A nonzero value means a rebind is pending; invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public UserinviteBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root, the RelativeLayout, and the seven ids at slots 2 to 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // Slot 2 is cast only to View, so any view type in the layout fits this field.
        this.emptyItem = (View) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.childLayout = (RelativeLayout) bindings[1];
        // Both tag-found views have their tags cleared once mapped. The tags are then free for
        // other use, and a later bind on the root fails its check.
        this.childLayout.setTag(null);
        this.pull = (SmartRefreshLayout) bindings[3];
        this.qq = (LinearLayout) bindings[6];
        this.userinviteIntegral = (CustomTextView) bindings[7];
        this.userinviteRv = (RecyclerView) bindings[8];
        this.wp = (LinearLayout) bindings[5];
        this.wx = (LinearLayout) bindings[4];
        // Stores this binding on the root view so it can be looked up later.
        setRootTag(root);
        // Makes sure one bind pass is scheduled after construction.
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
        // Accepts and ignores any variable; none is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields were registered, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears the flags in one locked step; nothing else is bound.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static UserinviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserinviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<UserinviteBinding>inflate(inflater, R.layout.userinvite, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static UserinviteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserinviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent to resolve the root's layout params against.
        return bind(inflater.inflate(R.layout.userinvite, null, false), bindingComponent);
    }

    @NonNull
    public static UserinviteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserinviteBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the view carries the userinvite root tag, which the constructor clears on
        // success.
        if (!"layout/userinvite_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserinviteBinding(bindingComponent, view);
    }
}
