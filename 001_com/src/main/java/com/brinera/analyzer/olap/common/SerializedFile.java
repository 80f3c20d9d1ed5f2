/*
 * Keeps a file's bytes together with its name and extension in Serializable form, so that content
 * written to an in-memory stream can be stored and later handed back as a new stream.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

public class SerializedFile implements Serializable {

    protected byte[]    m_Bytes;
    protected String    m_strFileName;
    protected String    m_strFileExt;

    /**
     * The stream must be a ByteArrayOutputStream, or the cast throws ClassCastException; its
     * current contents are copied out.
     */
    public SerializedFile(OutputStream stream, String FileName) {
        m_Bytes       = ((ByteArrayOutputStream)stream).toByteArray();
        m_strFileName = FileName;
        m_strFileExt  = HYAUtil.getFileExtension(m_strFileName);
    }

    /**
     * Returns a fresh stream loaded with the stored bytes on each call, or null when there are no
     * bytes.
     */
    public OutputStream getStream() {
        ByteArrayOutputStream s = null;

        if (m_Bytes != null) {
            try {
                s = new ByteArrayOutputStream();
                s.write(m_Bytes);
                s.close();

            } catch (Exception e) {
                HYAUtil.logException(e);
            }
        }

        return s;
    }

    public byte[] getBytes() {
        return m_Bytes;
    }

    public String getFileExt() {
        return new String(m_strFileExt);
    }
}
