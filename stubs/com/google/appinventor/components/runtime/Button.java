// Stand-in for App Inventor's Button: a tap raises Click.
package com.google.appinventor.components.runtime;

public class Button extends ButtonBase {
  public Button(Form form) {
    super(form);
    view.setOnClickListener(v -> EventDispatcher.dispatchEvent(this, "Click"));
  }
}
