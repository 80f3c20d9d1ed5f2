package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.analyzer_base.RequestListener;
import com.brinera.analyzer.gui.HYADelphiLayoutManager;
import com.brinera.analyzer.gui.peers.HYApGUIReport;
import com.brinera.analyzer.gui.peers.HYApMultiLineLabel;
import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.printing.PrintParams;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceManager;
import com.brinera.analyzer.usersession_base.ReportProperties;
import com.brinera.analyzer.usersession_base.client.ClientSession;
import com.brinera.analyzer.usersession_base.client.ClientSession2;
import com.brinera.analyzer.usersession_base.client.DataSource2;
import com.brinera.analyzer.usersession_base.client.ReportCallback;
import com.brinera.analyzer.utils.exception.HyperionException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.ReportVisitor;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Model peer of an HYApGUIReport.  Besides its view displays it holds the
 * controls of the report and the ClientSession2 the report is based on.
 */

public class HYAmGUIReport extends HYAmImagePanel implements IHYAGUIReport
{
	
    /**
     * Message catalog for load-error texts; filled by the instance initializer below, so every
     * constructor sees it.
     */
    private ResourceCatalog messages = null;

    {
       messages = ResourceManager.getCatalog(ResourceManager.MESSAGES);
    }

    /**
     * The client session this report is based on.
     */
    protected ClientSession2 csReport;

    /**
     * The current view display of this report.
     */
    protected HYAmViewDisplay currentView;
    
    /**
     * A reference to the PrintParams that will be used when a report's 
     * current view needs to be printed
     */
	private PrintParams printManager;
	
	/**
	 *	reflects whether or not we have attempted already to migrate
	 *	the report
	 */
	public boolean migrated;
    

    /**
     * Constructor; starts without a peer.
     */
    public HYAmGUIReport()
    {
        super();
        migrated = false;
		
        peer = null;
    }

    
    /**
     * Constructor with peer specified.
     * @param p The peer to attach to this model peer.
     */
    public HYAmGUIReport(IHYAGUIPeer p)
    {
        this();
        setPeer(p);
    }


    /**
     * Constructor with ClientSession specified.
     * @param cs The CS to attach to this model peer.
     */
    public HYAmGUIReport(ClientSession2 cs)
    {
        // Without a view this report keeps a BorderLayout; each add...View method below switches
        // it to HYADelphiLayoutManager.
        this();

        this.csReport = cs;
        setLayoutName(getBorderLayoutClass().getName());
    }

    
    /**
     * Lazily looked-up classes used by collectInstances to find components of each kind; each
     * getter looks its class up on first use and caches it.
     */
    static Class borderLayoutClass, viewDisplayClass, sqlViewDisplayClass, 
    	multiLineLabelClass, multiLevelComboClass, sqlViewDisplayInterfaceClass, 
    	aliasControllerClass, fdServiceDispatcherClass, fdSubscriptionControllerClass, 
    	sqlSubscriptionControllerClass;

    private static Class getBorderLayoutClass() {
    	if (borderLayoutClass == null)
    		borderLayoutClass = classForName("java.awt.BorderLayout");
    	return borderLayoutClass;
    }

    private static Class getViewDisplayClass() {
    	if (viewDisplayClass == null)
    		viewDisplayClass = classForName("com.brinera.analyzer.gui.managers.HYAmViewDisplay");
    	return viewDisplayClass;
    }

    private static Class getSQLViewDisplayClass() {
    	if (sqlViewDisplayClass == null)
    		sqlViewDisplayClass = classForName("com.brinera.analyzer.gui.managers.HYAmSQLViewDisplay");
    	return sqlViewDisplayClass;
    }

    private static Class getMultiLineLabelClass() {
    	if (multiLineLabelClass == null)
    		multiLineLabelClass = classForName("com.brinera.analyzer.gui.managers.IHYAMultiLineLabel");
    	return multiLineLabelClass;
    }

