/*
 * Converter that tries its converters in constructor order and returns the first non-null result.
 * It returns null when every converter returns null or when none was given.
 */
package io.calvaza.android.function.mapper;

import io.calvaza.android.function.Converter;

import java.util.ArrayList;
import java.util.List;

public final class FirstNonNullMapper<I, O> implements Converter<I, O> {

	private final List<Converter<I, O>> mappers = new ArrayList<>();

	@SafeVarargs
	public FirstNonNullMapper(Converter<I, O>... mappers) {
		for (int i = 0; i < mappers.length; i++) {
			this.mappers.add(mappers[i]);
		}
	}

	@Override
	public final O convert(I input) {
		for (Converter<I, O> mapper : mappers) {
			O result = mapper.convert(input);
			if (result != null) {
				return result;
			}
		}
		return null;
	}
}
