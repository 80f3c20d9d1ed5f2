package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.gui.IHYACustomEditor;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAEditHTMLComponentPanel;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Window;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

public class HYAHTMLComponent extends JPanel
    implements HyperlinkListener, IHYACustomEditor
{
    /**
     * Creates each new document and inserts the fetched HTML into it.
     */
    HTMLEditorKit kit = new HTMLEditorKit();
    JTextPane textPane = new JTextPane();
    /**
     * Kept in step with url by setURL and returned by getURLString.
     */
    String URLString;
    URL url;
    
    public HYAHTMLComponent()
    {
      textPane.setEditorKit(kit);
      textPane.setContentType("text/html");
      textPane.setEditable(false);
      textPane.addHyperlinkListener(this);

      this.setLayout(new BorderLayout());
      this.add(new JScrollPane(textPane,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED), BorderLayout.CENTER);
    }

    public HYAHTMLComponent(URL url)
    {
        this();
        update(url);
    }

    /**
     * The base URL lets relative links and images resolve against the current page, and
     * IgnoreCharsetDirective keeps the parser from acting on a charset meta tag. A type like
     * "text/html; charset=UTF-8" is cut at ';' to "text/html" and matches; any other type, or any
     * exception, leaves the previous document on screen.
     */
    public void updateDisplay(HTMLDocument doc){
        doc.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
        doc.setBase(url);
          try {
              URLConnection conn = url.openConnection();
              if ( conn.getContentType().split(";")[0].trim().equalsIgnoreCase("text/html")) {
                 ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                  // Copies the stream in 16 KiB blocks until read returns -1.
                  final int BLOCK_SIZE = 16 * 1024;
                  byte[] buffer = new byte[BLOCK_SIZE];
                  int totalReadCount = 0;
                  BufferedInputStream is = null;
                  try {
                   is = new BufferedInputStream(conn.getInputStream());
                   for (int readCount;
                           (readCount = is.read(buffer, 0, BLOCK_SIZE)) != -1;
                           totalReadCount += readCount)
                   {
                       outputStream.write(buffer, 0, readCount);
                   }
                  }
                  catch (Exception e) {
                      HYAUtil.logException(e);
                  }
                  finally
                  {
                      try
                      {
                          is.close();
                      }catch(Exception ignore){}
                  }
                  // Bytes are decoded with the platform default charset.
                  String totalContent = new String(outputStream.toByteArray());
                  // Inserts the whole text at offset 0 of the empty document, then swaps that
                  // document into the pane.
                  kit.insertHTML(doc, 0, totalContent, 0, 0, HTML.Tag.HTML);
                  textPane.setDocument(doc);


              }
          } catch (Exception e1) {
          }
    }

    public void update(URL url)
    {
      setURL(url); 
      HTMLDocument doc = (HTMLDocument)kit.
                                  createDefaultDocument();
      updateDisplay(doc);

    }

    /**
     * Reacts only to ACTIVATED (click) events, printing the target to standard output before
     * loading it; hover enter and exit events do nothing.
     */
    public void hyperlinkUpdate(HyperlinkEvent evt) {
      if (evt.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
        System.out.println(evt.getURL());

        setURL(evt.getURL());
        HTMLDocument doc = (HTMLDocument)kit.
                                    createDefaultDocument();
          updateDisplay(doc);

      }
    }
    
    /**
     * The URL must be non-null, since its string form is taken at once.
     */
    public void setURL(URL url){
        this.url = url;
        URLString = this.url.toString();
    }
    
    public URL getURL(){
        return url;
    }
    
    public JTextPane getJTextPane(){return this.textPane;}

    /**
     * args may be null; when given, it receives "wasSuccessful" as TRUE only if the dialog
     * succeeded with non-empty text.
     */
    public void editComponent(Hashtable args)
    {
      HYAGenericAppDialog appDialog = null;
      Window window=SwingUtilities.windowForComponent(this);

        appDialog=HYADialogFactory.MakeEditHTMLComponentDialog(window, this);
      appDialog.show();
      if(appDialog.wasSuccessful()){
        HYAEditHTMLComponentPanel panel=
          (HYAEditHTMLComponentPanel)appDialog.getContentPanel();
        String value=panel.getText();
        // Null or empty text counts as a failure and loads nothing.
        if(value==null || value.equalsIgnoreCase("")){
           if(args!=null){
             args.put("wasSuccessful", Boolean.FALSE);
           }
           return;
        }
        else{
          if(args!=null){
            args.put("wasSuccessful", Boolean.TRUE);
          }
        }
        if(value.startsWith("http://")==false && value.startsWith("https://")==false){
          value = "http://" + value;
        }
        try{
        this.setURLString(value);

        }
        catch(Exception ignore){

        }
      }
      else{
        if(args!=null){
          args.put("wasSuccessful", Boolean.FALSE);
        }
      }
    }
    public void setURLString(String submittedString){
        try{
          String value=submittedString;
          if(value.startsWith("http://")==false && value.startsWith("https://")==false){
            value = "http://" + value;
          }
          URL newURL = new URL(value);
          HYAHTMLComponent.this.update(newURL);
        }
        catch(Exception ignore){

       }
    }
    public String getURLString(){return this.URLString;}
}
