/*
 * Builds the SHOP screen in two phases: run registers, through the numbered procedures, the one
 * global g$download, eight components each with one init thunk, every Component$Event handler and
 * the remaining property thunks, and $define then creates the components by reflection, runs their
 * thunks, registers their events and runs the after-creation thunks. Events come back through
 * dispatchEvent, which finds a handler by its Component$Event name in formEnvironment, the map
 * that holds the screen, its components and its handlers alike. The handlers feed FirebaseDB
 * lookups from a category picker and a cart button into two web viewers, and route back-key,
 * download and error events through Notifier1 dialogs. The static SHOP field must be set before
 * any thunk runs, since the thunks reach the components through it.
 */
package com.garnoto.wheelszone;

import android.util.Log;
import android.widget.Toast;
import com.google.appinventor.components.runtime.*;
import gnu.expr.ModuleMethod;
import gnu.mapping.*;
import static gnu.mapping.Values.empty;
import java.util.*;

/* The SHOP screen: its components, its procedures (run by SHOP$frame) and its event handlers. */
public class SHOP extends Form implements Runnable
{
  /** Each procedure's name, by selector (- for none). */
  static final String[] NAMES = ("- android-log-form add-to-form-environment lookup-in-form-environment - "
    + "is-bound-in-form-environment add-to-global-var-environment add-to-events add-to-components "
    + "add-to-global-vars add-to-form-do-after-creation send-error process-exception dispatchEvent "
    + "lookup-handler lambda2 $define lambda3 lambda4 SHOP$BackPressed SHOP$ErrorOccurred SHOP$Initialize "
    + "lambda5 lambda6 lambda7 lambda8 lambda9 lambda10 Button3$Click lambda11 lambda12 lambda13 lambda14 "
    + "lambda15 lambda16 lambda17 lambda18 lambda19 lambda20 lambda21 lambda22 lambda23 lambda24 "
    + "Button1$Click lambda25 lambda26 List_Picker1$AfterPicking lambda27 lambda28 Button2$Click "
    + "Notifier1$AfterChoosing ExtendedWebViewer1$OnDownloadNeeded ExtendedWebViewer1$OnLoadingStarted "
    + "ExtendedWebViewer1$OnLoadingFinished ExtendedWebViewer1$OnProgressChanged lambda29 lambda30 "
    + "lambda31 lambda32 Firebase_DB1$GotValue ExtendedWebViewer2$OnDownloadNeeded "
    + "ExtendedWebViewer2$OnProgressChanged ExtendedWebViewer2$OnLoadingStarted").split(" ");
  /**
   * Each name must equal a public field of this class, because run and $define find the component
   * type and set the instance with getField. The entry at index i pairs with INIT[i], and INIT
   * must stay in ascending order because run tests membership with Arrays.binarySearch.
   */
  static final String[] COMPONENTS = {"ExtendedWebViewer1", "ExtendedWebViewer2", "Button3", "Button1", "Button2",
    "List_Picker1", "Notifier1", "Firebase_DB1"};
  /** Selector of each component's init thunk, in the order of COMPONENTS. */
  static final int[] INIT = {22, 24, 26, 29, 33, 37, 41, 42};
  /**
   * The only global variable: downloadNeeded stores the offered URL here because the user's answer
   * arrives later in Notifier1$AfterChoosing. Its first value comes from lambda2.
   */
  static final Symbol G$DOWNLOAD = Symbol.valueOf("g$download");

