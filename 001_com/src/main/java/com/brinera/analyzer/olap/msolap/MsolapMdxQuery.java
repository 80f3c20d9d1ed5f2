/*
 * Turns the dimension and member selections held in an OlapState into an MDX statement, runs it on
 * the cube's database and converts the result into a PivotGrid. doQuery calls buildMdxString,
 * which checks its input, copies display options from the state into the instance fields and then
 * joins the WITH, SELECT, FROM and WHERE parts. The SELECT part comes from buildSelectClause,
 * which calls buildAxis once per axis, and buildAxis calls buildMemberExpression once per member.
 * buildMemberExpression reads the parentFirst and cube fields, so it relies on buildMdxString
 * having set them first on the same instance. executeMdx sends the text through the database
 * connection and can try a reconnect when a query fails.
 */
package com.brinera.analyzer.olap.msolap;

import com.brinera.analyzer.olap.OlapCubeView;
import com.brinera.analyzer.olap.OlapQuery;
import com.brinera.analyzer.olap.OlapSource;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.AbstractOlapDatabase;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.PropertySet;
import com.brinera.analyzer.olap.common.OlapState;
import com.brinera.analyzer.olap.common.PivotGrid;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.exception.olap.OlapException;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

//OLAP query for MSOLAP cubes: builds MDX statements and executes them against the cube's database ...

public class MsolapMdxQuery extends AbstractOlapDatabase implements OlapQuery, OlapSource, IHYAOLAPTypes {
    protected ResourceCatalog resources=null;
    protected Boolean validated;
    protected Boolean showParent;
    protected Boolean parentFirst;
    protected Boolean suppressMissing;
    protected Boolean suppressSharedMembers;
    protected Boolean suppressZero;
    protected Boolean sparseReport;
    protected String prefix;
    protected Boolean sortDescending;
    protected Integer topRowCount;
    protected Integer topBottomColumn;
    protected Integer bottomRowCount;
    protected String queryText;
    /**
     * Set by buildMdxString to true only when the MaxCellCount option is above zero, so the
     * default of -1 leaves it false.
     */
    protected boolean limitCells;
    protected int depth;
    protected int maxCellCount;
    /**
     * Assigned by buildMdxString from the view it is given; buildMemberExpression looks up
     * dimensions through it for modes 6 and 7, and its name becomes the FROM target.
     */
    protected MsolapCube cube;
    protected String filterText;
    protected String calcText;
    protected String axisText;
    protected boolean debug;

    public MsolapMdxQuery() {
        resetDefaults();
    }

    //Reset all state variables to their default values ...
    protected void resetDefaults(){
        // The Boolean(String) constructor gives true only for the text "true", ignoring case; any
        // other text gives false.
        validated=new Boolean("true");
        showParent=new Boolean("true");
        //When true, the member itself is put before its related members:
        parentFirst=new Boolean("false");
        suppressMissing=new Boolean("false");
        suppressSharedMembers=new Boolean("true");
        suppressZero=new Boolean("false");
        sparseReport=new Boolean("false");
        prefix="";
        // Null means no sort direction was given; buildMdxString sets a value only when the
        // SortDescending option exists.
        sortDescending=null;
        // These -1 values match the defaults buildMdxString uses when the state has no
        // TopRowCount, TopBotColumn or BotRowCount option.
        topRowCount=new Integer("-1");
        topBottomColumn=new Integer("-1");
        bottomRowCount=new Integer("-1");
        queryText=null;
        limitCells=false;
        depth=0;
        maxCellCount=0;
        cube=null;
        filterText=null;
        calcText=null;
        axisText=null;
        debug=false;
    }

    public void setDebug(boolean dbg){
        debug=dbg;
    }

    public boolean getDebug(){
        return debug;
    }

    //Builds the MDX statement for the given state, executes it and
    //turns the result into a PivotGrid ...
    public PivotGrid doQuery(OlapState state, OlapCubeView cube) throws OlapException {
        // Stays null when buildMdxString returns null, so an empty SELECT gives a null grid and
        // nothing is sent to the database.
        PivotGrid pivot=null;
        OlapData cellSet=null;
        try {
            String mdx=buildMdxString(state,cube);
            if(mdx!=null){
                cellSet=executeMdx(mdx,cube);
                pivot=cellSet.buildCellSet(state,(MsolapCube)cube);
            }
        } catch(Throwable th){
            // Every failure, including the OlapException already thrown by buildMdxString, is
            // wrapped again under code 16009 with the cause kept.
            throw new OlapException(100,1,false,16009,th);
        }
        return pivot;
    }

