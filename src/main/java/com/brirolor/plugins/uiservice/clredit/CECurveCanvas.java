/*
 * Draws a grid and the splines of a spline set on an AWT canvas through two off-screen images, and
 * repaints as spline events arrive. On each paint, init rebuilds the images and the sampled x
 * positions when the size has changed or setGrid has cleared the background image. The first image
 * receives the grid and each visible non-current spline. The second is a copy of the first with
 * the current spline drawn over it, and that copy is what reaches the screen. The grid converts
 * between raw values and pixels and is also passed to the spline set as its curve info.
 */
package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.spline.CBFPoint;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class CECurveCanvas extends java.awt.Canvas implements CEListener
{
    protected CEPublisherSplineSet m_SplineSet;
    protected CECurveGrid m_Grid;

    /**
     * Pixel step between sampled x positions; with 3, each third pixel gets a curve sample.
     */
    protected int m_Factor = 3; // Drawing resolution
    protected Dimension m_Size;

    protected Cursor m_CrossCursor      = new Cursor( Cursor.CROSSHAIR_CURSOR );
    protected Cursor m_DefaultCursor    = new Cursor( Cursor.DEFAULT_CURSOR );

    /**
     * Holds the listeners added through the curve-mouse methods below.
     */
    protected CENotifier m_CurveMouseNtf = new CENotifier();

    /**
     * Sample points whose raw x values are set by init and whose y values each spline fills in
     * drawSpline; m_curveX and m_curveY hold the matching pixel coordinates.
     */
    private Vector m_CurvePts;
    private int  [] m_curveX, m_curveY;

    /**
     * Image 1 holds the grid and the non-current splines; image 2 is image 1 with the current
     * spline drawn over it.
     */
    private Image m_OffScrImg1, m_OffScrImg2;
    
    public CECurveCanvas()
    {
        this(null);
    }

    /**
     * A null set is accepted here and leaves the canvas unregistered until setSplineSet is called.
     */
    public CECurveCanvas(CEPublisherSplineSet aSet)
    {
        m_SplineSet = aSet;
        SymMouseMotion aSymMouseMotion = new SymMouseMotion(this);
        addMouseMotionListener(aSymMouseMotion);

        SymMouse aSymMouse = new SymMouse(this);
        addMouseListener(aSymMouse);

        m_Grid = new CEPercent_PercentGrid();
        
        if (m_SplineSet != null)
        {
            m_SplineSet.addSplineListener(this);
            m_SplineSet.setCurveInfo(m_Grid);
        }

        m_CurvePts = new Vector();
        m_Size = new Dimension();
    }

    /**
     * Returns false here, so getGridColor uses the platform shadow color unless a subclass
     * overrides this.
     */
    public boolean canEdit()
    {
        return false;
    }

    /**
     * aSet must be non-null; the canvas moves its listener from the old set to this one and passes
     * the current grid on.
     */
    public void setSplineSet(CEPublisherSplineSet aSet)
    {
        if (m_SplineSet != null)
        {
            m_SplineSet.removeSplineListener(this);
        }

        m_SplineSet = aSet;
        m_SplineSet.addSplineListener(this);

        m_SplineSet.setCurveInfo(m_Grid);
    }

    public CEPublisherSplineSet getSplineSet()
    {
        return m_SplineSet;
    }

    /**
     * Clearing image 1 makes the next paint rerun init's rebuild, so the images and sample
     * positions are recomputed for the new grid.
     */
    public void setGrid(CECurveGrid aGrid)
    {
        m_Grid = aGrid;
        m_OffScrImg1=null;
        m_SplineSet.setCurveInfo(m_Grid);
    }

    public CECurveGrid getGrid()
    {
        return m_Grid;
    }

    public void addCurveMouseListener(CEListener aListener)
    {
        m_CurveMouseNtf.addListener(aListener);
    }

    public void removeCurveMouseListener(CEListener aListener)
    {
        m_CurveMouseNtf.removeListener(aListener);
    }

    public void removeAllCurveMouseListener()
    {
        m_CurveMouseNtf.removeAllListener();
    }

    /**
     * Calls paint without the default background clear, since paint covers the whole area through
     * the off-screen images.
     */
    public void update(Graphics g)
    {
        paint(g);
    }

    public void paint( Graphics g )
    {

        init(g); // sets up the off-screen images when needed

        Graphics offScrG = m_OffScrImg1.getGraphics();

        drawBackground( offScrG );
        // The screen graphics go here because drawCurrentSpline copies image 1 into image 2,
        // overlays the current spline and copies the result to the screen.
        drawCurrentSpline( g );

        offScrG.dispose();
    }

    /**
     * Draws straight onto the print graphics; drawCurrentSpline still goes through the off-screen
     * images and draws nothing if they were never created.
     */
    public void print( Graphics g )
    {
        drawBackground( g );
        drawCurrentSpline( g );
    }

    protected Color getGridColor()
    {
        int index = m_SplineSet.getCurSplIdx();
        if (index != -1 && canEdit())
        {
            CEUISpline spline = m_SplineSet.getSpline(index);
            Color clr=CEColorTable.getColor(m_SplineSet.getColorSpace(), spline.getColorID());
            // darker() keeps black as black, so a black spline color gets a gray grid instead.
            if( clr.getRed() + clr.getGreen() + clr.getBlue() == 0)
                return Color.gray;
            return clr.darker();
        }
        else return EFPlatformUtils.getControlShadow();
    }
    protected void drawBackground( Graphics aG )
    {
        // Draw background
        aG.setColor( EFPlatformUtils.getControlColor() );
        aG.fillRect( 0, 0,  m_Size.width, m_Size.height  );

        // Draw grid
        aG.setColor( getGridColor() );
        m_Grid.drawGrid(aG);
        m_Grid.drawGridAxisLabels(this, aG);

        // Draw all unselected Splines
        for ( int ii = m_SplineSet.size() - 1; ii >= 0;  ii-- )
        {
            // Only draw visible spline
            if ((ii != m_SplineSet.getCurSplIdx()) && m_SplineSet.isSplineVisible(ii))
            {
                // The current spline is skipped here so that it is drawn only on the overlay
                // layer, above all the others.
                drawSpline( aG, ii );
            }
        }
    }

    protected void drawCurrentSpline( Graphics aG )
    {

        // Returns early before the first init, when there is no cached background to copy.
        if(m_OffScrImg1==null || m_OffScrImg2==null)
            return;
        Graphics offScrG1 = m_OffScrImg2.getGraphics();
        offScrG1.drawImage( m_OffScrImg1, 0, 0,  null );

        int index = m_SplineSet.getCurSplIdx();
        if (m_SplineSet.isSplineVisible(index))
        {
            drawSpline( offScrG1, index );
        }

        aG.drawImage( m_OffScrImg2, 0, 0,  null );
        offScrG1.dispose();
    }

    /**
     * Lets the spline fill the y values of the shared sample points, then converts each y to a
     * pixel row and joins neighbouring samples. Width 1 uses plain lines and wider lines go
     * through drawWideLine. The x pixels come from init, so init must have run for the current
     * size and grid.
     */
    protected void drawSpline( Graphics aGraph, int aIndex )
    {
        // get spline color
        CEUISpline spline = m_SplineSet.getSpline(aIndex);
        aGraph.setColor(CEColorTable.getColor(m_SplineSet.getColorSpace(),spline.getColorID()));
        spline.getY(m_CurvePts);    // Fill the vector m_CurvePts with Y-coordinates

        // Convert the y values to pixels
        CBFPoint fpt = new CBFPoint();
        fpt=(CBFPoint)m_CurvePts.elementAt(0);
        m_curveY[0]=m_Grid.YRawToPixel(fpt.y);

        int will = spline.getLineWidth();
        if(will==1) {
            for ( int ii = 1; ii<  m_CurvePts.size(); ii++ ) {
                m_curveY[ii] = m_Grid.YRawToPixel( ((CBFPoint)m_CurvePts.elementAt( ii )).y );
                aGraph.drawLine( m_curveX[ ii-1 ], m_curveY[ ii-1 ],  m_curveX[ ii ], m_curveY[ ii ] );
            }
        } else {
            for ( int ii = 1; ii<  m_CurvePts.size(); ii++ ) {
                m_curveY[ii] = m_Grid.YRawToPixel( ((CBFPoint)m_CurvePts.elementAt( ii )).y );
                drawWideLine( aGraph, m_curveX[ ii-1 ], m_curveY[ ii-1 ],  m_curveX[ ii ], m_curveY[ ii ], will );
            }
        }
    }


    /**
     * Rebuilds only when image 1 is missing or the size has changed. The sample count is the
     * smallest count with count*3 at least the grid area width plus one, plus one more. For width
     * 300 that is 101, then 102: samples 0..100 sit at area.x+0..300 and the last is pinned to
     * area.x+width, here also +300.
     */
    protected void init(Graphics g)
    {
    	Dimension dim = getSize();

        if( m_OffScrImg1 == null || m_Size.width != dim.width || m_Size.height != dim.height)
        {
            m_Size = dim;

            m_OffScrImg1 = createImage( dim.width, dim.height );
            m_OffScrImg2 = createImage( dim.width, dim.height );

            m_Grid.setPosition(new Rectangle( 0, 0,  dim.width, dim.height ));

            int count = 0;
            while ( (count * m_Factor) < (m_Grid.getCurveGridArea().width + 1) )
            {
                count++;
            }

            //overflow by one for last point
            count++;

            m_curveX = new int[count];
            m_curveY = new int[count];
            m_CurvePts = new Vector();

            // Calculate all x values
            m_curveX[count-1] = m_Grid.getCurveGridArea().x + m_Grid.getCurveGridArea().width;   // Last one
            for( int ii = 0; ii < count; ii++ )
            {
                if( ii != count-1 ) 
                {
                    m_curveX[ii] = m_Grid.getCurveGridArea().x + (ii*m_Factor);
                } 
                // This is temporary; we replace y later for speed.  We now create all the Points for
                // drawing just once, when we create the graphing arrays (above).
                m_CurvePts.addElement( new CBFPoint( m_Grid.XPixelToRaw(m_curveX[ii]), 0 ));
            }
        }
    }

    /**
     * Reused on every mouse move instead of allocating a new point per event.
     */
    private CBFPoint m_TempPt= new CBFPoint();
    /**
     * Converts the pointer position to raw units in m_TempPt and clamps it to the grid's bounds.
     */
    void CECurveCanvas_MouseMove(MouseEvent event)
    {
        Point pt = event.getPoint();
        m_Grid.PixelToRaw(pt, m_TempPt);
        m_Grid.applyBounds(m_TempPt);
    }

    /**
     * Forwards mouse moves only when they come from the canvas it was built for.
     */
    static class SymMouseMotion extends java.awt.event.MouseMotionAdapter
    {
        private final CECurveCanvas canvas;

        public void mouseMoved(java.awt.event.MouseEvent event)
        {
            Object object = event.getSource();
            if (object == canvas)
                canvas.CECurveCanvas_MouseMove(event);
        }

        SymMouseMotion(CECurveCanvas canvas) {
            this.canvas = canvas;
        }
    }

    static class SymMouse extends java.awt.event.MouseAdapter
    {
        private final CECurveCanvas canvas;

        public void mouseExited(java.awt.event.MouseEvent event)
        {
            Object object = event.getSource();
            if (object == canvas)
                canvas.CECurveCanvas_MouseExit(event);
        }

        SymMouse(CECurveCanvas canvas) {
            this.canvas = canvas;
        }
    }

    /**
     * Draws width/2*2+1 parallel copies of the line. Mostly horizontal segments are shifted
     * vertically and the rest horizontally, so the thickness lies across the segment. Width 3
     * gives offsets -1..1 (three lines); width 4 gives -2..2 (five lines).
     */
    private void drawWideLine(Graphics aG, int  xs, int  ys, int  xe, int  ye, int  width)
    {
        if(Math.abs(xe-xs) > Math.abs(ye-ys)) //paint top/bottom line
        {
            for( int j = -width/2; j <= width/2; j++ )
                aG.drawLine(xs, ys+j, xe, ye+j);
        }
        else //paint left right line
        {
            for( int j = -width/2; j <= width/2; j++ )
                aG.drawLine(xs+j, ys, xe+j, ye);
        }
    }

    void CECurveCanvas_MouseExit(MouseEvent event)
    {
    }

    /**
     * Most listed types need a full repaint. Type 7 for the current spline's current control point
     * redraws only the current-spline layer over the cached background, and falls back to repaint
     * otherwise. Unlisted types are ignored.
     */
    public void notify(java.lang.Object aObj)
    {
        if (aObj instanceof CESplineEvent)
        {
            CESplineEvent event = (CESplineEvent) aObj;

            switch (event.getType())
            {
            case 0 :
            case 1 :
            case 2 :
            case 5 :
            case 6 :
            case 8 :
            case 9 :
            case 10 :
                repaint();
                break;
            case 7 :
                if( event.getSplineIndex() == m_SplineSet.getCurSplIdx()&&
                    event.getPointIndex() == m_SplineSet.getCurCtlPtIdx())
                    drawCurrentSpline(getGraphics());
                else
                    repaint();
                break;
            default :
                break;
            }
        }
    }
}
