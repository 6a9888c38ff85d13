package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.awt.EFChoice;
import com.brirolor.plugins.server.CBICCProfileSpec;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.util.datasrv.EFDataServerException;

//---------------------------------------------------------------------------------
// CECurveOutputTopPane
//---------------------------------------------------------------------------------
//the top pane widget for output curve mode.
//---------------------------------------------------------------------------------
public class CECurveOutputTopPane extends CECurveTopPane
{
	private String[] locString = null;
	/**
	 * Kept so the canvas factory can toggle the auto gray button on the parent.
	 */
	private CECurvilinear m_curviliner = null;
	/**
	 * Stays null unless the spec's part is "CSPL", so getCurveCanvas may return null.
	 */
	private CEEditCurveCanvas m_curveCanvas = null;

	//---------------------------------------------------------------------------------
	public CECurveOutputTopPane(CECurvilinear aParent, CEDoc aDoc) throws EFDataServerException
	{
		super(aParent, aDoc);

		m_curviliner = aParent;

		locString = CEResMgr.getLocalizedStrings(4);

		//fill selector
		EFChoice selector = super.getSelector();

		selector.add(locString[0]);
		// The density item is added only when available, so index 1 exists only then.
		if(aDoc.isDensityEditingAvailable())
			selector.add(locString[1]);

		super.setLinkVisible(false);
		selector.select(0);
	}

	//---------------------------------------------------------------------------------
	// Creates the curve canvas; shows the auto gray button for custom splines
	//---------------------------------------------------------------------------------
	protected CECurveCanvas createCurveCanvas(CEDoc aDoc) throws EFDataServerException
	{
		CECurveCanvas result;

		//create curve canvas

		CEPublisherSplineSet set = aDoc.getSplineData();

		// Only custom splines are editable and show auto gray; measured splines get a read-only
		// canvas with a percent-density grid.
		if (m_curveSpec.getPartID().equals("CSPL"))
		{
			m_curviliner.setAutoGrayVisible(true);
			m_curveCanvas = new CEEditCurveCanvas(set);
			result = m_curveCanvas;
		}
		else
		{
			result = new CECurveCanvas(set);
			result.setGrid(new CEPercent_DensityGrid());
		}

		return result;
	}
	//---------------------------------------------------------------------------------
	public void updateBottomPaneSplineSet(CEPublisherSplineSet aSet)
	{
		m_bottom.updateSplineSet(aSet);
	}
	//---------------------------------------------------------------------------------
	//update curve pane to match data
	//---------------------------------------------------------------------------------
	public boolean updateData(boolean bSave) throws EFDataServerException
	{
		if( super.updateData(bSave) == false)
			return false;

		if (bSave == true)
		{ //save out data from dialog to my cur spec
			//read curve data from dialog and save in curve spec

			int index = super.getSelector().getSelectedIndex();
			if (index == 0)
			{
				// Both choices use data class 400 and no link profile; only the part ID differs.
				m_curveSpec.setDataClass(CBServerDefs.DATASET_TARG); //original space
				m_curveSpec.setLinkProfile(CBICCProfileSpec.NONE);
				m_curveSpec.setPartID("CSPL");
			}
			else
			{
				m_curveSpec.setDataClass(CBServerDefs.DATASET_TARG); //original space
				m_curveSpec.setLinkProfile(CBICCProfileSpec.NONE);
				m_curveSpec.setPartID("MSPL");
			}
		}
      else
      { //update the dialog widget to match data
			//master warn label is always hide.

			super.getMasterWarnLabel().setVisible(false);

			int index = super.getSelector().getSelectedIndex();

			if (index == 0)
			{
				super.setCanEdit(true);
				// Index 1 is view-only, but the Dmax control stays visible in both modes.
				super.setDMaxVisible(true);
			}
			else if(index == 1)
			{
				super.setCanEdit(false);
				super.setDMaxVisible(true);
			}
		}

		return true;
	}
	
	public CEEditCurveCanvas getCurveCanvas()
	{
		return (m_curveCanvas);
	}
}
