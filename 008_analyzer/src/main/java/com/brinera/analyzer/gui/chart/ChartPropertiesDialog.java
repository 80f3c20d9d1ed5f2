/*
 * Modal Swing dialog that shows a chart's definition as editable text and feeds the edited text
 * back into the chart. The constructor has the chart write itself into a buffer and puts that text
 * in a scrollable text area, with Cancel, OK and Apply buttons along the bottom. Apply hands the
 * text to the chart's template loader, pushes the update and revalidates the chart panel. OK does
 * the same and then hides and disposes the dialog, while Cancel only hides and disposes it. The
 * constructor never shows the dialog, so callers must make it visible.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import branorel.pro.common.NFGraph;

/**
 * Dialog that shows the chart's parameter text and lets the user
 * edit and apply it directly.
 */
public class ChartPropertiesDialog extends JDialog {

	 private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.chartPropDlgBundle);
	 /**
	  * Field initializers run in declaration order after super(), so res is loaded before caption
	  * reads from it, and caption is set before the constructor body uses it as the title.
	  */
	 private String caption = res.getString("Chart_PropertiesDialog_Title");                
	 JScrollPane scrollPane;
	 JTextArea ta;
	 Box box;
	 NFGraph myChart;
	 JPanel mainPanel;
	 JButton cancel,ok,apply;
   

	 public ChartPropertiesDialog(NFGraph chart)
	 {
	 	super();

	 	this.setTitle(this.caption);
	 	this.setModal(true);
	 	myChart = chart;
	 	mainPanel = new JPanel(new BorderLayout());
	 	box = Box.createHorizontalBox();

	 	cancel = new JButton(res.getString("CancelBtnText"));
	 	cancel.setName("name_cancel");
	 	cancel.addActionListener(new ActionListener(){
	 		public void actionPerformed(ActionEvent e) {closeDialog();};
	 	});

	 	ok = new JButton(res.getString("OKBtnText"));
	 	ok.setName("name_ok");
	 	ok.addActionListener(new ActionListener(){
	 		public void actionPerformed(ActionEvent e) { applyAndClose(); };
	 	});
	 	apply = new JButton(res.getString("ApplyBtnText"));
	 	apply.setName("name_apply");
	 	apply.addActionListener(new ActionListener(){
	 		public void actionPerformed(ActionEvent e) { applyChanges(); };
	 	});
	 	ta = new JTextArea("",0,0);
	 	ta.setName("name_textArea");
	 	Component scroller = new JScrollPane(ta);
	 	scroller.setName("name_scrollPane");
	 	// The glue is added first and takes up the free width, which pushes the three buttons to
	 	// the right end of the row.
	 	box.add(Box.createHorizontalGlue());
	 	box.add(cancel);
	 	box.add(ok);
	 	box.add(apply);
	 	ta.setAutoscrolls(true);
	 	ta.setEditable(true);

	 	StringBuffer buf = new StringBuffer();
	 	myChart.writeChart(buf);
	 	setText(buf.toString());
	 	mainPanel.add(box, BorderLayout.SOUTH);
	 	mainPanel.add(scroller, BorderLayout.CENTER);
	 	getContentPane().add(mainPanel);
	 }

	 public String getText()
	 {
	 	return ta.getText();
	 }
   
	 public void setText(String xml)
	 {
	 	if (xml == null) xml = "";
	 	ta.setText(xml);
	 }
   
	 public void applyAndClose()
	 {
	 	// applyChanges catches and logs its own exceptions, so the dialog is hidden and disposed
	 	// even when loading the text fails.
	 	applyChanges();
	 	this.setVisible(false);
	 	this.dispose();
	 }

	 public void applyChanges()
	 {
	 	try
	    {
	 		// Any exception from handing the edited text to the chart is passed to
	 		// HYAUtil.logException, and the dialog stays open.
	 		myChart.loadFromTemplate(getText());
	 		myChart.sendUpdate();
	 		myChart.getPanel().revalidate();
	    }
	    catch(Exception e)
	    {
	       HYAUtil.logException(e);
	    }
	 }

	 public void closeDialog()
	 {
	 	this.setVisible(false);
	 	this.dispose();
	 }
}
