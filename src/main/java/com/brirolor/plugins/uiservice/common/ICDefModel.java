package com.brirolor.plugins.uiservice.common;

import com.brirolor.plugins.server.CBICCProfileSpec;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.misc.EFPrefManagerIntf;
import com.brirolor.util.notify.EFEvent;
import com.brirolor.util.notify.EFPublisherIntf;
import com.brirolor.util.notify.EFSubscriberIntf;

import java.util.Vector;

/**
 * Model of the profiles of one server group, with the group's default profile and driver
 * associations (kept by its group property manager). Each change of the model after its load is
 * published as an internal event (class 3000, action 200, the model as data), so the views
 * showing it refresh.
 */
public abstract class ICDefModel extends ICModel implements EFSubscriberIntf
{
	private EFPublisherIntf m_publisher;
	private boolean m_loaded = false;

	public ICDefModel(EFPrefManagerIntf aPrefMgr, EFPublisherIntf aPublisher)
	{
		super(aPrefMgr);
		m_publisher = aPublisher;
	}

	public abstract ICExtGroupPropMgr getGroupProperty();

	/**
	 * The spec of the group.
	 */
	public EFDataSpec getDataSpec()
	{
		return getGroupProperty().getGroupSpec();
	}

	/**
	 * The (localized) name of the group, or null.
	 */
	public String getTitleString()
	{
		return getDataSpec().getName();
	}

	public String localize(String aStr)
	{
		return getGroupProperty().localize(aStr);
	}

	protected String getPrefKey()
	{
		// One preference entry per group, e.g. "ICModel.OUTPUT".
		return "ICModel." + getDataSpec().getServerKey();
	}

	public boolean isEditable()
	{
		return getGroupProperty().isEditable();
	}

	// ------------------------------------------------------------------
	// Default profile

	public boolean canSetDefault()
	{
		return getGroupProperty().canSetDefault();
	}

	public boolean canSetDefaultToNone()
	{
		return getGroupProperty().canSetDefaultToNone();
	}

	/**
	 * 1 when the file is the default profile of the group, else 0.
	 */
	public int getDefaultValue(ICServerFile aFile)
	{
		// Only the first default of the group is compared. For the simulation group that is the
		// CMYK default.
		return aFile.getDataSpec().equals(getGroupProperty().getDefaultProfile()) ? 1 : 0;
	}

	/**
	 * 1 makes the file the default profile; 0 takes the default from it, when it has it.
	 */
	public void setDefaultValue(int aValue, ICServerFile aFile)
	{
		ICExtGroupPropMgr prop = getGroupProperty();
		if (aValue == 1)
			prop.setDefaultProfile(aFile.getDataSpec());
		else if (getDefaultValue(aFile) != 0)
			prop.setDefaultProfile(CBICCProfileSpec.NONE);
	}

	// ------------------------------------------------------------------
	// Associations

	public Vector getAssocSet()
	{
		return getGroupProperty().getAssocSet();
	}

	public String getAssocTitle(ICServerFile aFile)
	{
		return getGroupProperty().getAssocTitle(aFile.getDataSpec());
	}

	public void setAssocTitle(ICServerFile aFile, String aTitle)
	{
		getGroupProperty().setAssocTitle(aFile.getDataSpec(), aTitle);
	}

	public boolean isConflict(String aTitle, ICServerFile aFile)
	{
		return getGroupProperty().isConflict(aTitle, aFile.getDataSpec());
	}

	public boolean isSetAssocToNoneAllowed(String aTitle)
	{
		return getGroupProperty().isSetAssocToNoneAllowed(aTitle);
	}

	// ------------------------------------------------------------------

	public void removeFile(int aIndex)
	{
		removeFileAt(aIndex);
	}

	protected void filesChanged()
	{
		super.filesChanged();
		// The first fill is the model's load, not a change: no view shows the model before it.
		if (m_loaded)
			notifyChange();
		m_loaded = true;
	}

	/**
	 * Something of the group changed (a profile renamed, the mixed media switch): refreshes the
	 * views.
	 */
	public void update(EFEvent tEvent)
	{
		// Redraws this model's table before telling the other views.
		fireTableDataChanged();
		notifyChange();
	}

	public void exitCleanup(int aCmdCode) throws EFDataServerException
	{
		// Unsubscribes this model so no further group events reach it.
		m_publisher.remove(this);
	}

	private void notifyChange()
	{
		// A model without a publisher is updated silently.
		if (m_publisher == null)
			return;
		EFEvent evt = new EFEvent(CBServerDefs.EVENT_CLASS_INTERNAL, CBServerDefs.EVENT_ACTION_UPDATEUI, 0);
		evt.setEventData(this);
		m_publisher.notify(evt);
	}
}
