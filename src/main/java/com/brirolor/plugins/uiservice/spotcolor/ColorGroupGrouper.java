/*
 * Stacks color-group rollies vertically in a hand-laid-out panel with its own vertical scrollbar,
 * forwards mouse input to whichever rollie lies under the pointer, and keeps group names unique
 * and header edits committed. mColorGroupRollies is the shared ordered list that every method
 * walks, and its order is the top-to-bottom order on screen. Scrolling runs from
 * adjustmentValueChanged into adjustScrollbarOrigin, which sets the negative offset in
 * mScrollbarOrigin.y; doLayout and doRollieLayout then place each rollie shifted by that offset,
 * and paint draws them from the same origin. doLayout ends with setScrollbarValues, so the
 * scrollbar's range follows the summed preferred height of the rollies.
 */
package com.brirolor.plugins.uiservice.spotcolor;

import com.brirolor.plugins.server.CBSpotData;
import com.brirolor.utility.ResourceManager;
import com.brirolor.utility.awt.AWTUtils;
import com.brirolor.utility.awt.InsetScrollBar;
import com.brirolor.utility.awt.QualityAlert;
import com.brirolor.utility.awt.StandardPalette;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

/**
 * This is the first panel inside the Spot-On plugin window. It handles:
 * <P>
 * 1) handling all editing of each ColorGroupRollie instance 2) mouse tracking and drawing of each
 * ColorGroupRollie
 * <P>
 * This is the window that gets scrolled when the scrollbar is manipulated. Each visible
 * ColorGroupRollie handles its own drawing, mouse tracking and layout.
 */
public class ColorGroupGrouper extends Panel implements AdjustmentListener, MouseListener, MouseMotionListener
{

  // ------------------------------------------------------------------------
  public static final String kBitmapPath = "com/brirolor/util/misc/bitmaps/";
  public static final int kScrollbarSize = 16;

  // ------------------------------------------------------------------------

  private ColorGroupsPanel mColorGroupsPanel;

  /**
   * Index 0 is the topmost group; layout, painting, hit testing and offset sums all walk this list
   * in index order, so reordering it reorders the screen.
   */
  public Vector mColorGroupRollies = new Vector();

  // Vertical scrollbar
  public InsetScrollBar mVScrollbar = null;

  // The active window (us) is a subwindow of the viewport.
  // This variable accounts for the scrolled offset of the embedded
  // window of color groups rollies. As it goes negative, the
  // rollies' views are scrolled up through the viewport.
  public Point mScrollbarOrigin = new Point(0, 0);

  // PERMANENT MEMORY FAILURE MODE FOR DRAWING
  private boolean mPermanentMemoryFailure = false;

  // Offscreen drawing is turned off
  private boolean mUseOffscreenDrawing = false;
  /**
   * Offscreen buffer and the size it was built for; paint rebuilds the buffer whenever the panel
   * size differs from mOSDimension.
   */
  private Image mOSImage = null;
  private Dimension mOSDimension = new Dimension(0, 0);

  // =================================================
  // ColorGroupGrouper( )
  // =================================================
  /**
   * Constructor
   */
  public ColorGroupGrouper(ColorGroupsPanel cgp)
  {
    // Initialize local vars
    mColorGroupsPanel = cgp;

    // initialize must run before any layout, because doLayout and setScrollbarValues dereference
    // mVScrollbar.
    initialize();
    setVisible(true);
  }

  // =================================================
  // initialize( )
  // =================================================
  /**
   * initialize
   */
  public void initialize()
  {
    // With no layout manager, the scrollbar and rollies keep exactly the bounds that doLayout and
    // doRollieLayout assign.
    setLayout(null);

    setBackground(StandardPalette.SP_BACKGROUND);

    // Placeholder size until real bounds are set; getPreferredSize reports getSize().width, so it
    // reports width 1 until then.
    setSize(1, 1);

    // Rollies are never added here as child components, so this panel receives every mouse event
    // itself and dispatches it by hit testing.
    addMouseListener(this);
    addMouseMotionListener(this);

    mVScrollbar = new InsetScrollBar(Scrollbar.VERTICAL);
    // Each arrow click scrolls 25 pixels, the same 25 that setSpotDataInView treats as the height
    // of a selected item.
    mVScrollbar.setUnitIncrement(25);
    mVScrollbar.addAdjustmentListener(this);
    // The scrollbar is the only child component added here; doLayout pins it to the right edge.
    add(mVScrollbar);
  }

