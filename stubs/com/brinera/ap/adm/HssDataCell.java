/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap.adm;

import com.brinera.ap.APException;
import com.brinera.ap.IAPBase;
import com.brinera.ap.IAPMdDataCell;

import java.util.ArrayList;
import java.util.List;

/**
 * One cell of a cube view: its value can be written or cleared (leaf cells only), and its linked
 * reporting objects ("LRO") listed, created, added and deleted. Drill-through children ("DT",
 * "DTLID") are none.
 */
public class HssDataCell extends HssCompositeObject implements IAPMdDataCell
{
    private static int s_nextLro = 1;

    private final HssCube m_cube;
    private final HssStore.Mbr[] m_coordinate;

    public HssDataCell(HssCube cube, HssStore.Mbr[] coordinate, IAPBase view)
    {
        super(HssStore.CubeData.key(coordinate), "Cell", view);
        m_cube = cube;
        m_coordinate = coordinate;
    }

    public Double getValue()
    {
        return m_cube.getData().getValue(m_coordinate);
    }

    public void setValue(Double value) throws APException
    {
        if (value == null)
            throw new APException("No value given");
        m_cube.getData().setValue(m_coordinate, value);
    }

    public void clearData() throws APException
    {
        m_cube.getData().setValue(m_coordinate, null);
    }

    protected List<IAPBase> loadChildren(String type) throws APException
    {
        List<IAPBase> list = new ArrayList<IAPBase>();
        if ("LRO".equalsIgnoreCase(type))
        {
            for (HssStore.LroData lro : m_cube.getData().getLros(m_coordinate))
                list.add(new HssLro(lro, this));
        }
        return list;
    }

    protected IAPBase newChild(String type) throws APException
    {
        if (!"LRO".equalsIgnoreCase(type))
            return super.newChild(type);
        return new HssLro(new HssStore.LroData(), this);
    }

    protected void storeChild(IAPBase child) throws APException
    {
        if (!(child instanceof HssLro))
            throw new APException("Only linked reporting objects can be added to a cell");
        HssStore.LroData lro = ((HssLro) child).getData();
        synchronized (HssDataCell.class)
        {
            lro.name = String.valueOf(s_nextLro++);
        }
        lro.updateDate = String.valueOf(System.currentTimeMillis() / 1000L);
        ((HssLro) child).setName(lro.name);
        m_cube.getData().addLro(m_coordinate, lro);
    }

    protected void removeChild(IAPBase child) throws APException
    {
        if (!(child instanceof HssLro))
            throw new APException("Only linked reporting objects can be deleted from a cell");
        m_cube.getData().removeLro(m_coordinate, ((HssLro) child).getData());
    }
}
