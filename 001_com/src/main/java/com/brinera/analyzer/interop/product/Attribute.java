/*
 * Models one attribute of a product registration as four strings (name, type, value, version) plus
 * a parent reference. toDataObject turns it into an AttributeData keyed through the parent chain.
 * objectFromXML and objectToXMLNode map the same four strings to and from properties of an XML
 * node named "attribute". Both XML methods report failure by returning FALSE or null instead of
 * throwing.
 */
package com.brinera.analyzer.interop.product;

import com.brinera.analyzer.interop.data.AttributeData;
import com.brinera.analyzer.utils.exception.interop.InteropException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

public class Attribute extends HYAXMLBase {

    /* member fields */

    protected String M_STR_ATTR_NAME = null;
    /**
     * Despite the upper-case names, these are per-instance mutable fields set through the setters.
     */
    protected String M_STR_ATTR_TYPE = null;
    protected String M_STR_ATTR_VALUE = null;
    protected String M_STR_ATTR_VERSION = null;

    /**
     * toDataObject reads the name of this parent's parent, so it needs both links set.
     */
    protected ProductRegistration m_Parent = null;

    /* methods */
    public Attribute(ProductRegistration parentObj)
            throws InteropException {
        super("attribute");
        this.initFields();
        this.setParent(parentObj);
    }

    public Attribute(ProductRegistration parentObj, String name, String type, String value,
            String version)
            throws InteropException {
        super("attribute");
        this.initFields();
        this.setName(name);
        this.setType(type);
        this.setValue(value);
        this.setVersion(version);
        this.setParent(parentObj);
    }

    protected void initFields() {
        M_STR_ATTR_NAME = null;
        M_STR_ATTR_TYPE = null;
        M_STR_ATTR_VALUE = null;
        M_STR_ATTR_VERSION = null;
    }

    public AttributeData toDataObject() {
        // The key is plain concatenation with no separator: parent name "Prod" with "a", "b", "c",
        // "1" gives "Prodabc1", and a null part appears as "null".
        String key = this.getParent().getParent().getName()
                + getName()
                + getType()
                + getValue()
                + getVersion();

        AttributeData data = new AttributeData(null, key);
        data.setName(getName());
        data.setType(getType());
        data.setValue(getValue());
        data.setVersion(getVersion());

		return data;
	}

	protected void setParent(ProductRegistration parentObj) {
		m_Parent = parentObj;
	}

	protected ProductRegistration getParent() {
		return m_Parent;
	}

	public void setName(String name) {
		M_STR_ATTR_NAME = name;
	}

	public void setType(String type) {
		M_STR_ATTR_TYPE = type;
	}

	public void setValue(String value) {
		M_STR_ATTR_VALUE = value;
	}

	public void setVersion(String version) {
		M_STR_ATTR_VERSION = version;
	}

	public String getName() {
		return M_STR_ATTR_NAME;
	}

	public String getValue() {
		return M_STR_ATTR_VALUE;
	}

	public String getType() {
		return M_STR_ATTR_TYPE;
	}

	public String getVersion() {
		return M_STR_ATTR_VERSION;
	}

	/*
	 * Instantiate from IHYAXMLNodeGen object
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen node) {
		try {
			// The base class check runs first; then the node name must equal "attribute" exactly,
			// since compareTo is case-sensitive.
			if (!super.objectFromXML(node).booleanValue())
				return Boolean.FALSE;
			if (node.getName().compareTo(
					"attribute") != 0) {
				return Boolean.FALSE;
			}
			else {
				// Missing properties become null. Fields are set one by one, so an exception
				// partway leaves earlier fields overwritten while FALSE is returned.
				this.setType(node.getPropertyString(
						"type", (String) null));
				this.setName(node.getPropertyString(
						"name", (String) null));
				this.setValue(node.getPropertyString(
						"value", (String) null));
				this.setVersion(node.getPropertyString(
						"version",
						(String) null));
			}
		}
		catch (Exception e) {
			return Boolean.FALSE;
		}
		return Boolean.TRUE;
	}

	/*
	 * Convert to IHYAXMLNodeGen object
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parent) {
		IHYAXMLNodeGen node = null;

		try {
			// The base class creates the node under parent; if it gives null, no properties are
			// written and null is returned.
			node = super.objectToXMLNode(parent);
			if (node == null) {
				return null;
			}

			// The same four property names are read back by objectFromXML, so renaming one here
			// must be matched there.
			node.createPropertyString("type", this
					.getType());
			node.createPropertyString("name", this
					.getName());
			node.createPropertyString("value", this
					.getValue());
			node.createPropertyString("version", this
					.getVersion());
		}
		catch (Exception e) {
			return null;
		}
		return node;
	}
}
