/*
 * Stores constraint rows over the setting-group headings and answers which settings conflict with
 * a proposed change and which replacement items clear those conflicts. Each constraint string is
 * split into heading/value pairs placed in their heading's column, where null means that heading
 * is unconstrained. getResolves tries candidates through getConstrains until one matches no row.
 */
package com.brirolor.plugins.uiservice.common;

import com.brirolor.plugins.server.CBSettingGroupComboSpec;
import com.brirolor.util.datasrv.EFDataSpec;

import java.util.StringTokenizer;
import java.util.Vector;

public class ICUIConstrains
{
	Vector m_headings;
	/**
	 * For headings [A, B, C], the string "A x C z" becomes the row {x, null, z}.
	 */
	String[][] m_table;

	public ICUIConstrains(Vector aHeadings, Vector aConstrains)
	{
		m_headings = aHeadings;
		m_table = new String[aConstrains.size()][0];

		for (int ii=0;ii<m_table.length; ii++)
		{
			m_table[ii] = new String[m_headings.size()];
			String constrain = (String)aConstrains.elementAt(ii);
			StringTokenizer token = new StringTokenizer(constrain, " ");
			int count = token.countTokens();
			// An odd token count can't be split into pairs, so that row stays all null. It then
			// matches in matchRow but adds nothing in getConstrains, because it has no non-null
			// cell.
			if((int)(count/2.0) != (count/2.0))
			{
				// This is not expected.
			}
			else
			{

				while(token.hasMoreTokens())
				{
					String key = token.nextToken();
					String value = token.nextToken();
					// Each key must be a heading: for any other key indexOf gives -1 and the store
					// throws.
					m_table[ii][m_headings.indexOf(key)] = value;
				}
			}
		}
	}

	/**
	 * aChange is a [heading, value] pair whose value is written into the clone's pair for that
	 * heading before the current values are read. For each matching row, only the setting of its
	 * first constrained heading is added, so one heading may appear more than once.
	 */
	public Vector getConstrains(EFDataSpec[] aChange, CBSettingGroupComboSpec aSpec)
	{
		Vector result = new Vector();
		CBSettingGroupComboSpec mySpec = (CBSettingGroupComboSpec)aSpec.clone();

		String changedHeading = aChange[0].getServerKey();
		EFDataSpec[] change = mySpec.getSettingFromHeading(changedHeading);
		change[1] = aChange[1];

		String[] settingRow = new String[m_headings.size()];
		for (int ii=0; ii<m_headings.size(); ii++)
		{
			String heading = (String)m_headings.elementAt(ii);
			EFDataSpec[] settings = mySpec.getSettingFromHeading(heading);
			if (settings != null)
				settingRow[ii] = settings[1].getServerKey();
		}

		for (int ii=0; ii<m_table.length; ii++)
		{
			if(matchRow(m_table[ii], settingRow))
			{
				for (int jj=0; jj<m_headings.size(); jj++)
				{
					if(m_table[ii][jj] != null)
					{
						String heading = (String)m_headings.elementAt(jj);
						EFDataSpec[] settings = mySpec.getSettingFromHeading(heading);
						if (settings != null)
							result.addElement(settings);
						break;
					}
				}
			}
		}
		return result;
	}

	public Vector getResolves(EFDataSpec[] aChange, CBSettingGroupComboSpec aNewSettings,
		Vector aConstrains, Vector aSettingsGroups) throws ICUIConstrainException
	{
		Vector result = new Vector();

		// 1. For every constraint, find one resolve if it is not in result
		for(int ii=0; ii<aConstrains.size(); ii++)
		{
			EFDataSpec[] constrainSetting = (EFDataSpec[])aConstrains.elementAt(ii);
			//2. the heading is already in result
			if(isInList(result, constrainSetting))
				continue;

			// A new array is made for each constraint because result keeps the array itself.
			EFDataSpec[] resolvSetting = new EFDataSpec[2];
			resolvSetting[0] = constrainSetting[0];

			//2.1 find the setting group of the resolving heading
			ICSetGrp setGrp = getSettingFromHeading(constrainSetting[0], aSettingsGroups);
			if(setGrp == null)
				throw new ICUIConstrainException("Internal error: can not find setting group.", constrainSetting);

			boolean bFoundRes = false;
			for(int jj=0; jj<setGrp.getNumItems(); jj++)
			{
				resolvSetting[1] = setGrp.getItem(jj);
				// Each candidate is tested alone against aNewSettings, without the resolves chosen
				// earlier.
				if (!constrainSetting[1].equals(resolvSetting[1]))
				{
					Vector tempConstrains = getConstrains(resolvSetting, aNewSettings);
					if(tempConstrains.size() <= 0)
					{
						bFoundRes = true;
						result.addElement(resolvSetting);
						break;
					}
				}
			}
			if (!bFoundRes)
				throw new ICUIConstrainException("Can not resolve the constrain!", constrainSetting);
		}
		return result;
	}

	private boolean isInList(Vector aList, EFDataSpec[] aSpec)
	{
		for(int ii=0; ii<aList.size(); ii++)
		{
			EFDataSpec[] listItem = (EFDataSpec[])aList.elementAt(ii);
			if(listItem[0].equals(aSpec[0]))
				return true;
		}
		return false;
	}

	private ICSetGrp getSettingFromHeading(EFDataSpec aHeadingSpec, Vector aSettingsGroups)
	{
		for (int ii=0; ii<aSettingsGroups.size(); ii++)
		{
			ICSetGrp grp = (ICSetGrp)aSettingsGroups.elementAt(ii);
			if (aHeadingSpec.equals(grp.getHeading()))
				return grp;
		}
		return null;
	}

	private int getConstrainIndex(String[] aSetting)
	{
		for (int ii=0; ii<m_table.length; ii++)
			if (matchRow(m_table[ii], aSetting))
				return ii;
		return -1;
	}

	/**
	 * Every non-null cell must equal the setting in the same column, and a null setting never
	 * equals a non-null cell.
	 */
	private boolean matchRow(String[] aConstrain, String[] aSetting)
	{
		for(int ii=0; ii<aConstrain.length; ii++)
		{
			if((aConstrain[ii] != null) &&
				(!aConstrain[ii].equals(aSetting[ii])))
				return false;
		}
		return true;
	}

	public Vector getHeadings()
	{
		return m_headings;
	}

	public String[][] getTable()
	{
		return m_table;
	}
}
