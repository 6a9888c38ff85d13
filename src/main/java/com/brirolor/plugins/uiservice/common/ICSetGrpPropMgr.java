/*
 * Builds the setting groups for a settings UI from server properties and owns the constraint table
 * that limits which item combinations may be chosen together. The constructor loads everything in
 * a fixed order: the default output profile's setting groups, then each heading with its localized
 * items as an ICSetGrp (default items first), then an ICUIConstrains built from the headings and
 * constraint strings, and finally item pruning by hideNDConstraints. getConstrains and getResolves
 * delegate to that ICUIConstrains, and getResolves also passes the group list.
 */
package com.brirolor.plugins.uiservice.common;

import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBSettingGroupComboSpec;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIException;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIIntf;
import com.brirolor.plugins.server.flamingo.CBFlamingoKey;
import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.datasrv.EFLocalizationServerIntf;
import com.brirolor.util.datasrv.EFServerIntf;
import com.brirolor.util.datasrv.EFServerProperty;
import com.brirolor.util.notify.EFEvent;
import com.brirolor.util.notify.EFSubscriberIntf;

import java.util.Vector;

public class ICSetGrpPropMgr implements EFSubscriberIntf, EFLocalizationServerIntf
{
	public static int CALIBRATOR = 1;
	public static int PROFILE_MGR = 2;
	/**
	 * Only CALIBRATOR changes behaviour: it makes loadUIConstrains also read the FCAL constraint
	 * strings.
	 */
	private int mCaller;

	protected EFServerIntf m_tServer;
	protected EFChannelIntf m_tChannel;
	protected EFSubscriberIntf m_subscriber;

	/**
	 * One ICSetGrp per heading, in server order; this order also fixes the column order of the
	 * constraint table.
	 */
	private Vector m_groups;
	private ICUIConstrains m_constrains;
	private boolean m_showHeading;

	/**
	 * The channel must be a CBServerChannel, since the default-group and FCAL lookups cast it to
	 * reach the command API. Server read failures propagate out of the constructor, except those
	 * caught in getDefaultSetGroup and loadUIConstrains.
	 */
	public ICSetGrpPropMgr(EFServerIntf tServer, EFChannelIntf tChannel,
		EFSubscriberIntf tSubscriber, int caller) throws EFDataServerException
	{
		m_tChannel = tChannel;
		m_tServer = tServer;
		m_subscriber = tSubscriber;
		m_groups = new Vector();

		// Keep the caller
		mCaller = caller;
		
		// get default setting group
		Vector dftSetGrp = getDefaultSetGroup();

		// Retrieve the heading from server
		EFServerProperty headings = new EFServerProperty("P_STGP_HD");
		headings = m_tChannel.getProperties(headings);
		Vector headingsVector = (Vector)headings.getValue();

		for(int ii=0; ii<headingsVector.size(); ii++)
		{
			EFServerProperty headingProp =
				(EFServerProperty)headingsVector.elementAt(ii);
			EFDataSpec headingSpec = (EFDataSpec)headingProp.getValue();
			headingSpec.setName(m_tChannel.localize(
				headingSpec.getServerKey()));

			// For each heading retrieve setting items
			EFServerProperty itemProp =
				new EFServerProperty("P_STGP_IT");
			itemProp.addVarKey(headingSpec);
			itemProp = m_tChannel.getProperties(itemProp);
			Vector itemSpecs = new Vector();
			Vector itemsVector = (Vector)itemProp.getValue();

			for(int jj=0; jj<itemsVector.size(); jj++)
			{
				itemProp = (EFServerProperty)itemsVector.elementAt(jj);
				EFDataSpec itemSpec = (EFDataSpec)itemProp.getValue();
				itemSpec.setName(m_tChannel.localize(
					itemSpec.getServerKey()));
				// Each default item is inserted at index 0, so several defaults end up ahead of
				// the rest in reverse order: items a, b, c with b and c default become c, b, a. A
				// null dftSetGrp keeps server order.
				if(dftSetGrp != null && isDefaultItem(headingSpec, itemSpec, dftSetGrp))
					itemSpecs.insertElementAt(itemSpec, 0);
				else
					itemSpecs.addElement(itemSpec);
			}

			// create settingsGroup class and add to the vector
			ICSetGrp settingsGroup = new ICSetGrp(headingSpec, itemSpecs);
			m_groups.addElement(settingsGroup);
		}

		// Load the ui service values
		m_constrains = loadUIConstrains();
		// Runs only after the groups and the constraint table both exist, because pruning needs
		// item counts and table cells. loadUIConstrains in turn needs m_groups filled so it can
		// take its headings from them.
		hideNDConstraints();

		// Get the heading show/hide.
		EFServerProperty showable = new EFServerProperty("P_STGP_SHOW");
		showable = m_tChannel.getProperty(showable);
		// Headings are shown only when the value equals "V_ENB"; any other value hides them.
		m_showHeading = showable.getValue().equals("V_ENB");
	}

