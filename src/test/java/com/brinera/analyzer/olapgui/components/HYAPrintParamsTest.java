package com.brinera.analyzer.olapgui.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HYAPrintParamsTest
{
    @Test
    public void copyKeepsSummaryPageAndEqualsTheOriginal()
    {
        HYAPrintParams params = new HYAPrintParams();
        params.setIncludeSummaryPage(true);
        HYAPrintParams copy = new HYAPrintParams(params);

        assertTrue(copy.includeSummaryPage());
        assertEquals(params, copy);
        assertFalse(params.equals(new HYAPrintParams()));
    }
}
