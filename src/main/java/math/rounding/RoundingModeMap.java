/*
 * Maps the ordinal of each RoundingMode constant to a fixed case number from 1 to 8, so a switch
 * on those numbers can pick the branch for a mode. Any slot that is not assigned stays 0.
 */
package math.rounding;

import java.math.RoundingMode;

public class RoundingModeMap {
    public static final int[] CASE_BY_ORDINAL = new int[RoundingMode.values().length];

    static {
        try {
            // Each assignment has its own catch. A constant missing from the runtime RoundingMode
            // then only leaves its own slot at 0, and the class still loads.
            CASE_BY_ORDINAL[RoundingMode.UNNECESSARY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ORDINAL[RoundingMode.DOWN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ORDINAL[RoundingMode.FLOOR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ORDINAL[RoundingMode.UP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ORDINAL[RoundingMode.CEILING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ORDINAL[RoundingMode.HALF_DOWN.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ORDINAL[RoundingMode.HALF_UP.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ORDINAL[RoundingMode.HALF_EVEN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
