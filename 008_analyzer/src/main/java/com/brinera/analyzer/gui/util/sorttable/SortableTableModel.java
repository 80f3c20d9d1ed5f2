package com.brinera.analyzer.gui.util.sorttable;

import javax.swing.table.TableModel;

/**
 * Marker type that adds no methods to TableModel.
 */
public interface SortableTableModel extends TableModel {}