    private static Class getMultiLevelComboClass() {
    	if (multiLevelComboClass == null)
    		multiLevelComboClass = classForName("com.brinera.analyzer.gui.managers.IHYAMultiLevelComboBoxSubscription");
    	return multiLevelComboClass;
    }

	private static Class getSQLViewDisplayInterfaceClass() {
		if (sqlViewDisplayInterfaceClass == null)
			sqlViewDisplayInterfaceClass = classForName("com.brinera.analyzer.gui.managers.IHYASQLViewDisplay");
		return sqlViewDisplayInterfaceClass;
	}

	private static Class getAliasControllerClass() {
		if (aliasControllerClass == null)
			aliasControllerClass = classForName("com.brinera.analyzer.gui.managers.IHYAAliasController");
		return aliasControllerClass;
	}

	private static Class getFDServiceDispatcherClass() {
		if (fdServiceDispatcherClass == null)
			fdServiceDispatcherClass = classForName("com.brinera.analyzer.gui.managers.IHYAFDServiceDispatcher");
		return fdServiceDispatcherClass;
	}
	
	private static Class getFDSubscriptionControllerClass() {
		if (fdSubscriptionControllerClass == null)
			fdSubscriptionControllerClass = classForName("com.brinera.analyzer.gui.managers.IHYAFDSubscriptionController");
		return fdSubscriptionControllerClass;
	}

	private static Class getSQLSubscriptionControllerClass() {
		if (sqlSubscriptionControllerClass == null)
			sqlSubscriptionControllerClass = classForName("com.brinera.analyzer.gui.managers.IHYASQLSubscriptionController");
		return sqlSubscriptionControllerClass;
	}

	/**
     * Walks the component tree below root and adds every component that is an
     * instance of compClass to list, unless it is already there.
     * @param root The component to search below.
     * @param compClass The class to look for.
     * @param list The list that receives the components found.
     */
    public static void collectInstances(HYAmContainer root, Class compClass, List list)
    {
        for(int i = 0; i < root.getChildCount(); i++)
        {
            HYAmComponent child = root.getChild(i);
            if(compClass.isInstance(child) && !list.contains(child))
                list.add(child);
            if(child instanceof HYAmContainer)
                collectInstances((HYAmContainer)child, compClass, list);
        }
    }
    /**
     * Constructor with ClientSession specified and views configured.
     * @param type	1 for a primary view, 2 for a secondary view, 3 and 4 for
     *				a split view with orientation 0 or 1; any other value adds no view.
     * @param cs	the client session of this report.
     */
    public HYAmGUIReport(int type, ClientSession2 cs)
    {
        // With a null session no view is added and the layout stays BorderLayout. The view methods
        // use the session's first data source, so the session must have one for types 1 to 4.
        this(cs);
        if(cs != null)
        {
        	ClientSession cs2 = cs.getClientSession();
	        DataSource2 ds;
	        if(cs.getDataSources().length > 0)
	            ds = cs.getDataSources()[0];
	        else
	            ds = null;
	        switch(type)
	        {
		        case 1 : 
		        	addPrimaryView(cs2, cs, cs.getDataSourceAt(0));
	        		break;
		        	
		        case 2 : 
		        	addSecondaryView(cs2, cs, cs.getDataSourceAt(0));
	        		break;
		        	
		        case 3 : 
		        	addSplitView(0, cs2, cs, cs.getDataSourceAt(0));
	        		break;
		        	
		        case 4 : 
		        	addSplitView(1, cs2, cs, cs.getDataSourceAt(0));
	        		break;
	        		
	        	default :
	        }
        }
    }
    
    public List getViewDisplays()
    {
        LinkedList list = new LinkedList();
        
        collectInstances(this, getViewDisplayClass(), list);
        return list;
    }
    
    /**
     * Name match ignores case; returns the first match in tree order, or null when no view display
     * has that name.
     */
    public HYAmViewDisplay getViewDisplay(String displayName)
    {
        List list = getViewDisplays();
        
        for(int i=0; i < list.size(); i++){
        	if(((HYAmViewDisplay)list.get(i)).getName() != null && ((HYAmViewDisplay)list.get(i)).getName().equalsIgnoreCase(displayName)){
        		return ((HYAmViewDisplay)list.get(i));
        	}
        }
        return null;
    }
    
