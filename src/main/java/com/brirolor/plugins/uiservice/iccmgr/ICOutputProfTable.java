/*
 * Sets pixel widths for table columns 3 to 5: one settings group with the calibration set shown
 * splits 117 and 110 across columns 3 and 4; otherwise column 3 takes the full 227 and column 4 is
 * 0 wide.
 */
package com.brirolor.plugins.uiservice.iccmgr;

import com.brirolor.plugins.uiservice.common.ICOutputProfModel;

import jclass.table3.TableData;

public class ICOutputProfTable extends ICServerProfTable {

	public ICOutputProfTable() {
		setPixelWidth(3,117);
		setPixelWidth(4,110);
		setPixelWidth(5,120);
	}

	public void setDataSource( TableData aModel ) {
		if( aModel instanceof ICOutputProfModel ) {
			ICOutputProfModel outModel = (ICOutputProfModel)aModel;
			int numSetGrps = outModel.getSettingsGroups().getNumGroups();
			if( numSetGrps==1 && outModel.isShowCalibrationSet() ) {
				setPixelWidth(3,117);
				setPixelWidth(4,110);
			} else {
				setPixelWidth(3,227);
				setPixelWidth(4,0);
			}
			setPixelWidth(5,120);
		}
		super.setDataSource(aModel);
	}
}
