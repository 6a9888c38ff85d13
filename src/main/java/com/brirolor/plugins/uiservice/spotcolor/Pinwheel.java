package com.brirolor.plugins.uiservice.spotcolor;

import com.brirolor.utility.ResourceManager;
import com.brirolor.utility.VariousOSUtils;
import com.brirolor.utility.awt.QualityAlert;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

//===============================================================================================
/**
 *
 *	Pinwheel --- A pinwheel shows seven color patches arranged around a center patch.
 *
 */
//===============================================================================================

public class Pinwheel extends Panel implements MouseListener, MouseMotionListener
{
    /**
     * Big enough to hold a 3-row layout of 35-pixel patches with 6-pixel gaps; the right edge of
     * the widest row is 88 + 35 = 123.
     */
    public static final Dimension kPinwheelDimension = new Dimension(130, 130);

	/** mPatchLocations represent where the patches are located on the pinwheel. */
	private Point mPatchLocations[]	= new Point[7];

	/** mPrimarySpotPanel represents the panel that has all the pinwheels.  Later it 
						  can use this panel to pull out various things it needs (like the display
						  name string and poor mans RGB color for a given pastel patch). */
	private PrimarySpotPanel mPrimarySpotPanel;

	/** mHighlightPatch represents the patch from the pinwheel that the mouse is currently over (-1 = none). */
	private int	mHighlightPatch	= kNoPatchFound;

	/** mPermanentMemoryFailure represents whether the OS has gotten into a memory starved state. */
	private boolean mPermanentMemoryFailure	= false;

	/** mUseOffscreenDrawing represents: should the Pinwheel use offscreen drawing to construct the image. */
	private boolean	mUseOffscreenDrawing = false;
	
	/** For offscreen drawing, this class uses a local image. */
	Image mOSImage = null;
	/** For offscreen drawing, dimension of the image that is created. */
	Dimension mOSDimension = new Dimension(0,0);
	
    public final static Dimension kPatchDimension	= new Dimension(35, 35);
    public final static int kNoPatchFound			  	= -1;
    public final static int kSpacing			  	= 6;
    /**
     * Index of the middle patch of the middle row, used to recognise the centre patch of the
     * centre pinwheel.
     */
    public final static int kCenterPatch			= 3;
	
    //---------------------------------------------------------------------------------------
	/**
	 * 
	 * Pinwheel - public constructor.
	 * 
	 * @param primarySpotPanel			The primary spot panel.
	 * 
	 */
	//---------------------------------------------------------------------------------------

	public Pinwheel (PrimarySpotPanel primarySpotPanel)
	{
		mPrimarySpotPanel = primarySpotPanel;
		initComponents();
	}

    //---------------------------------------------------------------------------------------
	/**
	 * 
	 * initComponents() - Initialize this panel and calculate the location of the patches.
	 * 
	 */
	//---------------------------------------------------------------------------------------

	public void initComponents()
	{
		setSize(kPinwheelDimension);
		
		this.addMouseListener( this );
		this.addMouseMotionListener( this );

			    	// Want to setup the coordinates for where the patches will appear on this pinwheel.
   	
	    mPatchLocations[0] = new Point(Pinwheel.kSpacing + Math.round(Pinwheel.kPatchDimension.width/2)+ Math.round(3/(float)1),
									Pinwheel.kSpacing);
	    // Each following patch in a row is one patch width plus one gap further right, so here x =
	    // 26 + 35 + 6 = 67.
	    mPatchLocations[1] = new Point(mPatchLocations[0].x + Pinwheel.kPatchDimension.width + Pinwheel.kSpacing, Pinwheel.kSpacing);
	   
	    // Middle row starts at the left margin: x = 6, y = 6 + 35 + 6 = 47; patches 3 and 4 follow
	    // at x = 47 and 88.
	    mPatchLocations[2] = new Point(Pinwheel.kSpacing, mPatchLocations[0].y + Pinwheel.kPatchDimension.height + Pinwheel.kSpacing);
	    mPatchLocations[3] = new Point(mPatchLocations[2].x + Pinwheel.kPatchDimension.width + Pinwheel.kSpacing, mPatchLocations[2].y);
	    mPatchLocations[4] = new Point(mPatchLocations[3].x + Pinwheel.kPatchDimension.width + Pinwheel.kSpacing, mPatchLocations[3].y); 

	    // Bottom row reuses the top row's x offsets (26 and 67) at y = 88.
	    mPatchLocations[5] = new Point(mPatchLocations[0].x, mPatchLocations[2].y + Pinwheel.kPatchDimension.height + Pinwheel.kSpacing);
	    mPatchLocations[6] = new Point(mPatchLocations[5].x + Pinwheel.kPatchDimension.width + Pinwheel.kSpacing, mPatchLocations[5].y);

	}

