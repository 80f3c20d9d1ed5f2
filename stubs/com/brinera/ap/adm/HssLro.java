/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap.adm;

import com.brinera.ap.APException;
import com.brinera.ap.IAPBase;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

/**
 * A linked reporting object of a cell: a cell note, a URL or a file. Properties "Name",
 * "Description", "Contents", "Object Type", "User Name", "Update Date" and "Access Level". Action
 * GetLroContentsToFile writes an attached file to the stream given as "File name".
 */
public class HssLro extends HssCompositeObject
{
    private final HssStore.LroData m_data;

    public HssLro(HssStore.LroData data, IAPBase cell)
    {
        super(data.name, "LRO", cell);
        m_data = data;
    }

    HssStore.LroData getData()
    {
        return m_data;
    }

    void setName(String name)
    {
        m_name = name;
    }

    protected List<String> readProperty(String property) throws APException
    {
        String value;
        if ("Name".equalsIgnoreCase(property))
            value = m_data.name;
        else if ("Description".equalsIgnoreCase(property))
            value = m_data.description;
        else if ("Contents".equalsIgnoreCase(property))
            value = m_data.contents;
        else if ("Object Type".equalsIgnoreCase(property))
            value = m_data.objectType;
        else if ("User Name".equalsIgnoreCase(property))
            value = m_data.userName;
        else if ("Update Date".equalsIgnoreCase(property))
            value = m_data.updateDate;
        else if ("Access Level".equalsIgnoreCase(property))
            value = m_data.accessLevel;
        else
            return super.readProperty(property);
        return Collections.singletonList((value == null) ? "" : value);
    }

    protected void writeProperty(String property, String value) throws APException
    {
        if ("Name".equalsIgnoreCase(property))
        {
            m_data.name = value;
            m_name = value;
        }
        else if ("Description".equalsIgnoreCase(property))
            m_data.description = value;
        else if ("Contents".equalsIgnoreCase(property))
            m_data.contents = value;
        else if ("Object Type".equalsIgnoreCase(property))
            m_data.objectType = value;
        else if ("User Name".equalsIgnoreCase(property))
            m_data.userName = value;
        else if ("Access Level".equalsIgnoreCase(property))
            m_data.accessLevel = value;
        else
            throw new APException(HssStore.ERR_NOT_FOUND, "Property [" + property + "] of a linked reporting object cannot be set");
    }

    protected void writeStream(String property, byte[] contents, String fileName) throws APException
    {
        if (!"Contents".equalsIgnoreCase(property))
            throw new APException(HssStore.ERR_NOT_FOUND, "Property [" + property + "] takes no file");
        m_data.fileContents = contents;
        m_data.contents = fileName;
    }

    protected void perform(HssActionInstance ai) throws APException
    {
        if (!ai.is("GetLroContentsToFile"))
        {
            super.perform(ai);
            return;
        }
        OutputStream out = ai.getStream("File name");
        if (out == null)
            throw new APException(HssStore.ERR_NOT_FOUND, "Action [GetLroContentsToFile] needs the parameter [File name]");
        if (m_data.fileContents == null)
            throw new APException(HssStore.ERR_NOT_FOUND, "Linked reporting object [" + m_data.name + "] holds no file");
        try
        {
            out.write(m_data.fileContents);
            out.flush();
        }
        catch (IOException e)
        {
            throw new APException("Cannot write the contents of [" + m_data.name + "]: " + e.getMessage());
        }
    }
}
