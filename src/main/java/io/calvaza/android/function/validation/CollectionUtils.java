/*
 * List helpers: transform maps each element, in order, into a new list and keeps null results,
 * while isEmpty and isNotEmpty treat a null list as empty.
 */
package io.calvaza.android.function.validation;

import io.calvaza.android.function.Converter;

import java.util.ArrayList;
import java.util.List;

public final class CollectionUtils {

	public static <I,O> List<O> transform(List<I> list, Converter<I,O> fn) {
		List<O> transformed = new ArrayList<>();
		for (I input : list) {
			transformed.add(fn.convert(input));
		}
		return transformed;
	}

	public static boolean isEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}

	public static boolean isNotEmpty(List<?> list) {
		return list != null && !list.isEmpty();
	}
}
