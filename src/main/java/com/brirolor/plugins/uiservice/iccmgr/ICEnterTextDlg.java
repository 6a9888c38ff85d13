/*
 * Dialog that asks for a description in one TextField and keeps the inherited OK button enabled
 * only while that field is non-empty. Every key release in the field runs updateData(true), which
 * copies the field into m_newDesc. As a result, getDescription returns the text as last typed,
 * including an empty string after the field is cleared.
 */
package com.brirolor.plugins.uiservice.iccmgr;

import com.brirolor.awt.EFNewlineWrapLabel;
import com.brirolor.awt.EFOKCancelDlg;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class ICEnterTextDlg extends EFOKCancelDlg {
	private String m_newDesc;

	TextField m_Name;
	EFNewlineWrapLabel wrappingLabel1;

	public ICEnterTextDlg(Frame parent) {
		super(parent, EFStringResMgr.getLocalizedStrings(0)[0], EFStringResMgr.getLocalizedStrings(0)[1]);
		setSize(312, 137);
		m_Name = new TextField();
		m_Name.setBounds(24, 48, 264, 20);
		m_Name.setBackground(EFPlatformUtils.getTextBackColor());
		m_Name.setForeground(EFPlatformUtils.getTextColor());
		add(m_Name);
		wrappingLabel1 = new EFNewlineWrapLabel();
		// The label spans y 12 to 48 (12 + 36) and ends exactly where the field at y 48 begins.
		// Both are 264 wide from x 24, leaving 24 pixels on each side of the 312-wide dialog.
		wrappingLabel1.setBounds(24, 12, 264, 36);
		add(wrappingLabel1);

		SymKey aSymKey = new SymKey(this);
		m_Name.addKeyListener(aSymKey);

		// With no description set yet, m_newDesc becomes an empty string and the field is cleared,
		// so the check that follows leaves OK disabled.
		updateData(false);

		m_Name.requestFocus();
	}

	public String getDescription() {
		return m_newDesc;
	}

	public void setDescription(String aDesc) {
		m_newDesc = aDesc;
		updateData(false);
	}

	public boolean updateData(boolean aSave) {
		if (aSave) {
			m_newDesc = m_Name.getText();
			if (m_newDesc == null || m_newDesc.length() == 0) {
				return false;
			}
		} else {
			if (m_newDesc == null) {
				m_newDesc = "";
			}
			m_Name.setText(m_newDesc);
			mName_KeyReleased(null);
		}
		return true;
	}

	class SymKey extends KeyAdapter {
		ICEnterTextDlg dlg;

		SymKey(ICEnterTextDlg adapt) {
			dlg = adapt;
		}

		public void keyReleased(KeyEvent event) {
			Object object = event.getSource();

			if (object == dlg.m_Name)
				dlg.mName_KeyReleased(event);
		}
	}

	// Enables OK only when a non-empty description has been entered
	void mName_KeyReleased(KeyEvent event) {
		// The event is never read, which is why updateData(false) can call this with null.
		m_OK.setEnabled(updateData(true));
	}
}
