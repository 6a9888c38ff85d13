/*
 * Builds a drop-down choice from a text field that ignores key presses, a 20-pixel picture button
 * and a JList shown in a popup menu. Items live in the list's DefaultListModel, but the current
 * choice is whatever text the field holds, and getSelectedItem and getSelectedIndex both read that
 * text. The button toggles the popup. A mouse release or Enter in the list commits through
 * onChangeSelection, which copies the value into the field, hides the popup and notifies item
 * listeners.
 */
package com.brirolor.awt;

import java.awt.AWTEventMulticaster;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * Choice Component for the windows platform, made of a read-only text field,
 * a drop-down button and a popup list.
 */

public class EFWinChoice extends Container implements EFChoice
{

  private JPopupMenu mPopWin;
  private JScrollPane mScrollPane;
  private TextField m_text;
  private EIPictureButton m_button;
  private JList m_list;

  /**
   * Head of an AWTEventMulticaster chain, null until the first listener is added, so
   * onChangeSelection checks it before firing.
   */
  private transient ItemListener itemListener;
  private ActionListener mButtonActionListener;

  public EFWinChoice()
  {
    initComponents();
    layoutComponents();
    registerListeners();
  }

  public void select(String aStr)
  {
    try
    {
      m_list.setSelectedValue(aStr, false);
      m_text.setText((String) m_list.getSelectedValue());
    }
    catch (Exception e)
    {
    }
  }

  /**
   * don't throw exception, just ignore it
   *
   * @param aIndex
   */
  public void select(int aIndex)
  {
    try
    {
      m_list.setSelectedIndex(aIndex);
      m_text.setText((String) m_list.getSelectedValue());
    }
    catch (Exception e)
    {
    }
  }

  public String getSelectedItem()
  {
    return m_text.getText();
  }

  /**
   * Looks the field's text up in the model, so the result is -1 when that text is not an item, for
   * example after removeAll; hovering in the popup does not change it.
   */
  public int getSelectedIndex()
  {
    return ((DefaultListModel) m_list.getModel ()).indexOf (getSelectedItem ());
  }

  /**
   * Overrides Container.removeAll but only empties the list model: the field and button stay as
   * children, and the field keeps its last text.
   */
  public void removeAll()
  {
    ((DefaultListModel) m_list.getModel ()).removeAllElements ();
  }

  /**
   * Shows the first item in the field once the list goes from empty to one item; later additions
   * leave the shown choice alone.
   */
  private void selectOnlyItemIfNecessary()
  {
    if (getItemCount() == 1)
    {
      select(0);
    }
  }

  /**
   * Ignores an item equal to one already in the model; otherwise the model inserts it at index and
   * throws when index is past the end.
   */
  public void insert(final String item, final int index)
  {
    final DefaultListModel model = (DefaultListModel) m_list.getModel();
    if ( !model.contains (item))
    {
      model.insertElementAt(item, index);
      selectOnlyItemIfNecessary();
    }
  }

  public void add(String aStr)
  {
    final DefaultListModel model = (DefaultListModel) m_list.getModel();
    if ( !model.contains (aStr))
    {
      model.addElement(aStr);
      selectOnlyItemIfNecessary();
    }
  }

  public String getItem(final int aIndex)
  {
    return (String) m_list.getModel().getElementAt(aIndex);
  }

  public int getItemCount()
  {
    return m_list.getModel ().getSize ();
  }

  /**
   * Places the children by hand because the layout is null: at a size of 150 by 30 the field gets
   * (0,0,130,20) and the button (130,0,20,20), since the height is capped at 20.
   */
  public void doLayout() {
    Dimension dim = getSize ();
    int height = Math.min (20, dim.height);
    m_text.setBounds (0, 0, dim.width - 20, height);
    m_button.setBounds (dim.width - 20, 0, 20, height);
    super.doLayout();
  }

  /**
   * Recomputes the popup before each show: the list is as wide as the larger of its preferred
   * width and this choice, and as tall as first-cell height times item count (0 when getCellBounds
   * returns null for an empty list), with at most VISIBLE_ROW_COUNT rows visible.
   */
  private void setupPopup()
  {
    final Rectangle firstCell = m_list.getCellBounds(0, 0);
    final Dimension listSize = new Dimension(Math.max(m_list.getPreferredScrollableViewportSize().width, getSize().width),
        firstCell == null ? 0 : firstCell.height * getItemCount());
    m_list.setPreferredSize(listSize);

    m_list.setVisibleRowCount(Math.min(m_list.getModel().getSize(), VISIBLE_ROW_COUNT));
    m_list.ensureIndexIsVisible (getSelectedIndex ());

    final Dimension popupSize = mScrollPane.getPreferredSize ();
    final Point popupLocation = new Point(0, m_text.getSize().height);
    popupLocation.translate (getLocationOnScreen().x, getLocationOnScreen().y);
    popupLocation.x = Math.max (0, popupLocation.x);
    popupLocation.y = Math.max (0, popupLocation.y);
    final Rectangle popupBounds = new Rectangle(popupLocation, popupSize);

    // keep the popup on screen: open above the field or shift left if needed
    final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // A popup that would pass the screen bottom but fits on the screen moves above the field: with
    // a 768-pixel screen, y 720, height 160 and a 20-pixel field, 880 exceeds 768, so y becomes
    // 540 and the popup ends at the field's top.
    if (popupBounds.y + popupBounds.height > screenSize.height && popupBounds.height < screenSize.height)
      popupBounds.y -= popupBounds.height + m_text.getSize().height;

    if (popupBounds.x + popupBounds.width > screenSize.width && popupBounds.width < screenSize.width)
      popupBounds.x += -popupBounds.width + getSize ().width ;

    mPopWin.setBounds(popupBounds);
  }

