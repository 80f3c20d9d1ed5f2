package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.OlapData;
import com.brinera.analyzer.olap.OlapMember;
import com.brinera.analyzer.olap.common.Axis;
import com.brinera.analyzer.olap.common.CellValue;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.OlapState;
import com.brinera.analyzer.olap.common.PivotGrid;
import com.brinera.analyzer.olap.common.Tuple;
import com.brinera.analyzer.olap.common.TupleHeaders;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.exception.olap.OlapException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Creates an in memory grid (PivotGrid) based on an SQL or JDBC ResultSet.
 * assumes unpivoted ResultsSet.
 */
public class SqlOlapData implements OlapData {
	//=======================================
	// Members
	//=======================================
	/** Maximum Cells to Allow */
	protected int cellLimit;
	/** Max Limit flag */
	protected boolean limited;
	/** Page map (created, not filled here). */
	protected TreeMap pageMap;
	/** Tree Map of Member Registries by dimension name */
	protected TreeMap headersByName;
	/** Final Pivot Grid. */
	protected PivotGrid grid;
	/** OLAP Sheet and Request Configuration. */
	protected OlapState settings;
	/** OLAP Query. */
	protected NamedItemList query;
	/** COMPLETE FLAG */
	protected boolean done;

	//=======================================
	// Constructors
	//=======================================
	/** Constructor; passes in the OlapSettings, and OLAPQueryDef references. */
	public SqlOlapData(OlapState settings, NamedItemList query) {
		super();
		this.settings = settings;
		this.query = query;
		this.done = false;

		// Build internal holder classes.
		this.grid = new PivotGrid();
		this.pageMap = new TreeMap();
		this.headersByName = new TreeMap();

		// MaxCellCount defaults to -1; zero or a negative value turns the cell limit off.
		this.cellLimit = this.settings.getSetting("MaxCellCount", "-1").intValue();
		this.limited = (this.cellLimit > 0);

		grid.setCellLimit(cellLimit);
	}

