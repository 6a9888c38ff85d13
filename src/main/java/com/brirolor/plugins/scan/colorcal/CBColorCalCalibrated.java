/*
 * Notice dialog that reports the scanner as calibrated, with an info icon and a centered line of
 * text from the ColorCal calibrated string group. It is laid out at fixed positions in a 300 by
 * 150 window and shown centered when constructed.
 */
package com.brirolor.plugins.scan.colorcal;

import com.brirolor.awt.EFImagePane;
import com.brirolor.awt.EFOKCancelDlg;
import com.brirolor.awt.EIMultiLineLabel;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Frame;
import java.awt.Toolkit;

public
class CBColorCalCalibrated
   extends EFOKCancelDlg
{
   private String[] locString = null;

   public EFImagePane m_ImgPane = new EFImagePane();
   public EIMultiLineLabel m_Text;
   public
   CBColorCalCalibrated( Frame parent )
   {
      // Passes null where the other ColorCal dialogs pass a second common string.
      super (parent, EFStringResMgr.getLocalizedStrings(0)[29], null);

      // load up the locale specific strings for ColorCal
      locString = CBColorCalResMgr.getLocalizedStrings(CBColorCalString.GROUP_STR_COLORCAL_CALIBRATED);

      // Scanner Calibrated
      setTitle( locString[0] );

      setLayout ( null );
      setSize (300, 150);
      setVisible (false);

      // images
      m_ImgPane.setImage( Toolkit.getDefaultToolkit().getImage
                              ( "com/brirolor/plugins/scan/colorcal/images/IconInfo.gif"));
      add( m_ImgPane );
      m_ImgPane.setBounds(5, 0, 46, 76);

      // text label
      m_Text = new EIMultiLineLabel( locString[1], EIMultiLineLabel.CENTER );

      add( m_Text );
      // Starts at x 51, right after the 46-pixel icon at x 5; 51 + 244 = 295 fits the 300-pixel
      // width.
      m_Text.setBounds( 51, 50, 244, 30);

      setVisibleAtScreenCenter();
   }

   public boolean updateData ( boolean value )
   {
      return true;
   }
}
