package io.calvaza.app.modules.cache;

import io.calvaza.app.cache.Cache2;
import io.calvaza.app.cache.MapCache;

import java.io.File;

/**
 * Holds one process-wide map of String keys to files, exposed only through the Cache2 interface.
 */
public final class FileCache {

	private static MapCache<String, File> cache = new MapCache<>();
	public static Cache2<String, File> getCache() { return cache; }

}
