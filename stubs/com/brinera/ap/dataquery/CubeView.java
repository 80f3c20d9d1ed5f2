/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap.dataquery;

import com.brinera.ap.APException;
import com.brinera.ap.HssDataAttributeHelper;
import com.brinera.ap.IAPBase;
import com.brinera.ap.IAPIterator;
import com.brinera.ap.IAPMdCube;
import com.brinera.ap.IAPMdDataCell;
import com.brinera.ap.IAPQryBase;
import com.brinera.ap.IAPQryCubeView;
import com.brinera.ap.IAPQrySupportExpressions;
import com.brinera.ap.IAPTransaction;
import com.brinera.ap.adm.HssCube;
import com.brinera.ap.adm.HssDataCell;
import com.brinera.ap.adm.HssDimension;
import com.brinera.ap.adm.HssEdge;
import com.brinera.ap.adm.HssIterator;
import com.brinera.ap.adm.HssNamedObject;
import com.brinera.ap.adm.HssQueryParser;
import com.brinera.ap.adm.HssStore;
import com.brinera.ap.essbase.HssEssDataAttributeHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A query on a cube: its edges (row 0, column 1, page 2, slicer 3), each a list of member tuples,
 * and the cell values at row x column x page, read from the in-memory cube. Dimensions on no edge
 * stand at their top member; a slicer fixes its first members. A missing value reads as
 * Double.MAX_VALUE.
 */
public class CubeView extends HssNamedObject implements IAPQryCubeView, IAPQrySupportExpressions, IAPQryBase
{
    private HssCube m_cube;
    private String m_expression;
    private List<HssEdge> m_edges;
    private HssEdge m_rows;
    private HssEdge m_cols;
    private HssEdge m_pages;
    private HssStore.Mbr[] m_base;

    public CubeView(HssCube cube)
    {
        super((cube == null) ? "" : cube.getName(), "CubeView", cube);
        m_cube = cube;
    }

    public void setCube(IAPMdCube cube) throws APException
    {
        if (!(cube instanceof HssCube))
            throw new APException("Not a cube of this provider: " + cube);
        m_cube = (HssCube) cube;
        m_name = m_cube.getName();
        m_parent = m_cube;
        m_edges = null;
    }

    public void setExpressionString(int index, String expression)
    {
        m_expression = expression;
    }

    public void performOp(boolean async) throws APException
    {
        performOp(null, async);
    }

    public void performOp(IAPTransaction transaction, boolean async) throws APException
    {
        if (m_cube == null)
            throw new APException("No cube set on the cube view");
        if (m_expression == null)
            throw new APException(HssStore.ERR_SYNTAX, "No query expression set");
        HssQueryParser.CubeQuery q = HssQueryParser.parseCubeQuery(m_expression);
        if (!q.cube.equalsIgnoreCase(m_cube.getName()))
            throw new APException(HssStore.ERR_NOT_FOUND, "Query on cube [" + q.cube + "] run on cube [" + m_cube.getName() + "]");

        List<HssStore.DimData> dims = m_cube.getData().dims;
        m_base = new HssStore.Mbr[dims.size()];
        for (int i = 0; i < m_base.length; i++)
            m_base[i] = dims.get(i).root;

        List<HssEdge> edges = new ArrayList<HssEdge>();
        HssEdge rows = null, cols = null, pages = null;
        boolean[] used = new boolean[dims.size()];
        for (int e = 0; e < q.edges.size(); e++)
        {
            int type = q.edgeTypes.get(e).intValue();
            List<int[]> dimIndexes = new ArrayList<int[]>();
            List<List<HssStore.Mbr>> layers = new ArrayList<List<HssStore.Mbr>>();
            List<HssDimension> layerDims = new ArrayList<HssDimension>();
            for (HssQueryParser.MemberQuery mq : q.edges.get(e))
            {
                HssDimension dim = m_cube.getDimension(mq.dimension);
                int index = dims.indexOf(dim.getData());
                if (used[index])
                    throw new APException(HssStore.ERR_SYNTAX, "Dimension [" + dim.getName() + "] stands on more than one edge");
                used[index] = true;
                List<HssStore.Mbr> members = HssQueryParser.select(dim, mq.calls);
                if (members.isEmpty())
                    throw new APException(1040, "No members selected from dimension [" + dim.getName() + "]");
                dimIndexes.add(new int[] { index });
                layers.add(members);
                layerDims.add(dim);
            }
            int[] idx = new int[dimIndexes.size()];
            for (int i = 0; i < idx.length; i++)
                idx[i] = dimIndexes.get(i)[0];
            HssEdge edge = new HssEdge(this, type, idx, layerDims, layers);
            if (type == 3)
            {
                // The slicer fixes its first tuple.
                if (edge.getResultCount() > 0)
                    for (int i = 0; i < idx.length; i++)
                        m_base[idx[i]] = edge.tuple(0)[i];
            }
            else if (type == 0)
                rows = edge;
            else if (type == 1)
                cols = edge;
            else
                pages = edge;
            edges.add(edge);
        }
        m_edges = edges;
        m_rows = rows;
        m_cols = cols;
        m_pages = pages;
        applyOptions(q);
    }

