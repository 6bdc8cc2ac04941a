// Stand-in for JsonPath's JsonProvider (shrunk name com.b.a.b.b.c_2).
package com.b.a.b.b;

import com.jayway.jsonpath.spi.json.JsonProvider;

public interface c_2 extends JsonProvider {
}