    //Generate an MDX query string based on the passed OlapState and OlapCubeView context:
    protected String buildMdxString(OlapState state, OlapCubeView cube) throws OlapException {
        String strMdx=null;
        String strSelect=null;
        try {
            // The checks run before any field is changed, so a rejected call leaves the options
            // from the previous query in place.
            if(cube==null) throw new OlapException(100,1,false,16006);
            if(state==null) throw new OlapException(100,1,false,16003);
            // The rows axis must hold at least one dimension beyond those counted as page
            // dimensions; for example, 3 row dimensions with a page count of 3 gives 0 and error
            // 16007.
            if((state.getOlapDimSet().getAxisDimensions(2).size() - state.getPageDimCount()) == 0)
                throw new OlapException(100,1,false,16007);
            if(state.getOlapDimSet().getAxisDimensions(1).size() == 0)
                throw new OlapException(100,1,false,16008);
            // A view that is not an MsolapCube throws ClassCastException here, which the catch
            // below turns into an OlapException.
            this.cube=(MsolapCube)cube;
            validated=new Boolean(state.getOlapDimSet().isValid());
            //defaults to true:
            showParent=state.getBooleanOption("ShowParent","true");
            //defaults to false:
            parentFirst=state.getBooleanOption("ParentFirst","false");
            suppressMissing=state.getBooleanOption("SuppressMissing","false");
            suppressSharedMembers=state.getBooleanOption("SuppressSharedMbrs","true");
            suppressZero=state.getBooleanOption("SuppressZero","false");
            sparseReport=state.getBooleanOption("SparseReport","false");
            topBottomColumn=state.getIntOption("TopBotColumn","-1");
            topRowCount=state.getIntOption("TopRowCount","-1");
            bottomRowCount=state.getIntOption("BotRowCount","-1");
            maxCellCount=state.getIntOption("MaxCellCount","-1");
            limitCells=(maxCellCount>0);
            String sval=null;
            // Reset before reading the option so a sort direction from an earlier query does not
            // carry over when this state has none.
            sortDescending=null;
            sval=state.getStringOption("SortDescending",(String)null);
            if(sval!=null)
                sortDescending=new Boolean(sval);
            //Execute the template methods in the appropriate order:
            String strWith=buildWithClause(state);
            if(strWith!=null && strWith.length()>0){
                strMdx=new StringBuffer().append(" WITH ").append(strWith).toString();
            }
            //Mandatory clause; if no SELECT text, then there is no statement:
            strSelect=buildSelectClause(state);
            // Both COLUMNS and ROWS are required; buildSelectClause returns null when either axis
            // is empty.
            if(strSelect==null || strSelect.length()<=0) return null;
            if(strMdx!=null){
                strMdx=new StringBuffer().append(strMdx).append(strSelect).toString();
            } else {
                strMdx=strSelect;
            }
            //Add the FROM clause here only when cube name was specified:
            if(this.cube.getName()!=null){
                strMdx=new StringBuffer().append(strMdx).append(" FROM ").toString();
                strMdx=new StringBuffer().append(strMdx).append("[").append(this.cube.getName()).append("]").toString();
            }
            // The WHERE slicer is appended after FROM, as MDX requires.
            String strWhere=buildWhereClause(state);
            if(strWhere!=null && strWhere.length()>0){
                strMdx=new StringBuffer().append(strMdx).append(strWhere).toString();
            }
            if(getDebug()){
                System.out.println(new StringBuffer().append(new Date().toString()).append(": ").append(strMdx).toString());
            }
        } catch(Throwable th){
            // Keeps the cause's message as the exception text, so the validation codes thrown
            // above reach doQuery only as the cause.
            throw new OlapException(100,1,false,th.getMessage(),th);
        }
        return strMdx;
    }

    protected String buildWithClause(OlapState state){
        //Not supported.
        return null;
    }

    /**
     * Builds " SELECT " followed by the COLUMNS axis (axis 1), the ROWS axis (axis 2) and, when
     * axis 3 has dimensions, the PAGES axis, separated by commas.
     */
    protected String buildSelectClause(OlapState state){
        String strAxis=null;
        String strAxisX=null;
        String strAxisY=null;
        String strAxisZ=null;
        String strSelect=" SELECT ";
        strAxisX=buildAxis(state,1,"COLUMNS");
        if(strAxisX==null) return null;
        strAxis=new StringBuffer().append(strSelect).append(strAxisX).toString();
        strAxisY=buildAxis(state,2,"ROWS");
        if(strAxisY==null) return null;
        strAxis=new StringBuffer().append(strAxis).append(",").append(strAxisY).toString();
        strAxisZ=buildAxis(state,3,"PAGES");
        if(strAxisZ!=null){
            strAxis=new StringBuffer().append(strAxis).append(",").append(strAxisZ).toString();
        }
        return strAxis;
    }

