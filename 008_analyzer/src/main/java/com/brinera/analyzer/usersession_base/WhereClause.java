package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * One clause held as strings: oper, parentheses, table, column, comparator and value. Kept both
 * through Java serialization and through XML.
 */
public class WhereClause extends HYAXMLBase implements Serializable {
	
	private String leftParan;
	private String table;
	private String column;
	private String comparator;
	private String value;
	private String rightParan;
	private String oper;

	public WhereClause() {
		// Each single clause uses the node name "WHERECLAUSELIST".
		super("WHERECLAUSELIST");
	}
	
	/**
	 * The argument order starts with oper, unlike the field order, so take care when passing
	 * arguments by position.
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
	
    /**
     * Both hooks only call the defaults, so the serialized form is the same as without them. Base
     * class fields are included only if that class is Serializable.
     */
    private void readObject(ObjectInputStream in) 
            throws ClassNotFoundException, IOException {
        in.defaultReadObject();
    }

    private void writeObject(ObjectOutputStream out)
            throws IOException {
        out.defaultWriteObject();
    } 
    
    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
      Boolean ret = Boolean.FALSE;
      
      xmlNode = findNode(xmlNode);
      
      if (xmlNode != null && super.objectFromXML(xmlNode)) {
    	// Missing attributes become "", so a clause read from XML never has null fields. The tag
    	// names, including "COLUMNAME", must match those in objectToXMLNode.
    	oper = xmlNode.getString("OPER", "");
    	leftParan = xmlNode.getString("LEFTPARAN", "");
    	table = xmlNode.getString("TABLENAME", "");
    	column = xmlNode.getString("COLUMNAME", "");
    	comparator = xmlNode.getString("COMPARATOR", "");
    	value = xmlNode.getString("VALUE", "");
    	rightParan = xmlNode.getString("RIGHTPARAN", "");
    	
        ret = Boolean.TRUE;
      }
      
      return ret;
    }
    
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode) {
      IHYAXMLNodeGen translationNode = super.objectToXMLNode(xmlNode);
      
      if (translationNode != null) {
    	  // Fields are written as held, including nulls passed to the constructor.
    	  translationNode.setString("OPER", oper);
        
          translationNode.setString("LEFTPARAN", leftParan);
          
          translationNode.setString("TABLENAME", table);
          
          translationNode.setString("COLUMNAME", column);
          
          translationNode.setString("COMPARATOR", comparator);
          
          translationNode.setString("VALUE", value);
          
          translationNode.setString("RIGHTPARAN", rightParan);
      }
      
      return translationNode;
    }
    
}
