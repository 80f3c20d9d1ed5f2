/*
 * Holds one named cell-formatting rule for a pivot grid and applies it. The rule is made of a list
 * of FormatProperty entries, a list of TupleHeaders that select which headers or cells it targets,
 * an axis code (1, 2 or -2) and a data-cell flag. applyFormatting validates the rule first. A
 * header rule then walks the matching tuples of one axis, switching to the other axis when none
 * match. A data-cell rule instead pairs matching tuples from both axes into cells. For each cell,
 * findPropertyFor picks the first property whose condition holds and copies its font, number
 * format, multiplier, replacement text and negative colour into cell properties, while the
 * DTOManager context supplies the cube and tuple comparisons and must be set before formatting.
 */
package com.brinera.analyzer.usersession_base.dto.formatting;

import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.PivotGrid;
import com.brinera.analyzer.olap.common.Tuple;
import com.brinera.analyzer.olap.common.TupleHeaders;
import com.brinera.analyzer.olap.common.CellValue;
import com.brinera.analyzer.olap.common.TupleList;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.dto.DTOManager;
import com.brinera.analyzer.usersession_base.dto.common.DtoBase;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.exception.dto.DtoException;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Font;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.Icon;

public class HYADTOFormat
  extends DtoBase
{
  /**
   * Shared resource catalog from which getLabel reads the "FORMAT" string.
   */
  static ResourceCatalog bundle = ResourceBundleLoader.getBundle(ResourceBundleLoader.dtoCommonBundle);

  /**
   * True for a rule that targets the data cells at row/column intersections rather than the cells
   * under one axis's headers; validate then skips the axis check and needs at least two apply-to
   * tuples.
   */
  protected boolean m_bisDataCell;
  protected String  m_strUniqueName;
  /**
   * setAxis accepts only 1 or 2, and -2 is stored directly for data-cell rules; reset leaves 0,
   * which validate rejects for a header rule until setAxis is called. getAxisTuples reads the
   * column headers for 1 and the row headers for any other value.
   */
  protected int     m_iAxisAppliedTo;
  /**
   * Only stored, read back and written to XML as ADV_SEL in this class.
   */
  protected boolean m_bAdv_sel;
  protected LinkedList m_lstApplyToTpls; // list of TupleHeaders
  protected LinkedList m_lstProps; // list of FormatProperty
  /**
   * Null after the no-argument constructor; getAxisTuples throws HYADTOException 12031 until
   * setContext supplies it, and tuple matching calls it directly.
   */
  protected transient DTOManager context;

  public HYADTOFormat(DTOManager dtoContext)
  {
    super("DTOFormatDefinition");
    reset();
    context = dtoContext;
  }

  /**
   * Builds a data-cell rule: after reset the flag is set to true and the axis to -2, so validate
   * accepts it without a 1 or 2 axis.
   */
  public HYADTOFormat(DTOManager dtoContext, String strUniqueName, Boolean bisDataCell)
  {
    super("DTOFormatDefinition");
    reset();
    context = dtoContext;
    m_bisDataCell = true;
    m_iAxisAppliedTo = -2;
    setUniqueName(strUniqueName);
  }

  public HYADTOFormat(DTOManager dtoContext, String strUniqueName)
  {
    super("DTOFormatDefinition");
    reset();
    context = dtoContext;
    setUniqueName(strUniqueName);
  }
  
  /**
   * Leaves context null, so setContext must be called before any method that reads the cube or
   * compares tuples.
   */
  public HYADTOFormat()
  {
    super("DTOFormatDefinition");
    reset();
  }
  
  public void applyTo(ReportDataSource dataSource) 
  {
    DtoBase.applyTo(dataSource, m_lstApplyToTpls);
  }
  
  /**
   * Gives the definition fresh empty lists and default flags; objectFromXML calls it so that
   * reading a node replaces earlier contents rather than adding to them.
   */
  protected boolean reset()
  {
    m_iAxisAppliedTo = 0;
    m_strUniqueName = null;
    m_lstApplyToTpls = new LinkedList();
    m_lstProps = new LinkedList();
    m_bisDataCell = false;
    m_bAdv_sel = false;
    return true;
  }


  public boolean isDataCell(){return m_bisDataCell;}
  
  public int getAxis(){return m_iAxisAppliedTo;}
  
  /**
   * Any value other than 1 or 2, including the -2 used for data cells, raises HYADTOException
   * 12089 and leaves the stored axis unchanged.
   */
  public boolean setAxis(int iAxisApplyTo)
    throws HYADTOException
  {
    if(iAxisApplyTo != 1 && iAxisApplyTo != 2)
      throw new HYADTOException(100, 1, false, 12089);
        
    m_iAxisAppliedTo = iAxisApplyTo;
    return true;
  }

  public boolean isAdvSel()
  {
    return m_bAdv_sel;
  }

  public void setAdvSel(boolean bAdvSel)
  {
    m_bAdv_sel = bAdvSel;
  }

  /**
   * Returns the stored list itself, so entries added through it skip the checks in addProperty.
   */
  public LinkedList getProps(){return m_lstProps;}
  
  /**
   * Indices at or beyond the list size raise DtoException 11056 instead of the list's own
   * exception.
   */
  public FormatProperty getProperty(int atIdx)
    throws DtoException
  {
    if(m_lstProps == null)
      throw new DtoException(100, 1, false, 11055);
    if(m_lstProps.size() <= atIdx)
      throw new DtoException(100, 1, false, 11056);
        
    return (FormatProperty)m_lstProps.get(atIdx);
  }
  
  /**
   * A property is appended only after validateProperty accepts its operator and finds no other
   * entry with the same unique name; list order matters because findPropertyFor takes the first
   * match.
   */
  public boolean addProperty(FormatProperty prop)
    throws DtoException, HYADTOException
  {
    if(m_lstProps == null)
      throw new DtoException(100, 1, false, 11055);
    if(validateProperty(prop, true) == false)
      throw new HYADTOException(100, 1, false, 12090);
    return m_lstProps.add(prop);
  }

  /**
   * Removes by position; a stored null element makes remove return null, which is reported as
   * DtoException 11057.
   */
  public boolean removeProperty(int atIdx)
    throws DtoException
  {
    if(m_lstProps == null)
      throw new DtoException(100, 1, false, 11055);
        
    if(m_lstProps.size() <= atIdx)
      throw new DtoException(100, 1, false, 11056);
    
    if(m_lstProps.remove(atIdx) != null)
      return true;

    throw new DtoException(100, 2, false, 11057);
  }
  
  /**
   * Copies the first property's header font onto the header members of a formatted tuple. For each
   * apply-to tuple that the context says matches this tuple's headers, members equal to the
   * selection's last member receive the FONT property. An empty property list or any other failure
   * is logged, which ends the loop for this tuple.
   */
  protected void applyFont(Tuple headerTpl)
  {
    TupleHeaders srcHeaders         = null;
    TupleHeaders targetHeaders      = null;
    FormatProperty fmtProp          = null;
    Vector        allHeaderVec      = null;
    Member           headMember     = null;
    
    srcHeaders = headerTpl.getHeader();

    try
    {
      for(Iterator i = m_lstApplyToTpls.iterator(); i.hasNext();)
      {
        targetHeaders = (TupleHeaders)i.next();
        if(context.tuplesMatch(srcHeaders, targetHeaders))
        {
          // Only the first property supplies the header font, whatever conditions the later ones
          // carry.
          fmtProp = (FormatProperty)m_lstProps.get(0);
          if(fmtProp != null && fmtProp.getHeaderFont() != null)
          {
            allHeaderVec = srcHeaders.getHeaders();
            Vector searchHeaders = targetHeaders.getHeaders();
            // Only the last member of the selection's headers is looked for among the tuple's
            // members.
            headMember = (Member)searchHeaders.get(searchHeaders.size()-1);
            for(Iterator searchMembers = allHeaderVec.iterator();searchMembers.hasNext();)
            {
              Member member = (Member)searchMembers.next();
              if(headMember.isSameMember(member))
                member.setProperty("FONT", fmtProp.getHeaderFont());
            }

          }
        }
      }
    }
    catch(Exception e)
    {
      HYAUtil.logException(e);
    }
    return;
  }
  
  /**
   * Returns the first property, in list order, whose condition holds for the value, or null.
   * Comparison 0 matches any value. Comparison 1 compares the value with the set point using
   * operator -2 (<), -1 (<=), -99 (!=), 0 (==), 1 (>=) or 2 (>). Other codes never match. For
   * example, with [comparison 1, operator -2, set point 0] followed by [comparison 0], a value of
   * -3 takes the first and 4 takes the second.
   */
  protected FormatProperty findPropertyFor(double cellValue)
  {
    FormatProperty fmtProp  = null;
    FormatProperty bestProp = null;
    
    for(Iterator i = m_lstProps.iterator(); i.hasNext();)
    {
      fmtProp = (FormatProperty)i.next();
      switch(fmtProp.getCellComparison())
      {
        // unconditional property
        case 0:
        bestProp = fmtProp;
        return bestProp;

        // compare the cell value against the property's set point
        case 1:
        switch(fmtProp.getComparisonOperator())
        {
          case -2:
          if(cellValue < fmtProp.getSetPointValue())
          {
            bestProp = fmtProp;
            return bestProp;
          }
          break;
          
          case -1:
          if(cellValue <= fmtProp.getSetPointValue())
          {
            bestProp = fmtProp;
            return bestProp;
          }
          break;
          
          // The != and == tests use exact double comparison, so 0.1 + 0.2 does not equal a set
          // point of 0.3.
          case -99:
          if(cellValue != fmtProp.getSetPointValue())
          {
            bestProp = fmtProp;
            return bestProp;
          }
          break;
          
          case 0:
          if(cellValue == fmtProp.getSetPointValue())
          {
            bestProp = fmtProp;
            return bestProp;
          }
          break;
          
          case 1:
          if(cellValue >= fmtProp.getSetPointValue())
          {
            bestProp = fmtProp;
            return bestProp;
          }
          break;
          
          case 2:
          if(cellValue > fmtProp.getSetPointValue())
          {
            bestProp = fmtProp;
            return bestProp;
          }
          break;
        }
      }
    }

    return null;
  }
  
  /**
   * Stores the result of copyDataHeaders rather than the argument. A tuple the context deems equal
   * to a stored one is not added again, yet true is still returned, so callers cannot tell a
   * duplicate from a new entry.
   */
  public boolean addApplyToTuple(TupleHeaders tpl) 
    throws DtoException, HYADTOException
  {
    if(m_lstApplyToTpls == null)
      throw new DtoException(100, 1, false, 11059);
    
    if(tpl != null)
      tpl = tpl.copyDataHeaders();

    if(findMatchingTuple(tpl) != null)
      return true; // already in there - pretend it's been added again.
        
    return m_lstApplyToTpls.add(tpl);
  }
  
  public LinkedList getApplyToTpls(){return m_lstApplyToTpls;}
  
  /**
   * Returns the stored entry that the context reports equal to a data-header copy of the argument,
   * or null. Any exception while comparing, such as calling through a null context, ends the
   * search with null, so addApplyToTuple then treats the tuple as new.
   */
  protected TupleHeaders findMatchingTuple(TupleHeaders tpl)
  {
    if(tpl == null)
      return null;

    if(m_lstApplyToTpls == null)
      return null;

    if(tpl != null)
      tpl = tpl.copyDataHeaders();

    TupleHeaders searchTpl = null;
    for(Iterator i = m_lstApplyToTpls.iterator(); i.hasNext();)
    {
      searchTpl = (TupleHeaders)i.next();
      try
      {
        if(context.tuplesEqual(searchTpl, tpl) )
          return searchTpl;
      }
      catch(Exception nce)
      {
        return null;
      }
    }
    
    return null;
  }

  /**
   * Unlike findMatchingTuple, this compares with TupleHeaders.sameHeaders and so needs no context;
   * an exception during comparison yields false.
   */
  public boolean containsTuple(TupleHeaders tpl)
  {
    if(tpl == null)
      return false;

    if(m_lstApplyToTpls == null)
      return false;

    if(tpl != null)
      tpl = tpl.copyDataHeaders();

    TupleHeaders searchTpl = null;
    for(Iterator i = m_lstApplyToTpls.iterator(); i.hasNext();)
    {
      searchTpl = (TupleHeaders)i.next();
      try
      {
        if(searchTpl.sameHeaders(tpl))
          return true;
      }
      catch(Exception nce)
      {
        return false;
      }
    }
    
    return false;
  }

  public boolean clearApplyToTpls()
    throws DtoException
  {
    if(m_lstApplyToTpls == null)
      throw new DtoException(100, 1, false, 11061);
        
    m_lstApplyToTpls.clear();
    return true;
  }
  
  /**
   * Throws rather than returning false. It raises 12091 with the property's name when the operator
   * is invalid, and 12093 when another entry has the same unique name. Entries are compared by
   * identity, so a property already in the list passes, which lets validate re-check stored
   * properties.
   */
  protected boolean validateProperty(FormatProperty prop, boolean bStrict)
    throws HYADTOException
  {
    if(!prop.isValidOperator())
     throw new HYADTOException(100, 1, false, 12091,
      new Object[]{prop.getUniqueName()});
    
    if(m_lstProps == null)
      throw new HYADTOException(100, 1, false, 12092);
       
    FormatProperty fmtProp = null;
    
    for(Iterator i = m_lstProps.iterator(); i.hasNext();)
    {
      fmtProp = (FormatProperty)i.next();
      if(fmtProp != prop && fmtProp.getUniqueName().compareTo(prop.getUniqueName()) ==0)
        throw new HYADTOException(100, 1, false, 12093);
    }
    
    return true;
  }

  public String getTypeName(){return "DTOFormatDefinition";}

  public String getUniqueName(){return m_strUniqueName;}
  
  public String toString()
  {
    return buildDescription();
  }
  
  /**
   * For header rules, lists the apply-to tuples and then, only when some property is conditional,
   * each property, every item followed by a space. For data-cell rules, joins the first two
   * apply-to tuples with " || ". Any exception, such as a data-cell rule with fewer than two
   * tuples, gives an empty string.
   */
  public String buildDescription()
  {
    String str      = "";
    
    try
    {
      if(m_bisDataCell == false)
      {
        for(Iterator i = m_lstApplyToTpls.iterator(); i.hasNext();)
        {
          str += i.next().toString() + " ";
        }
        if(allPropsActive() == false)
        {
          for(Iterator i = m_lstProps.iterator(); i.hasNext();)
          {
            FormatProperty fmtProp = (FormatProperty)i.next();
            str += fmtProp.toString() + " ";
          }
        }
      }
      else
      {
        str += m_lstApplyToTpls.get(0).toString() + " || " + m_lstApplyToTpls.get(1).toString();
      }
    }
    catch(Exception e)
    {
      str = "";
    }
    
    return str;
  }

  // true when every property applies unconditionally
  private boolean allPropsActive()
  {
    FormatProperty fmtProp = null;
    // With no properties the loop does not run and the result is true.
    for(Iterator i = m_lstProps.iterator(); i.hasNext();)
    {
      fmtProp = (FormatProperty)i.next();
      if(fmtProp.getCellComparison() != 0)
        return false;
    }
    return true;
  }

  public void setUniqueName(String strUniqueName)
  {
    m_strUniqueName = strUniqueName;
  }
  
  public void setContext(DTOManager ctx)
  {
    context = ctx;
  }

  public Icon getIcon(){ return LocalizedResources.instance.getIcon("DTO_FORMAT_SM_IMG"); }

  public String getLabel()
  {
    return bundle.getString("FORMAT");
  }
  
  /**
   * Returns false if validateBase or validate does; validate may also throw. Header rules format
   * every cell of each matching axis tuple and then its header font, while data-cell rules format
   * the cells from getTargetCells. Returns true even when nothing was found to format.
   */
  public boolean applyFormatting()
    throws DtoException, HYADTOException
  {
    Vector        axisTuples        = null;
    CellValue     targetCell        = null;
    Tuple         targetTuple       = null;
    LinkedList    targetCells       = null;
    FormatProperty bestProp         = null;
    DataCell      analyzerCell      = null;
    double        targetCellValue   = 0.0;
    
    if(validateBase() == false) return false;
    if(validate() == false) return false;
    if(m_bisDataCell == false)
    {
      axisTuples = getAxisTuples();
      if(axisTuples == null || axisTuples.size() < 1)
      {
        int altAxis = 0;
        if(getAxis() == 1)
          altAxis = 2;
        else
          altAxis = 1;
        // The switch goes from 1 to 2, or from any other axis to 1, and is kept in the stored
        // axis, so later calls and XML output use the new value.
        setAxis(altAxis);
        // reget the tuples with the new axis
        axisTuples = getAxisTuples();
      }
    
      if(axisTuples == null || axisTuples.size() < 1)
        return true;
      // Tuples are removed from the end of the vector until it is empty. getAxisTuples fills it by
      // a reverse scan, so matching axis tuples A, B, C arrive as [C, B, A] and are formatted A,
      // B, C. With an empty apply-to list the vector is in axis order and is visited from last to
      // first.
      int numCells = 0;
      
      // We know we've got something to format at this point!
      for(int i = 0; axisTuples.isEmpty() == false; i++)
      {
        // need to format the tuple
        targetTuple = (Tuple)axisTuples.remove(axisTuples.size()-1);       
        numCells = targetTuple.getData().getCells().size();

        for(int j = 0; j < numCells; j++)
        {
          analyzerCell = (DataCell)targetTuple.getData().getCells().get(j);
          targetCell = analyzerCell.getCell();
          try
          {
            targetCellValue = targetCell.getValue();
          }
          catch (Exception e)
          {
            // A cell whose value cannot be read is logged to standard output and skipped, and the
            // rest of the tuple is still formatted.
            System.out.println("DTO: NON-CRITICAL EXCEPTION WHILE READING CELL VALUE, MESSAGE -> " + e.getMessage());
            continue;
          }

          bestProp = findPropertyFor(targetCellValue);
          // The chosen property is applied when the first property is unconditional, or when the
          // first property is conditional and the cell reports itself as non-numeric. The kind of
          // the first property, not of bestProp, decides this.
          if((bestProp != null && analyzerCell.getCell().isNumeric() == false 
           && ((FormatProperty)m_lstProps.get(0)).
           getCellComparison() == 1)
           || (bestProp != null && 
           ((FormatProperty)m_lstProps.get(0)).
           getCellComparison() == 0))
          {
             if(bestProp.getCellFont() != null)
             {
               // An existing FONT on the cell is passed to getCellFontOrDefault, so the property
               // font is resolved against it; a cell without one takes the property font directly.
               Font myFont = (Font)analyzerCell.getCell().getProperty("FONT", (Object)null);
                   if(myFont != null) 
                 analyzerCell.getCell().setProperty("FONT", bestProp.getCellFontOrDefault(myFont));
                   else
                 analyzerCell.getCell().setProperty("FONT", bestProp.getCellFont());
             }
             if(bestProp.getNumericFormat() != null)
               analyzerCell.getCell().setProperty("FORMAT", bestProp.getNumericFormat());
             // The multiplier is stored as its Double.toString text on every matched cell, with no
             // null check like the font and format have.
             analyzerCell.getCell().setStringProperty("multiplier",Double.toString(bestProp.getMultiplier()));
             // For a numeric cell, a property without replacement text clears the cell: its value
             // becomes 0.0, it becomes non-numeric and its text becomes null. For example, a
             // numeric cell of -5 matched by such an unconditional property ends at 0.0, so the
             // negative check below no longer fires for it.
             if(analyzerCell.getCell().isNumeric())
             {
               if(bestProp.isUseReplacementText() == true)
               {
                 analyzerCell.getCell().setText(bestProp.getReplacementText());
               }
               else
               {
                 analyzerCell.getCell().setValue(0.0d);
                 analyzerCell.getCell().setNumeric(false);
                 analyzerCell.getCell().setText((String)null);
               }
             }
             // The value is read again after the steps above; negFORMAT and the foreground colour
             // are set only when it is below zero.
             if(bestProp.isUseNegFormatting() &&
               analyzerCell.getCell().getValue() < 0.0)
             {
               analyzerCell.getCell().setProperty("negFORMAT", true);
               analyzerCell.getCell().setProperty("fgCOLOR", bestProp.getNegFormatColor());
             }
          }
        }
        // the header itself may also carry a format property
        applyFont(targetTuple);
      }

      return true;
    }
    // data cell format

    targetCells = getTargetCells();
    // A null list means getTargetCells found no cell set or hit an exception, so nothing is
    // formatted.
    if(targetCells == null)
      return true; // can't apply anything

    for(Iterator cellIx = targetCells.iterator(); cellIx.hasNext();)
    {
      analyzerCell = (DataCell)cellIx.next();
      // combineCells can hold one null entry for a row/column pair with no shared cell, and that
      // entry is skipped here.
      if(analyzerCell == null)
        continue;
      targetCell = analyzerCell.getCell();
      try
      {
        targetCellValue = targetCell.getValue();
      }
      catch (Exception e)
      {
        System.out.println("DTO: NON-CRITICAL EXCEPTION WHILE READING CELL VALUE, MESSAGE -> " + e.getMessage());
        // A cell whose value can't be read is skipped; the remaining target cells are still formatted.
        continue;
      }
      bestProp = findPropertyFor(targetCellValue);
      if((bestProp != null && analyzerCell.getCell().isNumeric() == false 
        && ((FormatProperty)m_lstProps.get(0)).
        getCellComparison() == 1)
        || (bestProp != null && 
        ((FormatProperty)m_lstProps.get(0)).
        getCellComparison() == 0))
      {
         if(bestProp.getCellFont() != null)
         {
           Font myFont = (Font)analyzerCell.getCell().getProperty("FONT", (Object)null);
               if(myFont != null) 
             analyzerCell.getCell().setProperty("FONT", bestProp.getCellFontOrDefault(myFont));
               else
             analyzerCell.getCell().setProperty("FONT", bestProp.getCellFont());
         }
         if(bestProp.getNumericFormat() != null)
           analyzerCell.getCell().setProperty("FORMAT", bestProp.getNumericFormat());
         analyzerCell.getCell().setStringProperty("multiplier",Double.toString(bestProp.getMultiplier()));
         // Unlike the header branch, a numeric cell without replacement text keeps its value and
         // text here.
         if(bestProp.isUseReplacementText() == true &&
         analyzerCell.getCell().isNumeric())
         {
           analyzerCell.getCell().setText(bestProp.getReplacementText());
         }
         if(bestProp.isUseNegFormatting() &&
           analyzerCell.getCell().getValue() < 0.0)
         {
           analyzerCell.getCell().setProperty("negFORMAT", true);
           analyzerCell.getCell().setProperty("fgCOLOR", bestProp.getNegFormatColor());
         }
      }
    }
    return true;
  }
  
  /**
   * Merges the headers of all apply-to tuples into one TupleHeaders and keeps each tuple that
   * matches it in either direction according to context.tuplesMatch. The scan runs from the last
   * tuple to the first, so the result is in reverse input order.
   */
  protected Vector filterRelevant(Vector searchTpl)
  {
    int numTuples = searchTpl.size();
    Vector resultTpls = new Vector();
    Tuple searchT = null;
    TupleHeaders swapHeaders = null;
    TupleHeaders selectHeaders = new TupleHeaders();
    for(Iterator i = getApplyToTpls().iterator(); i.hasNext();)
      selectHeaders.addHeaders(((TupleHeaders)i.next()).getHeaders());

    // reverse-scan, keeping the tuples that match the selection
    for(int tupCount = numTuples -1; tupCount >= 0; tupCount--)
    {
      searchT = (Tuple)searchTpl.get(tupCount);
      swapHeaders = searchT.getHeader();
      // is the tuple in question dominated by the one we've entered OR dominant over it?
      if(context.tuplesMatch(swapHeaders, selectHeaders))
        resultTpls.add(searchT);
      else if(context.tuplesMatch(selectHeaders, swapHeaders))
        resultTpls.add(searchT);
    }
    return resultTpls;
  }
  
  /**
   * Collects the data cells for a data-cell rule by pairing tuples read with the axis set to 1 and
   * to 2. These calls leave the stored axis at 2, or at -2 when both sides end up non-empty. A
   * side is filtered through filterRelevant only when it has more than one tuple. Any exception
   * returns whatever was built so far, which is null unless combination finished.
   */
  protected LinkedList getTargetCells()
  {
    LinkedList resultCells = null;
    Vector rowTpls = null;
    Vector colTpls = null;
    try
    {
      setAxis(1);
      rowTpls = getAxisTuples();
      setAxis(2);
      colTpls = getAxisTuples();

      // A side with exactly one tuple is used without filterRelevant. For example, one axis-1
      // tuple and no axis-2 tuples enter neither branch, and the result stays null.
      if(rowTpls.size() > 0 && rowTpls.size() > 1)
      {
        rowTpls = filterRelevant(rowTpls);
        if(colTpls.size() <= 0)
        {
          // no column tuples: combine with the data source's default members
          Vector tempHeaders = new Vector(); 
          // The data source's axis-2 members stand in for the missing tuples, and the combined
          // cells are returned at once, skipping the -2 assignment below.
          tempHeaders.addAll(context.getAnalyzer().getDataSource().getMembers(2));
          return combineCells(rowTpls, tempHeaders); 
        }
      }

      if(colTpls.size() > 0 && colTpls.size() > 1)
      {
        colTpls = filterRelevant(colTpls);
        if(rowTpls.size() <= 0)
        {
          // no row tuples: use the data source's default members
          rowTpls = new Vector(); 
          // The data source's axis-1 members replace the empty side so that the pairing below has
          // rows to combine.
          rowTpls.addAll(context.getAnalyzer().getDataSource().getMembers(1));
        }
      }
      if(colTpls != null && rowTpls != null && colTpls.size() > 0 && rowTpls.size() > 0)
      {
        // filtering on both rows and columns
        m_iAxisAppliedTo = -2;
        resultCells = combineCells(rowTpls, colTpls);
      }

    }
    catch(Exception nce)
    {
      return resultCells;
    }
    // If colTpls & rowTpls return 0 tuples there aren't any cells to get
    return resultCells;
  }

  /**
   * Finds the shared cell for every row/column tuple pair in row-major order and drops cells
   * already present by equals. A pair without a match contributes null, which can therefore appear
   * at most once in the result.
   */
  protected LinkedList combineCells(Vector rowTpls, Vector colTpls) 
  {
    int numRows = rowTpls.size();
    int numCols = colTpls.size();
    LinkedList resultCells = new LinkedList();
    DataCell   targetCell = null;
    Tuple      rowTpl = null;
    Tuple      colTpl = null;

    for(int i = 0; i < numRows; i++)
    {
      rowTpl = (Tuple)rowTpls.get(i);
      for(int j = 0; j < numCols; j++)
      {
        colTpl = (Tuple)colTpls.get(j);
        targetCell = findMatchingCell(rowTpl, colTpl);
        if(resultCells.contains(targetCell) == false)
          resultCells.add(targetCell);
      }
    }
    return resultCells;
  }
  
  /**
   * Compares every cell of the first tuple with every cell of the second and returns the second
   * tuple's cell at the first pair with equal column tuples, or null.
   */
  protected DataCell findMatchingCell(Tuple rowTpls, Tuple colTpl)
  {
    int numRows = rowTpls.getData().getCells().size();
    int numCols = colTpl.getData().getCells().size();
    DataCell rowCell = null;
    DataCell colCell = null;

    for(int i = 0; i < numRows; i++)
    {
      rowCell = (DataCell)rowTpls.getData().getCells().get(i);
      for(int j = 0; j < numCols; j++)
      {
        colCell = (DataCell)colTpl.getData().getCells().get(j);
        // cells match when they share the same column tuple
        if(rowCell.getColTuple().equals(colCell.getColTuple()))
          return colCell;
      }
    }

    // if we get through & nothing matched return null (not a problem!);
    return null;
  }
  
  /**
   * Rejects a header rule whose axis is not 1, 2 or -2 (12029) and a missing or empty property
   * list (12092, 12094), then runs validateProperty on every entry. When no property is
   * unconditional it returns true at once without looking at the apply-to list. Otherwise that
   * list must be non-empty, and must hold at least two tuples for a data-cell rule (12095). For
   * example, a rule whose only property has comparison 1 passes with no apply-to tuples.
   */
  public boolean validate()
    throws HYADTOException
  {
    FormatProperty fmtProp = null;
    if((m_iAxisAppliedTo != 1 && m_iAxisAppliedTo != 2
      && m_iAxisAppliedTo != -2) && m_bisDataCell == false)
        throw new HYADTOException(100, 1, false, 12029);
          
    if(m_lstProps == null)
      throw new HYADTOException(100, 1, false, 12092);
    if(m_lstProps.size() <= 0)
      throw new HYADTOException(100, 1, false, 12094);

     boolean bJustStylingPropsDefd = true;
     for(Iterator i = m_lstProps.iterator(); i.hasNext();)
     {
       fmtProp = (FormatProperty)i.next();
       if(fmtProp.getCellComparison() == 0)
         bJustStylingPropsDefd = false;
       validateProperty(fmtProp, true);
     }

     if(bJustStylingPropsDefd == true)
      return bJustStylingPropsDefd;

     if(m_lstApplyToTpls == null)
      throw new HYADTOException(100, 1, false, 12095);
     if(m_lstApplyToTpls.size() <= 0)
      throw new HYADTOException(100, 1, false, 12095);
     if(m_lstApplyToTpls.size() < 2 && m_bisDataCell)
      throw new HYADTOException(100, 1, false, 12095);
     return true;
  }
  /**
   * With an empty apply-to list, the vector from getTuples is returned directly. Otherwise tuples
   * are collected from last to first, keeping those whose headers match an apply-to tuple, and for
   * data-cell rules also those an apply-to tuple matches. A tuple is added once for each apply-to
   * entry it matches.
   */
  public Vector getAxisTuples()
    throws DtoException, HYADTOException
  {
    if(context == null)
      throw new HYADTOException(1, 1, false, 12031);
    PivotGrid cube = context.getCube();
    if(cube == null)
      throw new HYADTOException(1, 1, false, 12031);

    TupleList tp = null;
    Vector fullTuples;

    if(getAxis() == 1)
      tp = cube.getColumnHeaders();
    else
      tp = cube.getRowHeaders();

    Vector returnTpls = null;
    
    fullTuples = tp.getTuples();
    LinkedList appToTuples = getApplyToTpls();
    // reverse-scan the axis tuples, keeping those that match an apply-to tuple
    Tuple targetTuple = null;
    TupleHeaders targetHeaders = null;
    TupleHeaders appToTuple = null;
    if(appToTuples.size() > 0)
    {
      returnTpls = new Vector();
      for(int tupCount = fullTuples.size() -1; tupCount >= 0; tupCount--)
      {
        targetTuple = (Tuple)fullTuples.get(tupCount);
        targetHeaders = targetTuple.getHeader();
        for(Iterator i = appToTuples.iterator(); i.hasNext();)
        {
          appToTuple = (TupleHeaders)i.next();
          if(context.tuplesMatch(targetHeaders, appToTuple))
            returnTpls.add(targetTuple);
          else if(m_bisDataCell && context.tuplesMatch(appToTuple, targetHeaders))
            returnTpls.add(targetTuple);
        }
      }
    }
    else 
      returnTpls = fullTuples;  
    return returnTpls;
  }

  /**
   * After DtoBase accepts the node, reset clears earlier state and the attributes are read, with
   * AXIS defaulting to 1, so a node without it becomes an axis-1 header rule. An invalid axis on a
   * header rule returns FALSE, leaving the name and flags already read in place.
   */
  public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
  {
    IHYAXMLNodeGen childNode = null;
    TupleHeaders childTuple = null;
    FormatProperty newProp = null;
    
    if(xmlNode == null ||
       super.objectFromXML(xmlNode) == false)
      return Boolean.FALSE;
    reset();
    setUniqueName(xmlNode.getString("NAME", ""));
    m_iAxisAppliedTo = xmlNode.getInt("AXIS", 1);
    setAdvSel(xmlNode.getBoolean("ADV_SEL", false));
    m_bisDataCell = xmlNode.getBoolean("ISDATACELL", false);
    if((m_iAxisAppliedTo != 1 &&
       m_iAxisAppliedTo != 2
       && m_iAxisAppliedTo != -2) && m_bisDataCell == false)
      return Boolean.FALSE;
    // Each TH child becomes an apply-to tuple through addApplyToTuple, so duplicates are dropped
    // as for callers. A child that fails to parse or to be added returns FALSE, while an exception
    // is only printed and stops the remaining TH children.
    Vector nodes = xmlNode.getChildNodes("TH");
     
    try
    {
      for(Iterator i = nodes.iterator(); i.hasNext();)
      {
        childNode = (IHYAXMLNodeGen)i.next(); 
        childTuple = new TupleHeaders();      
        if(childTuple.objectFromXML(childNode) == false)
          return Boolean.FALSE;
        if(addApplyToTuple(childTuple) == false)
          return Boolean.FALSE;
      }
    }
    catch(Exception nce)
    {
      System.out.println("DTO FORMAT XML CONVERSION. UNEXPECTED EXCEPTION READING APPLY-TO TUPLES: " + nce.getMessage());
    }

    // Properties go through addProperty with its name and operator checks. For example, a second
    // property with a duplicate name throws 12093, which is printed here; the later properties are
    // dropped, and the method still returns TRUE.
    nodes = xmlNode.getChildNodes("FormatProperty");
    try
    {
      for(Iterator i = nodes.iterator(); i.hasNext();)
      {
        childNode = (IHYAXMLNodeGen)i.next();
        newProp = new FormatProperty();       
        if(newProp.objectFromXML(childNode) == false)
          return Boolean.FALSE;
        if(addProperty(newProp) == false)
          return Boolean.FALSE;
      }
    }
    catch(Exception nce)
    {
      System.out.println("DTO FORMAT XML CONVERSION. UNEXPECTED EXCEPTION READING FORMAT PROPERTIES: " + nce.getMessage());
    }
    return Boolean.TRUE;
  }
  
  /**
   * Writes the attributes into the node produced by DtoBase, then serializes each non-null tuple
   * and property against that node. Any write that reports failure, or an invalid axis on a header
   * rule, makes the whole result null, and attributes already written are not removed.
   */
  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode)
  {
    IHYAXMLNodeGen newNode = null;
    
    newNode = super.objectToXMLNode(xmlNode);
    if(newNode == null)
      return null;

    if(newNode.setString("NAME", getUniqueName()) == false)
      return null;

    if(m_iAxisAppliedTo != 1 &&
       m_iAxisAppliedTo != 2
       && m_iAxisAppliedTo != -2
       && m_bisDataCell == false)
      return null;
    
    if(newNode.setInt("AXIS",m_iAxisAppliedTo) == false)
      return null;

    if(newNode.setBoolean("ISDATACELL",m_bisDataCell) == false)
      return null;

    if(newNode.setBoolean("ADV_SEL", isAdvSel()) == false)
      return null;
    
    for(Iterator i = m_lstApplyToTpls.iterator(); i.hasNext();)
    { 
      TupleHeaders tuple = (TupleHeaders)i.next();
      if(tuple != null &&  tuple.objectToXMLNode(newNode) == null)
        return null;
    }
    for(Iterator i = m_lstProps.iterator(); i.hasNext();)
    {
      FormatProperty tuple = (FormatProperty)i.next();
      if(tuple != null && tuple.objectToXMLNode(newNode) == null)
        return null;
    }
    return newNode;
  }
}