    /**
     * With dimensions A (members a1, a2) and B (member b1) on ROWS the result is " NON EMPTY  NEST
     * (  { a1 , a2 }  ,  { b1 }  )  ON ROWS "; with three dimensions the NESTs wrap left to right
     * as NEST( NEST( {A}, {B} ), {C} ).
     */
    protected String buildAxis(OlapState state, int axis, String axisName){
        String strAxis=null;
        List dimensions=state.getOlapDimSet().getAxisDimensions(axis);
        // A null result tells buildSelectClause that this axis has no dimensions.
        if(dimensions.isEmpty()) return strAxis;
        //NON EMPTY is used for all axes except the pages axis:
        if(axis!=3){
            strAxis=" NON EMPTY ";
        } else {
            strAxis="";
        }
        // One " NEST ( " opener per dimension after the first; the matching " ) " is added at the
        // end of each later dimension, so openers and closers balance.
        for(int i=1;i<dimensions.size();i++){
            strAxis=new StringBuffer().append(strAxis).append(" NEST ( ").toString();
        }
        for(int i=0;i<dimensions.size();i++){
            DimensionSelection dimSelect=(DimensionSelection)dimensions.get(i);
            String dimName=dimSelect.getDimName();
            String dispName=dimSelect.getDisplayText();
            //Add nesting comma when we have more than one dimension:
            if(i>0) strAxis=new StringBuffer().append(strAxis).append(" , ").toString();
            String strAxisPrefix=buildAxisPrefix(state);
            if(strAxisPrefix!=null && strAxisPrefix.length()>0){
                strAxis=new StringBuffer().append(strAxis).append(strAxisPrefix).toString();
            }
            strAxis=strAxis + " { ";
            // Counts only members that produced text, so null or empty expressions neither appear
            // nor leave stray commas; a dimension with no usable member still adds " {  } ".
            int count=0;
            List members=dimSelect.getAllMembers();
            for(int z=0;z<members.size();z++){
                Member mem=(Member)members.get(z);
                if(mem!=null){
                    String strMem=buildMemberExpression(mem);
                    if(strMem!=null && strMem.length()>0){
                        //If there are more members, then prepend a comma:
                        if(count>0)
                            strAxis=new StringBuffer().append(strAxis).append(" , ").toString();
                        strAxis=new StringBuffer().append(strAxis).append(strMem).toString();
                        count++;
                    }
                }
            }
            strAxis=new StringBuffer().append(strAxis).append(" } ").toString();
            String strAxisSuffix=buildAxisSuffix(state);
            if(strAxisSuffix!=null && strAxisSuffix.length()>0){
                strAxis=new StringBuffer().append(strAxis).append(strAxisSuffix).toString();
            }
            if(i>0) strAxis=new StringBuffer().append(strAxis).append(" ) ").toString();
        }
        strAxis=new StringBuffer().append(strAxis).append(" ON ").toString();
        strAxis=new StringBuffer().append(strAxis).append(axisName).toString();
        strAxis=new StringBuffer().append(strAxis).append(" ").toString();
        return strAxis;
    }

