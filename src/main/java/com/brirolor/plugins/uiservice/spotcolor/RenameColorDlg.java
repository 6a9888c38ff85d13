/*
 * Builds a paste dialog with two labelled choice lists filled from the given prefix and suffix
 * arrays. When updateData is called with true, the selected items are copied into fields that the
 * two getters return. Before that call, the getters return null.
 */
package com.brirolor.plugins.uiservice.spotcolor;

import com.brirolor.awt.EFOKCancelDlg;
import com.brirolor.utility.ResourceManager;
import com.brirolor.utility.awt.CustomLabel;

import java.awt.Choice;
import java.awt.Frame;

/**
 * Asks which prefix and suffix of a factory color group to put around the names of the colors
 * pasted from it.
 */
public class RenameColorDlg extends EFOKCancelDlg
{
	private Choice mPrefixChoice = new Choice();
	private Choice mSuffixChoice = new Choice();
	private CustomLabel mPrefixLabel = new CustomLabel();
	private CustomLabel mSuffixLabel = new CustomLabel();
	private String mPrefix;
	private String mSuffix;

	public RenameColorDlg(Frame aParent, String aOK, String aCancel, String[] prefixes, String[] suffixes)
	{
		super(aParent, aOK, aCancel);
		setSize(300, 180);
		setTitle(ResourceManager.getString("Paste"));

		add(mPrefixLabel);
		add(mPrefixChoice);
		add(mSuffixLabel);
		add(mSuffixChoice);

		mPrefixLabel.setText(ResourceManager.getString("Prefix") + ":");
		mPrefixLabel.setLocation(30, 30);
		mSuffixLabel.setText(ResourceManager.getString("Suffix") + ":");
		mSuffixLabel.setLocation(30, 70);

		// The choices start 4 pixels right of the wider label and end 30 pixels from the right
		// edge. For example, label widths 60 and 50 give x = 94 and a width of 300 - 94 - 30 =
		// 176.
		int x = 30 + Math.max(mPrefixLabel.getSize().width, mSuffixLabel.getSize().width) + 4;
		mPrefixChoice.setBounds(x, 30, 300 - x - 30, 20);
		mSuffixChoice.setBounds(x, 70, 300 - x - 30, 20);

		// Each list starts on its first entry, because the first item added to an AWT Choice
		// becomes selected.
		for (int i = 0; i < prefixes.length; i++)
			mPrefixChoice.add(prefixes[i]);
		for (int i = 0; i < suffixes.length; i++)
			mSuffixChoice.add(suffixes[i]);
	}

	public boolean updateData(boolean bSaveAndValidate)
	{
		if (bSaveAndValidate)
		{
			mPrefix = mPrefixChoice.getSelectedItem();
			mSuffix = mSuffixChoice.getSelectedItem();
		}
		return true;
	}

	public String getSelectedPrefix()
	{
		return mPrefix;
	}

	public String getSelectedSuffix()
	{
		return mSuffix;
	}
}
