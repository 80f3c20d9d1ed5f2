/*
 * Declares operations that each throw OlapException: listing entries and names, fetching
 * FileContent, removing, renaming, uploading from an InputStream with two strings, storing,
 * loading a DrillThrough, and two grant calls. Every method except the grant pair takes an
 * OlapState and an OlapSession first. The grant methods take only the session. Through OlapMarker
 * the interface also inherits the PivotGrid fetch.
 */
package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.DrillThrough;
import com.brinera.analyzer.olap.common.FileContent;
import com.brinera.analyzer.olap.common.OlapState;
import com.brinera.analyzer.utils.exception.olap.OlapException;

import java.io.InputStream;
import java.util.List;

public abstract interface OlapDataService extends OlapMarker {
  public abstract List listEntries(OlapState paramOlapState, OlapSession paramOlapSession)
      throws OlapException;

  /**
   * The added string parameter makes this a separate overload of the inherited two-argument fetch,
   * returning FileContent instead of PivotGrid.
   */
  public abstract FileContent fetch(OlapState paramOlapState, OlapSession paramOlapSession, String paramString)
      throws OlapException;

  public abstract void remove(OlapState paramOlapState, OlapSession paramOlapSession, String paramString)
      throws OlapException;

  public abstract void rename(OlapState paramOlapState, OlapSession paramOlapSession, String paramString1, String paramString2)
      throws OlapException;

  public abstract String upload(OlapState paramOlapState, OlapSession paramOlapSession, InputStream paramInputStream, String paramString1, String paramString2)
      throws OlapException;

  public abstract void store(OlapState paramOlapState, OlapSession paramOlapSession, String paramString)
      throws OlapException;

  public abstract DrillThrough load(OlapState paramOlapState, OlapSession paramOlapSession, String paramString)
      throws OlapException;

  public abstract List listNames(OlapState paramOlapState, OlapSession paramOlapSession)
      throws OlapException;

  public abstract void grant(OlapSession paramOlapSession, String paramString)
      throws OlapException;

  public abstract void grantTo(OlapSession paramOlapSession, String paramString1, String paramString2)
      throws OlapException;
}
