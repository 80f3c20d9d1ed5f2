package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.gui.IHYACustomEditor;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAEditHTMLComponentPanel;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

public class HYAHTMLComponent extends JPanel
    implements HyperlinkListener, IHYACustomEditor
{
    HTMLEditorKit kit;
    JTextPane textPane;
    URL url;
    /**
     * Text form of url, refreshed in setURL and returned by getURLString; it stays null until the
     * first setURL.
     */
    private String URLString;

    public HYAHTMLComponent()
    {
        kit = new HTMLEditorKit();
        textPane = new JTextPane();
        textPane.setEditorKit(kit);
        textPane.setContentType("text/html");
        textPane.setEditable(false);
        textPane.addHyperlinkListener(this);
        setLayout(new BorderLayout());
        // 20 and 30 are the as-needed vertical and horizontal scrollbar policies.
        JScrollPane scroller = new JScrollPane(textPane, 20, 30);
        add(scroller, "Center");
    }

    public HYAHTMLComponent(URL url)
    {
        this();
        update(url);
    }

    /**
     * Reads the whole response into memory and decodes it with the platform default charset. The
     * base is set first so that relative links and images in the page resolve against url.
     */
    public void updateDisplay(HTMLDocument doc)
    {
        doc.setBase(url);
        try
        {
            URLConnection connection = url.openConnection();
            // Loads only when the media type, without parameters, equals text/html ignoring case. Any
            // other type, a null type or any failure leaves the current document shown.
            if(connection.getContentType().split(";")[0].trim().equalsIgnoreCase("text/html"))
            {
                ByteArrayOutputStream bytesRead = new ByteArrayOutputStream();
                BufferedInputStream buffStream = null;
                // The loop body runs only once; break just leaves early on a read error, and any
                // bytes already read are still inserted below.
                for(InputStream is = null; true;)
                {
                    try
                    {
                        int numRead = 0;
                        int iByteLen = 16384;
                        byte buff[] = new byte[iByteLen];
                        buffStream = new BufferedInputStream(connection.getInputStream());
                        // Reads in 16384-byte chunks; only -1 ends the loop, so a read of 0 bytes
                        // keeps going.
                        while((numRead = buffStream.read(buff, 0, iByteLen)) != -1) 
                            bytesRead.write(buff, 0, numRead);
                    }
                    catch(Exception err)
                    {
                        HYAUtil.DebugExceptionOut(err);
                        break;
                    }
                    finally
                    {
                        try
                        {
                            // buffStream is null if getInputStream threw, and the exception from
                            // closing it is swallowed here.
                            buffStream.close();
                        }
                        catch(Exception exception) { }
                    }
                    break;
                }

                String s = new String(bytesRead.toByteArray());
                // Inserts at offset 0 of the new empty document, with no pops or pushes, under the
                // HTML tag.
                kit.insertHTML(doc, 0, s, 0, 0, HTML.Tag.HTML);
                // The pane's document is replaced only after the page has loaded, so an earlier
                // failure keeps the old page on screen.
                textPane.setDocument(doc);
            }
        }
        catch(Exception e) { }
    }

    public void update(URL url)
    {
        setURL(url);
        updateDisplay((HTMLDocument)kit.createDefaultDocument());
    }

    public void hyperlinkUpdate(HyperlinkEvent e)
    {
        // Only clicks act; ENTERED and EXITED hover events are ignored.
        if(e.getEventType() == javax.swing.event.HyperlinkEvent.EventType.ACTIVATED)
        {
            System.out.println(e.getURL());
            setURL(e.getURL());
            updateDisplay((HTMLDocument)kit.createDefaultDocument());
        }
    }

    /**
     * newURL must not be null: url is assigned first, then toString throws.
     */
    public void setURL(URL newURL)
    {
        url = newURL;
        URLString = url.toString();
    }

    public URL getURL()
    {
        return url;
    }

    public JTextPane getJTextPane()
    {
        return textPane;
    }

    public void editComponent(Hashtable properties)
    {
        HYAGenericAppDialog dialog = HYADialogFactory.MakeEditHTMLComponentDialog(SwingUtilities.windowForComponent(this), this);
        dialog.show();
        if(dialog.wasSuccessful())
        {
            String input = ((HYAEditHTMLComponentPanel)dialog.getContentPanel()).getText();
            // Empty text is recorded as a failure and keeps the current page.
            if(input == null || input.equalsIgnoreCase(""))
            {
                if(properties != null)
                    properties.put("wasSuccessful", Boolean.FALSE);
                return;
            }
            // TRUE is recorded before the URL is parsed, so an address that fails to parse still
            // reports success.
            if(properties != null)
                properties.put("wasSuccessful", Boolean.TRUE);
            if(!input.startsWith("http://") && !input.startsWith("https://"))
                input = (new StringBuffer()).append("http://").append(input).toString();
            try
            {
                URL url = new URL(input);
                update(url);
            }
            catch(Exception exception) { }
        } else
        if(properties != null)
            properties.put("wasSuccessful", Boolean.FALSE);
    }

    /**
     * Uses the same prefixing as editComponent, with no dialog and no result flag; a null string
     * or an unparsable URL is dropped without notice.
     */
    public void setURLString(String newURLString)
    {
        try
        {
            if(!newURLString.startsWith("http://") && !newURLString.startsWith("https://"))
                newURLString = (new StringBuffer()).append("http://").append(newURLString).toString();
            URL url = new URL(newURLString);
            update(url);
        }
        catch(Exception exception) { }
    }

    public String getURLString()
    {
        return URLString;
    }
}
