/*
 * Copies the questionnaire screen's views into the matching fields of a QuestionnaireActivity,
 * looking each one up by resource id through ButterKnife's Finder, which searches whatever source
 * object it is given. bind runs once per screen and must finish before the activity reads any
 * bound field. It also attaches click handling to the title image and the done text, and both
 * forward to the activity's single onClick. unbind later clears the same fields.
 */
package com.sollevik.dxyyzs.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sollevik.dxyyzs.R;

/**
 * T is bounded by QuestionnaireActivity so that bind and unbind can write the activity's
 * package-private fields directly, without reflection.
 */
public class QuestionnaireActivity$$ViewBinder<T extends QuestionnaireActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field follows the same two steps: findRequiredView looks the id up in source and fails
   * with the quoted description if the view is absent, then castView converts the result to the
   * field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This one local is reused for every lookup, so each assignment replaces the previous view.
    View view;
    view = finder.findRequiredView(source, R.id.cb_cc, "field 'cbCc'");
    target.cbCc = finder.castView(view, R.id.cb_cc, "field 'cbCc'");
    view = finder.findRequiredView(source, R.id.cb_bm, "field 'cbBm'");
    target.cbBm = finder.castView(view, R.id.cb_bm, "field 'cbBm'");
    view = finder.findRequiredView(source, R.id.cb_fb, "field 'cbFb'");
    target.cbFb = finder.castView(view, R.id.cb_fb, "field 'cbFb'");
    view = finder.findRequiredView(source, R.id.cb_st, "field 'cbSt'");
    target.cbSt = finder.castView(view, R.id.cb_st, "field 'cbSt'");
    view = finder.findRequiredView(source, R.id.cb_jc, "field 'cbJc'");
    target.cbJc = finder.castView(view, R.id.cb_jc, "field 'cbJc'");
    view = finder.findRequiredView(source, R.id.cb_xt, "field 'cbXt'");
    target.cbXt = finder.castView(view, R.id.cb_xt, "field 'cbXt'");
    view = finder.findRequiredView(source, R.id.cb_jxqz, "field 'cbJxqz'");
    target.cbJxqz = finder.castView(view, R.id.cb_jxqz, "field 'cbJxqz'");
    view = finder.findRequiredView(source, R.id.cb_ysss, "field 'cbYsss'");
    target.cbYsss = finder.castView(view, R.id.cb_ysss, "field 'cbYsss'");
    view = finder.findRequiredView(source, R.id.cb_jjys, "field 'cbJjys'");
    target.cbJjys = finder.castView(view, R.id.cb_jjys, "field 'cbJjys'");
    view = finder.findRequiredView(source, R.id.cb_zq, "field 'cbZq'");
    target.cbZq = finder.castView(view, R.id.cb_zq, "field 'cbZq'");
    view = finder.findRequiredView(source, R.id.cb_yy, "field 'cbYy'");
    target.cbYy = finder.castView(view, R.id.cb_yy, "field 'cbYy'");
    view = finder.findRequiredView(source, R.id.cb_qt, "field 'cbQt'");
    target.cbQt = finder.castView(view, R.id.cb_qt, "field 'cbQt'");
    view = finder.findRequiredView(source, R.id.ytyc, "field 'ytyc'");
    target.ytyc = finder.castView(view, R.id.ytyc, "field 'ytyc'");
    view = finder.findRequiredView(source, R.id.ytdc, "field 'ytdc'");
    target.ytdc = finder.castView(view, R.id.ytdc, "field 'ytdc'");
    view = finder.findRequiredView(source, R.id.qtyc, "field 'qtyc'");
    target.qtyc = finder.castView(view, R.id.qtyc, "field 'qtyc'");
    view = finder.findRequiredView(source, R.id.byyc, "field 'byyc'");
    target.byyc = finder.castView(view, R.id.byyc, "field 'byyc'");
    view = finder.findRequiredView(source, R.id.yyyc, "field 'yyyc'");
    target.yyyc = finder.castView(view, R.id.yyyc, "field 'yyyc'");
    view = finder.findRequiredView(source, R.id.bnyc, "field 'bnyc'");
    target.bnyc = finder.castView(view, R.id.bnyc, "field 'bnyc'");
    view = finder.findRequiredView(source, R.id.ynyc, "field 'ynyc'");
    target.ynyc = finder.castView(view, R.id.ynyc, "field 'ynyc'");
    view = finder.findRequiredView(source, R.id.qtcb, "field 'qtcb'");
    target.qtcb = finder.castView(view, R.id.qtcb, "field 'qtcb'");
    // The description names both the field and onClick, because this view backs a field and also
    // receives a click listener.
    view = finder.findRequiredView(source, R.id.show_tv, "field 'showTv' and method 'onClick'");
    target.showTv = finder.castView(view, R.id.show_tv, "field 'showTv'");
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which keeps
    // fast double taps on the done view from reaching onClick several times in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        // Passes the clicked view on so that onClick can tell the two clickable views apart by id.
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.booking_name_et, "field 'bookingNameEt'");
    target.bookingNameEt = finder.castView(view, R.id.booking_name_et, "field 'bookingNameEt'");
    view = finder.findRequiredView(source, R.id.title_tv_questionnaire, "field 'titleTvQuestionnaire'");
    target.titleTvQuestionnaire = finder.castView(view, R.id.title_tv_questionnaire, "field 'titleTvQuestionnaire'");
    view = finder.findRequiredView(source, R.id.questionnaire_qt_et, "field 'questionnaireQtEt'");
    target.questionnaireQtEt = finder.castView(view, R.id.questionnaire_qt_et, "field 'questionnaireQtEt'");
    view = finder.findRequiredView(source, R.id.fzzq_qt_et, "field 'fzzqQtEt'");
    target.fzzqQtEt = finder.castView(view, R.id.fzzq_qt_et, "field 'fzzqQtEt'");
    // This view uses the same forwarding pattern as show_tv, so one onClick switch on the view id
    // handles both.
    view = finder.findRequiredView(source, R.id.title_mv, "field 'titleMv' and method 'onClick'");
    target.titleMv = finder.castView(view, R.id.title_mv, "field 'titleMv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.title_tv_center, "field 'titleTvCenter'");
    target.titleTvCenter = finder.castView(view, R.id.title_tv_center, "field 'titleTvCenter'");
    view = finder.findRequiredView(source, R.id.qhospital_et, "field 'qhospitalEt'");
    target.qhospitalEt = finder.castView(view, R.id.qhospital_et, "field 'qhospitalEt'");
    view = finder.findRequiredView(source, R.id.qdoc_et, "field 'qdocEt'");
    target.qdocEt = finder.castView(view, R.id.qdoc_et, "field 'qdocEt'");
    view = finder.findRequiredView(source, R.id.booking_tel_et, "field 'bookingTelEt'");
    target.bookingTelEt = finder.castView(view, R.id.booking_tel_et, "field 'bookingTelEt'");
  }

  /**
   * Nulls exactly the 30 fields that bind assigns, so the activity no longer holds these views.
   * Any activity code that touches a bound field after this call sees null. The click listeners
   * set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.cbCc = null;
    target.cbBm = null;
    target.cbFb = null;
    target.cbSt = null;
    target.cbJc = null;
    target.cbXt = null;
    target.cbJxqz = null;
    target.cbYsss = null;
    target.cbJjys = null;
    target.cbZq = null;
    target.cbYy = null;
    target.cbQt = null;
    target.ytyc = null;
    target.ytdc = null;
    target.qtyc = null;
    target.byyc = null;
    target.yyyc = null;
    target.bnyc = null;
    target.ynyc = null;
    target.qtcb = null;
    target.showTv = null;
    target.bookingNameEt = null;
    target.titleTvQuestionnaire = null;
    target.questionnaireQtEt = null;
    target.fzzqQtEt = null;
    target.titleMv = null;
    target.titleTvCenter = null;
    target.qhospitalEt = null;
    target.qdocEt = null;
    target.bookingTelEt = null;
  }
}
