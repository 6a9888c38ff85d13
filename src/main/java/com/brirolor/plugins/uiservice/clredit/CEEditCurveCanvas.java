package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.util.spline.CBFPoint;

import java.awt.Graphics;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/** 
 * This component allows the user to visually edit splines with the mouse.
 * <p>
 * The component shows the control points and allows the user to select, drag
 * and delete control points. The component also creates a new one in the 
 * position of the mouse click when the mouse is close to a spline.
 * <p>
 * Certain keyboard operations are also defined. TAB and shift-TAB selects
 * control points, the DELETE key deletes the current control point, and
 * the arrow keys move the current control point.
 */
public class CEEditCurveCanvas extends CECurveCanvas implements ActionListener
{

    /**
     * <i>true</i> when the left mouse button is pressed and dragging a control point.
     */
    protected boolean m_IsMouseOnCtlPt = false;
    
    
	//======================================================
	// STATIC: Event Listeners
	//======================================================

    static class SymKey extends KeyAdapter
    {
    	/**
    	 * Each listener forwards only events whose source is this canvas, so sharing a listener
    	 * with another component is harmless.
    	 */
    	private final CEEditCurveCanvas canvas;

        public void keyPressed(KeyEvent event)
        {
            Object object = event.getSource();
            if (object == canvas)
                canvas.CEEditCurveCanvas_KeyPress(event);
        }

        SymKey(CEEditCurveCanvas canvas)
        {
            this.canvas = canvas;
        }
    }

    static class SymMouse extends MouseAdapter
    {
    	private final CEEditCurveCanvas canvas;

        public void mouseReleased(MouseEvent event)
        {
            Object object = event.getSource();
            if (object == canvas)
                canvas.CEEditCurveCanvas_MouseRelease(event);
        }

        public void mousePressed(MouseEvent event)
        {
            Object object = event.getSource();
            if (object == canvas)
                canvas.CEEditCurveCanvas_MousePress(event);
        }

        SymMouse(CEEditCurveCanvas canvas)
        {
            this.canvas = canvas;
        }
    }

    static class SymMouseMotion extends MouseMotionAdapter
    {
    	private final CEEditCurveCanvas canvas;

        public void mouseMoved(MouseEvent event)
        {
            Object object = event.getSource();
            if (object == canvas)
                canvas.CEEditCurveCanvas_MouseMove(event);
        }

        public void mouseDragged(MouseEvent event)
        {
            Object object = event.getSource();
            if (object == canvas)
                canvas.CEEditCurveCanvas_MouseDrag(event);
        }

        SymMouseMotion(CEEditCurveCanvas canvas)
        {
            this.canvas = canvas;
        }
    }

	/**
	 * The mouse has been moved to a new point
	 * @param event The mouse event.
	 */
    void CEEditCurveCanvas_MouseMove(MouseEvent event)
    {
        // Hovering over a control point makes it current and gives the canvas focus, so the arrow
        // keys act on it without a click.
        CBFPoint fp = m_Grid.PixelToRaw(event.getPoint());
        if (hitTest(fp))
        {
            // focus canvas for keyboard support
            requestFocus();
            m_PressPoint = m_SplineSet.getCurCtlPt();
            /* Notify mouse event */
            m_CurveMouseNtf.notify(new CECurveMouseEvent(event, m_Grid, m_PressPoint, null));
        }
    }

	/**
	 * A mouse button has been released.
	 * @param event The mouse event.
	 */
    void CEEditCurveCanvas_MouseRelease(MouseEvent event)
    {
        m_IsMouseOnCtlPt = false;
    }