    public List getSQLViewDisplays()
    {
        LinkedList list = new LinkedList();
        
        collectInstances(this, getSQLViewDisplayClass(), list);
        return list;
    }
    
    public HYAmSQLViewDisplay getSQLViewDisplay(String displayName)
    {
        List list = getSQLViewDisplays();
        
        for(int i=0; i < list.size(); i++){
        	if(((HYAmSQLViewDisplay)list.get(i)).getName() != null && ((HYAmSQLViewDisplay)list.get(i)).getName().equalsIgnoreCase(displayName)){
        		return ((HYAmSQLViewDisplay)list.get(i));
        	}
        }
        return null;
    }    
    
    /**
     * Only view displays whose screen is an HYAmChartScreen are paused or resumed; others, and
     * those without a screen, are left alone.
     */
    public void setChartsPaused(boolean pause)  {
    	Iterator listIt = getViewDisplays().iterator();
    	while(listIt.hasNext())
    	{
    		HYAmViewDisplay vd = (HYAmViewDisplay)listIt.next();
	    	if(vd.getScreen() != null)
	    	{
	    		if(vd.getScreen() instanceof HYAmChartScreen)  {
		    		if(pause)
		    			((HYAmChartScreen)vd.getScreen()).pause();
		    		else
		    			((HYAmChartScreen)vd.getScreen()).resume();
	    		}
	    	}
    	}
    }

    
    /**
     * Lays this report out with one secondary view display for the instance
     * of the given data source, and adds that view to this report.
     */
    public void addSecondaryView(ClientSession cs2, ClientSession2 cs, DataSource2 ds)
    {
        // Display type 2 with one display row; the 800x600 bounds are only the starting size,
        // since the view fills the report through the FILL constraint.
        setLayoutName("com.brinera.analyzer.gui.HYADelphiLayoutManager");

        HYAmViewDisplay view = new HYAmViewDisplay();
        view.setInstanceName(ds.getInstanceName());
        view.setDisplayType(2);
        view.setDisplayRowCount(1);
        view.setConstraints(HYADelphiLayoutManager.FILL);
        view.setBounds(0, 0, 800, 600);
        this.addChild(view);
    }

    
     /**
     * Lays this report out with one primary view display for the instance
     * of the given data source, and adds that view to this report.
     */
    public void addPrimaryView(ClientSession cs2, ClientSession2 cs, DataSource2 ds)
    {
        setLayoutName("com.brinera.analyzer.gui.HYADelphiLayoutManager");

        HYAmViewDisplay view = new HYAmViewDisplay();
        view.setInstanceName(ds.getInstanceName());
        view.setDisplayType(1);
        view.setConstraints(HYADelphiLayoutManager.FILL);
        view.setBounds(0, 0, 800, 600);
        this.addChild(view);
    }

    /**
     * With a peer the peer's current view wins and overwrites the cached field; without one the
     * last value set here or by a property change is returned.
     */
    public HYAmViewDisplay getCurrentView()
    {
        if(peer != null)
            currentView = (HYAmViewDisplay)((HYApGUIReport)peer).getCurrentView().getGUIManager();
        
        return this.currentView;
    }

    /**
     * sets the reference to the PrintParams that will be used when a 
     * report's current view needs to be printed.
     */
    public void setPrintManager(PrintParams pPM){
    	printManager = pPM;
    }
    
    /**
     * gets the reference to the PrintParams that will be used when a 
     * report's current view needs to be printed.
     */
    public PrintParams getPrintManager(){
    	return(printManager);
    }
        
