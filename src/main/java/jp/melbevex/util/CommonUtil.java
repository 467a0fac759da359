/*
 * Returns a random int from 0 to max − 1; max must be positive.
 */
package jp.melbevex.util;

import java.util.Random;

public class CommonUtil {

	public static int rand(int max) {
		return new Random().nextInt(max);
	}

}