	/**
	 * a mouse button has been pressed.
	 * @param event The mouse event.
	 */
    void CEEditCurveCanvas_MousePress(MouseEvent event)
    {
        // focus canvas for keyboard support
        requestFocus();
        // The grid area is widened by the selection range converted to pixels. The y value comes
        // out measured from the bottom, so it is turned into an offset by subtracting from the
        // grid bottom.
        Rectangle rect = m_Grid.getCurveGridArea();
        // Check if mouse click within the grid
        Point dPt = m_Grid.RawToPixel(m_Grid.getSelectionRange());
        dPt.x -= rect.x;
        dPt.y = rect.y + rect.height - dPt.y;
        Point pt = event.getPoint();
        // Clicks outside the widened grid area are ignored. Clicks inside the margin are clamped
        // onto the grid, so a point is never added outside it.
        if ( (pt.x < (rect.x - dPt.x)) || (pt.x > (rect.x + rect.width + dPt.x)) ||
             (pt.y < (rect.y - dPt.y)) || (pt.y > (rect.y + rect.height + dPt.y)) )
            return;
        // bound mouse point to the grid
        pt.x = Math.min(rect.x + rect.width, Math.max(rect.x, pt.x));
        pt.y = Math.min(rect.y + rect.height, Math.max(rect.y, pt.y));
        // convert Java coordinate to our coordinate
        CBFPoint fp = m_Grid.PixelToRaw(pt);
        
        // pointOnWhichSpline returns -1 when no spline is within the vertical selection range.
        int index = m_SplineSet.pointOnWhichSpline(fp, m_Grid.getSelectionRange().y);
        // Holding Ctrl forces a new point on the spline, even when an existing control point lies
        // under the cursor.
        if (index != -1 && event.isControlDown())
        {
            m_SplineSet.setCurSplIdx(index);
            
            // set up a new point and mouse cursor
            int curPos = m_SplineSet.addCtlPoint(fp);
            m_SplineSet.setCurCtlPt(curPos);
            m_IsMouseOnCtlPt = true;
            m_PressPoint = fp;
        }
        else
        {
            /*
             * If the click is on top of a control point, make that one the 
             * current control point. If the click is near a spline, add the
             * new point there. If the click is in an empty area, ignore it.
             */ 
            if (hitTest(fp))
            {
                m_IsMouseOnCtlPt = true;
                m_PressPoint = m_SplineSet.getCurCtlPt();
            }
            else
            {     
                if(index != -1)
                {
                    m_SplineSet.setCurSplIdx(index);
                    
                    // set up a new point and mouse cursor
                    int curPos = m_SplineSet.addCtlPoint(fp);
                    m_SplineSet.setCurCtlPt(curPos);
                    m_IsMouseOnCtlPt = true;
                    m_PressPoint = fp;
                }
            }
        }
        // m_PressPoint is set above, so the initial delta is zero for a new or hit point.
        sendMouseMoveMsg(event, fp);
    }
    
    
    /**
     * This point is reused on every drag to avoid allocating a new one per event.
     */
    private CBFPoint m_TempPt1 = new CBFPoint();
 
	/**
	 * The mouse was dragged.
	 * @param event The mouse event.
	 */
    void CEEditCurveCanvas_MouseDrag(MouseEvent event)
    {
        if (m_IsMouseOnCtlPt)
        {  
            // Move the point to where it is
            m_Grid.PixelToRaw(event.getPoint(), m_TempPt1);
            // The x minimum step is passed as the minimum distance between points.
            m_SplineSet.moveCurCtlPt(m_TempPt1.x, m_TempPt1.y, m_Grid.getMinMoveStep().x);
            sendMouseMoveMsg(event,m_TempPt1);
        }
    }

