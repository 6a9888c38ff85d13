package com.brirolor.plugins.scan.reader;

import com.brirolor.awt.EFNewlineWrapLabel;
import com.brirolor.awt.EFOKCancelDlg;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Frame;
import java.beans.PropertyVetoException;

/**
 * Tells the user how to place the ReaderCal page; Continue starts the scan.
 */
public class CBReaderCalDlg extends EFOKCancelDlg
{
  public CBReaderCalDlg(Frame parent, String title)
  {
    // common string 29 is "Continue", 1 is "Cancel"
    super(parent, EFStringResMgr.getLocalizedStrings(0)[29], EFStringResMgr.getLocalizedStrings(0)[1]);

    setTitle(title);
    // Index 0 of the dialog group is the placement text.
    locString = CBReaderResMgr.getLocalizedStrings(CBReaderString.GROUP_STR_READER_DLOG);

    // With no layout manager, m_Text is placed only by the bounds set below, inside the 400 by 190
    // window.
    setLayout(null);
    setSize(400, 190);
    setVisible(false);

    try
    {
        // m_Text already exists here because field initializers run before the constructor body.
        m_Text.setText(locString[0]);
    }
    catch (PropertyVetoException e)
    {
    }

    add(m_Text);
    m_Text.setBounds(15, 15, 365, 120);
  }

  /**
   * There are no fields to validate, so OK always closes the dialog.
   */
  public boolean updateData(boolean bSaveAndValidate)
  {
  	return true;
  }

  EFNewlineWrapLabel m_Text = new EFNewlineWrapLabel();

  private String[] locString = null;
}
