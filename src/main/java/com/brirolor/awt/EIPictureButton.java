package com.brirolor.awt;

import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Image-based button drawn on a Canvas, with up, over, down and disabled images and an optional
 * text label.
 */
public class EIPictureButton extends Canvas
{
  public final static int BUTTON_UP = 0;
  public final static int BUTTON_OVER = 1;
  public final static int BUTTON_DOWN = 2;

  protected Image m_upIm = null;
  protected Image m_downIm = null;
  protected Image m_overIm = null;
  protected Image m_disableIm = null;

  protected String m_textStr;
  protected int           m_flag = 0;
  protected Dimension m_size;
  protected Dimension m_mouseActive;
  protected boolean       m_XCenter = true;
  protected boolean       m_YCenter = true;

  protected Point        m_strPosUp = new Point(0, 0);
  protected Point        m_strPosDn = new Point(0, 0);
  protected Font         mFont;

  protected boolean      m_state = true;
  private boolean        m_useDoubleBuffer = true;

  private Image          m_imgBuffer;

  private Color          m_foreUpColor = null;
  private Color          m_foreDnColor = null;

/**
 * EIPictureButton - constructor.  
 * @param upImage Image
 * @param dnImage Image
 * @param overImage Image
 * @param disImage Image
 * @param string String - text to be drawn on the button 
 * @param w int - minimum width for the button, if there is text the actual size may be bigger
 * @param h int - height of the button
 * @param wActive int - area for the mousedown action
 * @param hActive int - height of mouse-down area
 */
public EIPictureButton(Image upImage, Image dnImage, Image overImage, Image disImage, String string, int w, int h, int wActive, int hActive)
{
  m_upIm = upImage;
  m_downIm = dnImage;
  m_overIm = overImage;
  m_disableIm = disImage;
  
  m_textStr = string;

  mFont = new Font("Helvetica", Font.PLAIN, 12); 
  int strWidth = 0;
  if (string != null)
  {
    FontMetrics fm = getFontMetrics(mFont);
    // The 8 pixels are padding, so a label 50 pixels wide needs a button at least 58 wide.
    strWidth = fm.stringWidth(string) + 8;
  }
  m_size = new Dimension(Math.max(w, strWidth), h);
  // The clickable area widens with the label too, so text sticking past wActive can still be
  // clicked.
  m_mouseActive = new Dimension(Math.max(wActive, strWidth), hActive);

  setForeground(Color.white);
  setFont(mFont);

  // listeners
  SymMouse aSymMouse = new SymMouse(this);
  addMouseListener(aSymMouse);
	
  SymMMtn aSymMouseMotion = new SymMMtn(this);
  addMouseMotionListener(aSymMouseMotion);
}

/**
 * EIPictureButton
 * @param upImage Image
 * @param downImage Image
 * @param string String
 * @param w int
 * @param h int
 * @param wActive int
 * @param hActive int
 */
public EIPictureButton(Image upImage, Image downImage, String string, int w, int h, int wActive, int hActive)
{
	this(upImage, downImage, upImage, upImage, string, w, h, wActive, hActive);
}

/**
 * EIPictureButton - another constructor. 
 * @param upImage Image - displayed when the mouse is not depressing the button
 * @param downImage Image - displayed when the mouse is depressing the button 
 * @param string String - text to be drawn on the button 
 * @param w int - minimum width for the button, if there is text the actual size may be bigger
 * @param h int - height of the button
 */
public EIPictureButton(Image upImage, Image downImage, String string, int w, int h)
{
	this(upImage, downImage, string, w, h, w, h);
}

