// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Linked options picker on a platform AlertDialog with one NumberPicker per column: the second
 * column lists the options under the option chosen in the first. The listener gets the indices on OK.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private List<T> options1Items = new ArrayList<>();
    private List<? extends List<T>> options2Items;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    /** The first column's items and, for each of them, the second column's items. */
    public void setPicker(List<T> options1Items, List<? extends List<T>> options2Items) {
        this.options1Items = options1Items == null ? new ArrayList<T>() : options1Items;
        this.options2Items = options2Items;
    }

    @Override
    public void show() {
        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        columns.setGravity(Gravity.CENTER);
        final NumberPicker picker1 = addColumn(columns);
        fill(picker1, options1Items);
        final NumberPicker picker2 = options2Items == null ? null : addColumn(columns);
        if (picker2 != null) {
            fill(picker2, secondColumn(0));
            // Turning the first column resets the second to its first item, while the real picker
            // by default keeps the second column's index, clamped to the new list.
            picker1.setOnValueChangedListener((picker, oldVal, newVal) -> fill(picker2, secondColumn(newVal)));
        }
        // The real picker slides up from the bottom with wheel views and its own confirm bar, not
        // as a centred dialog.
        new AlertDialog.Builder(context)
                .setView(columns)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null && !options1Items.isEmpty()) {
                        listener.onOptionsSelect(picker1.getValue(), picker2 == null ? 0 : picker2.getValue(), 0, columns);
                    }
                })
                .show();
    }

    private NumberPicker addColumn(LinearLayout columns) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        columns.addView(picker, params);
        return picker;
    }

    private List<T> secondColumn(int option1) {
        if (options2Items == null || option1 >= options2Items.size() || options2Items.get(option1) == null) {
            return new ArrayList<>();
        }
        return options2Items.get(option1);
    }

    /** Shows {@code items} (by their text) in {@code picker}, selecting the first. */
    private void fill(NumberPicker picker, List<T> items) {
        String[] labels = new String[Math.max(1, items.size())];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }
}
