package io.calvaza.app.modules.cache;

import io.calvaza.app.cache.memory.Cache;
import io.calvaza.app.cache.MapCache;

import java.io.File;

/**
 * Holds one process-wide map of String keys to files, exposed only through the Cache interface.
 */
public final class FileCache {

	private static MapCache<String, File> cache = new MapCache<>();
	public static Cache<String, File> getCache() { return cache; }

}
