package com.brirolor.utility.awt;

import com.brirolor.awt.EIMultiLineLabel;

/**
 * An AWT label of several lines, broken at newlines and wrapped to its width.
 */
public class MultiLineLabel extends EIMultiLineLabel
{
	/**
	 * @param label the text
	 * @param alignment Label.LEFT, Label.CENTER or Label.RIGHT
	 */
	public MultiLineLabel(String label, int alignment)
	{
		// Adds no behaviour of its own; both arguments go to EIMultiLineLabel unchanged.
		super(label, alignment);
	}
}
