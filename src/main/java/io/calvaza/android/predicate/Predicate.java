/*
 * A no-argument boolean check, with NEVER as a shared instance that always answers false.
 */
package io.calvaza.android.predicate;

public interface Predicate {

  Predicate NEVER = new Predicate() {

    @Override
    public final boolean test() {
      return false;
    }
  };

  boolean test();

}
