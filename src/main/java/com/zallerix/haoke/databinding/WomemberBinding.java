/*
 * Binds the womember layout and exposes eleven child views as public fields: logo and image views,
 * name, card, balance and integral texts, their containers, a code container and a recharge
 * button. bind checks that the root carries this layout's tag, and the constructor then collects
 * twelve views through mapBindings with the id table. invalidateAll and executeBindings only move
 * the dirty flag between 1 and 0. Text, images and click handling are set by callers.
 */
package com.zallerix.haoke.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.zallerix.haoke.R;

/**
 * Holds the views of the womember layout. The layout binds no variables.
 */
public class WomemberBinding extends ViewDataBinding {
    /**
     * No included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slots are numbered in put order from 1, with 0 reserved for the root; the last put,
        // wo_member_recharege, takes 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.select_member, 1);
        // Each of balance and integral has a container id followed by its value text, so
        // member_balance is 6 with wo_member_balance at 7, and member_integral is 8 with
        // wo_member_integral at 9.
        sViewsWithIds.put(R.id.wo_member_view, 2);
        sViewsWithIds.put(R.id.wo_member_logo, 3);
        sViewsWithIds.put(R.id.wo_member_name, 4);
        sViewsWithIds.put(R.id.wo_member_card, 5);
        sViewsWithIds.put(R.id.member_balance, 6);
        sViewsWithIds.put(R.id.wo_member_balance, 7);
        sViewsWithIds.put(R.id.member_integral, 8);
        sViewsWithIds.put(R.id.wo_member_integral, 9);
        sViewsWithIds.put(R.id.member_code, 10);
        sViewsWithIds.put(R.id.wo_member_recharege, 11);
    }

    /**
     * The container at slot 6, separate from the balance text at slot 7.
     */
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout memberBalance;
    /**
     * The container at slot 10; it has no separate text field.
     */
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout memberCode;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout memberIntegral;
    /**
     * Filled from slot 1 and is a RelativeLayout, unlike the LinearLayout containers.
     */
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout selectMember;
    /**
     * The balance text from slot 7.
     */
    @android.support.annotation.NonNull
    public final android.widget.TextView woMemberBalance;
    @android.support.annotation.NonNull
    public final android.widget.TextView woMemberCard;
    @android.support.annotation.NonNull
    public final android.widget.TextView woMemberIntegral;
    /**
     * The image from slot 3; woMemberView at slot 2 is a different ImageView.
     */
    @android.support.annotation.NonNull
    public final android.widget.ImageView woMemberLogo;
    @android.support.annotation.NonNull
    public final android.widget.TextView woMemberName;
    /**
     * The only Button in the layout, at slot 11.
     */
    @android.support.annotation.NonNull
    public final android.widget.Button woMemberRecharege;
    @android.support.annotation.NonNull
    public final android.widget.ImageView woMemberView;
    /**
     * The root from slot 0, kept private.
     */
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public WomemberBinding(@android.support.annotation.NonNull DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Declares no observed fields.
        super(bindingComponent, root, 0);
        // Twelve slots: the root plus eleven ids. The count must stay one above the highest slot
        // in the table, or slot 11 would not fit.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        // Fields are assigned in field order, each from its own slot; memberBalance reads 6 and
        // memberCode reads 10.
        this.memberBalance = ((android.widget.LinearLayout) bindings[6]);
        this.memberCode = ((android.widget.LinearLayout) bindings[10]);
        this.memberIntegral = ((android.widget.LinearLayout) bindings[8]);
        this.selectMember = ((android.widget.RelativeLayout) bindings[1]);
        this.woMemberBalance = ((android.widget.TextView) bindings[7]);
        this.woMemberCard = ((android.widget.TextView) bindings[5]);
        this.woMemberIntegral = ((android.widget.TextView) bindings[9]);
        this.woMemberLogo = ((android.widget.ImageView) bindings[3]);
        this.woMemberName = ((android.widget.TextView) bindings[4]);
        // The cast to Button fails with ClassCastException if the layout changes that view's
        // class.
        this.woMemberRecharege = ((android.widget.Button) bindings[11]);
        this.woMemberView = ((android.widget.ImageView) bindings[2]);
        this.mboundView0 = ((android.widget.LinearLayout) bindings[0]);
        // Clears the layout tag now that mapping is done, before the binding itself is stored on
        // the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the binding pending and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 1 replaces the initial all-bits value; both count as pending.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Called after the lock is released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        // Accepts any id, stores nothing and reports true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never reports a change, because nothing is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is evaluated; the pass only marks the binding clean.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @android.support.annotation.NonNull
    public static WomemberBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates R.layout.womember through DataBindingUtil, honouring root and attachToRoot.
     */
    @android.support.annotation.NonNull
    public static WomemberBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<WomemberBinding>inflate(inflater, R.layout.womember, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static WomemberBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached with a null parent, then passes the view to bind for the tag check.
     */
    @android.support.annotation.NonNull
    public static WomemberBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.womember, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static WomemberBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static WomemberBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // The root must be tagged for the womember layout; otherwise a RuntimeException names the
        // tag that was found instead.
        if (!"layout/womember_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WomemberBinding(bindingComponent, view);
    }
}
