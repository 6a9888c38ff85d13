/*
 * Shows a side column with one row per measured spline: a colour name, an eye toggle, a colour
 * swatch and read-only DMax fields for the measured spline and for the target spline that shares
 * its colour ID. The outer panel loads the two eye images, waits for them with a MediaTracker, and
 * builds an ItemPane that holds a title strip above a one-column grid of ColorItem rows. On each
 * layout pass the outer panel puts the ItemPane straight into its centre or, when the panel is too
 * short, inside a ScrollPane. Clicking an eye flips that row's flag and pushes it to both spline
 * sets, and isSplineVisible reads the flag back by row index.
 */
package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.awt.EIPictureButton;
import com.brirolor.util.misc.EFPlatformUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;

public class CECurveViewMeasRightPane extends Panel implements CEListener
{
  private static Font m_font = new Font( "Dialog", Font.PLAIN, 10 );
  /**
   * Prints at least one and at most two decimals, so 1.234 shows as "1.23" and 2 shows as "2.0".
   */
  private static DecimalFormat m_format  = new DecimalFormat( "0.0#" );
  private CEDoc               m_doc;
  private CEPublisherSplineSet m_measSet;
  private CEPublisherSplineSet m_targetSet;
  private Image                   m_imEye;
  private Image                   m_imNoEye;
  private ItemPane                m_itemPane;
  private ScrollPane              m_scroll;

  /**
   * Local string collection
   */
  private String locString[] = null;

  public CECurveViewMeasRightPane( CEDoc aDoc,
                                   CEPublisherSplineSet aMeasSplineSet,
                                   CEPublisherSplineSet aTargetSplineSet
                                   )
  {
    super();
    
    // The title reads entries 3 and 4 and each row reads entry 1, so this collection must hold at
    // least five strings.
    locString = CEResMgr.getLocalizedStrings( 12 );
    

    m_doc = aDoc;
    m_measSet = aMeasSplineSet;
    m_targetSet = aTargetSplineSet;

    // The count gives the two images tracker IDs 0 and 1.
    MediaTracker tracker = new MediaTracker ( this );
    int          count   = 0;

    m_imEye = getImage( "images/eye_u.jpg" );
    tracker.addImage(  m_imEye, count++ );

    m_imNoEye = getImage( "images/eye_d.jpg" );
    tracker.addImage(  m_imNoEye, count++ );


    setLayout( new BorderLayout() );
    m_scroll = new ScrollPane();
    // ItemPane reads the spline sets, the eye images and locString through its owner, so it must
    // be built only after those fields are assigned.
    m_itemPane = new ItemPane( this );

    try
    {
      // Blocks the constructor until both images have finished loading or failed; an interrupt
      // just ends the wait early.
      tracker.waitForAll();
    }
    catch (InterruptedException ex)
    {
    };
  }

  public void    notify( Object aObj ) {}

  private Image getImage( String aStr )
  {
    // Prefixes the package folder, so "images/eye_u.jpg" is requested as
    // "com/brirolor/plugins/uiservice/clredit/images/eye_u.jpg".
    return( Toolkit.getDefaultToolkit().getImage( new StringBuffer( "com/brirolor/plugins/uiservice/clredit/" ).append( aStr ).toString() ) );
  }

  /**
   * Width is fixed at 156; the zero height puts no vertical demand on the parent layout.
   */
  public Dimension getMinimumSize() { return( new Dimension( 156, 0 ) ); }
  public Dimension getPreferredSize() { return( new Dimension( 156, 0 ) ); }
  public Insets    getInsets() { return( new Insets( 13, 2, 13, 2 ) );  }

  /**
   * Delegates to the row grid; an index outside the rows yields false.
   */
  public boolean isSplineVisible( int aIndex )
  {
    return( m_itemPane.isSplineVisible( aIndex ) );
  }

  /**
   * Both containers are removed first so the item pane ends up in exactly one parent, whichever
   * branch runs.
   */
  public void doLayout()
  {
    remove( m_itemPane );
    remove( m_scroll  );

    int avalHeight = getSize().height;
    // Under BorderLayout and GridLayout this minimum comes from the title's 26-pixel height plus
    // 40 pixels per row.
    Dimension dim = m_itemPane.getMinimumSize();

    // The comparison is strict, so a height exactly equal to the minimum still goes through the
    // scroll pane.
    if( avalHeight > dim.height ) add( m_itemPane, "Center" );
    else
    {
      m_scroll.add( m_itemPane );;
      add( m_scroll, "Center" );
    }

    super.doLayout();
  }

  static class ItemPane extends Container
  {
    private final CECurveViewMeasRightPane   owner;
    private int    m_compWidth;
    private Panel  m_items;

