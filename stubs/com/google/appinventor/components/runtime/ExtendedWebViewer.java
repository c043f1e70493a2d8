// Stand-in for the ExtendedWebViewer extension: a WebView that keeps its own history and fetches no page.
package com.google.appinventor.components.runtime;

import android.webkit.WebView;
import java.util.ArrayList;
import java.util.List;

public class ExtendedWebViewer extends AndroidViewComponent {
  private final List<String> history = new ArrayList<>();

  public ExtendedWebViewer(Form form) {
    super(form, new WebView(form));
    ((WebView) view).setDownloadListener(this::OnDownloadNeeded);
  }

  public void GoToUrl(String url) {
    history.add(url);
    load(url);
  }

  public boolean CanGoBack() { return history.size() > 1; }

  /**
   * With empty history this throws, whereas WebView.goBack does nothing when it cannot go back.
   */
  public void GoBack() {
    history.remove(history.size() - 1);
    load(CurrentUrl());
  }

  public void Reload() { load(CurrentUrl()); }

  public String CurrentUrl() { return history.isEmpty() ? "" : history.get(history.size() - 1); }

  public void OnDownloadNeeded(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
    EventDispatcher.dispatchEvent(this, "OnDownloadNeeded", url, userAgent, contentDisposition, mimeType, contentLength);
  }

  /**
   * A real WebView loads after loadUrl returns and reports progress in several steps. This stub
   * loads nothing and raises OnLoadingStarted, a single OnProgressChanged of 100 and
   * OnLoadingFinished inside the calling method.
   */
  private void load(String url) {
    EventDispatcher.dispatchEvent(this, "OnLoadingStarted", url);
    EventDispatcher.dispatchEvent(this, "OnProgressChanged", 100);
    EventDispatcher.dispatchEvent(this, "OnLoadingFinished", url);
  }
}
