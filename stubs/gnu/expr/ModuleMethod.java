// Stand-in for Kawa's gnu.expr.ModuleMethod: a procedure that its module matches and runs by selector.
package gnu.expr;

import gnu.mapping.CallContext;
import gnu.mapping.Procedure;
import gnu.mapping.WrongType;

public class ModuleMethod extends Procedure {
  final ModuleBody module;
  public final int selector;
  final Object name;

  public ModuleMethod(ModuleBody module, int selector, Object name) {
    this.module = module;
    this.selector = selector;
    this.name = name;
  }

  /** Asks the module's match method for this many arguments, then runs its apply method on what it kept. */
  public Object applyN(Object[] args) throws Throwable {
    CallContext context = new CallContext();
    int code;
    switch (args.length) {
    case 0: code = module.match0(this, context); break;
    case 1: code = module.match1(this, args[0], context); break;
    case 2: code = module.match2(this, args[0], args[1], context); break;
    case 4: code = module.match4(this, args[0], args[1], args[2], args[3], context); break;
    default: code = module.matchN(this, args, context);
    }
    if (code < 0) {
      throw wrongType(code, args);
    }
    switch (context.pc) {
    case 0: return module.apply0(this);
    case 1: return module.apply1(this, context.value1);
    case 2: return module.apply2(this, context.value1, context.value2);
    case 4: return module.apply4(this, context.value1, context.value2, context.value3, context.value4);
    default: return module.applyN(this, context.values);
    }
  }

  WrongType wrongType(int code, Object[] args) {
    int position = code - ModuleBody.NO_MATCH;
    return new WrongType(null, String.valueOf(name), position, position > 0 ? args[position - 1] : null);
  }
}
