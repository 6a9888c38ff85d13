package com.brirolor.awt;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Draws its text rotated 90 degrees, centred in the canvas.
 */
public class EFVTextCanvas extends Canvas
{
  private String m_text;
  private Image m_image;
  private Dimension m_imgSize;

  public EFVTextCanvas(final String aText)
  {
    m_text = aText;
  }

  /**
   * The rotated image is built once on the first paint, so later changes to font, colours or text
   * are not shown.
   */
  public void paint(final Graphics g)
  {
    // get offscreen image to draw the text
    // all subsequent paints will use this offscreen image
    if (m_image == null)
    {
      final FontMetrics fm = g.getFontMetrics();
      final int width = fm.stringWidth(m_text);
      final int height = fm.getHeight();
      final Dimension dim = getSize();

      // Width and height come from the Graphics font metrics, while the text is drawn with
      // getFont(); the two fonts should match.
      m_image = createImage(width, height);
      final Graphics imageG = m_image.getGraphics();
      imageG.setColor(getBackground());
      imageG.fillRect(0, 0, width, height);
      imageG.setColor(getForeground());
      imageG.setFont(getFont());
      // the y position of drawString uses the baseline as the reference
      imageG.drawString(m_text, 0, fm.getAscent());
      imageG.dispose();

      m_image = EFImageRotater.rotate90Degree(m_image, width, height);
      // swap the width and height
      m_imgSize = new Dimension(height, width);
    }

    // center the image
    final Dimension dim = getSize();
    // Negative offsets when the canvas is smaller than the image, which clips it evenly on both
    // sides.
    final int x = (dim.width - m_imgSize.width) / 2;
    final int y = (dim.height - m_imgSize.height) / 2;
    g.drawImage(m_image, x, y, this);
  }
}
