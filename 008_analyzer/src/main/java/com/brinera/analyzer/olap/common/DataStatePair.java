package com.brinera.analyzer.olap.common;

public class DataStatePair implements java.io.Serializable
{
    CellData mData = null;
    OlapState mState = null;

 	public DataStatePair() {}

    public DataStatePair(CellData inData,OlapState inState)
    {
        mData = inData;
        mState = inState;
    }

    public CellData getData()
    {
        return mData;
    }

    public OlapState getState()
    {
        return mState;
    }
}
