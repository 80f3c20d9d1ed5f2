package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

//************************************************************************************************************************
public class SaveaspageAction implements IHYAAction {
	
	//========================================================================================================================
	public String perform(HYAHTMLServer htmlServer, HYARequestParams reqParams)  {
		
		// This only shows the save-as page; nothing is saved here.
		return "saveas.jsp";
	}
	//========================================================================================================================

}
//************************************************************************************************************************
