/*
 * Declares the remote report repository operations: session validity, report and report-group
 * loading, saving, updating, moving and deleting, report access, database records and system
 * properties. Every method declares java.rmi.RemoteException, so callers must handle a remote
 * failure on each call. Collections come back as raw LinkedLists with no element type stated, so
 * callers cast each element. Parameters other than beans are positional strings, and their meaning
 * is fixed only by the implementing class.
 */
package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.repository.common.HYAReposReportID;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.utils.general.ApplicationContext;

import java.rmi.RemoteException;
import java.util.LinkedList;

public interface IHYAReposOracle
{
  /**
   * This is the only call taking an ApplicationContext; every other method takes strings,
   * sometimes plus a bean.
   */
  public Boolean isSessionValid(ApplicationContext context)
    throws RemoteException;

  public Boolean checkReportAccess(String first, String second)
    throws RemoteException;

  public HYAReposReportID findReportId(String first, String second)
    throws RemoteException;

  public LinkedList listReports(String first, String second, String third)
    throws RemoteException;

  public HYAReposReport loadReport(String first, String second)
    throws RemoteException;

  /**
   * Saving returns a String while the matching update returns a Boolean, and the same split holds
   * for report groups, databases and system properties.
   */
  public String saveReport(String first, String second, String third, HYAReposReport report)
    throws RemoteException;

  public Boolean updateReport(String key, HYAReposReport report)
    throws RemoteException;

  /**
   * deleteReport takes two strings and dropReport takes one, so the two are not interchangeable at
   * a call site.
   */
  public Boolean deleteReport(String first, String second)
    throws RemoteException;

  public Boolean dropReport(String key)
    throws RemoteException;

  public LinkedList listReportIds(String key)
    throws RemoteException;

  public LinkedList listReportGroups(String first, String second)
    throws RemoteException;

  public LinkedList listDatabasesByUser(String first, String second)
    throws RemoteException;

  public LinkedList listSysProps(String first, String second)
    throws RemoteException;

  public HYAReposReportGrp loadReportGroup(String first, String second)
    throws RemoteException;

  public String saveReportGroup(String first, String second, HYAReposReportGrp reportGrp)
    throws RemoteException;

  public Boolean updateReportGroup(String key, HYAReposReportGrp reportGrp)
    throws RemoteException;

  public Boolean moveReport(String first, String second, String third)
    throws RemoteException;

  public Boolean grantReportAccess(String first, String second, String third)
    throws RemoteException;

  public LinkedList listReportGroupsOf(String first, String second)
    throws RemoteException;

  public LinkedList listReportsInGroup(String first, String second)
    throws RemoteException;

  public LinkedList listGroupMembers(String first, String second)
    throws RemoteException;

  public LinkedList listAllGroups(String key)
    throws RemoteException;

  /**
   * Database load and delete take three strings, one more than their report and system-property
   * counterparts.
   */
  public HYAReposDatabase loadDatabase(String first, String second, String third)
    throws RemoteException;

  public String saveDatabase(String first, String second, HYAReposDatabase database)
    throws RemoteException;

  public Boolean updateDatabase(String first, String second, HYAReposDatabase database)
    throws RemoteException;

  public Boolean deleteDatabase(String first, String second, String third)
    throws RemoteException;

  public HYAReposSysProps loadSysProp(String first, String second)
    throws RemoteException;

  /**
   * Saving a system property takes one string and the bean, while loading and deleting it take two
   * strings.
   */
  public String saveSysProp(String key, HYAReposSysProps sysProps)
    throws RemoteException;

  public Boolean updateSysProp(String key, HYAReposSysProps sysProps)
    throws RemoteException;

  public Boolean deleteSysProp(String first, String second)
    throws RemoteException;
}
