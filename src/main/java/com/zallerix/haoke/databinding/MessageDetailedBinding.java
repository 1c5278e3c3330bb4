/*
 * Keeps typed references to the views of the message_detailed layout, so callers reach them
 * without repeated lookups. The static inflate and bind methods are the entry points, and both end
 * in the constructor. The constructor walks the view tree once with mapBindings and casts each
 * slot of the returned array to a field. No variables or observable fields are bound, so the pass
 * scheduled by the constructor's invalidateAll only clears the dirty flags. mDirtyFlags is the
 * only non-final field, and every access to it holds the instance lock.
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
import android.widget.RelativeLayout;

import com.zallerix.base.view.CustomImageView;
import com.zallerix.base.view.CustomTextView;
import com.zallerix.haoke.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageDetailedBinding extends ViewDataBinding {

    /**
     * Null because the layout pulls in no other layouts through include tags, so mapBindings
     * builds no child bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to the slot in the bindings array that receives that view. Slots 0 and 1 are
     * absent because those views are found by their binding tags instead. Together with slots 2 to
     * 21 that makes 22 slots, the count passed to mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.message_empty_item, 2);
        sViewsWithIds.put(R.id.pull, 3);
        sViewsWithIds.put(R.id.message_home, 4);
        sViewsWithIds.put(R.id.message_order_logo, 5);
        sViewsWithIds.put(R.id.message_order_name, 6);
        sViewsWithIds.put(R.id.pay_total, 7);
        sViewsWithIds.put(R.id.pay_numbering, 8);
        sViewsWithIds.put(R.id.pay_status, 9);
        sViewsWithIds.put(R.id.pay_time, 10);
        sViewsWithIds.put(R.id.pay_way, 11);
        sViewsWithIds.put(R.id.pay_reward_view, 12);
        sViewsWithIds.put(R.id.pay_reward_content, 13);
        sViewsWithIds.put(R.id.pay_reward, 14);
        sViewsWithIds.put(R.id.pay_reward_select, 15);
        sViewsWithIds.put(R.id.pay_deduction_content, 16);
        sViewsWithIds.put(R.id.pay_deduction, 17);
        sViewsWithIds.put(R.id.offer_select, 18);
        sViewsWithIds.put(R.id.pay_offer, 19);
        sViewsWithIds.put(R.id.balance_select, 20);
        sViewsWithIds.put(R.id.pay_balance, 21);
    }
    @NonNull
    public final LinearLayout balanceSelect;
    @NonNull
    public final CustomTextView payBalance;
    @NonNull
    public final CustomTextView payDeduction;
    @NonNull
    public final CustomTextView payDeductionContent;
    /**
     * This is the only view field marked nullable, so code that uses it should allow for a null
     * view.
     */
    @Nullable
    public final View messageEmptyItem;
    @NonNull
    public final LinearLayout messageHome;
    @NonNull
    public final CustomImageView messageOrderLogo;
    @NonNull
    public final CustomTextView messageOrderName;
    @NonNull
    public final LinearLayout offerSelect;
    @NonNull
    public final CustomTextView payNumbering;
    @NonNull
    public final CustomTextView payOffer;
    @NonNull
    public final CustomTextView payReward;
    @NonNull
    public final CustomTextView payRewardContent;
    @NonNull
    public final LinearLayout payRewardSelect;
    @NonNull
    public final LinearLayout payRewardView;
    @NonNull
    public final CustomTextView payStatus;
    @NonNull
    public final CustomTextView payTime;
    @NonNull
    public final CustomTextView payTotal;
    @NonNull
    public final CustomTextView payWay;
    @NonNull
    public final SmartRefreshLayout pull;

    /**
     * Root view of the layout, taken from slot 0 of the bindings array.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;
    /**
     * A bit set of pending work. It starts at -1 (every bit set), invalidateAll in the constructor
     * narrows it to 0x1, and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;
    public MessageDetailedBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // The final 0 declares no observed fields, which matches onFieldChange always returning
        // false.
        super(bindingComponent, root, 0);
        // Fills a 22-slot array in one tree walk, placing each view by its binding tag or by its
        // id through sViewsWithIds. A slot holding a view of another type fails its cast below.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.balanceSelect = (LinearLayout) bindings[20];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding marker tag once the view has been mapped, which leaves the view's tag
        // empty.
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.messageEmptyItem = (View) bindings[2];
        this.messageHome = (LinearLayout) bindings[4];
        this.messageOrderLogo = (CustomImageView) bindings[5];
        this.messageOrderName = (CustomTextView) bindings[6];
        this.offerSelect = (LinearLayout) bindings[18];
        this.payBalance = (CustomTextView) bindings[21];
        this.payDeduction = (CustomTextView) bindings[17];
        this.payDeductionContent = (CustomTextView) bindings[16];
        this.payNumbering = (CustomTextView) bindings[8];
        this.payOffer = (CustomTextView) bindings[19];
        this.payReward = (CustomTextView) bindings[14];
        this.payRewardContent = (CustomTextView) bindings[13];
        this.payRewardSelect = (LinearLayout) bindings[15];
        this.payRewardView = (LinearLayout) bindings[12];
        this.payStatus = (CustomTextView) bindings[9];
        this.payTime = (CustomTextView) bindings[10];
        this.payTotal = (CustomTextView) bindings[7];
        this.payWay = (CustomTextView) bindings[11];
        this.pull = (SmartRefreshLayout) bindings[3];
        // Stores this binding on the root view so DataBindingUtil.getBinding can return it later.
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // All reads and writes of mDirtyFlags lock on this instance, so this write and the
        // snapshot in executeBindings never interleave.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it at once, and repeated requests before
        // the pass runs collapse into one.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until a pass runs. After the constructor the
            // flags are 0x1, so this returns true. After executeBindings they are 0, so it returns
            // false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so any id is accepted, nothing is stored and the result is
        // always true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and zeroes the flags under the lock. With no bound expressions the snapshot
        // goes unused, and the pass only ends the pending state that hasPendingBindings reports.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static MessageDetailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent and delegates to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MessageDetailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding. With attachToRoot true, the
        // new view is added to root.
        return (MessageDetailedBinding) DataBindingUtil.inflate(inflater, R.layout.message_detailed, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MessageDetailedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MessageDetailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the root tag is
        // checked.
        return bind(inflater.inflate(R.layout.message_detailed, null, false), bindingComponent);
    }

    @NonNull
    public static MessageDetailedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MessageDetailedBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose root tag is not this layout's marker. Calling equals on the
        // literal means a view with a null tag throws this RuntimeException, with "null" in the
        // message, instead of a NullPointerException.
        if (!"layout/message_detailed_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MessageDetailedBinding(bindingComponent, view);
    }
}
