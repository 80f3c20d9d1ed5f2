package com.brinera.analyzer.olap.adm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brinera.analyzer.olap.IHYAOLAPCube;
import com.brinera.analyzer.olap.IHYAOLAPDatabase;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDimSet;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.ap.IAPComposite;
import com.brinera.ap.IAPConnectionURL;
import com.brinera.ap.IAPDomain;
import com.brinera.ap.IAPMdCube;
import com.brinera.ap.IAPQryCubeView;
import com.brinera.ap.adm.HssAdm;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

/**
 * Drives the ADM provider (generator, server, database, cube, dimension, query) through the
 * in-memory stand-in of the provider API, from the connection to a data value.
 */
public class HYAOLAPADMProviderTest
{
    @Test
    public void connectListMembersAndReadValues() throws Exception
    {
        HYAOLAPADMGen gen = new HYAOLAPADMGen();
        HYAOLAPADMServer server = (HYAOLAPADMServer) gen.getServerByName("olap-test");

        List databases = server.getAvailableDatabaseNames("admin", "password");
        assertTrue(databases.contains("Sample"));
        assertTrue(server.getAvailableCubeNames("Sample", "admin", "password").contains("Basic"));

        IHYAOLAPDatabase database = server.getDatabase("Sample", "admin", "password");
        assertNotNull(database);
        IHYAOLAPCube cube = ((HYAOLAPADMDatabase) database).getCubeByName("Basic");
        assertNotNull(cube);

        HYAOLAPADMDim product = (HYAOLAPADMDim) cube.getDimension("Product");
        List names = new ArrayList();
        for (Iterator it = product.getChildren("100", "Product", new Integer(1)).iterator(); it.hasNext(); )
            names.add(((HYAOLAPMember) it.next()).getName());
        assertEquals(2, names.size());
        assertTrue(names.contains("100-10"));
        assertTrue(names.contains("100-20"));

        // Sales of product 100-10 in New York: 110 in Jan, 115 in Feb, 120 in Mar, 345 in Qtr1.
        String ale = "SELECT value FROM \"Basic\" "
            + "\nPROJECT ON EDGE COLUMN \n   WITH "
            + "\n       ( SELECT \"*\" FROM \"Year\" WHERE Duplicate(false), CHILDREN( \"Qtr1\", \"Year\", true ))"
            + "\nPROJECT ON EDGE ROW \n   WITH "
            + "\n       ( SELECT \"*\" FROM \"Measures\" WHERE Duplicate(false), MEMBER( \"Sales\", \"Measures\" ))"
            + "\nPROJECT ON EDGE SLICER \n   WITH "
            + "\n       ( SELECT \"*\" FROM \"Product\" WHERE Duplicate(false), MEMBER( \"100-10\", \"Product\" )),"
            + "\n       ( SELECT \"*\" FROM \"Market\" WHERE Duplicate(false), MEMBER( \"New York\", \"Market\" ))";
        HYAOLAPADMQuery query = (HYAOLAPADMQuery) gen.getQuery();
        IAPQryCubeView view = query.performQuery(ale, cube);
        try
        {
            double[] values = view.getDataCellsViaCoordinates(new int[] { 0, -1, 0, 0 });
            assertEquals(4, values.length);
            assertEquals(345.0, values[0], 0.001);
            assertEquals(110.0, values[1], 0.001);
            assertEquals(115.0, values[2], 0.001);
            assertEquals(120.0, values[3], 0.001);
        }
        finally
        {
            query.finalizeQuery(view);
        }
        ((HYAOLAPADMDatabase) database).closeConnection();
    }

    /** A cached session is not handed out for the password in other letter case. */
    @Test
    public void cachedDatabaseNeedsExactPassword() throws Exception
    {
        HYAOLAPADMServer server = (HYAOLAPADMServer) new HYAOLAPADMGen().getServerByName("olap-case");
        assertNotNull(server.getDatabase("Sample", "admin", "password"));
        try
        {
            assertNull(server.getDatabase("Sample", "admin", "PASSWORD"));
        }
        catch (HYAOLAPException expected)
        {
        }
    }

    /** A cell the server refuses (an upper-level member) fails the write instead of passing as written. */
    @Test
    public void refusedCellFailsTheWrite() throws Exception
    {
        HYAOLAPADMServer server = (HYAOLAPADMServer) new HYAOLAPADMGen().getServerByName("olap-write");
        HYAOLAPADMCube cube = (HYAOLAPADMCube) ((HYAOLAPADMDatabase) server.getDatabase("Sample", "admin", "password")).getCubeByName("Basic");
        cube.writeData(state(cube, "Jan"), Collections.singletonList(new HYAOLAPCell(0, 0, 0)));
        try
        {
            cube.writeData(state(cube, "Qtr1"), Collections.singletonList(new HYAOLAPCell(0, 0, 0)));
            fail();
        }
        catch (HYAOLAPException expected)
        {
        }
    }

    /** The verbose data query test shows the connection URLs without the password. */
    @Test
    public void verboseDataQueryKeepsPasswordOffThePage() throws Exception
    {
        StringWriter page = new StringWriter();
        assertTrue(EssbaseAdmTester.testDataQuery(new PrintWriter(page, true), null, "olap-test", "admin", "password", true, false));
        assertFalse(page.toString(), page.toString().contains("password=password"));
    }

    /** A data query that the server cannot answer is not shown as a data cell value of 0. */
    @Test
    public void failedDataQueryIsNoCellValue() throws Exception
    {
        IAPDomain dom = new HssAdm("TestADM", 7, 2);
        IAPConnectionURL url = dom.createURL();
        url.setType("native");
        url.setDriver("HssEssDriver");
        url.setServer("olap-test");
        url.setApplication("Sample");
        url.setUser("admin");
        url.setPassword("password");
        dom.openConnection(url);
        try
        {
            IAPMdCube cube = (IAPMdCube) ((IAPComposite) dom).getChild(null, "Basic", "Cube");
            String ale = "SELECT value FROM \"Basic\" "
                + "\nPROJECT ON EDGE COLUMN \n   WITH "
                + "\n       ( SELECT \"*\" FROM \"Year\" WHERE MEMBER( \"Qtr5\", \"Year\" ))"
                + "\nPROJECT ON EDGE ROW \n   WITH "
                + "\n       ( SELECT \"*\" FROM \"Measures\" WHERE MEMBER( \"Sales\", \"Measures\" ))";
            try
            {
                fail("value " + EssbaseAdmTester.getDataCellValue(cube, ale));
            }
            catch (RuntimeException expected)
            {
            }
        }
        finally
        {
            dom.closeConnection();
        }
    }

    private static HYAOLAPState state(HYAOLAPADMCube cube, String month)
    {
        HYAOLAPState state = new HYAOLAPState();
        HYAOLAPDimSet dims = state.getDimSet();
        dims.setupDims(cube.getDimensions());
        dims.setAxis("Year", new Integer(1));
        dims.setAxis("Measures", new Integer(2));
        dims.setMember("Year", month, new Integer(0), Boolean.FALSE);
        dims.setMember("Measures", "Sales", new Integer(0), Boolean.FALSE);
        dims.setMember("Product", "100-10", new Integer(0), Boolean.FALSE);
        dims.setMember("Market", "New York", new Integer(0), Boolean.FALSE);
        return state;
    }
}
