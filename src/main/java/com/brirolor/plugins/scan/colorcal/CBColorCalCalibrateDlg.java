/*
 * Asks whether to calibrate the scanner, with an icon, a centered multi-line explanation and a
 * one-line question placed at fixed pixel positions. The title and both texts come from the
 * ColorCal calibrate string group. The constructor builds the layout and then shows the dialog
 * centered.
 */
package com.brirolor.plugins.scan.colorcal;

import com.brirolor.awt.EFImagePane;
import com.brirolor.awt.EFYesNoCancelDlg;
import com.brirolor.awt.EIMultiLineLabel;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Toolkit;

public
class CBColorCalCalibrateDlg
   extends EFYesNoCancelDlg
{
   public EFImagePane m_ImgPane = new EFImagePane();
   public EIMultiLineLabel message1;
   public Label message2;

   // support for localization
   private String[] locString = null;

   public
   CBColorCalCalibrateDlg( Frame aParent )
   {
      super( aParent,
             EFStringResMgr.getLocalizedStrings(0)[20],
             EFStringResMgr.getLocalizedStrings(0)[21],
             EFStringResMgr.getLocalizedStrings(0)[1],
             EFYesNoCancelDlg.NO, true  );

      // load up the locale specific strings for ColorCal
      locString = CBColorCalResMgr.getLocalizedStrings(CBColorCalString.GROUP_STR_COLORCAL_CALIB);

      // Title
      setTitle( locString[0] );

      setLayout (null);
      setSize (400, 190);
      setVisible (false);

      // Toolkit.getImage with a String reads a file path, so this relative name is resolved
      // against the working directory.
      Image img = Toolkit.getDefaultToolkit().getImage( "com/brirolor/plugins/scan/colorcal/images/IconQuestion.gif" );

      m_ImgPane.setImage(img);
      add( m_ImgPane );
      m_ImgPane.setBounds( 5, 0, 46, 76 );

      // When scanner calibration is recommended
      message1 = new EIMultiLineLabel( locString[1], EIMultiLineLabel.CENTER );
      add( message1 );
      // Starts at x 51, just right of the 46-pixel icon at x 5, and ends at y 100, where message2
      // begins; 51 + 344 = 395 fits the 400-pixel width.
      message1.setBounds( 51, 30, 344, 70 );

      // Do you want to calibrate scanner?
      message2 = new Label( locString[2], Label.CENTER );
      add( message2 );
      message2.setBounds( 51, 100, 344, 30 );

      setVisibleAtScreenCenter();
   }

   /**
    * Always succeeds; the dialog holds no input to save or check.
    */
   public boolean
   updateData (boolean bSaveAndValidate)
   {
      return true;
   }
}
