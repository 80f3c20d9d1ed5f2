/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap.essbase;

/** Values of the "DataType" property of an attribute dimension. */
public class EAPEssAttributeDimensionDataType
{
    public static final String DATETIME = "Date";
    public static final String NUMBER   = "Numeric";
    public static final String TEXT     = "Text";
    public static final String BOOLEAN  = "Boolean";
}
