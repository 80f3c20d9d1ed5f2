/*
 * Builds one SQL SELECT statement, wrapped in a FromClause, from the dimension selections held in
 * an OlapState. buildStatement walks the state's dimension list and finds each dimension's cube in
 * the SqlContext. It asks buildSelections to turn that dimension's member attributes into
 * QuerySelection objects, then hands the combined list to buildSql, which folds them into SELECT,
 * FROM, WHERE, GROUP BY and ORDER BY text. Virtual cubes yield measure selections that are always
 * flagged as aliased. Physical cubes yield level selections carrying columns, conditions and
 * levels. Only non-aliased selections contribute tables, joins, predicates and grouping, and
 * building also rewrites levels and properties on the state's dimensions and members.
 */
package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.NamedItem;
import com.brinera.analyzer.olap.OlapCatalog;
import com.brinera.analyzer.olap.OlapDescriptor;
import com.brinera.analyzer.olap.OlapObjectInfo;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.OlapState;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Every method is static; the protected constructor leaves instantiation to subclasses and
 * same-package code.
 */
public class SqlBuilder implements NamedItem {

    protected SqlBuilder() {
        super();
    }

    /** Builds a FromClause out of all the dimensions in the OLAP state.
     *
     *==============================================================================*/
    public static FromClause buildStatement(SqlContext iContext, OlapState iState, boolean iOmitGroupBy)
    {
        // Selections from all dimensions are appended in dimension-list order, and buildSql
        // receives this one combined list.
        LinkedList aSelections = new LinkedList();
        OlapCatalog aCube = null;
        OlapDescriptor aDim = null;
        List aDims = null;

        // A missing dimension set or dimension list returns null rather than an empty statement,
        // so callers must handle a null FromClause.
        if (iState.getOLAPDimSet() == null) {
            return (null);
        }
        aDims = iState.getOLAPDimSet().getDimList();
        if (aDims == null) {
            return (null);
        }
        // configure and check the constraints of all the dimension selections
        for (Iterator aIter = aDims.iterator(); aIter.hasNext();) {
            boolean aIsVirtual = false;
            aDim = (OlapDescriptor) aIter.next();
            // The cube is looked up by the dimension's label; a dimension whose label names no
            // cube in the context contributes nothing.
            aCube = iContext.getCube(aDim.getLabel());
            if (aCube == null) {
                continue;
            }
            if (aCube instanceof VirtualCube)
                aIsVirtual = true;

            // Dimensions without a level are switched to level 4 and skipped
            if ((aDim.getLevel().intValue() <= 0) && !aIsVirtual) {
                aDim.setLevel(new Integer(4));
                continue;
            }
            aSelections.addAll(SqlBuilder.buildSelections(iContext, aCube, aDim));
        } // end dimension loop

        // The result is null whenever buildSql cannot form both a SELECT and a FROM part, for
        // example when every selection is a measure and no table was collected.
        return (SqlBuilder.buildSql(iContext, aSelections, iContext.getQuoteStyle(), iOmitGroupBy));

    } // end buildStatement

