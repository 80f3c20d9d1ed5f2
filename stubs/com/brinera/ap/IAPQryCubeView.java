/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap;

public interface IAPQryCubeView extends IAPBase
{
    void setCube(IAPMdCube cube) throws APException;
    IAPIterator getEdges() throws APException;
    IAPMdDataCell getDataCell(int[] coordinates) throws APException;
    double[] getDataCellsViaCoordinates(int[] coordinates) throws APException;
    int[] getDataCellAttributesViaCoordinates(int[] coordinates) throws APException;
}
