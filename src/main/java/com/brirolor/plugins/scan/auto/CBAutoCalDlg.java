/*
 * Shows a dialog with an image and localized instructions that explain where to place the AutoCal
 * page. Its layout is fixed, and the image and text chosen depend on two flags given to the
 * constructor. The constructor first installs the default image and string 0 of the AutoCal dialog
 * string group. When aIsAutoCal2 is set, it replaces both: with string 12 and the centre image if
 * aIsAutoCalCenter is also set, otherwise with string 1 and the second image.
 */
package com.brirolor.plugins.scan.auto;

import com.brirolor.awt.EFImagePane;
import com.brirolor.awt.EFNewlineWrapLabel;
import com.brirolor.awt.EFOKCancelDlg;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.beans.PropertyVetoException;

public class CBAutoCalDlg extends EFOKCancelDlg
{ 
  public CBAutoCalDlg(Frame parent, boolean aIsAutoCal2, boolean aIsAutoCalCenter, String title) 
  {
    // Two entries from string group 0 of the shared resource manager are handed to the base
    // dialog, along with the parent frame.
    super(parent, EFStringResMgr.getLocalizedStrings(0)[29], EFStringResMgr.getLocalizedStrings(0)[1]);
    
    setTitle(title);
    m_isAutoCal2 = aIsAutoCal2;
    m_isAutoCalCenter = aIsAutoCalCenter;
	locString = CBAutoResMgr.getLocalizedStrings(CBAutoString.GROUP_STR_AUTO_DLOG);
	
    // With a null layout, each child needs the explicit setBounds calls below or it will not be
    // sized.
    setLayout(null);    
    setSize(400, 190);
    setVisible(false);
    
    Image img = Toolkit.getDefaultToolkit().getImage("com/brirolor/plugins/scan/auto/images/autocal1.JPG");
    m_ImgPane.setImage(img);
    add(m_ImgPane);
    m_ImgPane.setBounds(15, 15, 108, 87);

    try
    {
        // If the label vetoes the text, the exception is ignored and the label keeps its earlier
        // text.
        m_Text.setText(locString[0]);
    }
    catch (PropertyVetoException e)
    {
    }
    
    add(m_Text);
    m_Text.setBounds(140, 15, 240, 120);


    if(m_isAutoCal2)
    {
      String str = "";
      // This branch tests the parameter, not the m_isAutoCalCenter field.
      if(aIsAutoCalCenter)
      {
        str = locString[12];	// string for the auto cal center page.
        img =  Toolkit.getDefaultToolkit().getImage("com/brirolor/plugins/scan/auto/images/auto2center.JPG");
      }
      else
      {
        str = locString[1];
        img =  Toolkit.getDefaultToolkit().getImage("com/brirolor/plugins/scan/auto/images/autocal2.JPG");
      }
      
      m_ImgPane.setImage(img);
	  
      try
      {
          m_Text.setText(str);
      }
      catch (PropertyVetoException e)
      {
      }
    }
  }
    
  /**
   * Always returns true, so validation never blocks the dialog from closing.
   */
  public boolean updateData(boolean bSaveAndValidate)
  {
  	return true;
  }

  private boolean m_isAutoCal2;
  private boolean m_isAutoCalCenter;
  EFImagePane m_ImgPane = new EFImagePane();
  EFNewlineWrapLabel m_Text = new EFNewlineWrapLabel();
  
  private String[] locString = null;
  
  
}
