/*
 * Shows a read-only description above two tabs, each holding a single-selection list: one of
 * variable choices and one of member choices, the second drawn by HYAMemberListRenderer. The
 * constructor stores its arguments and then calls jbInit, which builds the components. When the
 * user confirms, onOK takes whichever tab is showing, unwraps that tab's scroll pane to reach its
 * JList and keeps the selected value. getValue and getContent both return that value, and it stays
 * null until onOK has run.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAMemberListRenderer;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;

public class HYADateTimeSeriesDlg extends HYAAbstractDlgPanel {

	/**
	 * Supplies the two tab titles.
	 */
	private ResourceBundle res = HYAResourceFactory.getBundle( "com.brinera.analyzer.gui.dialog.HYAResDateTimeSeriesDlg" );
	JTextArea lblDescription = new JTextArea();
	JTabbedPane tabSource = new JTabbedPane();
	JList lVariables = null;
	JList lMembers = null;
	GridBagLayout gridBagLayout1 = new GridBagLayout();

	String mDesc = "";
	List mVarChoices = null;
	List mMemChoices = null;
	/**
	 * Holds the value picked in onOK. It is null before onOK runs, and also when the visible list
	 * has no selection, because JList.getSelectedValue returns null in that case.
	 */
	Object mChoice = null;

	//=======================================================================================
	public HYADateTimeSeriesDlg( List varChoices, List memChoices ) {
		this( varChoices, memChoices, "" );
	}

	//=======================================================================================
	public HYADateTimeSeriesDlg( List varChoices, List memChoices, String desc ) {
		super();

		// The fields must be set before jbInit because jbInit reads the description and both list
		// sizes. Any exception is logged and swallowed, so the panel may end up only partly built.
		try {
			mDesc = desc;
			mMemChoices = memChoices;
			mVarChoices = varChoices;

		    jbInit();
			init();
		}
		catch ( Exception e ) {

			HYAUtil.logException( e );
		}

	}
	//=======================================================================================
	void jbInit() throws Exception {

		//set component names
		lblDescription.setName( "name_lblDescription" );
		tabSource.setName( "name_tabSource" );

		lblDescription.setLineWrap( true );
		lblDescription.setWrapStyleWord( true );
		// Giving the text area the panel's background makes the non-editable description read like
		// a label.
		lblDescription.setBackground( getBackground() );
		lblDescription.setEditable( false );
		lblDescription.setText( mDesc );

		// The list is copied into a Vector that becomes the JList's model.
		lVariables = new JList( new Vector( mVarChoices ) );
		lVariables.setName( "name_lVariables" );
		lVariables.setSelectionMode( ListSelectionModel.SINGLE_SELECTION);
		// Preselecting the first entry lets OK return a value without a click. An empty list
		// leaves nothing selected, so the result is null.
		if ( mVarChoices.size() > 0 )
			lVariables.setSelectedIndex( 0 );

		lMembers = new JList( new Vector( mMemChoices ) );
		lMembers.setName( "name_lMembers" );
		lMembers.setCellRenderer( new HYAMemberListRenderer() );
		lMembers.setSelectionMode( ListSelectionModel.SINGLE_SELECTION);
		if ( mMemChoices.size() > 0 )
			lMembers.setSelectedIndex( 0 );

		JScrollPane jspVar = new JScrollPane( lVariables );
		jspVar.setName( "name_lVariablesSP" );

		JScrollPane jspMem = new JScrollPane( lMembers );
		jspMem.setName( "name_lMembersSP" );

		// The variables tab comes first and the members tab second. onOK finds the list through
		// the selected component, not the tab index.
		tabSource.add( res.getString( "Substitution_VariableTabText" ), jspVar );
		tabSource.add( res.getString( "MemberTabText" ), jspMem );

		this.setLayout( gridBagLayout1 );

		// The description sits in row 0 with zero weight, so it stretches only horizontally. The
		// tabs sit in row 1 with weight 1.0 and take all extra space.
		this.add( lblDescription, new GridBagConstraints( 0, 0, 1, 1, 0, 0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 10, 5, 0, 5 ), 0, 0) );
		this.add( tabSource, new GridBagConstraints( 0, 1, 1, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 5, 5, 10, 5 ), 0, 0) );

		this.setPreferredSize( new Dimension( 350, 200 ) );
	}

	//=======================================================================================
	public void init() {
	}

	//=======================================================================================
	public Object getValue() {
		return mChoice;
	}

	//=======================================================================================
	public boolean onOK() {
		//now find out which list we're supposed to take it from and
		//then get the selected value from the appropriate list
		JScrollPane priorChoice = (JScrollPane)this.tabSource.getSelectedComponent();
		// This cast depends on each tab being a JScrollPane whose viewport view is a JList, as
		// jbInit builds them.
		JList lst = (JList)priorChoice.getViewport().getView();
		mChoice = lst.getSelectedValue();
		// The dialog is always accepted, even when the choice is null.
		return true;
	}

	public Object getContent() {
		return mChoice;
	}

	public void setContent( Object content ) {
	}
}
