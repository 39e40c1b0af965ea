/*
 * Binds EatMeSetingActivity's three view fields by id from the given source, routes clicks on
 * show_tv and title_mv to the activity's onClick, and clears those fields again in unbind.
 */
package com.sollevik.dxyyzs.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sollevik.dxyyzs.R;

public class EatMeSetingActivity$$ViewBinder<T extends EatMeSetingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names the field and method, so a missing view fails with a message pointing
    // at them.
    view = finder.findRequiredView(source, R.id.show_tv, "field 'showTv' and method 'onClick'");
    target.showTv = finder.castView(view, R.id.show_tv, "field 'showTv'");
    // Wrapped in a debouncing listener that filters rapid repeat clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_mv, "field 'titleMv' and method 'onClick'");
    target.titleMv = finder.castView(view, R.id.title_mv, "field 'titleMv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_tv_center, "field 'titleTvCenter'");
    target.titleTvCenter = finder.castView(view, R.id.title_tv_center, "field 'titleTvCenter'");
  }

  /**
   * Nulls every bound field so the activity stops holding the views.
   */
  @Override public void unbind(T target) {
    target.showTv = null;
    target.titleMv = null;
    target.titleTvCenter = null;
  }
}
