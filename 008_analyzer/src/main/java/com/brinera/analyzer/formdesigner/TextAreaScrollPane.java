/*
 * A scroll pane that shows a JTextArea, passes opacity, font and foreground on to it, and opens an
 * edit dialog for it that reports success.
 */
package com.brinera.analyzer.formdesigner;

public class TextAreaScrollPane extends javax.swing.JScrollPane implements com.brinera.analyzer.gui.ComponentEditor {
    
    private javax.swing.JTextArea textArea;

    
    public TextAreaScrollPane() {
        this("");
    }
    
    /**
     * Scroll bars appear only when needed; the viewport and both bars are created before the text
     * area is put in view.
     */
    public TextAreaScrollPane(String text) {
        super(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        setTextArea(new javax.swing.JTextArea(text));
        setViewport( createViewport() );
        setVerticalScrollBar( createVerticalScrollBar() );
        setHorizontalScrollBar( createHorizontalScrollBar() );
        setViewportView( getTextArea() );
    }
    
    /**
     * Uses the factory overload that takes an IHYAJTextArea when this object implements it. After
     * show returns, a non-null hash receives the wasSuccessful key as a Boolean.
     */
    public void editComponent(java.util.Hashtable hash) {
        com.brinera.analyzer.gui.dialog.HYAGenericAppDialog dialog = null;
        
        if (this instanceof com.brinera.analyzer.gui.managers.IHYAJTextArea)
            dialog = com.brinera.analyzer.gui.dialog.HYADialogFactory.MakeEditJTextAreaDialog((java.awt.Frame)javax.swing.SwingUtilities.getRoot(this), 
            (com.brinera.analyzer.gui.managers.IHYAJTextArea)this,getTextArea());
        else
            dialog = com.brinera.analyzer.gui.dialog.HYADialogFactory.MakeEditJTextAreaDialog((java.awt.Frame)javax.swing.SwingUtilities.getRoot(this),getTextArea(),false);
        
        dialog.show();
        if (hash != null) hash.put("wasSuccessful",dialog.wasSuccessful()?Boolean.TRUE:Boolean.FALSE);
    }
    
    /**
     * The null checks are needed because the superclass constructor can call these overrides
     * before textArea is set. The viewport gets the same opacity so that a clear pane shows what
     * lies behind it.
     */
    public void setOpaque(boolean opaque) {
        super.setOpaque(opaque);
        if (textArea != null)
            textArea.setOpaque(opaque);
        getViewport().setOpaque( opaque );
    }
    
    public void setFont(java.awt.Font font) {
        super.setFont(font);
        if (textArea != null)
            textArea.setFont(font);
    }
    
    public void setForeground(java.awt.Color fore) {
        super.setForeground(fore);
        if (textArea != null)
            textArea.setForeground(fore);
    }
    
    public void setTextArea(javax.swing.JTextArea textArea) {
        this.textArea = textArea;
    }
    
    public javax.swing.JTextArea getTextArea() {
        return textArea;
    }
    
}
