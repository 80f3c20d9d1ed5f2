/*
 * Holds one where-clause condition as seven strings: a joining operator, an opening parenthesis,
 * table, column, comparator, value and a closing parenthesis. The values come from the constructor
 * or from XML, since there are no setters. objectToXMLNode writes them back under the same
 * property keys that objectFromXML reads. Java serialization uses the default form of the declared
 * fields.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class WhereClause extends HYAXMLBase implements Serializable {
	
	private String leftParan;
	private String table;
	private String column;
	private String comparator;
	private String value;
	private String rightParan;
	private String oper;

	public WhereClause() {
		// Every instance, though it holds a single condition, uses the node name
		// "WHERECLAUSELIST".
		super("WHERECLAUSELIST");
	}
	
	/**
	 * The argument order differs from the field order: the operator comes first, then left
	 * parenthesis, table, column, comparator, value and right parenthesis.
	 */
	public WhereClause(String oper, String leftParan, String table, String column, String comparator, String value, String rightParan) {
		this();
		this.oper = oper;
		this.leftParan = leftParan;
		this.table = table;
		this.column = column;
		this.comparator = comparator;
		this.value = value;
		this.rightParan = rightParan;
		
	}

	public String getLeftParan() {
		return leftParan;
	}
	/**
	 * @return Returns the table.
	 */
	public String getTable() {
		return table;
	}
	/**
	 * @return Returns the column.
	 */
	public String getColumn() {
		return column;
	}
	/**
	 * @return Returns the comparator.
	 */
	public String getComparator() {
		return comparator;
	}
	/**
	 * @return Returns the value.
	 */
	public String getValue() {
		return value;
	}
	
	public String getRightParan() {
		return rightParan;
	}
	/**
	 * @return Returns the oper.
	 */
	public String getOper() {
		return oper;
	}
	
    private void readObject(ObjectInputStream in) 
            throws ClassNotFoundException, IOException {
        // Both hooks only call the default mechanism, so the serialized form is just the declared
        // fields.
        in.defaultReadObject();
    }

    private void writeObject(ObjectOutputStream out)
            throws IOException {
        out.defaultWriteObject();
    } 
    
    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
      Boolean ret = Boolean.FALSE;
      
      xmlNode = findXMLNode(xmlNode);
      
      if (xmlNode != null && super.objectFromXML(xmlNode)) {
    	// Missing properties become "" instead of null, so a clause read from XML has no null
    	// fields. The keys, including "COLUMNAME" and "LEFTPARAN", must stay identical to those in
    	// objectToXMLNode, or written values would not be read back.
    	oper = xmlNode.getPropertyString("OPER", "");
    	leftParan = xmlNode.getPropertyString("LEFTPARAN", "");
    	table = xmlNode.getPropertyString("TABLENAME", "");
    	column = xmlNode.getPropertyString("COLUMNAME", "");
    	comparator = xmlNode.getPropertyString("COMPARATOR", "");
    	value = xmlNode.getPropertyString("VALUE", "");
    	rightParan = xmlNode.getPropertyString("RIGHTPARAN", "");
    	
        ret = Boolean.TRUE;
      }
      
      return ret;
    }
    
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode) {
      IHYAXMLNodeGen translationNode = super.objectToXMLNode(xmlNode);
      
      if (translationNode != null) {
    	  // Fields are written as held; any still null after the no-argument constructor are
    	  // passed to createPropertyString as null.
    	  translationNode.createPropertyString("OPER", oper);
        
          translationNode.createPropertyString("LEFTPARAN", leftParan);
          
          translationNode.createPropertyString("TABLENAME", table);
          
          translationNode.createPropertyString("COLUMNAME", column);
          
          translationNode.createPropertyString("COMPARATOR", comparator);
          
          translationNode.createPropertyString("VALUE", value);
          
          translationNode.createPropertyString("RIGHTPARAN", rightParan);
      }
      
      return translationNode;
    }
    
}
