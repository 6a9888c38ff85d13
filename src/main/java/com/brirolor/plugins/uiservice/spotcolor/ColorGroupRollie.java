/*
 * Draws one named-color group as a 25-pixel header row and, when it is expanded, one 25-pixel row
 * for each swatch, showing a colored spot, the swatch name and four CMYK value columns anchored to
 * the right edge. mousePressed sends each press to header selection or to single, control or shift
 * swatch selection, all kept in the mSelectedSpotDatas stack. mouseReleased then settles any
 * unselect that was deferred. Renaming works through AWT TextFields: setEditHeader and
 * setEditSpotData create them hidden, paint places and focuses them, and a focus listener commits
 * and removes them. Swatches are loaded lazily from the panel's editor document when the group
 * first opens. The isClickedOn*Name hit tests use font metrics that only paint assigns, so they
 * need at least one earlier paint.
 */
package com.brirolor.plugins.uiservice.spotcolor;

import com.brirolor.plugins.server.CBSpotData;
import com.brirolor.utility.ResourceManager;
import com.brirolor.utility.VariousOSUtils;
import com.brirolor.utility.awt.Constants;
import com.brirolor.utility.awt.FeatherWeight;
import com.brirolor.utility.awt.NumberField;
import com.brirolor.utility.awt.QualityAlert;
import com.brirolor.utility.awt.StandardPalette;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Stack;
import java.util.Vector;

/**
 * One group row in the panel; it receives mouse events from its container and is painted through
 * paint(Graphics, int) at a vertical offset supplied by the caller.
 */