  /**
   * Set at the start of $define; every lambda reaches its component through this static field.
   */
  public static SHOP SHOP;
  public ExtendedWebViewer ExtendedWebViewer1, ExtendedWebViewer2;
  public Button Button1, Button2, Button3;
  public ListPicker List_Picker1;
  public Notifier Notifier1;
  public FirebaseDB Firebase_DB1;
  /**
   * Maps the symbol SHOP to the screen, each component name to its instance, and each
   * Component$Event name to its handler procedure.
   */
  final Map<Symbol, Object> formEnvironment = new HashMap<>();
  final Map<Symbol, Object> globalVarEnvironment = new HashMap<>();
  /**
   * Filled by run and read once by $define: components holds {container, type, name, init thunk},
   * events holds {component name, event name}, and globalVars holds {name, thunk}.
   */
  final List<Object[]> components = new ArrayList<>();
  final List<Object[]> events = new ArrayList<>();
  final List<Object[]> globalVars = new ArrayList<>();
  final List<Object> formDoAfterCreation = new ArrayList<>();
  /**
   * Indexed by selector, so procedures[s] is the procedure named NAMES[s].
   */
  final ModuleMethod[] procedures = new ModuleMethod[NAMES.length];

  public SHOP()
  {
    SHOP$frame frame = new SHOP$frame();
    frame.$main = this;
    // The loop starts at 1, so procedures[0] stays null. Every other selector s gets a
    // ModuleMethod on the one shared frame, so a call on procedures[s] makes that frame run
    // procedure s.
    for (int selector = 1; selector < NAMES.length; selector++) {
      procedures[selector] = new ModuleMethod(frame, selector, NAMES[selector]);
    }
  }

  /**
   * Any object that is not a Procedure, such as the Boolean.FALSE returned for an unbound name,
   * fails here with ClassCastException. The callers catch it and pass it to processException.
   */
  static Object call(Object procedure, Object... args) throws Throwable
  {
    return ((Procedure) procedure).applyN(args);
  }

  /** Registers the global, the components, the thunks and the handlers through the screen's procedures. */
  public void run()
  {
    try {
      // Registers g$download with lambda2 (selector 15) as the thunk that gives its first value.
      call(procedures[9], G$DOWNLOAD, procedures[15]);
      for (int i = 0; i < COMPONENTS.length; i++) {
        // The field's declared type is the class that $define will construct for this component.
        Class<?> type = getClass().getField(COMPONENTS[i]).getType();
        // For i = 0 this queues ("SHOP", ExtendedWebViewer.class, ExtendedWebViewer1,
        // procedures[22]), and procedures[22] is lambda5.
        call(procedures[8], Symbol.valueOf("SHOP"), type, Symbol.valueOf(COMPONENTS[i]), procedures[INIT[i]]);
      }
      // Starting at 17 skips lambda2 (15), which is the global's thunk, and $define (16).
      // Splitting "$define" on $ gives "" and "define", so it would otherwise pass as a handler.
      for (int selector = 17; selector < NAMES.length; selector++) {
        String[] handler = NAMES[selector].split("\\$");
        // Exactly one $ marks a handler. For example, Button3$Click (28) is bound under that
        // symbol so lookupHandler can find it, and ("Button3", "Click") is queued for
        // registration.
        if (handler.length == 2) {
          call(procedures[2], Symbol.valueOf(NAMES[selector]), procedures[selector]);
          call(procedures[7], handler[0], handler[1]);
        } else if (Arrays.binarySearch(INIT, selector) < 0) {
          // Every remaining lambda that is not an init thunk runs after creation, in selector
          // order, starting with lambda3 (17).
          call(procedures[10], procedures[selector]);
        }
      }
    } catch (Throwable e) {
      // A failure here stops all later registrations and shows up only as an error toast.
      processException(e);
    }
  }

