package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.gui.HYADelphiLayoutManager;
import com.brinera.analyzer.gui.managers.IHYAFDSubscriptionController;
import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;
import java.util.ResourceBundle;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;

/**
 * A form-designer handle that is also the ActionListener for every item of its popup, so each menu
 * choice reaches this handle's actionPerformed under the action command set here.
 */
public class HYAFDJHandle extends JComponent implements MouseListener, MouseMotionListener, ActionListener, Serializable
{
	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.formdesigner.HYAResFDJHandle");
	
	/**
	 * A new handle starts out selected, so it counts toward the alignment and distribution
	 * thresholds until it is deselected.
	 */
	boolean isSelected = true;
	
	/**
	 * Builds the popup menu for a form-designer handle, covering
	 * z-order, editing, opacity, borders, constraints, alignment and distribution.
	 */
	public JPopupMenu createPopupMenu(boolean addBorderMenu)
		{
		// The menu is rebuilt on every call, so the checked and enabled states below reflect the
		// bound component at that moment. addBorderMenu only decides whether the Border submenu is
		// attached; its items are built either way.
		HYAPopupMenu pm=new HYAPopupMenu();
	
		JMenuItem bringToFront=new JMenuItem(res.getString("Bring_to_frontMenuItemText"));
		bringToFront.setActionCommand("bring to front");
		
		JMenuItem sendToBack=new JMenuItem(res.getString("Send_to_backMenuItemText"));
		sendToBack.setActionCommand("send to back");
	
		JMenu constraintsMenu=new JMenu(res.getString("ConstraintsMenu"));
	
		JCheckBoxMenuItem isOpaque=new JCheckBoxMenuItem(res.getString("OpaqueJRadioButtonMenuItemText"));
		
		JRadioButtonMenuItem top=new JRadioButtonMenuItem(res.getString("TopJRadioButtonMenuItemText"));
		JRadioButtonMenuItem bottom=new JRadioButtonMenuItem(res.getString("BottomJRadioButtonMenuItemText"));
		JRadioButtonMenuItem left=new JRadioButtonMenuItem(res.getString("LeftJRadioButtonMenuItemText"));
		JRadioButtonMenuItem right=new JRadioButtonMenuItem(res.getString("RightJRadioButtonMenuItemText"));
		JRadioButtonMenuItem client=new JRadioButtonMenuItem(res.getString("SlackJRadioButtonMenuItemText"));
		JRadioButtonMenuItem none=new JRadioButtonMenuItem(res.getString("NoneJRadioButtonMenuItemText"));
	
		JMenu alignmentMenu=new JMenu(res.getString("AlignmentMenu"));
	
		// Only handles on the design panel's glass panel are counted. This handle is included too
		// when it is selected, so with one other selected handle the count is 2.
		Component[] comps =
			HYAFDJHandle.getDesignPanel(this).getMyGlassPane().getGlassPanel().getComponents();
	
		int count = 0;
	
		for (int i = 0; i < comps.length; i++)
			{
			if (
				comps[i] instanceof HYAFDJHandle
					&& ((HYAFDJHandle) comps[i]).isSelected())
					count++;
			}
	
		// Aligning needs a reference and at least one other item, so fewer than two selected
		// handles greys out the submenu.
		if (count >= 2)
			{
			alignmentMenu.setEnabled(true);
			}
		else
			{
			alignmentMenu.setEnabled(false);
			}
	
		JMenuItem alignLeft=new JMenuItem(res.getString("Left_Edges"));
		JMenuItem alignHorzCenter=new JMenuItem(res.getString("Horizontal_Centers"));
		JMenuItem alignRight=new JMenuItem(res.getString("Right_Edges"));
		JMenuItem alignTop=new JMenuItem(res.getString("Top_Edges"));
		JMenuItem alignVertCenter=new JMenuItem(res.getString("Vertical_Centers"));
		JMenuItem alignBottom=new JMenuItem(res.getString("Bottom_Edges"));
		
		alignLeft.setIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/align_left_enabled.gif"));
		alignLeft.setRolloverEnabled(true);
		alignLeft.setRolloverIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/align_left_hover.gif"));
			
		alignHorzCenter.setIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/align_horz_ctr_enabled.gif"));
		alignHorzCenter.setRolloverEnabled(true);
		alignHorzCenter.setRolloverIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/align_horz_ctr_hover.gif"));
	
		alignRight.setIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/align_right_enabled.gif"));
		alignRight.setRolloverEnabled(true);
		alignRight.setRolloverIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/align_right_hover.gif"));
	
		alignTop.setIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/align_top_enabled.gif"));
		alignTop.setRolloverEnabled(true);
		alignTop.setRolloverIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/align_top_hover.gif"));
	
		alignVertCenter.setIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/align_vert_ctr_enabled.gif"));
		alignVertCenter.setRolloverEnabled(true);
		alignVertCenter.setRolloverIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/align_vert_ctr_hover.gif"));
	
		alignBottom.setIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/align_btm_enabled.gif"));
		alignBottom.setRolloverEnabled(true);
		alignBottom.setRolloverIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/align_btm_hover.gif"));
		
		alignLeft.addActionListener(this);
		alignHorzCenter.addActionListener(this);
		alignRight.addActionListener(this);
	
		alignTop.addActionListener(this);
		alignVertCenter.addActionListener(this);
		alignBottom.addActionListener(this);
	
		// The prefix names the operation and the two letters name the axis and edge: H or V, then
		// L, C or R for horizontal, or T, C or B for vertical. Changing a string changes the
		// command this handle's listener receives.
		alignLeft.setActionCommand("Align:HL");
		alignHorzCenter.setActionCommand("Align:HC");
		alignRight.setActionCommand("Align:HR");
		alignTop.setActionCommand("Align:VT");
		alignVertCenter.setActionCommand("Align:VC");
		alignBottom.setActionCommand("Align:VB");
	
		// Menu order is vertical first, then horizontal, which differs from the order the items
		// were created in.
		alignmentMenu.add(alignTop);
		alignmentMenu.add(alignVertCenter);
		alignmentMenu.add(alignBottom);
		alignmentMenu.addSeparator();
		alignmentMenu.add(alignLeft);
		alignmentMenu.add(alignHorzCenter);
		alignmentMenu.add(alignRight);
	
		JMenu distributionMenu=new JMenu(res.getString("DistributionMenu"));
	
		// Distribution spreads items between the two outermost ones, so at least three selected
		// handles are required.
		if (count >= 3)
			{
			distributionMenu.setEnabled(true);
			}
		else
			{
			distributionMenu.setEnabled(false);
			}
	
		JMenuItem distributionLeft=new JMenuItem(res.getString("Left_Edges"));
		JMenuItem distributionHorzCenter=new JMenuItem(res.getString("Horizontal_Centers"));
		JMenuItem distributionRight=new JMenuItem(res.getString("Right_Edges"));
		JMenuItem distributionTop=new JMenuItem(res.getString("Top_Edges"));
		JMenuItem distributionVertCenter=new JMenuItem(res.getString("Vertical_Centers"));
		JMenuItem distributionBottom=new JMenuItem(res.getString("Bottom_Edges"));
			
		distributionLeft.setIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/dist_left_enabled.gif"));
		distributionLeft.setRolloverEnabled(true);
		distributionLeft.setRolloverIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/dist_left_hover.gif"));
		
		distributionHorzCenter.setIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/dist_horz_ctr_enabled.gif"));
		distributionHorzCenter.setRolloverEnabled(true);
		distributionHorzCenter.setRolloverIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/dist_horz_ctr_hover.gif"));
		
		distributionRight.setIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/dist_right_enabled.gif"));
		distributionRight.setRolloverEnabled(true);
		distributionRight.setRolloverIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/dist_right_hover.gif"));
		
		distributionTop.setIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/dist_top_enabled.gif"));
		distributionTop.setRolloverEnabled(true);
		distributionTop.setRolloverIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/dist_top_hover.gif"));
	
		distributionVertCenter.setIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/dist_vert_ctr_enabled.gif"));
		distributionVertCenter.setRolloverEnabled(true);
		distributionVertCenter.setRolloverIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/dist_vert_ctr_hover.gif"));
	
		distributionBottom.setIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/dist_btm_enabled.gif"));
		distributionBottom.setRolloverEnabled(true);
		distributionBottom.setRolloverIcon(
			HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/dist_btm_hover.gif"));
	
		distributionLeft.addActionListener(this);
		distributionHorzCenter.addActionListener(this);
		distributionRight.addActionListener(this);
	
		distributionTop.addActionListener(this);
		distributionVertCenter.addActionListener(this);
		distributionBottom.addActionListener(this);
		
		// Uses the same axis and edge codes as the Align commands, under the Distribute prefix.
		distributionLeft.setActionCommand("Distribute:HL");
		distributionHorzCenter.setActionCommand("Distribute:HC");
		distributionRight.setActionCommand("Distribute:HR");
		distributionTop.setActionCommand("Distribute:VT");
		distributionVertCenter.setActionCommand("Distribute:VC");
		distributionBottom.setActionCommand("Distribute:VB");
		
		distributionMenu.add(distributionTop);
		distributionMenu.add(distributionVertCenter);
		distributionMenu.add(distributionBottom);
		distributionMenu.addSeparator();
		distributionMenu.add(distributionLeft);
		distributionMenu.add(distributionHorzCenter);
		distributionMenu.add(distributionRight);
	
		JRadioButtonMenuItem etched=new JRadioButtonMenuItem(res.getString("EtchedJRadioButtonMenuItemText"));
		JRadioButtonMenuItem line=new JRadioButtonMenuItem(res.getString("LineJRadioButtonMenuItemText"));
		JRadioButtonMenuItem loweredBevel=new JRadioButtonMenuItem(res.getString("Lowered_BevelJRadioButtonMenuItemText"));
		JRadioButtonMenuItem raisedBevel=new JRadioButtonMenuItem(res.getString("Raised_BevelJRadioButtonMenuItemText"));
		JRadioButtonMenuItem none2=new JRadioButtonMenuItem(res.getString("NoneJRadioButtonMenuItemText"));
		JMenuItem borderColor=new JMenuItem(res.getString("BorderColorMenuItemText"));
		JMenuItem borderWidth=new JMenuItem(res.getString("BorderWidthMenuItemText"));
		
		JMenuItem cut=new JMenuItem(res.getString("CutMenuItemText"));
		cut.setActionCommand("Cut");
	
		JMenuItem copy=new JMenuItem(res.getString("CopyMenuItemText"));
		copy.setActionCommand("Copy");
	
		JMenuItem paste=new JMenuItem(res.getString("PasteMenuItemText"));
		paste.setActionCommand("Paste");
	
		// The null test comes first so that size() is never called on a missing clipboard. Both an
		// absent and an empty clipboard disable Paste.
		if (
			( HYAFDContentPanel.clipBoard == null )||
			( HYAFDContentPanel.clipBoard.size() == 0 ) )
			{
			paste.setEnabled( false );
			}
		
		JMenuItem delete=new JMenuItem(res.getString("DeleteMenuItemText"));
		delete.setActionCommand("Delete");
		
		// The group makes the constraint radio items mutually exclusive. none and none2 share a
		// label but sit in separate groups, so each menu keeps its own single choice.
		ButtonGroup constraintsGroup=new ButtonGroup();
		
		constraintsGroup.add(top);
		constraintsGroup.add(bottom);
		constraintsGroup.add(left);
		constraintsGroup.add(right);
		constraintsGroup.add(client);
		constraintsGroup.add(none);
		
		ButtonGroup borderGroup=new ButtonGroup();
		borderGroup.add(etched);
		borderGroup.add(line);
		borderGroup.add(loweredBevel);
		borderGroup.add(raisedBevel);
		borderGroup.add(none2);
		
		JMenu editMenu=new JMenu( res.getString("EditMenuItemText") );
		editMenu.add( cut );
		editMenu.add( copy );
		editMenu.add( paste );
		editMenu.add( delete );
		cut.addActionListener( this );
		copy.addActionListener( this );
		paste.addActionListener( this );
		delete.addActionListener( this );
	
		JMenu borderMenu=new JMenu(res.getString("BorderMenu"));
		etched.setActionCommand("Border:Etched");
		etched.addActionListener(this);
		line.setActionCommand("Border:Line");
		line.addActionListener(this);
		loweredBevel.setActionCommand("Border:Lowered Bevel");
		loweredBevel.addActionListener(this);
		raisedBevel.setActionCommand("Border:Raised Bevel");
		raisedBevel.addActionListener(this);
		none2.setActionCommand("Border:None");
		none2.addActionListener(this);
		borderColor.setActionCommand("Border:Color");
		borderColor.addActionListener(this);
		borderWidth.setActionCommand("Border:Width");
		borderWidth.addActionListener(this);
		borderMenu.add(etched);
		borderMenu.add(line);
		borderMenu.add(loweredBevel);
		borderMenu.add(raisedBevel);
		borderMenu.add(none2);
		borderMenu.add(new JSeparator());
		borderMenu.add(borderColor);
		borderMenu.add(borderWidth);
	
		constraintsMenu.add(top);
		constraintsMenu.add(bottom);
		constraintsMenu.add(left);
		constraintsMenu.add(right);
		constraintsMenu.add(client);
		constraintsMenu.add(new JSeparator());
		constraintsMenu.add(none);
	
		bringToFront.addActionListener(this);
		sendToBack.addActionListener(this);
		isOpaque.setActionCommand("Opaque");
		isOpaque.addActionListener(this);
		top.addActionListener(this);
		top.setActionCommand("Top");
		bottom.addActionListener(this);
		bottom.setActionCommand("Bottom");
		left.addActionListener(this);
		left.setActionCommand("Left");
		right.addActionListener(this);
		right.setActionCommand("Right");
		client.addActionListener(this);
		// This item's label key and action command say Slack, while the preselection below checks
		// for the layout constraint Client.
		client.setActionCommand("Slack");
		none.addActionListener(this);
		none.setActionCommand("None");
	
		pm.add(bringToFront);
		pm.add(sendToBack);
		pm.add(new JSeparator());
		pm.add( editMenu );
	
		boolean addMnuOpaque=true;
	
		// A HYApViewDisplay gets no Opaque toggle. Every other component, including subscription
		// controllers, gets it.
		if (getBoundComponent() instanceof HYApViewDisplay)
			{
			addMnuOpaque=false;
			}
		else if (getBoundComponent() instanceof IHYAFDSubscriptionController)
			{
			}
	
		if (addMnuOpaque)
			{
			pm.add(new JSeparator());
			pm.add(isOpaque);
			}
	
		if (addBorderMenu)
			{
			pm.add(new JSeparator());
			pm.add(borderMenu);
			}
	
		pm.add(new JSeparator());
		pm.add(constraintsMenu);
		pm.add(alignmentMenu);
		pm.add(distributionMenu);
		
	
		Border b=null;
	
		// For a design panel, opacity and border are read from its inner content panel rather than
		// from the panel itself, so the menu shows what is actually painted.
		if(getBoundComponent() instanceof HYAFDDesignPanel)
			{
			isOpaque.setSelected(((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().isOpaque());
			b=((HYAFDDesignPanel)getBoundComponent()).getMyContentPane().getContentPanel().getBorder();
			}
		else
			{
			isOpaque.setSelected(getBoundComponent().isOpaque());
			b=getBoundComponent().getBorder();
			}
	
		// A null border falls through to the last branch and selects None. Color and width are
		// switched off only in that branch, and a LineBorder switches them on.
		if(b instanceof EtchedBorder)
			{
			etched.setSelected(true);
			}
		else if(b instanceof BevelBorder)
			{
			// A bevel that is neither RAISED nor LOWERED leaves every border item unselected.
			if(((BevelBorder)b).getBevelType()==BevelBorder.RAISED)
				{
				raisedBevel.setSelected(true);
				}
			else if(((BevelBorder)b).getBevelType()==BevelBorder.LOWERED)
				{
				loweredBevel.setSelected(true);
				}
			}
		else if(b instanceof LineBorder)
			{
			borderColor.setEnabled(true);
			borderWidth.setEnabled(true);
			line.setSelected(true);
			}
		else
			{
			borderColor.setEnabled(false);
			borderWidth.setEnabled(false);
			none2.setSelected(true);
			}
	
		// The cast requires the parent's layout to be a HYADelphiLayoutManager, otherwise it
		// throws ClassCastException. A null layout passes the cast and is skipped by the check
		// below, leaving every constraint item unselected.
		HYADelphiLayoutManager h=(HYADelphiLayoutManager)getBoundComponent().getParent().getLayout();
	
		if(h!=null)
			{
			String s=h.getConstraintsFor(getBoundComponent());
	
			// Comparison ignores case. A constraint string matching none of these leaves the group
			// with no selection.
			if(s.equalsIgnoreCase("Top"))
				{
				top.setSelected(true);
				}
			else if(s.equalsIgnoreCase("Bottom"))
				{
				bottom.setSelected(true);
				}
			else if(s.equalsIgnoreCase("Left"))
				{
				left.setSelected(true);
				}
			else if(s.equalsIgnoreCase("Right"))
				{
				right.setSelected(true);
				}
			else if(s.equalsIgnoreCase("Client"))
				{
				client.setSelected(true);
				}
			else if(s.equalsIgnoreCase("None"))
				{
				none.setSelected(true);
				}
			}
	
		// A bound component can add its own submenu. When it returns null, nothing is added, and
		// no extra separator appears either.
		if (getBoundComponent() instanceof HYADesignMenuCreator)
			{
			JMenu menu = ((HYADesignMenuCreator) getBoundComponent()).getDesignMenu();
	
			if (menu != null)
				{
				pm.add(new JSeparator());
				pm.add(menu);
				}
			}
	
		pm.add(new JSeparator());
	
		JMenuItem fontProperties = new JMenuItem(res.getString("FontPropertiesMenuItemText"));
		fontProperties.setActionCommand("FontProperties");
		fontProperties.addActionListener(this);
		pm.add(fontProperties);
	
		pm.add(new JSeparator());
	
		JMenuItem properties = new JMenuItem(res.getString("PropertiesMenuItemText"));
		properties.setActionCommand("Properties");
		properties.addActionListener(this);
		pm.add(properties);
	
		// Applied to the fully assembled menu, after every item and submenu is attached.
		fixInputMethodProblem(pm);
	
		return pm;
		}
 }
