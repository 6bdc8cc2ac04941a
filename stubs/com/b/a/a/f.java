// Stand-in for JsonPath's ParseContextImpl (shrunk name com.b.a.a.f).
package com.b.a.a;

import java.io.File;
import java.io.IOException;

import com.b.a.d;
import com.jayway.jsonpath.internal.ParseContextImpl;

public class f extends ParseContextImpl {
    /** parse(File) */
    public d a(File file) throws IOException {
        return new d(parse(file));
    }
}
