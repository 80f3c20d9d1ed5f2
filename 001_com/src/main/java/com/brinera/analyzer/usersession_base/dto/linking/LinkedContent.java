package com.brinera.analyzer.usersession_base.dto.linking;

import com.brinera.analyzer.usersession_base.dto.common.IHYADTOObject;
import com.brinera.analyzer.usersession_base.dto.linking.servers.ContentServer;

import java.util.LinkedList;

/**
 * This interface exposes the functionality of an user-dto object.
 * It permists u to link objects to the cells of a sprdsheet.
 */

public interface LinkedContent extends IHYADTOObject {

  /**
   * Return the list of content servers which are linked to this dto.
   */
   LinkedList getContentServers();

  /** Removes the link to a content server (addin).
   * @param server Linked server (babel addin) to remove.
   */
  boolean removeContentServer(ContentServer server);

  /**
   * Returns a series of TupleHeaders(meta headers) that represent the relashionship
   * which determine the dtoContent
   */
  LinkedList getApplyToTuples();

  /**
   * Returns true if the link is represents a link which appies
   * on a speciffic cell.
   */
  boolean isDataCell();

};
