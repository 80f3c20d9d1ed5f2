package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * Stores an in-memory version of a file.
 */
public class FileContent implements Serializable {

  //Data members.
  protected byte[] m_Bytes;
  protected String m_strFileName;
  protected String m_strFileExt;

  /**
   * Constructor, takes a ByteArrayOutputStream and file name, stores the byte[]
   * content and file extension.
   * @param p_objByteArrayOutputStream The ByteArrayOutputStream which contains the file
   *        content that will be stored.
   * @param p_strFileName The name of the file the content was retrieved from.
   */
  public FileContent(OutputStream p_objByteArrayOutputStream,
                     String p_strFileName){

    //Call the super class.
    super();

    //Cast and store the byte[].
    ByteArrayOutputStream m_objByteArrayOutputStream = (ByteArrayOutputStream) p_objByteArrayOutputStream;
    m_Bytes = m_objByteArrayOutputStream.toByteArray();

    //Store the file name.
    m_strFileName = p_strFileName;

    //Store the file extension.
    m_strFileExt = HYAUtil.getFileExtension(m_strFileName);

  }//..."FileContent(...)"...(1 of 1).

  /**
   * Gets a ByteArrayOutputStream object for this file content, can be used to
   * recreate the file from the byte[].
   * @return A ByteArrayOutputStream object for this file content.
   */
  public OutputStream openStream(){

    //Prepare to store the return OutputStream.
    ByteArrayOutputStream objByteArrayOutputStream = null;

    //Check for a valid byte[].
    if(m_Bytes!=null){

      //Populate the return stream with the byte[].
      try{
        objByteArrayOutputStream = new ByteArrayOutputStream();
        objByteArrayOutputStream.write(m_Bytes);
        objByteArrayOutputStream.close();
      }
      catch(Exception p_objException){
        HYAUtil.logException(p_objException);
      }

    }//..."if(m_Bytes!=null)"...

    return(objByteArrayOutputStream);

  }//..."openStream()"...(1 of 1).

  /**
   * Gets the byte[] for this file content.
   * @return The byte[] for this file content.
   */
  public byte[] getBytes(){

    return(m_Bytes);

  }//..."getBytes()"...(1 of 1).

  /**
   * Get the file extension for this file content.
   * @return The file extension for this file content.
   */
  public String getFileExtension(){

    return(new String(m_strFileExt));

  }//..."getFileExtension()"...(1 of 1).

}//..."FileContent"...(1 of 1).
