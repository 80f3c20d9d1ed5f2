/*
 * Couples a data line with an integer index so both travel together; neither can change after
 * construction.
 */
package com.brinera.analyzer.olap.common;

/**
 * Pairs a data line with an index.
 */
class HYAOLAPDataWrapper
{
    int m_Index;
    HYAOLAPDataLine m_DataLine;

    public HYAOLAPDataWrapper(int index, HYAOLAPDataLine dataLine)
    {
        this.m_Index = index;
        this.m_DataLine = dataLine;
    }

    public int getIndex()
    {
        return m_Index;
    }

    public HYAOLAPDataLine getDataLine()
    {
        return m_DataLine;
    }
}
