// Region picker: province, city and county columns read from assets/region.json.
package com.evtavex.jinglelifeclinic.view.custompicker.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.evtavex.jinglelifeclinic.view.custompicker.entity.Area;
import com.evtavex.jinglelifeclinic.view.custompicker.entity.City;
import com.evtavex.jinglelifeclinic.view.custompicker.entity.County;
import com.evtavex.jinglelifeclinic.view.custompicker.entity.Province;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

/**
 * Set the hide flags and the listener before execute(), because buildView reads hideProvince and
 * hideCounty once when the view is made.
 */
public class AddressPickerDialog extends Dialog {

    public interface OnAddressSelectedListener {
        void onAddressSelected(Province province, City city, County county);

        void onDataInitFailed();
    }

    /**
     * When true, the province column is gone and selectedProvince always uses the first province
     * in the data.
     */
    private boolean hideProvince;
    private boolean hideCounty;
    private OnAddressSelectedListener listener;
    private List<Province> provinces;
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker countyPicker;

    public AddressPickerDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    /** Loads the region data, then shows the picker; onDataInitFailed when the data can't be read. */
    public void execute() {
        // try-with-resources closes the asset stream. Any failure goes to onDataInitFailed and the
        // dialog is not shown. This includes a missing file, malformed JSON, or a null or empty
        // result, since isEmpty() on null throws.
        try (Reader reader = new InputStreamReader(getContext().getAssets().open("region.json"), "UTF-8")) {
            provinces = new Gson().fromJson(reader, new TypeToken<List<Province>>() {
            }.getType());
            // At least one province is required, because selectedProvince reads an index into the
            // list without checking it.
            if (provinces.isEmpty()) {
                throw new IllegalStateException("no region data");
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onDataInitFailed();
            }
            return;
        }
        // The view must exist before fillProvinces, which writes into the pickers that buildView
        // creates.
        setContentView(buildView());
        Window window = getWindow();
        if (window != null) {
            // Full width and anchored to the bottom of the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        fillProvinces();
        show();
    }

    private View buildView() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout buttons = new LinearLayout(getContext());
        Button cancel = new Button(getContext());
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        Button ok = new Button(getContext());
        ok.setText("确定");
        ok.setOnClickListener(v -> confirm());
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        LinearLayout columns = new LinearLayout(getContext());
        provincePicker = addColumn(columns);
        cityPicker = addColumn(columns);
        countyPicker = addColumn(columns);
        provincePicker.setVisibility(hideProvince ? View.GONE : View.VISIBLE);
        countyPicker.setVisibility(hideCounty ? View.GONE : View.VISIBLE);
        // Changing the province refills the cities, and through fillCities also the counties, so
        // the lower columns always belong to the upper selection.
        provincePicker.setOnValueChangedListener((picker, oldVal, newVal) -> fillCities());
        cityPicker.setOnValueChangedListener((picker, oldVal, newVal) -> fillCounties());
        root.addView(columns);
        return root;
    }

    private NumberPicker addColumn(LinearLayout columns) {
        NumberPicker picker = new NumberPicker(getContext());
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // opening the keyboard.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        columns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void fillProvinces() {
        // A cascade: each fill resets its column to index 0 and then refills the next column.
        // After any change, the city and county therefore point to the first entries of the new
        // parent.
        fill(provincePicker, provinces);
        fillCities();
    }

    private void fillCities() {
        fill(cityPicker, selectedProvince().getCities());
        fillCounties();
    }

    private void fillCounties() {
        City city = selectedCity();
        // A province with no cities gives a null city here, and the county column shows one blank
        // row.
        fill(countyPicker, city == null ? null : city.getCounties());
    }

    /** Shows the names of areas in a column; an empty list shows one blank row. */
    private static void fill(NumberPicker picker, List<? extends Area> areas) {
        int size = areas == null ? 0 : areas.size();
        // There is always at least one slot, because the picker's range must hold at least one
        // value. For example, 3 counties give names[0..2] and a max of 2, while none gives {""}
        // and a max of 0.
        String[] names = new String[Math.max(size, 1)];
        names[0] = "";
        for (int i = 0; i < size; i++) {
            names[i] = areas.get(i).getAreaName();
        }
        // The displayed values are cleared before the range changes, because NumberPicker checks
        // the array already set against the new max. Growing from 3 names to 10 while the old
        // 3-element array is still set would throw.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        // Resetting to 0 keeps the value inside the new range. setValue does not fire the change
        // listener, so the fill methods drive the cascade explicitly.
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }

    private Province selectedProvince() {
        return provinces.get(hideProvince ? 0 : provincePicker.getValue());
    }

    private City selectedCity() {
        List<City> cities = selectedProvince().getCities();
        // cityPicker's value indexes the list that fillCities last loaded, and every province
        // change refills that list, so the two stay in step.
        return cities.isEmpty() ? null : cities.get(cityPicker.getValue());
    }

    private void confirm() {
        Province province = selectedProvince();
        City city = selectedCity();
        County county = null;
        // The county stays null when its column is hidden or the city has none, so the blank
        // placeholder row is never returned as a county.
        if (!hideCounty && city != null && !city.getCounties().isEmpty()) {
            county = city.getCounties().get(countyPicker.getValue());
        }
        // The dialog closes before the listener runs. The city passed on is null when the chosen
        // province has no cities.
        dismiss();
        if (listener != null) {
            listener.onAddressSelected(province, city, county);
        }
    }
}
