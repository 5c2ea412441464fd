/*
 * Binds an EditTextDialog to its layout. bind finds the comment field, send button and message row
 * by id, casts each into the target's field, and makes a debounced tap on the send button call
 * send; unbind nulls the three fields. A missing id makes findRequiredView fail with the quoted
 * description.
 */
package com.dorvatia.hezong.widget.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvatia.hezong.R;

public class EditTextDialog$$ViewBinder<T extends EditTextDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_edittext_comment_et, "field 'dialogEdittextCommentEt'");
    target.dialogEdittextCommentEt = finder.castView(view, R.id.dialog_edittext_comment_et, "field 'dialogEdittextCommentEt'");
    view = finder.findRequiredView(source, R.id.dialog_edittext_sendcomment_btn, "field 'dialogEdittextSendcommentBtn' and method 'send'");
    target.dialogEdittextSendcommentBtn = finder.castView(view, R.id.dialog_edittext_sendcomment_btn, "field 'dialogEdittextSendcommentBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.send();
        }
      });
    view = finder.findRequiredView(source, R.id.dialog_edittext_sendmsg_ll, "field 'dialogEdittextSendmsgLl'");
    target.dialogEdittextSendmsgLl = finder.castView(view, R.id.dialog_edittext_sendmsg_ll, "field 'dialogEdittextSendmsgLl'");
  }

  /**
   * Clears only the fields; the send button keeps its click listener.
   */
  @Override public void unbind(T target) {
    target.dialogEdittextCommentEt = null;
    target.dialogEdittextSendcommentBtn = null;
    target.dialogEdittextSendmsgLl = null;
  }
}