    /** Suppression and ordering of the rows. */
    private void applyOptions(HssQueryParser.CubeQuery q) throws APException
    {
        if (m_rows == null)
            return;
        boolean suppressMissing = false, suppressZero = false;
        for (HssQueryParser.Call option : q.options)
        {
            if (option.name.equalsIgnoreCase("SuppressMissing"))
                suppressMissing = true;
            else if (option.name.equalsIgnoreCase("SuppressZero"))
                suppressZero = true;
        }
        List<Integer> keep = new ArrayList<Integer>();
        for (int r = 0; r < m_rows.getResultCount(); r++)
        {
            boolean allMissing = true, allZero = true;
            for (int p = 0; p < pageCount(); p++)
            {
                for (int c = 0; c < colCount(); c++)
                {
                    Double v = m_cube.getData().getValue(coordinate(r, c, p));
                    if (v != null)
                    {
                        allMissing = false;
                        if (v.doubleValue() != 0.0)
                            allZero = false;
                    }
                }
            }
            if ((suppressMissing && allMissing) || (suppressZero && (allZero || allMissing)))
                continue;
            keep.add(Integer.valueOf(r));
        }
        final int column = q.orderTuple - 1;
        if (column >= 0 && column < colCount())
        {
            final boolean descending = q.orderDescending;
            Collections.sort(keep, new Comparator<Integer>()
            {
                public int compare(Integer a, Integer b)
                {
                    int c = Double.compare(valueOrMin(a.intValue(), column), valueOrMin(b.intValue(), column));
                    return descending ? -c : c;
                }
            });
        }
        for (HssQueryParser.Call option : q.options)
        {
            boolean top = option.name.equalsIgnoreCase("Topmost");
            if ((top || option.name.equalsIgnoreCase("Bottommost")) && option.args.size() >= 2)
            {
                int count = Integer.parseInt(option.arg(0).trim());
                final int col = Integer.parseInt(option.arg(1).trim()) - 1;
                if (col >= 0 && col < colCount())
                {
                    List<Integer> ranked = new ArrayList<Integer>(keep);
                    final int sign = top ? -1 : 1;
                    Collections.sort(ranked, new Comparator<Integer>()
                    {
                        public int compare(Integer a, Integer b)
                        {
                            return sign * Double.compare(valueOrMin(a.intValue(), col), valueOrMin(b.intValue(), col));
                        }
                    });
                    List<Integer> chosen = ranked.subList(0, Math.min(count, ranked.size()));
                    keep.retainAll(chosen);
                }
            }
        }
        m_rows.keep(keep);
    }

    private double valueOrMin(int row, int col)
    {
        Double v = m_cube.getData().getValue(coordinate(row, col, 0));
        return (v == null) ? -Double.MAX_VALUE : v.doubleValue();
    }

    private int colCount()
    {
        return (m_cols == null) ? 1 : m_cols.getResultCount();
    }