  // =================================================
  // getPreferredSize( )
  // =================================================
  /**
   * getPreferredSize
   */
  public Dimension getPreferredSize()
  {
    Point controlLocation = new Point(0, 0);

    controlLocation.translate(0, 0);

    ColorGroupRollie cgr = null;

    // Sums the preferred heights of all rollies, e.g. heights 40, 120 and 60 give a preferred
    // height of 220 at the current width.
    for (int i = 0; i < mColorGroupRollies.size(); i++)
    {
      cgr = (ColorGroupRollie)mColorGroupRollies.elementAt(i);

      controlLocation.translate(0, cgr.getPreferredSize().height);
    }

    // cgr stays null only when the list is empty, which yields a fixed 100x100 fallback instead of
    // a zero height.
    if (cgr != null)
      return (new Dimension(getSize().width, controlLocation.y));
    else
      return (new Dimension(100, 100));
  }

  // ------------------------------------------------------------------------
  // Event Handlers
  // ------------------------------------------------------------------------

  // =================================================
  // adjustmentValueChanged( )
  // =================================================
  /**
   * adjustmentValueChanged
   */
  public void adjustmentValueChanged(AdjustmentEvent e)
  {
    // The origin must be recomputed before doLayout, because doRollieLayout places every rollie
    // relative to mScrollbarOrigin.y.
    adjustScrollbarOrigin(); // Scrollbar has just been hit: reset scrollbar's origin

    // Name edit fields are only hidden on a scroll; the references in mNameTextField stay set, so
    // getSelection still counts those rollies as selected.
    hideEditTexts();

    doLayout();
    repaint();
  }

  // =================================================
  // adjustScrollbarOrigin( )
  // =================================================
  /**
   * adjustScrollbarOrigin
   */
  public void adjustScrollbarOrigin()
  {
    // The -y keeps moving toward +y. Therefore, we need to negate the current scrollbar value when
    // toting up the coordinates.
    int unit = 25;

    // Clamps the scrollbar value to the range from 0 to content height minus viewport height, then
    // negates it. Example: content 500, viewport 300, value 260 gives min(200, 260) = 200, so the
    // origin is -200. When the content is shorter than the viewport the min is negative, and max
    // forces the origin to 0.
    mScrollbarOrigin.y =
        -(Math.max(
            0,
            Math.min(
                getPreferredSize().height - mColorGroupsPanel.getScrollPanelHeight(),
                mVScrollbar.getValue())));
  }

  // =================================================
  // setScrollbarValues( )
  // =================================================
  /**
   * setScrollbarValues
   */
  public void setScrollbarValues()
  {
    // The old value is remembered because AWT setValues clamps the value into
    // minimum..maximum-visible, so shrinking content can move it without any adjustment event.
    int oldValue = mVScrollbar.getValue();

    // Keeps the current value, sets the visible amount to the scroll panel height, keeps the
    // minimum, and sets the maximum to the total preferred height of the rollies.
    mVScrollbar.setValues(
        mVScrollbar.getValue(),
        mColorGroupsPanel.getScrollPanelHeight(),
        mVScrollbar.getMinimum(),
        getPreferredSize().height);

    if (mVScrollbar.getValue() != oldValue)
    {
      // Scroll bar min/max changed. Reset scroll origin and do layout()
      mScrollbarOrigin.y = 0;

      // No adjustment event fires for a clamped value, so the rollies are laid out again here from
      // a zero origin.
      doRollieLayout();
    }
  }

  // =================================================
  // setSpotDataInView( )
  // =================================================
  /**
   * setSpotDataInView ensure that the user can see the spot color if it is selected
   */
  public void setSpotDataInView(ColorGroupRollie cgr, CBSpotData cu)
  {
    // A null rollie means nothing to bring into view.
    if (cgr == null)
      return;

    // suggestedOffset is the item's y position measured from the top of the whole stack, in the
    // same units as the scrollbar value.
    int suggestedOffset = getSpotDataOffset(cgr, cu);
    int offset = mVScrollbar.getValue();
    int viewSize = getSize().height;
    int selectedItemSize = 25;

    // Scrolls only when the item starts above the view or lies within 25 pixels of its bottom.
    // Example: value 100, view height 300, item at 390 exceeds 100 + 300 - 25 = 375, so the value
    // becomes 390.
    if (suggestedOffset < offset || suggestedOffset > offset + viewSize - selectedItemSize)
    {
      mVScrollbar.setValue(suggestedOffset);
      // Passing null is allowed because adjustmentValueChanged never reads its event; the call
      // reclamps the origin, hides edit fields, relays out and repaints.
      adjustmentValueChanged(null); // redraw
    }
  }

