/*
 * Checks that CASE_BY_ORDINAL, indexed by each RoundingMode's ordinal, gives the case numbers 1 to
 * 8 in the order listed, from UNNECESSARY as 1 to HALF_EVEN as 8.
 */
package math.rounding;

import static org.junit.Assert.assertEquals;

import java.math.RoundingMode;

import org.junit.Test;

public class RoundingModeMapTest {
    @Test
    public void eachModeMapsToItsCaseNumber() {
        RoundingMode[] cases = {RoundingMode.UNNECESSARY, RoundingMode.DOWN, RoundingMode.FLOOR, RoundingMode.UP,
                RoundingMode.CEILING, RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN};
        for (int i = 0; i < cases.length; i++) {
            assertEquals(i + 1, RoundingModeMap.CASE_BY_ORDINAL[cases[i].ordinal()]);
        }
    }
}
