/*
 * Describes one database column by schema, table type, table, column name and java.sql.Types code,
 * builds dotted names for SQL, and reads and writes itself as a TABLECOLUMN XML node. Unset fields
 * are null and the type defaults to Types.OTHER, both in a fresh object and at the start of every
 * load.
 */
package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.sql.Types;

public class TableColumn2 extends HYAXMLBase {

    protected String m_strSchema;
    protected String m_strTableType;
    protected String m_strTable;
    protected String m_strColumn;
    protected int    m_iSqlColType;
	
    public TableColumn2(String schema, String tableType, String table,
        String column, int sqlColType) {
		
		super("TABLECOLUMN");
    	
        resetState();

        this.setSchema(schema);
        this.setTableType(tableType);
        this.setTable(table);
        this.setColumn(column);
        this.setSqlColType(sqlColType);
        
    }
        
    /**
     * Copy constructor; a null source leaves the default state, because copyFrom resets first.
     */
    public TableColumn2(TableColumn2 column) {
    	
		super("TABLECOLUMN");
    	
        copyFrom(column);
        
    }
    
    public TableColumn2() {
    	
		super("TABLECOLUMN");
    	
        resetState();
        
    }
    
    protected void resetState() {
        m_strSchema = null;
        m_strTableType = null;
        m_strTable = null;
        m_strColumn = null;
        m_iSqlColType = Types.OTHER;
    }

    /**
     * Resets first, so copying from null clears this column instead of keeping old values.
     */
    public void copyFrom(TableColumn2 column) {       
    	
        resetState();
        
        if (column == null)
            return;
        setSchema(column.getSchema());
        setTableType(column.getTableType());
        setTable(column.getTable());
        setColumn(column.getColumn());
        setSqlColType(column.getSqlColType());
        
    }

    public String getSchema() {
        return m_strSchema;
    }

    public void setSchema(String schema) {
        m_strSchema = schema;
    }

    public String getTableType() {
        return m_strTableType;
    }

    public void setTableType(String tableType) {
        this.m_strTableType = tableType;
    }

    public String getTable() {
        return m_strTable;
    }

    public void setTable(String table) {
        this.m_strTable = table;
    }

    public String getColumn() {
        return m_strColumn;
    }

    public void setColumn(String column) {
        this.m_strColumn = column;
    }

    public int getSqlColType() {
        return m_iSqlColType;
    }

    public void setSqlColType(int sqlColType) {
        m_iSqlColType = sqlColType;
    }

    /**
     * Prefixes the schema when non-empty, then the table; a null or empty table drops both and
     * returns only the column. For schema s, table t and column c this gives s.t.c; without a
     * schema t.c; with an empty table just c.
     */
    public String getQualifiedColumn() {
        
    	String tempStr = null;

    	if (this.getSchema() != null && this.getSchema().length() > 0)
            tempStr = this.getSchema() + "." + this.getTable() + ".";
        else
            tempStr = this.getTable() + ".";

        if (this.getTable() != null && this.getTable().length() > 0)
            tempStr += this.getColumn();
        else
            tempStr = this.getColumn();

        return tempStr;
    }

    /**
     * Same rule without the column: s.t, or just the table, which may itself be null.
     */
    public String getQualifiedTable() {
        if (this.getSchema() != null && this.getSchema().length() > 0)
            return this.getSchema() + "." + this.getTable();
        return this.getTable();
    }

    /**
     * State is reset before parsing, so a rejected node leaves every field cleared. The node must
     * be named TABLECOLUMN; VERSION is read but its value is not used, and absent properties fall
     * back to null and Types.OTHER.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen node) {
        
    	resetState();
        
        if (!super.objectFromXML(node).booleanValue())
            return Boolean.FALSE;
        
        if (!"TABLECOLUMN".equals(node.getName()))
            return Boolean.FALSE;

        node.getPropertyInt("VERSION", 700);

        setSchema(node.getPropertyString("SCHEMA", (String)null));
        setTableType(node.getPropertyString("TABLETYPE", (String)null));
        setTable(node.getPropertyString("TABLE", (String)null));
        setColumn(node.getPropertyString("COLUMN", (String)null));
        setSqlColType(node.getPropertyInt("COLTYPE", Types.OTHER));

        return Boolean.TRUE;
    }

    /**
     * Writes the five fields plus VERSION 700 under the node made by the base class, and returns
     * null when that node could not be created.
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parentNode) {
        
    	IHYAXMLNodeGen node = super.objectToXMLNode(parentNode);
        if (node == null)
            return null;

        node.createPropertyString("SCHEMA", getSchema());
        node.createPropertyString("TABLETYPE", getTableType());
        node.createPropertyString("TABLE", getTable());
        node.createPropertyString("COLUMN", getColumn());
        node.createPropertyInt("COLTYPE", getSqlColType());
        node.createPropertyInt("VERSION", 700);
        return node;
    }

}
