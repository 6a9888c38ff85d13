package com.brirolor.plugins.scan.mt;

import com.brirolor.util.misc.EFPlatformUtils;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Label;

// Ce conteneur affiche l'état courant de l'EFI ED-100
public class CBMTStatus extends Container {

   // Taille du conteneur
   private Dimension       m_size;

   private Label           m_stdRes;

   // Ecran LCD d'affichage de l'état
   private CBMTLCDScreen   m_LCD;

   // Chaînes localisées
   private String []       locString;

   // Constructeur
   public CBMTStatus() {
      // The size is fixed at 256 by 100 and returned for both preferred and minimum size, so
      // layouts never shrink or grow this panel.
      super();

      // Aucun placement automatique
      setLayout (null);

      // Acquiert les chaînes localisées
      locString = CBMTResMgr.getLocalizedStrings (CBMTString.GROUP_STR_MTDLOG);

      // La taille du conteneur ne peut pas être modifiée
      m_size = new Dimension(256, 100);

      // Ecran LCD
      m_LCD = new CBMTLCDScreen ();
      // The LCD sits below the 20-pixel title bar drawn in paint, from y 30 to 75, inside the
      // 100-pixel height.
      m_LCD.setBounds(11, 30, 233, 45);
      add(m_LCD);
   }

   // Mise à jour
   public void updateStatus(String msgStatus)
   {
      m_LCD.updateStatus (msgStatus);
   }

   // Mise à jour
   public void updateStatus(String msgStatus, Color c)
   {
      m_LCD.updateStatus (msgStatus, c);
   }

   // Mise à jour
   public void update(Graphics g)
   {
      // Calling paint directly skips the default background clear, which avoids flicker on
      // repaint.
      paint(g);
   }

   /**
    * Draws a sunken bevel, a blue title bar and the localized "Status" title; the dimensions come
    * from m_size, not from the actual bounds.
    */
   public void paint(Graphics g)
   {
      super.paint(g);
      Color ctlShadow   = EFPlatformUtils.getControlShadow ();
      Color ctlHilite   = EFPlatformUtils.getControlHighlight ();
      int width         = m_size.width;
      int height        = m_size.height;
      g.setColor (new Color (72, 72, 72));
      g.drawLine(0, 0, 0, height);
      g.drawLine(0, 0, width - 1, 0);
      g.drawLine(2, height - 2, width - 1, height - 2);

      g.setColor (new Color (255, 255, 255));
      // These lines at x or y equal to width or height fall one pixel outside a 256 by 100 area
      // and are clipped unless the component is larger.
      g.drawLine(1, height, width, height);
      g.drawLine(width, 0, width, height);

      g.setColor (new Color (0, 0, 0));
      g.drawLine(1, 1, width - 1, 1);
      g.drawLine(1, 1, 1, height - 1);

      g.drawLine(1, height - 1, width, height - 1);
      g.drawLine(width - 1, 1, width - 1, height - 1);

      // The separator at y 20 and 21 closes the title bar filled from y 2 with height 18.
      int y = 20;
      int x = 1;
      g.setColor (new Color (0, 0, 0));
      g.drawLine( x+1, y, width-2, y);
      g.setColor (new Color (255, 255, 255));
      g.drawLine( x+1, y+1, width-2, y+1);

      Color midBlue = new Color(42,63,170);
      g.setColor (midBlue);
      g.fillRect( x+1, 2, width-3, 18);

      g.setColor (Color.white);
      g.setFont( new Font("Dialog", Font.PLAIN, 12));
      FontMetrics fm = g.getFontMetrics();
      // Centres the text vertically in the 18-pixel bar: with a 15-pixel font height and ascent
      // 12, the baseline is 2 + 1 + 12 = 15.
      g.drawString( locString[CBMTString.STR_STATUS], x+10, 2 + (18-fm.getHeight())/2+fm.getAscent());

      g.setColor (EFPlatformUtils.getControlText ());


   }

   /**
    * Setting the top inset to 0 lets children start at the top edge despite the drawn title bar.
    */
   public Insets getInsets()
   {
      Insets ins = super.getInsets ();
      ins.top=0;
      return ins;

   }

   // Retourne les dimensions préférées du conteneur
   public Dimension getPreferredSize()
   {
      return m_size;
   }

   // Retourne les dimensions minimales du conteneur
   public Dimension getMinimumSize()
   {
      return m_size;
   }
}
