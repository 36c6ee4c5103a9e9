/*
 * Tests the core class, whose Java methods run the functions bound to matching vars in the
 * pelrivel.core namespace and use Object's behaviour when a var is unbound. main runs -main and
 * fails when -main is unbound. The tests change global var roots, so each test restores them in a
 * finally block.
 */
package pelrivel;

import static org.junit.Assert.*;

import clojure.lang.RT;
import clojure.lang.Var;
import java.io.IOException;
import java.io.StringWriter;
import org.junit.Test;

public class coreTest {
  static Var var(String name) { return RT.var("pelrivel.core", name); }

  /**
   * Reads the form from a string and evaluates it, yielding the function values that the tests
   * bind to vars.
   */
  static Object eval(String form) { return RT.var("clojure.core", "eval").invoke(RT.readString(form)); }

  static String mainOutput(String... args) {
    StringWriter out = new StringWriter();
    // Binds *out* to the writer on this thread only, so -main's printing is captured; popping in
    // finally restores *out* even if main throws.
    Var.pushThreadBindings(RT.map(RT.OUT, out));
    try { core.main(args); } finally { Var.popThreadBindings(); }
    return out.toString();
  }

  @Test public void mainHandsArgumentsToMain() {
    assertEquals("build deploy now\n", mainOutput("build", "deploy now"));
    assertEquals("\n", mainOutput());
  }

  @Test public void mainWithoutMainThrows() {
    new core(); // loads the namespace first, so that loading it later does not bind -main again
    // Saves the root so that -main still works for other tests afterwards.
    Object root = var("-main").getRawRoot();
    var("-main").unbindRoot();
    try {
      Exception e = assertThrows(UnsupportedOperationException.class, () -> core.main(new String[0]));
      assertEquals("pelrivel.core/-main not defined", e.getMessage());
    } finally { var("-main").bindRoot(root); }
  }

  @Test public void unboundObjectMethodsFallBackToObject() {
    core c = new core();
    assertEquals(System.identityHashCode(c), c.hashCode());
    assertEquals("pelrivel.core@" + Integer.toHexString(c.hashCode()), c.toString());
    assertTrue(c.equals(c));
    assertFalse(c.equals(new core()));
    assertThrows(CloneNotSupportedException.class, c::clone);
  }

  @Test public void boundObjectMethodsCallTheFunctions() {
    core c = new core();
    String[] names = {"-toString", "-hashCode", "-equals", "-clone"};
    // Unbinding all four names afterwards returns core to the Object fallback checked in the
    // previous test.
    try {
      var("-toString").bindRoot(eval("(fn [_] \"t\")"));
      var("-hashCode").bindRoot(eval("(fn [_] 7)"));
      var("-equals").bindRoot(eval("(fn [_ o] (nil? o))"));
      var("-clone").bindRoot(eval("(fn [this] [this])"));
      assertEquals("t", c.toString());
      assertEquals(7, c.hashCode());
      assertTrue(c.equals(null));
      // The function's result decides equality, so even identical objects compare unequal.
      assertFalse(c.equals(c));
      assertSame(c, ((java.util.List<?>) c.clone()).get(0));
      var("-clone").bindRoot(eval("(fn [_] (throw (java.io.IOException. \"x\")))"));
      // A checked exception thrown by the function passes through clone unchanged.
      assertThrows(IOException.class, c::clone);
      var("-equals").bindRoot(eval("(fn [_ o])"));
      // The function returns nil here, and equals then throws a NullPointerException.
      assertThrows(NullPointerException.class, () -> c.equals(c));
    } finally { for (String n : names) var(n).unbindRoot(); }
  }
}
