package com.brinera.analyzer.gui.dialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

/**
 * Panel for showing Documents and Attachments.
 * Only read-only memos for now
 */

public class HYAMemoDlg extends HYAAbstractDlgPanel
{
	JPanel toppanel = new JPanel();
	JPanel bottompanel = new JPanel();
	TitledBorder topborder = new TitledBorder("");
	TitledBorder bottomborder = new TitledBorder("");
	JLabel textLabel = new JLabel();
    JTextArea textArea = new JTextArea ();
    JScrollPane textAreaScrollPane = new JScrollPane (textArea);
    ArrayList dataarray = null;

    /**
     * Memo consists of Remark at top and then memo text underneath in text area (ReadOnly)
     * @param datavalue List data value of remark and memo text
     * @param width width of memo window
     * @param height height of memo window
     */
    public HYAMemoDlg (Object datavalue, int width, int height) {
         super ();
         // A non-List value leaves the panel with no layout or children, and dataarray stays null.
         if (!(datavalue instanceof List))
           return;

         // The value must actually be an ArrayList. Index 0 holds the remark text for the label
         // and index 1 holds the memo text, so at least two String entries are needed.
         dataarray = (ArrayList)datavalue;

         textLabel.setText((String)dataarray.get(0));
         textArea.setText((String)dataarray.get(1));
         // This collapses the selection to offset 0, so the caret sits at the start of the memo.
         textArea.setSelectionStart(0);
         textArea.setSelectionEnd(0);
         setLayout(new BorderLayout());
         init(width, height);                // will set the appropriate dimensions
    }

    /**
     * Memo consists of Remark at top and then memo text underneath in text area (ReadOnly)
     * @param readOnly ReadOnly if true
     * @param datavalue List data value of remark and memo text
     * @param width width of memo window
     * @param height height of memo window
     */
    public HYAMemoDlg (Object datavalue, int width, int height, boolean readOnly) {
         super ();
         if (!(datavalue instanceof List))
           return;

         dataarray = (ArrayList)datavalue;

         textLabel.setText((String)dataarray.get(0));
         textArea.setText((String)dataarray.get(1));
         // init runs next and sets the area non-editable whatever readOnly is. This flag only
         // controls whether the area is enabled.
         textArea.setEnabled(!readOnly);
         setLayout(new BorderLayout());
         init(width, height);                // will set the appropriate dimensions
    }

    private void init (int width, int height) {

         add(toppanel, BorderLayout.NORTH);
         add(bottompanel, BorderLayout.CENTER);

         toppanel.setBorder(topborder);
	     bottompanel.setBorder(bottomborder);

         toppanel.setLayout(new BorderLayout());
	     toppanel.add(textLabel, BorderLayout.CENTER);

         bottompanel.setLayout(new BorderLayout());
         bottompanel.add(textAreaScrollPane, BorderLayout.CENTER);

         textArea.setLineWrap(true);
         textArea.setWrapStyleWord(true);
         textArea.setEditable(false);                   // for now, no editing

         setPreferredSize(new Dimension(width, height));
    }

    private void populateArray () {
        // Writes the text back into index 1 of the caller's list, so the caller sees the result in
        // its own list.
        dataarray.set(1, textArea.getText());
    }

    /** {@inheritDoc} */
    public Object getContent () {
         // Results reach the caller only through the list passed to the constructor, not through
         // getContent.
         return null;
    }

    /** {@inheritDoc} */
    public void setContent (Object dataValue) {
    }

    /** {@inheritDoc} */
    public boolean onOK() {
        populateArray();
        return true;
    }
}
