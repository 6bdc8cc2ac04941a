// Stand-in for JsonPath's InvalidCriteriaException (shrunk name com.b.a.i).
package com.b.a;

import com.jayway.jsonpath.InvalidCriteriaException;

public class i extends InvalidCriteriaException {
    public i(String message) {
        super(message);
    }
}
