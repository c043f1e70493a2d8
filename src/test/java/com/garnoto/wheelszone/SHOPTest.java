/*
 * Robolectric tests drive the SHOP activity end to end. start seeds the FirebaseDB store, which is
 * shared in the process, with the same URL and buckets the screen sets, so that Initialize finds
 * the categories. The tests reach procedures by selector through call, tap component views, and
 * answer dialogs through ShadowAlertDialog. Web viewer events fire inside GoToUrl, so URL and
 * title checks can directly follow the call that triggers them.
 */
package com.garnoto.wheelszone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.webkit.*;
import android.widget.TextView;
import com.google.appinventor.components.runtime.*;
import gnu.mapping.*;
import java.util.Arrays;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SHOPTest {
  SHOP shop;
  ExtendedWebViewer web1, web2;

  @Before
  public void start() {
    // A null form is enough here because StoreValue only writes to the shared store.
    FirebaseDB db = new FirebaseDB(null);
    db.FirebaseURL("DEFAULT");
    db.ProjectBucket("WheelsZone");
    db.DeveloperBucket("garnoto/");
    // The empty category lets picksCategory reach GetValue's empty-tag error.
    db.StoreValue("Categories", Arrays.asList("Rims", "Bolts", ""));
    db.StoreValue("Rims", "rims");
    db.StoreValue("Cart", "cart");
    // setup runs onCreate, which calls $define and then raises Initialize.
    shop = Robolectric.buildActivity(SHOP.class).setup().get();
    web1 = shop.ExtendedWebViewer1;
    web2 = shop.ExtendedWebViewer2;
  }

  /**
   * Selectors index SHOP.NAMES: 2 add, 3 look up, 5 is-bound, 6 add a global, 12
   * process-exception, 13 dispatchEvent, 14 lookup-handler.
   */
  Object call(int selector, Object... args) throws Throwable {
    return shop.procedures[selector].applyN(args);
  }

  ShadowAlertDialog dialog() {
    return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
  }

  void choose(int button) {
    ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    // Dialog button clicks are delivered through the main looper, so it must be idled before
    // AfterChoosing runs.
    shadowOf(Looper.getMainLooper()).idle();
  }

  void pick(int item) {
    shop.List_Picker1.view.performClick();
    dialog().clickOnItem(item);
  }

  @Test
  public void starts() {
    assertEquals("SHOP", shop.getTitle());
    assertEquals("Back", ((TextView) shop.Button1.view).getText().toString());
    assertFalse(shop.Button1.view.isEnabled());
    shop.List_Picker1.view.performClick();
    assertArrayEquals(new String[] {"Rims", "Bolts", ""}, dialog().getItems());
  }

  @Test
  public void environments() throws Throwable {
    Symbol x = Symbol.valueOf("x");
    // An unbound name is not bound, and looking it up gives false, or the default given as the
    // second argument.
    assertEquals(false, call(5, x));
    assertEquals(false, call(3, x));
    assertEquals(1, call(3, x, 1));
    call(2, x, 2);
    assertEquals(true, call(5, x));
    assertEquals(2, call(3, x));
    call(6, x, 3);
    assertEquals(3, shop.globalVarEnvironment.get(x));
    // A String instead of a Symbol is rejected with WrongType.
    assertThrows(WrongType.class, () -> call(3, "x"));
  }

  @Test
  public void dispatch() throws Throwable {
    assertSame(shop.procedures[28], call(14, "Button3", "Click"));
    // false because the name Button3 is not bound to Button1.
    assertEquals(false, call(13, shop.Button1, "Button3", "Click", new Object[0]));
    assertEquals(true, call(13, shop.Button3, "Button3", "Click", new Object[0]));
    assertEquals("cart", web2.CurrentUrl());
    // Rebinding the handler to process-exception, which is then called with no arguments, makes a
    // WrongType whose message names it.
    call(2, Symbol.valueOf("Button2$Click"), shop.procedures[12]);
    assertEquals(false, call(13, shop.Button2, "Button2", "Click", new Object[0]));
    assertTrue(ShadowToast.getTextOfLatestToast().contains("process-exception"));
    call(12, new RuntimeException("boom"));
    assertEquals("boom", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void buttons() {
    shop.Button3.view.performClick();
    assertEquals("cart", web2.CurrentUrl());
    web1.GoToUrl("a");
    web1.GoToUrl("b");
    // Clearing the title shows that Reload raises the loading events again, ending with the title
    // "b".
    shop.setTitle("");
    shop.Button2.view.performClick();
    assertEquals("b", shop.getTitle());
    shop.Button1.view.performClick();
    assertEquals("a", web1.CurrentUrl());
  }

  @Test
  public void picksCategory() {
    pick(0);
    assertEquals("rims", web1.CurrentUrl());
    pick(1);
    // Bolts has no stored value, so the current URL comes back and the page stays.
    assertEquals("rims", web1.CurrentUrl());
    pick(2);
    // The empty item reaches ErrorOccurred, whose ShowAlert shows as a toast.
    assertTrue(ShadowToast.getTextOfLatestToast().matches("Error \\d+ in GetValue: .+"));
  }

  @Test
  public void downloads() {
    shadowOf((WebView) web1.view).getDownloadListener().onDownloadStart("f.pdf", "", "", "application/pdf", 9);
    assertEquals("Download f.pdf (application/pdf, 9 bytes)?", dialog().getMessage());
    choose(AlertDialog.BUTTON_POSITIVE);
    assertEquals("f.pdf", web2.CurrentUrl());
    shadowOf((WebView) web2.view).getDownloadListener().onDownloadStart("g.zip", "", "", "application/zip", 1);
    // Cancel leaves ExtendedWebViewer2 on f.pdf.
    choose(AlertDialog.BUTTON_NEGATIVE);
    assertEquals("f.pdf", web2.CurrentUrl());
  }

  @Test
  public void backKey() {
    web1.GoToUrl("a");
    web1.GoToUrl("b");
    shop.onBackPressed();
    assertEquals("a", web1.CurrentUrl());
    shop.onBackPressed();
    assertEquals("Leave the shop?", dialog().getMessage());
    choose(AlertDialog.BUTTON_NEGATIVE);
    assertFalse(shop.isFinishing());
    shop.onBackPressed();
    choose(AlertDialog.BUTTON_POSITIVE);
    assertTrue(shop.isFinishing());
  }

  @Test
  public void loading() {
    // Raises only OnLoadingStarted, with no progress or finish event after it.
    EventDispatcher.dispatchEvent(web2, "OnLoadingStarted", "u");
    assertEquals("u", shop.getTitle());
    web2.GoToUrl("v");
    // ExtendedWebViewer2 has no finish handler, so the title stays at the last progress text.
    assertEquals("100%", shop.getTitle());
    web1.GoToUrl("a");
    assertEquals("a", shop.getTitle());
    // A single history entry means the viewer cannot go back, so Button1 stays disabled.
    assertFalse(shop.Button1.view.isEnabled());
    web1.GoToUrl("b");
    assertTrue(shop.Button1.view.isEnabled());
  }
}