    private int pageCount()
    {
        return (m_pages == null) ? 1 : m_pages.getResultCount();
    }

    private void checkPerformed() throws APException
    {
        if (m_edges == null)
            throw new APException("The cube view query has not been performed");
    }

    /** The members of the cell at row, column and page of the result. */
    public HssStore.Mbr[] coordinate(int row, int col, int page)
    {
        HssStore.Mbr[] coord = m_base.clone();
        if (m_rows != null)
            m_rows.place(row, coord);
        if (m_cols != null)
            m_cols.place(col, coord);
        if (m_pages != null)
            m_pages.place(page, coord);
        return coord;
    }

    private void checkIndex(HssEdge edge, int index, String what) throws APException
    {
        int count = (edge == null) ? 1 : edge.getResultCount();
        if (index < 0 || index >= count)
            throw new APException(1020001, what + " " + index + " is outside the result (" + count + ")");
    }

    public IAPIterator getEdges() throws APException
    {
        checkPerformed();
        return new HssIterator(m_edges);
    }

    public IAPMdDataCell getDataCell(int[] coordinates) throws APException
    {
        checkPerformed();
        checkIndex(m_rows, coordinates[0], "Row");
        checkIndex(m_cols, coordinates[1], "Column");
        checkIndex(m_pages, coordinates[2], "Page");
        return new HssDataCell(m_cube, coordinate(coordinates[0], coordinates[1], coordinates[2]), this);
    }

    public double[] getDataCellsViaCoordinates(int[] coordinates) throws APException
    {
        checkPerformed();
        int row = coordinates[0], page = coordinates[2];
        checkIndex(m_rows, row, "Row");
        checkIndex(m_pages, page, "Page");
        int first = 0, count = colCount();
        if (coordinates[1] >= 0)
        {
            checkIndex(m_cols, coordinates[1], "Column");
            first = coordinates[1];
            count = 1;
        }
        double[] values = new double[count];
        for (int c = 0; c < count; c++)
        {
            Double v = m_cube.getData().getValue(coordinate(row, first + c, page));
            values[c] = (v == null) ? Double.MAX_VALUE : v.doubleValue();
        }
        return values;
    }

    public int[] getDataCellAttributesViaCoordinates(int[] coordinates) throws APException
    {
        checkPerformed();
        int row = coordinates[0], page = coordinates[2];
        checkIndex(m_rows, row, "Row");
        checkIndex(m_pages, page, "Page");
        int first = 0, count = colCount();
        if (coordinates[1] >= 0)
        {
            checkIndex(m_cols, coordinates[1], "Column");
            first = coordinates[1];
            count = 1;
        }
        int[] attributes = new int[count];
        for (int c = 0; c < count; c++)
            attributes[c] = attributes(coordinate(row, first + c, page));
        return attributes;
    }

    /** Flag bits of a cell: read-only above the leaves, and its linked reporting objects. */
    public int attributes(HssStore.Mbr[] coord)
    {
        int flags = 0;
        for (HssStore.Mbr m : coord)
            if (!m.children.isEmpty())
                flags |= HssDataAttributeHelper.READ_ONLY;
        for (HssStore.LroData lro : m_cube.getData().getLros(coord))
        {
            flags |= HssDataAttributeHelper.LRO;
            if ("File".equals(lro.objectType))
                flags |= HssEssDataAttributeHelper.FILE_LRO;
            else if ("URL".equalsIgnoreCase(lro.objectType))
                flags |= HssEssDataAttributeHelper.URL_LRO;
            else
                flags |= HssEssDataAttributeHelper.CELL_NOTE_LRO;
        }
        return flags;
    }

    /** Drill-through reports of the view; the in-memory cubes define none. */
    public IAPIterator getDrillThroughReports(int index) throws APException
    {
        checkPerformed();
        return new HssIterator(new ArrayList<IAPBase>());
    }

    public void closeQuery()
    {
        m_edges = null;
        m_rows = m_cols = m_pages = null;
    }
}
