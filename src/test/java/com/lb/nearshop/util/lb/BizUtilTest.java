package com.lb.nearshop.util.lb;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The version comparison that the update prompt (at start and in About us) rests on. */
public class BizUtilTest {

    @Test
    public void compareVersionIsTrueOnlyForANewerVersion() {
        assertTrue(BizUtil.compareVersion("2.3.0", "1.0.0"));
        assertFalse(BizUtil.compareVersion("1.9.9", "2.0.0"));
        assertTrue(BizUtil.compareVersion("1.2.0", "1.1.9"));
        assertFalse(BizUtil.compareVersion("1.1.9", "1.2.0"));
        assertTrue(BizUtil.compareVersion("1.0.1", "1.0.0"));
        assertFalse(BizUtil.compareVersion("2.3.0", "2.3.0"));
        // a two-part version is read as its .0
        assertTrue(BizUtil.compareVersion("1.2", "1.1.9"));
        assertFalse(BizUtil.compareVersion("1.2", "1.2.0"));
        assertFalse(BizUtil.compareVersion("2.10", "2.10.1"));
    }
}
