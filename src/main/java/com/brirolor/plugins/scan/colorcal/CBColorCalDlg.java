/*
 * OK/Cancel dialog telling the user how to place the ColorCal patch page before a scan. It shows
 * an inset picture, a logo and the instruction text from the ColorCal dialog string group, whose
 * later entries the scan action uses for progress messages. Unlike the other ColorCal dialogs, the
 * constructor leaves it hidden, so the caller has to show it.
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
class CBColorCalDlg
   extends EFOKCancelDlg
{

   private String[] locString = null;

   public EFImagePane m_InsetImgPane = new EFImagePane();
   public EFImagePane m_ColorCalImgPane = new EFImagePane();
   public EFNewlineWrapLabel m_Text = new EFNewlineWrapLabel();

   public CBColorCalDlg ( Frame parent )
   {
      super (parent,
             EFStringResMgr.getLocalizedStrings(0)[29],
             EFStringResMgr.getLocalizedStrings(0)[1]);

      // load up the locale specific strings for ColorCal
      locString = CBColorCalResMgr.getLocalizedStrings(CBColorCalString.GROUP_STR_COLORCAL_DLOG);

      // Place Patch Page
      setTitle( locString[0] );

      setLayout (null);
      setSize (400, 240);
      setVisible (false);

      // img
      m_InsetImgPane.setImage( Toolkit.getDefaultToolkit().getImage
                              ( "com/brirolor/plugins/scan/colorcal/images/PlacePatchPageInset.gif"));
      add( m_InsetImgPane );
      m_InsetImgPane.setBounds(15, 15, 108, 87);

      // images
      m_ColorCalImgPane.setImage( Toolkit.getDefaultToolkit().getImage
                              ( "com/brirolor/plugins/scan/colorcal/images/ColorCalLogo.gif"));
      add( m_ColorCalImgPane );
      m_ColorCalImgPane.setBounds(138, 5, 242, 55);

      // text label
      try
      {
         // A vetoed change is swallowed, leaving the label empty instead of failing the
         // constructor.
         m_Text.setText( locString[1] );
      }
      catch (PropertyVetoException e)
      {
      }
      add( m_Text );
      // Taller than the setup dialog's 80-pixel text, for the longer placement instructions; 70 +
      // 120 = 190 stays within the 240-pixel height.
      m_Text.setBounds( 138, 70, 245, 120);
   }

   public boolean updateData ( boolean value )
   {
      return true;
   }
}