  // =================================================
  // makeAdjustedMouseEvent( )
  // =================================================
  /**
   * makeAdjustedMouseEvent
   */
  public MouseEvent makeAdjustedMouseEvent(MouseEvent e, ColorGroupRollie cgr)
  {
    Point adjustedClickPoint = e.getPoint();

    int location = cgr.getLocation().y;

    // Subtracting the rollie's y turns a panel point into a rollie-relative point. Since
    // doRollieLayout already folded the scroll origin into that y, scrolling is covered too: a
    // click at y 150 on a rollie placed at 120 arrives as y 30.
    adjustedClickPoint.y += -location;

    // The new event keeps the source, id, modifiers, x and click count of the original; only y is
    // changed, and the popup-trigger flag is passed as false.
    MouseEvent me =
        new MouseEvent(
            (Component)e.getSource(),
            e.getID(),
            666L,
            e.getModifiers(),
            adjustedClickPoint.x,
            adjustedClickPoint.y,
            e.getClickCount(),
            false);

    return (me);
  }

  // =================================================
  // mouseDragged( )
  // =================================================
  /**
   * mouseDragged
   */
  public void mouseDragged(MouseEvent e)
  {
    // Each pointer handler follows the same pattern: hit-test, then forward a rollie-relative
    // event. Points outside every rollie, such as the empty area below the last group, are
    // dropped.
    ColorGroupRollie cgr = findColorGroupRollie(e.getPoint());

    if (cgr != null)
    {
      cgr.mouseDragged(makeAdjustedMouseEvent(e, cgr));
    }
  }

  // =================================================
  // mouseMoved( )
  // =================================================
  /**
   * mouseMoved
   */
  public void mouseMoved(MouseEvent e)
  {
    ColorGroupRollie cgr = findColorGroupRollie(e.getPoint());

    if (cgr != null)
    {
      cgr.mouseMoved(makeAdjustedMouseEvent(e, cgr));
    }
  }

  // =================================================
  // mousePressed( )
  // =================================================
  /**
   * mousePressed
   */
  public void mousePressed(MouseEvent e)
  {
    ColorGroupRollie cgr = findColorGroupRollie(e.getPoint());

    if (cgr != null)
    {
      cgr.mousePressed(makeAdjustedMouseEvent(e, cgr));
    }
  }

  // =================================================
  // mouseReleased( )
  // =================================================
  /**
   * mouseReleased
   */
  public void mouseReleased(MouseEvent e)
  {
    ColorGroupRollie cgr = findColorGroupRollie(e.getPoint());

    if (cgr != null)
    {
      cgr.mouseReleased(makeAdjustedMouseEvent(e, cgr));
    }
  }

  public void mouseEntered(MouseEvent e)
  {
    return;
  }

  public void mouseExited(MouseEvent e)
  {
    // Leaving the panel clears the text in the outer panel's help area.
    mColorGroupsPanel.mHelpPanel.setText(null);
  }

  // =================================================
  // mouseClicked( )
  // =================================================
  /**
   * mouseClicked
   */
  public void mouseClicked(MouseEvent e)
  {
    ColorGroupRollie cgr = null;
    Object source = e.getSource();

    // Only clicks whose source is this panel are dispatched, unlike the other pointer handlers,
    // which forward without checking the source.
    if (source == this)
    {
      cgr = findColorGroupRollie(e.getPoint());

      if (cgr != null)
      {
        cgr.mouseClicked(makeAdjustedMouseEvent(e, cgr));
      }
    }
  }

