// Stand-in for Kawa's gnu.expr.ModuleBody: a module that matches and runs its procedures by selector.
package gnu.expr;

import gnu.mapping.CallContext;

/**
 * Kawa's ModuleBody also has match3 and apply3. This stub has no three-argument pair, so
 * three-argument calls go to matchN and applyN.
 */
public abstract class ModuleBody {
  /** Position 0: the selector takes no call of this kind. */
  static final int NO_MATCH = -786432;

  public Object apply0(ModuleMethod method) throws Throwable { throw method.wrongType(NO_MATCH, null); }

  public Object apply1(ModuleMethod method, Object arg) throws Throwable {
    throw method.wrongType(NO_MATCH, null);
  }

  public Object apply2(ModuleMethod method, Object arg1, Object arg2) throws Throwable {
    throw method.wrongType(NO_MATCH, null);
  }

  public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable {
    throw method.wrongType(NO_MATCH, null);
  }

  public Object applyN(ModuleMethod method, Object[] args) throws Throwable {
    throw method.wrongType(NO_MATCH, null);
  }

  public int match0(ModuleMethod method, CallContext context) { return NO_MATCH; }

  public int match1(ModuleMethod method, Object arg, CallContext context) { return NO_MATCH; }

  public int match2(ModuleMethod method, Object arg1, Object arg2, CallContext context) { return NO_MATCH; }

  public int match4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4, CallContext context) {
    return NO_MATCH;
  }

  public int matchN(ModuleMethod method, Object[] args, CallContext context) { return NO_MATCH; }
}
