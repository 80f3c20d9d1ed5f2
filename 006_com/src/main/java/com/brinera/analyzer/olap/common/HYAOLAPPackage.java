/*
 * Serializable holder for one data object and one state object; the no-argument constructor leaves
 * both null, and only the two-argument constructor fills them.
 */
package com.brinera.analyzer.olap.common;

import java.io.Serializable;

public class HYAOLAPPackage
        implements Serializable {
    HYAOLAPData mData = null;
    HYAOLAPState mState = null;

    public HYAOLAPPackage() {
    }

    public HYAOLAPPackage(HYAOLAPData aData, HYAOLAPState aState) {
        mData = aData;
        mState = aState;
    }

    public HYAOLAPData getData() {
        return mData;
    }

    public HYAOLAPState getState() {
        return mState;
    }
}
