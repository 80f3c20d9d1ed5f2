/*
 * Pairs a PivotGrid with an OlapState in one serializable holder; the no-argument constructor
 * leaves both null.
 */
package com.brinera.analyzer.olap.common;

public class DataStatePair implements java.io.Serializable
{
    PivotGrid mData = null;
    OlapState mState = null;

 	public DataStatePair() {}

    public DataStatePair(PivotGrid inData,OlapState inState)
    {
        mData = inData;
        mState = inState;
    }

    public PivotGrid getData()
    {
        return mData;
    }

    public OlapState getState()
    {
        return mState;
    }
}
