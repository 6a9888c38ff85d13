package com.brirolor.appls.shellapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brirolor.plugins.clrmgr.CBColorMgr;
import com.brirolor.plugins.clrmgr.CBComponentMgr;
import com.brirolor.util.compmgr.EFPlugInSpec;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.junit.Test;

/**
 * Needs a display. Connects slot 0 to the in-process stub server named on the command line, as the
 * first show of the main window does, through the logon dialogs, CBColorMgr and CBSession.
 */
public class SHDocumentTest
{
	@Test
	public void logsOnToStubServerAndListsItsServices() throws Exception
	{
		// closing the document saves the color manager's preferences in the working directory
		File prefs = new File(CBColorMgr.PREF_FILE);
		// Remembered so the cleanup deletes the file only if this test created it.
		boolean bHadPrefs = prefs.exists();
		SHMainFrame frame = new SHMainFrame(new String[] {
			"-server=$$Stub", "-device=$$Stub", "-user=admin", "-password=pw" });
		try
		{
			// Reads the private field by name; renaming it breaks the test only at run time.
			Field f = SHMainFrame.class.getDeclaredField("m_Doc");
			f.setAccessible(true);
			SHDocument doc = (SHDocument) f.get(frame);

			// Returns true once slot 0 is logged on; it then becomes the current server.
			assertTrue(doc.onClickedServer(0, doc.getArguments()));
			assertEquals(0, doc.getCurServerIdx());

			// The stub server announces all five UI services, so every one whose plug-in class is
			// there is listed.
			Set<String> expected = new HashSet<String>();
			// Expected: every plug-in of type SVCU whose class is present. As sets, order and
			// duplicates don't matter.
			Enumeration<?> e = new CBComponentMgr(Locale.ENGLISH).listPlugIns(new EFPlugInSpec("*", "SVCU")).elements();
			while (e.hasMoreElements())
			{
				EFPlugInSpec spec = (EFPlugInSpec) e.nextElement();
				if (spec.getPlugInClass() != null)
					expected.add(spec.getName());
			}
			Set<String> listed = new HashSet<String>();
			for (int ii = 0; ii < doc.getNumOfServices(); ii++)
				listed.add(doc.getService(ii).getName());
			// Without this, an empty list and no plug-ins present would still pass.
			assertFalse(listed.isEmpty());
			assertEquals(expected, listed);

			// log out
			assertTrue(doc.close());
			// -1 means no server is current after logging out.
			assertEquals(-1, doc.getCurServerIdx());
		}
		finally
		{
			frame.dispose();
			// A preferences file that was there before the test is left in place.
			if (!bHadPrefs)
				prefs.delete();
		}
	}
}
