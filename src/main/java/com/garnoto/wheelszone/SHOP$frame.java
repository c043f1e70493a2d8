/*
 * Dispatches calls to the SHOP form's procedures from the Kawa runtime, keyed by each
 * ModuleMethod's selector number. Kawa uses a two-step protocol: a matchK method checks that K
 * arguments fit, copies them into the CallContext value slots, records the procedure and argument
 * count in proc and pc, and returns 0. The matching applyK method then switches on the same
 * selector and forwards to an instance method on $main or to a static lambda on SHOP. Each
 * selector handled by an applyK has a case in the matchK of the same arity. Selectors not listed
 * fall through to ModuleBody's own handling.
 */
package com.garnoto.wheelszone;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

/* Routes Kawa module method calls to the SHOP form by selector. */
public class SHOP$frame extends ModuleBody
{
  /**
   * The SHOP instance that every non-static case forwards to; it must be assigned before any such
   * selector is applied, or the call fails with a NullPointerException, while the static
   * SHOP.lambdaN cases in apply0 do not read it.
   */
  SHOP $main;

  /**
   * Handles one-argument calls; methods that return nothing yield Values.empty, so the Scheme
   * caller receives an empty result rather than null.
   */
  public Object apply1(ModuleMethod method, Object arg) throws Throwable
  {
    switch (method.selector)
    {
    case 11: 
      $main.sendError(arg);
      return Values.empty;
    case 10: 
      $main.addToFormDoAfterCreation(arg);
      return Values.empty;
    case 5: 
    {
      Symbol symbol;
      // A failed cast is rethrown as WrongType carrying the Scheme-level procedure name and
      // argument position 1, so the error names the procedure as the form's code knows it rather
      // than a Java class.
      try {
        symbol = (Symbol)arg;
      } catch (ClassCastException e) {
        throw new WrongType(e, "is-bound-in-form-environment", 1, arg);
      }
      // The Java boolean is mapped onto the shared Boolean.TRUE and Boolean.FALSE objects before
      // it is returned.
      return $main.isBoundInFormEnvironment(symbol) ? Boolean.TRUE : Boolean.FALSE;
    }
    // Selector 3 also appears in apply2; the arity picks the overload, and here
    // lookupInFormEnvironment receives only the symbol.
    case 3: 
    {
      Symbol symbol;
      try {
        symbol = (Symbol)arg;
      } catch (ClassCastException e) {
        throw new WrongType(e, "lookup-in-form-environment", 1, arg);
      }
      return $main.lookupInFormEnvironment(symbol);
    }
    case 1: 
      $main.androidLogForm(arg);
      return Values.empty;
    case 61: 
      return $main.ExtendedWebViewer2$OnProgressChanged(arg);
    case 12: 
      // No cast happens here because match1 already rejects a non-Throwable argument for selector
      // 12 before this point is reached.
      $main.processException(arg);
      return Values.empty;
    case 54: 
      return $main.ExtendedWebViewer1$OnProgressChanged(arg);
    case 53: 
      return $main.ExtendedWebViewer1$OnLoadingFinished(arg);
    case 62: 
      return $main.ExtendedWebViewer2$OnLoadingStarted(arg);
    case 52: 
      return $main.ExtendedWebViewer1$OnLoadingStarted(arg);
    case 50: 
      return $main.Notifier1$AfterChoosing(arg);
    }
    // Selectors not listed here are left to ModuleBody's default one-argument handling.
    return super.apply1(method, arg);
  }
  
