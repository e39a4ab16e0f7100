// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.content.Context;

/** A picker shown as a dialog; the chosen value goes to its listener when the user confirms. */
public abstract class BasePickerView {

    protected final Context context;

    protected BasePickerView(Context context) {
        this.context = context;
    }

    /** Opens the picker. */
    public abstract void show();
}
