/*
 * Reports whether no element of a varargs array is null; an empty array gives true.
 */
package io.calvaza.android.function.validation;

public final class ArrayUtils {

	public static boolean allNonNull(Object... array) {
		for (int i = 0; i < array.length; i++) {
			if (array[i] == null) {
				return false;
			}
		}
		return true;
	}
}
