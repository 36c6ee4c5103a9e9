package pelrivel;

public class core {
  /**
   * Each method looks up the function bound to its Var in pelrivel.core on every call and falls
   * back to Object's behaviour when it is unbound or nil.
   */
  private static final clojure.lang.Var mainVar = clojure.lang.Var.internPrivate("pelrivel.core", "-main");
  private static final clojure.lang.Var equalsVar = clojure.lang.Var.internPrivate("pelrivel.core", "-equals");
  private static final clojure.lang.Var toStringVar = clojure.lang.Var.internPrivate("pelrivel.core", "-toString");
  private static final clojure.lang.Var hashCodeVar = clojure.lang.Var.internPrivate("pelrivel.core", "-hashCode");
  private static final clojure.lang.Var cloneVar = clojure.lang.Var.internPrivate("pelrivel.core", "-clone");

  // Loads the Clojure namespace that backs this class.
  static { clojure.lang.RT.var("clojure.core", "load").invoke("/pelrivel/core"); }

  public Object clone()
  {
    try {
      clojure.lang.Var v = cloneVar;
      Object f = v.isBound() ? v.get() : null;
      // Any throwable, checked or not, propagates unwrapped through rethrow.
      return (f != null) ? ((clojure.lang.IFn)f).invoke(this) : super.clone();
    } catch (Throwable ex) { throw rethrow(ex); }
  }

  public int hashCode()
  {
    clojure.lang.Var v = hashCodeVar;
    Object f = v.isBound() ? v.get() : null;
    return (f != null) ? ((Number)((clojure.lang.IFn)f).invoke(this)).intValue() : super.hashCode();
  }

  public String toString()
  {
    clojure.lang.Var v = toStringVar;
    Object f = v.isBound() ? v.get() : null;
    return (f != null) ? (String)((clojure.lang.IFn)f).invoke(this) : super.toString();
  }

  public boolean equals(Object obj)
  {
    clojure.lang.Var v = equalsVar;
    Object f = v.isBound() ? v.get() : null;
    // The function must return a Boolean; a nil result throws NullPointerException.
    return (f != null) ? ((Boolean)((clojure.lang.IFn)f).invoke(this, obj)).booleanValue() : super.equals(obj);
  }

  public static void main(String[] args)
  {
    clojure.lang.Var v = mainVar;
    Object f = v.isBound() ? v.get() : null;
    // Arguments are applied one by one; empty args give a nil seq, so -main is called with none.
    if (f != null)
      ((clojure.lang.IFn)f).applyTo(clojure.lang.RT.seq(args));
    else
      throw new UnsupportedOperationException("pelrivel.core/-main not defined");
  }

  // Rethrows any throwable without requiring it to be declared.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    // The cast is erased, so the original throwable escapes unchanged.
    throw (T) t;
  }
}
