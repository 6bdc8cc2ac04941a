// Stand-in for osmdroid's shrunk org.osmdroid.config.Configuration; hands on to the real one.
package org.d.c;

import org.osmdroid.config.Configuration;
import org.osmdroid.config.IConfigurationProvider;

public final class a_2 {

    /** Configuration.getInstance(). */
    public static IConfigurationProvider a() {
        return Configuration.getInstance();
    }
}
