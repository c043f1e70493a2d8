// Stand-in for App Inventor's AndroidViewComponent: a component shown as an Android view on its form.
package com.google.appinventor.components.runtime;

import android.view.View;

public abstract class AndroidViewComponent implements Component {
  public final View view;

  AndroidViewComponent(Form form, View view) {
    this.view = view;
    form.layout.addView(view);
  }

  /** App Inventor's -1 (automatic) and -2 (fill parent) are Android's -2 and -1. */
  private static int length(int length) { return length == -1 ? -2 : length == -2 ? -1 : length; }

  public void Width(int width) { view.getLayoutParams().width = length(width); }

  public void Height(int height) { view.getLayoutParams().height = length(height); }

  public void BackgroundColor(int argb) { view.setBackgroundColor(argb); }
}
