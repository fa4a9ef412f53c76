/*
 * Checks MathDecimalUtil's arithmetic on decimal strings, with zero-delta comparisons that demand
 * exact results.
 */
package com.lb.nearshop.util.lb;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The money arithmetic that order totals and balance charges rest on. */
public class MathDecimalUtilTest {

    @Test
    public void addAndSubKeepDecimalsExact() {
        // Plain double arithmetic gives 0.30000000000000004 here.
        assertEquals(0.3, MathDecimalUtil.add("0.1", "0.2"), 0.0);
        assertEquals(0.7, MathDecimalUtil.sub("1.0", "0.3"), 0.0);
        assertEquals(3.3, MathDecimalUtil.mul("1.1", "3"), 0.0);
    }

    @Test
    public void divRoundsHalfUpAndRejectsNegativeScale() throws Exception {
        // 10/3 rounds to 3.33, and 2/3 rounds up to 0.67.
        assertEquals(3.33, MathDecimalUtil.div("10", "3", 2), 0.0);
        assertEquals(0.67, MathDecimalUtil.div("2", "3", 2), 0.0);
        // Only an IllegalAccessException passes this check.
        try {
            MathDecimalUtil.div("1", "3", -1);
            throw new AssertionError("a negative scale must be refused");
        } catch (IllegalAccessException expected) {
        }
    }
}
