/*
 * Represents an equality join between two TableColumn2 values with an integer join type that
 * defaults to 1, renders it as SQL text, and stores it as a TABLEJOIN XML node with the two
 * columns as TABLECOLUMN children.
 */
package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;

public class TableJoin extends HYAXMLBase {

    protected int m_iJoinType = 1;
    protected TableColumn2 m_sqlColumn1;
    protected TableColumn2 m_sqlColumn2;
    
    public TableJoin(TableColumn2 column1, TableColumn2 column2, int joinType) {
    	
		super("TABLEJOIN");
    	        
        resetState();
        
        setColumn1(column1);
        setColumn2(column2);
        setJoinType(joinType);
        
    }
        
    public TableJoin() {
    	
		super("TABLEJOIN");
    	        
        resetState();
        
    }
            
    protected void resetState() {
        m_sqlColumn1 = null;
        m_sqlColumn2 = null;
        m_iJoinType = 1;
    }

    /**
     * Shares the other join's column objects rather than copying them; join must not be null.
     */
    public void copyFrom(TableJoin join) {        
        resetState();
        setColumn1(join.getColumn1());
        setColumn2(join.getColumn2());
        setJoinType(join.getJoinType());
    }

    public int getJoinType() {
        return m_iJoinType;
    }

    public void setJoinType(int type) {
        m_iJoinType = type;
    }

    public TableColumn2 getColumn1() {
        return m_sqlColumn1;
    }

    public void setColumn1(TableColumn2 column) {
        m_sqlColumn1 = column;
    }

    public TableColumn2 getColumn2() {
        return m_sqlColumn2;
    }

    public void setColumn2(TableColumn2 column) {
        m_sqlColumn2 = column;
    }
    
    /**
     * Puts the qualified name that sorts higher on the left, so a pair gives the same text
     * whichever order it was set in: a.x with b.y gives b.y = a.x. An unset column gives an empty
     * string.
     */
    public String getJoinExpression() {
        if (getColumn1() == null || getColumn2() == null)
            return "";
        if (getColumn1().getQualifiedColumn().compareTo(getColumn2().getQualifiedColumn()) >= 0)
            return getColumn1().getQualifiedColumn() + " = " + 
                getColumn2().getQualifiedColumn();
        return getColumn2().getQualifiedColumn() + " = " + 
            getColumn1().getQualifiedColumn();
    }
        
    public Boolean objectFromXML(IHYAXMLNodeGen node) {
        
        resetState();
        
        if (!super.objectFromXML(node).booleanValue())
            return Boolean.FALSE;
        
        if (!"TABLEJOIN".equals(node.getName()))
            return Boolean.FALSE;
        
        node.getPropertyInt("VERSION", 700);
        
        setJoinType(node.getPropertyInt("TYPE", 1));

        TableColumn2 column = null;
        
        // The first TABLECOLUMN child becomes column1 and every later one overwrites column2, so
        // with three children the third wins and with one column2 stays null. A child that fails
        // to load returns FALSE, keeping the columns read so far.
        Iterator<IHYAXMLNodeGen> iter = node.getChildren("TABLECOLUMN").iterator();
        boolean first = true;
        
        while (iter.hasNext()) {
        	
        	column = new TableColumn2();
        	if (!column.objectFromXML(iter.next()).booleanValue())
        		return Boolean.FALSE;
        	if (first) {
        		setColumn1(column);
        		first = false;
        	} else
        		setColumn2(column);
        }

        return Boolean.TRUE;

    }
    
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parentNode) {
        
        IHYAXMLNodeGen node = super.objectToXMLNode(parentNode);
        if (node == null)
            return null;
        node.createPropertyInt("TYPE", getJoinType());
        node.createPropertyInt("VERSION", 700);
        // Both columns are required; if either is unset or fails to write, null is returned.
        if (getColumn1() != null && getColumn2() != null) {
            if (this.getColumn1().objectToXMLNode(node) == null)
                return null;
            if (this.getColumn2().objectToXMLNode(node) == null)
                return null;
        } else
            return null;
        return node;
        
    }
    
}