    /**
     * Lays this report out with a HYAmJSplitPane of the given orientation
     * holding a primary and a secondary view display, each in its own
     * panel, and adds the split pane to this report.
     */
    public void addSplitView(int type, ClientSession cs2, ClientSession2 cs, DataSource2 ds)
    {
        // type is handed straight to the split pane as its orientation (0 or 1 from the int
        // constructor).
        setLayoutName("com.brinera.analyzer.gui.HYADelphiLayoutManager");

        HYAmImagePanel bottomContainer = new HYAmImagePanel();
        HYAmImagePanel topContainer = new HYAmImagePanel();

        // Both halves get no minimum size and the same preferred size, so neither side is favoured
        // when the pane is first laid out.
        bottomContainer.setMinimumSize(new Dimension(0,0));
        bottomContainer.setPreferredSize(new Dimension(100,100));
        bottomContainer.setLayoutName("com.brinera.analyzer.gui.HYADelphiLayoutManager");

        topContainer.setMinimumSize(new Dimension(0,0));
        topContainer.setPreferredSize(new Dimension(100,100));
        topContainer.setLayoutName("com.brinera.analyzer.gui.HYADelphiLayoutManager");
        
        HYAmViewDisplay bottomView = new HYAmViewDisplay();
        bottomView.setInstanceName(ds.getInstanceName());
        bottomView.setDisplayType(2);
        // Row count 0 here, unlike addSecondaryView, which uses 1.
        bottomView.setDisplayRowCount(0);
        bottomView.setConstraints(HYADelphiLayoutManager.FILL);

        HYAmViewDisplay topView = new HYAmViewDisplay();
        topView.setInstanceName(ds.getInstanceName());
        topView.setDisplayType(1);
        topView.setDisplayRowCount(0);
        topView.setConstraints(HYADelphiLayoutManager.FILL);

        bottomContainer.addChild(bottomView);
        topContainer.addChild(topView);

        HYAmJSplitPane split = new HYAmJSplitPane();
        split.setOrientation(type);
        split.setTopComponent2(topContainer);
        split.setBottomComponent2(bottomContainer);
        split.setConstraints(HYADelphiLayoutManager.FILL);

        this.addChild(split);
    }

    
    /**
     * The model field is set whether or not a peer exists; the peer is told only when both it and
     * the view's peer exist. Always returns true.
     */
    public boolean setCurrentView(HYAmViewDisplay view)
    {
        if(peer != null && view.getPeer() != null)
            ((HYApGUIReport)peer).setCurrentView((HYApViewDisplay)view.getPeer());
            
        this.currentView = view;
            
        return true;
    }
    
    /**
     * @return The ClientSession.
     */
    public ClientSession2 getCSReport()
    {
        return this.csReport;
    }
    
    
    /**
     * @param csr The ClientSession to set.
     */
    public void setCSReport2(ClientSession2 csr)
    {
        // With a peer the session is handed to the peer and the field is not set here;
        // propertyChange sets it on a "csReport" event.
        if(peer != null)
            ((HYApGUIReport)peer).setCSReport(csr);
        else
            this.csReport= csr;
    }
    
    
    /**
     * Loads data for all of this report's views.
     */
    public void loadAllData()
    {
        // A failing load on one view is reported through the callback and the loop goes on with
        // the next view; views without a data source are skipped.
        Iterator iter = this.getViewDisplays().iterator();
        HYAmViewDisplay vDisplay = null;
        while(iter.hasNext()){
        	vDisplay = (HYAmViewDisplay)iter.next();
        	try{
        		if(vDisplay.getDataSource() != null){
        			vDisplay.getDataSource().loadData(null);
        		}
        	}catch(HyperionException he){
        		reportLoadError(messages.getString("LoadDataErrorMsg"),he);
        	}
        }
    }
        
    
    /**
     * This method walks the component tree for multi-line labels, binds
     * them to this report and then updates them.
     */
    public void initMultiLineLabels()
    {
        // The list can hold either peers or model peers; each is bound to this report through its
        // model peer before update runs.
        LinkedList list = new LinkedList();

        collectInstances(this, getMultiLineLabelClass(), list);
        for(int i = 0; i < list.size(); i++)
        {
        	if (list.get(i) instanceof HYApMultiLineLabel)  {
	            ((HYAmMultiLineLabel)((IHYAGUIPeer)list.get(i)).getGUIManager()).setGUIReport(this);
        	}
        	if (list.get(i) instanceof HYAmMultiLineLabel)  {
	            ((HYAmMultiLineLabel)list.get(i)).setGUIReport(this);
        	}
        	
        	((IHYAMultiLineLabel)list.get(i)).update();
        }
    }
    
    
    public void initMultiLevelComboBoxes()
    {
        LinkedList list = new LinkedList();

        collectInstances(this, getMultiLevelComboClass(), list);
        for(int i = 0; i < list.size(); i++)
        {
        	((IHYAMultiLevelComboBoxSubscription)list.get(i)).setCSReport(getCSReport());
        	((IHYAMultiLevelComboBoxSubscription)list.get(i)).initialize();
        }
    }
    
