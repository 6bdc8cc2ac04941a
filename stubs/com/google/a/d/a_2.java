// Stand-in for Gson's JsonReader (shrunk name com.google.a.d.a_2).
package com.google.a.d;

import java.io.Reader;

import com.google.gson.stream.JsonReader;

public class a_2 extends JsonReader {
    public a_2(Reader in) {
        super(in);
    }
}
