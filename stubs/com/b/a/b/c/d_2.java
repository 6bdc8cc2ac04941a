// Stand-in for JsonPath's MappingProvider (shrunk name com.b.a.b.c.d_2).
package com.b.a.b.c;

import com.jayway.jsonpath.spi.mapper.MappingProvider;

public interface d_2 extends MappingProvider {
}
