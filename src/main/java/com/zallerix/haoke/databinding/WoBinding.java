/*
 * Binds the wo layout. Thirty id-bearing views become public fields, and two includes of the item
 * layout, held in a LinearLayout found by tag, become child ItemBinding objects. The constructor
 * maps all 34 slots in one walk, registers both children as contained bindings, tags the root and
 * marks everything dirty. Invalidation, pending-binding checks, the lifecycle owner and the bind
 * pass are each forwarded to both children, so one rebind here also refreshes the included views.
 * Factories end in bind, which checks the root tag first.
 */
package com.zallerix.haoke.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.zallerix.haoke.R;

public class WoBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Thirty-four slots: the root at 0, the include container at 1, the two includes at 2 and
        // 3, and the ids at 4 to 33.
        sIncludes = new ViewDataBinding.IncludedLayouts(34);
        sIncludes
            .setIncludes(1, new String[]{"item", "item"}, new int[]{2, 3}, new int[]{R.layout.item, R.layout.item});
        sViewsWithIds = new SparseIntArray();
        // Ids start at 4, after the root, the include container and the two includes.
        sViewsWithIds.put(R.id.relTitleBar, 4);
        sViewsWithIds.put(R.id.titlehome, 5);
        sViewsWithIds.put(R.id.middle_text, 6);
        sViewsWithIds.put(R.id.user_logo, 7);
        sViewsWithIds.put(R.id.logo, 8);
        sViewsWithIds.put(R.id.dataliner, 9);
        sViewsWithIds.put(R.id.name, 10);
        sViewsWithIds.put(R.id.user_grade, 11);
        sViewsWithIds.put(R.id.scan, 12);
        sViewsWithIds.put(R.id.code, 13);
        sViewsWithIds.put(R.id.wo_intergral, 14);
        sViewsWithIds.put(R.id.wo_offer, 15);
        sViewsWithIds.put(R.id.wo_member, 16);
        sViewsWithIds.put(R.id.wo_order_all, 17);
        sViewsWithIds.put(R.id.intervalLin, 18);
        sViewsWithIds.put(R.id.icon, 19);
        sViewsWithIds.put(R.id.arrows, 20);
        sViewsWithIds.put(R.id.wait_comment, 21);
        sViewsWithIds.put(R.id.order_amount, 22);
        sViewsWithIds.put(R.id.wait_comment_no, 23);
        sViewsWithIds.put(R.id.order_amount_no, 24);
        sViewsWithIds.put(R.id.wo_message, 25);
        sViewsWithIds.put(R.id.wo_notice, 26);
        sViewsWithIds.put(R.id.offer_coupon, 27);
        sViewsWithIds.put(R.id.member, 28);
        sViewsWithIds.put(R.id.wocolletion, 29);
        sViewsWithIds.put(R.id.wo_member_all, 30);
        sViewsWithIds.put(R.id.wo_invite, 31);
        sViewsWithIds.put(R.id.wo_set, 32);
        sViewsWithIds.put(R.id.wo_recharge, 33);
    }

    // views
    @NonNull
    public final ImageView arrows;
    @NonNull
    public final LinearLayout code;
    @NonNull
    public final LinearLayout dataliner;
    /**
     * Child binding for the first included item layout, taken from slot 2. Its invalidation,
     * lifecycle owner and bind pass follow this binding's.
     */
    @Nullable
    private final ItemBinding includedItem1;
    @Nullable
    private final ItemBinding includedItem2;
    @NonNull
    public final View icon;
    @NonNull
    public final LinearLayout intervalLin;
    @NonNull
    public final LinearLayout logo;
    @NonNull
    public final LinearLayout member;
    @NonNull
    public final TextView middleText;
    @NonNull
    public final CustomTextView name;
    @NonNull
    public final LinearLayout offerCoupon;
    @NonNull
    public final TextView orderAmount;
    @NonNull
    public final TextView orderAmountNo;
    @NonNull
    public final RelativeLayout relTitleBar;
    @NonNull
    public final LinearLayout scan;
    @NonNull
    public final RelativeLayout titlehome;
    @NonNull
    public final CustomTextView userGrade;
    @NonNull
    public final ImageView userLogo;
    @NonNull
    public final LinearLayout waitComment;
    @NonNull
    public final LinearLayout waitCommentNo;
    @NonNull
    public final LinearLayout woIntergral;
    @NonNull
    public final LinearLayout woInvite;
    @NonNull
    public final LinearLayout woMember;
    @NonNull
    public final LinearLayout woMemberAll;
    @NonNull
    public final LinearLayout woMessage;
    @NonNull
    public final LinearLayout woNotice;
    @NonNull
    public final LinearLayout woOffer;
    @NonNull
    public final LinearLayout woOrderAll;
    @NonNull
    public final LinearLayout woRecharge;
    @NonNull
    public final LinearLayout woSet;
    @NonNull
    public final LinearLayout wocolletion;
    /**
     * Slots 0 and 1, found by tag rather than through sViewsWithIds.
     */
    private final LinearLayout rootLayout;
    private final LinearLayout contentLayout;

    // dirty flag
    private long mDirtyFlags = -1L;

    public WoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Thirty-four slots, matching the size given to IncludedLayouts.
        final Object[] bindings =
            mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds);
        this.arrows = (ImageView) bindings[20];
        this.code = (LinearLayout) bindings[13];
        this.dataliner = (LinearLayout) bindings[9];
        this.icon = (View) bindings[19];
        this.intervalLin = (LinearLayout) bindings[18];
        this.logo = (LinearLayout) bindings[8];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        // Both tag-found containers have their tags cleared after mapping, so a second bind on the
        // root fails its tag check.
        this.contentLayout.setTag(null);
        this.includedItem1 = (ItemBinding) bindings[2];
        // Registers the included binding as contained by this one, so its rebind requests go
        // through this binding instead of being scheduled on their own.
        setContainedBinding(this.includedItem1);
        this.includedItem2 = (ItemBinding) bindings[3];
        setContainedBinding(this.includedItem2);
        this.member = (LinearLayout) bindings[28];
        this.middleText = (TextView) bindings[6];
        this.name = (CustomTextView) bindings[10];
        this.offerCoupon = (LinearLayout) bindings[27];
        this.orderAmount = (TextView) bindings[22];
        this.orderAmountNo = (TextView) bindings[24];
        this.relTitleBar = (RelativeLayout) bindings[4];
        this.scan = (LinearLayout) bindings[12];
        this.titlehome = (RelativeLayout) bindings[5];
        this.userGrade = (CustomTextView) bindings[11];
        this.userLogo = (ImageView) bindings[7];
        this.waitComment = (LinearLayout) bindings[21];
        this.waitCommentNo = (LinearLayout) bindings[23];
        this.woIntergral = (LinearLayout) bindings[14];
        this.woInvite = (LinearLayout) bindings[31];
        this.woMember = (LinearLayout) bindings[16];
        this.woMemberAll = (LinearLayout) bindings[30];
        this.woMessage = (LinearLayout) bindings[25];
        this.woNotice = (LinearLayout) bindings[26];
        this.woOffer = (LinearLayout) bindings[15];
        this.woOrderAll = (LinearLayout) bindings[17];
        this.woRecharge = (LinearLayout) bindings[33];
        this.woSet = (LinearLayout) bindings[32];
        this.wocolletion = (LinearLayout) bindings[29];
        setRootTag(root);
        // Also invalidates both children, so the first pass refreshes them too.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Children are invalidated outside the lock. Each then requests a rebind, which as a
        // contained binding is routed to this binding.
        includedItem1.invalidateAll();
        includedItem2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if this binding's flag is set or if either child still has work. The
            // children are checked after the lock is released.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedItem1.hasPendingBindings()) {
            return true;
        }
        if (includedItem2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable is accepted and dropped; this class stores none.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to both children, so they observe under the owner this binding
        // uses.
        includedItem1.setLifecycleOwner(lifecycleOwner);
        includedItem2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clears the flag, then runs each child's pass. This class binds nothing itself, so
            // the children's passes are the only work.
            mDirtyFlags = 0;
        }
        // Runs the first included binding's pass, then the second's.
        executeBindingsOn(includedItem1);
        executeBindingsOn(includedItem2);
    }

    @NonNull
    public static WoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates and binds in one step, honouring root and attachToRoot.
     */
    @NonNull
    public static WoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<WoBinding>inflate(inflater, R.layout.wo, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static WoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, so the root layout params are not resolved against
        // any container.
        return bind(inflater.inflate(R.layout.wo, null, false), bindingComponent);
    }

    @NonNull
    public static WoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for any view without the wo root tag, including a root already bound here, whose
        // tag the constructor cleared.
        if (!"layout/wo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WoBinding(bindingComponent, view);
    }
}
