/*
 * Connects a CertificationFragement to its inflated layout. bind runs once per layout: it looks up
 * each view by id, stores five of them in the fragment's fields, and attaches debounced click
 * listeners that forward to the fragment's handler methods. unbind clears those five fields so the
 * fragment stops holding the views, while the listeners stay on the views.
 */
package com.dorvatia.hezong.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvatia.hezong.R;

public class CertificationFragement$$ViewBinder<T extends CertificationFragement> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids makes binding fail rather than
   * leaving a field null. The string argument only describes the binding for that failure's
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view serves as a field and as a click target. Its listener calls delFirst on the
    // captured target and filters out rapid repeated clicks.
    view = finder.findRequiredView(source, R.id.deletefirst, "field 'deletefirst' and method 'delFirst'");
    target.deletefirst = finder.castView(view, R.id.deletefirst, "field 'deletefirst'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.delFirst();
      }
    });
    view = finder.findRequiredView(source, R.id.deletesecond, "field 'deletesecond' and method 'delSecond'");
    target.deletesecond = finder.castView(view, R.id.deletesecond, "field 'deletesecond'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.delSecond();
      }
    });
    view = finder.findRequiredView(source, R.id.deletethird, "field 'deletethird' and method 'delThird'");
    target.deletethird = finder.castView(view, R.id.deletethird, "field 'deletethird'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.delThird();
      }
    });
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.et_idnum, "");
    target.et_idnum = finder.castView(view, R.id.et_idnum, "");
    // A view keeps only one OnClickListener. The listeners set here for iv_front, iv_back,
    // iv_allbody and btn_submit are replaced when onCreateView later sets the fragment itself as
    // their listener. Their clicks then reach its onClick switch instead of showDialog1,
    // showdialog2, showdialog3 and upload.
    view = finder.findRequiredView(source, R.id.iv_front, "method 'showDialog1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showDialog1();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'showdialog2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showdialog2();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_allbody, "method 'showdialog3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showdialog3();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'upload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.upload();
      }
    });
    // idcard and otheridcard keep these bound listeners, so changeIdStatus and changeId set the
    // identity type that submit validation reads.
    view = finder.findRequiredView(source, R.id.idcard, "method 'changeIdStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.changeIdStatus();
      }
    });
    view = finder.findRequiredView(source, R.id.otheridcard, "method 'changeId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.changeId();
      }
    });
  }

  /**
   * Only the fields are nulled. The click listeners still reference target until the views
   * themselves are released.
   */
  @Override public void unbind(T target) {
    target.deletefirst = null;
    target.deletesecond = null;
    target.deletethird = null;
    target.et_name = null;
    target.et_idnum = null;
  }
}