  // =================================================
  // findColorGroupRollie( )
  // =================================================
  /**
   * findColorGroupRollie
   */
  public ColorGroupRollie findColorGroupRollie(Point clickPoint)
  {
    Point adjustedClickPoint = new Point(clickPoint);

    // if scroll origin is negative: adjust for it to get match measurements, below
    if (getLocation().y < 0)
    {
      // The offset added here is this panel's own location within its parent, not
      // mScrollbarOrigin; it only applies when that location is negative.
      adjustedClickPoint.y += Math.abs(getLocation().y);
    }

    Rectangle r = new Rectangle();

    for (int i = 0; i < mColorGroupRollies.size(); i++)
    {
      ColorGroupRollie cgr = (ColorGroupRollie)mColorGroupRollies.elementAt(i);

      r.setBounds(
          cgr.getLocation().x,
          cgr.getLocation().y,
          cgr.getSize().width,
          cgr.getSize().height);

      // Returns the first rollie in list order whose current bounds contain the point.
      if (r.contains(adjustedClickPoint))
      {
        return (cgr);
      }
    }

    return (null);
  }

  // =================================================
  // getSpotDataOffset( )
  // =================================================
  /**
   * getSpotDataOffset called externally to get the offset of the select CU so the scroll bar can
   * adjust.
   */
  public int getSpotDataOffset(ColorGroupRollie cgr, CBSpotData cu)
  {
    int colorUnitBottom = 0;

    for (int i = 0; i < mColorGroupRollies.size(); i++)
    {
      ColorGroupRollie icgr = (ColorGroupRollie)mColorGroupRollies.elementAt(i);

      if (icgr != cgr)
      {
        // Groups above the target contribute their full preferred height. Example: groups of 80
        // and 120 above it plus an in-group offset of 45 give 245.
        colorUnitBottom += icgr.getPreferredSize().height;
      }
      else
      {
        // With a null spot the result is the top of the target group. If cgr is not in the list,
        // the loop never breaks and the result is the height of the whole stack.
        if (cu != null)
        {
          int colorUnitIndex = icgr.mCBSpotDatas.indexOf(cu);

          colorUnitBottom += icgr.getSpotDataOffset(colorUnitIndex);
        }
        break;
      }
    }

    return (colorUnitBottom);
  }

  // =================================================
  // doRollieLayout( )
  // =================================================
  /**
   * doRollieLayout
   */
  private void doRollieLayout()
  {
    // Rollies are narrowed by the scrollbar's current width so that they never extend under it.
    int spw = getSize().width - mVScrollbar.getSize().width;

    // Loop over CG Rollies, laying them out vertically
    Point controlLocation = new Point(0, 0);

    controlLocation.translate(0, 0);
    // Layout starts at the scroll origin (zero or negative), so rollies scrolled past the top sit
    // at negative y.
    controlLocation.translate(0, mScrollbarOrigin.y);

    for (int i = 0; i < mColorGroupRollies.size(); i++)
    {
      ColorGroupRollie cgr = (ColorGroupRollie)mColorGroupRollies.elementAt(i);

      cgr.setLocation(controlLocation);
      // Each rollie gets its preferred height, and the next one starts at its bottom. Example:
      // origin -200 and heights 150 and 100 place the rollies at -200 and -50.
      cgr.setSize(spw, cgr.getPreferredSize().height);

      controlLocation.translate(0, cgr.getSize().height);
    }
  }

  // =================================================
  // doLayout( )
  // =================================================
  /**
   * doLayout
   */
  public void doLayout()
  {
    // Rollies are placed first; the scrollbar is then sized to the full panel height at the right
    // edge.
    super.doLayout();

    Dimension cd = getSize();
    Dimension vsbd = mVScrollbar.getPreferredSize();

    doRollieLayout(); // lay out the CGRs first. Their size determines the space they take, thus
    // the tab area...

    mVScrollbar.setSize(vsbd.width, cd.height);
    mVScrollbar.setLocation(cd.width - vsbd.width, 0);
    // One page click scrolls by exactly one panel height.
    mVScrollbar.setBlockIncrement(cd.height);

    // Runs last, so the scrollbar range reflects the heights just laid out.
    setScrollbarValues();
  }

  // ------------------------------------------------------------------------
  // Color Group modification
  // ------------------------------------------------------------------------

