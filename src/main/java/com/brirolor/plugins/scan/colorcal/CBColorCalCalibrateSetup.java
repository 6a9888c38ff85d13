/*
 * OK/Cancel dialog with the instructions for placing the scanner calibration target. It shows an
 * inset picture, a logo and the setup text from the ColorCal setup string group, laid out at fixed
 * pixel positions. The constructor builds the dialog hidden and then shows it centered on screen.
 */
package com.brirolor.plugins.scan.colorcal;

import com.brirolor.awt.EFImagePane;
import com.brirolor.awt.EFNewlineWrapLabel;
import com.brirolor.awt.EFOKCancelDlg;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Frame;
import java.awt.Toolkit;
import java.beans.PropertyVetoException;

public
class CBColorCalCalibrateSetup
   extends EFOKCancelDlg
{

   private String[] locString = null;

   public EFImagePane m_CalibrateImgPane = new EFImagePane();
   public EFImagePane m_ColorCalImgPane = new EFImagePane();
   public EFNewlineWrapLabel m_Text = new EFNewlineWrapLabel();

   public CBColorCalCalibrateSetup ( Frame parent )
   {
      super (parent,
             EFStringResMgr.getLocalizedStrings(0)[29],
             EFStringResMgr.getLocalizedStrings(0)[1]);
      // load up the locale specific strings for ColorCal
      locString = CBColorCalResMgr.getLocalizedStrings(CBColorCalString.GROUP_STR_COLORCAL_SETUP);

      // Scanner Calibration Setup
      setTitle( locString[0] );

      setLayout (null);
      setSize (400, 200);
      setVisible (false);

      // img
      m_CalibrateImgPane.setImage( Toolkit.getDefaultToolkit().getImage
                                   ( "com/brirolor/plugins/scan/colorcal/images/ScannerCalibrationInset.gif" ));
      add( m_CalibrateImgPane );
      // The inset spans x 15 to 123, leaving a 15-pixel gap before the logo and text column at x
      // 138.
      m_CalibrateImgPane.setBounds(15, 15, 108, 87);

      // images
      m_ColorCalImgPane.setImage( Toolkit.getDefaultToolkit().getImage
                                  ( "com/brirolor/plugins/scan/colorcal/images/ColorCalLogo.gif" ));
      add( m_ColorCalImgPane );
      m_ColorCalImgPane.setBounds(138, 5, 242, 55);

      // instruction text
      try
      {
         // A vetoed change is ignored, so the label would stay empty rather than abort the dialog.
         m_Text.setText( locString[1] );
      }
      catch (PropertyVetoException e)
      {
      }
      add( m_Text );

      // text label
      m_Text.setBounds( 138, 70, 245, 80);

      setVisibleAtScreenCenter();
   }

   /**
    * Nothing to validate; every call reports success.
    */
   public boolean updateData ( boolean value )
   {
      return true;
   }

}
