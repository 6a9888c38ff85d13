package com.brirolor.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;
import java.util.Vector;

/**
EIMultiLineLabel
A multi-line label component with optional word-wrap.

add it with something like this:

setLayout(new BorderLayout());
EIMultiLineLabel mlab =
new EIMultiLineLabel("this is the first line\n"+
"     second line indented 5\n"+
"   1    then the number one\n"+
"   2    then the number two\n"+
"     third line indented 5",4,2, EIMultiLineLabel.LEFT);
add("Center",mlab);
....when you layout, do pack()

To set the alignment, call the setAlignment(value) method. 
Valid settings are LEFT, CENTER, and RIGHT
*/
public class EIMultiLineLabel extends Canvas
{
protected String [] lines;
protected int margin_width;
protected int margin_height;
protected int line_height;
protected int line_ascent;
protected int max_width;


/**
 * align left
 */
public static final int LEFT=0;

/**
 * align center
 */
public static final int CENTER=1;

/**
 * align right
 */
public static final int RIGHT=2;

/**
 * align top
 */
public static final int TOP=0;

/**
 * vertical align center
 */
public static final int VCENTER=1;

/**
 * align bottom
 */
public static final int BOTTOM=2;

protected int alignment=LEFT;

protected int v_alignment=VCENTER;

protected Font m_font=null;

/**
 * the lines as displayed after wrapping
 */
protected Vector Strings;

/**
 * width at which Strings was last calculated
 */
protected int old_width=0;

protected boolean m_wrap=true;

/**
 * splits the label into lines at newlines
 */
protected void newLabel(String label) {
    // Empty lines vanish: "a\n\nb" gives two lines, since the tokenizer skips empty tokens.
    StringTokenizer t=new StringTokenizer(label, "\n");
    int num_lines=t.countTokens();
    lines=new String[num_lines];
    for(int i=0;i<num_lines;i++) lines[i]=t.nextToken();
}

/**
 * measures line height, ascent and widest line for the current font
 */
protected void measure() {
	try {
    // Before the label is displayed, metrics may be missing; sizes then stay 0 until addNotify
    // measures again.
    FontMetrics fm=getFontMetrics(m_font != null ? m_font : getFont());
		if(fm == null){
			return;
		}
    line_height=fm.getHeight();
    line_ascent=fm.getAscent();
    max_width=0;
    for(int i=0;i<lines.length;i++) {
	int width=fm.stringWidth(lines[i]);
	if (width>max_width) max_width=width;
    }
	} catch (NullPointerException e) {
	}
	// Resetting old_width makes the next paint rebuild the wrapped lines even if the width is
	// unchanged.
	old_width=0;
}

/**
 * public constructor with an alignment argument.
 * @param label the multi-line label
 * @param margin_width width of margin
 * @param margin_height height of margin
 * @param alignment alignment value: LEFT - 0, CENTER - 1, RIGHT - 2
 */
public EIMultiLineLabel(String label, int margin_width, int margin_height, int alignment) {
    newLabel(label);
    this.margin_width=margin_width;
    this.margin_height=margin_height;
    this.alignment=alignment;
    Strings=new Vector();
}

/**
 * public constructor
 * @param label the multi-line label
 * @param margin_width width of margin
 * @param margin_height height of margin
 */
public EIMultiLineLabel(String label, int margin_width, int margin_height) {
	this(label,margin_width,margin_height,LEFT);
}

/**
 * public constructor with alignment only
 * @param label the multi-line label
 * @param alignment alignement be set(LEFT, RIGHT, or CENTER)
 */
public EIMultiLineLabel(String label, int alignment) {
	this(label,10,10,alignment);
}

/**
 * default constructor
 */
public EIMultiLineLabel(String label) {
	this(label,10,10,LEFT);
}

/**
set the label.
@param label the new label to set
*/
public void setLabel(String label) {
    newLabel(label);
    measure();
    repaint();
}

/**
 * get the multi-line label
 * @return the current multi-line label
 */
public String getLabel() {
	// Rebuilds the text from the stored lines, so blank lines removed by newLabel are not
	// restored.
	String tmp = "";
	for (int ii = 0; ii < lines.length; ii++) { 
		tmp += lines[ii];
		if (ii != lines.length -1) tmp += "\n"; 
	}
	return tmp; 
}

/**
 * set the text.
 * @param label the new text to set
 */
public void setText(String label) {
		setLabel(label);
}

/**
set the font
@param f the font
*/
public void setFont(Font f) {
    m_font = f;
    measure();
    repaint();
}

/**
set the foreground
@param c the color
*/
public void setForeground(Color c) {
    super.setForeground(c);
    repaint();
}

/**
set the alignment
@param a the alignment value
*/
public void setAlignment(int a) {
    alignment=a;
    repaint();
}

/**
set the vertical alignment
@param a the vertical alignment
*/
public void setVAlignment(int a) {
    v_alignment=a;
    repaint();
}

/**
set the margin width
@param mw the margin width
*/
public void setMarginWidth(int mw) {
    this.margin_width=mw;
    repaint();
}

/**
set the margin height
@param mh the margin height
*/
public void setMarginHeight(int mh) {
    this.margin_height=mh;
    repaint();
}

/**
set the wrap flag
@param b true to enable word-wrap enabled.
*/
public void setWrap(boolean b) {
    m_wrap=b;
    measure();
    repaint();
}

/**
 * get the alignment of the label.
 * @return the alignment
 */
public int getAlignment() {
    return alignment;
}

/**
* get the vertical alignment.
* @return the vertical alignment.
*/
public int getVAlignment() {
    return v_alignment;
}

/**
* get margin width.
* @return the margin width.
*/
public int getMarginWidth() {
    return margin_width;
}

/**
* get margin height.
* @return the margin height.
*/
public int getMarginHeight() {
    return margin_height;
}

public void addNotify() {
    super.addNotify();
    // Measuring needs a peer for real font metrics, so it is repeated once the label is displayed.
    measure();
}

/**
 * Based on the widest unwrapped line; wrapping never changes the reported size.
 */
public Dimension getPreferredSize() {
    return new Dimension(max_width+2*margin_width,
			 lines.length*line_height+2*margin_height);
}

public Dimension getMinimumSize() {
    return new Dimension(max_width,lines.length*line_height);
}

public void paint(Graphics g) {
    if (g==null) return;
 	// A font set through setFont is kept in m_font and used for drawing; measure() also uses
 	// it when set.
 	if (m_font != null)
		g.setFont(m_font);
    FontMetrics fm=g.getFontMetrics();
    Dimension d=getSize();
    if (old_width!=d.width) {
	recalculate(fm);
	old_width=d.width;
    }
    int y;
    switch(v_alignment) {
     case TOP:
       y=line_ascent+margin_height;
       break;
     case BOTTOM:
      // Bottom alignment: the baseline of the first line is placed so the last line ends
      // margin_height above the bottom.
      y=(line_ascent + (d.height-margin_height-Strings.size()*line_height));
       break;
     default:
       y=line_ascent +
	 ((d.height-Strings.size()*line_height)/2);
       break;
    }
    for(int i=0;i<Strings.size();i++,y+=line_height) {
	String str=(String)Strings.elementAt(i);
	int width=fm.stringWidth(str);
	int x;
	switch(alignment) {
	 case LEFT:
	   x=margin_width;
	   break;
	 case RIGHT:
	   x=d.width-margin_width-width;
	   break;
	 default:
	   x=(d.width-width)/2;
	}
	g.drawString(str,x,y);
    }
}

/**
 * rebuilds Strings from lines, wrapping lines wider than the label
 */
private void recalculate(FontMetrics fm) {
    String str,fitted,rest;
    Strings.removeAllElements();
    // The usable width excludes both margins; a label of 200 with a margin of 20 wraps at 160.
    int width=getSize().width - 2*margin_width;
    for(int ii=0; ii<lines.length ;ii++) Strings.addElement(lines[ii]);
    if (fm==null || m_wrap==false) return;
    // Size is re-read each pass because inserted remainders are wrapped in turn.
    for(int ii=0; ii<Strings.size(); ii++) {
	str=(String)Strings.elementAt(ii);
	// A line exactly equal to the width is also split.
	if (fm.stringWidth(str)>=width) {
	    StringTokenizer token=new StringTokenizer(str," ");
	    fitted="";
	    rest="";
	    while (token.hasMoreTokens()) {
		rest=token.nextToken();
		// rest keeps the first word that does not fit; it starts the remainder.
		if (fm.stringWidth(fitted+rest)>width) break;
		fitted=fitted+rest+" ";
		rest="";
	    }
	    if (fitted.length()==0) {
		// no whole word fits: split by characters, at least one per line
		int jj=0;
		for(jj=0; jj<str.length(); jj++) {
		    rest=str.substring(jj,jj+1);
		    // jj>0 makes sure at least one character is taken, so wrapping always moves forward.
		    if (jj>0 && fm.stringWidth(fitted+rest)>width)  break;
		    fitted=fitted+rest;
		    rest="";
		}
		Strings.setElementAt(fitted.trim(),ii);
		if (jj<str.length()) rest=str.substring(jj,str.length());
		rest=rest.trim();
		if (rest.length()!=0) Strings.insertElementAt(rest,ii+1);
	    }
	    else {
		Strings.setElementAt(fitted.trim(),ii);
		while (token.hasMoreTokens()) rest=rest+" "+token.nextToken();
		rest=rest.trim();
		if (rest.length()!=0)Strings.insertElementAt(rest,ii+1);
	    }
	}
    }
} // recalculate

} // EIMultiLineLabel