  // =================================================
  // addGroup( )
  // =================================================
  /**
   * addGroup New color group
   */
  public void addGroup(
      String title,
      String prettyName,
      Vector colorUnits,
      boolean locked,
      boolean uploadable,
      int insertAt)
  {
    ColorGroupRollie cgr =
        new ColorGroupRollie(mColorGroupsPanel, this, title, prettyName, colorUnits, locked, uploadable);

    // insertElementAt throws ArrayIndexOutOfBoundsException if insertAt is negative or larger than
    // the list size.
    mColorGroupRollies.insertElementAt(cgr, insertAt);

    // Layout is delegated to the outer panel, whose doLayout is expected to reach this panel's own
    // layout.
    mColorGroupsPanel.doLayout();

    mColorGroupsPanel.repaint();

    repaint();
  }

  // =================================================
  // addGroup( )
  // =================================================
  /**
   * addGroup
   */
  public void addGroup(ColorGroupRollie cgr, int index)
  {
    // An index of -1 appends the group to the bottom; any other index inserts before that
    // position.
    if (index == -1)
      mColorGroupRollies.addElement(cgr);
    else
      mColorGroupRollies.insertElementAt(cgr, index);

    mColorGroupsPanel.doLayout();

    mColorGroupsPanel.repaint();
  }

  // =================================================
  // removeGroup( )
  // =================================================
  /**
   * removeGroup
   */
  public void removeGroup(ColorGroupRollie cgr, boolean repaint)
  {
    // removeElement removes only the first matching entry and does nothing if the rollie is
    // absent. Passing repaint = false lets a caller batch several removals before one layout.
    mColorGroupRollies.removeElement(cgr);

    if (repaint)
    {
      mColorGroupsPanel.doLayout();

      mColorGroupsPanel.repaint();
    }
  }

  // =================================================
  // removeGroups()
  // =================================================
  /**
   * Removes all the Color Groups
   */
  public void removeGroups()
  {
    for (int i = 0; i < mColorGroupRollies.size(); i++)
    {
      ColorGroupRollie pr = (ColorGroupRollie)mColorGroupRollies.elementAt(i);

      // Open spot tables are closed one group at a time; an exception is printed and the loop goes
      // on, so one failure does not leave the other tables open.
      try
      {
        // if group is opened then close it
        if (mColorGroupsPanel.mSCEditorDoc.isSpotTableOpened(pr.mNamedColor) == true)
        {
          mColorGroupsPanel.mSCEditorDoc.closeSpotTable(pr.mNamedColor);
        }
      }
      catch (Exception e)
      {
        System.err.println(e.getMessage());
        e.printStackTrace();
      }
    }

    // clear this vector of all Color Groups
    mColorGroupRollies.removeAllElements();

    // remove any scrolling applied
    mScrollbarOrigin.setLocation(0, 0);
    // With the list empty, the preferred height falls back to 100, and setScrollbarValues shrinks
    // the scrollbar range to match.
    doLayout();
    repaint();
  }

  // =================================================
  // getRollieIndentifiers( )
  // =================================================
  /**
   * getRollieIndentifiers
   */
  public String[] getRollieIndentifiers()
  {
    // Identifiers come back in display order and hold each rollie's mNamedColor, not its editable
    // display name.
    String[] ids = new String[mColorGroupRollies.size()];

    for (int i = 0; i < mColorGroupRollies.size(); i++)
    {
      ColorGroupRollie cgr = (ColorGroupRollie)mColorGroupRollies.elementAt(i);

      ids[i] = cgr.mNamedColor;
    }

    return (ids);
  }

  // ------------------------------------------------------------------------
  // Color Group Interaction
  // ------------------------------------------------------------------------

  // =================================================
  // selectionChanged( )
  // =================================================
  /**
   * selectionChanged Something has been selected in some ColorGroupRollie. Clear selections in all
   * other ColorGroupRollies.
   */
  public void selectionChanged(ColorGroupRollie newColorGroupRollie)
  {
    for (int i = 0; i < mColorGroupRollies.size(); i++)
    {
      ColorGroupRollie cgr = (ColorGroupRollie)mColorGroupRollies.elementAt(i);

      if (cgr != newColorGroupRollie)
      {
        // Clears the selection in every other rollie, so after this call only newColorGroupRollie
        // can still hold one.
        cgr.setSelection(null);
      }
    }
  }

