package com.brinera.analyzer.gui.managers;

/**
 * Parent interface for all no data screen.
 *
 */


public interface IHYANoDataScreen extends IHYAViewScreen {


}//end IHYANoDataScreen