    /**
     * Needs a non-null CS report; initializeReport checks that before calling this.
     */
    public void initSQLViewDisplays(){
        LinkedList list = new LinkedList();
        
        collectInstances(this, getSQLViewDisplayInterfaceClass(), list);
        for(int i = 0; i < list.size(); i++)
        {
        	((IHYASQLViewDisplay)list.get(i)).setGUIReport(this);
        	((IHYASQLViewDisplay)list.get(i)).setClientSession(getCSReport().getClientSession());
        	((IHYASQLViewDisplay)list.get(i)).setCSReport(getCSReport());
        	((IHYASQLViewDisplay)list.get(i)).initialize();
        	((IHYASQLViewDisplay)list.get(i)).refresh();
        }
    }
    
    /**
     * Needs a non-null CS report, as initSQLViewDisplays does.
     */
    public void initAliasControllers(){
        LinkedList list = new LinkedList();
        
        collectInstances(this, getAliasControllerClass(), list);
        for(int i = 0; i < list.size(); i++)
        {
        	((IHYAAliasController)list.get(i)).setClientSession(getCSReport().getClientSession());
        	((IHYAAliasController)list.get(i)).setCSReport(getCSReport());
        	((IHYAAliasController)list.get(i)).initialize();
        }
    }    
   
    /**
     * Returns the report properties of the CS report, or null when none is set.
     */
    public ReportProperties getDataSource(){
       ClientSession2 cs2 = getCSReport();
       if(cs2 != null){
          return cs2.getReportProperties();
       }
       else{
          return null;
       }
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
        
        // The new value is a view-display peer; the model peer behind it is cached, and null
        // clears the current view.
        if(evt.getPropertyName().equalsIgnoreCase("currentView"))
        {
            Object value = evt.getNewValue();
            currentView = (value ==null) ? null : (HYAmViewDisplay)((HYApViewDisplay)value).getGUIManager();
        }
        else
       if(evt.getPropertyName().equalsIgnoreCase("csReport")){
            this.csReport = (ClientSession2)evt.getNewValue();
       }
       else
          super.propertyChange(evt);
    }

	/**
	 * Opens the report: migrates it once, initializes every view display
	 * and gives names to the unnamed view displays.
	 */
	public void openReport (RequestListener _listener) {
   		// Migration runs at most once per instance; if migrate throws, migrated stays false and
   		// the next call tries again.
   		if (getCSReport() == null)
   			return;
   		
   		if (!migrated)  {
   			getCSReport().migrate(_listener);
   			migrated = true;
   		}
   		
        Iterator iter = this.getViewDisplays().iterator();
        while(iter.hasNext())  {
            initDisplay((HYAmViewDisplay)iter.next());
        }
        // Naming comes after the views are initialized, so names are given to every display found
        // in the tree.
        nameViewDisplays();
        nameSQLViewDisplays();
	}

	
	/**
	 * Initializes the report: loads the subscriptions, initializes the
	 * subscription controllers, combo boxes and services, attaches the view
	 * displays, initializes alias controllers, SQL view displays and
	 * multi-line labels, and gives names to the unnamed view displays.
 	*/
    public void initializeReport (RequestListener _listener) {
   		// Order matters: subscription controllers are bound and loaded first, then combo boxes,
   		// services and displays, and unnamed displays are named last.
   		if (getCSReport() == null)
   			return;
   		
        loadSubscriptions(false, true, false);
        initSQLSubscriptions();
        initMultiLevelComboBoxes();
        initFDServices();
        Iterator iter = this.getViewDisplays().iterator();
        while(iter.hasNext()){
            attachDisplay((HYAmViewDisplay)iter.next());
        }
        initAliasControllers();
        initSQLViewDisplays();
        initMultiLineLabels();
        nameViewDisplays();
        nameSQLViewDisplays();
        
	}
		
