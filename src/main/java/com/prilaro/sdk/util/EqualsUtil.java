package com.prilaro.sdk.util;

/**
 * Comparisons between primitive types, and between variable length object
 * types.
 */

public final class EqualsUtil {

    public static boolean areEqual(boolean aThis, boolean aThat) {
        if (aThis == aThat) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean areEqual(char aThis, char aThat) {
        if (aThis == aThat) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean areEqual(long aThis, long aThat) {
        if (aThis == aThat) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses ==, so NaN never equals NaN, and -0.0f equals 0.0f. The double overload behaves the
     * same.
     */
    public static boolean areEqual(float aThis, float aThat) {
        if (aThis == aThat) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean areEqual(double aThis, double aThat) {
        if (aThis == aThat) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Possibly-null object test. Evaluates to <tt>true</tt> if both parameters
     * are null, or if the first parameter <tt>equals</tt> the second.
     */
    public static boolean areEqual(Object aThis, Object aThat) {
        // Null-safe. Two nulls are equal. Otherwise aThis.equals decides, so an asymmetric equals
        // gives a result that depends on argument order.
        return aThis == null ? aThat == null : aThis.equals(aThat);
    }

}
