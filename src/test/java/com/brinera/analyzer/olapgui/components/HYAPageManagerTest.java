package com.brinera.analyzer.olapgui.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import com.brinera.analyzer.olap.common.HYAOLAPMember;
import org.junit.Test;

public class HYAPageManagerTest
{
    @Test
    public void pageMissingFromPageListGivesNoPage()
    {
        HYAPageManager mgr = new HYAPageManager(null, 0, 0);
        mgr.setPage(Arrays.asList(new String[] { "East" }));

        assertNull(mgr.getOLAPPage());
        assertFalse(mgr.isMemberOnCurrentPage(new HYAOLAPMember("East", "East", "Market", new Integer(1))));
    }

    @Test
    public void removingPageDimRemovesEveryCaseVariant()
    {
        HYAPageManager mgr = new HYAPageManager(null, 0, 0);
        mgr.addPageDimName("Market");
        mgr.addPageDimName("MARKET");
        mgr.removePageDimName("market");

        assertEquals(0, mgr.getPageDimNames().size());
    }
}
