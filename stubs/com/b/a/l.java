// Stand-in for JsonPath's Predicate (shrunk name com.b.a.l).
package com.b.a;

import com.jayway.jsonpath.Predicate;

public interface l extends Predicate {
}
