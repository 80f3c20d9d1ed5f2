/*
 * Wraps a text area in a scroll pane and forwards opacity, font and foreground changes to the
 * inner area. editComponent opens the text-area edit dialog and reports its result in the args
 * table.
 */
package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.gui.IHYACustomEditor;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.managers.IHYAJTextArea;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.util.Hashtable;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class HYAJTextArea extends JScrollPane
    implements IHYACustomEditor
{
	private JTextArea textArea;
    public HYAJTextArea()
    {
        this("");
    }

    public HYAJTextArea(String text)
    {
        // Installs a new viewport and new scroll bars explicitly before setting the text area as
        // the view.
        super(VERTICAL_SCROLLBAR_AS_NEEDED,HORIZONTAL_SCROLLBAR_AS_NEEDED);
       setTextArea(new JTextArea(text));
        setViewport(createViewport());
        setVerticalScrollBar(createVerticalScrollBar());
        setHorizontalScrollBar(createHorizontalScrollBar());
       setViewportView(getTextArea());

    }

    //IHYACustomEditor

    public void editComponent(Hashtable args)
    {
        HYAGenericAppDialog appDialog = null;
        boolean wasSuccessful=false;

        // The interface-based dialog is chosen only when a subclass also implements IHYAJTextArea;
        // otherwise the plain overload is used. In both cases the root component is cast to Frame.
        if(this instanceof IHYAJTextArea){
             appDialog=HYADialogFactory.MakeEditJTextAreaDialog((Frame)SwingUtilities.getRoot(this),
                 (IHYAJTextArea)this, getTextArea());
        }
        else{
              appDialog=HYADialogFactory.MakeEditJTextAreaDialog((Frame)SwingUtilities.
                                   getRoot(this), getTextArea(),false);
        }
        appDialog.show();
        // The result is written only when args is supplied, under the key wasSuccessful.
        if(args!=null){
             wasSuccessful = (appDialog.wasSuccessful()) ? true : false;
             args.put("wasSuccessful", wasSuccessful ? Boolean.TRUE : Boolean.FALSE);
            }

    }

    //Overrides
    public void setOpaque(boolean opaque){
        super.setOpaque(opaque);
        // The JScrollPane constructor installs look-and-feel defaults through these setters before
        // textArea is assigned, so the null checks stop a failure during construction.
        if(textArea!=null){
            textArea.setOpaque(opaque);
        }
        // The viewport is made transparent too; otherwise its own background would hide whatever
        // lies behind a non-opaque text area.
        this.getViewport().setOpaque(opaque);
    }

    public void setFont(Font font){
        super.setFont(font);
        if(textArea!=null){
            textArea.setFont(font);

        }

    }
    public void setForeground(Color color){
        super.setForeground(color);
        if(textArea!=null){
            textArea.setForeground(color);
        }
    }

    public void setTextArea(JTextArea textArea)
    {
      this.textArea = textArea;
    }

    public JTextArea getTextArea()
    {
      return textArea;
    }
}