  private boolean mEnabled = true;
  /**
   * Only the field is enabled or disabled; the button loses its listener and so opens no popup,
   * and removing it before adding keeps it from being registered twice.
   */
  public void setEnabled(final boolean bEnabled)
  {
    m_text.setEnabled(bEnabled);
    m_button.removeActionListener(mButtonActionListener);
    if (bEnabled)
    {
      m_button.addActionListener(mButtonActionListener);
    }
    mEnabled = bEnabled;
  }

  private synchronized  void setPopupVisible(final boolean visible)
  {
    if (visible)
    {
      setupPopup();
      mPopWin.show(this, m_text.getLocation().x, m_text.getLocation().y + m_text.getSize().height);
    }
    else
    {
      mPopWin.setVisible(false);
    }
  }

  /**
   * Commits the list's current selection: copies it into the field, moves focus to the button,
   * hides an open popup and sends an ITEM_STATE_CHANGED event with the item and SELECTED.
   */
  private synchronized void onChangeSelection()
  {
    String item = null;
    item = (String) m_list.getSelectedValue();

    m_text.setText(item);
    m_button.requestFocus();

    if (mPopWin.isShowing())
    {
      mPopWin.setVisible(false);
    }

    if (itemListener != null)
    {
      itemListener.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
    }
  }

  /**
   * Moving the pointer inside the visible list only changes the list selection; a release commits
   * the item under the pointer.
   */
  private static final class ListMouseListener extends MouseAdapter implements MouseMotionListener
  {
    private final EFWinChoice outer;

    public void mouseReleased(final MouseEvent evt)

    {
      final Point location = evt.getPoint();
      final int onItemIndex = outer.m_list.locationToIndex (location);
      if (onItemIndex != outer.m_list.getSelectedIndex ())
        outer.m_list.setSelectedIndex (onItemIndex);

      outer.onChangeSelection();
    }

    public void mouseMoved(final MouseEvent anEvent)
    {
      final Point location = anEvent.getPoint ();
      final Rectangle r = new Rectangle();
      outer.m_list.computeVisibleRect(r);
      if (r.contains(location))
      {
        final int onItemIndex = outer.m_list.locationToIndex (location);
        if (onItemIndex != outer.m_list.getSelectedIndex ())
          outer.m_list.setSelectedIndex (onItemIndex);
      }
      else
      {
        System.out.println ("mouse out of JList");
      }
    }

    public void mouseDragged(final MouseEvent anEvent)
    {
    }

    ListMouseListener(EFWinChoice outer)
    {
      this.outer = outer;
    }
  }

  public synchronized void addItemListener(final ItemListener l)
  {
    itemListener = AWTEventMulticaster.add(itemListener, l);
  }

  public synchronized void removeItemListener(final ItemListener l)
  {
    itemListener = AWTEventMulticaster.remove(itemListener, l);
  }

  public Object[] getSelectedObjects()
  {
    Object[] obj = new Object[1];
    obj[0] = m_text.getText();
    return obj;
  }

  class SymAction implements ActionListener
  {
    public void actionPerformed(final ActionEvent event)
    {
      Object object = event.getSource();
      if (object == m_button)
      {
        setPopupVisible( !mPopWin.isShowing());
      }
      else if (object == m_list)
      {
        onChangeSelection();
      }
    }
  }

  /**
   * On the popup list, Enter commits the current selection and Escape hides the popup without
   * touching the field.
   */
  static class SymKey extends java.awt.event.KeyAdapter
  {
    private final EFWinChoice outer;

    public void keyPressed(java.awt.event.KeyEvent event)
    {
      Object object = event.getSource();
      if (object == outer.m_list)
      {
        if (event.getKeyCode() == KeyEvent.VK_ENTER)
        {
          outer.onChangeSelection();
        }
        else if (event.getKeyCode() == KeyEvent.VK_ESCAPE)
        {
          outer.setPopupVisible(false);
        }
      }
    }

    SymKey(EFWinChoice outer)
    {
      this.outer = outer;
    }
  }

  private void initComponents()
  {
    m_text = new TextField();

    final Image imUp = getToolkit().getImage("com/brirolor/awt/images/DownArrowU.jpg");
    final Image imDown = getToolkit().getImage("com/brirolor/awt/images/DownArrowD.jpg");
    final int imWidth = 20;
    final int imHeight = 20;
    m_button = new EIPictureButton(imUp, imDown, "", imWidth, imHeight);

    // Other methods cast the model to DefaultListModel, so it must stay that type.
    m_list = new JList(new DefaultListModel());
    m_list.setAutoscrolls(true);

    mScrollPane = new JScrollPane( m_list );
    mScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

    mPopWin = new JPopupMenu();
    mPopWin.add(mScrollPane);
  }

  private void layoutComponents()
  {
    setLayout(null);
    add(m_text);
    add(m_button);
  }

  private void registerListeners()
  {
    // Consumes every key press, so the text changes only through select and onChangeSelection.
    m_text.addKeyListener(new KeyAdapter()
    {
      public void keyPressed(final KeyEvent e)
      {
        // consumes all the text field inputs
        e.consume();
      }
    });

    SymAction lSymAction = new SymAction();
    mButtonActionListener = lSymAction;
    m_button.addActionListener(lSymAction);

    SymKey lSymKey = new SymKey(this);
    m_list.addKeyListener(lSymKey);

    ListMouseListener ml = new ListMouseListener(this);
    m_list.addMouseListener(ml);
    m_list.addMouseMotionListener(ml);
  }

  private final int VISIBLE_ROW_COUNT = 8;
}
