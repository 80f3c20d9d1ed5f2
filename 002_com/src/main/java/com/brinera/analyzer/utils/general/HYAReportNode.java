package com.brinera.analyzer.utils.general;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/** The <code>HYAReportNode</code> model.
 * Represents a node in a tree structure of results.\n
 * Each node could have one or more child nodes and it is represented by one
 * tag type, eg: <code>myReportNode</code>.
*/
public  class  HYAReportNode
{
	/** the name of this tree node, eg: 'Dropping measure' may be the root.
	 * eg: 'Following dimension member has invalid aliases' may be the child of another node.
	*/
	public String name;
	/** a map of String key/value pairs that describe one atttribute of this node.
	 * eg: 'lineno="12"'.
	*/
	public Hashtable properties;
	/** the parent of this node.
	*/
	public HYAReportNode parent;
	/** The children of this node, it is a array list of type {@link HYAReportNode}.
	*/
	public List  children;
	/**
	 * Creates a HYAReportNode.
	 */
	public HYAReportNode()
	{
	}
	/**
	 * Creates a HYAReportNode with the specified name.
	 * @param name this node's name.
	 */
	public HYAReportNode(String name)
	{
		this.name = name;
	}
	/**
	 * Set the name of this node.
	 * @param n  name of this node.
	 */
		public void setName(String n)
		{
			name = n;
		}
	/**
	 * Get the name of this node.
	 * @return name of this node.
	 */
		public String getName()
		{
			return name;
		}
	/**
	 * get the value of property with key.
	 * @param key name of this property.
	 * @return value of this property.
	 */
		public String getProperty(String key)
		{
			String value = null;
			// Returns null both when no property was ever added and when the key is absent.
			if ((properties != null) && (properties.get(key) != null))
				value = (String) properties.get(key);
			return value;
		}
	/**
	 * add a property.
	 * @param key name of this property.
	 * @param value value of this property.
	 */
		public void addProperty(String key, String value)
		{
                    // Null keys are dropped because Hashtable rejects them. A null value is not
                    // checked, so Hashtable.put throws NullPointerException for it.
                    if (key == null)
		        return;
                    // The table is created on the first add, and toString treats a null table as
                    // "no attributes".
                    if (properties == null )
                        properties = new Hashtable();
			properties.put(key, value);
		}
	/**
	 * add a child node to this node.
	 * @param child a child node to this node.
	 */
	public void addChild(HYAReportNode child)
	{
		// children stays null until the first addChild. toString uses that to choose between
		// "<name/>" and "<name>...</name>".
		if (children == null)
			children = new ArrayList();
		children.add(child);
	}
	/**
	 * the xml representation of this node.
	 * @return <nodename property1="value1" property2="value2"> child </nodename>.
	 */
	@Override
            public String toString()
	{
		StringBuffer s = new StringBuffer();
		s.append("<");
		s.append(getName());
		if (properties != null)
		{
			 // Hashtable enumeration order is not insertion order, so the attribute order in the
			 // output is not fixed.
			 for (Enumeration e = properties.keys(); e.hasMoreElements();)
			{
				String key = (String) e.nextElement();
				s.append(" ");
				s.append(key);
				s.append("=");
				s.append("\"");
				s.append((String) properties.get(key));
				s.append("\"");
			}
		}
		if (children != null)
		{
			s.append(">");
			for (int i = 0; i < children.size(); i++)
			{
				// Every element of the public children list must be a HYAReportNode, or the cast
				// throws. Example: node "a" with x=1 and one child "b" gives <a x="1"><b/></a>.
				HYAReportNode n = (HYAReportNode) children.get(i);
				s.append(n.toString());
			}
			s.append("</");
			s.append(getName());
			s.append(">");
		}
		else
			s.append("/>");
		return s.toString();
	}
}