  /**
   * Accepts a one-argument call by storing the argument in value1 and setting pc to 1; returning 0
   * tells the caller to proceed to apply1.
   */
  public int match1(ModuleMethod method, Object arg, CallContext context)
  {
    switch (method.selector)
    {
    case 11: 
      context.value1 = arg;
      context.proc = method;
      context.pc = 1;
      return 0;
    case 10: 
      context.value1 = arg;
      context.proc = method;
      context.pc = 1;
      return 0;
    case 5: 
      // The check runs before anything is written, so a rejected call leaves the context
      // untouched; for example, selector 5 called with a String returns -786431 and stores
      // nothing.
      if (!(arg instanceof Symbol)) {
        return -786431;
      }
      context.value1 = arg;
      context.proc = method;
      context.pc = 1;
      return 0;
    case 3: 
      if (!(arg instanceof Symbol)) {
        return -786431;
      }
      context.value1 = arg;
      context.proc = method;
      context.pc = 1;
      return 0;
    case 1: 
      context.value1 = arg;
      context.proc = method;
      context.pc = 1;
      return 0;
    case 61: 
      context.value1 = arg;
      context.proc = method;
      context.pc = 1;
      return 0;
    case 12: 
      // Selector 12 is the only one-argument case that requires a Throwable, which is stricter
      // than apply1, where the value is passed on as an Object.
      if (!(arg instanceof Throwable)) {
        return -786431;
      }
      context.value1 = arg;
      context.proc = method;
      context.pc = 1;
      return 0;
    case 54: 
      context.value1 = arg;
      context.proc = method;
      context.pc = 1;
      return 0;
    case 53: 
      context.value1 = arg;
      context.proc = method;
      context.pc = 1;
      return 0;
    case 62: 
      context.value1 = arg;
      context.proc = method;
      context.pc = 1;
      return 0;
    case 52: 
      context.value1 = arg;
      context.proc = method;
      context.pc = 1;
      return 0;
    case 50: 
      context.value1 = arg;
      context.proc = method;
      context.pc = 1;
      return 0;
    }
    return super.match1(method, arg, context);
  }
  
  /**
   * Handles two-argument calls; only selectors 6, 3 and 2 cast their first argument, and no second
   * argument is ever cast.
   */
  public Object apply2(ModuleMethod method, Object arg1, Object arg2) throws Throwable
  {
    switch (method.selector)
    {
    case 9: 
      $main.addToGlobalVars(arg1, arg2);
      return Values.empty;
    case 14: 
      // lookupHandler's result is returned as-is, unlike the registration calls around it, which
      // return Values.empty.
      return $main.lookupHandler(arg1, arg2);
    case 7: 
      $main.addToEvents(arg1, arg2);
      return Values.empty;
    case 59: 
      return $main.Firebase_DB1$GotValue(arg1, arg2);
    case 6: 
    {
      Symbol symbol;
      try {
        symbol = (Symbol)arg1;
      } catch (ClassCastException e) {
        throw new WrongType(e, "add-to-global-var-environment", 1, arg1);
      }
      $main.addToGlobalVarEnvironment(symbol, arg2);
      return Values.empty;
    }
    // This is the two-argument form of selector 3; the extra argument goes straight through to the
    // two-parameter overload of lookupInFormEnvironment.
    case 3: 
    {
      Symbol symbol;
      try {
        symbol = (Symbol)arg1;
      } catch (ClassCastException e) {
        throw new WrongType(e, "lookup-in-form-environment", 1, arg1);
      }
      return $main.lookupInFormEnvironment(symbol, arg2);
    }
    case 2: 
    {
      Symbol symbol;
      try {
        symbol = (Symbol)arg1;
      } catch (ClassCastException e) {
        throw new WrongType(e, "add-to-form-environment", 1, arg1);
      }
      $main.addToFormEnvironment(symbol, arg2);
      return Values.empty;
    }
    }
    return super.apply2(method, arg1, arg2);
  }
  
