/*
 * Keeps an analysis screen tied to a pinboard of pins and records pinboard switches and drills as
 * undoable action sequences. A drill on a member looks up that member's pin in the current
 * pinboard. When the pin links to a child or parent pinboard, the screen swaps pinboards and
 * refreshes before the ordinary drill runs. Each undo step is made in two halves: a build call
 * before the change snapshots the old state, and an add call after it stores the new state. The
 * pinboard's dimension and the chosen traffic light decide which selections the paging model
 * hides, and this filtering reruns on setup, refresh and data events.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.analyzer_base.a;
import com.brinera.analyzer.gui.event.DataEvent;
import com.brinera.analyzer.gui.paging.PagingModel;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.gui.pinboard.PinboardListener;
import com.brinera.analyzer.gui.pinboard.PinData;
import com.brinera.analyzer.gui.pinboard.v;
import com.brinera.analyzer.olap.common.CubeMatcher;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.DimensionSet;
import com.brinera.analyzer.usersession_base.ScreenBinding;
import com.brinera.analyzer.usersession_base.UndoRedoHistory;
import com.brinera.analyzer.usersession_base.client.DataSource2;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.usersession_base.ActionSequence;

import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * <b><code>HYAmPinboardScreen</code> used to save screen History and Pinboard navigation. </b>
 */

public class HYAmPinboardScreen extends HYAmViewScreen implements IHYAPinboardScreen
{
	/**
	 * Current pinboard. Its dimension name drives filterMembers and its pins drive the drill
	 * lookups, so most methods expect it to be set.
	 */
	v pinboard = null;
	PinboardListener controller = null;

	/**
	 * Traffic light definition used for filtering; while it is null, refresh picks one from the
	 * session's enabled definitions.
	 */
	HYADTOTrafficLight trafficLight;

	/**
	 * Construct HYAmPinboardScreen.
	 */
	public HYAmPinboardScreen(){ peer = null; }

	public HYAmPinboardScreen(IHYAGUIPeer p) {
		this();
		setPeer(p);
	}

	public HYAmPinboardScreen(PagingModel pagingModel, DataSource2 dataSource,
			v pinboard, PinboardListener controller) {
		super(pagingModel, dataSource);
		setup(pagingModel, dataSource, pinboard, controller);
	}


	public void setup(PagingModel pagingModel, DataSource2 dataSource,
			v pinboard, PinboardListener controller) {
			// The pinboard is set before filterMembers because filtering reads its dimension name;
			// the pagingModel and dataSource arguments are not used in this method.
			setPinboard(pinboard);
			setController(controller);
			filterMembers(pinboard.getDimName(), getTrafficLight());
	}


	public void refresh(){
		// Nothing is read from the session until it is ready, and in that case the superclass
		// refresh is skipped as well.
		if (!getOlapSession().isReady()) {
			return;
		}
		else if (getTrafficLight() == null)
		{
			AbstractSequentialList list = getOlapSession().getDTOStore().getDTOList("DTOTrafficLightDefinition");
			HYADTOTrafficLight firstEnabled = null;
			int i = 0;

			// count the enabled traffic lights, remembering the first one
			Iterator iterator = list.iterator();
			while (iterator.hasNext())
			{
				HYADTOTrafficLight light = (HYADTOTrafficLight)iterator.next();
				if (!light.isEnabled())
					continue;
				i++;
				if (i > 1)
				{
					break;
				}
				firstEnabled = light;
			}
			// Both branches set the first enabled definition in list order. With exactly one
			// enabled it was remembered by the counting loop; with two or more the list is scanned
			// again; with none the light stays null.
			if (i == 1)
			{
				setTrafficLight(firstEnabled);
			}
			else if (i > 1)
			{
				Iterator enabledIterator = list.iterator();
				while (enabledIterator.hasNext())
				{
					HYADTOTrafficLight light = (HYADTOTrafficLight)enabledIterator.next();
					if (!light.isEnabled())
						continue;
					setTrafficLight(light);
					break;
				}
			}

			// Filtering runs only when no light was set on entry, even if none could be chosen.
			filterMembers(getPinboard().getDimName(), getTrafficLight());
		}
		super.refresh();
	}

