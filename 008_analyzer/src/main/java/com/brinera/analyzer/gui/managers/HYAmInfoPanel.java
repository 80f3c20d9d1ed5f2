package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.paging.PagingModel;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.usersession_base.client.DataSource2;

/**
 * Screen with no state of its own; all behaviour comes from HYAmBaseScreen.
 */
public class HYAmInfoPanel extends HYAmBaseScreen
{

   /**
	* Constructor; starts without a peer.
	*/
   public HYAmInfoPanel()
   {
	  super();

	  peer = null;
   }

   /**
	* Constructor with peer specified.
	* @param p The peer to attach to this model peer.
	*/
   public HYAmInfoPanel(IHYAGUIPeer p){
	  this();
	  setPeer (p);
   }




   /**
	* Constructor.
	* @param pagingModel The paging model.
	* @param dataSource The data source for the model peer.
	*/
   public HYAmInfoPanel(PagingModel pagingModel, DataSource2 dataSource)
   {
	  // Both arguments are passed unchanged to HYAmBaseScreen.
	  super(pagingModel, dataSource);

   }

}
