/*
 * Binds the wo_code layout: a title bar with a back control, two images, a number text and one
 * more text view. Callers get each of these as a public field. Creation goes through an inflate
 * overload or bind. bind verifies the root tag, and then the constructor takes eight views from
 * mapBindings using the id table and requests an initial pass. That pass only clears the dirty
 * flag, so callers load the images and text themselves.
 */
package com.zallerix.haoke.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.zallerix.haoke.R;

/**
 * Holds the views of the wo_code layout. The layout binds no variables.
 */
public class WoCodeBinding extends ViewDataBinding {
    /**
     * No included layouts, so this is null.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot numbers follow the order of the puts, starting at 1 because 0 holds the root. So
        // relTitleBar is 1 and sx is 7.
        sViewsWithIds = new android.util.SparseIntArray();
        // The title bar and its two inner containers take slots 1 to 3, ahead of the content views
        // at 4 to 7.
        sViewsWithIds.put(R.id.relTitleBar, 1);
        sViewsWithIds.put(R.id.titlehome, 2);
        sViewsWithIds.put(R.id.back, 3);
        sViewsWithIds.put(R.id.code_bar_code, 4);
        sViewsWithIds.put(R.id.code_number, 5);
        sViewsWithIds.put(R.id.code_code, 6);
        sViewsWithIds.put(R.id.sx, 7);
    }

    /**
     * The back control is a RelativeLayout filled from slot 3, not a button.
     */
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout back;
    /**
     * Filled from slot 4, the id code_bar_code.
     */
    @android.support.annotation.NonNull
    public final android.widget.ImageView codeBarCode;
    /**
     * Filled from slot 6, which is after codeNumber at 5 even though it is declared first.
     */
    @android.support.annotation.NonNull
    public final android.widget.ImageView codeCode;
    @android.support.annotation.NonNull
    public final android.widget.TextView codeNumber;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout relTitleBar;
    @android.support.annotation.NonNull
    public final android.widget.TextView sx;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout titlehome;
    /**
     * The root view from slot 0, whose tag is cleared in the constructor.
     */
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public WoCodeBinding(@android.support.annotation.NonNull DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Zero observed fields, so no change notifications reach onFieldChange.
        super(bindingComponent, root, 0);
        // Eight slots are needed: the root plus seven ids. Asking for fewer would leave no room
        // for the higher slots such as 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // Fields are filled out of slot order; each reads the slot its id was mapped to, so back
        // reads 3 and codeBarCode reads 4.
        this.back = ((android.widget.RelativeLayout) bindings[3]);
        this.codeBarCode = ((android.widget.ImageView) bindings[4]);
        this.codeCode = ((android.widget.ImageView) bindings[6]);
        this.codeNumber = ((android.widget.TextView) bindings[5]);
        this.relTitleBar = ((android.widget.RelativeLayout) bindings[1]);
        this.sx = ((android.widget.TextView) bindings[7]);
        this.titlehome = ((android.widget.RelativeLayout) bindings[2]);
        // A non-LinearLayout root would fail this cast at construction.
        this.mboundView0 = ((android.widget.LinearLayout) bindings[0]);
        // Untags the root after mapping, so the layout marker that bind checked is not left on it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can be found from the view later.
        setRootTag(root);
        // Marks the binding pending and schedules a pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Collapses the initial all-bits value to the single bit 1; either value means
            // pending.
            mDirtyFlags = 0x1L;
        }
        // Asks the runtime to run executeBindings later; the lock has been released by this point.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true until a pass has cleared the flag to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        // There is no variable to hold, so the value is dropped and true is returned for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because nothing is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @android.support.annotation.NonNull
    public static WoCodeBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates R.layout.wo_code and builds the binding, with root and attachToRoot
     * passed through.
     */
    @android.support.annotation.NonNull
    public static WoCodeBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<WoCodeBinding>inflate(inflater, R.layout.wo_code, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static WoCodeBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent or attachment, then routes through bind so the tag check applies.
     */
    @android.support.annotation.NonNull
    public static WoCodeBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.wo_code, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static WoCodeBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static WoCodeBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // The root must carry the wo_code layout tag; otherwise a RuntimeException reports the tag
        // that was found.
        if (!"layout/wo_code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WoCodeBinding(bindingComponent, view);
    }
}
