/*
 * Turns a query model's dimension selections into SQL text plus the list of query axes behind it.
 * buildStatement resolves each selected dimension in the cube and asks buildDimensionClauses for
 * QueryAxis objects. Measure dimensions yield MDX-only axes tied to measures, while SQL dimensions
 * yield axes carrying join conditions, select conditions and levels chosen by each selection's
 * relation code. assembleQuery merges every axis into SELECT, FROM, WHERE, GROUP BY and ORDER BY
 * fragments through hash maps, then stores the finished statement as the name of the returned
 * NamedItemList, whose items are the axes. escapeQuotes and quoteFor are standalone static
 * helpers.
 */
package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.ColumnHeaderValue;
import com.brinera.analyzer.olap.Dimension2;
import com.brinera.analyzer.olap.DimensionBase;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.OlapState;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
* <pre>
*	Generates a DB-specific SQL statement, based on a HYPOLAP query object.
* </pre>
*/
public class OlapSqlBuilder
	implements IHYAOLAPTypes {	

	/**
	 * Protected, so callers use the static methods; subclasses can still be created.
	 */
	protected OlapSqlBuilder(){/*donothing*/};
	
	/**
	 * Returns null when the query spec or its dimension list is null, or when assembleQuery finds
	 * no SELECT column or no table. noOrderBy is passed straight through to assembleQuery.
	 */
	public static NamedItemList buildStatement(OlapCube cube,OlapState queryModel,boolean noOrderBy){
		LinkedList queryAxes=new LinkedList();
		Dimension2 dim=null;
		DimensionBase d=null;
		LinkedList axisClauses;
		NamedItemList querySegments;
		
		if(queryModel.getQuerySpec()==null){
			return(null);
		}
		
		List dimList=(queryModel.getQuerySpec()).getDimensions();
		
		if(dimList==null){
			return(null);
		}
		
		// Build the query axes for each dimension
		boolean isMeasure=false;
		
		Iterator dIt=dimList.iterator();
		
		while(dIt.hasNext()){
			isMeasure=false;
			dim=(Dimension2)dIt.next();
			// Dimensions named in the spec but absent from the cube are skipped silently.
			d=cube.getDimension(dim.getDimensionName());
			
			if(d==null){
				continue;
			}
			
			if(d instanceof MeasuresDimension){
				isMeasure=true;
			}
			
			// A non-measure dimension with no member selections adds no axes, and its selection is
			// set to 4 on the query model as a side effect. Measure dimensions continue even when
			// empty, so buildDimensionClauses can fall back to the default measure.
			if(dim.getMemberCount().intValue()<=0&&!isMeasure){
				// Measures dim can be NO member selections.
				dim.setSelection(new Integer(4));
				continue;
			}
			
			// Axes from all dimensions are concatenated in the order the spec lists the
			// dimensions.
			axisClauses=buildDimensionClauses(cube,d,dim);
			queryAxes.addAll(axisClauses);
		}
		
		querySegments=OlapSqlBuilder.assembleQuery(cube,queryAxes,cube.getDatabaseType(),noOrderBy);
		
		return(querySegments);		
	}
	
	/**
	 * Returns a possibly empty list. A null member list returns at once, so even a measure
	 * dimension then gets no default-measure fallback. Dimensions that are neither
	 * MeasuresDimension nor SqlDimension also yield an empty list.
	 */
	protected static LinkedList buildDimensionClauses(OlapCube cube,DimensionBase d,Dimension2 dim){
		
		LinkedList axesClauses=new LinkedList();
		
		// Used to build the query axes
		QueryAxis hya=null;
		
		// DB member object used to look up actual DB values
		com.brinera.analyzer.olap.common.Member member=null;
		
		// locals
		String key="$";
		if(cube.getDatabaseType()==4) key="$";
		
		List dimMemberList=dim.getMembers();
		// if the dim has no members, return the empty list
		if(dimMemberList==null) return(axesClauses);
		
		com.brinera.analyzer.olap.common.Member coordMbr=null;
		
		int targetGen=0;
		boolean fullySelected=false;
		
		// For measures, each selection's relation code decides which measures become MDX-only
		// axes.
		if(d instanceof MeasuresDimension){
			
			MeasuresDimension mDim=(MeasuresDimension)d;
			
			Member targetMdxObj=null;
			Iterator childIt=null;
			Iterator mIt=dimMemberList.iterator();
			while(mIt.hasNext()){
				fullySelected=false;
				coordMbr=(com.brinera.analyzer.olap.common.Member)mIt.next();
				
				targetGen=coordMbr.getGeneration().intValue();
				
				// A generation-0 selection whose name differs from the dimension name is moved to
				// generation 1, and the caller's member object is changed too. For example,
				// selecting "Sales" in the "Measures" dimension at generation 0 becomes generation
				// 1, so relation 0 then builds an axis instead of skipping it.
				if((targetGen==0)&&
						(dim.getDimensionName()!=null)&&(dim.getDimensionName().compareToIgnoreCase(coordMbr.getName())!=0)){
						// This is not the leaf Level, correct it...
					targetGen=1;
					coordMbr.setGeneration(new Integer(1));
				}				
					
				switch(coordMbr.getRelation()){
					// Relation 0 adds just the selected measure. The dimension root (generation 0)
					// and names with no matching measure add nothing.
					case 0:
						if(targetGen<1){
							fullySelected=false;
							break;
						}
						hya = new QueryAxis();
						hya.setAxis(dim.getAxis());
						hya.setKeySeparator(key);
						hya.setDimension(mDim);
						hya.setMdxOnly(true);
						targetMdxObj=mDim.getMeasure(coordMbr.getName());
						if(targetMdxObj==null){
							break;
						}
						hya.setMember(coordMbr);
						hya.setMeasure(targetMdxObj);
						axesClauses.addLast(hya);
						break;
					// Relations 1 and 2 on a non-root selection only set fullySelected, so the
					// block after the switch adds the selection itself. On the root, one axis is
					// added for each related member that maps to a measure; an axis built for an
					// unmapped member is dropped.
					case 1:
					case 2:
						if(targetGen>0){
							fullySelected=true;
							break;
						}
						childIt=mDim.getRelatedMembers(coordMbr).iterator();
						while(childIt.hasNext()){
							fullySelected=false;
							hya = new QueryAxis();
							hya.setAxis(dim.getAxis());
							hya.setKeySeparator(key);
							hya.setDimension(mDim);
							hya.setMdxOnly(true);
							member=(com.brinera.analyzer.olap.common.Member)childIt.next();
							hya.setMember(member);
							targetMdxObj=mDim.getMeasure(member.getName());
							if(targetMdxObj==null){
								continue;
							}
							hya.setMeasure(targetMdxObj);
							
							axesClauses.addLast(hya);
						}
						break;
					// Relations 3 and 7 always use the cube's default measure, wrapped in a new
					// member flagged isVirtCube.
					case 3:
					case 7:
						fullySelected=false;
						
						hya = new QueryAxis();
						hya.setAxis(dim.getAxis());
						hya.setKeySeparator(key);
						hya.setDimension(mDim);
						hya.setMdxOnly(true);
						targetMdxObj=(Member)mDim.getDefaultMeasure();
						if(targetMdxObj==null){
							break;
						}
						member=new com.brinera.analyzer.olap.common.Member(targetMdxObj.getName(),
																targetMdxObj.getDescription(),
																targetMdxObj.getDimensionName(),
																targetMdxObj.getLevelNumber()
																);
						member.setProperty("isVirtCube",true);
						hya.setMember(member);
						hya.setMeasure(targetMdxObj);
						axesClauses.addLast(hya);

						break;
					// Relations 5, 8 and 9 add every measure of the dimension, but only for a
					// non-root selection.
					case 5:
					case 8:
					case 9:
						if(targetGen<1){
							fullySelected=false;
							break;
						}
						childIt=(mDim.getMeasures()).iterator();
						while(childIt.hasNext()){
							hya = new QueryAxis();
							hya.setAxis(dim.getAxis());
							hya.setKeySeparator(key);
							hya.setDimension(mDim);
							hya.setMdxOnly(true);
							targetMdxObj=(Member)childIt.next();
							member=new com.brinera.analyzer.olap.common.Member(targetMdxObj.getName(),
																	targetMdxObj.getDescription(),
																	targetMdxObj.getDimensionName(),
																	targetMdxObj.getLevelNumber()
																	);
							member.setProperty("isVirtCube",true);
							hya.setMember(member);
							hya.setMeasure(targetMdxObj);
							axesClauses.addLast(hya);
						}
						break;
					// Relation 6 adds an axis for each child returned for the dimension's name
					// that maps to a measure.
					case 6:
						childIt=mDim.getChildren(mDim.getName(),"",new Integer(0)).iterator();
						while(childIt.hasNext()){
							fullySelected=false;
							hya = new QueryAxis();
							hya.setAxis(dim.getAxis());
							hya.setKeySeparator(key);
							hya.setDimension(mDim);
							hya.setMdxOnly(true);
							member=(com.brinera.analyzer.olap.common.Member)childIt.next();
							hya.setMember(member);
							targetMdxObj=mDim.getMeasure(member.getName());
							if(targetMdxObj==null){
								continue;
							}
							
							hya.setMeasure(targetMdxObj);
							axesClauses.addLast(hya);
						}
						break;
					// Unknown relation codes skip the selection, including the step after the
					// switch.
					default:
						continue;
				}// end switch
				
				// Only reached with fullySelected true, which happens only for relation 1 or 2 on
				// a non-root selection. The selected measure itself is then added.
				if(!fullySelected||coordMbr.getRelation().intValue()==0){
					continue;
				}
				hya = new QueryAxis();
				hya.setAxis(dim.getAxis());
				hya.setKeySeparator(key);
				hya.setDimension(mDim);
				hya.setMdxOnly(true);
				targetMdxObj=mDim.getMeasure(coordMbr.getName());
				if(targetMdxObj==null){
					continue;
				}
				
				hya.setMember(coordMbr);
				hya.setMeasure(targetMdxObj);
				axesClauses.addLast(hya);
			}// while 
			
			// Reached only when no selection produced an axis; a null default measure leaves the
			// list empty.
			if(axesClauses.size() <=0){
				// No axes on the measure: fall back to the default measure
				
				hya = new QueryAxis();
				hya.setAxis(dim.getAxis());
				hya.setKeySeparator(key);
				hya.setDimension(mDim);
				hya.setMdxOnly(true);
				targetMdxObj=(Member)mDim.getDefaultMeasure();
				if(targetMdxObj==null){
					return(axesClauses);
				}

				member=new com.brinera.analyzer.olap.common.Member(targetMdxObj.getName(),
														targetMdxObj.getDescription(),
														targetMdxObj.getDimensionName(),
														targetMdxObj.getLevelNumber()
														);
				member.setProperty("isVirtCube",true);
				member.setLevelNumber(targetMdxObj.getLevelNumber());
				hya.setMember(member);					// Parsed Level & Member
				hya.setMeasure(targetMdxObj);					// MDX Level & Member
				
				axesClauses.addLast(hya);
			}
			
			return(axesClauses);
		}
		else if(d instanceof SqlDimension){

			// Axes built for the selections, filtered before being returned
			LinkedList dimensionAxisList=new LinkedList();

			com.brinera.analyzer.olap.common.Member mbr=null;
			
			Level level=null;
			int leafGen=0;
				
			// Each selection yields one axis here, and possibly a second one for the member
			// itself; all of them are filtered below.
			SqlDimension sqlDimension=(SqlDimension)d;
				
			Iterator mIt=dimMemberList.iterator();
			while(mIt.hasNext()){
				
				// This is give us the selection info ONLY
				mbr=(com.brinera.analyzer.olap.common.Member)mIt.next();
				
				// A generation-0 selection that is not the top member takes its generation from
				// the cube's member of the same name. If that member is missing, a message is
				// printed and the selection is kept at generation 0.
				if(mbr.getGeneration().intValue()==0&&(dim.getTopMember()!=null)&&
						( (dim.getTopMember().getName().compareToIgnoreCase(mbr.getName()))!=0 )){
					// This is not the leaf Level, correct it...
					com.brinera.analyzer.olap.common.Member mdxObj = 
						( sqlDimension.getMember(mbr.getName()) );
					if(mdxObj!=null){
						mbr.setGeneration(mdxObj.getGeneration());
						mbr.setProperty("isVirtCube",true);
					} else {
						StringBuffer debugMsg=new StringBuffer();
						debugMsg.append("HYAOLAPSQLStatement::parseDimensionSQL() - Member Selection for Member (Dimension, Member): ");
						debugMsg.append(mbr.getDimensionName());
						debugMsg.append(", ");
						debugMsg.append(mbr.getName());
						debugMsg.append(" ignored, Member NOT FOUND in Cube.");
						System.out.println(debugMsg.toString());
					}
				}
				
				// Create a QueryAxis to define an 'axis' for
				// each member selected. This will include parsed members and levels
				// along with mdx members and levels to be used for display
					
				hya = new QueryAxis();
				hya.setAxis(dim.getAxis());
				hya.setHeaderValue((ColumnHeaderValue)mbr);
				hya.setKeySeparator(key);
				hya.setDimension(sqlDimension);

				// Relations 0, 1, 2 and 4 set this, so the selected member is also attached with
				// its member conditions and its own level.
				boolean needMemberExtra=false;
				
				switch(mbr.getRelation()){
					case 0:
						
						hya.setMdxOnly(true);
						needMemberExtra=true;
						
						break;
					// Children: the level one below the selection. A selection at generation 2
					// asks for level 3; if there is none, the axis is dropped, but the member axis
					// is still built below.
					case 1:
						hya.setMdxOnly(false);
						needMemberExtra=true;
						leafGen=mbr.getGeneration().intValue();
						hya.setJoinConditions(
								sqlDimension.getChildrenConditions(mbr,false)
						);
						level=sqlDimension.getLevel(leafGen+1);
						if(level==null){
							hya=null;
							break;
						}
						hya.setGeneration(mbr.getGeneration().intValue());
						hya.addLevel(level);
						break;
					// Descendants: the selection's own level plus each deeper level until getLevel
					// returns null. Generation 1 in a dimension with levels 0 to 3 gives levels 1,
					// 2 and 3.
					case 2:
						hya.setMdxOnly(false);
						needMemberExtra=true;
						hya.setJoinConditions(
								sqlDimension.getDescendantConditions(mbr,false)
						);
						
						targetGen=mbr.getGeneration().intValue();
						level=sqlDimension.getLevel(targetGen);
						
						if(level==null){
							hya=null;
							break;
						}
						hya.addLevel(level);
						hya.setGeneration(targetGen);
						
						for(int lvl=targetGen+1;; lvl++){
							level=sqlDimension.getLevel(lvl);
							if(level==null){
								break;
							} else {
								hya.addLevel(level);
							}
						}
						break;
					// Parent: the level one above the selection, with the axis generation taken
					// from that level.
					case 3:
						hya.setMdxOnly(true);
						needMemberExtra=false;
						hya.setMember(sqlDimension.getParent(mbr));
						hya.setJoinConditions(
								sqlDimension.getParentConditions(mbr)
						);
						level=sqlDimension.getLevel(mbr.getGeneration().intValue()-1);
						if(level==null){
							hya=null;
							break;
						}
						hya.setGeneration(level.getGeneration().intValue());
						hya.addLevel(level);
						break;
					// Ancestors: the first loop always stops after one pass, so it only looks up
					// level leafGen-1. The second loop then adds leafGen-2, leafGen-3 and so on
					// until getLevel returns null; generation 3 gives level 2, then level 1 and
					// onward.
					case 4:
						hya.setMdxOnly(true);
						
						needMemberExtra=true;
						
						hya.setSelectConditions(
								sqlDimension.getAncestorConditions(mbr,true)
						);
						hya.setJoinConditions(
								sqlDimension.getAncestorConditions(mbr,false)
						);
						
						leafGen=mbr.getGeneration().intValue();
						level=null;
						for(int lvl=leafGen-1;; lvl--){
							level=sqlDimension.getLevel(lvl);
							if(level==null){
								// We dont have any levels left
								// get out of the for-loop
								break;
							}
							if(level!=null){
								// We have a value for level, break
								break;
							}
						}

						if(level==null){
							// Still have no value. There were never any valid Levels
							// for these members. Just ignore it . . .
							hya=null;
							break;
						}
						hya.setGeneration(0);
						hya.addLevel(level);
						
						for(int lvl=leafGen-2;; lvl--){ 
							level=sqlDimension.getLevel(lvl);
							if(level==null){
								break;
							} else {
								hya.addLevel(level);
							}
						}
					break;
					// Siblings share the selection's own level; both select and join sibling
					// conditions are set.
					case 5:
						hya.setMdxOnly(true);
						needMemberExtra=false;
						hya.setSelectConditions(
								sqlDimension.getSiblingConditions(mbr,true));
						
						hya.setJoinConditions(
								sqlDimension.getSiblingConditions(mbr,false));
						level = sqlDimension.getLevel(mbr.getGeneration().intValue());
						if(level==null){
							hya=null;
							break;
						}
						hya.setGeneration(level.getGeneration().intValue());
						hya.addLevel(level);
						break;
					// Leaves use the last level by index, so four levels give getLevel(3).
					case 6:
						hya.setMdxOnly(false);
						needMemberExtra=false;
						hya.setJoinConditions(
								sqlDimension.getLeafConditions(mbr,false)
						);						
						leafGen=sqlDimension.getLevels().size()-1;
						level=sqlDimension.getLevel(leafGen);

						if(level==null){
							hya=null;
							break;
						}
						hya.setGeneration(level.getGeneration().intValue());
						hya.addLevel(level);
						break;
					// Top uses level 0 and the top conditions, regardless of which member was
					// selected.
					case 7:
						hya.setMdxOnly(true);
						needMemberExtra=false;
						hya.setSelectConditions(
								sqlDimension.getTopConditions(null,null,new Integer(0),true)
						);
						hya.setJoinConditions(
								sqlDimension.getTopConditions(null,null,new Integer(0),false)
						);
						level=sqlDimension.getLevel(0);
						if(level==null){
							hya=null;
							break;
						}
						hya.setGeneration(0);
						hya.addLevel(level);
						break;
					// Relations 8 and 9 use the level at the selection's generation.
					case 8:
					case 9:
						hya.setMdxOnly(false);
						needMemberExtra=false;
						hya.setJoinConditions(
								sqlDimension.getGenerationConditions(mbr,false)
						);
						level = sqlDimension.getLevel(mbr.getGeneration().intValue());
						if(level==null){
							hya=null;
							break;
						}
						hya.setGeneration(level.getGeneration().intValue());
						hya.addLevel(level);
						break;
					// Unknown relation codes skip the selection without adding any axis.
					default:
						continue;
				}
				// In sync mode 4, select conditions and levels are cleared but join conditions
				// stay.
				if(hya != null && dim.getSyncMode().intValue() == 4){
					hya.getSelectConditions().clear();
					hya.getLevels().clear();
				}
				
				// Do not add it if it is null
				if(hya != null){
					dimensionAxisList.add(hya);
				}

				// If the relation axis was dropped, a fresh MDX-only axis is created and listed.
				// Otherwise the same axis, which is already in the list, is updated with the
				// member, its member conditions and the selection's level.
				if(needMemberExtra){
					if(hya == null){
						hya = new QueryAxis();
						hya.setAxis(dim.getAxis());
						hya.setMdxOnly(true);
						hya.setHeaderValue((ColumnHeaderValue)mbr);
						hya.setKeySeparator(key);
						hya.setDimension(sqlDimension);
							
						dimensionAxisList.add(hya);
					}

					hya.setGeneration(mbr.getGeneration().intValue());
					hya.setMember(mbr);
					hya.setJoinConditions(
							sqlDimension.getMemberConditions(mbr)
					);
					hya.addLevel(
							sqlDimension.getLevel(mbr.getGeneration().intValue())
					);
					if(dim.getSyncMode().intValue() == 4){
						hya.getSelectConditions().clear();
						hya.getLevels().clear();
						hya.setGeneration(2000);
					}
				}
			}
			

			// An axis with neither join conditions nor levels is kept only if it is MDX-only.
			for(Iterator hItr=dimensionAxisList.iterator(); hItr.hasNext();){
				hya=(QueryAxis)hItr.next();
				if(hya.getJoinConditions().isEmpty() && hya.getLevels().isEmpty()){
					if(!hya.isMdxOnly()){
						continue;
					}
				}
				axesClauses.addLast(hya);
			}
			
			return(axesClauses);
		}
		
		return(axesClauses);
	}
	
	/**
	 * Returns null when no SELECT column or no FROM table was collected. Otherwise the returned
	 * list holds every input axis in order, and its name is the full SQL text.
	 */
	protected static NamedItemList assembleQuery(OlapCube cube,LinkedList queryAxesList,int dbtype,boolean noOrderBy){
		String quoteStr="";
		String leftP,rightP;
		leftP=rightP="";
		
		// Set up quoting chars
		switch(dbtype){
			case 0:
				quoteStr="\"";
				leftP=rightP="";
				break;
			case 1:
				quoteStr="\"";
				leftP="[";
				rightP="]";
				break;
			case 2:
				quoteStr="\"";
				leftP=rightP="";
				break;
			case 3:
				quoteStr="\"";
				leftP=rightP="";
				break;
			case 4:
				quoteStr="\"";
				leftP=rightP="";
				break;
			case 5:
				quoteStr="\"";
				leftP=rightP="";
				break;
			default:
				quoteStr="\"";
				leftP="[";
				rightP="]";
		}
		
		// Return result
		NamedItemList returnQueryStatements=new NamedItemList();
		
		StringBuffer select=new StringBuffer();
		StringBuffer fromStr=new StringBuffer();
		StringBuffer groupStr=new StringBuffer();
		StringBuffer orderStr=new StringBuffer();		
		StringBuffer conditionStr=new StringBuffer();
		
		Level lvlObj;
		
		HashMap fromMap=new HashMap();
		QueryAxis axis=null;
		
		String tableName="";
		
		// Join conditions, keyed by dimension name.
		HashMap joinTables=new HashMap();
		
		// HashMap that keeps latest generation table.
		// Key is dimension name.
		HashMap latestGenerationTable=new HashMap();
		
		HashMap selectMap=new HashMap();
		HashMap condition=new HashMap();
		HashMap groupByMap=new HashMap();
		
		Iterator qIt=queryAxesList.iterator();
		while(qIt.hasNext())
		{	
			axis=(QueryAxis)qIt.next();
			
			// Every axis is added to the result in input order, MDX-only ones included, before any
			// clause is built.
			returnQueryStatements.addItem(axis);
			
			// Dimension Tables in FROM clause.
			// For each Dimension column, if not already there, add table to FROM clause.
			//  We only do this for parsed columns, MDX only columns should not 
			//  be included in FROM.
			if(!axis.isMdxOnly()){
				// Non-MDX axes are assumed to belong to a SqlDimension. Each of its columns'
				// tables goes into the FROM clause once, because the map is keyed by table name.
				for(Iterator cIt=((SqlDimension)axis.getDimension()).getColumns().iterator(); cIt.hasNext();){
					SqlColumn col=(SqlColumn)cIt.next();
					tableName=col.getTableName();
					
					// If we haven't included this table in the FROM clause, do it now
					if((String)fromMap.get(tableName)==null){
						fromMap.put(tableName,tableName);
					}
				}
			}
			
			String keySuffix;
			keySuffix="$";
			if(cube.getDatabaseType()==4) keySuffix="$";
			
			// SELECT clause items
			String currentLevelKey=null;
			String referencedLevelKey=null;

			if(!axis.isMdxOnly()){
				Iterator levelID=(axis.getLevels()).iterator();
				while(levelID.hasNext()){
					lvlObj=(Level)levelID.next();
					// Each level contributes two select expressions, one for each value of the
					// first argument; identical strings collapse in the map.
					currentLevelKey=(lvlObj.getSelectColumn(true,true,keySuffix,noOrderBy));
					selectMap.put(currentLevelKey,currentLevelKey);
					
					referencedLevelKey=lvlObj.getSelectColumn(false,true,keySuffix,noOrderBy);			
					selectMap.put(referencedLevelKey,referencedLevelKey);
				}
			} else if(axis.getMeasure()!=null){
				
				// Differ for the measure dim
				currentLevelKey=(((Member)axis.getMeasure()).getMeasureColumn(true,keySuffix));
				selectMap.put(currentLevelKey,currentLevelKey);
			}
			
			if(!axis.isMdxOnly()){
				// Group and order columns are handled as one list. Entries starting with a single
				// quote are literals and are skipped. When several axes name the same column, the
				// sort order of the last one wins.
				List orderClauseList=axis.getGroupColumns();
				orderClauseList.addAll(axis.getOrderColumns());
				
				// GROUP BY (and ORDER BY) columns, skipping quoted literals
				for(Iterator orderClauseListItr=orderClauseList.iterator();orderClauseListItr.hasNext();){
					currentLevelKey=(String)orderClauseListItr.next();
					if(!currentLevelKey.startsWith("'")){
						groupByMap.put(currentLevelKey,new Integer(axis.getSortOrder()));
					}
				}
			}
			
			if(!axis.isMdxOnly()){
				// Append WHERE clause items, by dim.
				condition.putAll(axis.getWhereClauses());
				axis.setStatus(1);
				
				// Keeps the smallest generation seen per dimension; axes at generations 3 and then
				// 1 leave 1.
				Integer integer=(Integer)latestGenerationTable.get(axis.getDimension().getName());
				if(integer==null){
					integer=new Integer(axis.getGeneration());
					latestGenerationTable.put(axis.getDimension().getName(),integer );
				}
				
				if(axis.getGeneration()<integer.intValue()){
					latestGenerationTable.put(axis.getDimension().getName(),new Integer(axis.getGeneration()) );
				}
				
				// Conditions for Joining tables
				if(!axis.getJoinConditions().isEmpty()){
					// Join conditions are accumulated per dimension across all of its axes.
					LinkedList entryList=(LinkedList)joinTables.get(axis.getDimension().getName());
					if(entryList == null){
						entryList=new LinkedList();
					}
					
					entryList.addAll(axis.getJoinConditions());
					joinTables.put(axis.getDimension().getName(), entryList);
				}
			}
		}
		
		Iterator sdkIter=null;
		Iterator sdvIter=null;

		Integer sqlDimensionValue=null;
		
		// Each dimension's joins become one parenthesised condition, built with that dimension's
		// smallest generation. The first condition gets WHERE and later ones AND; a null result
		// adds nothing.
		for(sdkIter=joinTables.entrySet().iterator();sdkIter.hasNext();){
			Map.Entry entry=(Map.Entry)sdkIter.next();
			sqlDimensionValue=(Integer)latestGenerationTable.get((String)entry.getKey());
			tableName=PathEntry.buildJoinCondition((LinkedList)entry.getValue(),sqlDimensionValue);
			if(tableName != null){
				if(conditionStr.length()>0){
					conditionStr.append(" AND ");
				} else{
					conditionStr.append(" WHERE ");
				}
				conditionStr.append(" ( ");
				conditionStr.append(tableName);
				conditionStr.append(" ) ");
			}
		}
		
		// Column order follows HashMap iteration, not axis order.
		sdkIter=selectMap.values().iterator();
		while(sdkIter.hasNext()){
			if(select.length()>0){
				select.append(", ");
			} else{
				select.append("SELECT ");
			}
			select.append((String)sdkIter.next());
		}
		
		sdkIter=fromMap.values().iterator();
		
		while(sdkIter.hasNext()){
			if(fromStr.length()>0){
				fromStr.append(", ");
			} else{
				fromStr.append(" FROM ");
			}
			fromStr.append((String)sdkIter.next());
		}
		
		// Build GROUP BY 
		Map.Entry ent=null;
		
		// Every collected column goes into GROUP BY. Only sort order 1 (ASC) or 2 (DESC) also adds
		// it to ORDER BY; any other value groups without ordering.
		sdvIter=groupByMap.entrySet().iterator();
		while(sdvIter.hasNext()){
			if(groupStr.length()>0){
				groupStr.append(", ");
			} else{
				groupStr.append(" GROUP BY ");
			}
			
			ent=(Map.Entry)sdvIter.next();
			tableName=(String)ent.getKey();
			
			groupStr.append(tableName);
			sqlDimensionValue=(Integer)ent.getValue();

			if(sqlDimensionValue.intValue() != 1 && sqlDimensionValue.intValue() != 2){
				continue;
			}
			
			if(orderStr.length()>0){
				orderStr.append(", ");
			} else{
				orderStr.append(" ORDER BY ");
			}
			
			orderStr.append(tableName);
			if(sqlDimensionValue.intValue() == 1){
				orderStr.append(" ASC ");
			}
			else if(sqlDimensionValue.intValue() == 2){
				orderStr.append(" DESC ");
			}
		}
		
		// Axis where clauses follow the join conditions and reuse the same WHERE/AND prefix logic.
		sdkIter=condition.values().iterator();
		while(sdkIter.hasNext()){
			if(conditionStr.length()>0){
				conditionStr.append(" AND ");
			} else{
				conditionStr.append(" WHERE ");
			}
			conditionStr.append(((ResultRow)sdkIter.next()).getClause());
		}
		
		
		// For example, a query with only MDX-only measure axes has SELECT columns but no table, so
		// it returns null.
		if(select.length()<=0||fromStr.length()<=0){
			return(null);
		}
		
		select.append(fromStr.toString());
		select.append(conditionStr.toString());
		
		// noOrderBy drops both GROUP BY and ORDER BY; WHERE is always kept.
		if(!noOrderBy){
			select.append(groupStr.toString());
			select.append(orderStr.toString());
		}
		
		returnQueryStatements.setName(select.toString());
		
		return(returnQueryStatements);
	}
	
	/**
	* Doubles each single quote in the given string.
	*/
	public static String escapeQuotes(String raw)   
	{  
		// A null input returns null.
		if(raw==null) return(null);  
	
		String rawStr=raw;
		
		int startIdx=0;
		
		String quoteStr="'";
		
		int idx=rawStr.indexOf(quoteStr, startIdx);
		
		while(idx >= 0){
			// An extra quote is inserted before each one found, and the search resumes past both.
			// "O'Neil" becomes "O''Neil".
			rawStr=rawStr.substring(0,idx)+quoteStr+rawStr.substring(idx,rawStr.length());
			startIdx=idx+2;
			idx=rawStr.indexOf(quoteStr, startIdx);
		}
		
		return(rawStr);  
	}
	
	/**
	* Returns the quote string to use for escaped field references
	* on the given data source type.
	*/
	public static String quoteFor(int dataSourceDesc){
		
		  // Every branch, including the default, returns a double quote.
		  switch(dataSourceDesc){
		  case 1:
			  return("\"");
		  case 2:
		  case 5:
		  	return("\"");
		  case 3:
		  	return("\"");
		  case 4:
		  	return("\"");
		  default:
		  	return("\"");
		}
	}	
}
