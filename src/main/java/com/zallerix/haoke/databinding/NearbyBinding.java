/*
 * Gives typed access to the views of the nearby layout, including a nested ItemBinding for the
 * included item layout. The static inflate and bind methods lead to the constructor, which fills
 * each field from a 22-slot mapBindings pass. This binding has no variables or observed fields of
 * its own. Invalidation, pending-state checks, the lifecycle owner and binding passes are all
 * forwarded to the nested binding, so the two layouts stay in step. mDirtyFlags is touched only
 * while holding the instance lock.
 */
package com.zallerix.haoke.databinding;

import android.arch.lifecycle.LifecycleOwner;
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

import com.zallerix.base.databinding.ItemBinding;
import com.zallerix.base.view.CustomTextView;
import com.zallerix.base.view.RCRelativeLayout;
import com.zallerix.haoke.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NearbyBinding extends ViewDataBinding {

    /**
     * Capacity 22 matches the slot count given to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(22);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // One include sits under the slot-0 view: R.layout.item, tagged "item", becomes an
        // ItemBinding in slot 3.
        sIncludes.setIncludes(0
            , new String[] {"item"}
            , new int[] {3}
            , new int[] {R.layout.item});
        // Id-to-slot table. Slot 7 is a TextView and slot 8 an ImageView, matching the casts in
        // the constructor. Slots 0, 1 and 3 are found by tag or through sIncludes instead.
        sViewsWithIds.put(R.id.empty_item, 2);
        sViewsWithIds.put(R.id.relTitleBar, 4);
        sViewsWithIds.put(R.id.titlehome, 5);
        sViewsWithIds.put(R.id.left_relative_layout, 6);
        sViewsWithIds.put(R.id.home_site, 7);
        sViewsWithIds.put(R.id.left_icon_title, 8);
        sViewsWithIds.put(R.id.scanliner, 9);
        sViewsWithIds.put(R.id.home_search, 10);
        sViewsWithIds.put(R.id.email, 11);
        sViewsWithIds.put(R.id.nearby_default, 12);
        sViewsWithIds.put(R.id.nearby_default_name, 13);
        sViewsWithIds.put(R.id.nearby_popularity, 14);
        sViewsWithIds.put(R.id.nearby_popularity_name, 15);
        sViewsWithIds.put(R.id.nearby_class, 16);
        sViewsWithIds.put(R.id.nearby_class_name, 17);
        sViewsWithIds.put(R.id.nearby_class_iamge, 18);
        sViewsWithIds.put(R.id.pull, 19);
        sViewsWithIds.put(R.id.rv, 20);
        sViewsWithIds.put(R.id.show, 21);
    }
    @NonNull
    public final CustomTextView email;
    /**
     * Carries no nullability annotation, unlike the other view fields.
     */
    public final View emptyItem;
    @NonNull
    public final RCRelativeLayout homeSearch;
    @NonNull
    public final TextView homeSite;
    @NonNull
    public final ImageView leftIconTitle;
    @NonNull
    public final RelativeLayout leftRelativeLayout;
    @NonNull
    public final LinearLayout nearbyClass;
    @NonNull
    public final ImageView nearbyClassIamge;
    @NonNull
    public final CustomTextView nearbyClassName;
    @NonNull
    public final LinearLayout nearbyDefault;
    @NonNull
    public final CustomTextView nearbyDefaultName;
    @NonNull
    public final LinearLayout nearbyPopularity;
    @NonNull
    public final CustomTextView nearbyPopularityName;
    @NonNull
    public final SmartRefreshLayout pull;
    @NonNull
    public final RelativeLayout relTitleBar;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final RelativeLayout scanliner;
    @NonNull
    public final RelativeLayout show;
    @NonNull
    public final RelativeLayout titlehome;

    /**
     * Binding of the included item layout, reached only through the overrides in this class.
     */
    @Nullable
    private final ItemBinding mboundView0;
    @NonNull
    private final LinearLayout mboundView01;
    @NonNull
    private final RelativeLayout mboundView1;
    /**
     * Initially -1. It becomes 0x1 after the constructor's invalidateAll and 0 after each binding
     * pass.
     */
    private long mDirtyFlags = -1L;
    public NearbyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        super(bindingComponent, root, 0);
        // One walk of the view tree fills all 22 slots and creates the nested binding for slot 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.email = (CustomTextView) bindings[11];
        this.emptyItem = (View) bindings[2];
        this.homeSearch = (RCRelativeLayout) bindings[10];
        this.homeSite = (TextView) bindings[7];
        this.leftIconTitle = (ImageView) bindings[8];
        this.leftRelativeLayout = (RelativeLayout) bindings[6];
        this.mboundView0 = (ItemBinding) bindings[3];
        // Links the nested binding as a child, so its rebind requests are routed through this
        // binding.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        // Drops the marker tag from the root container after mapping.
        this.mboundView01.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.nearbyClass = (LinearLayout) bindings[16];
        this.nearbyClassIamge = (ImageView) bindings[18];
        this.nearbyClassName = (CustomTextView) bindings[17];
        this.nearbyDefault = (LinearLayout) bindings[12];
        this.nearbyDefaultName = (CustomTextView) bindings[13];
        this.nearbyPopularity = (LinearLayout) bindings[14];
        this.nearbyPopularityName = (CustomTextView) bindings[15];
        this.pull = (SmartRefreshLayout) bindings[19];
        this.relTitleBar = (RelativeLayout) bindings[4];
        this.rv = (RecyclerView) bindings[20];
        this.scanliner = (RelativeLayout) bindings[9];
        this.show = (RelativeLayout) bindings[21];
        this.titlehome = (RelativeLayout) bindings[5];
        setRootTag(root);
        // Placed last because invalidateAll uses mboundView0, which must already be assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Marks the nested binding dirty too before the outer pass is scheduled.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean outer binding still reports pending work while the included one has unrun
        // changes.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so any id is accepted without storing anything and true is
        // returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included layout shares the outer lifecycle.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields, there is never a field change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the outer flags under the lock. The outer layout has nothing of its own
        // to apply.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the nested binding's pending pass as part of this one.
        executeBindingsOn(mboundView0);
    }

    @NonNull
    public static NearbyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NearbyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.nearby and builds the binding, attaching to root when
        // attachToRoot is true.
        return (NearbyBinding) DataBindingUtil.inflate(inflater, R.layout.nearby, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static NearbyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NearbyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.nearby, null, false), bindingComponent);
    }

    @NonNull
    public static NearbyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NearbyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's root marker is accepted. Any other tag, null
        // included, throws a RuntimeException that shows the tag found.
        if (!"layout/nearby_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NearbyBinding(bindingComponent, view);
    }
}