	/**
	 * A key was pressed
	 * @param event The key event.
	 */
    void CEEditCurveCanvas_KeyPress(KeyEvent event)
    {
        if (event.getKeyCode() == KeyEvent.VK_DELETE)
        {
            m_SplineSet.delCurCtlPt();
        }
        else if (event.getKeyCode() == KeyEvent.VK_TAB)
        {
            // consume the KEY_TAB event, prevent tab key from availing
            // to other components
            if (event.isShiftDown())
            {
                // The index can step past either end; setCurCtlPt decides how out-of-range values
                // are handled.
                m_SplineSet.setCurCtlPt(m_SplineSet.getCurCtlPtIdx() - 1);
                m_PressPoint = m_SplineSet.getCurCtlPt();
                sendMouseMoveMsg(event, m_PressPoint);
            }
            else
            {
                m_SplineSet.setCurCtlPt(m_SplineSet.getCurCtlPtIdx() + 1);
                m_PressPoint = m_SplineSet.getCurCtlPt();
                sendMouseMoveMsg(event, m_PressPoint);
            }
            // Consuming TAB keeps focus traversal from taking it, so TAB cycles control points
            // instead.
            event.consume();
        }
        else if (event.getKeyCode() == KeyEvent.VK_UP)
        {
            CBFPoint fpt = m_SplineSet.getCurCtlPt();
            m_PressPoint = fpt;
            // Each arrow key moves the point by one grid step. The minimum distance passed is
            // always the y step, even for horizontal moves.
            m_SplineSet.moveCurCtlPt(fpt.x, fpt.y + m_Grid.getMinMoveStep().y, 
                                     m_Grid.getMinMoveStep().y);
            sendMouseMoveMsg(event, m_SplineSet.getCurCtlPt());
        }
        else if (event.getKeyCode() == KeyEvent.VK_DOWN)
        {
            CBFPoint fpt = m_SplineSet.getCurCtlPt();
            m_PressPoint = fpt;
            m_SplineSet.moveCurCtlPt(fpt.x, fpt.y - m_Grid.getMinMoveStep().y, 
                                     m_Grid.getMinMoveStep().y);
            sendMouseMoveMsg(event, m_SplineSet.getCurCtlPt());
        }
        else if (event.getKeyCode() == KeyEvent.VK_RIGHT)
        {
            CBFPoint fpt = m_SplineSet.getCurCtlPt();
            m_PressPoint = fpt;
            m_SplineSet.moveCurCtlPt(fpt.x + m_Grid.getMinMoveStep().x, fpt.y,
                                     m_Grid.getMinMoveStep().y);
            sendMouseMoveMsg(event, m_SplineSet.getCurCtlPt());
        }
        else if (event.getKeyCode() == KeyEvent.VK_LEFT)
        {
            CBFPoint fpt = m_SplineSet.getCurCtlPt();
            m_PressPoint = fpt;
            m_SplineSet.moveCurCtlPt(fpt.x - m_Grid.getMinMoveStep().x, fpt.y,
                                     m_Grid.getMinMoveStep().y);
            sendMouseMoveMsg(event, m_SplineSet.getCurCtlPt());
        }
    }

    /**
     * Graphical objects.
     */
    protected PopupMenu m_PointPopupMenu;
    protected MenuItem m_MenuDelete;
    
    /**
     * Last coordinate where the mouse was pressed.
     */
    protected CBFPoint m_PressPoint;
    
    /**
     * Create a curve edit window.
     * @param aSet Pointer to the spline set of the spline to edit.
     */
    public CEEditCurveCanvas(CEPublisherSplineSet aSet)
    {                                    
        super(aSet);
        
    	// Row 7 gives the popup title at index 0 and the delete label at index 1.
    	String[] locString = CEResMgr.getLocalizedStrings(7);
        // The real size is set by the layout.
        setSize(0, 0);
        
        SymKey aSymKey = new SymKey(this);
        addKeyListener(aSymKey);
        SymMouse aSymMouse = new SymMouse(this);
        addMouseListener(aSymMouse);
        SymMouseMotion aSymMouseMotion = new SymMouseMotion(this);
        addMouseMotionListener(aSymMouseMotion);
        
        // Create Popup menu
        m_PressPoint = new CBFPoint();
        m_PointPopupMenu = new PopupMenu(locString[0]);
        m_MenuDelete = new MenuItem(locString[1]);
        m_PointPopupMenu.add(m_MenuDelete);
        m_MenuDelete.addActionListener(this);
        add(m_PointPopupMenu);
    }
    
    /**
     * The canvas is focus traversable.
     * @return <i>true</i>.
     */
    public boolean isFocusTraversable()
	{
	    return true;
	}
    
    public boolean canEdit()
    {
        return true;
    }

