(/**
     * Constructor
     */
    public HYASSXOLAP(IHYASSBaseXML hostObj, HYASSCache ssCache) {
        super(hostObj, ssCache);
    }
    
    /**
     * Connects using the user info and database ID from the request. Any Throwable from the host
     * is turned into the handleException value, or no host call is made and null is returned.
     * Nothing is caught here, so callers
     * cannot tell the two apart.
     */
    public Serializable isValidSubVarForDim(IHYAXMLNodeGen requestNode) {
        boolean result = false;
        
        String subVar = getParameterString(requestNode,"strMemName",null);
        String dimName = getParameterString(requestNode,"strDimName",null);
        if (subVar != null && dimName != null)
            result = ((HYASSOLAP)getHostObj()).isValidSubVarForDim(null,subVar,dimName);
        
        return new Boolean(result);
    }
    
    /**
     * Unlike isValidSubVarForDim, so either may
     * reach the host as null.
     */
    public Serializable findMember(IHYAXMLNodeGen requestNode) {
        String dimName = requestNode.getPropertyString("strDimName",null);
        String memName = requestNode.getPropertyString("strMemName",null);
        HYAOLAPMember olapMember = ((HYASSOLAP)getHostObj()).findMember(null,dimName,memName);
        return olapMember;
    }
                   
    /**
     * Each "Mbr" child becomes one member. Children that fail objectFromXML are skipped, so the
     * host may get fewer members than were sent, and any miss returns null or FALSE silently. Only the
     * host call is inside the try, OLAPCell, OLAPCell, LROContents)