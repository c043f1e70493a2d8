// Stand-in for App Inventor's Notifier: alerts as toasts, choices as dialogs whose buttons raise AfterChoosing.
package com.google.appinventor.components.runtime;

import android.app.AlertDialog;
import android.widget.Toast;

public class Notifier implements Component {
  private final Form form;
  private int length;

  public Notifier(Form form) { this.form = form; }

  /** 0 short, 1 long: Toast's own values. */
  public void NotifierLength(int length) { this.length = length; }

  public void ShowAlert(String text) { Toast.makeText(form, text, length).show(); }

  public void ShowChooseDialog(String message, String title, String button1Text, String button2Text, boolean cancelable) {
    new AlertDialog.Builder(form).setMessage(message).setTitle(title).setCancelable(cancelable)
        .setPositiveButton(button1Text, (dialog, which) -> EventDispatcher.dispatchEvent(this, "AfterChoosing", button1Text))
        .setNegativeButton(button2Text, (dialog, which) -> EventDispatcher.dispatchEvent(this, "AfterChoosing", button2Text))
        .show();
  }
}