  /** getPreferredSize - implemented so that the width and height can be returned
   */
  public Dimension getPreferredSize()
  {
    return m_size;
  }
  /** getMinimumSize - implemented so that the width and height can be returned
   */
  public Dimension getMinimumSize()
  {
    return m_size;
  }
/**
 * getSize
 */
public Dimension getSize()
{
return m_size;
}
  /** update - replace the update method to remove the default clear operation 
   * @param g Graphics - drawing context
   */
  public void update(Graphics g)
  {
    // Skips the default background clear before paint, which would otherwise cause flicker.
    paint(g);
  }
/**
 * setFont
 * @param f Font
 */
public void setFont(Font f)
{
	super.setFont(f);

	// Only a font different from the one set in the constructor can resize; the size only ever
	// grows, never shrinks.
	if (!mFont.equals(f) && f != null)
	{
		if (m_textStr!= null)
		{
			FontMetrics fm = getFontMetrics(f);
			int strWidth = fm.stringWidth(m_textStr) + 8;
			m_size = new Dimension(Math.max(m_size.width, strWidth), m_size.height);
			// The active height is set from the button height here, not from the earlier active
			// height.
			m_mouseActive = new Dimension(Math.max(m_mouseActive.width, strWidth), m_size.height);
		}
	}
}
/**
 * setState
 * @param state boolean
 */
public void setState(boolean state)
{
	// When false, mouse moves and exits no longer change the drawn state, and a release does not
	// switch back to the over image.
	m_state = state;
}

/**
 * setLabel
 * @param lbl String
 */
public void setLabel(String lbl)
{
	m_textStr = lbl;
	repaint();
}
/**
 * getLabel
 */
public String getLabel()
{
return m_textStr;
}
/**
 * setForeground
 * @param aClr Color
 */
public void setForeground(Color aClr)
{
	super.setForeground(aClr);
	repaint();
}
/**
 * setForeColors
 * @param aUpColor Color
 * @param aDnColor Color
 */
public void setForeColors(Color aUpColor, Color aDnColor)
{
	m_foreUpColor = aUpColor;
	m_foreDnColor = aDnColor;
	repaint();
}
/**
 * setBackground
 * @param aClr Color
 */
public void setBackground(Color aClr)
{
	super.setBackground(aClr);
	repaint();
}
/**
 * setStrPosUp
 * @param x int
 * @param y int
 */
public void setStrPosUp(int x, int y)
{
	m_strPosUp = new Point(x, y);
}
/**
 * setStrPosDn
 * @param x int
 * @param y int
 */
public void setStrPosDn(int x, int y)
{
	m_strPosDn = new Point(x, y);
}
/**
 * setStrPosCenter
 * @param aX boolean
 * @param aY boolean
 */
public void setStrPosCenter(boolean aX, boolean aY)
{
	m_XCenter = aX;
	m_YCenter = aY;
}

  public void setUseDoubleBuffer(boolean bool)
  {
    m_useDoubleBuffer = bool;
  }


  /** setImages - set the images used to draw the button
   * @param aUp Image - up state
   * @param aDown Image - down state
   * @param aOver Image - mouse-over state
   * @param aDisable Image - disabled state
   */
  public void setImages(Image aUp, Image aDown, Image aOver, Image aDisable)
  {
    m_upIm = aUp;
    m_downIm = aDown;
    m_overIm = aOver;
    m_disableIm = aDisable;
    repaint();
  }

  /** updateButton - to update the drawing of the button 
   * @param up int - the state to draw the button in (BUTTON_UP, BUTTON_OVER or BUTTON_DOWN)
   */
  public void updateButton(int up)
  {
    m_flag = up;
    repaint();
  }
  /** paint - draw the button 
   * @param g Graphics - drawing context 
   */
  public void paint(Graphics g)
  {
    // all other painting is done by the ancestors
    super.paint(g);


    if (!m_useDoubleBuffer)
      draw(g);
    else
    {
      if (m_imgBuffer == null)
        m_imgBuffer = createImage(m_size.width, m_size.height);
      
      Graphics imgG = m_imgBuffer.getGraphics();
      draw(imgG);

      g.drawImage(m_imgBuffer, 0, 0, this);
    }
  }
  /** draw - draw the image for the current state and the label in the graphics
   * @param g Graphics - graphics context for drawing the button
   */
  public void draw(Graphics g)
  {
    Color clr = getForeground();
    Image im;
    // The disabled image is used only when one was given; otherwise a disabled button draws its
    // normal state image.
    if (!isEnabled() && (m_disableIm != null))
      im = m_disableIm;
    else
    {
      switch (m_flag)
      {
      case BUTTON_UP:
        if (m_foreUpColor != null)
          clr = m_foreUpColor;
        im = m_upIm;
        break;
      // The over state keeps the plain foreground color; only up and down have their own color
      // overrides.
      case BUTTON_OVER:
        im = m_overIm;
        break;
      case BUTTON_DOWN:
        if (m_foreDnColor != null)
          clr = m_foreDnColor;
        im = m_downIm;
        break;
      default:
        im = m_upIm;
        break;
      }
    }
    g.drawImage(im, 0, 0, m_size.width, m_size.height, this);

    if ((m_textStr != null) && 
        (m_textStr.length() > 0))
    {
      // The label can be shifted when pressed so it seems to move with the button image.
      Point m_strPos = (m_flag == BUTTON_DOWN) ? m_strPosDn : m_strPosUp;

      FontMetrics fm = g.getFontMetrics(g.getFont());
      // Text is centred in the mouse-active area, not the whole button; the set offset is added
      // after centring.
      int xPos = (m_XCenter ? (m_mouseActive.width - fm.stringWidth(m_textStr)) / 2 : 0) + m_strPos.x;
      // Centring vertically places the baseline at half the spare height plus the ascent.
      int yPos = (m_YCenter ? (m_mouseActive.height - fm.getHeight()) / 2 + fm.getAscent() : 0) + m_strPos.y;

      g.setColor(clr);
      g.drawString(m_textStr, xPos, yPos);
    }
	}

/**
 * MousePressed
 * @param event MouseEvent
 */
void EIPictureButton_MousePressed(MouseEvent event)
{
	Point pt = event.getPoint();

	if (insideMouseActive(pt.x, pt.y))
	{
		m_flag = BUTTON_DOWN;
		repaint();
	}
}

private boolean m_processingAction = false;

/**
 * MouseReleased
 * @param event MouseEvent
 */
void EIPictureButton_MouseReleased(MouseEvent event)
{
    // An action fires only if this press started inside the active area and the drag did not leave
    // it.
    if (m_flag == BUTTON_DOWN)
    {
		if (m_state)
		{
			m_flag = BUTTON_OVER;
			repaint();
		}
      
		if (actionListener != null)
		{
			// The guard is taken under the lock so a listener that causes another release on this
			// button does not fire the action again while the first runs.
			synchronized(this)
			{
				// prevent recursive calls
				if (m_processingAction) return;
				m_processingAction = true;
			}
	
			try
			{
				// The label is passed as the action command, so a button with no label sends null.
				actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, m_textStr));
			}
			finally
			{
				// Cleared in finally so an exception from a listener does not stop later clicks.
				m_processingAction = false;
			}
		}
    }
}
/**
 * MouseExited
 * @param event MouseEvent
 */
