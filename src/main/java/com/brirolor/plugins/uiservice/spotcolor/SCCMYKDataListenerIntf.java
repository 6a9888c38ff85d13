package com.brirolor.plugins.uiservice.spotcolor;

/**
 * Told by SCEditorDoc of each CMYK value read from the measuring device.
 */
public interface SCCMYKDataListenerIntf
{
	/**
	 * Called once for each CMYK value read from the device.
	 */
	public void updateCMYKData(short[] cmyk);
}