	public Vector getConstrains(EFDataSpec[] aChange, CBSettingGroupComboSpec aSpec)
	{
		return m_constrains.getConstrains(aChange, aSpec);
	}

	/**
	 * Candidate replacements come from m_groups, which hideNDConstraints has already pruned.
	 */
	public Vector getResolves(EFDataSpec[] aChange,
		CBSettingGroupComboSpec aNewSettings, Vector aConstrains) throws ICUIConstrainException
	{
		return m_constrains.getResolves(aChange, aNewSettings, aConstrains, m_groups);
	}

	/**
	 * Headings follow m_groups order, so column ii of the table belongs to group ii. For either
	 * constraint source, error code 21208 is swallowed and that source adds no strings, while any
	 * other code propagates.
	 */
	private ICUIConstrains loadUIConstrains() throws EFDataServerException
	{
		Vector headings = new Vector();
		Vector items = new Vector();

		// add headings
		for(int ii=0; ii<getNumGroups(); ii++)
		{
			ICSetGrp grp = getSetGrp(ii);
			String heading = grp.getHeading().getServerKey();

			headings.addElement(heading);
		}

		// add constrain items
		EFServerProperty constrains =
			new EFServerProperty("P_STGP_CONSTR");

		// handle exception, for those cases
		// that there is no constrain
		Vector properties = null;
		try {
			constrains = m_tChannel.getProperties(constrains);
			properties = (Vector)constrains.getValue();
			for (int ii=0; ii<properties.size(); ii++)
			{
				EFServerProperty prop = (EFServerProperty)
					properties.elementAt(ii);
				items.addElement(prop.getValue());
			}
		}
		catch(EFDataServerException e) {
			if (e.getRootException().getErrorCode() != 21208)
				throw e;
		}

		// add constrains from FCAL software
		if (mCaller == CALIBRATOR) {
			try {
				properties = getFCalUIConstraints();
				for (int ii=0; ii<properties.size(); ii++)
				{
					String prop = (String)properties.elementAt(ii);
					items.addElement(prop);
				}
			}
			catch(EFDataServerException e) {
				if (e.getRootException().getErrorCode() != 21208)
					throw e;
			}
		}
		return new ICUIConstrains(headings, items);
	}

	public int getNumGroups()
	{
		return m_groups.size();
	}

	public ICSetGrp getSetGrp(int aIndex)
	{
		return (ICSetGrp)m_groups.elementAt(aIndex);
	}

	public boolean isShowHeading()
	{
		return m_showHeading;
	}

	//-- EFSubscriberIntf APIs
	public synchronized void update(EFEvent tEvent)
	{
	}

	//-- EFLocalizationServerIntf APIs
	public String localize(String sKey) throws EFDataServerException
	{
		return m_tChannel.localize(sKey);
	}

	/**
	 * Chains three lookups: the default output profile key, that profile's data name (var keys
	 * "OUTPUT" and the profile key), then that data name's setting groups from the command API.
	 * The result holds CBFlamingoKey pairs of heading key and item key. An API failure is printed
	 * and yields null, which the constructor treats as no defaults.
	 */
	private Vector getDefaultSetGroup() throws EFDataServerException
	{
		// get default output profile
		EFServerProperty dftProfile = new EFServerProperty("P_SETS_DFOUT");
		
		dftProfile = m_tChannel.getProperty(dftProfile);
		String profileID = ((EFDataSpec)dftProfile.getValue()).getServerKey();

		// get dataname of the default profile
		EFServerProperty profDataName = new EFServerProperty("P_ICPR_OUTDN");
		profDataName.addVarKey("OUTPUT");
		profDataName.addVarKey(profileID);

		profDataName = m_tChannel.getProperty(profDataName);
		String dataNameID = ((EFDataSpec)profDataName.getValue()).getServerKey();

		CBFlamingoAPIIntf tAPI = (CBFlamingoAPIIntf)
			((CBServerChannel)m_tChannel).getCommandAPI();

		Vector dftSetGrp = null;
		try {
			dftSetGrp = tAPI.getDatanameSettingGroups(new CBFlamingoKey(dataNameID, ""));
		} catch (CBFlamingoAPIException e) {
			System.out.println(e.getErrorString());
		}
		
		return dftSetGrp;

	}