    /**
     * Maps the member's selection mode to an MDX set expression; mode 0 is the member alone, and a
     * null result (unknown mode) or an empty one makes callers skip the member.
     */
    protected String buildMemberExpression(Member mem){
        String strExpr="";
        int selMode=mem.getSelMode();
        String memName=mem.getName();
        int pos=mem.getLevel().intValue();
        String hierName=mem.getHierarchyName();
        String levName=mem.getLevelName();
        // Writes a line to standard output on every call, whatever the debug flag is.
        System.out.println(new StringBuffer().append("Member Selection Mode: ").append(mem.getSelModeInfo()).append(" Selection Numeric: ").append(selMode).toString());
        // For CHILDREN, DESCENDANTS and PARENT the member itself is added as well: with
        // parentFirst false, mode 1 on [Geo].[West] gives "[Geo].[West].CHILDREN, [Geo].[West]";
        // with parentFirst true the member comes first.
        boolean isSetMode=(selMode==1 || selMode==3 || selMode==2);
        //Put the member itself first when the option is set to true:
        if(parentFirst && isSetMode){
            strExpr=new StringBuffer().append(memName).append(", ").toString();
        }
        if(selMode==13)
            strExpr=new StringBuffer().append(strExpr).append(" FILTER ( { EXCEPT( { ").toString();
        switch(selMode){
        case 0: //the member itself
            strExpr=new StringBuffer().append(strExpr).append(memName).toString();
            break;
        case 1: //Member.CHILDREN returns set of member children
            strExpr=new StringBuffer().append(strExpr).append(memName).toString();
            strExpr=new StringBuffer().append(strExpr).append(".CHILDREN").toString();
            break;
        case 2: //DESCENDANTS(member, level, AFTER)
            strExpr=new StringBuffer().append(strExpr).append("DESCENDANTS( ").toString();
            strExpr=new StringBuffer().append(strExpr).append(memName).toString();
            strExpr=new StringBuffer().append(strExpr).append(", ").toString();
            strExpr=new StringBuffer().append(strExpr).append(levName).toString();
            strExpr=new StringBuffer().append(strExpr).append(", AFTER").toString();
            strExpr=new StringBuffer().append(strExpr).append(" )").toString();
            break;
        case 3: //Member.PARENT returns the parent
            strExpr=new StringBuffer().append(strExpr).append(memName).toString();
            strExpr=new StringBuffer().append(strExpr).append(".PARENT").toString();
            break;
        case 13: //the filter terms are added below
            break;
        case 18: //QTD(memName)
        case 19: //MTD(memName)
        case 15: //YTD(memName)
        case 20: //WTD(memName)
            // The mode is turned into a period code and then a function name; for example mode 18
            // maps to 2, which gives "QTD", so the term becomes "QTD(member)".
            strExpr=new StringBuffer().append(strExpr).append(periodName(mapFunctionType(selMode))).toString();
            strExpr=new StringBuffer().append(strExpr).append("(").toString();
            strExpr=new StringBuffer().append(strExpr).append(memName).toString();
            strExpr=new StringBuffer().append(strExpr).append(")").toString();
            break;
        case 5: //Member.SIBLINGS
            strExpr=new StringBuffer().append(strExpr).append(memName).toString();
            strExpr=new StringBuffer().append(strExpr).append(".SIBLINGS").toString();
            break;
        case 4: //ANCESTORS(uniquename,position)
            //One ANCESTORS(...) term per level from the member's level down to 0;
            //the position counts down from the level when parentFirst is set, else up from 0:
            boolean doComma=false;
            // For a member at level 2 with parentFirst false this gives "ANCESTORS(m, 0),
            // ANCESTORS(m, 1), ANCESTORS(m, 2)"; with parentFirst true the positions run 2, 1, 0.
            // A negative level runs no loop and returns an empty string, which callers skip.
            int posCurr=mem.getLevel().intValue();
            for(int curr=posCurr,n=0;curr>=0;curr--,n++){
                if(doComma)
                    strExpr=new StringBuffer().append(strExpr).append(", ").toString();
                strExpr=new StringBuffer().append(strExpr).append("ANCESTORS(").toString();
                strExpr=new StringBuffer().append(strExpr).append(memName).toString();
                strExpr=new StringBuffer().append(strExpr).append(", ").toString();
                strExpr=new StringBuffer().append(strExpr).append((parentFirst? String.valueOf(curr): String.valueOf(n))).toString();
                strExpr=new StringBuffer().append(strExpr).append(")").toString();
                doComma=true;
            }
            break;
        case 6: //members of the last level of the member's hierarchy
            MsolapDimension msolapDim=(MsolapDimension)cube.getDimension(mem.getDimName());
            // When the cube has no such dimension the result stays empty and the member is skipped
            // by the caller.
            if(msolapDim==null) break;
            Level lev=null;
            List hierLevels=msolapDim.getLevelsOfHierarchy(hierName);
            // The last entry in the hierarchy's level list is used, and its unique name is
            // followed by ".MEMBERS".
            lev=(Level)hierLevels.get(hierLevels.size()-1);
            strExpr=new StringBuffer().append(strExpr).append(lev.getUniqueName()).toString();
            strExpr=new StringBuffer().append(strExpr).append(".MEMBERS").toString();
            break;
        case 7: //members of the dimension's first level
            MsolapDimension msDim=(MsolapDimension)cube.getDimension(mem.getDimName());
            if(msDim==null) break;
            // Level 0 of the dimension is used, regardless of the member's own hierarchy.
            lev=msDim.getLevel(0);
            strExpr=new StringBuffer().append(strExpr).append(lev.getUniqueName()).toString();
            strExpr=new StringBuffer().append(strExpr).append(".MEMBERS").toString();
            break;
        case 8: //level.MEMBERS
            // The level name is used as given, with no lookup in the cube.
            strExpr=new StringBuffer().append(strExpr).append(levName).toString();
            strExpr=new StringBuffer().append(strExpr).append(".MEMBERS").toString();
            break;
        default:
            return null;
        }
        if(selMode==13){
            strExpr=new StringBuffer().append(strExpr).append(" } , { ").toString();
            mem.getHierarchyName();
            //The member's filter states are not turned into MDX terms yet:
            for(PropertySet st : new LinkedList<PropertySet>(mem.getOlapStates())){
            }
        }
        // Here the member is added after the set, the opposite of the placement at the top when
        // parentFirst is true.
        if(!parentFirst && isSetMode){
            strExpr=new StringBuffer().append(strExpr).append(", ").toString();
            strExpr=new StringBuffer().append(strExpr).append(memName).toString();
        }
        return strExpr;
    }

