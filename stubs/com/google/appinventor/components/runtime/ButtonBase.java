// Stand-in for App Inventor's ButtonBase: a component shown as an Android button.
package com.google.appinventor.components.runtime;

import android.widget.TextView;

public abstract class ButtonBase extends AndroidViewComponent {
  ButtonBase(Form form) { super(form, new android.widget.Button(form)); }

  public void Text(String text) { ((TextView) view).setText(text); }

  public void Enabled(boolean enabled) { view.setEnabled(enabled); }

  public void FontSize(float size) { ((TextView) view).setTextSize(size); }
}
