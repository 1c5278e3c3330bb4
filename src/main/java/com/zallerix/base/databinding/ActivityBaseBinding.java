/*
 * Binds the activity_base layout. The constructor maps the inflated tree once into eleven view
 * slots, keeps the root LinearLayout private and exposes the other ten views as final fields.
 * inflate goes through DataBindingUtil, which ends up in the constructor, while bind wraps a view
 * that is already inflated after checking its layout tag. There are no variables or expressions,
 * so the dirty flag only records whether a binding pass is pending: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reports it.
 */
package com.zallerix.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallerix.base.R;

/**
 * Binds activity_base, the title bar and body shell of every BaseActivity. BaseActivity itself looks
 * the views up by id; this class exists for the mapper. No variables.
 */
public class ActivityBaseBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other bound layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout relTitleBar;
    @NonNull
    public final RelativeLayout titlehome;
    @NonNull
    public final RelativeLayout leftRelativeLayout;
    @NonNull
    public final ImageView leftIconTitle;
    @NonNull
    public final TextView middleText;
    @NonNull
    public final RelativeLayout rightRelativeLayout;
    @NonNull
    public final ImageView titleRightImageView;
    @NonNull
    public final TextView titleRightText;
    @NonNull
    public final View view;
    @NonNull
    public final FrameLayout body;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Nonzero means a binding pass is pending; the constructor starts it at -1 before
     * invalidateAll brings it to 1.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root; the views with ids take slots 1 to 10.
        sViewsWithIds.put(R.id.relTitleBar, 1);
        sViewsWithIds.put(R.id.titlehome, 2);
        sViewsWithIds.put(R.id.left_relative_layout, 3);
        sViewsWithIds.put(R.id.left_icon_title, 4);
        sViewsWithIds.put(R.id.middle_text, 5);
        sViewsWithIds.put(R.id.right_relative_layout, 6);
        sViewsWithIds.put(R.id.title_right_image_view, 7);
        sViewsWithIds.put(R.id.title_right_text, 8);
        sViewsWithIds.put(R.id.view, 9);
        sViewsWithIds.put(R.id.body, 10);
    }

    public ActivityBaseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // mapBindings walks the tree into an array of 11: the root in slot 0 and each view whose
        // id is in sViewsWithIds at its slot. The count must be one more than the highest slot,
        // here 10.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout tag from the root once mapping has used it, so a later bind on the same
        // view throws.
        this.mboundView0.setTag(null);
        this.relTitleBar = (RelativeLayout) bindings[1];
        this.titlehome = (RelativeLayout) bindings[2];
        this.leftRelativeLayout = (RelativeLayout) bindings[3];
        this.leftIconTitle = (ImageView) bindings[4];
        this.middleText = (TextView) bindings[5];
        this.rightRelativeLayout = (RelativeLayout) bindings[6];
        this.titleRightImageView = (ImageView) bindings[7];
        this.titleRightText = (TextView) bindings[8];
        this.view = (View) bindings[9];
        this.body = (FrameLayout) bindings[10];
        // Links this binding to the root, so DataBindingUtil.getBinding(root) finds this instance.
        this.setRootTag(root);
        // Moves mDirtyFlags from -1 to 1 and schedules a pass, so hasPendingBindings stays true
        // until the first executeBindings.
        this.invalidateAll();
    }

    @NonNull
    public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.<ActivityBaseBinding>inflate(inflater, R.layout.activity_base, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBaseBinding bind(@NonNull View view) {
        // The tag marks a root inflated from activity_base through data binding. A view of another
        // layout fails here, and so does a view whose tag an earlier binding has already cleared.
        if (!"layout/activity_base_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBaseBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so every id is refused and the caller gets false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions: clearing the flags is all there is to do.
            this.mDirtyFlags = 0;
        }
    }
}