  public void $define()
  {
    // This must come first, because the thunks called below read the components through the static
    // SHOP.
    SHOP = this;
    run();
    try {
      // Binds the screen under SHOP, so that dispatchEvent accepts the form's own Initialize,
      // BackPressed and ErrorOccurred events.
      addToFormEnvironment(Symbol.valueOf("SHOP"), this);
      for (Object[] global : globalVars) {
        // Each global thunk runs once at this point, so g$download starts as "".
        addToGlobalVarEnvironment((Symbol) global[0], call(global[1]));
      }
      for (Object[] component : components) {
        // Each component class needs a public constructor that takes a Form. The field is set
        // before the init thunk runs, because the thunk reads the component through SHOP.
        Object made = ((Class<?>) component[1]).getConstructor(Form.class).newInstance(this);
        getClass().getField(component[2].toString()).set(this, made);
        addToFormEnvironment((Symbol) component[2], made);
        // Runs the component's one init thunk right after the component exists; for example,
        // lambda5 sets ExtendedWebViewer1's width.
        call(component[3]);
      }
      for (Object[] event : events) {
        // Events are registered only after every component exists and is bound.
        EventDispatcher.registerEventForDelegation(this, (String) event[0], (String) event[1]);
      }
      for (Object thunk : formDoAfterCreation) {
        // These thunks run only after all the components are made; for example, lambda12 disables
        // Button1 here.
        call(thunk);
      }
    } catch (Throwable e) {
      processException(e);
    }
  }

  public void addToFormEnvironment(Symbol name, Object object)
  {
    formEnvironment.put(name, object);
  }

  public Object lookupInFormEnvironment(Symbol name)
  {
    // An unbound name gives Boolean.FALSE, which fails the identity check in dispatchEvent and the
    // cast in call.
    return lookupInFormEnvironment(name, Boolean.FALSE);
  }

  public Object lookupInFormEnvironment(Symbol name, Object defaultValue)
  {
    return formEnvironment.getOrDefault(name, defaultValue);
  }

  public boolean isBoundInFormEnvironment(Symbol name)
  {
    return formEnvironment.containsKey(name);
  }

  public void addToGlobalVarEnvironment(Symbol name, Object object)
  {
    globalVarEnvironment.put(name, object);
  }

  public void addToEvents(Object componentName, Object eventName)
  {
    events.add(new Object[] {componentName, eventName});
  }

  public void addToComponents(Object containerName, Object componentType, Object componentName, Object initThunk)
  {
    components.add(new Object[] {containerName, componentType, componentName, initThunk});
  }

  public void addToGlobalVars(Object name, Object thunk)
  {
    globalVars.add(new Object[] {name, thunk});
  }

  public void addToFormDoAfterCreation(Object thunk)
  {
    formDoAfterCreation.add(thunk);
  }