	/**
	 * Does nothing without a peer, or when the view has none.
	 */
	public void attachDisplay(HYAmViewDisplay v) {
        if(peer != null && v.getPeer() != null)
            ((HYApGUIReport)peer).attachDisplay((HYApViewDisplay)v.getPeer());
        else
        	return;
	}

	/**
	 * With both peers the peer does the work. Otherwise the model view is initialized from the CS
	 * report's data source of its instance and shown; the first view initialized this way becomes
	 * the current view.
	 */
	public void initDisplay(HYAmViewDisplay v) {
		if(peer != null && v.getPeer() != null)
			((HYApGUIReport)peer).initDisplay((HYApViewDisplay)v.getPeer());
        else if(v != null)
        {
        	v.init(getCSReport().getDataSource(v.getInstanceName()));
        	v.showView(v.getDisplayType(),0);
        	
			if(getCurrentView() == null)
                this.setCurrentView(v);
        }
	}
    
    
    public void initFDServices(){
        LinkedList list = new LinkedList();
        
        collectInstances(this, getFDServiceDispatcherClass(), list);
        for(int i = 0; i < list.size(); i++)
        {
            ((IHYAFDServiceDispatcher)list.get(i)).setCSReport(getCSReport());
			((IHYAFDServiceDispatcher)list.get(i)).loadService();        	
        }       
    }
    
    /**  Hands the member selections of every subscription controller to its
    	*  data source, binds the controller to this report and loads its subscription.
    	*/
    public void loadSubscriptions(boolean restoreCurrentMember, boolean initDisplayStrategy, boolean jumpToSelectedMembers)
    {
        LinkedList list = new LinkedList();

        collectInstances(this, getFDSubscriptionControllerClass(), list);
        for(int i = 0; i < list.size(); i++)
        {
        	IHYAFDSubscriptionController fdSubscriptionController = (IHYAFDSubscriptionController)list.get(i);
        	try{
				getCSReport().getDataSource(fdSubscriptionController.getDataSourceName()).migrateMemberSelections(null,fdSubscriptionController.getMemberSelections());
        	}catch(Exception e){//Report has subscription controllers but no data sources
        		HYAUtil.logMessage("Cannot migrate report with subscriptions without datasources.  "+e.getMessage());
        	}
            ((IHYAFDSubscriptionController)list.get(i)).setGUIReport(this);
            ((IHYAFDSubscriptionController)list.get(i)).setCSReport(getCSReport());
            
			((IHYAFDSubscriptionController)list.get(i)).loadSubscription(restoreCurrentMember,initDisplayStrategy,jumpToSelectedMembers);          
        }		
	}
    
    /** Initializes the SQL subscription controllers.
     */
    public void initSQLSubscriptions()
    {
        LinkedList list = new LinkedList();

        collectInstances(this, getSQLSubscriptionControllerClass(), list);
        for(int i = 0; i < list.size(); i++)
        {
        	IHYASQLSubscriptionController sqlSubscriptionController = (IHYASQLSubscriptionController)list.get(i);
        	((IHYASQLSubscriptionController)list.get(i)).setGUIReport(this);
            ((IHYASQLSubscriptionController)list.get(i)).setCSReport(getCSReport());
            ((IHYASQLSubscriptionController)list.get(i)).initialize();      
        }		
	}

    
    
