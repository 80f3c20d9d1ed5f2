package com.brinera.analyzer.olap.common;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class HYAOLAPDataTest
{
    @Test
    public void rowsSharingLeadingMembersAreGroupedWhenNotAdjacent()
    {
        List rows = new ArrayList();
        rows.add(row("East", "Cola"));
        rows.add(row("West", "Cola"));
        rows.add(row("East", "Root Beer"));

        List groups = new HYAOLAPData().getSortedTupleRows(rows, 1);

        assertEquals(2, groups.size());
        assertEquals("[0, 2]", ((HYAOLAPTupleHeader) groups.get(0)).getRowNums().toString());
        assertEquals("[1]", ((HYAOLAPTupleHeader) groups.get(1)).getRowNums().toString());
    }

    private static HYAOLAPTuple row(String market, String product)
    {
        HYAOLAPTuple tuple = new HYAOLAPTuple();
        tuple.getTupleMembers().add(new HYAOLAPMember(market, market, "Market", new Integer(0)));
        tuple.getTupleMembers().add(new HYAOLAPMember(product, product, "Product", new Integer(0)));
        return tuple;
    }
}