  /**
   * Stores both arguments with pc set to 2; for selectors 6, 3 and 2, arg1 must be a Symbol, and
   * arg2 is never checked.
   */
  public int match2(ModuleMethod method, Object arg1, Object arg2, CallContext context)
  {
    switch (method.selector)
    {
    case 9: 
      context.value1 = arg1;context.value2 = arg2;
      context.proc = method;
      context.pc = 2;
      return 0;
    case 14: 
      context.value1 = arg1;context.value2 = arg2;
      context.proc = method;
      context.pc = 2;
      return 0;
    case 7: 
      context.value1 = arg1;context.value2 = arg2;
      context.proc = method;
      context.pc = 2;
      return 0;
    case 59: 
      context.value1 = arg1;context.value2 = arg2;
      context.proc = method;
      context.pc = 2;
      return 0;
    case 6: 
      if (!(arg1 instanceof Symbol)) {
        return -786431;
      }
      context.value1 = arg1;
      context.value2 = arg2;
      context.proc = method;
      context.pc = 2;
      return 0;
    case 3: 
      if (!(arg1 instanceof Symbol)) {
        return -786431;
      }
      context.value1 = arg1;
      context.value2 = arg2;
      context.proc = method;
      context.pc = 2;
      return 0;
    case 2: 
      if (!(arg1 instanceof Symbol)) {
        return -786431;
      }
      context.value1 = arg1;
      context.value2 = arg2;
      context.proc = method;
      context.pc = 2;
      return 0;
    }
    return super.match2(method, arg1, arg2, context);
  }
  
  /**
   * Handles four-argument calls; for selector 13, each cast failure reports its own position from
   * 1 to 4, so the error shows which argument was wrong.
   */
  public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable
  {
    switch (method.selector)
    {
    case 13: 
    {
      Component component;
      try {
        component = (Component)arg1;
      } catch (ClassCastException e) {
        throw new WrongType(e, "dispatchEvent", 1, arg1);
      }
      String componentName;
      try {
        componentName = (String)arg2;
      } catch (ClassCastException e) {
        throw new WrongType(e, "dispatchEvent", 2, arg2);
      }
      String eventName;
      try {
        eventName = (String)arg3;
      } catch (ClassCastException e) {
        throw new WrongType(e, "dispatchEvent", 3, arg3);
      }
      Object[] eventArgs;
      try {
        eventArgs = (Object[])arg4;
      } catch (ClassCastException e) {
        throw new WrongType(e, "dispatchEvent", 4, arg4);
      }
      // The boolean from dispatchEvent is boxed into the shared Boolean constants.
      return $main.dispatchEvent(component, componentName, eventName, eventArgs) ? Boolean.TRUE : Boolean.FALSE;
    }
    case 8: 
      $main.addToComponents(arg1, arg2, arg3, arg4);
      return Values.empty;
    case 20: 
      return $main.SHOP$ErrorOccurred(arg1, arg2, arg3, arg4);
    }
    return super.apply4(method, arg1, arg2, arg3, arg4);
  }
  
