/*
 * Gives typed access to the opinion_success layout's image view and four text views inside a root
 * LinearLayout. The constructor, reached through inflate or bind, runs mapBindings over the view
 * tree into six slots guided by sViewsWithIds and assigns each field from its slot. The binding
 * has no variables or included layouts, so its only state is one dirty bit, set by invalidateAll
 * and cleared by executeBindings.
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

import com.zallerix.base.view.CustomImageView;
import com.zallerix.base.view.CustomTextView;
import com.zallerix.haoke.R;

public class OpinionSuccessBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CustomTextView opinionBack;
    @NonNull
    public final CustomImageView opinionImage;
    @NonNull
    public final CustomTextView opinionName;
    @NonNull
    public final CustomTextView opinionRenew;
    @NonNull
    public final CustomTextView successName;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags;

    static {
        // Null includes mean mapBindings finds views by id alone.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to the slot the constructor reads; for example, opinion_back goes to slot 4
        // and is cast to CustomTextView as opinionBack. A layout view of another type would make
        // that cast throw ClassCastException.
        sViewsWithIds.put(R.id.opinion_image, 1);
        sViewsWithIds.put(R.id.successName, 2);
        sViewsWithIds.put(R.id.opinion_name, 3);
        sViewsWithIds.put(R.id.opinion_back, 4);
        sViewsWithIds.put(R.id.opinion_renew, 5);
    }

    public OpinionSuccessBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable local fields are registered.
        super(bindingComponent, root, 0);
        // Starts fully dirty, and the closing invalidateAll resets the value to 1.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root view's mapping tag is removed after lookup.
        this.mboundView0.setTag(null);
        this.opinionBack = (CustomTextView) bindings[4];
        this.opinionImage = (CustomImageView) bindings[1];
        this.opinionName = (CustomTextView) bindings[3];
        this.opinionRenew = (CustomTextView) bindings[5];
        this.successName = (CustomTextView) bindings[2];
        // Links the binding to its root so it can be fetched again from the view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @NonNull
    public static OpinionSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OpinionSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates opinion_success, attaches it to root only when asked, and
        // returns the binding it creates.
        return DataBindingUtil.<OpinionSuccessBinding>inflate(inflater, R.layout.opinion_success, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static OpinionSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OpinionSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated detached, then bind validates the root tag.
        return bind(inflater.inflate(R.layout.opinion_success, null, false), bindingComponent);
    }

    @NonNull
    public static OpinionSuccessBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OpinionSuccessBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag or any tag other than layout/opinion_success_0 throws RuntimeException, so
        // only this layout's root is accepted.
        if (!"layout/opinion_success_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new OpinionSuccessBinding(bindingComponent, view);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this binding uses.
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no child bindings, so pending means only that the bit is set.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so any id is reported as handled without storing the
        // value.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The reset happens under the lock, and no view has an expression to refresh.
            this.mDirtyFlags = 0;
        }
    }
}
