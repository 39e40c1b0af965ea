/*
 * Binds WriteDiary's annotated view fields to views found by id in the given source, and routes
 * clicks on three of them to target.onClick. bind looks up each required view and casts it to the
 * field's type. For show_tv, title_mv and cb_switch it also attaches a debouncing listener that
 * forwards the click. unbind clears the same five fields.
 */
package com.sollevik.dxyyzs.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sollevik.dxyyzs.R;

public class WriteDiary$$ViewBinder<T extends WriteDiary> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, using the quoted description, if the layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.show_tv, "field 'showTv' and method 'onClick'");
    target.showTv = finder.castView(view, R.id.show_tv, "field 'showTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // title_tv_center and booking_desc_et are bound as fields only, with no click routing.
    target.titleTvCenter = finder.castView(finder.findRequiredView(source, R.id.title_tv_center, "field 'titleTvCenter'"), R.id.title_tv_center, "field 'titleTvCenter'");
    view = finder.findRequiredView(source, R.id.title_mv, "field 'titleMv' and method 'onClick'");
    target.titleMv = finder.castView(view, R.id.title_mv, "field 'titleMv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bookingDescEt = finder.castView(finder.findRequiredView(source, R.id.booking_desc_et, "field 'bookingDescEt'"), R.id.booking_desc_et, "field 'bookingDescEt'");
    view = finder.findRequiredView(source, R.id.cb_switch, "field 'cbSwitch' and method 'onClick'");
    target.cbSwitch = finder.castView(view, R.id.cb_switch, "field 'cbSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields bind assigned, so the target no longer references the views.
   */
  @Override public void unbind(T target) {
    target.showTv = null;
    target.titleTvCenter = null;
    target.titleMv = null;
    target.bookingDescEt = null;
    target.cbSwitch = null;
  }
}
