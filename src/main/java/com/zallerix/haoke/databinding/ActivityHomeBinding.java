/*
 * Binds the activity_home layout: it maps the inflated view tree to typed fields (title bar,
 * search, banners, marquee, lists) and attaches two included item layouts as child bindings. The
 * layout declares no variables, so setVariable changes nothing. The only tracked state is
 * mDirtyFlags: bit 0x2 means a full invalidation and bit 0x1 means the included minBannerView
 * reported a change. invalidateAll, field-change callbacks and executeBindings update this flag
 * word under the object's lock. Each of them also invalidates, checks or executes both child
 * bindings. Instances come from the static inflate and bind helpers, which check the root's layout
 * tag.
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
import com.zallerix.base.view.MarqueeView;
import com.zallerix.base.view.RCRelativeLayout;
import com.zallerix.haoke.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

@SuppressWarnings("unchecked")
public class ActivityHomeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are 22 binding slots. Slot 1, the inner LinearLayout, holds two includes of
        // R.layout.item, which fill slots 2 and 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(1,
                new String[]{"item", "item"},
                new int[]{2, 3},
                new int[]{R.layout.item, R.layout.item});
        // Maps each view with an id to its slot in the bindings array (4 to 21). mapBindings uses
        // this table, and the casts in the constructor rely on the same indexes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relTitleBar, 4);
        sViewsWithIds.put(R.id.titlehome, 5);
        sViewsWithIds.put(R.id.left_relative_layout, 6);
        sViewsWithIds.put(R.id.home_site, 7);
        sViewsWithIds.put(R.id.left_icon_title, 8);
        sViewsWithIds.put(R.id.scanliner, 9);
        sViewsWithIds.put(R.id.home_search, 10);
        sViewsWithIds.put(R.id.email, 11);
        sViewsWithIds.put(R.id.right_relative_layout, 12);
        sViewsWithIds.put(R.id.scan, 13);
        sViewsWithIds.put(R.id.code, 14);
        sViewsWithIds.put(R.id.pull, 15);
        sViewsWithIds.put(R.id.top_banner, 16);
        sViewsWithIds.put(R.id.home_class_rv, 17);
        sViewsWithIds.put(R.id.switcher, 18);
        sViewsWithIds.put(R.id.min_view, 19);
        sViewsWithIds.put(R.id.min_banner, 20);
        sViewsWithIds.put(R.id.page_rv, 21);
    }

    @NonNull
    public final ImageView code;
    @NonNull
    public final CustomTextView email;
    @NonNull
    public final RecyclerView homeClassRv;
    @NonNull
    public final RCRelativeLayout homeSearch;
    @NonNull
    public final TextView homeSite;
    @NonNull
    public final ImageView leftIconTitle;
    @NonNull
    public final RelativeLayout leftRelativeLayout;
    @Nullable
    public final ItemBinding minBannerView;
    @NonNull
    public final Banner minBanner;
    @NonNull
    public final LinearLayout minView;
    @NonNull
    public final RecyclerView pageRv;
    @NonNull
    public final SmartRefreshLayout pull;
    @NonNull
    public final RelativeLayout relTitleBar;
    @NonNull
    public final RelativeLayout rightRelativeLayout;
    @NonNull
    public final ImageView scan;
    @NonNull
    public final RelativeLayout scanliner;
    @NonNull
    public final MarqueeView switcher;
    @NonNull
    public final RelativeLayout titlehome;
    @NonNull
    public final Banner topBanner;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @Nullable
    private final ItemBinding mboundView11;
    /**
     * Starts with all bits set until the constructor's invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = -1;

    public ActivityHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observed local fields; field 0 is the only one, and onFieldChange
        // handles it.
        super(bindingComponent, root, 1);
        // Walks the view tree once and returns 22 entries indexed as in the static tables; a wrong
        // index here would make a cast below fail.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.code = (ImageView) bindings[14];
        this.email = (CustomTextView) bindings[11];
        this.homeClassRv = (RecyclerView) bindings[17];
        this.homeSearch = (RCRelativeLayout) bindings[10];
        this.homeSite = (TextView) bindings[7];
        this.leftIconTitle = (ImageView) bindings[8];
        this.leftRelativeLayout = (RelativeLayout) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clear the binding tags the layout placed on the root and container views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (ItemBinding) bindings[2];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.mboundView11);
        this.minBanner = (Banner) bindings[20];
        this.minBannerView = (ItemBinding) bindings[3];
        setContainedBinding(this.minBannerView);
        this.minView = (LinearLayout) bindings[19];
        this.pageRv = (RecyclerView) bindings[21];
        this.pull = (SmartRefreshLayout) bindings[15];
        this.relTitleBar = (RelativeLayout) bindings[4];
        this.rightRelativeLayout = (RelativeLayout) bindings[12];
        this.scan = (ImageView) bindings[13];
        this.scanliner = (RelativeLayout) bindings[9];
        this.switcher = (MarqueeView) bindings[18];
        this.titlehome = (RelativeLayout) bindings[5];
        this.topBanner = (Banner) bindings[16];
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        // Called last because it touches both child bindings, which must already be assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since a full invalidation already covers the 0x1
            // child-change bit.
            mDirtyFlags = 0x2L;
        }
        // The children are invalidated outside the lock, after this binding's own flags are set.
        mboundView11.invalidateAll();
        minBannerView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if this binding has dirty bits or either included binding has work waiting.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (minBannerView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist in this layout, so true is returned for any id and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the lifecycle owner to both included bindings as well.
        mboundView11.setLifecycleOwner(lifecycleOwner);
        minBannerView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is minBannerView; any other id is ignored and returns false.
        switch (localFieldId) {
            case 0:
                return onChangeMinBannerView((ItemBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMinBannerView(ItemBinding MinBannerView, int fieldId) {
        // Only fieldId 0 sets bit 0x1; returning true asks the base class to schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared together under the lock, so a change that arrives during
        // execution sets fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This layout has no expressions of its own, so a pass only runs the pending bindings of
        // the two children.
        executeBindingsOn(mboundView11);
        executeBindingsOn(minBannerView);
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the next overload resolves the layout by id through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityHomeBinding) DataBindingUtil.<ActivityHomeBinding>inflate(inflater, R.layout.activity_home, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the detached root.
        return bind(inflater.inflate(R.layout.activity_home, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is not this layout's root tag, with a RuntimeException that
        // names the tag actually found.
        if (!"layout/activity_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHomeBinding(bindingComponent, view);
    }
/* flag mapping
    flag 0 (0x1L): MinBannerView
    flag 1 (0x2L): null
flag mapping end*/
}
