/*
 * Declares the setters a subset editor exposes for filling in a member selection: a negation flag,
 * dimension, member, value, generation, level, UDA, expression, filter name, alias and label, plus
 * enabled, visible, required and read-only flags.
 */
package com.brinera.analyzer.olap;

/**
 * Every member is a setter, so an implementor only receives values through this type and nothing
 * here reads them back.
 */
public abstract interface SubsetEditor extends IHYAOLAPBase {
    public abstract void setNegated(boolean negated);
    public abstract void setDimensionName(String dimensionName);
    public abstract void setMemberName(String memberName);
    public abstract void setSubsetValue(String subsetValue);
    public abstract void setGenerationName(String generationName);
    public abstract void setLevelName(String levelName);
    public abstract void setUdaName(String udaName);
    public abstract void setExpression(String expression);
    public abstract void setFilterName(String filterName);
    public abstract void setAlias(String alias);
    public abstract void setLabel(String label);
    public abstract void setEnabled(boolean enabled);
    public abstract void setVisible(boolean visible);
    public abstract void setRequired(boolean required);
    public abstract void setReadOnly(boolean readOnly);
}
