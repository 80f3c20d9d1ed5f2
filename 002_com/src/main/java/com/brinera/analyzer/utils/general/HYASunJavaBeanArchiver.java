/*
 * Converts objects to and from XML text using the java.beans XMLEncoder and XMLDecoder. Encoding
 * writes into a PersistenceOutputStream whose collected text is returned. Decoding reads the
 * string's UTF-8 bytes back into an object. A main method round-trips a JButton as a
 * demonstration.
 */
package com.brinera.analyzer.utils.general;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.swing.JButton;

public class HYASunJavaBeanArchiver
implements IHYABeanArchiver {

  public Object getObjectFromXML(String xmlString) {
    InputStream is = null;
    try {
      is = new ByteArrayInputStream(xmlString.getBytes("UTF8"));
    } catch (UnsupportedEncodingException ex) {
      // If the charset is not found, the error is logged and null is returned.
      HYAUtil.logException(ex);
      return null;
    } 

    XMLDecoder decoder = new XMLDecoder (is);
    // Only the first object in the XML is read.
    Object object = decoder.readObject ();
    decoder.close ();
    return object;
  }


  public String getXMLFromObject(Object object) {
    PersistenceOutputStream pos = new PersistenceOutputStream ();

    XMLEncoder encoder = new XMLEncoder (pos);
    encoder.writeObject (object);
    encoder.flush ();
    // close() writes the closing document tags, so the output is read only after it.
    encoder.close ();

    return pos.getOutput ();
  }


  public static void main (String args []) {
      IHYABeanArchiver archiver =
            new HYASunJavaBeanArchiver();
      JButton jb = new JButton ("Hello");

      System.out.println ("before toString() = '" + jb.toString () + "'");

      System.out.println ("XML = '" + archiver.getXMLFromObject (jb) + "'");

      jb = (JButton) archiver.getObjectFromXML
                     (archiver.getXMLFromObject (jb));

      System.out.println ("after toString() = '" + jb.toString () + "'");

      System.out.println ("before and after should be identical");

      System.exit (0);
  }
}