	/**
	 * @return the pinboard
	 */
	public v getPinboard() {
		return pinboard;
	}

	/**
	 * @param pinboard the pinboard to set
	 */
	public void setPinboard(v pinboard) {
		this.pinboard = pinboard;
	}

	/**
	 * @return the controller
	 */
	public PinboardListener getController() {
		return controller;
	}

	/**
	 * @param listener the controller to set
	 */
	public void setController(PinboardListener listener) {
		controller = listener;
	}

	/**
	 * @return the trafficLight
	 */
	public HYADTOTrafficLight getTrafficLight() {
		return trafficLight;
	}

	/**
	 * @param trafficLight the trafficLight to set
	 */
	public void setTrafficLight(HYADTOTrafficLight trafficLight) {
		this.trafficLight = trafficLight;
	}

	/**
	 * Collects the selections to hide and hands them to the paging model, replacing its previous
	 * hidden list. It returns early, leaving that list untouched, when the dimension is null, when
	 * the dimension has no selection, or when its count is other than 1 or 2.
	 */
	public void filterMembers(String dimension, HYADTOTrafficLight trafficLight)
	{
		if (dimension == null)
		{
			return;
		}		
		DimensionSelection selected = getOlapSession().getDimensionSelection(dimension);
		if (selected == null)
		{
			return;
		}
		int count = selected.getCount();
		if ((count != 2) && (count != 1)) {
			return;
		}
		
		List hidden = new Vector();

		DimensionSet dimensionSet = getOlapSession().getDimensionSet();
		// Every selection in the set for that count is hidden except the pinboard dimension's own;
		// e.g. with count 2 and selections A, B and C where B is the pinboard's, A and C are
		// hidden.
		List selections = dimensionSet.getSelections(count);
		Iterator iterator = selections.iterator();
		while (iterator.hasNext())
		{
			DimensionSelection ds = (DimensionSelection)iterator.next();
			if (!ds.equals(selected))
			{
				hidden.add(ds);
			}
		}

		AbstractSequentialList list = getOlapSession().getDTOStore().getDTOList("DTOTrafficLightDefinition");
		// Extra hiding applies only when a light was passed in or at least one definition exists.
		if (list != null && (trafficLight != null || !list.isEmpty())) {
			int k = 0;
			HYADTOTrafficLight light = null;
			// With no light given, k becomes 1 if any definition has more than one member, and
			// light ends as the last definition in the list; e.g. definitions with 1 and 3 members
			// give k = 1.
			if (trafficLight == null)
			{
				for (Iterator next = list.iterator(); next.hasNext();)
				{
					light = (HYADTOTrafficLight)next.next();
					k |= light.getDefinition().getMembers().size() > 1 ? 1 : 0;
				}

			}
			else {
				light = trafficLight;
				k |= light.getDefinition().getMembers().size() > 1 ? 1 : 0;
			}

			int axis = light.getAxis();
			// When every checked definition has at most one member, selections on the light's axis
			// are hidden too, except those for the definition's first dimension.
			if (k == 0) {
				Iterator axisIterator = dimensionSet.getSelections(axis).iterator();
				String dimensionName = (String)light.getDefinition().getDimensions().firstElement();
				while (axisIterator.hasNext())
				{
					DimensionSelection axisSelection = (DimensionSelection)axisIterator.next();
					if (axisSelection.getDimensionName().equals(dimensionName))
						continue;
					hidden.add(axisSelection);
				}
			}

		}

		getPagingModel().setHiddenSelections(hidden);
	}

