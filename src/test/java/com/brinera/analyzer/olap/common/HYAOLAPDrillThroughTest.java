package com.brinera.analyzer.olap.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import org.junit.Test;

public class HYAOLAPDrillThroughTest
{
    @Test
    public void storedDrillThroughReadsBackButAnUnlistedClassInItIsRefused()
    {
        HYAOLAPDrillThrough stored = new HYAOLAPDrillThrough("Sales detail", "7", "100", "30");
        stored.setColumnNames(new Vector(Arrays.asList("Market", "Sales")));
        Vector rows = new Vector();
        rows.add(new Vector(Arrays.asList("East", "120")));
        stored.setData(rows);

        HYAOLAPDrillThrough read = new HYAOLAPDrillThrough();
        assertTrue(read.objectFromXML(stored.objectToXMLString()).booleanValue());
        assertEquals("Sales detail", read.getName());
        assertEquals(rows, read.getData());

        ((Vector) rows.get(0)).add(new Date(0));
        assertFalse(new HYAOLAPDrillThrough().objectFromXML(stored.objectToXMLString()).booleanValue());
    }
}
