/*
 * Returns the largest element; an empty array yields Integer.MIN_VALUE.
 */
package io.calvaza.android.util;

public final class ArrayUtils {
	public static int max(int[] values) {
		int max = Integer.MIN_VALUE;

		for (int value : values) {
			if (value > max) {
				max = value;
			}
		}

		return max;
	}
}
