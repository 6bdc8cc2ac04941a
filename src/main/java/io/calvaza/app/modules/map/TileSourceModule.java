package io.calvaza.app.modules.map;

import org.d.f.b.c_2;

public final class TileSourceModule {

	/**
	 * The tiles of online maps: OpenStreetMap's default source.
	 */
	public static c_2 provide() { return org.d.f.b.e_2.a; }

}
