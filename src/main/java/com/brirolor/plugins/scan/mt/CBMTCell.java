/*
 * Draws one cell of the patch palette: a rectangle in the cell's colour with a centred label, plus
 * a double inner frame while the cell is current and a check mark once it is checked. setCurrent
 * and setChecked only store the flag and call repaint, so paint reads the new state on its next
 * pass. A mouse click passes the cell's row and column to CBMTPalette.updatePalette, which decides
 * what happens next.
 */
package com.brirolor.plugins.scan.mt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// a single cell of the patch palette
public class CBMTCell extends Canvas
{
	private CBMTPalette m_parent;
	private int		m_row;
	private int		m_col;
	private String	m_value;
	private Color	m_Color;
	private boolean	current;
	private boolean	checked;
	
	/**
	 * A cell built this way registers no mouse listener and has no parent, colour or label, so it
	 * cannot forward clicks.
	 */
	public CBMTCell() {}
	
	public CBMTCell(CBMTPalette parent, int row, int col, Color aBKColor, String aValue)
	{
	    super();

		m_parent = parent;
	    
	    m_row = row;
	    m_col = col;
	    m_Color = aBKColor;
	    m_value = aValue;
	    
	    current = false;
	    checked = false;
	    
	    SymMouse aSymMouse = new SymMouse( this );
	    addMouseListener(aSymMouse);
	}	
	
	public void setCurrent( boolean aCurrent )
	{
	    current = aCurrent;
	    repaint();
	}
	
	public void setChecked( boolean aChecked )
	{
	    checked = aChecked;
	    repaint();
	}
	
	public void paint(Graphics g)
	{
		super.paint( g );
		
		FontMetrics fm; 
		
		Dimension dim = getSize();
		
		int x, y;
		
		g.setColor( m_Color );
		// The fill is drawn first and the black outline, offset one pixel up and left, goes over
		// it so the frame stays visible.
		g.fillRect( 3, 2, dim.width - 5, dim.height - 3);
		
		g.setColor( Color.black );
		g.drawRect( 2, 1, dim.width - 5, dim.height - 3);
		
		fm = g.getFontMetrics();
		// Centres the label. For a 38x16 cell and text 20 pixels wide, x = (38 - 20) / 2 = 9, and
		// y places the baseline so the font's full height sits centred vertically.
		x = (dim.width - fm.stringWidth( m_value )) / 2;
		y = (dim.height - fm.getHeight()) / 2 + fm.getAscent();
		
		boolean whiteBorder;
		// An RGB sum below 250 counts as dark and gets white text. Pure blue (0,0,255) sums to
		// 255, so its label stays black.
		if ( m_Color.getBlue() + m_Color.getRed() + m_Color.getGreen() < 250 )
		{
			g.setColor( Color.white );
			whiteBorder = true;
		}
		else
		{
			g.setColor( Color.black );
			whiteBorder = false;
		}
		
		g.drawString( m_value, x, y );		
		// Two rectangles one pixel apart form a 2-pixel frame in the label colour. For 38x16 the
		// outer one runs from (3,2) to (34,13) and the inner one from (4,3) to (33,12).
		if ( current == true )
		{
			if ( whiteBorder )
				g.setColor( Color.white );
			else
				g.setColor( Color.black );
				
			g.drawLine( 3, 2, 3+dim.width-7, 2);
			g.drawLine( 3, 2+dim.height-5, 3+dim.width-7, 2+dim.height-5);
			g.drawLine( 3, 2, 3, 2+dim.height-5);
			g.drawLine( 3+dim.width-7, 2, 3+dim.width-7, 2+dim.height-5);
			g.drawLine( 4, 3, 4+dim.width-9, 3);
			g.drawLine( 4, 3+dim.height-7, 4+dim.width-9, 3+dim.height-7);
			g.drawLine( 4, 3, 4, 3+dim.height-7);
			g.drawLine( 4+dim.width-9, 3, 4+dim.width-9, 3+dim.height-7);			
		}
		
		if ( checked == true )
		{			
			// The mark sits at 65% of the width and 20% of the height; for 38x16 that is xOffset
			// 25 and yOffset 3. White and black pixel runs lie side by side, so the mark shows on
			// both light and dark fills.
			int xOffset = (int)Math.round( 0.65*dim.width );
			int yOffset = (int)Math.round( 0.2*dim.height );
			
			g.setColor( Color.white );
  			
  			g.fillRect( xOffset, yOffset + 5, 4, 1 );
  			g.fillRect( xOffset + 3, yOffset + 3, 1, 2 );
  			g.fillRect( xOffset + 4, yOffset + 1, 1, 3 );
  			g.fillRect( xOffset + 5, yOffset, 1, 2 );
  			g.fillRect( xOffset + 6, yOffset, 1, 1 );
  			g.fillRect( xOffset + 2, yOffset + 6, 1, 1 );
  			
  			g.setColor( Color.black );
  			
  			g.fillRect( xOffset + 1, yOffset + 6, 1, 2 );
  			g.fillRect( xOffset + 2, yOffset + 7, 1, 2 );
  			g.fillRect( xOffset + 3, yOffset + 6, 1, 3 );
  			g.fillRect( xOffset + 4, yOffset + 4, 1, 3 );
  			g.fillRect( xOffset + 5, yOffset + 2, 1, 3 );
  			g.fillRect( xOffset + 6, yOffset + 1, 1, 2 );
  			g.fillRect( xOffset, yOffset + 6, 1, 1 );		
		}	
	}
	
	public boolean getChecked()
	{
		return checked;
	}

	/**
	 * The size matches CBMTBlank, so blank spacers line up with cells in the palette grid.
	 */
	public Dimension getMinimumSize()
	{
		return new Dimension( 38,16 );
	}
	
	public Dimension getPreferredSize()
	{
		return new Dimension( 38,16 );
	}

	// forwards clicks on the cell to the palette
	static class SymMouse extends MouseAdapter
	{
		private final CBMTCell		outer;

		public void mouseClicked(MouseEvent e)
		{
		    outer.m_parent.updatePalette( outer.m_row , outer.m_col );
		}
		
		SymMouse( CBMTCell outer )
		{
		    this.outer = outer;		    
		}
	
	}
}
