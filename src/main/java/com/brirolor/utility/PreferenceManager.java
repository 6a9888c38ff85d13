package com.brirolor.utility;

import java.awt.Dimension;
import java.awt.Point;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;

/**
 * Keeps the preferences of a tool in a file of its own: strings, integers, points and
 * dimensions under string IDs. The file is read when the manager is made and written by
 * savePrefFile.
 */
public class PreferenceManager
{
	/**
	 * The preferences by ID.
	 */
	private Hashtable mPrefs = new Hashtable();

	/**
	 * The preference file.
	 */
	private File mPrefFile;

	/**
	 * @param prefFileName name of the preference file, relative to the working directory unless
	 * absolute; a missing or unreadable file gives no preferences
	 */
	public PreferenceManager(String prefFileName)
	{
		mPrefFile = new File(prefFileName);
		readPrefFile();
	}

	/**
	 * The preference stored under the ID, or null.
	 */
	public Object getPref(String id)
	{
		// Hashtable does not accept null keys, so a null id gives null here and is ignored when
		// set.
		return (id == null) ? null : mPrefs.get(id);
	}

	/**
	 * The point stored under the ID; (0, 0) when there is none.
	 */
	public Point getPointPref(String id)
	{
		Object pref = getPref(id);
		// Returns a copy so callers cannot change the stored point. A value of another type gives
		// (0, 0).
		if (pref instanceof Point)
			return new Point((Point) pref);
		return new Point(0, 0);
	}

	/**
	 * The dimension stored under the ID; 0 x 0 when there is none.
	 */
	public Dimension getDimensionPref(String id)
	{
		Object pref = getPref(id);
		if (pref instanceof Dimension)
			return new Dimension((Dimension) pref);
		return new Dimension(0, 0);
	}

	public void setPref(String id, String value)
	{
		putPref(id, value);
	}

	public void setPref(String id, Integer value)
	{
		putPref(id, value);
	}

	public void setPref(String id, Point value)
	{
		// Stores a copy so later changes to the caller's point do not change the preference.
		putPref(id, (value == null) ? null : new Point(value));
	}

	public void setPref(String id, Dimension value)
	{
		putPref(id, (value == null) ? null : new Dimension(value));
	}

	/**
	 * Writes all preferences to the preference file.
	 */
	public void savePrefFile()
	{
		try
		{
			// Replaces the whole file with the serialized table. On failure the preferences stay
			// in memory unsaved.
			ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(mPrefFile)));
			try
			{
				out.writeObject(mPrefs);
			}
			finally
			{
				out.close();
			}
		}
		catch (Exception e)
		{
			System.err.println("PreferenceManager: cannot write " + mPrefFile + ": " + e.getMessage());
		}
	}

	private void putPref(String id, Object value)
	{
		// A null id is ignored.
		if (id == null)
			return;
		// A null value removes the preference.
		if (value == null)
			mPrefs.remove(id);
		else
			mPrefs.put(id, value);
	}

	private void readPrefFile()
	{
		if (!mPrefFile.isFile())
			return;
		try
		{
			ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(mPrefFile)));
			try
			{
				Object prefs = in.readObject();
				// Anything other than a Hashtable is ignored, and the preferences stay empty, as
				// they do after a read failure.
				if (prefs instanceof Hashtable)
					mPrefs = (Hashtable) prefs;
			}
			finally
			{
				in.close();
			}
		}
		catch (Exception e)
		{
			System.err.println("PreferenceManager: cannot read " + mPrefFile + ": " + e.getMessage());
		}
	}
}
