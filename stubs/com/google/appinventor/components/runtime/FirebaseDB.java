// Stand-in for App Inventor's FirebaseDB and the Firebase server behind it: one store in the process,
// shared by every FirebaseDB, keyed by URL, buckets and tag.
package com.google.appinventor.components.runtime;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDB implements Component {
  private static final Map<String, Object> store = new HashMap<>();
  private final Form form;
  private String firebaseURL = "", developerBucket = "", projectBucket = "";

  public FirebaseDB(Form form) { this.form = form; }

  public void FirebaseURL(String url) { firebaseURL = url; }

  public void DeveloperBucket(String bucket) { developerBucket = bucket; }

  public void ProjectBucket(String bucket) { projectBucket = bucket; }

  private String key(String tag) { return firebaseURL + developerBucket + projectBucket + "/" + tag; }

  public void StoreValue(String tag, Object value) { store.put(key(tag), value); }

  public void GetValue(String tag, Object valueIfTagNotThere) {
    if (tag.isEmpty()) {
      form.dispatchErrorOccurredEvent(this, "GetValue", 3100, "the tag is empty");
    } else {
      EventDispatcher.dispatchEvent(this, "GotValue", tag, store.getOrDefault(key(tag), valueIfTagNotThere));
    }
  }
}
