// Stand-in for JsonPath's Filter (shrunk name com.b.a.e_2); a_2 is its SingleFilter, handed on to
// the real Filter.filter(Predicate).
package com.b.a;

import com.jayway.jsonpath.Filter;

public abstract class e_2 extends Filter {

    public static final class a_2 extends e_2 {
        private final Filter filter;

        public a_2(l predicate, byte unused) {
            filter = Filter.filter(predicate);
        }

        @Override
        public boolean apply(PredicateContext context) {
            return filter.apply(context);
        }

        @Override
        public String toString() {
            return filter.toString();
        }
    }
}
