/*
 * Edits a member's display name in one text field that is prefilled from the wrapper. On OK,
 * changed text is written back to the wrapper, the name is flagged as user-defined, and the
 * subscription controller is asked to refresh its display and revalidate its member table.
 * Unchanged text leaves the wrapper untouched. getContent returns the same wrapper, edited in
 * place.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAOLAPMemberWrapper;
import com.brinera.analyzer.gui.peers.HYApFDSubscriptionController;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

public class HYAEditMemberDisplayNameForSubscriptionPanel extends HYAAbstractDlgPanel
{
    HYAOLAPMemberWrapper mMemberWrapper;
    HYApFDSubscriptionController mSubscriptionController;

    JTextField jTextField;

    public HYAEditMemberDisplayNameForSubscriptionPanel( HYApFDSubscriptionController subscriptionController, HYAOLAPMemberWrapper memberWrapper )
    {
        super();

        mMemberWrapper          = memberWrapper;
        mSubscriptionController = subscriptionController;

        init();
    }

    public void init()
    {
        // Sixty columns is only the field's own width hint; the panel's preferred size is set
        // separately below.
        jTextField = new JTextField( mMemberWrapper.getDisplayName(), 60 );
        jTextField.setName( "name_jTextField" );
        jTextField.setBorder( BorderFactory.createEtchedBorder() );

        setLayout( new BorderLayout() );
        add( jTextField, BorderLayout.CENTER );

        setPreferredSize( new Dimension( 200, 30 ) );
    }

    public Object getContent()
    {
        return mMemberWrapper;
    }

    public boolean onOK()
    {
        // The comparison is case-sensitive, so a change only in letter case is kept and the name
        // is marked user-defined.
        if ( mMemberWrapper.getDisplayName().equals( jTextField.getText() ) ){
			return true;
        }

        mMemberWrapper.setUserDefinedName( true );
        mMemberWrapper.setDisplayName( jTextField.getText() );

        //refresh the displayed name
        mSubscriptionController.updateDisplay();
        // Validation runs after updateDisplay so the member table lays itself out with the new
        // name.
        mSubscriptionController.getMemberJTable().validate();

        return true;
    }
}
