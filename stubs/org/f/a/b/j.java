// Stand-in for ThreeTenBP's FormatStyle (shrunk name org.f.a.b.j); c_2 hands it on to the real one
// of the same name.
package org.f.a.b;

public enum j {
    SHORT
}