  /** Runs the handler bound for the event when componentName names this very component. */
  public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args)
  {
    // Several registrations can share one event name. A Button1 tap is first offered as Button3
    // (selector 28), where Button3's instance is not Button1, so that returns false, and it is
    // then offered as Button1 (43), where the handler runs.
    if (lookupInFormEnvironment(Symbol.valueOf(componentName)) != component) {
      return false;
    }
    try {
      // An unbound handler name gives Boolean.FALSE; the cast in call then throws, so the user
      // sees a toast and the method returns false.
      call(lookupHandler(componentName, eventName), args);
      return true;
    } catch (Throwable e) {
      processException(e);
      return false;
    }
  }

  public Object lookupHandler(Object componentName, Object eventName)
  {
    // For example, ("Button3", "Click") becomes the symbol Button3$Click, which run bound to
    // procedures[28].
    return lookupInFormEnvironment(Symbol.valueOf(componentName + "$" + eventName));
  }

  public void androidLogForm(Object message)
  {
    Log.i("SHOP", String.valueOf(message));
  }

  public void sendError(Object error)
  {
    Log.e("SHOP", String.valueOf(error));
    Toast.makeText(this, String.valueOf(error), Toast.LENGTH_LONG).show();
  }

  public void processException(Object ex)
  {
    androidLogForm(ex);
    // ex must be a Throwable. When it has no message, the exception itself is logged and shown.
    String message = ((Throwable) ex).getMessage();
    sendError(message == null ? ex : message);
  }

  public Object SHOP$Initialize()
  {
    // Runs after $define, so the buckets set by lambda25 and lambda26 are in place. An empty list
    // is the fallback if the tag is missing, and the result arrives in Firebase_DB1$GotValue.
    Firebase_DB1.GetValue("Categories", new ArrayList<>());
    return empty;
  }

  public Object Firebase_DB1$GotValue(Object tag, Object value)
  {
    // There are three cases: Categories fills the picker, Cart loads into ExtendedWebViewer2, and
    // any other tag is a picked category loaded into ExtendedWebViewer1. For example, picking
    // Rims, stored as "rims", loads "rims".
    if (tag.equals("Categories")) {
      List_Picker1.Elements((List<?>) value);
    } else {
      (tag.equals("Cart") ? ExtendedWebViewer2 : ExtendedWebViewer1).GoToUrl(String.valueOf(value));
    }
    return empty;
  }

  public Object List_Picker1$AfterPicking()
  {
    // The fallback is the current URL, so a category with no stored value loads the same page
    // again.
    Firebase_DB1.GetValue(List_Picker1.Selection(), ExtendedWebViewer1.CurrentUrl());
    return empty;
  }

  public Object Button1$Click()
  {
    if (ExtendedWebViewer1.CanGoBack()) {
      ExtendedWebViewer1.GoBack();
    }
    return empty;
  }

  public Object Button2$Click()
  {
    ExtendedWebViewer1.Reload();
    return empty;
  }

  public Object Button3$Click()
  {
    // The fallback is ExtendedWebViewer2's current URL, so a missing Cart entry reloads that page.
    Firebase_DB1.GetValue("Cart", ExtendedWebViewer2.CurrentUrl());
    return empty;
  }

  public Object SHOP$BackPressed()
  {
    // The back key first walks back through ExtendedWebViewer1's history. The leave dialog appears
    // only when there is nothing to go back to, and it cannot be cancelled, so the screen finishes
    // only through Notifier1$AfterChoosing.
    if (ExtendedWebViewer1.CanGoBack()) {
      ExtendedWebViewer1.GoBack();
    } else {
      Notifier1.ShowChooseDialog("Leave the shop?", AppName(), "Leave", "Stay", false);
    }
    return empty;
  }

  public Object Notifier1$AfterChoosing(Object choice)
  {
    // Both dialogs share Notifier1 and are told apart only by the chosen button text, so these
    // strings must match the ones given to ShowChooseDialog. Stay and Cancel do nothing.
    if (choice.equals("Leave")) {
      finish();
    } else if (choice.equals("Download")) {
      // A download opens in ExtendedWebViewer2, whichever viewer raised it.
      ExtendedWebViewer2.GoToUrl(String.valueOf(globalVarEnvironment.get(G$DOWNLOAD)));
    }
    return empty;
  }

  public Object ExtendedWebViewer1$OnDownloadNeeded(Object url, Object userAgent, Object contentDisposition, Object mimeType, Object contentLength)
  {
    // userAgent and contentDisposition are dropped.
    return downloadNeeded(url, mimeType, contentLength);
  }

  public Object ExtendedWebViewer2$OnDownloadNeeded(Object url, Object userAgent, Object contentDisposition, Object mimeType, Object contentLength)
  {
    return downloadNeeded(url, mimeType, contentLength);
  }

  Object downloadNeeded(Object url, Object mimeType, Object contentLength)
  {
    addToGlobalVarEnvironment(G$DOWNLOAD, url);
    // For example, ("f.pdf", "application/pdf", 9) gives "Download f.pdf (application/pdf, 9
    // bytes)?". Unlike the leave dialog, this one can be cancelled.
    Notifier1.ShowChooseDialog("Download " + url + " (" + mimeType + ", " + contentLength + " bytes)?", "Download", "Download", "Cancel", true);
    return empty;
  }

  public Object ExtendedWebViewer1$OnLoadingStarted(Object url)
  {
    return title(url);
  }

  public Object ExtendedWebViewer2$OnLoadingStarted(Object url)
  {
    return title(url);
  }

  public Object ExtendedWebViewer1$OnProgressChanged(Object progress)
  {
    // A progress of 100 gives the title "100%".
    return title(progress + "%");
  }

  public Object ExtendedWebViewer2$OnProgressChanged(Object progress)
  {
    return title(progress + "%");
  }

  public Object ExtendedWebViewer1$OnLoadingFinished(Object url)
  {
    // ExtendedWebViewer1 is the only viewer with a finish handler, so Button1 follows its history
    // alone. After an ExtendedWebViewer2 load, the title stays at the last progress text.
    Button1.Enabled(ExtendedWebViewer1.CanGoBack());
    return title(url);
  }

  Object title(Object text)
  {
    // Both viewers write the same screen title, so whichever event comes last wins.
    Title(String.valueOf(text));
    return empty;
  }

  public Object SHOP$ErrorOccurred(Object component, Object functionName, Object errorNumber, Object message)
  {
    Notifier1.ShowAlert("Error " + errorNumber + " in " + functionName + ": " + message);
    return empty;
  }

  /**
   * lambda2 gives g$download its first value.
   */
  static Object lambda2() { return ""; }
  static Object lambda3() { SHOP.AppName("WheelsZone"); return empty; }
  static Object lambda4() { SHOP.Title("SHOP"); return empty; }
  /**
   * -2 is App Inventor's fill-parent length. lambda5 is ExtendedWebViewer1's init thunk.
   */
  static Object lambda5() { SHOP.ExtendedWebViewer1.Width(-2); return empty; }
  static Object lambda6() { SHOP.ExtendedWebViewer1.Height(-2); return empty; }
  static Object lambda7() { SHOP.ExtendedWebViewer2.Width(-2); return empty; }
  static Object lambda8() { SHOP.ExtendedWebViewer2.Height(-2); return empty; }
  static Object lambda9() { SHOP.Button3.Text("Cart"); return empty; }
  static Object lambda10() { SHOP.Button3.Width(-2); return empty; }
  static Object lambda11() { SHOP.Button1.Text("Back"); return empty; }
  /**
   * Button1 starts disabled and is enabled only by ExtendedWebViewer1$OnLoadingFinished.
   */
  static Object lambda12() { SHOP.Button1.Enabled(false); return empty; }
  static Object lambda13() { SHOP.Button1.Width(-2); return empty; }
  static Object lambda14() { SHOP.Button1.FontSize(16); return empty; }
  static Object lambda15() { SHOP.Button2.Text("Reload"); return empty; }
  static Object lambda16() { SHOP.Button2.Width(-2); return empty; }
  static Object lambda17() { SHOP.Button2.FontSize(16); return empty; }
  static Object lambda18() { SHOP.Button3.FontSize(16); return empty; }
  static Object lambda19() { SHOP.List_Picker1.Text("Categories"); return empty; }
  static Object lambda20() { SHOP.List_Picker1.Title("Choose a category"); return empty; }
  static Object lambda21() { SHOP.List_Picker1.Width(-2); return empty; }
  static Object lambda22() { SHOP.List_Picker1.FontSize(16); return empty; }
  static Object lambda23() { SHOP.Notifier1.NotifierLength(1); return empty; }
  /**
   * The init thunk of Firebase_DB1. Its buckets are set later by after-creation thunks, before any
   * GetValue runs.
   */
  static Object lambda24() { SHOP.Firebase_DB1.FirebaseURL("DEFAULT"); return empty; }
  static Object lambda25() { SHOP.Firebase_DB1.ProjectBucket("WheelsZone"); return empty; }
  static Object lambda26() { SHOP.Firebase_DB1.DeveloperBucket("garnoto/"); return empty; }
  static Object lambda27() { SHOP.BackgroundColor(0xFFFFFFFF); return empty; }
  static Object lambda28() { SHOP.Button1.BackgroundColor(0xFFFF9800); return empty; }
  static Object lambda29() { SHOP.Button2.BackgroundColor(0xFFFF9800); return empty; }
  static Object lambda30() { SHOP.Button3.BackgroundColor(0xFFFF9800); return empty; }
  static Object lambda31() { SHOP.List_Picker1.BackgroundColor(0xFFFF9800); return empty; }
  static Object lambda32() { SHOP.ExtendedWebViewer1.BackgroundColor(0xFFFFFFFF); return empty; }
}