	/**
	 * Rewraps API failures as EFDataServerException with the same error code, so the 21208 check
	 * in loadUIConstrains also applies to them.
	 */
	private Vector getFCalUIConstraints() throws EFDataServerException
	{
		CBFlamingoAPIIntf tAPI = (CBFlamingoAPIIntf)
			((CBServerChannel)m_tChannel).getCommandAPI();
	
		Vector constraints = null;
		try {
			constraints = tAPI.getProperties(
				"SYSTEM.ARCH.SETTINGGROUP.FCAL.UICONSTRAINTS");

		} catch (CBFlamingoAPIException e) {
			throw new EFDataServerException(this,
				e.getErrorCode(), e, e.getErrorString());
		}
		
		return constraints;
	}

	/**
	 * True when some pair has this heading's key as its key and this item's key as its value.
	 */
	private boolean isDefaultItem(EFDataSpec headingSpec, EFDataSpec itemSpec, Vector dftSetGrp)
	{
		String heading = headingSpec.getServerKey();
		String itemValue = itemSpec.getServerKey();
 		
		for(int i=0; i<dftSetGrp.size(); i++)
		{
			CBFlamingoKey dftItem = (CBFlamingoKey)dftSetGrp.elementAt(i);
			if(dftItem.getKey().equals(heading) && dftItem.getValue().equals(itemValue))
				return true;
		}

		return false;
	}
	
	private void remove1DConstraints()
	{
		if(m_constrains == null || m_constrains.getHeadings().size() != 1)
			return;
		
		String [][] constraintTable = m_constrains.getTable();
		Vector retainList = new Vector();
		Vector removeList = new Vector();
		ICSetGrp calibSet = (ICSetGrp)m_groups.elementAt(0);
		 
		for(int i=0; i< calibSet.getNumItems(); i++)
		{
			EFDataSpec item = calibSet.getItem(i);
			boolean isRemove = false;
			for(int j=0; j<constraintTable.length; j++)
			{
				String temp = constraintTable[j][0];
				if(item.getServerKey().equals(constraintTable[j][0]))
				{
					removeList.addElement(item);
					isRemove = true;
					break;	
				}
			}
			if(!isRemove)
				retainList.addElement(item);
		}
	
		// remove all unused items
		calibSet.setItems(retainList);
	}
	
	/** Hide N-D constraints
	 * N D constraint is the constraint has select all the 
	 * items in groups but the current selected setting groups
	 */ 
	private void hideNDConstraints()
	{
		if(m_constrains == null)
			return;
		
		Vector[] removeList = new Vector[m_groups.size()];
		String [][] constraintTable = m_constrains.getTable();
		boolean[] dirty = new boolean[m_groups.size()];
		
		for(int groupID=0; groupID < m_groups.size(); groupID++)
		{
			// With group sizes 3, 2 and 4, num for group 0 is 2*4 = 8, the number of combinations
			// of the other groups.
			int num = 1;		// number of constraint setting in constraintTable be N-D
			for(int k=0; k< m_groups.size(); k++)
				if(k != groupID)
					num *= ((ICSetGrp)m_groups.elementAt(k)).getNumItems();
			
			ICSetGrp calibSet = (ICSetGrp)m_groups.elementAt(groupID);
			removeList[groupID] = new Vector();
			dirty[groupID] = false;	// if no item need to remove, then won't call removeItems()
			 
			// check each item in calibSet to see if it is a constraint setting
			for(int i=0; i< calibSet.getNumItems(); i++)
			{
				EFDataSpec item = calibSet.getItem(i);
				String calibSetKey = item.getServerKey();
				int occurence = 0;
				
				// count occurrences of this setting in the constraint table
				for(int j=0; j<constraintTable.length; j++)
				{
					// Every column is searched, not only this group's column, and null cells never
					// match because equals is called on the item key.
					String[] row = constraintTable[j];
					for(int k=0; k<row.length; k++)
					{
						if(calibSetKey.equals(row[k]))
							occurence++;
					}
				}
					
				// all constraint setting result in one ND constraint
				if(occurence == num)
				{
					if(!dirty[groupID]) dirty[groupID] = true;
					// An item counted exactly num times is taken as blocked with every combination
					// of the other groups, so it is queued for removal.
					removeList[groupID].addElement(item);
				}
			}	
		}
	
		// remove all unused items
		for(int i=0; i<m_groups.size(); i++)
		{
			// Removal waits until every group is scanned, so each num uses the original group
			// sizes; removing items inside the scan would shrink the counts used for later groups.
			if(dirty[i])
			{
				ICSetGrp calibSet = (ICSetGrp)m_groups.elementAt(i);
				calibSet.removeItems(removeList[i]); 
			}
		}
	}
}
