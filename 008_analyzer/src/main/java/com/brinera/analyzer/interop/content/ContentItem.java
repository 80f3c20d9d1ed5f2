package com.brinera.analyzer.interop.content;

import com.brinera.analyzer.interop.data.IReport;
import com.brinera.analyzer.utils.exception.interop.InteropException;

/**
 * Implemented by all Analyzer user data objects that can save OCM content.
 */
public interface ContentItem extends InteropItem
{
	/**
	 * Set the report content.
	 */
	public void setContent(IReport inContent) throws InteropException;

	/**
	 * Return the report content.
	 */
	public IReport getContent();
}
