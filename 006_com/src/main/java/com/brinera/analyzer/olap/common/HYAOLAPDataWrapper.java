/*
 * Pairs an HYAOLAPDataLine with an integer index given at construction; both are fixed because
 * there are no setters.
 */
package com.brinera.analyzer.olap.common;

class HYAOLAPDataWrapper
{

    public HYAOLAPDataWrapper(int i, HYAOLAPDataLine hyaolapdataline)
    {
        m_Index = i;
        m_DataLine = hyaolapdataline;
    }

    public int getIndex()
    {
        return m_Index;
    }

    public HYAOLAPDataLine getDataLine()
    {
        return m_DataLine;
    }

    int m_Index;
    HYAOLAPDataLine m_DataLine;
}
