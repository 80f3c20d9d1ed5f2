package com.brinera.analyzer.gui.managers;

/**
 * IHYASQLSpreadSheetScreen
 */
public interface IHYASQLSpreadSheetScreen extends IHYASQLBaseScreen
{	

}