    ItemPane( CECurveViewMeasRightPane owner )
    {
      this.owner = owner;
      // Width of the centred block of controls: each child offsets its widgets by (width - 136) /
      // 2, for example 8 when the width is 152.
      m_compWidth = 136;
      setLayout( new BorderLayout() );
      TitlePane title = new TitlePane( this );
      add( title, "North" );

      m_items = new Panel();
      add( m_items, "Center" );

      // One grid row per measured spline; with a single column, GridLayout also accepts zero rows.
      m_items.setLayout( new GridLayout( owner.m_measSet.size(), 1 ) );
      for( int ii = 0; ii < owner.m_measSet.size(); ii++ )
      {
        ColorItem item = new ColorItem( this, ii, owner.m_measSet, owner.m_targetSet );
        // The row's position in the grid equals its spline index, which isSplineVisible relies on.
        m_items.add( item, ii );
      }
    }

    public boolean isSplineVisible( int aIndex )
    {
      if( aIndex >= 0 && aIndex < m_items.getComponentCount() )
      {
        Component comp = m_items.getComponent( aIndex );
        if( comp instanceof ColorItem )
          return( ((ColorItem)comp).isSplineVisible() );
        return( false );
      }
      return( false );
    }

    static class TitlePane extends Container
    {
      private final ItemPane itemPane;
      private Label m_Meas;
      private Label m_Targ;

      public TitlePane( ItemPane itemPane )
      {
        this.itemPane = itemPane;

        // With no layout manager, doLayout below places the two labels by hand.
        setLayout( null );

        add( m_Meas = new Label( itemPane.owner.locString[3] ) );
        add( m_Targ = new Label( itemPane.owner.locString[4] ) );
      }

      public void doLayout()
      {
        Dimension dim = getSize();
        int x = ( dim.width - itemPane.m_compWidth ) / 2 ;

        // Uses the same offsets of 52 and 52 + 40 + 4 as the DMax fields in each row, so each
        // heading sits above its column along the bottom 16 pixels.
        m_Meas.setBounds(   x + 52,           dim.height - 16, 45, 16 );
        m_Targ.setBounds(   x + 52 + 40 + 4,  dim.height - 16, 45, 18 );

        super.doLayout();
      }

      public Dimension getMinimumSize() { return( new Dimension( 143, 26 ) ); }
      public Dimension getPreferredSize() { return( new Dimension( 166, 26 ) ); }
    }

    static class ColorItem extends Panel
    {
      private final ItemPane itemPane;
      private int          m_index;
      private CEPublisherSplineSet m_measSet;
      private CEPublisherSplineSet m_targetSet;
      private Color        m_color;
      private Label        m_clrLbl;
      private Label        m_MeasDMaxLbl;
      private TextField    m_MeasDMax;
      private Label        m_TargetDMaxLbl;
      private TextField    m_TargetDMax;
      private EIPictureButton m_eye;
      private Rectangle    m_EyeArea;
      private Rectangle    m_ClrArea;
      private boolean      m_visible;

      ColorItem( ItemPane itemPane, int aIndex, CEPublisherSplineSet aMeasSplineSet, CEPublisherSplineSet aTargetSplineSet )
      {
        this.itemPane = itemPane;

        m_index = aIndex;
        m_measSet = aMeasSplineSet;
        m_targetSet = aTargetSplineSet;

        // The swatch colour is looked up from the set's colour space and this spline's colour ID.
        m_color = CEColorTable.getColor( m_measSet.getColorSpace(), m_measSet.getColorID( m_index ) );

        // Only the sizes matter here; doLayout and paint recompute the x and y positions on every
        // call.
        m_EyeArea = new Rectangle( 0, 0, 19, 18 );
        m_ClrArea = new Rectangle( 0, 0, 27, 16 );

        setLayout( null );

      	add( m_clrLbl = new Label( CEColorTable.getColorStr( m_measSet.getColorSpace(), m_measSet.getColorID( m_index ) ) ) );
        m_clrLbl.setFont( m_font );

        m_eye = new EIPictureButton( itemPane.owner.m_imEye, itemPane.owner.m_imNoEye, "", m_EyeArea.width, m_EyeArea.height );
        add( m_eye );
        m_eye.setState( false );
        // The initial state comes from the measured set, not from the target set.
        m_visible = m_measSet.isSplineVisible( m_index );
        // button state: 0 when the spline is shown, 2 when hidden
        m_eye.updateButton( m_visible ? 0 : 2 );

        SymAction lSymAction = new SymAction();
        m_eye.addActionListener(lSymAction);

        add( m_MeasDMaxLbl = new Label( itemPane.owner.locString[1] ) );
        m_MeasDMaxLbl.setFont( m_font );

         EFPlatformUtils.getTextBackColor();
         Color inActiveClr = EFPlatformUtils.getInactiveTextBack();


        add( m_MeasDMax = new TextField( m_format.format( m_measSet.getDMax( m_index ) ) ) );
        m_MeasDMax.setBackground( inActiveClr );
        m_MeasDMax.setForeground( EFPlatformUtils.getTextColor() );
        m_MeasDMax.setEditable( false );

        add( m_TargetDMaxLbl = new Label( itemPane.owner.locString[1] ) );
        m_TargetDMaxLbl.setFont( m_font );

        int clrID = m_measSet.getColorID( m_index );
        // The target spline is matched by colour ID rather than by position; -1 means there is no
        // match and the field shows "N/A".
        int targetIndex = m_targetSet.getIndexByColorID( clrID );
        add( m_TargetDMax = new TextField( targetIndex != -1 ? m_format.format( m_targetSet.getDMax( targetIndex ) ) : "N/A" ) );

        m_TargetDMax.setBackground( inActiveClr );
        m_TargetDMax.setForeground( EFPlatformUtils.getTextColor() );
        m_TargetDMax.setEditable( false );
      }

