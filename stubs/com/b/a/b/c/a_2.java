// Stand-in for JsonPath's GsonMappingProvider (shrunk name com.b.a.b.c.a_2).
package com.b.a.b.c;

import com.jayway.jsonpath.spi.mapper.GsonMappingProvider;

public class a_2 extends GsonMappingProvider implements d_2 {
}
