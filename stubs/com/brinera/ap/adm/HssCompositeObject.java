/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap.adm;

import com.brinera.ap.APException;
import com.brinera.ap.IAPAction;
import com.brinera.ap.IAPActionInstance;
import com.brinera.ap.IAPBase;
import com.brinera.ap.IAPComposite;
import com.brinera.ap.IAPIterator;
import com.brinera.ap.IAPNamedObject;
import com.brinera.ap.IAPPropertiedInstance;
import com.brinera.ap.IAPTransaction;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * An object holding properties (each one or more string values), children by child type and
 * actions. Subclasses compute their children and run their actions against the in-memory store.
 */
public class HssCompositeObject extends HssNamedObject implements IAPComposite, IAPPropertiedInstance, IAPAction
{
    protected final Map<String, List<String>> m_properties = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);
    protected final Map<String, List<IAPBase>> m_children = new LinkedHashMap<String, List<IAPBase>>();

    public HssCompositeObject(String name, String type, IAPBase parent)
    {
        super(name, type, parent);
    }

    // ------------------------------------------------------------------ properties

    /** Values of a property, null when the object has no such property. */
    protected List<String> readProperty(String property) throws APException
    {
        if ("Name".equalsIgnoreCase(property) && !m_properties.containsKey(property))
            return Collections.singletonList(getName());
        return m_properties.get(property);
    }

    /** Stores a property value; subclasses write it through to the store. */
    protected void writeProperty(String property, String value) throws APException
    {
        List<String> values = new ArrayList<String>();
        values.add(value);
        m_properties.put(property, values);
        if ("Name".equalsIgnoreCase(property))
            m_name = value;
    }

    public List<String> getPropertyNames()
    {
        return new ArrayList<String>(m_properties.keySet());
    }

    protected void putProperty(String property, List<String> values)
    {
        m_properties.put(property, new ArrayList<String>(values));
    }

    public String getPropertyValue(String property) throws APException
    {
        List<String> values = readProperty(property);
        if (values == null)
            throw new APException(HssStore.ERR_NOT_FOUND, "Property [" + property + "] not found on " + this);
        return values.isEmpty() ? "" : values.get(0);
    }

    public String getPropertyValue(String property, int index) throws APException
    {
        List<String> values = readProperty(property);
        if (values == null || index < 0 || index >= values.size())
            throw new APException(HssStore.ERR_NOT_FOUND, "Property [" + property + "] value " + index + " not found on " + this);
        return values.get(index);
    }

    public int getPropertyValueCount(String property) throws APException
    {
        List<String> values = readProperty(property);
        return (values == null) ? 0 : values.size();
    }

    public void setPropertyValue(String property, String value) throws APException
    {
        writeProperty(property, value);
    }

    public void setPropertyValue(String property, InputStream contents, String fileName) throws APException
    {
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = contents.read(buffer)) > 0)
                bytes.write(buffer, 0, n);
            writeStream(property, bytes.toByteArray(), fileName);
        }
        catch (IOException e)
        {
            throw new APException("Cannot read the contents of [" + fileName + "]: " + e.getMessage());
        }
    }

    /** Stores a stream property: the file name as value. */
    protected void writeStream(String property, byte[] contents, String fileName) throws APException
    {
        writeProperty(property, fileName);
    }

    // ------------------------------------------------------------------ children

    /** The children of one type; the default keeps those added. */
    protected List<IAPBase> loadChildren(String type) throws APException
    {
        List<IAPBase> list = m_children.get(type);
        return (list == null) ? new ArrayList<IAPBase>() : list;
    }

    /** A new child not yet added; the default refuses. */
    protected IAPBase newChild(String type) throws APException
    {
        throw new APException(HssStore.ERR_NOT_FOUND, "Objects of type [" + type + "] cannot be created under " + this);
    }

    protected void storeChild(IAPBase child) throws APException
    {
        String type = (child instanceof HssNamedObject) ? ((HssNamedObject) child).getType() : "";
        List<IAPBase> list = m_children.get(type);
        if (list == null)
        {
            list = new ArrayList<IAPBase>();
            m_children.put(type, list);
        }
        if (!list.contains(child))
            list.add(child);
    }

    protected void removeChild(IAPBase child) throws APException
    {
        String type = (child instanceof HssNamedObject) ? ((HssNamedObject) child).getType() : "";
        List<IAPBase> list = m_children.get(type);
        if (list == null || !list.remove(child))
            throw new APException(HssStore.ERR_NOT_FOUND, child + " is no child of " + this);
    }

    public IAPBase getChild(IAPTransaction transaction, String name, String type) throws APException
    {
        for (IAPBase child : loadChildren(type))
        {
            if (child instanceof IAPNamedObject && ((IAPNamedObject) child).getName() != null
                && ((IAPNamedObject) child).getName().equalsIgnoreCase(name))
                return child;
        }
        throw new APException(HssStore.ERR_NOT_FOUND, "Object [" + name + "] of type [" + type + "] not found under " + this);
    }

    public IAPIterator getChildIterator(String type) throws APException
    {
        return new HssIterator(new ArrayList<IAPBase>(loadChildren(type)));
    }

    public int getChildCount(String type) throws APException
    {
        return loadChildren(type).size();
    }

    public void refreshChildren(String type) throws APException
    {
        loadChildren(type);
    }

    public IAPBase createChild(String type) throws APException
    {
        return newChild(type);
    }

    public void addChild(IAPBase child) throws APException
    {
        storeChild(child);
    }

    public void deleteChild(IAPBase child) throws APException
    {
        removeChild(child);
    }

    // ------------------------------------------------------------------ actions

    public IAPActionInstance createActionInstance(String action) throws APException
    {
        return new HssActionInstance(action);
    }

    public void execute(IAPActionInstance instance) throws APException
    {
        HssActionInstance ai = (HssActionInstance) instance;
        ai.clearResults();
        perform(ai);
    }

    /** Runs one action; the default knows none. */
    protected void perform(HssActionInstance ai) throws APException
    {
        throw new APException(HssStore.ERR_NOT_FOUND, "Action [" + ai.getAction() + "] is not supported by " + this);
    }
}
