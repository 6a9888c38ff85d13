package com.brirolor.plugins.uiservice.iccmgr;

import com.brirolor.plugins.uiservice.common.ICModel;
import com.brirolor.util.misc.EFContainerIntf;
import com.brirolor.util.misc.EFDateTimeUtil;
import com.brirolor.util.misc.EFStringResMgr;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

/**
 * Model of the ICC profiles in a local folder. Mode 0 shows their descriptions, mode 1 file
 * name and modification date, mode 2 all three; each mode keeps its own column and sorting
 * preferences.
 */
public class ICLocalFileModel extends ICModel
{
	private String m_path;
	private int m_mode = 0;
	private String[] commonString = EFStringResMgr.getLocalizedStrings(0);

	/**
	 * Shows the folder first in the list of paths.
	 */
	public ICLocalFileModel(EFContainerIntf aCtnr, String[] aPaths)
	{
		super(aCtnr);
		// Only the first path is used; a null or empty array leaves the list empty.
		m_path = (aPaths != null && aPaths.length > 0) ? aPaths[0] : null;
		refresh();
	}

	public String getPath()
	{
		return m_path;
	}

	public void setPath(String aPath)
	{
		m_path = aPath;
		refresh();
	}

	public void setMode(int aMode)
	{
		m_mode = aMode;
		fireTableDataChanged();
	}

	/**
	 * Reads the folder again; files that are no ICC profiles are left out.
	 */
	public void refresh()
	{
		Vector files = new Vector();
		File dir = (m_path == null) ? null : new File(m_path);
		// list() returns null when the path is no folder or cannot be read, and the model then
		// shows no rows.
		String[] names = (dir == null) ? null : dir.list();
		if (names != null)
		{
			// Sorting by file name keeps the row order stable from one refresh to the next.
			Arrays.sort(names);
			for (int ii = 0; ii < names.length; ii++)
			{
				if (!new File(dir, names[ii]).isFile())
					continue;
				try
				{
					// Unreadable files and files that are not ICC profiles are dropped without a
					// message.
					files.addElement(new ICLocalFile(dir, names[ii]));
				}
				catch (IOException e)
				{
				}
				catch (ICCException e)
				{
				}
			}
		}
		setFiles(files);
	}

	protected String getPrefKey()
	{
		// Each mode stores its preferences under its own key, for example "ICModel.Local2".
		return "ICModel.Local" + m_mode;
	}

	public int getNumColumns()
	{
		// Any mode other than 0 or 1 gives all three columns.
		return (m_mode == 0) ? 1 : ((m_mode == 1) ? 2 : 3);
	}

	public Object getICColumnLabel(int aColumn)
	{
		switch (getColumnType(aColumn))
		{
			case 0:
				return "  " + commonString[27];
			case 1:
				return "  " + commonString[22];
			default:
				return "  " + commonString[24];
		}
	}

	public Object getICDataItem(int aRow, int aColumn)
	{
		ICLocalFile file = (ICLocalFile)getFile(aRow);
		switch (getColumnType(aColumn))
		{
			case 0:
				return file.getDescription();
			case 1:
				return file.getName();
			default:
				return EFDateTimeUtil.getDateFormat().format(file.getModifyDate());
		}
	}

	/**
	 * Dates sort by time, not by their text.
	 */
	protected Object getSortKey(int aRow, int aColumn)
	{
		if (getColumnType(aColumn) == 2)
			return ((ICLocalFile)getFile(aRow)).getModifyDate();
		return super.getSortKey(aRow, aColumn);
	}

	/**
	 * 0 description, 1 file name, 2 modification date.
	 */
	private int getColumnType(int aColumn)
	{
		// In mode 1 the columns move up by one, so column 0 holds the file name and column 1 the
		// date.
		return (m_mode == 1) ? aColumn + 1 : aColumn;
	}
}
