package com.brinera.analyzer.gui.contents;

/**
 * This interface defines a set of supported cell content types
 * within the analyzer.
 */
public interface IHYACellContentTypes
{
	/**
	 * Cell content type for a URL.
	 */
	int CELL_LRO_URL = 1;

	/**
	 * Cell content type for a Note.
	 */
	int CELL_LRO_NOTE = 2;

	/**
	 * Cell content type for a File.
	 */
	int CELL_LRO_FILE = 3;

	/**
	 * Cell content type for Text (very similar to a Note).
	 */
	int CELL_TEXT = 4;

	/**
	 * Cell content type for Line Item Detail.
	 */
	int CELL_LINE_ITEM_DETAIL = 5;

	/**
	 * Cell content type for Drill Through.
	 */
	int CELL_DRILLTHROUGH = 6;

	/**
	 * Cell content type for BabelFish.
	 */
	int CELL_BABELFISH = 7;
}