	/**
	 * Drills on the given member, first switching to the pinboard linked to the
	 * matching pin when there is one.
	 *
	 * @param member The member that the drill will be performed on.
	 */
	public void drillByMember(a listener, Member member, DimensionSelection ds, boolean dud){

		// The matching pin decides whether the pinboard changes: dud true means drill down and
		// needs a child pinboard, false means drill up and needs a parent one.
		PinData pind = findPinboardFor(member);
		// Nothing found go ahead with default behavior.
		boolean dh1 = false;
		if (dud)
		{
			if ((pind == null) || (pind.getChildPinboard() == null))
			{
			}
			else
			{
				String title = UndoRedoHistory.resourceBundle.getString("Drilldown");
				// The refresh command is built before the switch so that it captures the old
				// pinboard for undo; it is completed with the new pinboard after the refresh.
				ActionSequence org = buildRefreshCommand(title);

				setPinboard(pind.getChildPinboard());
				refresh();

				addRefreshCommand(org, title);
				dh1 = true;
			}
		}
		else if ((pind == null) || (pind.getParentPinboard() == null))
		{
		}
		else
		{
			String title = UndoRedoHistory.resourceBundle.getString("Drillup");
			ActionSequence asx = buildRefreshCommand(title);

			setPinboard(pind.getParentPinboard());
			refresh();

			addRefreshCommand(asx, title);
			dh1 = true;
		}

		// Batch mode on the action history is set only when the pinboard changed, and it is
		// cleared again after the drill command is added.
		if ((getCubeView() != null) && (dh1))
		{
			getCubeView().getActionHistory().setBatchMode(true);
		}

		String title = dud ? UndoRedoHistory.resourceBundle.getString("Drilldown") :
			UndoRedoHistory.resourceBundle.getString("Drillup");

		// The drill command is built before the superclass drill so that it holds the pre-drill
		// OLAP state; addDrillCommand then records the post-drill state.
		ActionSequence as = buildDrillCommand(ds.getLabel(), title);

		super.drillByMember(listener, member, ds, dud);

		addDrillCommand(as, ds.getLabel(), title);

		if ((getCubeView() != null) && (dh1))
		{
			getCubeView().getActionHistory().setBatchMode(false);
		}
	}

	/**
	 * Builds an action, without registering it, that restores the session's OLAP state from an XML
	 * snapshot taken now and reloads data. It does the same for each screen binding whose linked
	 * names contain the given name.
	 */
	public ActionSequence buildDrillCommand(String name, String title)
	{
		ActionSequence as = new ActionSequence(title);
		as.addTargetInvocation(true, getOlapSession(), "getOLAPState", new Class[0], new Object[0]);
		// The serialized state is captured at build time, so calling this before a change yields
		// the state to return to.
		as.addNamedInvocation(false, true, "objectFromXML", new Class[]{(stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass)}, new Object[]{getOlapSession().getOLAPState().objectToXMLString()});
		as.addTargetInvocation(false, getOlapSession(), "loadData", new Class[]{(requestListenerClass == null ? (requestListenerClass = class$("com.brinera.analyzer.analyzer_base.a")) : requestListenerClass)}, new Object[]{getAnalysisContext()});
		// Without a cube view there are no bindings, so only the main session is covered.
		ScreenBinding[] binds = (getCubeView() != null) ? getCubeView().getBindings(getOlapSession()) : new ScreenBinding[0];
		ScreenBinding binding;
		for (int i = 0; i < binds.length; i++)
		{
			binding = binds[i];

			DataSource2 ds = binding.getDataSource();
			if (binding.getLinkedNames().contains(name))
			{
				as.addTargetInvocation(true, ds, "getOLAPState", new Class[0], new Object[0]);
				as.addNamedInvocation(false, true, "objectFromXML", new Class[]{(stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass)}, new Object[]{ds.getOLAPState().objectToXMLString()});
				as.addTargetInvocation(false, ds, "loadData", new Class[]{(requestListenerClass == null ? (requestListenerClass = class$("com.brinera.analyzer.analyzer_base.a")) : requestListenerClass)}, new Object[]{getAnalysisContext()});
			}

		}

		return as;
	}

