// Stand-in for JsonPath's Configuration (shrunk name com.b.a.a_2) and its Defaults (b_2).
package com.b.a;

import java.util.EnumSet;
import java.util.Set;

import com.jayway.jsonpath.Configuration;
import com.jayway.jsonpath.Option;
import com.jayway.jsonpath.spi.json.JsonProvider;
import com.jayway.jsonpath.spi.mapper.MappingProvider;

public final class a_2 {
    private a_2() {
    }

    /** setDefaults(Defaults) */
    public static void a(b_2 defaults) {
        Configuration.setDefaults(defaults);
    }

    /** Configuration.Defaults: a() is jsonProvider(), b() options(), c() mappingProvider(). */
    public interface b_2 extends Configuration.Defaults {
        com.b.a.b.b.c_2 a();

        Set<j> b();

        com.b.a.b.c.d_2 c();

        @Override
        default JsonProvider jsonProvider() {
            return a();
        }

        @Override
        default Set<Option> options() {
            // Each j maps to the real Option by name; valueOf throws IllegalArgumentException for
            // a name Option lacks.
            Set<Option> options = EnumSet.noneOf(Option.class);
            for (j option : b()) {
                options.add(Option.valueOf(option.name()));
            }
            return options;
        }

        @Override
        default MappingProvider mappingProvider() {
            return c();
        }
    }
}
