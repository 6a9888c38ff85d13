package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.plugins.clrmgr.CBSession;
import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIIntf;
import com.brirolor.plugins.uiservice.common.CECurveSpec;
import com.brirolor.util.compmgr.EFPlugInException;
import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;

import java.awt.Container;
import java.awt.GridLayout;
import java.util.Vector;

/**
 * Container holding the curve pane for the selected curve spec.
 */

public class CECurvilinear extends Container
{	//Private storage
	private CEUpdatableContainer m_Pane;
	private CEDoc m_doc;

	//Whether the auto gray option may be shown
	private boolean m_AutoGrayVisible;

	//Constructor: sets up the layout for the curve pane.
	public CECurvilinear(CEDoc adoc)
	{
		//Controls this pane
		m_AutoGrayVisible = false;

		// A 1x1 grid makes the single curve pane fill the whole container.
		this.setLayout(new GridLayout(1, 1));

		//Hold onto the DOC
		m_doc = adoc;
	}

	//Method: remove the current curve pane, if any.
	public void removeCurvePane()
	{
		//If the pane exists
		if (m_Pane != null) {
			//Lose it
			this.remove(m_Pane); m_Pane = null;
		}

		//Layout the panel
		this.validate();
	}

	//Method: update data present in the curve pane, or create it if it does not exist
	public synchronized void updateAllViews() throws EFDataServerException, EFPlugInException {
		//Protect with a try, in case of an error
		try {
			//Kill the existing pane
			this.removeCurvePane();

			//Create the selected curve pane
			CECurveSpec curveSpec = m_doc.getCurveSpec();

			// Curve spec ID 1 picks a pane by its group's server key; ID 2 gets the
			// measurement/target pane. Any other ID, or an unmatched key, leaves no pane.
			if(curveSpec.getID() == 1)
			{
				EFDataSpec GroupSpec = curveSpec.getGroup();

				// Fails with a NullPointerException if the group has no server key.
				if(GroupSpec.getServerKey().equals("SIMULATION"))
					m_Pane = new CECurveSimuTopPane(this, m_doc);
				else if(GroupSpec.getServerKey().equals("OUTPUT"))
				{
					m_Pane = new CECurveOutputTopPane(this, m_doc);
				}
			}
			else if (curveSpec.getID() == 2)
			{
				m_Pane = new CECurveMeasTargetTopPane(this, m_doc);
			}

			//Add this new component to our list, if it was created
			if (m_Pane != null)
			{
				//Add it to the container
				this.add(m_Pane);

				//Force initialization of data
				m_Pane.updateData(false);

				//Layout this control
				this.validate();
			}

		} catch (EFDataServerException ede) {
			//Remove the pane after the fact
			this.removeCurvePane();

			//Throw back an error
			throw(ede);
		}
	}

	//Method: update data present in the curve pane
	public synchronized boolean updateData(boolean bSave) throws EFDataServerException {
		//Delegate to our current pane
		if (m_Pane != null) return m_Pane.updateData(bSave); else return true;
	}


	public boolean isAutoGrayVisible() {

		// The option must be enabled with setAutoGrayVisible and also backed by the server; either
		// check failing hides it.
		if( !m_AutoGrayVisible )
			return false;

		CBSession server = (CBSession)m_doc.getServerIntf();
		float minVersion = (float)2.0;

		// Requires EDIT service version 2.0 or later.
		if( !server.isServiceVersionSatisfied( "EDIT", minVersion ) )
			return false;

		EFChannelIntf channel = m_doc.getChannelIntf();
		CBFlamingoAPIIntf fapi = (CBFlamingoAPIIntf)((CBServerChannel)channel).getCommandAPI();
		Vector vec = null;
		try {
			// Any failure to fetch the list is swallowed; vec stays null and the option is
			// reported as unavailable.
			vec = fapi.getList("SYSTEM.ARCH.APP.EDIT.INSTR.INSTR_CPR_AG1.MEASPAGE");
		}
		catch( Exception e ) {
		}
		if( (vec != null) && (vec.contains("AGRYSHRTRAND")) )
			return true;

		return false;
	}
	public void setAutoGrayVisible(boolean flag) {
		m_AutoGrayVisible = flag;
	}

	//Method: return current updatable container
	public CEUpdatableContainer getUpdatableContainer() {return m_Pane;}
} // Of CECurvilinear
