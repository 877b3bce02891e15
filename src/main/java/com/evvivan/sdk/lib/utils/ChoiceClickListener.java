/*
 * Dialog click listener that maps the tapped position to the matching entries of the label and
 * value arrays, closes the dialog, and then reports the pair to a ChoiceCallback. Both arrays must
 * cover every position the dialog shows.
 */
package com.evvivan.sdk.lib.utils;

import android.content.DialogInterface;

final class ChoiceClickListener
    implements DialogInterface.OnClickListener {

  final DisplayUtils.ChoiceCallback callback;
  final String[] labels;
  final String[] values;

  ChoiceClickListener(String[] labels, String[] values, DisplayUtils.ChoiceCallback callback) {
    this.labels = labels;
    this.values = values;
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    String label = labels[which];
    String value = values[which];
    dialog.dismiss();
    callback.onChoice(label, value);
  }

}
