package com.brirolor.utility.awt;

/**
 * Shows help text, e.g. for the control under the mouse.
 */
public interface HelpListener
{
	/**
	 * Gets "" to clear the text, e.g. when the mouse leaves a QualityTextButton.
	 */
	public void setText(String s);
}
