/*
 * A scroll pane around a JTextArea whose text is edited through a dialog; the outcome goes into
 * the caller's properties table under wasSuccessful. setOpaque keeps the pane, its viewport and
 * the text area in step.
 */
package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.gui.IHYACustomEditor;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;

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
        // 20 and 30 are the as-needed scroll bar policies; the viewport and both bars are then
        // created anew before the text area becomes the view.
        super(20, 30);
        setTextArea(new JTextArea(text));
        setViewport(createViewport());
        setVerticalScrollBar(createVerticalScrollBar());
        setHorizontalScrollBar(createHorizontalScrollBar());
        setViewportView(getTextArea());
    }

    public void editComponent(Hashtable properties)
    {
        // The dialog's owner is the root component, cast to Frame.
        HYAGenericAppDialog d = HYADialogFactory.MakeEditJTextAreaDialog((Frame)SwingUtilities.getRoot(this), getTextArea());
        d.show();
        if(properties != null)
            properties.put("wasSuccessful", d.wasSuccessful() ? Boolean.TRUE : Boolean.FALSE);
    }

    public void setOpaque(boolean opaque)
    {
        super.setOpaque(opaque);
        // textArea may still be null if setOpaque runs before setTextArea.
        if(textArea != null)
            textArea.setOpaque(opaque);
        getViewport().setOpaque(opaque);
    }

    public void setTextArea(JTextArea newTextArea)
    {
        textArea = newTextArea;
    }

    public JTextArea getTextArea()
    {
        return textArea;
    }
}
