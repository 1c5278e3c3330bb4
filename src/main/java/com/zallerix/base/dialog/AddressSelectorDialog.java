/*
 * Loads the region tree once in the constructor and then keeps three wheels in step with it. The
 * province wheel's index chooses the city list, and the city wheel's index chooses the district
 * list. Scrolling the province wheel refills the cities and then the districts; scrolling the city
 * wheel refills only the districts, and each refilled wheel goes back to its first entry. Confirm
 * reads the three indexes back through pick, turns any index with no node behind it into an empty
 * name, and passes the names and the whole tree to the listener.
 */
package com.zallerix.base.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zallerix.base.R;
import com.zallerix.base.ui.RegionJson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Bottom sheet with three wheels: province, city, district. The tree is read from the asset
 * region.json (a JSON array of RegionJson); without it the wheels are empty.
 */
public class AddressSelectorDialog extends AddressDialog {
    private final List<RegionJson> mDatas;
    private final WheelView mViewProvince;
    private final WheelView mViewCity;
    private final WheelView mViewDistrict;

    public AddressSelectorDialog(Context context) {
        super(context);
        setContentView(R.layout.base_address_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mDatas = load(context);
        mViewProvince = findViewById(R.id.address_province);
        mViewCity = findViewById(R.id.address_city);
        mViewDistrict = findViewById(R.id.address_district);
        // The listeners are set before any items exist, and setItems moves the wheel with
        // setValue, which does not fire them, so the first fill below has to be called directly.
        mViewProvince.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities();
            }
        });
        mViewCity.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistricts();
            }
        });
        mViewProvince.setItems(mDatas);
        fillCities();
        findViewById(R.id.address_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onCanceled();
                else dismiss();
            }
        });
        findViewById(R.id.address_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) {
                    dismiss();
                    return;
                }
                RegionJson province = pick(mDatas, mViewProvince);
                RegionJson city = pick(children(province), mViewCity);
                RegionJson district = pick(children(city), mViewDistrict);
                mListener.onConfirmed(mDatas, name(province), name(city), name(district));
            }
        });
    }

    private static List<RegionJson> load(Context context) {
        // Any failure, such as a missing asset or malformed JSON, ends in an empty list;
        // try-with-resources closes the reader either way.
        try (Reader reader = new InputStreamReader(context.getAssets().open("region.json"), "UTF-8")) {
            List<RegionJson> list = new Gson().fromJson(reader, new TypeToken<List<RegionJson>>() {
            }.getType());
            // Gson returns null for an empty document, and an empty list keeps the wheels usable.
            return list == null ? new ArrayList<RegionJson>() : list;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    private void fillCities() {
        // Cities follow the current province; the districts are then refilled from the new city
        // wheel, which now sits at index 0.
        mViewCity.setItems(children(pick(mDatas, mViewProvince)));
        fillDistricts();
    }

    private void fillDistricts() {
        mViewDistrict.setItems(children(pick(children(pick(mDatas, mViewProvince)), mViewCity)));
    }

    private static RegionJson pick(List<RegionJson> list, WheelView wheel) {
        // An index past the end gives null instead of an exception, as with the single blank entry
        // of an empty list (index 0, size 0).
        return wheel.getSelected() < list.size() ? list.get(wheel.getSelected()) : null;
    }

    private static List<RegionJson> children(RegionJson node) {
        // A null node and a null child list both become an empty list, so chained pick and
        // children calls need no null checks.
        return node == null || node.getChildren() == null ? Collections.<RegionJson>emptyList() : node.getChildren();
    }

    private static String name(RegionJson node) {
        // Gives an empty string for a missing node or name, so the listener never receives null.
        return node == null || node.getName() == null ? "" : node.getName();
    }

    /** Shows on the main thread, also when called from a WebView's JavaScript bridge. */
    @Override
    public void show() {
        // Off the main thread the show is posted to the main looper, so it happens after this
        // method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AddressSelectorDialog.super.show();
                }
            });
        }
    }

    public WheelView getmViewProvince() {
        return mViewProvince;
    }

    public WheelView getmViewCity() {
        return mViewCity;
    }

    public WheelView getmViewDistrict() {
        return mViewDistrict;
    }

    /** A wheel of region names; getSelected() is the index of the chosen one. */
    public static class WheelView extends NumberPicker {
        public WheelView(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Blocks focus on the picker's inner text field, so a touch does not open the
            // keyboard; the last entry does not wrap round to the first.
            setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            setWrapSelectorWheel(false);
        }

        void setItems(List<RegionJson> items) {
            // There is always at least one slot: 3 cities give the range 0..2, and an empty list
            // gives one blank entry and the range 0..0.
            String[] names = new String[Math.max(1, items.size())];
            names[0] = "";
            for (int i = 0; i < items.size(); i++) {
                names[i] = name(items.get(i));
            }
            // Clearing the old names first keeps NumberPicker from looking them up while the range
            // changes, since the old array may be shorter than the new range.
            setDisplayedValues(null);
            setMinValue(0);
            setMaxValue(names.length - 1);
            setDisplayedValues(names);
            // Every refill starts at the first entry.
            setValue(0);
        }

        public int getSelected() {
            return getValue();
        }
    }
}