    /**
     * Set the line width of the current spline to width 2 and draw it,
     * then draw the control points.
     * @param aGraph Graphics context for drawing
     * @param aIndex The index of the spline to draw.
     */
    protected void drawSpline(Graphics aGraph, int aIndex)
    {
        if (aIndex == m_SplineSet.getCurSplIdx())
            m_SplineSet.getSpline(aIndex).setLineWidth(2);
        else
            m_SplineSet.getSpline(aIndex).setLineWidth(1);
        super.drawSpline(aGraph, aIndex);
        drawControlPoints(aGraph, aIndex);
    }
    
    /**
     * Draw all of the control points for the spline. If the spline is current, the current
     * control point is drawn as a circle, the rest as a solid disc. The sizes of the control
     * points are tied to the linewidth of the spline being drawn.
     * @param aGraph Graphics context for drawing 
     * @param aIndex The index of the spline to use.
     */
    protected void drawControlPoints(Graphics aGraph, int aIndex)
    {
        CEUISpline spline = m_SplineSet.getSpline(aIndex);
        Point pt = new Point();
        
        // Point size follows the line width, so the thicker current spline shows larger points.
        int width = spline.getLineWidth() + 1;
        // Draw points as filled circles
        for (int ii = 0; ii < spline.countCtlPts(); ii++)
        {
            CBFPoint fpt = spline.getCtlPtAt(ii);
            m_Grid.RawToPixel(fpt, pt);
            // The diameter is odd (2*width+1) so the disc is centered on the pixel.
            aGraph.fillOval(pt.x - width, pt.y - width, width*2+1, width*2+1);
        }
        
        if (aIndex == m_SplineSet.getCurSplIdx())
        {
            // Draw current point as an open circle
            CBFPoint fpt = spline.getCurCtlPt();
            width = spline.getLineWidth() + 3;
            if (fpt != null)
            {
                m_Grid.RawToPixel(fpt, pt);
                aGraph.drawOval(pt.x - width, pt.y - width, 2*width, 2*width);
            }
        }
    }
    
    /**
     * Determine if any control point is within the spline selection range.
     * If so, make that point the current control point.
     * @param aPt The point to hit test
     * @return <i>true</i> if a control point is found within selection range, <i>false</i> otherwise.
     */
    private boolean hitTest(CBFPoint aPt)
    {
        // Spline index in the high 16 bits, control point index in the low 16 bits
        int index = m_SplineSet.getClosestCtlPt(aPt, m_Grid.getSelectionRange().x);
    	// The arithmetic shift sign-extends, so a packed -1 gives -1 for both fields. For example,
    	// 0x00020005 is spline 2, point 5.
    	int splineidx = (index & 0xffff0000) >> 16;
    	int ctlptidx = index & 0x0000ffff;
        if (splineidx != -1 && ctlptidx != -1)
        {
        	// Setters are called only on a change, so listeners are not triggered without reason.
        	if (m_SplineSet.getCurSplIdx() != splineidx)
                m_SplineSet.setCurSplIdx(splineidx);
            if (m_SplineSet.getCurCtlPtIdx() != ctlptidx)
                m_SplineSet.setCurCtlPt(ctlptidx);
            return true;
        }
            
        return false;
    }

    
    
    // Calculations with points made internal to avoid thrashing memory.

    private CBFPoint m_Position = new CBFPoint();
    private CBFPoint m_Delta = new CBFPoint();
    private void sendMouseMoveMsg(InputEvent aEvent, CBFPoint aPt)
    {
        // This keeps the caller's point rather than copying it, so applyBounds may change that
        // point, which can be m_PressPoint itself.
        m_Position = aPt;
        m_Grid.applyBounds(m_Position);
        // The delta is measured from the last press or selection point, not from the previous
        // event.
        m_Delta.x = m_Position.x - m_PressPoint.x;
        m_Delta.y = m_Position.y - m_PressPoint.y;
        m_CurveMouseNtf.notify(new CECurveMouseEvent(aEvent, m_Grid, m_Position, m_Delta));
    }

    public void actionPerformed(ActionEvent event)
    {
        // Handle menu command
        if (event.getSource() == m_MenuDelete)
            m_SplineSet.delCurCtlPt();
    };
}
