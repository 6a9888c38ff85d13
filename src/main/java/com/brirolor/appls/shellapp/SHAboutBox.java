package com.brirolor.appls.shellapp;

import com.brirolor.awt.EFWaitCursor;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.utility.awt.AWTUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.StringTokenizer;

public class SHAboutBox extends Window
    {
private Image m_backImg;

private Rectangle       m_tSubtitleRect;
private String          m_sSubtitle;
private Font            m_tSubtitleFont;
private Rectangle       m_tCopyrightRect;
private String          m_sCopyright;
private Font            m_tCopyrightFont;
private Rectangle       m_tPatentRect;
private String          m_sPatent;
private Font            m_tPatentFont;
private Rectangle       m_tVersionRect;
private Font            m_tVersionFont;
private Rectangle       mLegalRect;
private String          mLegalInfo;
private Font            mLegalFont;

class SymWindow extends WindowAdapter
    {
public void windowClosing(WindowEvent event)
    {
    Object   object = event.getSource();

    if      (object == SHAboutBox.this)
        Frame1_WindowClosing(event);

    } // windowClosing

public void windowDeiconified(WindowEvent event)
    {
    Object   object = event.getSource();

    if      (object == SHAboutBox.this)
        Frame1_WindowDeiconified(event);

    } // windowDeiconified

    } // SymWindow

class SymMouse extends MouseAdapter
    {
public void mouseClicked(MouseEvent e)
    {
    SHAboutBox.this.setVisible(false);
    } // mouseClicked

    } // SymMouse



private String[] locString = null;

/**
 * Painted verbatim in every locale; it is not localized.
 */
private final static String  COLORWISE_VERSION = "v3.2.8";
/**
 * Newlines split the numbers into rows for drawRightAlignTextBlock.
 */
private final static String  US_PATENT_NUMBERS =
            "5,867,179  5,835,788\n"  +
            "5,666,436  5,553,200\n"  +
            "5,543,940  5,537,516\n"  +
            "5,517,334  5,506,946\n"  +
            "5,424,754  5,343,311\n"  +
            "5,212,546  4,941,038\n"  +
            "4,837,722  4,500,919";


private final static String FONTNAME_SANSSERIF = "SansSerif";
/**
 * Static, so every instance shares the size of the most recently loaded image; -1 if the image is
 * not loaded yet.
 */
private static int WINDOW_SIZE_H; // acquired when image is loaded
private static int WINDOW_SIZE_V;

/**
 *  SHAboutBox
 *
 *  @param      tParent
 */
public SHAboutBox(Frame tParent)
    {
    super(tParent);
    m_backImg = getImage("com/brirolor/appls/shellapp/images/aboutsplash.jpg");
    WINDOW_SIZE_H = m_backImg.getWidth(this);
    WINDOW_SIZE_V = m_backImg.getHeight(this);

    setLayout(null);
    setVisible(false);
    setSize(WINDOW_SIZE_H, WINDOW_SIZE_V);
    setBackground(EFPlatformUtils.getControlColor());
    setForeground(EFPlatformUtils.getControlText());

    m_sSubtitle = getAboutString(0);
    m_sCopyright = getAboutString(1);

    String sLegal = getAboutString(3);
    mLegalInfo = sLegal;

    String    sPatentFormat = getAboutString(2);
    MessageFormat tFormat = new MessageFormat(sPatentFormat);
    Object[] tMsgArgs = { US_PATENT_NUMBERS };
    // The patent format's {0} receives the whole multi-line number list.
    m_sPatent = tFormat.format(tMsgArgs);

    m_tSubtitleFont = new Font(FONTNAME_SANSSERIF, Font.BOLD + Font.ITALIC, 14);
    m_tCopyrightFont = new Font(FONTNAME_SANSSERIF, Font.PLAIN, 10);
    m_tPatentFont = new Font(FONTNAME_SANSSERIF, Font.PLAIN, 9);
    m_tVersionFont = new Font(FONTNAME_SANSSERIF, Font.BOLD, 12);
    mLegalFont = new Font(FONTNAME_SANSSERIF, Font.PLAIN, 9);

    // Fixed pixel positions over the background image, so they only fit that artwork.
    m_tSubtitleRect = new Rectangle(220, 178, 313, 22);
    m_tCopyrightRect = new Rectangle(344, 202, 190, 70);
    m_tPatentRect = new Rectangle(344, 257, 190, 85);
    m_tVersionRect = new Rectangle(255, 364, 235, 22);
    mLegalRect = new Rectangle(28, 412, 482, 48);

    SymWindow aSymWindow = new SymWindow();
    this.addWindowListener(aSymWindow);
    SymMouse aSymMouse = new SymMouse();
    this.addMouseListener(aSymMouse);
    } // SHAboutBox


public void setVisible(boolean b)
{
    if (b) {
        // find screen size
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension windowSize = getSize();
        // Centers on the screen, e.g. a 1024x768 screen and a 520x470 window give location (252,
        // 149).
        setLocation((screenSize.width - windowSize.width)/2, (screenSize.height - windowSize.height)/2);
    }
    super.setVisible(b);
}

public void update(Graphics g)
    {
    // Skips the default background clear to avoid flicker, since paint covers the area with the
    // image.
    paint(g);
    }

public void paint(Graphics g)
{
    g.drawImage(m_backImg, getInsets().left, getInsets().top, this);
    drawRightAlignText(g, m_sSubtitle, m_tSubtitleRect, Color.yellow, m_tSubtitleFont);
    drawRightAlignTextBlock(g, m_sCopyright, m_tCopyrightRect, Color.white, m_tCopyrightFont);
    drawRightAlignTextBlock(g, m_sPatent, m_tPatentRect, Color.white, m_tPatentFont);
    drawRightAlignText(g, COLORWISE_VERSION, m_tVersionRect, Color.white, m_tVersionFont);
    drawLegalInfo(g);

} // paint


public void Frame1_WindowDeiconified(WindowEvent event)
    {
    setSize(WINDOW_SIZE_H, WINDOW_SIZE_V);
    doLayout();
    } // Frame1_WindowDeiconified


public void Frame1_WindowClosing(WindowEvent event)
    {
    // Creating and restoring at once puts back whatever cursor was saved when the window closes.
    EFWaitCursor       cur = new EFWaitCursor(this);
    cur.restore();
    } // Frame1_WindowClosing


public Image getImage(String aStr)
{
    return AWTUtils.loadImage(aStr, this);
}

private void drawLegalInfo(Graphics g)
{
    g.setFont(mLegalFont);
    g.setColor(Color.black);
    FontMetrics fm = g.getFontMetrics();

    int x = mLegalRect.x;
    int y = mLegalRect.y + fm.getAscent();

    // Japanese text has no spaces, so it wraps character by character instead of by word.
    if(Locale.getDefault().getLanguage().equals(Locale.JAPANESE.getLanguage()))
        {
        for(int i = 0; i < mLegalInfo.length(); i++)
            {
            char next = mLegalInfo.charAt(i);
            int charLen = fm.charWidth((next));
            // The width is compared with the right edge as an absolute coordinate, not with x plus
            // the width; a character wider than the line still goes on its own line.
            if(x + charLen > mLegalRect.width) { x = mLegalRect.x; y += fm.getHeight(); }
            g.drawString(String.valueOf(next), x, y);
            x += charLen;
            }
        }
    else
        {
        StringTokenizer tkn = new StringTokenizer(mLegalInfo, " ");
        // tokenize and paint on the fly. if a word does not fit onto the current
        // line, start a new one. If the word itself is too long just push it.
        while(tkn.hasMoreTokens())
            {
            // The trailing space is counted in the width, so a word can wrap when only that space
            // would overflow.
            String next = tkn.nextToken() + " ";
            int strLen = fm.stringWidth(next);
            if(x + strLen > mLegalRect.width) { x = mLegalRect.x; y += fm.getHeight(); }
            g.drawString(next, x, y);
            x += strLen;
            }
        }
    }

private void drawRightAlignText(Graphics g, String sText, Rectangle tRect, Color tColor, Font tFont)
    {
    // Display a right-aligned string given a string and a containing rectangle

    // ---------------------------
    // Set drawing color and font
    // ---------------------------
    g.setColor(tColor);
    g.setFont(tFont);

    // ----------------------------------------------
    // Obtain FontMetrics and other useful quantities
    // ----------------------------------------------
    FontMetrics tMetrics = g.getFontMetrics();

    // ---------------------------------------------------------------
    // Compute string drawing location in VIEW coords:
    //  o Vertical   = baseline of font for line's top text
    //  o Horizontal = view's right minus width of text
    // ---------------------------------------------------------------
    int iLineLeft = tRect.x + tRect.width - tMetrics.stringWidth(sText);
    int iLineBase = tRect.y + tMetrics.getAscent();

    // --------------------------------
    // Draw text
    // --------------------------------
    g.drawString(sText, iLineLeft, iLineBase);

    } // drawRightAlignText


private void drawRightAlignTextBlock(Graphics g, String sText, Rectangle tRect, Color tColor,
                                            Font tFont)
{
        // Display a block of right-aligned text, using newlines as a delimiter

        // ---------------------------
        // Set drawing color and font
        // ---------------------------
        g.setColor(tColor);
        g.setFont(tFont);

        // ----------------------------------------------
        // Obtain FontMetrics and other useful quantities
        // ----------------------------------------------
        FontMetrics     tMetrics = g.getFontMetrics();

        // ---------------------------------------------------------------
        // Initialize loop variables:
        //  o Vertical   = top of the current line
        //  o Horizontal = right edge of container
        // ---------------------------------------------------------------
        int             iLineRight = tRect.x + tRect.width;
        int             iLineTop = tRect.y;
        int             iLineHeight = tMetrics.getHeight();

        // -------------------------------------------------------
        // Get the info lines using the newline character as a
        // tokenizer delimiter.  For each line, determine the
        // position to begin adding the line text (ie right align)
        // and then draw it.
        // -------------------------------------------------------
        StringTokenizer tInfoTkzr = new StringTokenizer(sText, "\n");
        while (tInfoTkzr.hasMoreTokens())
            {
            String  sLine = tInfoTkzr.nextToken();

            // ------------------------------------------------------------
            // If this is a non-empty line, compute string drawing
            // location in VIEW coords:
            //  o Vertical   = baseline of font for line's top text
            //  o Horizontal = line's right minus width of text
            // then draw the text.
            // -------------------------------------------------------------
            if (sLine.length() > 0)
                {
                int iLineLeft = iLineRight - tMetrics.stringWidth(sLine);
                int iLineBase = iLineTop + tMetrics.getAscent();
                g.drawString(sLine, iLineLeft, iLineBase);
                }

            // --------------------------------
            // Move down to next line
            // --------------------------------
            iLineTop += iLineHeight;
            } // while more tokens

        } // drawRightAlignTextBlock


private String getAboutString(int iStrID)
{
    String[] locStrings = SHString.getLocalizedStrings(2);
    // Each call fetches the whole table; a null table shows "<?>", and a short table throws.
    if(locStrings == null) return "<?>";
    return locStrings[iStrID];
}

} // SHAboutBox
