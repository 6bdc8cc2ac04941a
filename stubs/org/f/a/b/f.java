// Stand-in for ThreeTenBP's DateTimeParseException (shrunk name org.f.a.b.f), thrown by
// org.f.a.j.a(String) in place of the real one.
package org.f.a.b;

import org.threeten.bp.format.DateTimeParseException;

public class f extends DateTimeParseException {
    public f(DateTimeParseException cause) {
        super(cause.getMessage(), cause.getParsedString(), cause.getErrorIndex(), cause);
    }
}
