// Stand-in for App Inventor's ListPicker: a tap lists the elements in a dialog; a pick raises AfterPicking.
package com.google.appinventor.components.runtime;

import android.app.AlertDialog;
import java.util.Collections;
import java.util.List;

public class ListPicker extends ButtonBase {
  private List<?> elements = Collections.emptyList();
  private String selection = "", title = "";

  public ListPicker(Form form) {
    super(form);
    // App Inventor's ListPicker raises BeforePicking and opens a separate list activity. This stub
    // raises no BeforePicking and lists the elements in an AlertDialog whose item click sets
    // Selection and raises AfterPicking.
    view.setOnClickListener(v -> {
      String[] items = elements.stream().map(String::valueOf).toArray(String[]::new);
      new AlertDialog.Builder(form).setTitle(title).setItems(items, (dialog, which) -> {
        selection = items[which];
        EventDispatcher.dispatchEvent(this, "AfterPicking");
      }).show();
    });
  }

  public void Elements(List<?> elements) { this.elements = elements; }

  public String Selection() { return selection; }

  public void Title(String title) { this.title = title; }
}
