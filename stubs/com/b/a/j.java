// Stand-in for JsonPath's Option enum (shrunk name com.b.a.j); the code names none of its values,
// a_2.b_2 hands any on to the real Option of the same name.
package com.b.a;

public enum j {
}
