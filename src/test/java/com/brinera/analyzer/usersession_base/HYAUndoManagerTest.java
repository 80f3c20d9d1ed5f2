package com.brinera.analyzer.usersession_base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

/** A report's undo stack: steps undo and redo in order, and a new step drops the redo tail. */
public class HYAUndoManagerTest
{
	static final Class[] PUT = { Object.class, Object.class };

	/** The step a screen records when it moves the row dimension from one name to another. */
	static HYAUndoSequence move(HashMap report, String from, String to)
	{
		report.put("rows", to);
		HYAUndoSequence undo = new HYAUndoSequence("Move " + to);
		undo.addMethod(false, report, "put", PUT, new Object[] { "rows", from });
		HYAUndoSequence redo = new HYAUndoSequence();
		redo.addMethod(false, report, "put", PUT, new Object[] { "rows", to });
		undo.setCurrentState(redo);
		return undo;
	}

	@Test
	public void undoRedoAndNewStepDropsRedoTail()
	{
		HashMap report = new HashMap();
		report.put("rows", "Market");
		HYAUndoManager manager = new HYAUndoManager();
		manager.addUndo(move(report, "Market", "Product"));
		manager.addUndo(move(report, "Product", "Year"));

		manager.doUndo();
		assertEquals("Product", report.get("rows"));
		manager.doUndo();
		assertEquals("Market", report.get("rows"));
		assertFalse(manager.canUndo());
		manager.doRedo();
		assertEquals("Product", report.get("rows"));
		assertEquals("Move Year", manager.getCurrentRedoDisplayName());

		manager.addUndo(move(report, "Product", "Scenario"));
		assertFalse(manager.canRedo());
		assertEquals(2, manager.size());
		manager.doUndo();
		assertEquals("Product", report.get("rows"));
		assertTrue(manager.canRedo());
	}

	@Test
	public void secondUndoDoesNotActOnTheFirstRunsResult()
	{
		ArrayList rows = new ArrayList();
		HashMap report = new HashMap();
		report.put("rows", rows);
		HYAUndoSequence undo = new HYAUndoSequence("Add row");
		undo.addMethod(false, "add", new Class[] { Object.class }, new Object[] { "Market" });
		undo.addMethod(true, report, "get", new Class[] { Object.class }, new Object[] { "rows" });

		undo.undo();
		undo.undo();
		assertEquals(0, rows.size());
	}
}
