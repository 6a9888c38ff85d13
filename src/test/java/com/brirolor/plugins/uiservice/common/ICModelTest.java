/*
 * Unit tests for ICModel's row sorting, row reordering and the table settings it keeps in a
 * preference manager, using a one-column subclass over in-memory files. Each test builds its model
 * through model(), which wraps each description in a NamedFile and hands the vector to setFiles.
 * The sort test reads cells through getICDataItem. The settings test shares one Prefs map between
 * two models to show that saved values outlive the first model.
 */
package com.brirolor.plugins.uiservice.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.brirolor.util.misc.EFPrefManagerIntf;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

public class ICModelTest
{
	/**
	 * Hashtable-backed preference store: setPref and getPref go straight to put and get, so a
	 * second model handed the same instance sees every value the first one saved.
	 */
	static class Prefs extends Hashtable implements EFPrefManagerIntf
	{
		public Object getPref(String sig) { return get(sig); }
		public void setPref(String sig, Object obj) { put(sig, obj); }
	}

	/**
	 * File whose name and description are the same string; setDescription changes both, and
	 * newInstance copies only that string.
	 */
	static class NamedFile implements ICFile
	{
		private String m_desc;
		NamedFile(String aDesc) { m_desc = aDesc; }
		public String getName() { return m_desc; }
		public String getDescription() { return m_desc; }
		public void setDescription(String aDesc) { m_desc = aDesc; }
		public String getCopyright() { return ""; }
		public String getDeviceClass() { return ""; }
		public Date getCreateDate() { return null; }
		public Date getModifyDate() { return null; }
		public ICFile newInstance() { return new NamedFile(m_desc); }
	}

	static class Model extends ICModel
	{
		Model(EFPrefManagerIntf aPrefs) { super(aPrefs); }
		public int getNumColumns() { return 1; }
		public Object getICColumnLabel(int aColumn) { return "Description"; }
		/**
		 * Cell value the sort compares; column 0 is the only column and yields the file's
		 * description.
		 */
		public Object getICDataItem(int aRow, int aColumn) { return getFile(aRow).getDescription(); }
	}

	private static Model model(Prefs aPrefs, String[] aDescs)
	{
		Model model = new Model(aPrefs);
		Vector files = new Vector();
		for (int i = 0; i < aDescs.length; i++)
			files.addElement(new NamedFile(aDescs[i]));
		model.setFiles(files);
		return model;
	}

	@Test
	public void sortsByTheCellsIgnoringCase() throws Exception
	{
		Model model = model(null, new String[] { "beta", "Alpha", "gamma" });
		// Ascending on column 0 orders the rows Alpha, beta, gamma; descending then puts gamma
		// first, and getSortingOrder reports false.
		model.doSort(0, true);
		assertEquals("Alpha", model.getFile(0).getDescription());
		assertEquals("gamma", model.getFile(2).getDescription());
		model.doSort(0, false);
		assertEquals("gamma", model.getFile(0).getDescription());
		assertFalse(model.getSortingOrder());
	}

	@Test
	public void newRowsNameTheOldIndexOfEachRow() throws Exception
	{
		Model model = model(null, new String[] { "a", "b", "c" });
		// Each entry names the old index that moves to that position: {2, 0, 1} turns a, b, c into
		// c, a, b.
		model.setNewRows(new int[] { 2, 0, 1 });
		assertEquals("c", model.getFile(0).getDescription());
		assertEquals("a", model.getFile(1).getDescription());
	}

	@Test
	public void tableSettingsAreKeptInThePreferences() throws Exception
	{
		Prefs prefs = new Prefs();
		Model model = model(prefs, new String[] { "a" });
		// -1 is what loadSortingColumn gives while no sorting column has been saved.
		assertEquals(-1, model.loadSortingColumn());
		model.saveSortingColumn(0);
		model.saveSortingOrder(false);
		model.saveColWidths(new int[] { 150 });
		// A second model over the same Prefs, with no files, loads what the first one saved.
		Model again = model(prefs, new String[0]);
		assertEquals(0, again.loadSortingColumn());
		assertFalse(again.loadSortingOrder());
		assertEquals(150, again.loadColWidths()[0]);
	}
}