  // =================================================
  // getSelection( )
  // =================================================
  /**
   * getSelection Is anything selected? Returns selected ColorGroupRollie.
   */
  public ColorGroupRollie getSelection()
  {
    ColorGroupRollie found = null;

    for (int i = 0; i < mColorGroupRollies.size(); i++)
    {
      ColorGroupRollie cgr = (ColorGroupRollie)mColorGroupRollies.elementAt(i);

      // A rollie counts as selected if it has selected spot data, a selected header, or either
      // edit field open; the first such rollie in list order wins, and null means nothing is
      // selected.
      if (cgr.mSelectedSpotDatas.isEmpty() == false
          || cgr.mHeaderSelected
          || cgr.mHeaderTextField != null
          || cgr.mNameTextField != null)
      {
        found = cgr;

        break;
      }
    }

    return (found);
  }

  /**
   * setAllCollapse
   * 
   * @param collapse
   */
  public void setAllCollapse(boolean collapse)
  {
    for (int i = 0; i < mColorGroupRollies.size(); i++)
    {
      ColorGroupRollie cgr = (ColorGroupRollie)mColorGroupRollies.elementAt(i);

      cgr.setCollapsed(collapse, false);
    }

    // Collapsing changes the total height, so the origin is reclamped before layout; otherwise it
    // could point past the new end of the content.
    adjustScrollbarOrigin();
    mColorGroupsPanel.doLayout();
    mColorGroupsPanel.repaint();
    repaint();
  }

  /**
   * isCopy
   * 
   * @param name
   * @return
   */
  public boolean isCopy(String name)
  {
    String keyword = "copy ";

    // lastIndexOf uses the text after the last "copy " only. "Shoppers copy 3" gives true,
    // "Shoppers copy" has no trailing space and gives false, and "Shoppers copy x" fails parsing
    // and gives false.
    int i = name.lastIndexOf(keyword);

    if (i == -1)
      return (false);

    String remaining = name.substring(i + keyword.length());

    try
    {
      // Executed if the name is of the pattern Shoppers copy 1, Shoppers copy n
      Integer.parseInt(remaining);

      return (true);
    }
    catch (NumberFormatException nfe)
    {
      System.out.println("Not a number");

      return (false);
    }
  }

  /**
   * incrementCopyIndex
   * 
   * @param name
   * @return
   */
  public String incrementCopyIndex(String name)
  {
    String keyword = "copy ";
    String newName = name;

    int i = name.lastIndexOf(keyword);

    // Callers must make sure the name contains "copy " first, for example with isCopy; when i is
    // -1, substring(0, -1) throws StringIndexOutOfBoundsException.
    String root = name.substring(0, i);
    String remaining = name.substring(i + keyword.length());

    int index = 0;

    try
    {
      index = Integer.parseInt(remaining);

      // "Shoppers copy 3" becomes "Shoppers copy 4"; when the suffix is not a number, the name is
      // returned unchanged.
      newName = new String(root + keyword + (index + 1));
    }
    catch (NumberFormatException nfe)
    {
      System.out.println("Not a number");
    }

    return (newName);
  }

  /**
   * Ensure there is not another Color Group Name with the same name
   * 
   * @param cgr
   * @return
   */
  public boolean hasDuplicateGroupName(ColorGroupRollie cgr)
  {
    // cgr.mHeaderTextField must be non-null. Its untrimmed text is compared with the display names
    // of every other rollie.
    for (int i = 0; i < mColorGroupRollies.size(); i++)
    {
      ColorGroupRollie otherCgr = (ColorGroupRollie)mColorGroupRollies.elementAt(i);

      if (cgr == otherCgr)
        continue;

      if (otherCgr.mDisplayName.equals(cgr.mHeaderTextField.getText()))
      {
        /* alert the user */
        QualityAlert qa =
            new QualityAlert(
                Fido.getFrontFrame(),
                ResourceManager.getString("DuplicateName.warn"),
                false,
                false,null,null,null,
                ResourceManager.getString("OK"),
                ResourceManager.getString("Alert!"),
                new Dimension(320, 160),
                true);

        // On the first clash the user is alerted, the field is reset to the old name and selected
        // for retyping, and true is returned without checking further groups.
        qa.showAlert();
        cgr.mHeaderTextField.setText(cgr.mDisplayName);
        cgr.mHeaderTextField.selectAll();

        return (true);
      }
    }

    return (false);
  }