	/**
	 * names all the unnamed ViewDisplays in this HYAmGUIReport, and returns the
	 * list of names that were used.
	 * @return all the names used for the ViewDisplays contained in this
	 * HYAmGUIReport.
	 */
	public String[] nameViewDisplays() {
		// Unnamed (null or empty) displays get "DataObject.N" with N above the largest number
		// after the last dot of any existing name. E.g. names "DataObject.3", "Chart", null, ""
		// give the last two "DataObject.4" and "DataObject.5". Returns every name, old and new, in
		// tree order.
		List viewList = this.getViewDisplays();
		String[] names = new String[viewList.size()];
        for(int i=0; i < viewList.size(); i++){
        	names[i] = ((HYAmViewDisplay)viewList.get(i)).getName();
        }
        
        int useCnt = 0;
        for(int i=0; i < viewList.size(); i++){
        	if(names[i] != null && !names[i].equalsIgnoreCase("")){
        		int index = names[i].lastIndexOf(".");
				if(index != -1){
					index++;
					try{
						// A suffix that is not an int (e.g. "Chart.x" or one above
						// Integer.MAX_VALUE) is logged and ignored.
						if(useCnt < Integer.parseInt(names[i].substring(index,names[i].length()))){
							useCnt = Integer.parseInt(names[i].substring(index,names[i].length()));	
						}
					}catch(Exception nfe){
						HYAUtil.logException(nfe);
					}
				}	        		
        	}
        }
        useCnt++;
        for(int i=0; i < viewList.size(); i++){
        	if(names[i] == null || names[i].equalsIgnoreCase("")){
        		names[i] = new String("DataObject."+useCnt);
				useCnt++;
        		((HYAmViewDisplay)viewList.get(i)).setName(names[i]);
        	}
        }
		
		return names;
	}
	
	/**
	 * names all the unnamed SQLViewDisplays in this HYAmGUIReport, and returns the
	 * list of names that were used.
	 * @return all the names used for the SQLViewDisplays contained in this
	 * HYAmGUIReport.
	 */
	public String[] nameSQLViewDisplays() {
		// Same scheme as nameViewDisplays, but numbers are counted only among SQL view displays.
		List viewList = this.getSQLViewDisplays();
		String[] names = new String[viewList.size()];
        for(int i=0; i < viewList.size(); i++){
        	names[i] = ((HYAmSQLViewDisplay)viewList.get(i)).getName();
        }
        
        int useCnt = 0;
        for(int i=0; i < viewList.size(); i++){
        	if(names[i] != null && !names[i].equalsIgnoreCase("")){
        		int index = names[i].lastIndexOf(".");
				if(index != -1){
					index++;
					try{
						if(useCnt < Integer.parseInt(names[i].substring(index,names[i].length()))){
							useCnt = Integer.parseInt(names[i].substring(index,names[i].length()));	
						}
					}catch(Exception nfe){
						HYAUtil.logException(nfe);
					}
				}	        		
        	}
        }
        useCnt++;
        for(int i=0; i < viewList.size(); i++){
        	if(names[i] == null || names[i].equalsIgnoreCase("")){
        		names[i] = new String("DataObject."+useCnt);
				useCnt++;
        		((HYAmSQLViewDisplay)viewList.get(i)).setName(names[i]);
        	}
        }
		
		return names;
	}

    public String render(ReportVisitor v)
    {
        return(v.visit(this));
    }
    

    /**
     * Reports a data load error to the report callback, if there is one.
     */
    private void reportLoadError(String message, HyperionException he){
       if(getReportCallback() != null){
          getReportCallback().receiveLoadDataError(message,he);
       }
    } 
       
    /**
     * Queries the Report for its ErrorCallback.
     */
    private ReportCallback getReportCallback(){
       if(getCSReport() != null && getCSReport().getClientSession() != null){   
          return(getCSReport().getClientSession().getCallback());
       }
       return(null);
    }
    
    /**
     * Turns a missing class into an unchecked NoClassDefFoundError, so callers need no
     * checked-exception handling.
     */
    static Class classForName(String name) {
    	try  {
    		return Class.forName(name);
    	}
    	catch (ClassNotFoundException cnfx)  {
    		throw new NoClassDefFoundError(cnfx.getMessage());
    	}
    }
}