    /**
     * Collects the members of every axis-4 dimension into one comma-separated tuple, such as "
     * WHERE ( a, b ) "; returns null when axis 4 is empty or no member gives any text.
     */
    protected String buildWhereClause(OlapState state){
        String strExpr=null;
        List dimensions=state.getOlapDimSet().getAxisDimensions(4);
        if(dimensions.isEmpty()) return strExpr;
        for(int i=0;i<dimensions.size();i++){
            List members=((DimensionSelection)dimensions.get(i)).getAllMembers();
            String strMem=null;
            Member mem=null;
            for(int z=0;z<members.size();z++){
                mem=(Member)members.get(z);
                strMem=buildMemberExpression(mem);
                if(strMem==null || strMem.length()==0)
                    continue;
                else if(strExpr==null)
                    strExpr=strMem;
                else //Prepend a comma to every expression after the first one:
                    strExpr=new StringBuffer().append(strExpr).append(", ").append(strMem).toString();
            }
        }
        if(strExpr!=null){
            strExpr=new StringBuffer().append(" WHERE ( ").append(strExpr).append(" ) ").toString();
        }
        return strExpr;
    }

    /**
     * Only modes 15, 18, 19 and 20 are mapped; any other mode gives 0, for which periodName
     * returns an empty string.
     */
    protected int mapFunctionType(int memSelMode){
        //YTD Period Range:
        if(memSelMode==15)
            return 1;
        //QTD Period Range:
        if(memSelMode==18)
            return 2;
        //MTD Period Range:
        if(memSelMode==19)
            return 3;
        //WTD Period Range:
        if(memSelMode==20)
            return 4;
        return 0;
    }

    protected String periodName(int periodType){
        //YTD Period Range:
        if(periodType==1)
            return "YTD";
        //QTD Period Range:
        if(periodType==2)
            return "QTD";
        //MTD Period Range:
        if(periodType==3)
            return "MTD";
        //WTD Period Range:
        if(periodType==4)
            return "WTD";
        return "";
    }

    /**
     * These hooks return null here, so buildAxis adds no text before or after each member set;
     * subclasses can override them.
     */
    protected String buildAxisPrefix(OlapState state){
        //Not supported.
        return null;
    }

    protected String buildAxisSuffix(OlapState state){
        //Not supported.
        return null;
    }

    //Executes the MDX statement on the cube's database connection:
    protected OlapData executeMdx(String queryText, OlapCubeView cube) throws Exception {
        // Declared outside the try so the catch block can still reach the database for a
        // reconnect; it stays null if the cast or lookup fails.
        Database db=null;
        try {
            db=(Database)((MsolapCube)cube).getDatabase();
            return db.getConnection().executeQuery(queryText);
        } catch(OlapException ex){
            // Only error codes of 200 or more lead to a reconnect attempt; any failure of that
            // attempt is dropped so the original exception is the one rethrown.
            if(ex.getErrorCode()>=200){
                //Try to reconnect before passing the error on:
                if(db!=null) try {
                    db.reconnect();
                } catch(Throwable th){
                    //ignore ...
                }
            }
            throw ex;
        } catch(Throwable th){
            // Any other failure is logged to standard output with a timestamp and then rethrown
            // unchanged.
            System.out.println(new StringBuffer().append(new Date().toString())
                .append("HYAMSOLAPQuery::performMDXQuery(...): An unexpected error occurred while executing the MSOLAP query. Detail:")
                .append(th.getMessage()).toString());
            throw (Exception)th;
        }
    }
}