	//==========================================================================
	// Static Methods
	//=========================================================================
	/**
	 * Estimate how large the query will be...
	 * This is used to determine if the query should run or not.
	 */
	public static float estimateCellCount(OlapState settings, NamedItemList query,
	                                      ResultSet resultSet) throws OlapException {
		if (settings == null || query == null || resultSet == null) {
			return -1;
		}

		// A negative limit, which is the default, turns the estimate off and returns -1.
		float maxRows = settings.getSetting("MaxJdbcCellCount", "-1").floatValue();
		if (maxRows < 0) {
			return -1;
		}

		try {
			// This consumes the first row. Counts are read from that row only, and the cursor
			// stays past it.
			if (resultSet.next() == false) {
				// No Data!
				return -1;
			}
		} catch (Throwable t) {
			throw new OlapException(100, 1, false, t.getMessage(), t);
		}

		Iterator items = query.getItems().iterator();
		float rowCount = 1;
		int additionalCounts = 0;
		Map memberMap = new HashMap();

		Map columnNameMap = null;
		QueryAxis qa = null;
		Map tempMap = new TreeMap();

		// Build Column Name Map per cube...
		while (items.hasNext()) {
			qa = (QueryAxis) items.next();
			// Cube-definition items are counted, not mapped. Their count multiplies the grid size
			// below, so with none the estimate is 0.
			if (qa.isCubeDefinition()) {
				additionalCounts++;
				continue;
			}
			columnNameMap = (TreeMap) tempMap.get(qa.getCubeRef().getName());
			if (columnNameMap == null) {
				columnNameMap = new TreeMap();
			}
			// Name maps of items on the same cube are merged, and a later entry with the same key
			// replaces the earlier one.
			columnNameMap.putAll(qa.buildNameMap(false));
			tempMap.put(qa.getCubeRef().getName(), columnNameMap);
		}

		// Sum up the column counts per cube...
		String columnName = null;
		float columnValue = 0;
		columnNameMap = null;
		Float columnCount = null;
		Set input = tempMap.entrySet();
		for (Iterator i2 = input.iterator(); i2.hasNext();) {
			Map.Entry me = (Map.Entry) i2.next();
			columnNameMap = (TreeMap) me.getValue();
			for (Iterator i3 = columnNameMap.values().iterator(); i3.hasNext();) {
				try {
					columnName = (String) i3.next();
					// Each mapped column's integer value adds to its cube's total; a column that
					// cannot be read is logged and left out.
					columnValue = resultSet.getInt(columnName);
					Float previous = (Float) memberMap.get((String) me.getKey());
					if (previous != null && previous.floatValue() != 0) {
						columnCount = new Float(columnValue + previous.floatValue());
					} else {
						columnCount = new Float(columnValue);
					}
					memberMap.put((String) me.getKey(), columnCount);
				} catch (Throwable t) {
					System.out.println("JDBC Exception while calculating Virtual-Cube Query Cell Size: " + t.getMessage());
				}
			}
		}

		// Now Calculate the Grid Size...
		rowCount = 1;
		// For example, cube totals 3+4=7 and 5, with 2 cube-definition items, give 7 × 5 × 2 = 70
		// cells. Above MaxJdbcCellCount this throws instead of returning.
		for (Iterator i = memberMap.values().iterator(); i.hasNext();) {
			rowCount *= ((Float) i.next()).floatValue();
		}
		rowCount *= additionalCounts;
		if (rowCount > maxRows) {
			System.out.println(new Date().toString() + " Virtual-Cube Query Cell-Limit Exceeded. Total Cells Required: "
			                   + String.valueOf(rowCount) + ", Cell-Limit: " + String.valueOf(maxRows));
			// Throw exception!
			String msg = "Relational Query will exceed the maximum row/column size.";
			ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.olapSqlCubeBundle);
			if (res != null) {
				// The localized text replaces the default only when the bundle loads.
				msg = res.getString("Exceed_Max_Rows");
			}
			throw new OlapException(100, 1, false, msg, null);
		}
		return rowCount;
	}

	//=======================================
	// Processing Methods
	//=======================================

	/**
	 * Generates a PivotGrid based on the results of the JDBC Query
	 * @param resultSet JDBC Query Result.
	 * @return Pivot Grid.
	 */
	public PivotGrid fetchGrid(ResultSet resultSet) throws OlapException {
      // Guard
		if (this.done) {
			// Only the first call fetches. Later calls return the same grid, or null if that fetch
			// failed.
			return grid;
		}

		// Test to avoid NULL_PTR
		if (this.query == null || this.settings == null || resultSet == null) {
			// Null inputs return null without marking the fetch done, so a later call can still
			// run.
			return null;
		}

		try {
			// Process the query
			this.populateCells(resultSet);

			// Prune tuples?
			if (this.settings.getFlag("SuppressMissing", "false")) {
				// Pruning runs after every cell exists, so each row is judged on all its columns.
				pruneEmptyTuples();
			}
		} catch (OlapException e) {
			HYAUtil.logException(e);
            // The grid is cleared on failure, so later calls return null rather than a partly
            // filled grid.
            grid = null;
			throw e;
		} finally {
			this.done = true;
		}
		return grid;
	}

	//=======================================
	// Private Methods
	//=======================================
	/**
	 * Remove any Tuples containing no data...
	 */
	protected void pruneEmptyTuples() {
		// Guard
        if (this.grid == null) {
            return;
        }

		boolean hasData = false;
		Tuple row = null;
		Axis data = null;
		// Rows are visited from last to first, so removing by index never shifts a row not yet
		// checked.
		int rowCount = grid.getRowCount();
		CellValue cv = null;
		boolean removals = false;

		// =========================================================
		// Traverse the grid from the end, and remove empty tuples.
		// =========================================================
		for (int idx = (rowCount - 1); idx >= 0; idx--) {
			hasData = false;
			row = (Tuple) grid.getRowHeaders().getTuples().get(idx);
			data = null;
			if (row != null) {
				data = row.getData();
			}
			if (data != null) {
				for (Iterator i = data.getCells().iterator(); i.hasNext();) {
					cv = ((DataCell) i.next()).getValue();
					// A row stays if any cell is not missing. Rows with no tuple or no data axis
					// count as empty.
					if (cv.isMissing() == false) {
						// Great, contains data
						hasData = true;
						break;
					}
				}
			}

			// Empty - Remove!
			if (hasData == false) {
				grid.getRowHeaders().getTuples().remove(idx);
				removals = true;
			}
		}

		// Done iterations - rebuild the grid axis.
		if (removals) {
			// The row axis is rebuilt only when something was removed.
			grid.rebuildAxis(1);
		}
	}

	/**
	 * Calculate the number of rows to display per slice.
	 * @param colCount Number of Columns per slice.
	 */
	protected int rowsPerSlice(int colCount) {
		int rowsPerSlice = 0;
		if (this.limited == false || colCount == 0) {
			return rowsPerSlice;
		}
		// This divides and rounds up: cellLimit 100 over 30 columns gives 3 remainder 10, so 4
		// rows. The result 0 means no limit or no columns.
		rowsPerSlice = (cellLimit / colCount);
		if ((cellLimit % colCount) > 0) {
			rowsPerSlice++;
		}
		return rowsPerSlice;
	}

	/**
	 * Recursive method to build row tuples.
	 * The returned List contains a TupleHeaders for each row tuple.
	 * @param rs JDBC Result Set.
	 * @param dims MemberRegistry objects for the dimensions
	 * @param base TupleHeaders of dimension tuples from registries to the left.
	 */
	protected List readRowTuples2(ResultSet rs, Collection dims, TupleHeaders base) {

		// Guard
		if (dims.isEmpty()) {
			return new LinkedList();
		}

		List returnStack = new LinkedList();
		if (base == null) {
			base = new TupleHeaders();
		}

		// Get the current registry - then remove it from the list
		List ports = new LinkedList(dims);
		// ports is a copy, so removing its head leaves the caller's collection unchanged.
		MemberRegistry registry = (MemberRegistry) ports.remove(0);
		Iterator i = null;
		List childTuples = null;
		Member childMember = null;
		Level lvl = null;

		// Get the member information...
		int lvlNbr = -1;
      String name = null;
		String caption = null;
		String key = null;
		// A hidden registry contributes all its items to every row, whatever the result set holds.
		// Other registries read each level's key and caption columns from the current row.
		if (registry.isHidden()) {
			i = registry.getItems().iterator();
		} else {
			i = registry.getSortedEntries().values().iterator();
		}
		while (i.hasNext()) {
			if (registry.isHidden()) {
				OlapMember olapMember = (OlapMember) i.next();
				lvlNbr = olapMember.getLevel();
				name = olapMember.getName();
				caption = olapMember.getCaption();
			} else {
				lvl = (Level) i.next();
				lvlNbr = lvl.getLevelNumber();
				key = lvl.getColumnName(true, registry.getCaption());
				caption = lvl.getColumnName(false, registry.getCaption());
				try {
					name = rs.getString(key);
					// caption first holds the caption column name and is then replaced by that
					// column's value.
					caption = rs.getString(caption);
				} catch (Throwable t) {
					System.out.println(new Date().toString()
					                   + " - HYAOLAPSQLOLAPData::readRowTuples() - Exception: " + t.getMessage());
					HYAUtil.logException(t);
					// A level whose columns cannot be read is skipped, so this row yields no
					// tuples through it.
					continue;
				}
			}
			childMember = new Member(name, caption, registry.getName(), new Integer(lvlNbr));

			childMember.setProperty("isVirtCube", true); // Yes, it's Virtual Cube!
			childMember.setLevelNumber(lvlNbr);

			// Each child gets its own clone of base, so sibling branches do not share one header
			// list.
			TupleHeaders childTuple = (TupleHeaders) base.clone();
			childTuple.addHeader(childMember);
			// The result is the cross product of all registries' entries; for example, 2 levels
			// times 3 measures gives 6 tuples.
			if (ports.isEmpty()) {
				returnStack.add(childTuple);
			} else {
				// Still registires to work with...
				childTuples = readRowTuples2(rs, ports, childTuple);
				returnStack.addAll(childTuples);
			}
		}
		return returnStack;
	}

	/**
	 * Iterates through the result set creating all required row tuples for
	 * the current tuple, creating a QueryState object for each new cell context.
	 * @param rs JDBC Result Set.
	 */
	protected void populateCells(ResultSet rs) throws OlapException {
		try {
			boolean unique = false;

			// Listing of Dimension Registries !!
			Collection registries = collectDimensions();

			// =================================================================
			// Step 1. Cull out Measures information.
			// =================================================================
			SqlMember mb = null;
			String columnAlias = null;
			String name = null;
			QueryState childState = null;
			MemberRegistry measureRegistry = null;
			// The first hidden registry is taken as the measure registry. Its caption becomes the
			// alias in measure column names, and its name selects the measure items from the
			// query.
			for (Iterator i = registries.iterator(); i.hasNext();) {
				measureRegistry = (MemberRegistry) i.next();
				if (measureRegistry.isHidden() == false) {
					continue;
				}
				if (measureRegistry.getItems().size() > 1
					|| measureRegistry.getMask() == 1
					|| measureRegistry.getMask() == 3
					|| measureRegistry.getMask() == 2) {
					unique = true;
				}
				columnAlias = measureRegistry.getCaption();
				name = measureRegistry.getName();
				break;
			}

			// Map the measure definitions by name.
			TreeMap mbrMap = new TreeMap();
			List measureList = query.findItemsByName(name);
			for (Iterator itemsI = measureList.iterator(); itemsI.hasNext();) {
				QueryAxis mbrAxis = (QueryAxis) itemsI.next();
				mb = (SqlMember) mbrAxis.getMember();
				mbrMap.put(mb.getName(), mb);
			}

			// =================================================================
			// Step 2. Create List of Row Tuples.
			// =================================================================
			TreeMap rowLists = new TreeMap();
			List rowHeaders = null;
			while (rs.next()) {
				// Find the measure values first, then store them...
				TreeMap measureValues = new TreeMap();
				Double measureValue = null;
				String rsText = null;

				for (Iterator i = mbrMap.values().iterator(); i.hasNext();) {
					mb = (SqlMember) i.next();
					rsText = rs.getString(mb.toKey(columnAlias));
					// Every measure column is parsed on every row; a null or non-numeric value
					// throws and ends the whole fetch as an OlapException.
					measureValue = new Double(rsText);
					measureValues.put(mb.getName(), measureValue);
				}

				// Now, get the row headers and arrange them in workable
				// order...
				rowHeaders = readRowTuples2(rs, registries, null);
				// rowMap lives for one result row only; it lists, per dimension, the members
				// already placed from this row's tuples.
				TreeMap rowMap = new TreeMap();

				for (Iterator rhi = rowHeaders.iterator(); rhi.hasNext();) {
					unique = true;
					List trail = new LinkedList();
					TupleHeaders thisTuple = (TupleHeaders) rhi.next();
					QueryState context = new QueryState();
					context.setQuery(thisTuple);

					List mbList = null;
					int memberIndex = -1;
					for (Iterator iter = registries.iterator(); iter.hasNext();) {
						MemberRegistry registry = (MemberRegistry) iter.next();
						memberIndex++;
						String mbrName = registry.getName();
						mbList = (List) rowMap.get(mbrName);
						if (mbList == null) {
							mbList = new LinkedList();
							rowMap.put(mbrName, mbList);
						}

						DimensionNode currentNode = (DimensionNode) rowLists.get(mbrName);
						if (currentNode == null) {
							currentNode = new DimensionNode(mbrName, null);
							rowLists.put(mbrName, currentNode);
						}

						Member mbr = (Member) thisTuple.getHeaders().get(memberIndex);
						boolean statusOpen = false;
						// Earlier members of this result row that do not match move currentNode
						// down to their child node, so the new member hangs under the path already
						// built. For a hidden registry, any earlier entry counts as a match.
						for (Iterator mbListI = mbList.iterator(); mbListI.hasNext() && statusOpen == false;) {
							Member tempMember = (Member) mbListI.next();
							if (registry.isHidden()) {
								statusOpen = true;
								continue;
							}

							if (tempMember.getName().compareTo(mbr.getName()) == 0) {
								int tmi = tempMember.getLevel().intValue();
								int i = mbr.getLevel().intValue();
								if (tmi == i) {
									statusOpen = true;
									continue;
								}
							}
							currentNode = currentNode.getChildNode(tempMember.getName());
						}

						DimensionNode tempNode = currentNode.addChildNode(new DimensionNode(mbrName, mbr));

						// Step 3 - Put the Measure values into the correct
						// nodes in the tree.
						if (registry.isHidden()) {
							// Reusing the node's QueryState for the same member key makes every
							// result row with this combination aggregate into one cell instead of
							// a new one.
							childState = tempNode.getMemberByName(context.getMemberKey());

							if (childState != null) {
								context = childState;
							}
							measureValue = (Double) measureValues.get(mbr.getName());
							mb = (SqlMember) mbrMap.get(mbr.getName());
							applyAggregate(context, mb.getAggregation(), measureValue);
						}

						if (statusOpen == false) {
							mbList.add(mbr);
						}

						// A context is attached only if every registry accepts its member.
						// Expanded registries need the member itself. Others also accept it when
						// the members registered at its level are empty or one of them is among
						// this row's listed members.
						if (registry.isExpanded()) {
							if (registry.findMember(mbr) != null) {
								unique = (unique && true);
								trail.add(tempNode);
							} else {
								unique = false;
							}
						} else {
							boolean inEntries = false;
							if (registry.findMember(mbr) != null) {
								inEntries = true;
								unique = (unique && true);
								trail.add(tempNode);
							} else {
								inEntries = false;
								List levelList = registry.getListByLevel(mbr.getLevel());
								inEntries = containsMatch(levelList, mbList);
								if (inEntries) {
									trail.add(tempNode);
								}
								unique = (unique && inEntries);
							}
						}
					}

					// All registries matched - attach the context to the collected nodes.
					if (unique) {
						for (Iterator ti = trail.iterator(); ti.hasNext();) {
							((DimensionNode) ti.next()).addQueryState(context);
						}
					}
				}
			}

			// Step 4. Pivot the data...
			this.pivotData(registries, rowLists);

		} catch (SQLException e) {
			HYAUtil.logException(e);
			throw new OlapException(200, 2,
			                        false, e.getMessage(), e);
		} catch (Throwable t) {
			HYAUtil.logException(t);
			throw new OlapException(200, 2,
			                        false, t.getMessage(), t);
		}
	}

	/**
	 * Generates a data grid based on the pre-generated row list, using the ALL set
	 * of column tuples retrieved from the dimension registries.
	 * @param registries Dimension references to use when selecting column tuples.
	 * @param rowLists List of available row tuples, used when determining column tuples.
	 */
	protected void pivotData(Collection registries, TreeMap rowLists) throws OlapException {
		// ============================================
		// Guard
		// ============================================
		if (grid == null
		    || grid.getColumnHeaders() == null
		    || grid.getRowHeaders() == null) {
			throw new OlapException(200, 1, false, 16011);
		}

		// ============================================
		// Pivot the data...
		// ============================================
		List colLists = new LinkedList();
		List rowChain = new LinkedList();
		int rsx = 1;
		String name = null;
		DimensionNode currentDNode = null;

		// Get the Parent First flag from settings.
		boolean parentFirst = settings.getFlag("ParentFirst", "false");

		// === Rows ===
		for (Iterator rixI = settings.getOlapDimSet().getDimensionsOnAxis(2).iterator();
		        rixI.hasNext();) {
			DimensionSelection current = (DimensionSelection) rixI.next();
			name = current.getDimName();
			// Axis 2 supplies the row dimensions and axis 1 the column dimensions. A dimension
			// with no node in rowLists got nothing from the result set and is skipped.
			currentDNode = (DimensionNode) rowLists.get(name);
			if (currentDNode == null) {
				continue;
			}
			rowChain.add(currentDNode.collectMembers(null, parentFirst, current.getHeaderSort().intValue(), current));
		}

		// === Cols ===
		for (Iterator cixI = settings.getOlapDimSet().getDimensionsOnAxis(1).iterator();
		        cixI.hasNext();) {
			DimensionSelection current = (DimensionSelection) cixI.next();

			// Get DimNode for this Dimension...
			name = current.getDimName();
			currentDNode = (DimensionNode) rowLists.get(name);
			if (currentDNode == null) {
				continue;
			}

			// Use name to work with registries
			colLists.add(currentDNode.collectMembers(null, parentFirst, current.getHeaderSort().intValue(), current));
		}

		// ============================================
		// Expand/generate all column tuples.
		// ============================================
		if (rowChain.isEmpty() || colLists.isEmpty()) {
			// Reached when no row or no column dimension has a node in rowLists; the grid keeps no
			// headers.
			System.out.println(new Date().toString()
			                   + " - HYAOLAPSQLOLAPData::pivotOlapData() - NOTE: NO DATA RETURNED IN JDBC QUERY TO PIVOT");
			return;
		}
		List tupleRows = new LinkedList();
		expandTuples(tupleRows, rowChain, null, null);

		List tupleCols = new LinkedList();
		expandTuples(tupleCols, colLists, null, null);

		// ============================================
		// Figure out our "slicing..."
		// ============================================
		int rpSlice = rowsPerSlice(tupleCols.size());

		Member mx = null;
		Iterator mi = null;
		QueryState mbrX = null;
		DimensionNode currentRNode = null;
		Iterator rlI = null;
		Iterator clI = null;
		Tuple rowTuple = null;
		Tuple colTuple = null;
		Axis rowAxis = null;
		Axis colAxis = null;
		TupleHeaders combinedHeader = null;
		DataCell cell = null;
		TupleHeaders memberHeader = null;
		CellValue value = null;
		CellValue context = null;

		// Defaults !
		if (rowChain.size() > 0) {
			// Only the first row dimension's node list drives the row matching below; the other
			// row dimensions shape only the expanded tuples.
			rlI = ((List) rowChain.get(0)).iterator();
			if (rlI.hasNext()) {
				currentRNode = (DimensionNode) rlI.next();
			}
		}

		int rowCount = -1;
		int colCount = -1;
		TupleHeaders headerX = null;

		// ============================================
		// Set up the LOOPS...
		// ============================================
		for (Iterator i = tupleRows.iterator(); i.hasNext();) {
			boolean exec = false;
			boolean newRow = false;
			rowAxis = null;
			rowTuple = null;
			headerX = (TupleHeaders) i.next();
			if (currentRNode == null) {
				continue;
			}
			// Fast forward currentRNode to match a row tuple set

			do {
				// Row tuples are matched against the first row dimension's node list through one
				// forward-only iterator, so tupleRows must come in that same order. Once the list
				// runs out, currentRNode stays null and no later tuple gets a row.
				mx = currentRNode.getMember();
				if (mx == null && rlI.hasNext()) {
					currentRNode = (DimensionNode) rlI.next();
					mx = currentRNode.getMember();
				}
				// Before finding first match, does this query line cross any row list ?
				TupleHeaders tempHeader = new TupleHeaders();
				tempHeader.addHeader(mx);
				if (headerX.containsHeaders(tempHeader, true) && currentRNode.isEmpty() == false) {
					// [exec] == match!!!
					exec = true;
				} else {
					// Next !!
					if (rlI.hasNext()) {
						currentRNode = (DimensionNode) rlI.next();
					} else {
						currentRNode = null;
					}
				}
			} while (exec == false && currentRNode != null);

			// ==========================================
			// Define Row Tuple
			// ==========================================
			// Set it up
			if (exec) {
				++rowCount;
				// rowCount starts at -1 and rpSlice is rounded up, so at most rpSlice rows are
				// added. The first row past that sets the limit flag, and every remaining row is
				// dropped. For example, cellLimit 100 over 30 columns keeps 4 rows.
				if (this.limited && rowCount >= rpSlice) {
					this.grid.setRowLimitReached(true);
					return;
				}
				rowTuple = new Tuple();
				rowTuple.setHeader(headerX);
				grid.getRowHeaders().addHeader(rowTuple);

				rowAxis = new Axis();
				rowTuple.setData(rowAxis);
				newRow = true;
			}

			mi = null;
			if (currentRNode != null) {
				mi = currentRNode.memberIterator();
			}

			// exec is tested first, so mi is never read when no node matched and it is still null.
			while (exec && mi.hasNext()) {
				mbrX = (QueryState) mi.next();

				colCount = -1;
				colAxis = null;
				colTuple = null;

				clI = tupleCols.iterator();
				while (clI.hasNext()) {
					++colCount;
					memberHeader = (TupleHeaders) clI.next();
					combinedHeader = (TupleHeaders) headerX.clone();
					combinedHeader.getHeaders().addAll(memberHeader.getHeaders());
					colTuple = null;
					// Get or Add Column Tuple ??? - has to be the first row only...
					if (rowCount == 0 && rsx == 1) {
						colTuple = new Tuple();
						colTuple.setHeader(memberHeader);
						grid.getColumnHeaders().addHeader(colTuple);
						colAxis = new Axis();
						colTuple.setData(colAxis);
					} else {
						colTuple = grid.getColumnHeaders().getHeader(colCount);
						colAxis = colTuple.getData();
					}

					// Set up DataCell...
					cell = null;
					boolean foundCell = false;
					if (mbrX.getQuery().containsHeaders(combinedHeader, true)) {
						// Context found!
						mbrX.markUsed();
						context = mbrX.getContext();
						foundCell = true;
						cell = new DataCell(context, rowTuple, colTuple);
					} else {
						// Missing context
						if (newRow) {
							// A missing cell holds 0 with the missing flag set; pruneEmptyTuples
							// removes rows made only of these.
							value = new CellValue(rowCount, colCount, 0);
							value.setValue(0);
							value.setMissing(true);
							cell = new DataCell(value, rowTuple, colTuple);
						}
					}
					// The first QueryState of a row adds one cell per column, with placeholders
					// where nothing matched. Later QueryStates of the same row only overwrite the
					// cells they match, so row and column axes keep equal lengths.
					if (newRow) {
						rowAxis.addCell(cell);
						colAxis.addCell(cell);
					} else {
						if (foundCell) {
							rowAxis.getCell(colCount).setCell(context);
							colAxis.getCell(rowCount).setCell(context);
						}
					}
				}
				newRow = false;
				rsx = 0;
			}
		}
	}

	/**
	 * Generates a list similar to the rowList list, expanding out all tuples
	 * completely.
	 * @param result List of Expanded TupleHeaders.
	 * @param seedRef List containing row, or column contexts.
	 */
	protected void expandTuples(List result, List seedRef, TupleHeaders current, List reductionList) {
		// Guard
		if (seedRef == null || seedRef.isEmpty()) {
			return;
		}

		// Init
		if (current == null) {
			current = new TupleHeaders();
		}

		// List holding reference to rows and positions within the rows
		List workList = new LinkedList(seedRef);
		List currentRef = (List) workList.remove(0);
		DimensionNode current_DNode = null;

		// Iterate through this dimension tree
		// and gather up each branch
		List memberList = null;
		TupleHeaders childHeader = null;
		for (Iterator processI = currentRef.iterator(); processI.hasNext();) {
			current_DNode = (DimensionNode) processI.next();
			// The result is the cross product of the dimension lists, such as 2 year nodes by 3
			// region nodes giving up to 6 headers. Nodes without a member or contexts are skipped.
			if (current_DNode.getMember() == null || current_DNode.isEmpty()) {
				// Skip nodes without a member or without contexts.
				continue;
			}

			// Only keep nodes holding one of the reduction contexts.
			if (reductionList != null) {
				boolean included = false;
				for (Iterator rli = reductionList.iterator(); rli.hasNext() && included == false;) {
					QueryState tempQueryState = (QueryState) rli.next();
					included = current_DNode.hasMember(tempQueryState.getMemberKey());
				}
				if (included == false) {
					continue;
				}
			}

			// Build TupleHeaders
			childHeader = (TupleHeaders) current.clone();
			// The member is cloned, so each header owns its own instance.
			Member mbr = (Member) current_DNode.getMember().clone();
			childHeader.addHeader(mbr);

			if (workList.isEmpty()) {
				// End of this line...
				result.add(childHeader);
			} else {
				// Still Headers to go, don't add yet...
				// At this point, collect lists of all children for the current member.
				memberList = current_DNode.getMemberList();

				// Only parent-path states also present in this node pass down, narrowing each
				// deeper level further.
				if (reductionList != null) {
					// Recreate list having more select list...
					memberList = new LinkedList();
					QueryState tempQueryState = null;
					for (Iterator rli = reductionList.iterator(); rli.hasNext();) {
						tempQueryState = (QueryState) rli.next();
						tempQueryState = current_DNode.getMemberByName(tempQueryState.getMemberKey());
						if (tempQueryState != null) {
							memberList.add(tempQueryState);
						}
					}
				}

				// foreach child contextRef, do recursion
				expandTuples(result, workList, childHeader, memberList);
			}
		}
	}

	/**
	 * Applies Aggregate operations to the CellValue.
	 * Modes 1, 2 and 5 add up; 3 keeps the minimum; 4 keeps the maximum.
	 */
	protected void applyAggregate(QueryState state, int aggMode, Double value) {
		if (state == null) {
			return;
		}
		boolean created = false;
		CellValue cell = state.getContext();

		// The first value for a state creates its cell at 0 and missing, and stores the mode.
		// Later calls switch on their own aggMode.
		if (cell == null) {
			created = true;
			cell = new CellValue(0, 0, 0);
		}

		if (created) {
			cell.setValue(0);
			cell.setMissing(true);
			state.setContext(cell);
			state.setMode(aggMode);
		}

		state.incrementCounter();
		double doubleAggregate = cell.getDoubleValue();
		// value must not be null.
		double doubleValue = value.doubleValue();

		switch (aggMode) {
			case 1 :
			case 2 :
				cell.setValue(doubleAggregate + doubleValue);
				break;
			case 3 :
					// The missing flag lets the first value win for minimum and maximum instead of
					// the starting 0. For example, 5 then 3 gives 3 under mode 3.
					if (cell.isMissing() == true || doubleValue < doubleAggregate) {
						cell.setValue(doubleValue);
					}
				break;
			case 4 :
					if (cell.isMissing() == true || doubleValue > doubleAggregate) {
						cell.setValue(doubleValue);
					}
				break;
			case 5 :
				cell.setValue(doubleAggregate + doubleValue);
				break;
			default :
				break;
		}
		// Every mode, including an unknown one, clears missing; an unknown mode leaves a new cell
		// at 0.
		cell.setMissing(false);
	}

	/**
	 * Method determines whether any values in the candidates list match those
	 * contained in the required list.
	 * @param required List of Member references that must be matched.
	 * @param candidates List of Member candidates to check against.
	 * @return TRUE, if one or more matches in sourceList found. Otherwise, FALSE.
	 */
	protected boolean containsMatch(List required, List candidates) {
		Iterator i = null;
		Iterator i1 = null;
		OlapMember candidate = null;
		OlapMember requirement = null;
		boolean found = false;

		// Guard
		if (required == null) {
			// A null requirement list never matches; an empty one always does.
			return false;
		}
		if (required.isEmpty()) {
			return true;
		}

		for (i = required.iterator(); i.hasNext() && found == false;) {
			requirement = (OlapMember) i.next();
			for (i1 = candidates.iterator(); i1.hasNext() && found == false;) {
				candidate = (OlapMember) i1.next();
				// Names compare ignoring case and levels must be equal. The search stops at the
				// first match.
				if (requirement.getName().compareToIgnoreCase(candidate.getName()) == 0) {
					if (requirement.getLevel().intValue() == candidate.getLevel().intValue()) {
						found = true;
					}
				}
			}
		}
		return found;
	}

	/**
	 * Collects all Dimensions in query, and axis assignments.
	 * @return Returns a Collection of MemberRegistry references.
	 */
	protected Collection collectDimensions() {
		// Set up registry by dimension...
		String DimNm = null;
		MemberRegistry registry = null;
		List regItems = null;
		QueryAxis qax = null;
		OlapMember mbr = null;

		// Iterate through Dimension - axis mapping...
		for (Iterator i = settings.getOlapDimSet().getDimensions().iterator(); i.hasNext();) {
			DimensionSelection dimSel = (DimensionSelection) i.next();
			DimNm = dimSel.getDimName();
			int axis = dimSel.getAxis();

			// Create the MemberRegistry...
			regItems = query.findItemsByName(DimNm);
			for (Iterator i1 = regItems.iterator(); i1.hasNext();) {
				qax = (QueryAxis) i1.next();
				// Registries persist in headersByName across calls. Several query items with one
				// dimension name merge into one registry, and mask, hidden flag and caption come
				// from the last such item.
				registry = (MemberRegistry) headersByName.get(DimNm);
				if (registry == null) {
					registry = new MemberRegistry(DimNm);
					headersByName.put(DimNm, registry);
				}
				registry.setMask(axis);
				registry.setHidden(qax.isCubeDefinition());
				registry.addMembers(qax.getMeasures());
				registry.setCaption(qax.getLabel());
				registry.addEntries(qax.getItems());
				// Once an unsorted item is seen, the registry stays not expanded.
				registry.setExpanded(qax.isSorted() && registry.isExpanded());

				// For non-sorting, handle member types...
				if (qax.isSorted() == false) {
					mbr = qax.getMember();
					int type = mbr.getSelectionType();

					// Type 1 adds the level below the member, 2 every listed level except the
					// member's own, 6 only the deepest listed level, and 8 and 9 the member's own
					// level. Only 1 and 2 record the member.
					switch (type) {
						case 1 :
							registry.addToLevel(new Integer(mbr.getLevel().intValue() + 1), mbr);
							break;
						case 2 :
							regItems = qax.getItems();
							for (Iterator i2 = regItems.iterator(); i2.hasNext();) {
								Level lvl = (Level) i2.next();
								if (lvl.getLevelNumber().intValue() == mbr.getLevel()
								        .intValue()) {
									continue;
								}
								registry.addToLevel(lvl.getLevelNumber(), mbr);
							}
							break;
						case 6 :
							// use the deepest level
							regItems = qax.getItems();
							Level lvlMax = null;
							Level lvlX = null;
							for (Iterator i2 = regItems.iterator(); i2.hasNext();) {
								lvlX = (Level) i2.next();
								if (lvlMax == null) lvlMax = lvlX;
								if (lvlX.getLevelNumber().intValue() > lvlMax.getLevelNumber()
								        .intValue()) {
									lvlMax = lvlX;
								}
							}
							if (lvlMax != null) {
								registry.addToLevel(lvlMax.getLevelNumber(), null);
							}
							break;
						case 8 :
						case 9 :
							registry.addToLevel(new Integer(mbr.getLevel()
							                                        .intValue()), null);
							break;
						default :
							break;
					}
				}
			}
		}
		// This is a live view in dimension-name order, and readRowTuples2 and populateCells rely
		// on that same order.
		return headersByName.values(); // return a collection
	}
}
