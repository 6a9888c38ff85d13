package com.brirolor.plugins.uiservice;

import com.brirolor.util.misc.EFServiceIntf;

// Class CBUIServiceIntf
// interface class for the UIService service plug-in
// note: lifetime methods are defined in the super class interface (EFServiceIntf)
//
//--------------------------------------------------------------------------------------

public interface CBUIServiceIntf extends EFServiceIntf
{

	/**
	 * Method supportsFeature.
	 * @param sFeatureName feature name
	 * @return boolean true if uiservice plugin has user interface support for feature,
	 * otherwise false.
	 */
	public boolean supportsFeature(String sFeatureName);
}
