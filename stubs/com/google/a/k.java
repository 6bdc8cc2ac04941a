// Stand-in for Gson's JsonNull (shrunk name com.google.a.k).
package com.google.a;

import com.google.gson.JsonNull;

public final class k extends i {
    k() {
        super(JsonNull.INSTANCE);
    }
}
