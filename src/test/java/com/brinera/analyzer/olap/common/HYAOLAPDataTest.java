package com.brinera.analyzer.olap.common;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.brinera.analyzer.olap.IHYAOLAPTypes;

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

    @Test
    public void aPagedSliceLeavesTheOtherPagesAndTheUnpagedGridWhole()
    {
        HYAOLAPData data = new HYAOLAPData();
        String[] years = {"2001", "2002"};
        String[] markets = {"East", "West"};
        for (int c = 0; c < years.length; c++)
        {
            HYAOLAPTuple col = new HYAOLAPTuple();
            col.getTupleMembers().add(new HYAOLAPMember(years[c], years[c], "Year", new Integer(0)));
            col.setData(new HYAOLAPDataLine());
            data.getColHdrs().getTuples().add(col);
        }
        for (int r = 0; r < markets.length; r++)
        {
            HYAOLAPTuple row = new HYAOLAPTuple();
            row.getTupleMembers().add(new HYAOLAPMember(markets[r], markets[r], "Market", new Integer(0)));
            row.setData(new HYAOLAPDataLine());
            for (int c = 0; c < years.length; c++)
            {
                HYAOLAPCell cell = new HYAOLAPCell();
                cell.setValue(10.0 * r + c);
                row.getData().addDataCell(new HYAOLAPDataCell(cell, row,
                        (HYAOLAPTuple) data.getColHdrs().getTuples().get(c)));
            }
            data.getRowHdrs().getTuples().add(row);
        }
        data.updateAxis(IHYAOLAPTypes.AXIS_COLUMN);

        data.getDataCells(page("2001"));
        HYAOLAPDataCell[][] page2002 = data.getDataCells(page("2002"));
        HYAOLAPDataCell[][] all = data.getDataCells();

        assertEquals(11.0, page2002[1][0].getCell().getValueAsDouble(), 0.0);
        assertEquals(2, all[1].length);
        assertEquals(11.0, all[1][1].getCell().getValueAsDouble(), 0.0);
    }

    private static HYAOLAPTupleHeader page(String year)
    {
        HYAOLAPTupleHeader page = new HYAOLAPTupleHeader();
        page.addMember(new HYAOLAPMember(year, year, "Year", new Integer(0)));
        return page;
    }

    private static HYAOLAPTuple row(String market, String product)
    {
        HYAOLAPTuple tuple = new HYAOLAPTuple();
        tuple.getTupleMembers().add(new HYAOLAPMember(market, market, "Market", new Integer(0)));
        tuple.getTupleMembers().add(new HYAOLAPMember(product, product, "Product", new Integer(0)));
        return tuple;
    }
}