      class SymAction implements java.awt.event.ActionListener
      {
        public void actionPerformed(java.awt.event.ActionEvent event)
        {
          Object object = event.getSource();
          // Ignores events from any source other than this row's eye button.
          if( object == m_eye )
            m_eye_ActionPerformed(event);
        }
      }

      public boolean isSplineVisible()
      {
        return( m_visible );
      }

      public void doLayout()
      {
        Dimension dim = getSize();

        m_EyeArea.x = ( dim.width - itemPane.m_compWidth ) / 2 ;
        // The 34-pixel block is a 16-pixel label above an 18-pixel button, centred vertically with
        // y at the button top; a 40-pixel row gives (40 - 34) / 2 + 16 = 19, so the label starts
        // at 3.
        m_EyeArea.y = ( dim.height - 34 ) / 2 + 16;

        m_clrLbl.setBounds( m_EyeArea.x, m_EyeArea.y - 16, 48, 16 );

        m_eye.setBounds( m_EyeArea.x, m_EyeArea.y, 19, 18 );

        m_MeasDMaxLbl.setBounds(   m_EyeArea.x + 52,           m_EyeArea.y - 16, 45, 16 );
        m_MeasDMax.setBounds(      m_EyeArea.x + 52,           m_EyeArea.y,       40, 18 );

        m_TargetDMaxLbl.setBounds( m_EyeArea.x + 52 + 40 + 4,  m_EyeArea.y - 16, 45, 16 );
        m_TargetDMax.setBounds(    m_EyeArea.x + 52 + 40 + 4,  m_EyeArea.y,       40, 18 );

        super.doLayout();
      }

      public void paint( Graphics g )
      {
        Dimension dim = getSize();
        g.setColor( getBackground() );
        g.fillRect( 0, 0, dim.width, dim.height );

        // The swatch starts just right of the 19-pixel eye button and shares its top; this is
        // computed again here so painting does not depend on doLayout having run first.
        m_ClrArea.x = ( dim.width - itemPane.m_compWidth ) / 2 + m_EyeArea.width;
        m_ClrArea.y = ( dim.height - 34 ) / 2 + 16;

        Color dark = EFPlatformUtils.getControlShadow();
        Color bright = EFPlatformUtils.getControlHighlight();

        // Draws a bevelled frame: dark top and left edges, the colour fill, dark inner bottom and
        // right edges, then a highlight rectangle drawn last over the inner edge.
        g.setColor( dark.darker() );
        g.drawLine( m_ClrArea.x, m_ClrArea.y, m_ClrArea.x + m_ClrArea.width + 1, m_ClrArea.y );
        g.drawLine( m_ClrArea.x, m_ClrArea.y, m_ClrArea.x, m_ClrArea.y + m_ClrArea.height + 1 );
        g.setColor( m_color );
        g.fillRect( m_ClrArea.x + 2, m_ClrArea.y + 2, m_ClrArea.width - 1, m_ClrArea.height - 1 );
        g.setColor( dark.darker() );
        g.drawLine( m_ClrArea.x + m_ClrArea.width, m_ClrArea.y + 2,
                    m_ClrArea.x + m_ClrArea.width, m_ClrArea.y + m_ClrArea.height );
        g.drawLine( m_ClrArea.x + 2, m_ClrArea.y + m_ClrArea.height,
                    m_ClrArea.x + m_ClrArea.width, m_ClrArea.y + m_ClrArea.height );
        g.setColor( bright );
        g.drawRect( m_ClrArea.x + 1, m_ClrArea.y + 1, m_ClrArea.width, m_ClrArea.height );
      }

      /**
       * Flips the local flag and the button image, then passes the spline index to the measured
       * set and the colour-matched index, if any, to the target set.
       */
      public void m_eye_ActionPerformed( ActionEvent evt)
      {
        m_visible = !m_visible;
        m_eye.updateButton( m_visible ? 0 : 2 );
        m_measSet.setSplineVisible( m_measSet,   m_index, m_visible );
        // When no target spline shares the colour, only the measured set is updated.
        int targetIndex = m_targetSet.getIndexByColorID( m_measSet.getColorID( m_index ) );
        if( targetIndex != -1 )
          m_targetSet.setSplineVisible( m_targetSet, targetIndex, m_visible );
      }

      /**
       * The 40-pixel height fits the 34-pixel control block with 3 pixels spare above and below.
       */
      public Dimension getMinimumSize() { return( new Dimension( 143, 40 ) ); }
      public Dimension getPreferredSize() { return( new Dimension( 166, 40 ) ); }
    }
  }
}