	/**
	 * Builds the same snapshot as buildDrillCommand from the current state. It attaches that
	 * snapshot as the current state of the earlier sequence and adds the sequence to the history
	 * when a cube view exists.
	 */
	public void addDrillCommand(ActionSequence as, String name, String title)
	{
		ActionSequence as1 = new ActionSequence(title);
		as1.addTargetInvocation(true, getOlapSession(), "getOLAPState", new Class[0], new Object[0]);
		as1.addNamedInvocation(false, true, "objectFromXML", new Class[]{(stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass)}, new Object[]{getOlapSession().getOLAPState().objectToXMLString()});
		as1.addTargetInvocation(false, getOlapSession(), "loadData", new Class[]{(requestListenerClass == null ? (requestListenerClass = class$("com.brinera.analyzer.analyzer_base.a")) : requestListenerClass)}, new Object[]{getAnalysisContext()});
		ScreenBinding[] binds = (getCubeView() != null) ? getCubeView().getBindings(getOlapSession()) : new ScreenBinding[0];
		ScreenBinding binding;
		for (int i = 0; i < binds.length; i++)
		{
			binding = binds[i];

			DataSource2 ds = binding.getDataSource();
			if (binding.getLinkedNames().contains(name))
			{
				as1.addTargetInvocation(true, ds, "getOLAPState", new Class[0], new Object[0]);
				as1.addNamedInvocation(false, true, "objectFromXML", new Class[]{(stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass)}, new Object[]{ds.getOLAPState().objectToXMLString()});
				as1.addTargetInvocation(false, ds, "loadData", new Class[]{(requestListenerClass == null ? (requestListenerClass = class$("com.brinera.analyzer.analyzer_base.a")) : requestListenerClass)}, new Object[]{getAnalysisContext()});
			}

		}

		as.setCurrentState(as1);

		if (getCubeView() != null)
			getCubeView().getActionHistory().addAction(as);
	}

	/**
	 * Returns null when no pinboard is set.
	 */
	public String getPinboardXml()
	{
		if (pinboard != null)
			return pinboard.objectToXMLString();
		return null;
	}

	/**
	 * A null XML is ignored; otherwise the pinboard must already be set, because the XML is loaded
	 * into it.
	 */
	public void setPinboardXml(String xml)
	{
		if (xml == null)
			return;
		pinboard.objectFromXML(xml);
	}

	/**
	 * Returns null when no pinboard is set. Otherwise the sequence reloads the pinboard from its
	 * current XML and reloads session data; it is not added to the history here.
	 */
	public ActionSequence buildPinboardCommand()
	{
		ActionSequence as = null;
		if (pinboard != null)
		{
			as = new ActionSequence(UndoRedoHistory.resourceBundle.getString("Pinboard"));

			as.addTargetInvocation(false, pinboard, "objectFromXML", new Class[]{(stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass)}, new Object[]{pinboard.objectToXMLString()});

			as.addTargetInvocation(false, getOlapSession(), "loadData", new Class[]{(requestListenerClass == null ? (requestListenerClass = class$("com.brinera.analyzer.analyzer_base.a")) : requestListenerClass)}, new Object[]{getAnalysisContext()});
		}

		return as;
	}

	/**
	 * Pairs with buildPinboardCommand. The sequence passed in must be non-null, and the pinboard
	 * is serialized again now to form its current state before the sequence is registered.
	 */
	public void addPinboardCommand(ActionSequence as)
	{
		String title = UndoRedoHistory.resourceBundle.getString("Pinboard");
		ActionSequence as1 = new ActionSequence(title);

		as1.addTargetInvocation(false, pinboard, "objectFromXML", new Class[]{(stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass)}, new Object[]{pinboard.objectToXMLString()});

		as1.addTargetInvocation(false, getOlapSession(), "loadData", new Class[]{(requestListenerClass == null ? (requestListenerClass = class$("com.brinera.analyzer.analyzer_base.a")) : requestListenerClass)}, new Object[]{getAnalysisContext()});

		as.setCurrentState(as1);

		if (getCubeView() != null)
			getCubeView().getActionHistory().addAction(as);
	}

