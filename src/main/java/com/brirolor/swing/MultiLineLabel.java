/*
 * Shows read-only text that wraps at word boundaries, using a JTextArea painted in the platform
 * control color so that it looks like a label.
 */
package com.brirolor.swing;

import com.brirolor.util.misc.EFPlatformUtils;

import javax.swing.JTextArea;

public class MultiLineLabel extends JTextArea
{
	public MultiLineLabel (String label)
	{
		super(label);
		
		setBackground(EFPlatformUtils.getControlColor());
		setEditable(false);
		setWrapStyleWord(true);
		setLineWrap(true);
	}
}
