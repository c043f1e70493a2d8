// Stand-in for App Inventor's EventDispatcher: offers a component's event to the forms registered for it.
package com.google.appinventor.components.runtime;

import java.util.ArrayList;
import java.util.List;

public class EventDispatcher {
  private static final List<Object[]> registrations = new ArrayList<>();

  public static void registerEventForDelegation(Form form, String componentName, String eventName) {
    registrations.add(new Object[] {form, componentName, eventName});
  }

  /**
   * App Inventor's dispatcher offers an event only to the component's own form; this stub offers
   * it to every registered form in turn and stops at the first one that handles it.
   */
  public static boolean dispatchEvent(Component component, String eventName, Object... args) {
    for (Object[] registration : registrations) {
      if (registration[2].equals(eventName)
          && ((Form) registration[0]).dispatchEvent(component, (String) registration[1], eventName, args)) {
        return true;
      }
    }
    return false;
  }
}
