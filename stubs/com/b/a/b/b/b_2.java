// Stand-in for JsonPath's GsonJsonProvider (shrunk name com.b.a.b.b.b_2).
package com.b.a.b.b;

import com.jayway.jsonpath.spi.json.GsonJsonProvider;

public class b_2 extends GsonJsonProvider implements c_2 {
}
