/*
 * Binds SkillTypeApplyActivity's annotated view fields and click methods to views in a given
 * layout and clears them again on unbind. The constructor looks up each required view, assigns it
 * to the activity and wires debounced listeners to onDeleteClick and onExampleClick. Views that
 * carry listeners are also kept in fields so unbind can detach them.
 */
package com.ralnelin.mmdplay.component.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;

public class SkillTypeApplyActivity_ViewBinding implements Unbinder {
  private SkillTypeApplyActivity target;

  private View deleteButtonView;

  private View exampleView;

  @UiThread
  public SkillTypeApplyActivity_ViewBinding(final SkillTypeApplyActivity target, View source) {
    this.target = target;

    View view;
    target.etSkillDescription = Utils.findRequiredViewAsType(source, R.id.et_skill_description, "field 'etSkillDescription'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    // The delete button both fills btnDelete and triggers onDeleteClick, so it is found once and
    // then cast to TextView.
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onDeleteClick'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", TextView.class);
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_example, "method 'onExampleClick'");
    exampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExampleClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillTypeApplyActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSkillDescription = null;
    target.recyclerView = null;
    target.tvDescription = null;
    target.btnDelete = null;

    // Listeners are removed so these views no longer reach the activity through them.
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    exampleView.setOnClickListener(null);
    exampleView = null;
  }
}