  // =================================================
  // makeColorGroupRollieNameUnique( )
  // =================================================
  /**
   * makeColorGroupRollieNameUnique Make the display name of this ColorGroup unique
   * 
   * @cgr The Color Group whose name is made unique
   */
  public void makeColorGroupRollieNameUnique(ColorGroupRollie cgr)
  {
    String newName = new String(cgr.mDisplayName);

    boolean tryAgain = false;
    boolean firstTime = true;

    do
    {
      tryAgain = false;

      // The first pass tests the name unchanged; each retry appends " copy 1" or bumps the
      // existing number. Example: with "Blue" and "Blue copy 1" both taken, the result is "Blue
      // copy 2".
      if (firstTime == false)
      {
        if (isCopy(newName) == false)
          newName = newName.concat(" copy 1");
        else
        {
          newName = incrementCopyIndex(newName);
        }
      }
      else
        firstTime = false;

      // Only other rollies are compared, so a group never clashes with its own current name.
      for (int i = 0; i < mColorGroupRollies.size(); i++)
      {
        ColorGroupRollie otherCgr = (ColorGroupRollie)mColorGroupRollies.elementAt(i);

        if (otherCgr != cgr)
        {
          String name = otherCgr.mDisplayName;

          if (newName.equals(name))
          {
            tryAgain = true;
            break;
          }
        }
      }
    }
    while (tryAgain == true);

    cgr.mDisplayName = newName;
  }

  // =================================================
  // setEditHeader( )
  // =================================================
  /**
   * setEditHeader Remove header text field
   */
  public void setEditHeader(ColorGroupRollie cgr)
  {
    for (int i = 0; i < mColorGroupRollies.size(); i++)
    {
      ColorGroupRollie otherCgr = (ColorGroupRollie)mColorGroupRollies.elementAt(i);

      // Rollies whose field fails the duplicate check keep their field open, and the loop moves
      // on; at most one field is committed per call.
      if (otherCgr.mHeaderTextField != null)
      {
        // If there are no duplicate names, then continue
        if (hasDuplicateGroupName(otherCgr) == false)
        {
          otherCgr.mHeaderTextField.selectAll();

          String s = otherCgr.mHeaderTextField.getSelectedText().trim();

          // Trimmed text replaces the display name and marks the group dirty only when it is
          // non-empty and different, so blank input keeps the old name.
          if (s.length() != 0 && (s.equals(otherCgr.mDisplayName) == false))
          {
            otherCgr.mDisplayName = s;
            otherCgr.mIsDirty = true;
          }

          // The field is removed from this panel and its reference is cleared, which also stops
          // getSelection from counting that header as being edited.
          remove(otherCgr.mHeaderTextField);
          otherCgr.mHeaderTextField = null;

          break;
        }
      }
    }
  }

  // =================================================
  // hideEditTexts( )
  // =================================================
  /**
   * hideEditTexts
   */
  public void hideEditTexts()
  {
    for (int i = 0; i < mColorGroupRollies.size(); i++)
    {
      ColorGroupRollie cgr = (ColorGroupRollie)mColorGroupRollies.elementAt(i);

      // Fields are only hidden here; they are neither removed nor cleared.
      if (cgr.mNameTextField != null)
      {
        cgr.mNameTextField.setVisible(false);
      }
    }
  }

  // =================================================
  // isDirty( )
  // =================================================
  /**
   * isDirty query
   */
  public boolean isDirty()
  {
    boolean dirty = false;

    for (int i = 0; i < mColorGroupRollies.size(); i++)
    {
      ColorGroupRollie cgr = (ColorGroupRollie)mColorGroupRollies.elementAt(i);

      // Stops at the first dirty group, since one is enough to report the whole list as dirty.
      if (cgr.mIsDirty == true)
      {
        dirty = true;
        break;
      }
    }

    return (dirty);
  }

  // =================================================
  // actionSaveAll( )
  // =================================================
  /**
   * actionSaveAll Save every dirty ColorGroupRollie
   */
  public void actionSaveAll()
  {
    for (int i = 0; i < mColorGroupRollies.size(); i++)
    {
      ColorGroupRollie cgr = (ColorGroupRollie)mColorGroupRollies.elementAt(i);

      // Only groups flagged dirty get actionSave; clean groups are left untouched.
      if (cgr.mIsDirty == true)
      {
        cgr.actionSave();
      }
    }
  }

