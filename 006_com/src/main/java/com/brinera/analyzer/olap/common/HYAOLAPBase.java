package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.olap.IHYAOLAPBase;

/**
 *  Class:        HYAOLAPBase
 *  Description:  This class is the abstract superclass of the OLAP Abstraction
 *                classes.
 */
public abstract class HYAOLAPBase implements IHYAOLAPBase
{
}
