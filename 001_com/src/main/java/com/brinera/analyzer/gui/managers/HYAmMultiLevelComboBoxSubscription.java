/*
 * Holds the state of one multi-level subscription: cube and data-source names, a report, a root
 * member, and a members array that forms a path below the root, with levelCount limiting how far
 * that path is extended. selectMember makes one member the only selection of the cube's dimension
 * selection and reloads the data. It then rebuilds the members array as the path down to that
 * member, followed by first children. loadChildMembers resolves the children of the root or of one
 * path member. refresh only forwards to the peer.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.peers.HYApMultiLevelComboBoxSubscription;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.MemberUtil;
import com.brinera.analyzer.usersession_base.client.HYACSReport;

import java.util.ArrayList;
import java.util.List;

public class HYAmMultiLevelComboBoxSubscription extends HYAmImagePanel
    implements IHYAMultiLevelComboBoxSubscription
{
  protected String cubeName = null;
  protected String dataSourceName = null;
  protected HYACSReport csReport = null;
  protected Member rootMember = null;
  protected Member[] members = null;
  /**
   * Default of 3; selectMember uses it to limit how many first-child steps it takes below the
   * selected member.
   */
  protected int levelCount = 3;
  /**
   * Defaults to 1 and is only stored and returned in the code shown.
   */
  protected int currentLevel = 1;

  public HYAmMultiLevelComboBoxSubscription (IHYAGUIPeer _obj)
  {
    this();
    setPeer(_obj);
  }
  public HYAmMultiLevelComboBoxSubscription()
  {
    this.peer = null;
  }

  public void setCurrentLevel (int _currentLevel)
  {
    currentLevel = _currentLevel;
  }
  public int getCurrentLevel()
  {
    return currentLevel;
  }
  public void setLevelCount (int _levelCount)
  {
    levelCount = _levelCount;
  }

  public int getLevelCount()
  {
    return levelCount;
  }
  public void setCubeName(String _cubeName)
  {
    cubeName = _cubeName;
  }
  public String getCubeName()
  {
    return cubeName;
  }

  public void setDataSourceName(String _dsName)
  {
    dataSourceName = _dsName;
  }
  public String getDataSourceName()
  {
    return dataSourceName;
  }
  public void setCsReport(HYACSReport _csReport)
  {
    csReport = _csReport;
  }
  public HYACSReport getCsReport()
  {
    return csReport;
  }

  public void setRootMember(Member _rootMember)
  {
    rootMember = _rootMember;
  }
  public Member getRootMember()
  {
    return rootMember;
  }
  public Member[] getMembers()
  {
    return members;
  }
  public void setMembers(Member[] _data)
  {
    members = _data;
  }
  /**
   * members must be set first; a null array makes this throw NullPointerException.
   */
  public int getMemberCount()
  {
    return getMembers().length;
  }
  
  public void refresh()
  {
    if (getPeer()!=null)
    {
      ((HYApMultiLevelComboBoxSubscription)getPeer()).refresh();
    }
  }
  
  /**
   * Index 0 means the root, and index k means members[k-1]; for example, index 2 resolves the
   * children of members[1]. The chosen member's selection mode is changed to 1 in place. A member
   * at level 0 or below, or a resolve failure (stack trace printed), gives null.
   */
  public java.util.List loadChildMembers(int _index)
  {
    Member _member = getRootMember();
    if (_index == 0)
    {
      _member = getRootMember();
    }
    else
    {
      _member = getMembers()[_index - 1];
    }
    _member.setSelMode(1);
    if (_member.getLevel().intValue() > 0)
    {
      try
      {
        return getCsReport().getDataSource(getDataSourceName()).resolveMember2(null, _member, Boolean.FALSE);
      }
      catch (Exception _ex)
      {
        _ex.printStackTrace(System.err);
      }
    }
    return null;
  }

  public void selectMember (Member _member)
  {
    DimensionSelection _dimSel = getCsReport().getDataSource(getDataSourceName())
        .getDimensionSelection(
        getCubeName());
    // Clearing first leaves this member as the only selected member in the cube's dimension
    // selection, with selection mode 0.
    _dimSel.clearSelectedMembers();
    _member.setSelMode(0);
    _dimSel.putSelectedMember(_member);
    try
    {
      getCsReport().getDataSource(getDataSourceName()).loadData(null);
    }
    catch (Exception _ex)
    {
    }
    // The path is rebuilt from this clone, so the later changes to selection mode and attributes
    // go to the copy, not to _member.
    Member _newSelection = (Member) _member.clone();
    /* set members */
    /* is selection itself? */
    boolean _dataFlag = false;
    // Finds where the selection belongs. If it is the root, there is nothing to place; if it is a
    // child of the root, it replaces members[0], which must therefore exist.
    if (MemberUtil.isSameMember(getRootMember(),_newSelection))
    {
      _dataFlag = true;
      /* nothing to set */
    }
    else
    {
      /* is selection depth root? */
      Member _parentMem = getRootMember();
      _parentMem.setSelMode(1);
      List _children = null;
      try
      {
        _children = getCsReport().getDataSource(getDataSourceName()).
            resolveMember2(null, _parentMem, Boolean.FALSE);
        for (int i = 0; i < _children.size(); i++)
        {
          if (MemberUtil.isSameMember( (Member) _children.get(i),_newSelection))
          {
            /* reset level for root's child */
            getMembers()[0] = _newSelection; /* replace lower level member */
            _dataFlag = true;
            break;
          }
        }
      }
      catch (Exception _ex)
      {

      }
    }
    if (_dataFlag == false)
    {
      /* not found in children of root, not root */
      boolean _foundFlag = false;
      // Otherwise, the children of each path member other than the selection are searched, and on
      // a match the selection is placed one level deeper. Example: with 2 members, a match under
      // members[1] grows the array to 3 and stores the selection at index 2. Resolve failures skip
      // that member.
      for (int i = 0; i < getMembers().length; i++)
      {
        if (!MemberUtil.isSameMember(getMembers()[i],_newSelection))
        {
          Member _curParentMem = getMembers()[i];
          _curParentMem.setSelMode(1);
          List _childMem = null;
          try
          {
            _childMem = getCsReport().getDataSource(getDataSourceName()).
                resolveMember2(null, _curParentMem, Boolean.FALSE);
            for (int j = 0; j < _childMem.size(); j++)
            {
              if (MemberUtil.isSameMember( (Member) _childMem.get(j),
                  _newSelection))
              {
                if (i + 1 < getMembers().length)
                {
                  getMembers()[i + 1] = _newSelection; /*It found at
                                   level = i+1*/
                }
                else
                {
                  Member[] _grown = new Member[getMembers().length + 1];
                  System.arraycopy(getMembers(), 0, _grown, 0, getMembers().length);
                  _grown[i + 1] = _newSelection;
                  setMembers(_grown);
                }
                _foundFlag = true;
                break;
              }
            }
            if (_foundFlag)
            {
              break;
            }
          }
          catch (Exception _ex)
          {
          }
        }
      }
    }
    String _cubeName = getCubeName();
    List _items = new ArrayList();
    DimensionSelection _curSel = new DimensionSelection();
    _curSel.objectFromXML (getCsReport().getDataSource(getDataSourceName()).getDimensionSelection(getCubeName()).
      objectToXMLString());
    _curSel.clearSelectedMembers();
    Member _curMember = _newSelection;
    // The flag is true only when the data source's server type number is 2.
    _curMember.setBooleanAttribute("isVirtCube",(getCsReport().getDataSource(getDataSourceName()).
        getServerSession().getServerType().intValue() == 2));
    int _curLevel = 0;
    List _tempList = new ArrayList();
    // This keeps cloned members up to and including the one equal to the selection. If none
    // matches, all of them are kept and _curLevel stays 0; if the selection is the root, none are kept.
    for (int i = 0; i < getMembers().length && !MemberUtil.isSameMember(getRootMember(), _newSelection); i++)
    {
      _items.add(getMembers()[i].clone());
      System.out.println("adding "+getMembers()[i].getName());
      boolean _bFlag = MemberUtil.isSameMember(
          _newSelection, getMembers()[i]);
      if (_bFlag)
      {
        _curLevel = i;
        break;
      }
    }
    // From the selection, the first child is appended up to levelCount minus _curLevel times,
    // stopping early when there are no children. For example, with levelCount 3 and a selection at
    // members[1], two members are kept and at most two children are added. A failed resolve is
    // printed and the next step is tried.
    for (int i = 0; i < (getLevelCount() - _curLevel); i++)
    {
      try
      {
        _curMember.setSelMode(1);
        List _children = getCsReport().getDataSource(getDataSourceName()).
            resolveMember2(null, _curMember, Boolean.FALSE);
        if (_children.size() <= 0)
        {
          /* no more children */
          break;
        }
        _curMember = (Member) _children.get(0);
        _items.add(_curMember.clone());
        System.out.println("adding "+_curMember.getName());
      }
      catch (Exception _ex)
      {
        _ex.printStackTrace(System.err);
      }
    }
    // toArray returns Object[], so the items are copied into a Member[] before they replace the
    // path.
    Object[] _itemArray = _items.toArray();
    Member[] _itemMemberArray = new Member[_itemArray.length];
    System.arraycopy(_itemArray, 0, _itemMemberArray, 0, _itemArray.length);
    setMembers(_itemMemberArray);
  }
}