    /** Build SQL selections from a single OLAP dimension.
     *
     *==============================================================================*/
    protected static LinkedList buildSelections(SqlContext iContext, OlapCatalog iCube,
            OlapDescriptor iDim)
    {
        // Returned empty, not null, when the dimension has no attributes or nothing matches.
        LinkedList aSelections = new LinkedList();
        QuerySelection aSelection = null;
        PhysicalCube aRMDBCube = null;
        // Every selection built here receives this mark; quote style 4 also yields "$".
        String aQuoteMark = "$";
        int aQuoteStyle = -1;

        Member aSelectionMember = null;
        Measure aMeasure = null;

        aQuoteStyle = iContext.getQuoteStyle();
        if (aQuoteStyle == 4) {
            aQuoteMark = "$";
        }

        // Each attribute is cast to Member, so the list must hold only Member objects.
        List aAttributes = iDim.getAttributes();
        if (aAttributes == null)
            return (aSelections);

        // Build Selections for both Physical and Logical cubes
        int aDetailLevel = 0;

        // Virtual cube path: each attribute is mapped to one or more measure selections according
        // to its selection type, and every selection is marked as aliased so buildSql treats it as
        // a measure expression.
        if (iCube instanceof VirtualCube) {
            VirtualCube aCube = (VirtualCube) iCube;

            Measure aSingleMeasure = null;
            for (Iterator aIter = aAttributes.iterator(); aIter.hasNext();) {
                boolean aCreateNonMeasureSelection = false;
                aSingleMeasure = null;
                aSelectionMember = (Member) aIter.next();
                aDetailLevel = aSelectionMember.getLevel().intValue();

                // Master Parent
                if ((aDetailLevel == 0) && (iDim.getLabel() != null) && (iDim.getLabel().compareToIgnoreCase(aSelectionMember.getName()) != 0)) {
                    // If this dimension has a label then the member selected is
                    // the parent of a new master member... here we fix the detail
                    // level (again)
                    aDetailLevel = 1; // by default to fix the select
                    aSelectionMember.setLevel(Integer.valueOf(1));
                }

                switch (aSelectionMember.getSelectionType().intValue()) {
                    // Type 0 needs detail level 1 or more. The measure is looked up by the
                    // member's name, and when none exists the prepared selection is simply
                    // dropped.
                    case 0:
                        if (aDetailLevel < 1) {
                            aCreateNonMeasureSelection = false;
                            break;
                        }

                        aSelection = new QuerySelection();
                        aSelection.setWidth(iDim.getWidth());

                        // Set the quote mark
                        aSelection.setQuoteMark(aQuoteMark);
                        aSelection.setCube(aCube); // VCUBE
                        aSelection.setHasAlias(true); // Has Description/alias

                        if ((aMeasure = aCube.getMeasure(aSelectionMember.getName())) == null) {
                            break;
                        }

                        // Add Member to Root or Selection List
                        aSelection.setMember(aSelectionMember);
                        aSelection.setElement(aMeasure);
                        aSelections.addLast(aSelection);
                        break;

                    // Types 1 and 2 at a detail level above 0 are deferred to the block after the
                    // switch, which looks up the member itself. At level 0 they expand to the
                    // cube's selected members, with one selection per member that names a measure.
                    case 1:
                    case 2:
                        if (aDetailLevel > 0) {
                            aCreateNonMeasureSelection = true;
                            break;
                        }

                        Member aFetchedMember = null;
                        Iterator aMembers = aCube.getSelectedMembers(aSelectionMember).iterator();
                        while (aMembers.hasNext()) {
                            aCreateNonMeasureSelection = false;
                            aSelection = new QuerySelection();
                            aSelection.setWidth(iDim.getWidth());

                            // Set the quote mark
                            aSelection.setQuoteMark(aQuoteMark);
                            aSelection.setCube(aCube); // VCUBE
                            aSelection.setHasAlias(true); // Has Description/alias

                            aFetchedMember = (Member) aMembers.next();
                            aSelection.setMember(aFetchedMember);
                            if ((aMeasure = aCube.getMeasure(aFetchedMember.getName())) == null) {
                                // A fetched member without a matching measure leaves no selection;
                                // the object created for it is discarded.
                                continue;
                            }
                            aSelection.setElement(aMeasure);

                            aSelections.addLast(aSelection);
                        }
                        break;

                    // Types 3 and 7 ignore the member's own name and use the cube's default
                    // measure. It is wrapped in a new Member tagged isVirtCube, and that Member
                    // replaces aSelectionMember for the rest of this iteration.
                    case 3:
                    case 7:
                        aCreateNonMeasureSelection = false;
                        aSelection = new QuerySelection();
                        aSelection.setWidth(iDim.getWidth());

                        // Set the quote mark
                        aSelection.setQuoteMark(aQuoteMark);
                        aSelection.setCube(aCube); // VCUBE
                        aSelection.setHasAlias(true); // Has Description/alias

                        aSingleMeasure = (Measure) aCube.getDefaultMeasure();
                        if (aSingleMeasure == null) {
                            break;
                        }

                        // Create and Populate Member with Measure
                        aSelectionMember = new Member(aSingleMeasure.getName(), aSingleMeasure.getDescription(),
                                aSingleMeasure.getDimension(), aSingleMeasure.getLevel());
                        aSelectionMember.setProperty("isVirtCube", true);

                        // Add Member to Root or Selection List
                        aSelection.setMember(aSelectionMember);
                        aSelection.setElement(aSingleMeasure);
                        aSelections.addLast(aSelection);

                        break;

                    // Types 5, 8 and 9 at detail level 1 or more add one selection for every
                    // measure of the cube, each wrapped in a fresh Member tagged isVirtCube.
                    case 5:
                    case 8:
                    case 9:
                        if (aDetailLevel < 1) {
                            aCreateNonMeasureSelection = false;
                            break;
                        }

                        Iterator aIt = aCube.getMeasures().iterator();
                        while (aIt.hasNext()) {
                            aSelection = new QuerySelection();
                            aSelection.setWidth(iDim.getWidth());

                            // Set the quote mark
                            aSelection.setQuoteMark(aQuoteMark);
                            aSelection.setCube(aCube); // VCUBE
                            aSelection.setHasAlias(true); // Has Description/alias

                            Measure aGivenMea = (Measure) aIt.next();
                            // Create and Populate Member with Measure
                            aSelectionMember = new Member(aGivenMea.getName(), aGivenMea.getDescription(),
                                    aGivenMea.getDimension(), aGivenMea.getLevel());
                            aSelectionMember.setProperty("isVirtCube",
                                    true);

                            aSelection.setMember(aSelectionMember);
                            aSelection.setElement(aGivenMea);
                            aSelections.addLast(aSelection);
                        }

                        break;

                    // All Members of a just the measure dimension
                    case 6:
                        // Leaf members are fetched with the cube's name, an empty string and level
                        // 0; leaves that do not name a measure are skipped.
                        Iterator aAllLeaves = aCube.getLeafMembers(aCube.getName(), "", new Integer(0)).iterator();
                        while (aAllLeaves.hasNext()) {
                            aCreateNonMeasureSelection = false;
                            aSelection = new QuerySelection();
                            aSelection.setWidth(iDim.getWidth());

                            // Set the quote mark
                            aSelection.setQuoteMark(aQuoteMark);
                            aSelection.setCube(aCube); // VCUBE
                            aSelection.setHasAlias(true); // Has Description/alias

                            aFetchedMember = (Member) aAllLeaves.next();
                            aSelection.setMember(aFetchedMember);
                            if ((aMeasure = aCube.getMeasure(aFetchedMember.getName())) == null) {
                                continue;
                            }
                            aSelection.setElement(aMeasure);

                            aSelections.addLast(aSelection);
                        }
                        break;

                    // Any other type, including 4, adds nothing on the virtual path.
                    default:
                        aCreateNonMeasureSelection = false;
                } // end member selection switch

                // The flag is set only by types 1 and 2 at a detail level above 0, so this block
                // handles exactly that case. When the member names no measure, continue moves on
                // to the next attribute.
                if (aCreateNonMeasureSelection && (aSelectionMember.getSelectionType().intValue() != 0)) {
                    aSelection = new QuerySelection();
                    aSelection.setWidth(iDim.getWidth());
                    aSelection.setQuoteMark(aQuoteMark);
                    aSelection.setCube(aCube); // VCUBE
                    aSelection.setHasAlias(true); // Has Description/alias

                    if ((aMeasure = aCube.getMeasure(aSelectionMember.getName())) == null) {
                        continue;
                    }
                    aSelection.setMember(aSelectionMember);
                    aSelection.setElement(aMeasure);
                    aSelections.addLast(aSelection);
                }

            } // end selection iteration

            // This test covers the whole result list, so the fallback runs only when no attribute
            // produced anything. It adds the default measure and records its level as the member's
            // original level; with no default measure the empty list is returned.
            if (aSelections.size() <= 0) { // no selections, must still supply min/max selection for virt cube
                aSelection = new QuerySelection();
                aSelection.setWidth(iDim.getWidth());
                aSelection.setQuoteMark(aQuoteMark);
                aSelection.setCube(aCube); // VCUBE
                aSelection.setHasAlias(true); // Has Description/alias

                aSingleMeasure = (Measure) aCube.getDefaultMeasure();
                if (aSingleMeasure == null) {
                    return (aSelections);
                }
                // Create and Populate Member with Measure
                aSelectionMember = new Member(aSingleMeasure.getName(), aSingleMeasure.getDescription(),
                        aSingleMeasure.getDimension(), aSingleMeasure.getLevel());
                aSelectionMember.setProperty("isVirtCube", true);
                aSelectionMember.setOriginalLevel(aSingleMeasure.getLevel());

                aSelection.setMember(aSelectionMember);
                aSelection.setElement(aSingleMeasure);
                aSelections.addLast(aSelection);
            }
        } else if (iCube instanceof PhysicalCube) {
            // Sql Query Selection
            LinkedList aQuerySelections = new LinkedList();

            // Physical cube path: selections are first gathered in aQuerySelections and then
            // filtered before being returned.
            aRMDBCube = (PhysicalCube) iCube;

            for (Iterator aIter = aAttributes.iterator(); aIter.hasNext();) {
                aSelectionMember = (Member) aIter.next();

                // If the selection is the root dimension but it corresponds with a master member,
                // here we fix the detail level of the member
                if ((aSelectionMember.getLevel().intValue() == 0) && (iDim.getRoot() != null) && (iDim.getRoot().getName().compareToIgnoreCase(aSelectionMember.getName()) != 0)) {
                    Member aMasterMember = iCube.getElement(aSelectionMember.getName());
                    if (aMasterMember != null) {
                        aSelectionMember.setLevel(aMasterMember.getLevel());
                        aSelectionMember.setProperty("isVirtCube", true);
                    } else {
                        System.out.println("HYAOLAPSQLStatement::parseDimensionSQL() - Member Selection for Member (Dimension, Member): " + aSelectionMember.getDimension() +
                                ", " + aSelectionMember.getName() + " ignored, Member NOT FOUND in Cube.");
                    }
                }

                // The selection's element is the member itself, cast to OlapObjectInfo.
                aSelection = new QuerySelection();
                aSelection.setWidth(iDim.getWidth());
                aSelection.setElement((OlapObjectInfo) aSelectionMember);
                // Set the quote mark
                aSelection.setQuoteMark(aQuoteMark);
                aSelection.setCube(aRMDBCube);

                // Decides whether the member's own condition and level are added after the switch.
                // Every case that falls through to that code assigns it, because the default case
                // continues the loop.
                boolean aExtraDefault; // To create default
                switch (aSelectionMember.getSelectionType().intValue()) {
                    case 0:
                        // Type 0 adds no columns here; its condition and level come from the
                        // extra-default step below.
                        aSelection.setHasAlias(true);
                        aExtraDefault = true;
                        break;

                    case 1: {
                        aSelection.setHasAlias(false);
                        aExtraDefault = true;

                        // Type 1 uses the level one below the member's level number; for example,
                        // a member at level 2 uses level 3. If that level does not exist the
                        // selection becomes null, and the extra-default step then builds a fresh
                        // aliased one.
                        aSelection.addValueColumn(aRMDBCube.getChildrenCondition(aSelectionMember, false));

                        SqlLevel aChildrenLevel = aRMDBCube.getLevel(aSelectionMember.getLevel().intValue() + 1);
                        if (aChildrenLevel == null) {
                            aSelection = null;
                            break;
                        }

                        aSelection.setDetailLevel(aSelectionMember.getLevel().intValue());
                        aSelection.addLevel(aChildrenLevel);
                        break;
                    }

                    case 2: {
                        aSelection.setHasAlias(false);
                        aExtraDefault = true;

                        // Type 2 starts at the member's own level and keeps adding each following
                        // level number until getLevel returns null. For example, with levels 1 to
                        // 3 defined, a member at level 1 adds levels 1, 2 and 3.
                        aSelection.addValueColumn(aRMDBCube.getDescendantsCondition(aSelectionMember, false));

                        int aMemberLevel = aSelectionMember.getLevel();
                        SqlLevel aNextLevel = aRMDBCube.getLevel(aMemberLevel);
                        if (aNextLevel == null) {
                            aSelection = null;
                            break;
                        }

                        aSelection.addLevel(aNextLevel);
                        aSelection.setDetailLevel(aMemberLevel);

                        // add all the following levels as well
                        while ((aNextLevel = aRMDBCube.getLevel(++aMemberLevel)) != null) {
                            aSelection.addLevel(aNextLevel);
                        }
                        break;
                    }

                    case 3: {
                        aSelection.setHasAlias(true);
                        aExtraDefault = false;

                        // Type 3 uses the level numbered one less than the member's level, and the
                        // detail level is taken from that level's own number.
                        aSelection.addKeyColumn(aRMDBCube.getParentKey(aSelectionMember));
                        aSelection.addValueColumn(aRMDBCube.getParentCondition(aSelectionMember));

                        SqlLevel aParentLevel = aRMDBCube.getLevel(aSelectionMember.getLevel().intValue() - 1);
                        if (aParentLevel == null) {
                            aSelection = null;
                            break;
                        }

                        aSelection.setDetailLevel(aParentLevel.getLevelNumber().intValue());
                        aSelection.addLevel(aParentLevel);
                        break;
                    }

                    case 4: {
                        aSelection.setHasAlias(true);
                        aExtraDefault = true;

                        // Type 4 walks downward from the member's level minus one until getLevel
                        // returns null, with detail level 0. For example, a member at level 3 adds
                        // level 2, then level 1, and so on.
                        aSelection.addKeyColumn(aRMDBCube.getLowerLevelsCondition(aSelectionMember, true));
                        aSelection.addValueColumn(aRMDBCube.getLowerLevelsCondition(aSelectionMember, false));

                        int aMemberLevel = aSelectionMember.getLevel();
                        aMemberLevel = aMemberLevel - 1;

                        SqlLevel aNextLvl = aRMDBCube.getLevel(aMemberLevel);
                        if (aNextLvl == null) {
                            aSelection = null;
                            break;
                        }
                        aSelection.setDetailLevel(0);
                        aSelection.addLevel(aNextLvl);

                        while ((aNextLvl = aRMDBCube.getLevel(--aMemberLevel)) != null) {
                            aSelection.addLevel(aNextLvl);
                        }
                        break;
                    }

                    case 5: {
                        aSelection.setHasAlias(true);
                        aExtraDefault = false;

                        // Type 5 uses the member's own level, with key and value columns from the
                        // all-members condition.
                        aSelection.addKeyColumn(aRMDBCube.getAllMembersCondition(aSelectionMember, true));
                        aSelection.addValueColumn(aRMDBCube.getAllMembersCondition(aSelectionMember, false));

                        SqlLevel aMemberLvl = aRMDBCube.getLevel(aSelectionMember.getLevel().intValue());
                        if (aMemberLvl == null) {
                            aSelection = null;
                            break;
                        }

                        aSelection.setDetailLevel(aMemberLvl.getLevelNumber().intValue());
                        aSelection.addLevel(aMemberLvl);
                        break;
                    }

                    case 6: {
                        aSelection.setHasAlias(false);
                        aExtraDefault = false;

                        aSelection.addValueColumn(aRMDBCube.getLeafLevelCondition(aSelectionMember, false));

                        // Type 6 takes the level whose number is one less than the size of
                        // getLevels, and adds only a value column.
                        SqlLevel aRootLevel = aRMDBCube.getLevel(aRMDBCube.getLevels().size() - 1);
                        if (aRootLevel == null) {
                            aSelection = null;
                            break;
                        }

                        aSelection.setDetailLevel(aRootLevel.getLevelNumber().intValue());
                        aSelection.addLevel(aRootLevel);
                        break;
                    }

                    case 7: {
                        aSelection.setHasAlias(true);
                        aExtraDefault = false;

                        // Type 7 uses a range condition built from nulls and 0 and is bound to
                        // level 0.
                        aSelection.addKeyColumn(aRMDBCube.getRangeCondition(null, null, new Integer(0), true));
                        aSelection.addValueColumn(aRMDBCube.getRangeCondition(null, null, new Integer(0), false));

                        SqlLevel aLeaf = aRMDBCube.getLevel(0);
                        if (aLeaf == null) {
                            aSelection = null;
                            break;
                        }

                        aSelection.setDetailLevel(0);
                        aSelection.addLevel(aLeaf);
                        break;
                    }

                    case 8:
                    case 9: {
                        aSelection.setHasAlias(false);
                        aExtraDefault = false;

                        // Types 8 and 9 use the total condition at the member's own level.
                        aSelection.addValueColumn(aRMDBCube.getTotalCondition(aSelectionMember, false));

                        SqlLevel aTotalLevel = aRMDBCube.getLevel(aSelectionMember.getLevel().intValue());
                        if (aTotalLevel == null) {
                            aSelection = null;
                            break;
                        }

                        aSelection.setDetailLevel(aTotalLevel.getLevelNumber().intValue());
                        aSelection.addLevel(aTotalLevel);
                        break;
                    }

                    default:
                        // Unknown types are skipped entirely, with no extra-default selection
                        // either.
                        continue;
                }

                // new layer of settings depending on the required detail level
                if ((iDim.getCount().intValue() == 4) && (aSelection != null)) {
                    aSelection.getKeyColumns().clear();
                    aSelection.getLevels().clear();
                }

                if (aSelection != null) {
                    // The selection is listed before the extra-default step, so that step's
                    // changes apply to the same object already in the list.
                    aQuerySelections.add(aSelection);
                }

                // With an existing selection, the member condition and level are added to it. With
                // a null selection, a new aliased selection is created and listed. In both cases
                // the detail level is overwritten with the member's level.
                if (aExtraDefault) {
                    // Generate a selection in order to define the extra one
                    // when none was created above.
                    if (aSelection == null) {
                        aSelection = new QuerySelection();
                        aSelection.setWidth(iDim.getWidth());
                        aSelection.setHasAlias(true);
                        aSelection.setElement((OlapObjectInfo) aSelectionMember);
                        aSelection.setQuoteMark(aQuoteMark);
                        aSelection.setCube(aRMDBCube);

                        // Add Internal Selection to Selections List
                        aQuerySelections.add(aSelection);
                    }

                    aSelection.setDetailLevel(aSelectionMember.getLevel().intValue());
                    aSelection.setMember(aSelectionMember);

                    aSelection.addValueColumn(aRMDBCube.getMemberCondition(aSelectionMember));
                    aSelection.addLevel(aRMDBCube.getLevel(aSelectionMember.getLevel().intValue()));

                    // new layer of settings depending on the required detail level
                    if (iDim.getCount().intValue() == 4) {
                        aSelection.getKeyColumns().clear();
                        aSelection.getLevels().clear();
                        aSelection.setDetailLevel(2000);
                    }
                }
            } // end member selection iteration

            // Eliminate non-sql selections, possible with root/master attribute selections
            QuerySelection aTemp = null;
            // Removes selections that have no predicates, no levels and no alias. Aliased
            // selections are always kept.
            for (Iterator aTempIter = aQuerySelections.iterator(); aTempIter.hasNext();) {
                aTemp = (QuerySelection) aTempIter.next();

                // Eliminate Any non-constrained sql selections
                if (aTemp.getPredicates().isEmpty() &&
                        aTemp.getLevels().isEmpty() &&
                        !aTemp.hasAlias())
                    continue; // Do not add Selection!

                aSelections.addLast(aTemp);
            }
        } // end general mdb cube configuration

        return (aSelections);
    } // end buildSelections

