/*
 * Provides a view screen that carries a pinboard, its listener and an active traffic light
 * definition, and keeps the page filter's hidden dimensions in step with them. On a drill, the
 * screen switches to the drill-down or drill-up pinboard of the pin matching the drilled member,
 * refreshes, then lets the superclass perform the drill. Each change is recorded in the view
 * manager's history as a BaseInvocationChain pair. The build method runs before the change and
 * snapshots the old state; the append method runs after and attaches the new state with
 * setCurrentState. Calls are wrapped in the history's bulk-operation flag so a pinboard switch and
 * a drill are grouped.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.event.GuiEvent;
import com.brinera.analyzer.gui.paging.PageController;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.gui.pinboard.PinboardListener;
import com.brinera.analyzer.gui.pinboard.PinData;
import com.brinera.analyzer.gui.pinboard.Pinboard;
import com.brinera.analyzer.olap.common.MemberUtil;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.DimensionSet;
import com.brinera.analyzer.usersession_base.ViewRelation;
import com.brinera.analyzer.usersession_base.AppContext;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.usersession_base.BaseInvocationChain;

import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class HYAmPinboardScreen extends HYAmViewScreen implements IHYAPinboardScreen {
	Pinboard           pinboard      = null;
	PinboardListener pinboardModel = null;
    /**
     * Starts out null. refresh fills it from the active traffic light definitions, and it is then
     * reused by every later filter pass.
     */
    HYADTOTrafficLight            trafficLight;

	public HYAmPinboardScreen() {
		super();
        viewState=null;
	}
    public HYAmPinboardScreen(IHYAGUIPeer overrideBean) {
        this();
        setPeer(overrideBean);
    }
  

	public HYAmPinboardScreen(PageController pageController,ReportDataSource bean,Pinboard inPinboard,PinboardListener inPinboardModel)
	{
		super(pageController,bean);
		// inPinboard must be non-null because its current member is read at once. The traffic
		// light is usually still null here, so the filter falls back to scanning every traffic
		// light definition.
		initialize(pageController,bean,inPinboard,inPinboardModel);
	}
	
    public void initialize(PageController pageController,ReportDataSource bean,Pinboard inPinboard,PinboardListener inPinboardModel)
    {
        setPinboard(inPinboard);
        setPinboardModel(inPinboardModel);
        
        applyTrafficLightFilter(inPinboard.getCurrentMember(), getTrafficLight());
    }

    public void refresh() {
        // Without OLAP data the method returns early, and the superclass refresh is skipped as
        // well.
        if (!getDataSource().hasOlapData())
            return;

        // The lookup only runs while no traffic light is chosen. If no definition is active, the
        // field stays null and the scan repeats on the next refresh.
        if (getTrafficLight() == null) {
            AbstractSequentialList all = getDataSource().getDTOManager().getDTOs("DTOTrafficLightDefinition");
            int num = 0;
            HYADTOTrafficLight found = null;
            Iterator allTnumerator = all.iterator();
            HYADTOTrafficLight each;

            while (allTnumerator.hasNext()) {
                each = (HYADTOTrafficLight) allTnumerator.next();

                if (each.isActive()) {
                    ++num;

                    // The count stops at two, because the code only needs to know whether exactly
                    // one or several definitions are active.
                    if (num > 1)
                        break;
                    else
                        found = each;
                }
            }

            // Both branches end up choosing the first active definition in list order. For active
            // flags [false, true, true], counting breaks at the third entry with num 2, and the
            // second loop then picks the entry at index 1.
            if (num == 1)
                setTrafficLight(found);
            else if (num > 1) {

                allTnumerator = all.iterator();

                while (allTnumerator.hasNext()) {
                    each = (HYADTOTrafficLight) allTnumerator.next();

                    if (each.isActive()) {
                        setTrafficLight(each);

                        break;
                    }
                }

            }

            // The filter is reapplied only when a lookup took place, so the newly chosen traffic
            // light is reflected in the hidden dimensions.
            applyTrafficLightFilter(getPinboard().getCurrentMember(), getTrafficLight());
        }

        super.refresh();
    }

    public Pinboard getPinboard() {
            return pinboard;
        }

        public void setPinboard(Pinboard pinboard) {
            this.pinboard = pinboard;
        }
        public PinboardListener getPinboardModel() {
            return pinboardModel;
        }
        public void setPinboardModel(PinboardListener pinboardModel) {
            this.pinboardModel = pinboardModel;
        }
        public HYADTOTrafficLight getTrafficLight() {
            return trafficLight;
        }
        public void setTrafficLight(HYADTOTrafficLight trafficLight) {
            this.trafficLight = trafficLight;
        }
    /**
     * Builds the full list of dimensions to hide and replaces the page filter's hidden set with
     * it. A null member name, an unknown member, or a member not on axis 1 or 2 leaves the hidden
     * set unchanged.
     */
    public void applyTrafficLightFilter(String pinboardCurrentMember, HYADTOTrafficLight pinboardTrafficLight) {
        if (pinboardCurrentMember == null)  //Dont display Traffic Lights
            return;

        //When trafficlight filter is applied on a page (filter), this function is called and will remove that dimension from the other filters.
            DimensionSelection pinboardMember;
            pinboardMember = getDataSource().getMemberByName(pinboardCurrentMember);

            if (pinboardMember == null)
                return;
            
            if (pinboardMember.getAxis() != 2 && pinboardMember.getAxis() != 1)
                return;

            List sortedMemberList = new Vector();
            DimensionSet cloneset = getDataSource().getMemberSelection();
            // Every other dimension on the pinboard member's axis is hidden. For dims A, B and C
            // on that axis with pinboard member B, the list becomes A and C.
            List dims = cloneset.getSortedDimsOfType(pinboardMember.getAxis());

            for (Iterator sortedDims2 = dims.iterator(); sortedDims2.hasNext();) {

                final DimensionSelection lm = (DimensionSelection) sortedDims2.next();

                if (!lm.equals(pinboardMember))
                    sortedMemberList.add(lm);
            }
            
            AbstractSequentialList trafficLights = getDataSource().getDTOManager().getDTOs("DTOTrafficLightDefinition");
            // The traffic light part requires a non-null DTO list, plus either an explicit traffic
            // light or at least one definition.
            if (trafficLights != null && (pinboardTrafficLight != null || !trafficLights.isEmpty())) {
                HYADTOTrafficLight current = null;
                boolean multiMember = false;

                if (pinboardTrafficLight == null) {
                    // With no explicit traffic light, current ends as the last definition in the
                    // list. multiMember becomes true if any definition applies to more than one
                    // member.
                    for (Iterator tlItr = trafficLights.iterator(); tlItr.hasNext();) {
                        current = (HYADTOTrafficLight) tlItr.next();
                        multiMember |= current.getApplyToMbr().getMembers().size() > 1;
                    }
                } else {
                    current = pinboardTrafficLight;
                    multiMember = current.getApplyToMbr().getMembers().size() > 1;
                }
                int lmAxis = current.getAxis();

                // Single-member traffic lights also hide every dimension on their own axis except
                // the one named by the first apply-to member name.
                if (!multiMember) {
                    List dimensions = cloneset.getSortedDimsOfType(lmAxis);
                    String tlApplyTo = (String) current.getApplyToMbr().getMemberNames().firstElement();
                    Iterator itr = dimensions.iterator();
                    while (itr.hasNext()) {
                        DimensionSelection member = (DimensionSelection) itr.next();
                        if (!member.getName().equals(tlApplyTo))
                            sortedMemberList.add(member);
                    }
                }
            }
            // A dimension can be added twice when the traffic light axis matches the pinboard
            // member's axis.
            this.getPageFilter().setHiddenDimensions(sortedMemberList);
}

    /*
    filterMember: filtered (drilled) Member
    */
    public void drill(IHYATransmitListener listener, Member filterMember, DimensionSelection pcm, boolean down) {
        //Calculate the Pinboard (if any are available)
        boolean pinboardChanged = false;
        BaseInvocationChain sec = null;
        // Only the first pin whose filter member matches is used, and pcm must be non-null because
        // its dimension name is read unconditionally.
        PinData pin = findMatchingPinboard(filterMember);

        if (down) {

            if (pin != null && pin.getDrillDownPinboard() != null) {
                final String ldrill = AppContext.resources.getString("Drilldown");
                //1. Set the Pinboard
                sec = buildSetPinboardEvent(ldrill);

                // buildSetPinboardEvent ran first, so it captured the old pinboard before
                // setPinboard replaces it. appendSetPinboardEvent runs after refresh, so it
                // captures the new one.
                Pinboard pinboardDetail = pin.getDrillDownPinboard();
                setPinboard(pinboardDetail);
                refresh();

                appendSetPinboardEvent(sec, ldrill);
                pinboardChanged = true;
            }
        } else {

            if (pin != null && pin.getDrillUpPinboard() != null) {
                final String ldrill = AppContext.resources.getString("Drillup");
                //1. Set the Pinboard
                sec = buildSetPinboardEvent(ldrill);

                Pinboard pinboardDetail = pin.getDrillUpPinboard();
                setPinboard(pinboardDetail);
                refresh();

                appendSetPinboardEvent(sec, ldrill);
                pinboardChanged = true;
            }
        }

        //Turn on BulkOperation Boolean
        if ((getViewManager() != null) && (pinboardChanged))
            getViewManager().getHistory().setBulkOperation(true);

        //2. Perform Drill/Drillup
        //Pass to the super class to be executed
        final String drill = down ? AppContext.resources.getString("Drilldown") : AppContext.resources.getString("Drillup");
        // The drill chain is built before super.drill so its serialized OLAP state is the
        // pre-drill state. appendDrillEvent after the drill captures the post-drill state.
        BaseInvocationChain drillec = buildDrillEvent(pcm.getDimensionName(), drill);
        super.drill(listener, filterMember, pcm, down);
        appendDrillEvent(drillec, pcm.getDimensionName(), drill);

        //3. Turn off BulkOperation Boolean
        if ((getViewManager() != null) && (pinboardChanged))
            getViewManager().getHistory().setBulkOperation(false);

    }
    /**
     * Records how to restore the current OLAP state of this data source, and of every related view
     * showing pcmName. Each one gets a state fetch, an objectFromXML call with XML serialized now,
     * and a reload through the data listener. The chain is not added to history here;
     * appendDrillEvent does that.
     */
    public BaseInvocationChain buildDrillEvent(String pcmName, String label) {
        BaseInvocationChain event = new BaseInvocationChain(label);

        // roll back the datasource view
        event.addInstanceCall(true, getDataSource(), "getOLAPState", new Class[] {}, new Object[] {});
        event.addNamedCall(false, true, "objectFromXML", new Class[] { String.class },
                               new Object[] { getDataSource().getOLAPState().objectToXMLString() });
        event.addInstanceCall(false, getDataSource(), "loadData",
                                  new Class[] { IHYATransmitListener.class }, new Object[] { getDataListener() });

        // roll back all affected views (views that have the pcm selection axis showing)
        ViewRelation[] affected = getViewManager() != null ? getViewManager().getRelatedViews(getDataSource()) : new ViewRelation[0];

        for (int i = 0; i < affected.length; i++) {
            ReportDataSource ds = affected[i].getDataSource();
            // Views whose dimension names do not include the drilled dimension are left out, since
            // the drill does not change them.
            if (affected[i].getDimensionNames().contains(pcmName)) {
                event.addInstanceCall(true, ds, "getOLAPState", new Class[] {}, new Object[] {});
                event.addNamedCall(false, true, "objectFromXML", new Class[] { String.class },
                                       new Object[] { ds.getOLAPState().objectToXMLString() });
                event.addInstanceCall(false, ds, "loadData", new Class[] { IHYATransmitListener.class },
                                          new Object[] { getDataListener() });
            }
        }

        return event;
    }
    /**
     * Mirrors buildDrillEvent, but serializes the state after the change. It sets that chain as
     * the current state of the backward event and only then adds the pair to history.
     */
    public void appendDrillEvent(BaseInvocationChain event, String pcmName, String label) {
        BaseInvocationChain fwd = new BaseInvocationChain(label);
        // restore the datasource view
        fwd.addInstanceCall(true, getDataSource(), "getOLAPState", new Class[] {}, new Object[] {});
        fwd.addNamedCall(false, true, "objectFromXML", new Class[] { String.class },
                             new Object[] { getDataSource().getOLAPState().objectToXMLString() });
        fwd.addInstanceCall(false, getDataSource(), "loadData", new Class[] { IHYATransmitListener.class },
                                new Object[] { getDataListener() });

        // restore all affected views (views that have the pcm selection axis showing)
        ViewRelation[] affected = getViewManager() != null ? getViewManager().getRelatedViews(getDataSource()) : new ViewRelation[0];

        for (int i = 0; i < affected.length; i++) {
            ReportDataSource ds = affected[i].getDataSource();
            if (affected[i].getDimensionNames().contains(pcmName)) {
                fwd.addInstanceCall(true, ds, "getOLAPState", new Class[] {}, new Object[] {});
                fwd.addNamedCall(false, true, "objectFromXML", new Class[] { String.class },
                                     new Object[] { ds.getOLAPState().objectToXMLString() });
                fwd.addInstanceCall(false, ds, "loadData", new Class[] { IHYATransmitListener.class },
                                        new Object[] { getDataListener() });
            }
        }

        event.setCurrentState(fwd);

        if (getViewManager() != null)
            getViewManager().getHistory().addEvent(event);
    }

    /**
     * Returns null when there is no pinboard.
     */
    public String getPinboardXml() {
        String xmlPB = null;
        if (pinboard != null)
            xmlPB = pinboard.objectToXMLString();
        return xmlPB;
    }

    /**
     * A null xml is ignored, but a non-null xml needs a pinboard to already be set.
     */
    public void setPinboardXml(String xml) {
        if (xml != null) {
            pinboard.objectFromXML(xml);
        }
    }

    /**
     * Returns null when there is no pinboard. The chain stores the pinboard's present XML and a
     * data reload, and it is not added to history.
     */
    public BaseInvocationChain buildPinboardEvent() {
        BaseInvocationChain event = null;

        if (pinboard != null) {
            event = new BaseInvocationChain(AppContext.resources.getString("Pinboard"));
            event.addInstanceCall(false, pinboard, "objectFromXML", new Class[] { String.class },
                                      new Object[] { pinboard.objectToXMLString() });
            event.addInstanceCall(false, getDataSource(), "loadData", new Class[] { IHYATransmitListener.class },
                                      new Object[] { getDataListener() });
        }
        return event;
    }

    /**
     * Forward counterpart of buildPinboardEvent. bkwd and pinboard must both be non-null. The pair
     * is added to history only when a view manager exists.
     */
    public void appendPinboardEvent(BaseInvocationChain bkwd) {
        Pinboard ps = null;
        BaseInvocationChain event = new BaseInvocationChain(AppContext.resources.getString("Pinboard"));

        event.addInstanceCall(false, pinboard, "objectFromXML", new Class[] { String.class },
                                  new Object[] { pinboard.objectToXMLString() });
        event.addInstanceCall(false, getDataSource(), "loadData", new Class[] { IHYATransmitListener.class },
                                  new Object[] { getDataListener() });

        bkwd.setCurrentState(event);

        if (getViewManager() != null)
            getViewManager().getHistory().addEvent(bkwd);
    }
        

    public boolean drillToTop(IHYATransmitListener listener, DimensionSelection pcm) {
        boolean topReached = true;
        // Find the top of the pinboard
        Pinboard pb = null;
        Pinboard pbtop = null;

        // The walk follows only the first pin of each pinboard. For example, if the current first
        // pin goes up to P2, P2's goes up to P1, and P1 has no drill-up, then pbtop ends as P1.
        PinData data = (PinData) pinboard.getPins().getFirst();
        if (data!=null)
        pb = data.getDrillUpPinboard();
        
        while (pb != null) {
            pbtop = pb;
            data = (PinData) pb.getPins().getFirst();
            if (data!=null)
            pb = data.getDrillUpPinboard();
            else
            pb = null;
        }

        // pbtop stays null when the current pinboard has no drill-up, and in that case the
        // pinboard is left unchanged.
        if (pbtop != null) {
            final String ldrill = AppContext.resources.getString("Drilltotop");
            // 1. Set the new pinboard
            BaseInvocationChain wd = buildSetPinboardEvent(ldrill);

            setPinboard(pbtop);
            refresh();

            appendSetPinboardEvent(wd, ldrill);
        }

        //Turn on BulkOperation Boolean
        if (getViewManager() != null)
            getViewManager().getHistory().setBulkOperation(true);

        // 2. Do a drill to top of all views
        topReached = super.drillToTop(listener, pcm);

        //Turn off BulkOperation Boolean
        if (getViewManager() != null)
            getViewManager().getHistory().setBulkOperation(false);
        
        // The result comes from the superclass drill-to-top alone, and the pinboard walk does not
        // affect it.
        return topReached;
    }
        
      
        /**
         * Returns null when no pinboard is set or no pin matches.
         */
        private PinData findMatchingPinboard(Member filterMember) {
            PinData retSDKpinboard = null;
            if (getPinboard() != null) {
                for (Iterator pinItr = getPinboard().getPins().iterator(); pinItr.hasNext();) {
                    PinData pin = (PinData) pinItr.next();
                    if (MemberUtil.matches(filterMember, pin.getFilterMember()))
                        return pin;
                }
            }
            return retSDKpinboard;
        }
        
        public BaseInvocationChain buildSetPinboardEvent(String label) {
        	BaseInvocationChain event = new BaseInvocationChain(label);
        	// Stores a reference to the pinboard that is current before the caller replaces it.
        	// The event enters history right away, and appendSetPinboardEvent later fills in its
        	// forward state.
        	event.addInstanceCall(false,this,"setPinboard",new Class[] {Pinboard.class},new Object[] {getPinboard()});
        	event.addInstanceCall(false,this,"refresh",new Class[] {},new Object[] {});
        	if (getViewManager()!=null)
        		getViewManager().getHistory().addEvent(event);
        	return event;
        }
        public void appendSetPinboardEvent(BaseInvocationChain event,String label) {
        	BaseInvocationChain wd = new BaseInvocationChain(label);
        	// Called after setPinboard, so it references the new pinboard. The backward event is
        	// already in history, so this chain is only attached to it.
        	wd.addInstanceCall(false,this,"setPinboard",new Class[] {Pinboard.class},new Object[] {getPinboard()});
        	wd.addInstanceCall(false,this,"refresh",new Class[] {},new Object[] {});
        	event.setCurrentState(wd);
        }

       public void handleEvent(GuiEvent event) {  
        {
            if (event.getSource() instanceof ReportDataSource) {
                ReportDataSource source = (ReportDataSource) event.getSource();

                // The filter is reapplied on fresh data that is not an update-only change, or when
                // DTOs changed. It uses the stored traffic light and needs a non-null pinboard.
                if ((!source.isChangeUpdateOnly() && source.isNewData()) || (source.isChangedDTO())) {
                    applyTrafficLightFilter(getPinboard().getCurrentMember(), getTrafficLight());
                }
            }
        }
        
        // Every event, whether from a data source or not, still reaches the superclass handler.
        super.handleEvent(event);
    }
}