  /**
   * Selector 13 checks its four arguments in order and stops at the first mismatch, returning
   * -786431 for arg1 through -786428 for arg4; slots are filled as each check passes, so a failure
   * on arg3 leaves value1 and value2 already written.
   */
  public int match4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4, CallContext context)
  {
    switch (method.selector)
    {
    case 13: 
      if (!(arg1 instanceof Component)) {
        return -786431;
      }
      context.value1 = arg1;
      if (!(arg2 instanceof String)) {
        return -786430;
      }
      context.value2 = arg2;
      if (!(arg3 instanceof String)) {
        return -786429;
      }
      context.value3 = arg3;
      if (!(arg4 instanceof Object[])) {
        return -786428;
      }
      context.value4 = arg4;
      context.proc = method;
      context.pc = 4;
      return 0;
    case 8: 
      // Selectors 8 and 20 accept any four values without checks.
      context.value1 = arg1;context.value2 = arg2;context.value3 = arg3;context.value4 = arg4;
      context.proc = method;
      context.pc = 4;
      return 0;
    case 20: 
      context.value1 = arg1;context.value2 = arg2;context.value3 = arg3;context.value4 = arg4;
      context.proc = method;
      context.pc = 4;
      return 0;
    }
    return super.match4(method, arg1, arg2, arg3, arg4, context);
  }
  
  /**
   * Handles calls with a variable number of arguments; both selectors read exactly args[0] through
   * args[4], so an array shorter than five throws ArrayIndexOutOfBoundsException, and any extra
   * elements are ignored.
   */
  public Object applyN(ModuleMethod method, Object[] args) throws Throwable
  {
    switch (method.selector)
    {
    case 60: 
      return $main.ExtendedWebViewer2$OnDownloadNeeded(args[0], args[1], args[2], args[3], args[4]);
    case 51: 
      return $main.ExtendedWebViewer1$OnDownloadNeeded(args[0], args[1], args[2], args[3], args[4]);
    }
    return super.applyN(method, args);
  }
  
  /**
   * Stores the whole array in context.values and sets pc to 5 without checking its length, so the
   * length is only tested when applyN indexes into it.
   */
  public int matchN(ModuleMethod method, Object[] args, CallContext context)
  {
    switch (method.selector)
    {
    case 60: 
      context.values = args;
      context.proc = method;
      context.pc = 5;
      return 0;
    case 51: 
      context.values = args;
      context.proc = method;
      context.pc = 5;
      return 0;
    }
    return super.matchN(method, args, context);
  }
  
  /**
   * Handles zero-argument calls; the lambdaN cases are static on SHOP and do not need $main, while
   * the event handlers, Initialize, BackPressed and $define run on the instance.
   */
  public Object apply0(ModuleMethod method) throws Throwable
  {
    switch (method.selector)
    {
    case 58: 
      return SHOP.lambda32();
    case 55: 
      return SHOP.lambda29();
    case 56: 
      return SHOP.lambda30();
    case 57: 
      return SHOP.lambda31();
    case 49: 
      return $main.Button2$Click();
    case 48: 
      return SHOP.lambda28();
    case 47: 
      return SHOP.lambda27();
    case 21: 
      return $main.SHOP$Initialize();
    case 46: 
      return $main.List_Picker1$AfterPicking();
    case 45: 
      return SHOP.lambda26();
    case 44: 
      return SHOP.lambda25();
    case 43: 
      return $main.Button1$Click();
    case 42: 
      return SHOP.lambda24();
    case 41: 
      return SHOP.lambda23();
    case 40: 
      return SHOP.lambda22();
    case 39: 
      return SHOP.lambda21();
    case 38: 
      return SHOP.lambda20();
    case 37: 
      return SHOP.lambda19();
    case 36: 
      return SHOP.lambda18();
    case 35: 
      return SHOP.lambda17();
    case 34: 
      return SHOP.lambda16();
    case 33: 
      return SHOP.lambda15();
    case 32: 
      return SHOP.lambda14();
    case 31: 
      return SHOP.lambda13();
    case 30: 
      return SHOP.lambda12();
    case 29: 
      return SHOP.lambda11();
    case 28: 
      return $main.Button3$Click();
    case 27: 
      return SHOP.lambda10();
    case 26: 
      return SHOP.lambda9();
    case 25: 
      return SHOP.lambda8();
    case 16: 
      // $define returns nothing, so this case supplies Values.empty itself.
      $main.$define();
      return Values.empty;
    case 24: 
      return SHOP.lambda7();
    case 23: 
      return SHOP.lambda6();
    case 22: 
      return SHOP.lambda5();
    case 19: 
      return $main.SHOP$BackPressed();
    case 18: 
      return SHOP.lambda4();
    case 17: 
      return SHOP.lambda3();
    case 15: 
      return SHOP.lambda2();
    }
    return super.apply0(method);
  }
  
  /**
   * With no arguments to validate, every listed selector is accepted, with pc set to 0 and only
   * proc recorded.
   */
  public int match0(ModuleMethod method, CallContext context)
  {
    switch (method.selector)
    {
    case 55: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 56: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 57: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 49: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 48: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 47: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 21: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 46: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 45: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 44: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 43: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 42: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 41: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 40: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 39: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 38: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 37: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 36: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 35: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 34: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 33: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 32: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 31: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 30: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 58: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 29: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 28: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 27: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 16: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 26: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 25: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 19: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 24: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 23: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 18: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 22: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 17: 
      context.proc = method;
      context.pc = 0;
      return 0;
    case 15: 
      context.proc = method;
      context.pc = 0;
      return 0;
    }
    // Selectors without a case here are passed to ModuleBody's match0.
    return super.match0(method, context);
  }
}
