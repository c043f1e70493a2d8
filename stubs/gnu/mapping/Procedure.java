// Stand-in for Kawa's gnu.mapping.Procedure (App Inventor's Kawa 1.x API): something that can be called.
package gnu.mapping;

public abstract class Procedure {
  public abstract Object applyN(Object[] args) throws Throwable;
}