	/**
	 * Returns to the topmost pinboard before drilling by following the parent of each pinboard's
	 * first pin; e.g. with C under B under A, starting at C gives top A. When the first pin has no
	 * parent, the pinboard stays as it is and no refresh entry is made.
	 */
	public boolean drillIntoMember(a l, DimensionSelection ds){

		v top = null;
		v next = null;

		// walk up the parent pinboards to the topmost one
		PinData pd = (PinData)pinboard.getPins().getFirst();
		if (pd != null)
			next = pd.getParentPinboard();

		while (next != null) {
			top = next;
			pd = (PinData)next.getPins().getFirst();
			if (pd != null)
				next = pd.getParentPinboard();
			else
				next = null;
		}

		if (top != null) {
			String title = UndoRedoHistory.resourceBundle.getString("Drilltotop");
			ActionSequence action = buildRefreshCommand(title);

			setPinboard(top);
			refresh();

			addRefreshCommand(action, title);
		}

		// Unlike drillByMember, batch mode wraps the superclass drill whether or not the pinboard
		// changed.
		if (getCubeView() != null)
		{
			getCubeView().getActionHistory().setBatchMode(true);
		}

		boolean ret = super.drillIntoMember(l, ds);

		if (getCubeView() != null)
		{
			getCubeView().getActionHistory().setBatchMode(false);
		}

		return ret;
	}

	/**
	 * Returns the first pin whose member CubeMatcher finds equivalent, or null when there is no
	 * pinboard or no match.
	 */
	private PinData findPinboardFor(Member member)
	{
		PinData ret = null;

		if (getPinboard() != null) {
			Iterator it = getPinboard().getPins().iterator();
			while (it.hasNext()) {
				PinData pin = (PinData)it.next();

				if (CubeMatcher.findEquivalent(member, pin.getMember())) {
					ret = pin;
					break;
				}
			}
		}

		return ret;
	}

	/**
	 * Unlike the drill and pinboard builders, this registers the sequence in the history at once.
	 * The sequence replays setPinboard with the pinboard held now, then refresh.
	 */
	public ActionSequence buildRefreshCommand(String title)
	{
		ActionSequence as = new ActionSequence(title);

		as.addTargetInvocation(false, this, "setPinboard", new Class[]{(pinboardDataClass == null ? (pinboardDataClass = class$("com.brinera.analyzer.gui.pinboard.v")) : pinboardDataClass)}, new Object[]{getPinboard()});
		as.addTargetInvocation(false, this, "refresh", new Class[0], new Object[0]);

		if (getCubeView() != null)
			getCubeView().getActionHistory().addAction(as);

		return as;
	}

	/**
	 * Completes a sequence from buildRefreshCommand with the pinboard now in place; it does not
	 * add the sequence to the history again.
	 */
	public void addRefreshCommand(ActionSequence as, String title)
	{
		ActionSequence as1 = new ActionSequence(title);

		as1.addTargetInvocation(false, this, "setPinboard", new Class[]{(pinboardDataClass == null ? (pinboardDataClass = class$("com.brinera.analyzer.gui.pinboard.v")) : pinboardDataClass)}, new Object[]{getPinboard()});
		as1.addTargetInvocation(false, this, "refresh", new Class[0], new Object[0]);

		as.setCurrentState(as1);
	}

	public void handleDataEvent(DataEvent e){
		if ((e.getSource() instanceof DataSource2))
		{
			DataSource2 source = (DataSource2)e.getSource();
			// Refilters when the source has finished and holds data, or was reset, before the
			// superclass handles the event.
			if (((!source.isBusy()) && (source.hasData())) || (source.isReset()))
			{
				filterMembers(getPinboard().getDimName(), getTrafficLight());
			}
		}

		super.handleDataEvent(e);
	}

	/**
	 * Resolves a class by name for the reflective invocation signatures. The results are cached in
	 * the static fields below, and a missing class surfaces as NoClassDefFoundError.
	 */
	static Class class$(String s)
	{
		try
		{
			return Class.forName(s);
		}
		catch (ClassNotFoundException classnotfoundexception)
		{
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	} 

	static Class stringClass;
	static Class requestListenerClass;
	static Class pinboardDataClass;
}
