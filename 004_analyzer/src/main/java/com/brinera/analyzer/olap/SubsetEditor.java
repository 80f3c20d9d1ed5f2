/*
 * Declares setters only, each taking one string or boolean, for the names, value, expression,
 * negation and display-state flags of an edited subset. It extends IHYAOLAPBase and declares no
 * getters or behavior, so how the values are stored and read back is left to implementers.
 */
package com.brinera.analyzer.olap;

public abstract interface SubsetEditor extends IHYAOLAPBase {
    public abstract void setNegated(boolean p0);
    public abstract void setDimensionName(String p0);
    public abstract void setMemberName(String p0);
    public abstract void setSubsetValue(String p0);
    public abstract void setGenerationName(String p0);
    public abstract void setLevelName(String p0);
    public abstract void setUdaName(String p0);
    public abstract void setExpression(String p0);
    public abstract void setFilterName(String p0);
    public abstract void setAlias(String p0);
    public abstract void setLabel(String p0);
    public abstract void setEnabled(boolean p0);
    public abstract void setVisible(boolean p0);
    public abstract void setRequired(boolean p0);
    public abstract void setReadOnly(boolean p0);
}