void EIPictureButton_MouseExited(MouseEvent event)
{
	if (m_state)
	{
		m_flag = BUTTON_UP;
		repaint();
	}
}
/**
 * MouseMoved
 * @param event MouseEvent
 */
void EIPictureButton_MouseMoved(MouseEvent event)
{
	int currentFlag = m_flag;
	Point pt = event.getPoint();

	if (m_state)
	{
		if (insideMouseActive(pt.x, pt.y))
			m_flag = BUTTON_OVER;
		else
			m_flag = BUTTON_UP;
	}

	// Repaints only on a real state change, so moving inside one region does not redraw on every
	// move.
	if (currentFlag != m_flag)
		repaint();
}
/**
 * MouseDragged
 * @param event MouseEvent
 */
void EIPictureButton_MouseDragged(MouseEvent event)
{
	Point pt = event.getPoint();

	if (insideMouseActive(pt.x, pt.y))
	{
		if (m_flag != BUTTON_DOWN)
		{
			m_flag = BUTTON_DOWN;
			repaint();
		}
	}
	else
	{
		if (m_flag == BUTTON_DOWN)
		{
			m_flag = BUTTON_UP;
			repaint();
		}
	}
}
  /** insideMouseActive - returns true if point x,y is contained in the mouse-active area of the button.
   * @param x int -
   * @param y int - 
   */
  public boolean insideMouseActive(int x, int y)
  {
    // Bounds are strict, so points on row 0, column 0 and the far edges fall outside.
    return (x > 0 &&
            x < m_mouseActive.width &&
            y > 0 &&
            y < m_mouseActive.height);
  }

  private transient ActionListener actionListener;

  public synchronized void addActionListener(ActionListener l) 
  {
    // The multicaster chains listeners, so several can be added and each is called on release.
    actionListener = AWTEventMulticaster.add(actionListener, l);
  }
  
  public synchronized void removeActionListener(ActionListener l) 
  {
    actionListener = AWTEventMulticaster.remove(actionListener, l);
  }

	
	static class SymMouse extends MouseAdapter
	{
		public void mouseReleased(MouseEvent event)
		{
			Object object = event.getSource();
			
			if (object == owner)
				owner.EIPictureButton_MouseReleased(event);
		}
		
		public void mousePressed(MouseEvent event)
		{
			Object object = event.getSource();
			
			if (object == owner)
				owner.EIPictureButton_MousePressed(event);
		}
		
		public void mouseExited(MouseEvent event)
		{
			Object object = event.getSource();
			
			if (object == owner)
				owner.EIPictureButton_MouseExited(event);
		}
		
		SymMouse(EIPictureButton adaptee)
		{
			owner = adaptee;
		}
		
		private final EIPictureButton owner;
	}
	
	static class SymMMtn extends MouseMotionAdapter
	{
		public void mouseDragged(MouseEvent event)
		{
			Object object = event.getSource();
			
			if (object == owner)
				owner.EIPictureButton_MouseDragged(event);
		}
		
		public void mouseMoved(MouseEvent event)
		{
			Object object = event.getSource();
			
			if (object == owner)
				owner.EIPictureButton_MouseMoved(event);
		}
		
		SymMMtn(EIPictureButton adaptee)
		{
			owner = adaptee;
		}
		
		private final EIPictureButton owner;
	}
	
}