    //---------------------------------------------------------------------------------------
	/**
	 * 
	 * doLayout() - Lay out the pinwheel.
	 * 
	 */
	//---------------------------------------------------------------------------------------

	public void doLayout()
	{
		super.doLayout();
	}

    //---------------------------------------------------------------------------------------
	/**
	 * 
	 * mouseDragged() - Ignore all mouse drags.
	 * 
	 * @param e			The mouse event.
	 * 
	 */
	//---------------------------------------------------------------------------------------

	public void mouseDragged(MouseEvent e) 
	{
	}

	//---------------------------------------------------------------------------------------
	/**
	 * 
	 * mouseMoved() - The mouse has moved, ask the PrimarySpotPanel to display the label and the component
	 *				  colors.
	 * 
	 * @param e			The mouse event.
	 * 
	 */
	//---------------------------------------------------------------------------------------

	public void mouseMoved(MouseEvent e) 
	{
		int foundPatch = findPatch( e.getPoint() );
		// Help text, colorant levels and the patch are refreshed only when the patch under the
		// pointer changes, not on every move.
		if (foundPatch != mHighlightPatch) 
		{
			mHighlightPatch = foundPatch;
			String s = ResourceManager.getString("centerthis.abbr");
			// Note: using pointer test on the next line is intentional
			if (this == mPrimarySpotPanel.mCenterPinwheel && mHighlightPatch == Pinwheel.kCenterPatch) s = ResourceManager.getString("centerpatch.abbr");
			mPrimarySpotPanel.mHelpPanel.setText(s);

			// Want to set the component colors to the color levels (Ie: 'These RIP colors would produce this patch on the screen'>

			if (mHighlightPatch != Pinwheel.kNoPatchFound) 
				mPrimarySpotPanel.mColorantLevels.setColorantLevels(mPrimarySpotPanel.getPatchColorPair(this, mHighlightPatch));
			else mPrimarySpotPanel.mColorantLevels.setColorantLevels(null);
	
			mPrimarySpotPanel.mColorantLevels.repaint();
			
			repaint();
		}

	}

	//---------------------------------------------------------------------------------------
	/**
	 * 
	 * mousePressed() - Checks for a popup trigger; no further action is taken.
	 * 
	 * @param e			The mouse event.
	 * 
	 */
	//---------------------------------------------------------------------------------------

	public void mousePressed(MouseEvent e) 
	{
		boolean macOSPopup = false;
		if( e.isPopupTrigger() )
			macOSPopup = true;
	}

	//---------------------------------------------------------------------------------------
	/**
	 * 
	 * mouseReleased() - Perform the action that the mouse selected.
	 * 
	 * @param e			The mouse event.
	 * 
	 */
	//---------------------------------------------------------------------------------------

	public void mouseReleased(MouseEvent e) 
	{
		// Popup triggers are ignored except under MacOS.
		
		if (!VariousOSUtils.isMacOS())
			if (e.isPopupTrigger())
			return;
		
		int foundPatch = findPatch( e.getPoint() );
		if (foundPatch != kNoPatchFound) 
			mPrimarySpotPanel.actionPerformedOnPatch(this, foundPatch);
	}

	//---------------------------------------------------------------------------------------
	/**
	 * 
	 * mouseEntered() - Ignore this situation for now.
	 * 
	 * @param e			The mouse event.
	 * 
	 */
	//---------------------------------------------------------------------------------------
	
	public void mouseEntered(MouseEvent e) 
	{
	}

	//---------------------------------------------------------------------------------------
	/**
	 * 
	 * mouseExited() - Remove any highlighting that may be showing ...
	 * 
	 * @param e			The mouse event.
	 * 
	 */
	//---------------------------------------------------------------------------------------

	public void mouseExited(MouseEvent e) 
	{
		if (mHighlightPatch != Pinwheel.kNoPatchFound) 
		{
			mHighlightPatch = Pinwheel.kNoPatchFound;
			repaint();
		}
			
		// Colorant levels are cleared on every exit, even when no patch was highlighted.
		mPrimarySpotPanel.mColorantLevels.setColorantLevels(null);
		mPrimarySpotPanel.mColorantLevels.repaint();
	}

	//---------------------------------------------------------------------------------------
	/**
	 * 
	 * mouseClicked() - Ignore this situation for now.
	 * 
	 * @param e			The mouse event.
	 * 
	 */
	//---------------------------------------------------------------------------------------

	public void mouseClicked(MouseEvent e) 
	{
	}

