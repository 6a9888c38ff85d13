/*
 * Swing panel that shows one measured patch as a label filled with the patch colour, placed under
 * a strip diagram image. setDone puts a drawn check mark on the label or clears it.
 * setCurrent(true) starts a 500 ms Swing timer that swaps the diagram between the plain and
 * crosshair images, and setCurrent(false) stops that timer and restores the plain image.
 */
package com.brirolor.plugins.scan.es1000;

import com.brirolor.utility.swing.EFSwingUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

  /* displays a patch in the measure dialog */
  public class ColorStrip extends JPanel
  {
    private Color mColor;
    private JLabel mLabel;
    private boolean mCurrent;
    private boolean mDone;
    private Timer mTimer;
    private JLabel mImage;

    /**
     * Paints a check mark pixel by pixel, with white strokes offset from black ones so the mark
     * stands out on both light and dark patch colours.
     */
    private class CheckMarkIcon implements Icon
    {
      public void paintIcon(Component c, Graphics g, int x, int y)
      {
        g.setColor(Color.white);
        g.fillRect(x, y+5, 4, 1);
        g.fillRect(x+3, y+3, 1, 2);
        g.fillRect(x+4, y+1, 1, 3);
        g.fillRect(x+5, y, 1, 2);
        g.fillRect(x+6, y, 1, 1);
        g.fillRect(x+2, y+6, 1, 1);

        g.setColor(Color.black);
        g.fillRect(x+1, y+6, 1, 2);
        g.fillRect(x+2, y+7, 1, 2);
        g.fillRect(x+3, y+6, 1, 3);
        g.fillRect(x+4, y+4, 1, 3);
        g.fillRect(x+5, y+2, 1, 3);
        g.fillRect(x+6, y+1, 1, 2);
        g.fillRect(x, y+6, 1, 1);
      }

      public int getIconWidth()
      { return 10; }

      public int getIconHeight()
      { return 10; }
    }

    /**
     * The image descriptions below also serve as the blink state, since the timer reads the
     * current icon's description to decide which image to show next.
     */
    private String kStripImageNoCrosshair = "com/brirolor/plugins/scan/es1000/images/stripdiagram.gif";
    private String kImageDescNoCrosshair = "without crosshair";
    private String kStripImageWithCrosshair = "com/brirolor/plugins/scan/es1000/images/stripdiagram_crosshair.gif";
    private String kImageDescWithCrosshair = "with crosshair";

    public ColorStrip(String label, Color c, boolean current)
    {
      // store params
      mColor = c;
      mCurrent = current;

      // set layout
      setLayout(new BorderLayout());

      // create image panel
      JPanel imagePanel = new JPanel();
      EFSwingUtils.setDefaultBackground(imagePanel);
      // The image is loaded as a classpath resource through the class loader, so the path is
      // relative to the classpath root.
      ImageIcon icon = new ImageIcon(ColorStrip.class.getClassLoader().getResource(kStripImageNoCrosshair), kImageDescNoCrosshair);
      mImage = new JLabel(icon);
      imagePanel.add(mImage);

      // create label panel
      JPanel labelPanel = new JPanel();
      EFSwingUtils.setDefaultBackground(labelPanel);
      labelPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

      // create label
      mLabel = new JLabel(label);
      mLabel.setOpaque(true);
      mLabel.setBackground(c);
      // Only an exact match with Color.black switches the text to white, while dark colours that
      // are not pure black keep the default text colour.
      if (c.equals(Color.black))
        mLabel.setForeground(Color.white);
      mLabel.setHorizontalAlignment(JLabel.CENTER);
      mLabel.setBorder(BorderFactory.createLineBorder(Color.black));
      // Matching the label width to the strip image width lines the coloured bar up under the
      // diagram, while the height stays the label's own preferred height.
      mLabel.setPreferredSize(new Dimension(icon.getIconWidth(), mLabel.getPreferredSize().height));
      labelPanel.add(mLabel);

      // show label
      add(labelPanel, BorderLayout.SOUTH);
      add(imagePanel, BorderLayout.CENTER);
    }

    public void setDone(boolean done)
    {
      // indicate that this scan is done
      Icon icon = (done) ? (Icon)new CheckMarkIcon() : null;
      mLabel.setIcon(icon);
      mLabel.setHorizontalTextPosition(JLabel.LEFT);
      mLabel.repaint();
    }

    public void setCurrent(boolean current)
    {
      if (current)
      {
        mTimer = new Timer(500, new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            ImageIcon icon = (ImageIcon)mImage.getIcon();
            // An icon with neither description is left unchanged and is only repainted.
            if (icon.getDescription().equals(kImageDescNoCrosshair))
              mImage.setIcon(new ImageIcon(ColorStrip.class.getClassLoader().getResource(kStripImageWithCrosshair), kImageDescWithCrosshair));
            else if (icon.getDescription().equals(kImageDescWithCrosshair))
              mImage.setIcon(new ImageIcon(ColorStrip.class.getClassLoader().getResource(kStripImageNoCrosshair), kImageDescNoCrosshair));
            mImage.repaint();
          }
        });
        mTimer.start();
      }
      else if (mTimer != null)
      {
        mTimer.stop();
        // Once the timer is stopped, the plain image is set back so the strip does not stay
        // showing the crosshair.
        mImage.setIcon(new ImageIcon(ColorStrip.class.getClassLoader().getResource(kStripImageNoCrosshair), kImageDescNoCrosshair));
      }
    }
  }
