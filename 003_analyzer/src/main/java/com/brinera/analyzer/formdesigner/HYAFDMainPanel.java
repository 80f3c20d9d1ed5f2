/*
 * Top-level form designer panel: a JPanel with a black line border whose BorderLayout center holds
 * a HYAFDToolbarAndDesignPanelContainer, built from the menu item, client, session and report
 * given to the constructor.
 */
package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

public class HYAFDMainPanel extends JPanel implements Serializable {
	HYAFDToolbarAndDesignPanelContainer formDesignerDesignPaneContainer = null;

	HYAGUIReport report = null;

	HYACSUserSession session = null;

	AnalyzerClient analyzerClient = null;

	JMenuItem actionNormal = null;

	public HYAFDMainPanel(JMenuItem newActionNormal, AnalyzerClient newClient, HYACSUserSession mySession, HYAGUIReport myReport) {
		super();

		this.actionNormal = newActionNormal;
		this.session = mySession;
		this.report = myReport;
		this.analyzerClient = newClient;

		jbInit();
	}

	/**
	 * Leaves all four collaborators null, so the inner container is built with null arguments.
	 */
	public HYAFDMainPanel() {
		super();

		jbInit();
	}

	/**
	 * Runs from both constructors. The collaborator fields have to be set before it runs, since it
	 * passes them to the new container.
	 */
	public void jbInit() {
		formDesignerDesignPaneContainer = new HYAFDToolbarAndDesignPanelContainer(actionNormal, analyzerClient, session, report);

		this.setLayout(new BorderLayout());

		this.setBorder(BorderFactory.createLineBorder(Color.black));

		this.add(formDesignerDesignPaneContainer, BorderLayout.CENTER);
		
		this.setVisible(true);
	}

	/**
	 * Default serialization of the non-transient fields, with no extra state.
	 */
	private void writeObject(ObjectOutputStream oos)
		throws IOException {
			oos.defaultWriteObject();
	 }

	private void readObject(ObjectInputStream ois)
		throws ClassNotFoundException, IOException {
			ois.defaultReadObject();
	}

}
