package com.zallerix.base.dialog;

import android.app.Dialog;
import android.content.Context;

import com.zallerix.base.R;
import com.zallerix.base.ui.RegionJson;

import java.util.List;

/**
 * Base of the address pickers: holds the listener told of the choice. Java, since callers override
 * onConfirmed with nullable parameters.
 */
public abstract class AddressDialog extends Dialog {
    protected OnAddressChangedListener mListener;

    public AddressDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
    }

    public void setOnAddressChangedListener(OnAddressChangedListener listener) {
        mListener = listener;
    }

    public interface OnAddressChangedListener {
        /** datas is the whole tree; the wheels' selections index into it. */
        void onConfirmed(List<RegionJson> datas, String currentProvinceName, String currentCityName,
                         String currentDistrictName);

        void onCanceled();
    }
}