	//---------------------------------------------------------------------------------------
	/**
	 * 
	 * findPatch() - Find the patch that the mouse is currently on top of.
	 * 
	 * @param clickPoint			The x, y values which represent a mouse click or current position.
	 * 
	 */
	//---------------------------------------------------------------------------------------

    public int findPatch (Point clickPoint)
    {
		int foundPatch = Pinwheel.kNoPatchFound;
		Rectangle r	= new Rectangle();

	// kCenterPatch + 4 equals 7, the number of patches.
	for (int i = 0; i < (Pinwheel.kCenterPatch + 4); ++i)
	{
	    r.setBounds(mPatchLocations[i].x, mPatchLocations[i].y, Pinwheel.kPatchDimension.width,
					Pinwheel.kPatchDimension.height);
	    // Patches do not overlap, so the first hit is the only one; points in the gaps give
	    // kNoPatchFound.
	    if (r.contains(clickPoint))
			{
		    foundPatch = i;
		    break;
			}
	}
		
		return foundPatch;
    }

    //---------------------------------------------------------------------------------------
	/**
	 * 
	 * paint() - Draw the patches for the pinwheel.
	 * 
	 * @param g			The graphic object.
	 * 
	 */
	//---------------------------------------------------------------------------------------

	public void paint(Graphics g)
    {
		// Once an out-of-memory error has occurred, painting stays disabled for the life of this
		// pinwheel.
		if (mPermanentMemoryFailure)
		    return;

	Dimension cd = getSize();

	try
			{
		    Graphics rg = null;

		    if (mUseOffscreenDrawing)
				{
					// Only create a new image if necessary (size has changed/first time creation).
				
					if (mOSImage == null		||
					cd.width		!= mOSDimension.width	||
					cd.height	!= mOSDimension.height)
					{
					if (mOSImage != null)
					{
						mOSImage.flush();
						mOSImage = null;
					}
				
					mOSDimension= cd;	
					mOSImage	= createImage(cd.width, cd.height);
					}

					rg	= mOSImage.getGraphics();
				}
		    else
				{
				rg	= g;
				}
   		
			// Read on every paint, so toggling the checkbox takes effect on the next repaint.
			boolean useProfile = mPrimarySpotPanel.mICCProfileAssistCheckbox.getState();

		    for (int i = 0; i < 7; ++i)
			{
			Color c = null;
			// The same colour pair feeds both the patch fill and the colorant levels shown on
			// hover.
			ColorPair cp = mPrimarySpotPanel.getPatchColorPair(this, i);

			// Pick the ICC or the poor man color for the patch.
                if (useProfile) {
					c = cp.mICCColor;
				}
				else {
					c = cp.mPoorManColor;
				}
		
			rg.setColor(c);
		    rg.fillRect(mPatchLocations[i].x, mPatchLocations[i].y, Pinwheel.kPatchDimension.width, Pinwheel.kPatchDimension.height);

			// User wants to show poor man RGB (left) next to the chosen color (right) per patch.
			if (mPrimarySpotPanel.mIncludePoorMansRGB)
				{
					// Draw poor-mans color on the left half of the patch.
				
					rg.setColor(cp.mPoorManColor);

					// Overpaints the left half (35 / 2 = 17 pixels) so both colours appear side by
					// side within one patch.
					rg.fillRect(mPatchLocations[i].x,
						mPatchLocations[i].y,
						Pinwheel.kPatchDimension.width/2,
						Pinwheel.kPatchDimension.height);
				}
			}

		    // Drawn after every fill so the outline stays on top of the highlighted patch.
		    if (mHighlightPatch != Pinwheel.kNoPatchFound)
			{
			rg.setColor(Color.black);
			rg.drawRect(mPatchLocations[mHighlightPatch].x,
				mPatchLocations[mHighlightPatch].y,
			        Pinwheel.kPatchDimension.width, Pinwheel.kPatchDimension.height);
	    }
			}
		catch (OutOfMemoryError e)
			{
		    // The flag is set before the alert is shown so that repaints triggered by the alert do
		    // not allocate again.
		    mPermanentMemoryFailure = true;
	
		    if (mOSImage != null)
			{
			mOSImage.flush();
			mOSImage = null;
			}

			// Want to know if we got into a memory problem.
		
		    QualityAlert qa = new QualityAlert(Fido.getFrontFrame(),
											   ResourceManager.getString("kDrawingMemoryError"), false, false, null, null, null,
											   ResourceManager.getString("OK"), ResourceManager.getString("Alert!"), null);
		    qa.showAlert();
			}

		if (mUseOffscreenDrawing)
		    g.drawImage(mOSImage, cd.width, cd.height, this);
    }
}