    /** Configure an SQL statement from prepared selections.
     *
     *==============================================================================*/
    protected static FromClause buildSql(SqlContext iContext, LinkedList iSelections, int iQuoteStyle,
            boolean iOmitGroupBy)
    {
        QuerySelection aSelection = null;
        String aQuoteMark = "";
        // Each selection is registered with addJoin, and the finished statement text is stored
        // with setAlias.
        FromClause aQueryData = new FromClause();
        SqlLevel aSqlLevel = null; // Level Container

        StringBuffer aSelectClause = new StringBuffer();
        StringBuffer aFromClause = new StringBuffer();
        StringBuffer aGroupByClause = new StringBuffer();
        StringBuffer aOrderByClause = new StringBuffer();
        StringBuffer aWhereClause = new StringBuffer();
        // These HashMaps serve as sets keyed by SQL text, so duplicates collapse. Their iteration
        // order is unspecified, so the order of columns, tables and groups in the statement need
        // not follow the selection order.
        HashMap aTables = new HashMap();
        String aTableName = null;

        HashMap aJoins = new HashMap();
        String aJoinClause = null;

        String aValue = null;

        Measure aMeasure = null;

        // Maps hold, in turn, the select expressions, the predicates per cube name, the lowest
        // detail level per cube name, and the sort type per group column.
        HashMap aSelectColumns = new HashMap();
        HashMap aPredTemp = new HashMap();
        HashMap aPrecedence = new HashMap();
        HashMap aGroupCol = new HashMap();

        for (Iterator aIter = iSelections.iterator(); aIter.hasNext();) {
            aSelection = (QuerySelection) aIter.next();

            // Every selection, aliased or not, is passed to addJoin.
            aQueryData.addJoin(aSelection);

            // Collect the tables used by level selections
            if (!aSelection.hasAlias())
            {
                // Only non-aliased selections add tables. buildSelections produces those only on
                // its physical path, which is why the cast to PhysicalCube holds for its output.
                for (Iterator jIter = ((PhysicalCube) aSelection.getCube()).getTableColumns().iterator(); jIter.hasNext();) {
                    aTableName = ((TableColumn2) jIter.next()).getQualifiedTable();
                    if (((String) aTables.get(aTableName)) == null) {
                        aTables.put(aTableName, aTableName);
                    }
                }
            }

            aQuoteMark = "$";
            if (iContext.getQuoteStyle() == 4) {
                aQuoteMark = "$";
            }

            aSqlLevel = null;

            // Get Level Column Names
            if (!aSelection.hasAlias()) {
                String aColumnName = null;
                String aName = null;

                for (Iterator aFormIter = aSelection.getLevels().iterator(); aFormIter.hasNext();) {
                    aSqlLevel = (SqlLevel) aFormIter.next();

                    // Each level contributes two select expressions, one for each value of the
                    // first flag; iOmitGroupBy is also passed to buildColumnExpression.
                    aColumnName = aSqlLevel.buildColumnExpression(true, true, aQuoteMark, iOmitGroupBy);
                    aSelectColumns.put(aColumnName, aColumnName);

                    aName = aSqlLevel.buildColumnExpression(false, true, aQuoteMark, iOmitGroupBy);
                    aSelectColumns.put(aName, aName);
                }
            } // end configuring level columns and names

            // Get Measure Value or Expression
            else {
                // Aliased selections are read as measures, contributing one expression each.
                aMeasure = (Measure) aSelection.getElement();

                String aColumnName = aMeasure.buildExpression(true, aQuoteMark);
                aSelectColumns.put(aColumnName, aColumnName);
            }

            if (!aSelection.hasAlias()) { // Definition for Group By clause
                List aTmpColumns = aSelection.getColumns();

                // Alias columns join the selection's columns for grouping. If a column appears in
                // several selections, the last one's sort type wins.
                aTmpColumns.addAll(aSelection.getAliasColumns());

                aValue = null;

                for (Iterator aFifthIter = aTmpColumns.iterator(); aFifthIter.hasNext();) {
                    aValue = (String) aFifthIter.next();

                    // Do not group value of type string!
                    if (aValue.startsWith("'")) {
                        continue;
                    }

                    aGroupCol.put(aValue, new Integer(aSelection.getSortType()));
                }
            }

            if (aSelection.hasAlias()) {
                // Aliased selections stop here and add no joins, precedence or predicates.
                continue;
            }

            aJoins.putAll(aSelection.getJoins());
            aSelection.setShareCount(1); // Reset for Shared items

            // Table Selection Precedence: keep the lowest detail level per cube
            Integer aLastSetCount = (Integer) aPrecedence.get(aSelection.getCube().getName());

            if (aLastSetCount == null) {
                aLastSetCount = new Integer(aSelection.getDetailLevel());
                aPrecedence.put(aSelection.getCube().getName(), aLastSetCount);
            }

            if (aSelection.getDetailLevel() < aLastSetCount.intValue()) {
                aPrecedence.put(aSelection.getCube().getName(), new Integer(aSelection.getDetailLevel()));
            }

            // Collect the where predicates per cube
            LinkedList aWheres = null;
            // Predicates from all selections of the same cube are appended into one list keyed by
            // cube name.
            if (!aSelection.getPredicates().isEmpty()) {
                aWheres = (LinkedList) aPredTemp.get(aSelection.getCube().getName());
                if (aWheres == null) {
                    aWheres = new LinkedList();
                }
                aWheres.addAll(aSelection.getPredicates());

                aPredTemp.put(aSelection.getCube().getName(), aWheres);
            }
        } // end of prepared selection iteration

        // Configure WHERE clause
        String aPrecedenceCube = null;
        String aTempValue = null;

        // Each cube's predicates are joined using that cube's lowest detail level. A null result
        // is skipped, and each non-null group is parenthesized, joined with AND and prefixed with
        // WHERE the first time. Every cube with predicates also has a precedence entry, since both
        // are recorded after the alias check.
        for (Iterator<Map.Entry<String, LinkedList>> aWhereIt = aPredTemp.entrySet().iterator(); aWhereIt.hasNext();) {
            Map.Entry<String, LinkedList> aVal = aWhereIt.next();
            aPrecedenceCube = (String) aVal.getKey();

            aTempValue = SqlPredicate.joinConditions(
                    aVal.getValue(),
                    (Integer) aPrecedence.get(aPrecedenceCube));

            if (aTempValue == null) {
                continue;
            }

            if (aWhereClause.length() > 0) {
                aWhereClause.append(" AND ");
            } else {
                aWhereClause.append(" WHERE ");
            }
            aWhereClause.append(" ( ");
            aWhereClause.append(aTempValue);
            aWhereClause.append(" ) ");
        }

        // Configure SELECT
        for (Iterator aSelectIter = aSelectColumns.values().iterator(); aSelectIter.hasNext();) {
            if (aSelectClause.length() > 0) {
                aSelectClause.append(", ");
            } else {
                aSelectClause.append("SELECT ");
            }
            aSelectClause.append((String) aSelectIter.next());
        }

        // Configure FROM
        for (Iterator aFWhereIter = aTables.values().iterator(); aFWhereIter.hasNext();) {
            if (aFromClause.length() > 0) {
                aFromClause.append(", ");
            } else {
                aFromClause.append(" FROM ");
            }
            aFromClause.append((String) aFWhereIter.next());
        }

        // Configure GROUP BY and ORDER BY
        String aGroupByColText = null;
        // Every collected column is grouped. Sort type 1 adds it to ORDER BY with ASC and 2 with
        // DESC; other values only group. For example, column c with sort type 2 gives " GROUP BY
        // c" and " ORDER BY c DESC ".
        for (Iterator aGrpIter = aGroupCol.entrySet().iterator(); aGrpIter.hasNext();) {
            if (aGroupByClause.length() > 0) {
                aGroupByClause.append(", ");
            } else {
                aGroupByClause.append(" GROUP BY ");
            }

            Map.Entry aEntry = (Map.Entry) aGrpIter.next();
            aGroupByColText = (String) aEntry.getKey();
            aGroupByClause.append(aGroupByColText);

            Integer aOrderCol = (Integer) aEntry.getValue();

            if ((aOrderCol.intValue() == 1) || (aOrderCol.intValue() == 2)) {
                if (aOrderByClause.length() > 0) {
                    aOrderByClause.append(", ");
                } else {
                    aOrderByClause.append(" ORDER BY ");
                }
                aOrderByClause.append(aGroupByColText);
                if (aOrderCol.intValue() == 1) {
                    aOrderByClause.append(" ASC ");
                } else if (aOrderCol.intValue() == 2) {
                    aOrderByClause.append(" DESC ");
                }
            }
        }

        // Configure JOINS
        for (Iterator aFJoinIter = aJoins.values().iterator(); aFJoinIter.hasNext();) {
            // Join expressions are ANDed after the predicate groups without parentheses, and they
            // start the WHERE clause if there were no predicates.
            aJoinClause = ((TableJoin) aFJoinIter.next()).getJoinExpression();

            if (aWhereClause.length() > 0) {
                aWhereClause.append(" AND ");
            } else {
                aWhereClause.append(" WHERE ");
            }

            aWhereClause.append(aJoinClause);
        }

        // No statement without both a SELECT and a FROM part
        if ((aSelectClause.length() <= 0) || (aFromClause.length() <= 0)) {
            return (null);
        }

        // Append Optional Section
        aSelectClause.append(aFromClause.toString());
        // WHERE is always kept, while GROUP BY and ORDER BY are dropped when iOmitGroupBy is set.
        aSelectClause.append(aWhereClause.toString());

        if (!iOmitGroupBy) {
            aSelectClause.append(aGroupByClause.toString());
            aSelectClause.append(aOrderByClause.toString());
        }

        // The full statement text travels in the FromClause through setAlias.
        aQueryData.setAlias(aSelectClause.toString());

        return (aQueryData);
    } // end buildSql

    /**
     * Doubles every single quote by inserting a second one in front of it and then searching again
     * two characters later, past the pair. For example, "it's" becomes "it''s", and a null input
     * returns null.
     */
    public static String escapeQuotes(String iStr) {
        if (iStr == null) {
            return null;
        }
        int aStart = 0;
        int aRets = iStr.indexOf("'", aStart);
        String aTmp = "";

        // Double every single quote, skipping the ones already doubled
        while (aRets >= 0) {
            aTmp = iStr.substring(0, aRets) + "'" + iStr.substring(aRets, iStr.length());
            iStr = aTmp;
            aStart = aRets + 2;
            aRets = iStr.indexOf("'", aStart);
        }

        return iStr;
    }

    /**
     * Returns a double-quote character for every value of iMeth, including values not listed.
     */
    public static String quoteChar(int iMeth) {
        String aQuoteMark;
        switch (iMeth) {
            case 1:
                aQuoteMark = "\"";
                break;
            case 2:
            case 5:
                aQuoteMark = "\"";
                break;
            case 3:
                aQuoteMark = "\"";
                break;
            case 4:
                aQuoteMark = "\"";
                break;
            default:
                aQuoteMark = "\"";
        }
        return (aQuoteMark);
    }
} // end SqlBuilder