public class ColorGroupRollie
		extends FeatherWeight
		implements ActionListener, FocusListener {

	public static final int kButtonWidth = 25;
	/**
	 * The header band and each swatch row are both 25 pixels tall, so row i starts at 25 + 25 * i
	 * below the rollie's top.
	 */
	public static final int kClosedRollieHeight = 25;
	public static final int kColorCellHeight = 25;
	/**
	 * Left x of the swatch name text, which is also where the name hit test begins.
	 */
	public static final int kColorNameX = 60;
	public static final int kColoredSpotX = 30;
	public static final int kGroupHeaderX = 30;

	/**
	 * Width of each CMYK column; column i (4 = C down to 1 = K) starts at width - 36 * i.
	 */
	public static final int kColorNumberWidth = 36;

	public static final int kColorNameEditClickWidth = 50;
	public static final int kColorNameEditWidth = 200;

	// ///////////////////////////
	// //INNER CLASS////////////////////////////////
	// ///////////////////////////


	static class TextFocusListener  extends FocusAdapter {

		private final ColorGroupRollie rollie;

		/**
		 * Ignores temporary focus loss and reacts only when focus leaves a TextField for good,
		 * ending the whole edit session.
		 */
		public void focusLost(FocusEvent e) {
			if (e.isTemporary()) {
				return;
			}
			System.out.println("Focus Lost");
			Component cp = (Component) e.getSource();
			System.out.println("Focus Lost");
			if (cp == null) {
				return;
			}
			if (!(cp instanceof TextField)) {
				return;
			}
			

			// Commits or rejects a pending swatch rename. It does nothing when only the header
			// field was open, because the current edit target is then already null.
			rollie.setEditSpotData(null);
			rollie.mColorGroupGrouper.setEditHeader(null);
			rollie.mColorGroupsPanel.mColorGroupsFrame.adjustMenuBar();
			rollie.mColorGroupsPanel.doLayout();
			rollie.mColorGroupsPanel.repaint();
			rollie.mColorGroupGrouper.repaint();

			// The field is hidden and detached only after the panel has been refreshed, so the
			// layout and repaint above still run while it exists.
			cp.setVisible(false);
			rollie.mColorGroupGrouper.remove(cp);
			cp = null;

		}

		/**
		 * Holds the rollie whose edit fields and containers this listener tears down.
		 */
		TextFocusListener(ColorGroupRollie rollie) {
			this.rollie = rollie;
		}
	}

	// end of inner class

	public static final Color mCyanBackground = new Color(235, 245, 253);
	public static final Color mMagentaBackground = new Color(253, 229, 236);
	public static final Color mYellowBackground = new Color(255, 253, 228);
	public static final Color mBlackBackground = new Color(225, 225, 225);

	protected ColorGroupsPanel mColorGroupsPanel;

	public ColorGroupGrouper mColorGroupGrouper;
	/**
	 * Key passed to every mSCEditorDoc call made here: open, load, rename, save and close.
	 */
	public String mNamedColor; // this is the unique id

	public String mDisplayName; // shown on the screen
	/**
	 * Set when the header row is highlighted; each path that starts a swatch selection clears it.
	 */
	public boolean mHeaderSelected = false;

	/**
	 * Swatches in display order; index i is drawn at 25 + 25 * i. Null until getServerData fills
	 * it, and a null value triggers lazy loading on expand or paint.
	 */
	public Vector mCBSpotDatas;
	public boolean mIsLocked = false;
	/**
	 * Set by a successful swatch rename; actionSave clears it only after both document calls
	 * succeed.
	 */
	public boolean mIsDirty = false;
	public boolean mIsUploadable = false;

	/**
	 * Ordered selection: element 0 is the first row picked and peek() is the most recent end
	 * point, which shift-selection uses as its anchors.
	 */
	public Stack mSelectedSpotDatas = new Stack();
	/**
	 * Set by a press on an already-selected row inside a multi-selection; mouseReleased applies
	 * the change and resets it.
	 */
	private boolean mCheckUnselect = false;

	/**
	 * Non-null only while an edit is open; created hidden and made visible at the right spot by
	 * paint.
	 */
	public TextField mHeaderTextField;
	public TextField mNameTextField;
	
	public NumberField mCMYKTextField;

	/**
	 * The swatch whose name field is open; setEditSpotData compares against it to skip redundant
	 * reopen requests.
	 */
	private CBSpotData mCurrentTextFieldSpotData;
	private CBSpotData mCurrentCMYKSpotData = null;
	private int mLastEditedColVal = 0;
	private Image mGroupOpenImage;
	private Image mGroupClosedImage;
	private Color mTextHighlight;
	/**
	 * The previous press. mousePressed stores it only after dispatching, so mouseShiftSelect still
	 * sees the earlier event.
	 */
	private MouseEvent mLastMouseClickEvent;

	private boolean mHideTopBevel = false;

	private Font mColorCellFont;

	private boolean mIsCollapsed = true;

	boolean clickedOnC = false;
	boolean clickedOnM = false;
	boolean clickedOnY = false;
	boolean clickedOnK = false;
	

	/**
	 * Once an OutOfMemoryError is caught while drawing, this stays true and every later paint
	 * returns at once.
	 */
	private boolean mPermanentMemoryFailure = false;
	private boolean mUseOffscreenDrawing =  false;
	Image mOSImage; // released if OutOfMemory occurs
	Dimension mOSDimension = new Dimension( 0, 0);
	/**
	 * Assigned on each paint from the cell font; isClickedOnGroupName and isClickedOnColorName
	 * measure text widths with it.
	 */
	private FontMetrics mFontMetrics;
	
	public TextFocusListener tfc = null;
	/**
	 * Chooses the column for the CMYK field: 4 places it in C, 3 in M, 2 in Y, 1 in K.
	 */
	public int mCMYKColumn = 0;	
	public boolean flag = false;	

	/**
	 * spotDatas may be null, in which case the swatches are fetched from the editor document the
	 * first time the group opens.
	 */
	public ColorGroupRollie(ColorGroupsPanel colorGroupsPanel, ColorGroupGrouper colorGroupGrouper, String namedColor, String prettyName, Vector spotDatas, boolean locked, boolean uploadable) {
		mColorGroupsPanel = colorGroupsPanel;
		mColorGroupGrouper = colorGroupGrouper;
		mNamedColor = namedColor;
		mDisplayName = prettyName;

		mCBSpotDatas = spotDatas;
		mIsLocked = locked;
		mIsUploadable = uploadable;
		initColorGroupRollie(0);

		flag = false; 
		setSize(20, 20);
	} // end constructor


	// //////////////
	// init
	// //////////////

	public void initColorGroupRollie(int scrollbarInset) {
		// Chooses factory or custom open/closed icons by lock state. It then blocks until both
		// images have loaded or failed, and an interrupt simply ends the wait.
		mColorCellFont = new Font(Constants.mPreferredFontFamily, Constants.mPreferredFontStyleBold, Constants.mFontSize11);

		if (mIsLocked) {
			mGroupOpenImage = Toolkit.getDefaultToolkit().getImage("com/brirolor/plugins/uiservice/spotcolor/bitmaps/factoryOPEN.gif");
			mGroupClosedImage = Toolkit.getDefaultToolkit().getImage("com/brirolor/plugins/uiservice/spotcolor/bitmaps/factoryCLOSED.gif");

		} else {
			mGroupOpenImage = Toolkit.getDefaultToolkit().getImage("com/brirolor/plugins/uiservice/spotcolor/bitmaps/customOPEN.gif");
			mGroupClosedImage = Toolkit.getDefaultToolkit().getImage("com/brirolor/plugins/uiservice/spotcolor/bitmaps/customCLOSED.gif");

		}
		// Both images share tracker id 123, so a single waitForID covers them.
		MediaTracker mediaTracker = new MediaTracker(mColorGroupsPanel);
		mediaTracker.addImage(mGroupOpenImage, 123);
		mediaTracker.addImage(mGroupClosedImage, 123);

		try {
			mediaTracker.waitForID(123);
		} catch (InterruptedException exception) {}

		mTextHighlight = Color.cyan;
	} // end initColorGroupRollie

	/**
	 * Deep-copies each swatch through CBSpotData.clone and shares the panel and grouper. The copy
	 * is always unlocked and uploadable and starts collapsed with an empty selection, whatever the
	 * source's state.
	 */
	public Object clone() {
		Vector cloned = null;
		if (mCBSpotDatas != null) {
			cloned = new Vector();

			for (int i = 0; i < mCBSpotDatas.size(); i++) {
				CBSpotData spotData = (CBSpotData) mCBSpotDatas.elementAt(i);
				cloned.addElement(spotData.clone());
			}
		}

		String namedColor = null;
		if (mNamedColor != null) {
			namedColor = new String(mNamedColor);
		}
		String displayName = null;
		if (mDisplayName != null) {
			displayName = new String(mDisplayName);
		}
		boolean isLocked = false;
		boolean isUploadable = true;
		ColorGroupRollie cgr = new ColorGroupRollie(mColorGroupsPanel,
				mColorGroupGrouper,
				namedColor,
				displayName,
				cloned,
				isLocked,
				isUploadable);
		return cgr;
	}

	/**
	 * Width follows the grouper. Collapsed or unloaded height is 25; expanded height is 25 + 25 *
	 * n, so 4 swatches give 125.
	 */
	public Dimension getPreferredSize() {
		Dimension prefDim =  new Dimension(mColorGroupGrouper.getSize().width, kClosedRollieHeight);
		if (!mIsCollapsed && mCBSpotDatas != null) {
			prefDim.height = getSpotDataOffset(mCBSpotDatas.size());	
		}
		
		
		return prefDim;

	}

	/**
	 * Any action event re-lays out and repaints the grouper; the source is not inspected.
	 */
	public void actionPerformed(ActionEvent event) {
		event.getSource();
		mColorGroupGrouper.doLayout();
		mColorGroupGrouper.repaint();
	}


	/**
	 * Handles a press on the header band or outside any row, after clearing the swatch selection.
	 */
	private void colorGroupSelected(MouseEvent e) {

		mSelectedSpotDatas.removeAllElements();

		mColorGroupsPanel.selectionChanged(this);
		mColorGroupGrouper.setEditHeader(this);

		boolean toggled = false;
		// Clicking in the left 25 pixels (the open/closed icon) or double-clicking expands or
		// collapses the group.
		if (e.getPoint().x < 25 || e.getClickCount() > 1) {
			toggle();
			toggled = true;
		}

		// A click on the title of a header that is already selected opens the header editor, which
		// also clears the highlight.
		if (isClickedOnGroupName(e) && mHeaderSelected) {

			setEditHeader();
		} else {
			// Repeating a plain click on a selected header ends here without the repaints below.
			if (mHeaderSelected && !toggled) {
				return;
			}

			mHeaderSelected = true;
		}

		mColorGroupsPanel.selectionChanged(this);
		mColorGroupsPanel.repaint();

		mColorGroupGrouper.repaint();

	}

	public boolean isDataSelected(CBSpotData sd) {
		return sd != null && mSelectedSpotDatas.contains(sd);
	}

	private void updateSelection() {
		mColorGroupsPanel.selectionChanged(this);

		mColorGroupGrouper.repaint();
	}


	/**
	 * Plain press on a swatch row: replaces the selection, opens the name editor, or defers the
	 * change to release, depending on what is already selected.
	 */
	private void mouseSingleSelect(MouseEvent e) {

		CBSpotData newSpotData = findSpotData(e.getPoint());
		// if you single click and don't have a selection, just select the
		// current
		// ones. If you have the same one selected, do nothing unless it was on
		// the
		// name which in that case pop up the name editor box. Otherwise
		// deselect all selected and select the current

		// see if it's the already selected one.
		mHeaderSelected = false;

		if (isDataSelected(newSpotData)) { // the current guy is already
			// selected
			if (isClickedOnColorName(e, newSpotData)) {
				// A click on the name of the only selected row turns the selection into an edit:
				// the row is deselected and its name field is opened.
				if (
						mSelectedSpotDatas.contains(newSpotData)
						&&
						mSelectedSpotDatas.size() == 1) {
					// there is only 1 selected guy.
					mSelectedSpotDatas.removeAllElements();
					setEditSpotData(newSpotData);
					mColorGroupsPanel.selectionChanged(this);

					mColorGroupGrouper.repaint();
				} else {
					mCheckUnselect = true;
				}
			} else {
				// Pressing again on the sole selected row, away from its name, changes nothing.
				if (mSelectedSpotDatas.contains(newSpotData)
						&& mSelectedSpotDatas.size() == 1) {
					mColorGroupGrouper.repaint();
					return;
				} else {
					mCheckUnselect = true;
				}
			}
		} else {
			// Closing the name editor here also commits its text before the selection moves to the
			// new row.
			mSelectedSpotDatas.removeAllElements();
			setEditSpotData(null);
			// destroy the text field

			mSelectedSpotDatas.addElement(newSpotData);
			updateSelection(); // repaint
		} // end else
	}

	/**
	 * Ctrl-mouse pressed
	 * 
	 * Pre- mouse is in a namedcolor group somewhere
	 */
	private void mouseControlSelect(MouseEvent e) {
		// add only that one guy to the selection stack
		if (mSelectedSpotDatas.isEmpty()) {
			mHeaderSelected = false;
		}
		// Control-press toggles just this row's membership and leaves the rest of the selection in
		// place.
		CBSpotData sd = findSpotData(e.getPoint());
		if (isDataSelected(sd)) {
			mSelectedSpotDatas.removeElement(sd);
		} else {
			mSelectedSpotDatas.addElement(sd);
		}
		updateSelection();

	}

	/**
	 * Shift-mouse pressed
	 * 
	 */
	public void mouseShiftSelect(MouseEvent e) {
		// select the block between the previously selected guy and this one
		CBSpotData sd = findSpotData(e.getPoint());

		// there's nothing on the selected stack yet
		if (mSelectedSpotDatas.isEmpty()) {

			// With nothing selected yet, shift-press selects only this row.
			mHeaderSelected = false;
			mSelectedSpotDatas.push(sd);
			updateSelection(); // repaint
		} else {
			// The bottom of the stack is the first row picked and the top is the latest end point;
			// their offsets bound the current block.
			CBSpotData firstSelectedData = (CBSpotData) mSelectedSpotDatas.elementAt(0);
			CBSpotData lastSelectedData = (CBSpotData) mSelectedSpotDatas.peek();
			int blockFirstY = mColorGroupGrouper.getSpotDataOffset(this, firstSelectedData);
			int blockLastY = mColorGroupGrouper.getSpotDataOffset(this, lastSelectedData);

			if (lastSelectedData == sd) {
				return;
			} else {
				int startingY = 0;
				int endingY = 0;
				// The range start depends on the previous press. After a shift-press it starts at
				// the first selected row; after a control-press it starts at that row; otherwise
				// it starts at the last selected row.
				if (isDataSelected(sd) && mLastMouseClickEvent.isShiftDown()) {
					startingY = blockFirstY;
					
				} else {

					startingY = blockLastY;

					if (mLastMouseClickEvent.isShiftDown()) {
						startingY = blockFirstY;
					} else if (mLastMouseClickEvent.isControlDown()) {

						CBSpotData d = findSpotData(mLastMouseClickEvent.getPoint());
						if (d != null) {
							startingY = mColorGroupGrouper.getSpotDataOffset(this, d);
						}
					}

				}

				// The selection is rebuilt from scratch. For example, a plain press on row 2
				// followed by a shift-press on row 5 selects rows 2 through 5.
				endingY = mColorGroupGrouper.getSpotDataOffset(this, sd);
				mSelectedSpotDatas.removeAllElements();
				blockSelect(startingY, endingY);
				updateSelection(); // repaint

			}
		}
	}

	/**
	 * Starting at startingY simply add the specdatas to the selection until you
	 * hit endingY
	 */
	private void blockSelect(int startingY, int endingY) {
		// new direction since you could have selected down and then up
		// or the other way around
		if (startingY <= endingY) {
			// Walking top-down pushes the row at endingY last; the backward loop below does the
			// same for upward ranges, so peek() is always the clicked row.
			for (int i = 0; i < mCBSpotDatas.size(); i++) {
				CBSpotData spotData = (CBSpotData) mCBSpotDatas.elementAt(i);
				Point pt = new Point(0, mColorGroupGrouper.getSpotDataOffset(this, spotData));
				if (pt.y >= startingY && pt.y <= endingY) {
					if (!mSelectedSpotDatas.contains(spotData)) {
						mSelectedSpotDatas.push(spotData);
					}
				}
			}
		} else {
			// go backwards if you selected from someplace down to the top so
			// that you have the sd on top and not on bottom if you want to drag
			// from the stack.
			for (int i = mCBSpotDatas.size() - 1; i >= 0; i--) {

				CBSpotData spotData = (CBSpotData) mCBSpotDatas.elementAt(i);
				Point pt = new Point(0, mColorGroupGrouper.getSpotDataOffset(this, spotData));

				if (pt.y >= endingY && pt.y <= startingY) {
					if (!mSelectedSpotDatas.contains(spotData)) {
						mSelectedSpotDatas.push(spotData);
					}
				}
			}
		}
	}

	public void mouseDragged(MouseEvent e) {
		findSpotData(e.getPoint());

	}

	public void mouseMoved(MouseEvent e) {
		CBSpotData newSpotData = findSpotData(e.getPoint());
		String s = null;
		// Help text is a resource prefix, then the swatch name, then a resource suffix; over the
		// header the group help string is shown instead.
		if (newSpotData != null) {
			s = new StringBuffer(String.valueOf(ResourceManager.getString("namedcolor1.abbr"))).append(newSpotData.getSwatchName()).append(ResourceManager.getString("namedcolor2.abbr")).toString();
		} else {
			s = ResourceManager.getString("group.abbr");
		}

		mColorGroupsPanel.mHelpPanel.setText(s);
	}

	public void mousePressed(MouseEvent e) {

		// Control is tested before shift, so a press with both held acts as a control toggle.
		CBSpotData newSpotData = findSpotData(e.getPoint());

		if (newSpotData == null) {
			colorGroupSelected(e);
		} else if (e.isControlDown()) { // toggles swatches on
			mouseControlSelect(e);
		} else if (e.isShiftDown()) {
			mouseShiftSelect(e);
		} else {
			mouseSingleSelect(e);
		}

		mLastMouseClickEvent = e;

	}

	public void mouseReleased(MouseEvent e) {

		if (!VariousOSUtils.isMacOS() && e.isPopupTrigger()) { // this applies to PC/Unix only.

			return;
		}

		// A deferred unselect is settled here. With shift or control held, the released row leaves
		// the selection; otherwise the selection shrinks to that row. Releasing over the header
		// changes nothing.
		if (mCheckUnselect) {
			CBSpotData newSpotData = findSpotData(e.getPoint());
			if (e.isShiftDown() || e.isControlDown()) {
				// deselect current guy.
				mSelectedSpotDatas.removeElement(newSpotData);
			} else if (newSpotData != null) {
				mSelectedSpotDatas.removeAllElements();
				mSelectedSpotDatas.addElement(newSpotData);
			}
			updateSelection();
		}

		mCheckUnselect = false;

	}

	public void mouseEntered(MouseEvent e) {

	}

	public void mouseExited(MouseEvent e) {
		// Clears the help text once the pointer leaves the group.
		mColorGroupsPanel.mHelpPanel.setText(null);

	}



	public void mouseClicked(MouseEvent e) {
		// Only double-clicks count. With the spot drawn from x 29 to 52 (a 23-pixel oval at
		// kColoredSpotX - 1), a double-click on it starts a color search, with the alternate flag
		// set by button 2.
		if (e.getClickCount() > 1) {
			boolean altAction = (e.getModifiers() & InputEvent.BUTTON2_MASK) > 0;
			CBSpotData sd = findSpotData(e.getPoint());
			int x = e.getPoint().x;

			if (sd != null) {
				if (x >= 29 && x <= 52) {
					mColorGroupsPanel.actionColorSearch(this, sd, altAction);
				}
			}
		}
	}
	


	public boolean isClickedOnGroupName(MouseEvent e) {
		// Matches x strictly between 30 and 30 plus the title's width in the cell font, so the
		// border pixels are outside.
		int nameWidth = mFontMetrics.stringWidth(mDisplayName);
		return (e.getPoint().x > kGroupHeaderX && e.getPoint().x < kGroupHeaderX + nameWidth);
	}

	public boolean isClickedOnColorName(MouseEvent e, CBSpotData sd) {
		int nameWidth = mFontMetrics.stringWidth(sd.getSwatchName());

		return (e.getPoint().x > kColorNameX && e.getPoint().x < kColorNameX + nameWidth);

	}

	public boolean isClickedOnCMYK(MouseEvent e) {
		return isClickedOnC(e) || isClickedOnM(e) || isClickedOnY(e) || isClickedOnK(e);
	}
	
	/**
	 * With width 300, C spans 156 to 192, M 192 to 228, Y 228 to 264 and K 264 to 300. The strict
	 * bounds leave the shared edges in no column.
	 */
	public boolean isClickedOnC(MouseEvent e) {
		int cpos = getColumnBackgroundPosition(4);	
		if (e.getPoint().x > cpos && e.getPoint().x < cpos + kColorNumberWidth) {
			return true;
		}
		return false;
	}

	public boolean isClickedOnM(MouseEvent e) {
		int mpos = getColumnBackgroundPosition(3);
		if (e.getPoint().x > mpos && e.getPoint().x < mpos + kColorNumberWidth) {
			return true;
		}
		return false;
	}
	
	public boolean isClickedOnY(MouseEvent e) {
		int ypos = getColumnBackgroundPosition(2);
		if (e.getPoint().x > ypos && e.getPoint().x < ypos + kColorNumberWidth) {
			return true;
		}
		return false;
	}
	
	public boolean isClickedOnK(MouseEvent e) {
		int kpos = getColumnBackgroundPosition(1);
		if (e.getPoint().x > kpos && e.getPoint().x < kpos + kColorNumberWidth) {
			return true;
		}
		return false;
	}	
	

	/**
	 * RETURN NULL if they clicked on the group name portion
	 */
	public CBSpotData findSpotData(Point adjustedClickPoint) {
		// prevent finding the guy clicked on if click is on the groupHeader.
		if (adjustedClickPoint.y > 0 && adjustedClickPoint.y < kClosedRollieHeight) {
			return null;
		}
		adjustedClickPoint.y = adjustedClickPoint.y - kClosedRollieHeight;
		// Integer division maps y 25 to 49 to row 0. For example, y = 80 becomes 55 and then row
		// 2; y = 0 becomes -25, giving unit -1 and null.
		int unit = adjustedClickPoint.y / kColorCellHeight;

		if (unit < 0) {
			return null;
		}
		if (unit >= mCBSpotDatas.size()) {
			// This should never happen
			return null;
		}
		return (CBSpotData) mCBSpotDatas.elementAt(unit);

	}

	// /////////////////////////////////////////
	// ////EDIT TEXT FIELDS/////////////////////
	// /////////////////////////////////////////

	public void setEditHeader() {
		// On a locked group this only clears the highlight. Otherwise it creates a hidden 200 by
		// 20 field that paint positions, with Enter routed to the panel.
		mHeaderSelected = false;
		if (!mIsLocked) {
			mHeaderTextField = new TextField(mDisplayName, 30);
			mHeaderTextField.setSize(kColorNameEditWidth, kClosedRollieHeight - 5);
			mHeaderTextField.setVisible(false);
			mColorGroupGrouper.add(mHeaderTextField);
			mHeaderTextField.addActionListener(mColorGroupsPanel);
			
			
			mHeaderTextField.addFocusListener(new TextFocusListener(this));
			mHeaderTextField.selectAll();
		}
	}

	private boolean isValidColorName(String name) {
		// Trims the name and encodes it with the platform default charset. It accepts only 1 to 31
		// bytes, and any byte with the high bit set (negative as a Java byte) rejects the name.
		byte[] bs = name.trim().getBytes();

		if (bs.length == 0) {
			return false;
		}
		for (int ii = 0; ii < bs.length; ii++) {
			Byte boxedByte = new Byte(bs[ii]);
			int value = boxedByte.intValue();

			if (value < 0 || value > 127) {
				return false;
			}
		}
		// limit to 31 bytes.
		if (bs.length > 31) {
			return false;
		}
		return true;
	}

	public void setEditSpotData(CBSpotData newSpotData) {
		// Also returns when both are null, so closing an editor that isn't open does nothing.
		if (newSpotData == mCurrentTextFieldSpotData) {
			return;
		}

		if (mNameTextField != null) {
			mNameTextField.selectAll();
			// Selecting all, then reading the selection, captures the field's full text.
			String s = mNameTextField.getSelectedText();
			if (!isValidColorName(s)) {
				if (!mColorGroupsPanel.isNamedColorErrorShowing()) {
					mColorGroupsPanel.showNameColorError();
				}
				// An invalid name puts the old name back in the field and returns with the editor
				// still open, so no new target is opened.
				mNameTextField.setText(mCurrentTextFieldSpotData.getSwatchName());
				return;
			} else
			if (!s.equals(mCurrentTextFieldSpotData.getSwatchName())) { // new string
				try {
					// Renaming a clone lets makeSpotDataNameUnique skip only that clone. Because
					// the clone is not in the list, the edited row's own old name still counts as
					// taken.
					CBSpotData copy = (CBSpotData) mCurrentTextFieldSpotData.clone();
					copy.setSwatchName(s);
					// now get a unique one if there are dups.
					makeSpotDataNameUnique(copy);
					if (mColorGroupsPanel.mSCEditorDoc != null) {
						// The document is renamed before setSwatchName below, so it still receives
						// the swatch under its previous name.
						mColorGroupsPanel.mSCEditorDoc.renameSwatch(
								mNamedColor,
								mCurrentTextFieldSpotData,
								copy.getSwatchName());
						mCurrentTextFieldSpotData.setOldSwatchName(copy.getSwatchName());
					}
					mCurrentTextFieldSpotData.setSwatchName(copy.getSwatchName());
					mIsDirty = true;
				} catch (Exception e) {
					System.err.println(e.getMessage());
					e.printStackTrace();
				}
			}
			mColorGroupGrouper.remove(mNameTextField);
			mNameTextField = null;
			mCurrentTextFieldSpotData = null;
		}
				

		// Locked groups never get a name field.
		if (newSpotData != null && !mIsLocked) {

			mNameTextField = new TextField(new String(newSpotData.getSwatchName()), 30);
			mNameTextField.setSize(kColorNameEditWidth, kColorCellHeight - 5);
			mNameTextField.setVisible(false);
			mColorGroupGrouper.add(mNameTextField);
			mNameTextField.addActionListener(mColorGroupsPanel);
			mNameTextField.addFocusListener(new TextFocusListener(this));
			mNameTextField.selectAll();
			mCurrentTextFieldSpotData = newSpotData;

		}

	}

	/**
	 * vertical offset of the spot data at the given index
	 * 
	 */
	public int getSpotDataOffset(int unit) {

		// Row 3 starts at 25 + 3 * 25 = 100; passing the row count gives the expanded height.
		int SpotDataBottom = kClosedRollieHeight;
		SpotDataBottom += unit * kColorCellHeight;
		return SpotDataBottom;
	}

	// ///////////////
	// ////EXPAND/COLLAPSE /////
	// /////////////////////

	public boolean getCollapsed() {
		return mIsCollapsed;
	}

	public void setCollapsed(boolean collapse, boolean layout) {
		// Toggles only when the requested state differs from the current one.
		if (mIsCollapsed == collapse) {
			return;
		}
		toggle();
	}

	public void toggle() {
		try {
			// Opening makes sure the document table is open (with a wait cursor while it opens),
			// then loads swatches if none are held yet.
			if (mIsCollapsed) { // opening
				if (!mColorGroupsPanel.mSCEditorDoc.isSpotTableOpened(mNamedColor)) {
					mColorGroupsPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					mColorGroupsPanel.mSCEditorDoc.openSpotTable(mNamedColor);
				}
				if (mCBSpotDatas == null) {
					getServerData();
				}
				mColorGroupsPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			} else { // closing
				// destroy the text field
				setEditSpotData(null);

			}
			// The flag flips only after the steps above succeed. Any exception, including a
			// missing editor document, is printed and leaves the collapse state unchanged.
			mIsCollapsed = !mIsCollapsed;
			setSize(this.getPreferredSize());
			mColorGroupsPanel.doLayout();
		} catch (Exception e0) {
			System.err.println(e0.getMessage());
			e0.printStackTrace();
		}
	}

	public void getServerData() {
		boolean timing = false;
		long startTime = 0;

		try {

			if (timing) {
				startTime = System.currentTimeMillis();
			}
			// Copies the returned array into a new Vector; a null array gives an empty Vector, so
			// loading is not retried later.
			CBSpotData[] spotDatas = mColorGroupsPanel.mSCEditorDoc.getColorSwatches(mNamedColor);

			if (timing) {
				System.out.println("timing - " + "mColorGroupsPanel.mSCEditorDoc.getColorSwatches()" + " =" + (System.currentTimeMillis() - startTime));
			}
			Vector spotDatasVector = null;
			int length = 0;
			if (spotDatas != null) {
				length = spotDatas.length;
			}
			spotDatasVector = new Vector(length);
			if (length > 0) {
				for (int j = 0; j < length; j++) {
					spotDatasVector.addElement(spotDatas[j]);
				}
			}

			// Any exception is swallowed and leaves mCBSpotDatas as it was, so a null value means
			// paint or toggle will try again.
			mCBSpotDatas = spotDatasVector;

		} catch (Exception e) {
			// this is ok.
		}

	}

	public void keyPressed(KeyEvent e) {}

	public void keyReleased(KeyEvent e) {}

	public void keyTyped(KeyEvent e) {}

	public void focusGained(FocusEvent event) {}

	public void focusLost(FocusEvent event) {

	}

	
	public boolean isCopy(String name) {
		String keyword = "copy ";
		// True when the text after the last "copy " parses as an int: "Red copy 3" passes, while
		// "Red copy" and "Red copy x" fail.
		int i = name.lastIndexOf(keyword);
		if (i == -1) {
			return false;
		}

		String remaining = name.substring(i + keyword.length());
		try {
			Integer.parseInt(remaining);

			return true;
		} catch (NumberFormatException exception) {
			System.out.println("Not a number");
		}
		return false;
	}

	public String incrementCopyIndex(String name) {

		String keyword = "copy ";

		String newName = name;

		int i = name.lastIndexOf(keyword);
		// Expects name to contain "copy ", since otherwise substring(0, -1) throws. The root keeps
		// its trailing space, so "Red copy 3" becomes "Red copy 4"; a non-numeric suffix returns
		// the name unchanged.
		String root = name.substring(0, i);
		String remaining = name.substring(i + keyword.length());

		int index = 0;

		try {
			index = Integer.parseInt(remaining);
			newName = new String(root + keyword + (index + 1));
		} catch (NumberFormatException exception) {
			System.out.println("Not a number");

		}
		return newName;
	}

	// walk up the copy index until the name is not used by any other swatch.
	public void makeSpotDataNameUnique(CBSpotData spotData) {

		String newName = new String(spotData.getSwatchName());
		boolean tryAgain = false;
		boolean firstTime = true;
		do {

			tryAgain = false; // set and forget principle. If you find it, ok do
			// it again.
			if (!firstTime) {
				// A first clash appends " copy 1", and later clashes bump the number. For example,
				// renaming to "Red" with "Red" and "Red copy 1" already taken ends at "Red copy
				// 2".
				if (!isCopy(newName)) {
					newName = newName.concat(" copy 1");
				} else {
					newName = incrementCopyIndex(newName);
				}
			} else {
				firstTime = false;
			}
			for (int i = 0; i < mCBSpotDatas.size(); i++) {
				CBSpotData otherSpotData = (CBSpotData) mCBSpotDatas.elementAt(i);

				// The identity check excludes only the object passed in, never another row that
				// happens to share its name.
				if (otherSpotData != spotData) { // be careful of comparing what the client passed.

					String name = otherSpotData.getSwatchName();

					if (newName.equals(name)) { // exactly equal
						tryAgain = true; // then do it again
						break;
					}
				}
			}
		} while (tryAgain);
		spotData.setSwatchName(newName);
	}

	/**
	 * Returns the swatch names in reverse of the displayed order.
	 * 
	 */
	public String[] getSwatchNames() {
		if (mCBSpotDatas == null) {
			return null;
		}
		int vectorSize = mCBSpotDatas.size();
		String[] ids = new String[vectorSize];

		for (int i = 0; i < vectorSize; i++) {
			CBSpotData sd = (CBSpotData) mCBSpotDatas.elementAt(i);
			// Rows A, B, C give {C, B, A}; a loaded but empty group gives an empty array.
			ids[vectorSize - 1 - i] = sd.getSwatchName(); // reverse the order

		} // end for
		return ids;
	}

	/**
	 * Names come in stack order, bottom first; an empty selection returns null rather than an
	 * empty array.
	 */
	public String[] getSelectedSwatchNames() {

		if (mSelectedSpotDatas.isEmpty()) {
			return null;
		}

		int vectorSize = mSelectedSpotDatas.size();
		String[] ids = new String[vectorSize];

		for (int i = 0; i < vectorSize; i++) {
			CBSpotData sd = (CBSpotData) mSelectedSpotDatas.elementAt(i);
			ids[i] = sd.getSwatchName();
		} // end for
		return ids;
	}

	public void setSelection(Vector newSelection) {
		// Clears the header highlight and the swatch selection, and closes the name editor through
		// setEditSpotData(null).
		mHeaderSelected = false;
		mSelectedSpotDatas.removeAllElements();

		setEditSpotData(null);
		// destroy the text field

	}

	public void update(Graphics g) {
		// Passes straight to paint with no separate background clear.
		paint(g);
	}

	public void actionSave() {
		if (mIsDirty) {
			try {
				// Pushes the display name and saves the table; the dirty flag stays set if either
				// call throws.
				mColorGroupsPanel.mSCEditorDoc.renameNamedColor(mNamedColor, mDisplayName);
				mColorGroupsPanel.mSCEditorDoc.saveSpotTableState(mNamedColor);
				mIsDirty = false;
			} catch (Exception e) {
				System.err.println(e.getMessage());
				e.printStackTrace();
			}
		}
	}

	public void doCleanup() {
		try {
			// Releases the document's table for this group; failures are only printed.
			mColorGroupsPanel.mSCEditorDoc.closeSpotTable(mNamedColor);
		} catch (Exception e) {
			System.err.println(e.getMessage());
			e.printStackTrace();
		}
	}
	
	public int getColumnBackgroundPosition(int i) {
		Dimension cd = getSize();
		return cd.width - i*kColorNumberWidth;
	}
	
	public int getColumnPosition(int i) {
		Dimension cd = getSize();
		// Same column edge plus a 12-pixel text inset.
		return cd.width - i*kColorNumberWidth + 12;
	}		
	
	public CBSpotData getCurrentEditSpotData(){	
		return mCurrentTextFieldSpotData;
	}

	// col is column number: 4,3,2,1
	private int getCenteredColPosition(Graphics g, int col, String s) {
		FontMetrics fm = g.getFontMetrics();
		// Centers text in a 36-pixel column: with width 300, C column and a 14-pixel string, x =
		// 156 + 11 = 167.
		return getColumnBackgroundPosition(col) + (kColorNumberWidth - fm.stringWidth(s))/2;
	}
	
		
	// ////////////
	// ////PAINT////
	// ////////////
	
	public void paint(Graphics g, int offsetInPanel) {
		// offsetInPanel is the y of the rollie's top in g and is negative when scrolled above the
		// visible area.
		if (mPermanentMemoryFailure) {
			return;
		}
		// An expanded group without data loads it here and resizes before drawing.
		if (!mIsCollapsed && mCBSpotDatas == null) {
			getServerData();
			
			setSize(this.getPreferredSize());
		}

		Dimension cd =  getSize();
			
		
		boolean timing = false;
		long startTime = 0;
		if (timing) {
			startTime = System.currentTimeMillis();
		}

		mFontMetrics = g.getFontMetrics(mColorCellFont);

		int firstSpotData = 0;
		int firstDrawingOffset = 0;

		if (offsetInPanel < 0) {

			
			// Skips rows wholly above the top. With offset -80, (-55 / 25) = -2 gives row 2, drawn
			// from -80 + 50 + 25 = -5; with offset -30 the result is 0.
			firstSpotData = Math.abs((offsetInPanel + kColorCellHeight) / kColorCellHeight);
			// Returns when even the first visible row lies past the data; equality passes and the
			// loop below draws nothing.
			if (mCBSpotDatas == null || firstSpotData > mCBSpotDatas.size()) {
				return;
			}
		}
		// draw firstSpotData
		firstDrawingOffset = (offsetInPanel + (firstSpotData) * kColorCellHeight);
		try {

			Graphics rg = g;

			rg.setColor(StandardPalette.SP_BACKGROUND);
			rg.fillRect(0, offsetInPanel, cd.width, cd.height);
			

			if (timing) {

				System.out.println("timing - " + "setup/ColorGroup background fill" + " =" + (System.currentTimeMillis() - startTime));

			}

			if (mHeaderSelected) {

				rg.setColor(mTextHighlight);
				rg.fillRect(0, offsetInPanel, cd.width, kClosedRollieHeight);
			}

			if (mIsCollapsed) {
				rg.drawImage(mGroupClosedImage, 0, offsetInPanel, mColorGroupGrouper);
			} else {
				rg.drawImage(mGroupOpenImage, 0, offsetInPanel, mColorGroupGrouper);
			}
			
			
			// The title and header field are drawn only while some of the header band is visible,
			// with the baseline 18 pixels below the top.
			if (offsetInPanel > -kClosedRollieHeight) {

				int penY = 0;
				penY = offsetInPanel;
				penY = penY + 18;
				rg.setFont(mColorCellFont);
				rg.setColor(Color.black);
				rg.drawString(mDisplayName, kGroupHeaderX, penY);
				if (mHeaderTextField != null) {
					penY = offsetInPanel + 4;
					// The field is shown and focused only if it has not been placed yet (y 0) or
					// is already at this spot; if the rollie moved since, it is detached from the
					// grouper.
					if (mHeaderTextField.getLocation().y == 0 || mHeaderTextField.getLocation().y == penY) {
						mHeaderTextField.setLocation(kGroupHeaderX, penY);
					
						mHeaderTextField.setFont(mColorCellFont);
						mHeaderTextField.setVisible(true);
						mHeaderTextField.selectAll();
						mHeaderTextField.requestFocus();
					} else {
						// destroy it.
						mColorGroupGrouper.remove(mHeaderTextField);
					}
				}
			} else {
				// Once the header scrolls out of view, the open header editor is discarded.
				if (mHeaderTextField != null) {
					mHeaderTextField.setVisible(false);
					mColorGroupGrouper.remove(mHeaderTextField);
					mHeaderTextField = null;
				}
			}

			// top
			rg.setColor(Color.white);
			// White top line and gray bottom line give the header its bevel, the bottom at offset
			// + 24.
			rg.drawLine(1, offsetInPanel, cd.width, offsetInPanel);

			// bottom
			rg.setColor(StandardPalette.SP_GRAY_BAR_C);
			rg.drawLine(1, offsetInPanel + kClosedRollieHeight - 1, cd.width, offsetInPanel + kClosedRollieHeight - 1);

			// Collapsed groups draw only the header.
			if (mIsCollapsed) {
				return;
			}

			// draw SpotDatas here
			int penY = firstDrawingOffset + kClosedRollieHeight; // start after the rollie title
			// With mHideTopBevel set, rows shift up 2 pixels.
			if (mHideTopBevel) {
				penY -= 2;
			}

			rg.setFont(mColorCellFont);

			int panelBottom = mColorGroupsPanel.getSize().height;
			if (timing) {
				startTime = System.currentTimeMillis();
			}

			if (mCBSpotDatas != null) {
				
				for (int i = firstSpotData; i < mCBSpotDatas.size(); i++) {
					// Drawing stops at the first row whose top is past the panel's height.
					if (penY > panelBottom) {
						break;
					}
					CBSpotData sd = (CBSpotData) mCBSpotDatas.elementAt(i);


					// SELECTED
					if (mSelectedSpotDatas.contains(sd)) {

						rg.setColor(mTextHighlight);
						rg.fillRect(1, penY + 1, cd.width - 2, kColorCellHeight - 2);
					}

					// SPOT COLOR 
					rg.setColor(Color.black);

					// A 23-pixel black circle under a 21-pixel colored one, offset by one pixel,
					// leaves a one-pixel outline.
					rg.fillOval(kColoredSpotX-1, penY + 1, kColorCellHeight-2, kColorCellHeight-2);
					
					Color c = CBSpotData.cmyktorgb(sd.getCMYK(), false);
					rg.setColor(c);
					rg.fillOval(kColoredSpotX, penY + 2, kColorCellHeight-4, kColorCellHeight-4);
					

					// draw name line

					int titlePenY = penY + 15;
					rg.setColor(Color.black);
					
					// drawing name here
					if (sd == mCurrentTextFieldSpotData) { // draw the text field here
						mNameTextField.setLocation(kColorNameX-2, penY + 2);
						
						mNameTextField.setFont(mColorCellFont);
						mNameTextField.setVisible(true);
						mNameTextField.selectAll();
						mNameTextField.requestFocus();
					}
					
					//draw CMYK here
					if (sd == mCurrentCMYKSpotData) { // draw the CMYK text field here
						// mCMYKColumn runs from 4 (C) down to 1 (K). Any other value
						// leaves the field where it is.
						if (mCMYKColumn == 4) 
						{
							mCMYKTextField.setLocation(getColumnBackgroundPosition(4), penY);
						}
						else if (mCMYKColumn == 3)
						{
							mCMYKTextField.setLocation(getColumnBackgroundPosition(3), penY);
						}
						else if (mCMYKColumn == 2)
						{
							mCMYKTextField.setLocation(getColumnBackgroundPosition(2), penY);
						}
						else if (mCMYKColumn == 1)
						{
							mCMYKTextField.setLocation(getColumnBackgroundPosition(1), penY);
						}
						
						mCMYKTextField.setVisible(true);
						mCMYKTextField.selectAll();
						mCMYKTextField.requestFocus();
						
					}
					
					
					rg.drawString(sd.getSwatchName(), kColorNameX, titlePenY);
					

					//  CMYK Backgrounds  
					
					rg.setColor(mCyanBackground);
					rg.fillRect(getColumnBackgroundPosition(4), penY + 1, kColorNumberWidth, kColorCellHeight-2);
					
					rg.setColor(mMagentaBackground);
					rg.fillRect(getColumnBackgroundPosition(3), penY + 1, kColorNumberWidth, kColorCellHeight-2);
										
					rg.setColor(mYellowBackground);
					rg.fillRect(getColumnBackgroundPosition(2), penY + 1, kColorNumberWidth, kColorCellHeight-2);
					
					rg.setColor(mBlackBackground);
					rg.fillRect(getColumnBackgroundPosition(1), penY + 1, kColorNumberWidth, kColorCellHeight-2);
					
						
					
					// drawing C M Y K values here					

					rg.setColor(Color.black);
					// Colorants 0 to 3 go to columns 4 to 1, so C is leftmost and K rightmost,
					// each centered in its column.
					String s = sd.getColorantText(0, 1);
					rg.drawString(s, getCenteredColPosition(rg,4, s), titlePenY);
					s = sd.getColorantText(1, 1); 
					rg.drawString(s, getCenteredColPosition(rg,3, s), titlePenY);
					s = sd.getColorantText(2, 1);
					rg.drawString(s, getCenteredColPosition(rg,2, s), titlePenY);
					s = sd.getColorantText(3, 1);
					rg.drawString(s, getCenteredColPosition(rg,1, s), titlePenY);
								
					// draw bottom outline
					rg.setColor(StandardPalette.SP_VERYLIGHT_BK);
					// A light separator along each row's bottom pixel.
					rg.drawLine(0, penY + kColorCellHeight - 1, cd.width - 1, penY + kColorCellHeight - 1);
					
					penY += kColorCellHeight;
				}
			}
			if (timing) {

				System.out.println("timing - " + "draw SpotDatas" + " =" + (System.currentTimeMillis() - startTime));
			}



		} // end try
		catch (OutOfMemoryError e) {

			// Marks drawing as failed for good, releases the offscreen image and shows one alert
			// over the front frame.
			mPermanentMemoryFailure = true;
			if (mOSImage != null) {
				mOSImage.flush();
				mOSImage = null;
			}
			QualityAlert qa = new QualityAlert(Fido.getFrontFrame(), ResourceManager.getString("kDrawingMemoryError"), false, false, null, null, null, ResourceManager.getString("OK"), ResourceManager.getString("Alert!"), null);
			qa.showAlert();

		}

	} // end paint



} // end class