  // =================================================
  // doCleanup( )
  // =================================================
  /**
   * doCleanup Call each of the ColorGroupRollies' cleanup routines
   */
  public void doCleanup()
  {
    for (int i = 0; i < mColorGroupRollies.size(); i++)
    {
      ColorGroupRollie cgr = (ColorGroupRollie)mColorGroupRollies.elementAt(i);

      // Every rollie is cleaned up in list order, with no dirty check.
      cgr.doCleanup();
    }
  }

  // ------------------------------------------------------------------------
  // Updating, Drawing
  // ------------------------------------------------------------------------

  // =================================================
  // update( )
  // =================================================
  /**
   * update
   */
  public void update(Graphics g)
  {
    // Calls paint directly, skipping AWT's default background clear; paint fills the background
    // itself.
    paint(g);
  }

  // =================================================
  // paint( )
  // =================================================
  /**
   * paint
   */
  public void paint(Graphics g)
  {
    ColorGroupRollie cgr = null;

    // After an OutOfMemoryError, painting stays off for the life of this panel; no shown code
    // resets the flag.
    if (mPermanentMemoryFailure == true)
      return;

    Dimension cd = getSize();

    try
    {
      Graphics rg = null;

      // Draw everything into offscreen buffer to avoid flicker.
      if (mUseOffscreenDrawing == true)
      {
        // Recreate the offscreen if the dimensions have changed.
        if ((mOSImage == null)
            || (cd.width != mOSDimension.width)
            || (cd.height != mOSDimension.height))
        {
          if (mOSImage != null)
          {
            mOSImage.flush();
            mOSImage = null;
          }

          mOSDimension = cd;
          mOSImage = createImage(cd.width, cd.height);

          rg = mOSImage.getGraphics();
        }
        else
          rg = mOSImage.getGraphics();
      }
      else
        rg = g;

      // Clear everything.
      rg.setColor(StandardPalette.SP_BACKGROUND);

      rg.fillRect(0, 0, cd.width, cd.height);

      // penY starts at the scroll origin and advances by each rollie's actual size, matching the
      // positions set by doRollieLayout.
      int penY = mScrollbarOrigin.y;

      // Loop over CG Rollies, drawing them
      for (int i = 0; i < mColorGroupRollies.size(); i++)
      {
        cgr = (ColorGroupRollie)mColorGroupRollies.elementAt(i);

        // A rollie whose top sits above the view has its header field removed from the panel,
        // while its mHeaderTextField reference is kept.
        if (penY < 0)
        {
          // Remove the header text field

          if (cgr.mHeaderTextField != null)
          {
            remove(cgr.mHeaderTextField);
          }
        }

        // Each rollie paints itself with its top at penY.
        cgr.paint(g, penY);

        penY += cgr.getSize().height;
      }

      // Bottom line
      AWTUtils.drawEmbossedHorizontalLine(
          rg,
          new Point(1, (cd.height - 1)),
          new Point((cd.width - 1), (cd.height - 1)));

      // Draws embossed lines along the bottom and left edges after the rollies, so these lines sit
      // on top of them.
      AWTUtils.drawEmbossedVerticalLine(rg, new Point(1, 1), new Point(1, (cd.height - 1)));
    }
    catch (OutOfMemoryError err)
    {
      // Drops the offscreen buffer and alerts the user once; later paints return at the flag
      // check, so the alert does not repeat.
      mPermanentMemoryFailure = true;

      if (mOSImage != null)
      {
        mOSImage.flush();
        mOSImage = null;
      }

      // Don't rethrow; alert the user instead.
      QualityAlert qa =
          new QualityAlert(
              Fido.getFrontFrame(),
              ResourceManager.getString("kDrawingMemoryError"),
              false,
              false,null,null,null,
              ResourceManager.getString("OK"),
              ResourceManager.getString("Alert!"),
              null);
      qa.showAlert();
    }

    // Flip to screen
    if (mUseOffscreenDrawing == true)
    {
      g.drawImage(mOSImage, cd.width, cd.height, this);
    }
  }
}
