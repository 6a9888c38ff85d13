/*
 * Shows one labelled Choice per setting group from an ICSetGrpPropMgr, checks each user pick
 * against the manager's constraints and republishes the combined settings to ItemListeners.
 * ItemPane stacks the SetGroup rows in a single-column grid. Each SetGroup maps between a Choice
 * position and a group item index, optionally through a list of shown indexes. A pick travels from
 * SymItem through SetGroup to the panel's ItemStateChanged, which resolves conflicts in
 * processConstrains, applies the result with setSettings and fires an event only when the result
 * differs from m_oldSetting. m_oldSetting is the last accepted state, and a cancelled or rejected
 * change reverts to it. doLayout moves the item pane into or out of a ScrollPane depending on the
 * height available.
 */
package com.brirolor.plugins.uiservice.common;

import com.brirolor.awt.EIMessageBox;
import com.brirolor.plugins.server.CBSettingGroupComboSpec;
import com.brirolor.plugins.uiservice.calib.CalSetsManager;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.misc.EFStringResMgr;
import com.brirolor.utility.awt.AWTUtils;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.Label;
import java.awt.ScrollPane;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Vector;

/**
 * This panel contains widgets for controlling the group settings. It contains related
 * plugin/group/settings choice widgets.
 */
public class ICSetGrpPanel extends Container implements ItemSelectable
{

    /**
     * Row metrics shared by ItemPane and SetGroup sizing.
     */
    public static final int ITEM_HEIGHT = 18;
    public static final int ITEM_WIDTH = 120;
    public static final int ITEM_VGAP = 8;
    public static final int ITEM_HGAP = 0;

    /**
     * Number of rows the item pane reserves for its minimum height.
     */
    private int m_minRows;


    /**
     * Adds one SetGroup per group in the manager's order, so component ii is always group ii.
     * getSettings, getSetGroupFromHeading and the filtering loops all cast components by that
     * index.
     */
    static class ItemPane extends Container
    {
        private final ICSetGrpPanel panel;

        /**
         * Returned by getInsets, so the layout honours it. The outer doLayout sets 5-pixel margins
         * inside the scroll pane and none otherwise.
         */
        private Insets m_insets;

        /**
         * This constructor sets up the layout
         */

        public ItemPane( ICSetGrpPanel panel )
        {
            this.panel = panel;

            m_insets = new Insets( 0, 0, 0, 0 );

            // Set up GridLayout with one row per setting group.
            setLayout( new GridLayout( panel.m_minRows, 1, ITEM_HGAP, ITEM_VGAP ) );

            for ( int ii = 0; ii < panel.m_data.getNumGroups(); ii++ )
            {
                ICSetGrp group = panel.m_data.getSetGrp( ii );

                SetGroup setgrp = new SetGroup( panel, group );

                add( setgrp );
            }

            if ( panel.m_data.isShowHeading() )
                setLabelWidth();
        }

        void setLabelWidth()
        {
        }

        /**
         * Return the inset margins for this container.
         */
        public Insets getInsets()
        {
            return m_insets;
        }

        public void setInsets( Insets aIns )
        {
            m_insets = aIns;
        }

        /**
         * Enable or disable this panel. If this panel is disable, then all the components inside
         * this panel are also disabled.
         * 
         * @param aBool
         *            - boolean flag to enable/disable the panel.
         */
        public void setEnabled( boolean aBool )
        {
            // Pushes the state into every SetGroup first; each SetGroup in turn disables its own
            // Choice.
            int count = getComponentCount();

            for ( int ii = 0; ii < count; ii++ )
            {
                Component comp = getComponent( ii );

                comp.setEnabled( aBool );

            }

            super.setEnabled( aBool );
        }

        /**
         * Return the minimum size for this container.
         * 
         * @return dim - the minimum dimension of this container.
         */
        public Dimension getMinimumSize()
        {
            // Example: with 4 rows the minimum is 120 wide and (18 + 8) * 4 = 104 high. The outer
            // doLayout compares this height to decide whether to scroll.
            return new Dimension( ITEM_WIDTH, ( ITEM_HEIGHT + ITEM_VGAP ) * panel.m_minRows );
        }

        /**
         * Return the preferred size for this container.
         * 
         * @return dim - the preferred dimension of this container.
         */
        public Dimension getPreferredSize()
        {
            return getMinimumSize();
        }
    }

    static class SetGroup extends Container
    {
        private final ICSetGrpPanel panel;

        private ICSetGrp m_group;

        /**
         * Index into the full item list of the group, not into the Choice; the two differ once
         * m_shown filters the items.
         */
        private int m_selection;
        /** indexes of the group items the Choice offers; null for all */
        private Vector m_shown;
        private Label m_label;
        private Choice m_choice;

        class SymItem implements ItemListener
        {
            public void itemStateChanged( ItemEvent event )
            {
                Object object = event.getSource();
                // Only events from this row's own Choice are forwarded.
                if ( object == m_choice )
                    MChoicet_ItemStateChanged( event );
            }
        }

        public SetGroup( ICSetGrpPanel panel, ICSetGrp aGroup )
        {
            this.panel = panel;
            m_group = aGroup;
            // With no layout manager, doLayout places the label and the Choice by hand.
            setLayout( null );

            m_label = new Label( m_group.getHeading().getName(), Label.LEFT );
            add( m_label );

            m_choice = new Choice();
            add( m_choice );

            SymItem lSymItem = new SymItem();
            m_choice.addItemListener( lSymItem );

            // Fills the Choice and selects m_selection, which starts at 0, the group's first item.
            updateData( false );
        }

        public void setEnabled( boolean aBool )
        {
            m_choice.setEnabled( aBool );
            super.setEnabled( aBool );
        }

        public EFDataSpec getHeading()
        {
            return m_group.getHeading();
        }

        public EFDataSpec getSelectedItem()
        {
            // Reads the Choice first, so the result reflects what the user currently sees.
            updateData( true );
            return m_group.getItem( m_selection );
        }

        public int getSelectedIndex()
        {
            updateData( true );
            return m_selection;
        }

        public void setSelection( EFDataSpec aSpec )
        {
            // If no item equals aSpec, m_selection keeps its old value and the Choice is simply
            // resynchronised to it.
            for ( int ii = 0; ii < m_group.getNumItems(); ii++ )
            {
                EFDataSpec item = m_group.getItem( ii );
                if ( item.equals( aSpec ) )
                {
                    m_selection = ii;
                    break;
                }
            }
            updateData( false );
        }

        public boolean updateData( boolean bSave )
        {
            if ( bSave )
            {
                // Maps the Choice position back through m_shown to a group index. Example: with
                // m_shown [1, 3], position 1 gives m_selection 3. A position of -1 from an empty
                // Choice is stored unchanged.
                m_selection = m_choice.getSelectedIndex();
                if ( m_shown != null && m_selection >= 0 )
                    m_selection = ( ( Integer ) m_shown.elementAt( m_selection ) ).intValue();
            }
            else
            {
                // The Choice is filled only when it is empty, so a caller that changes m_shown
                // must clear it first, as setShownItems does.
                if ( m_choice.getItemCount() == 0 )
                {
                    for ( int ii = 0; ii < m_group.getNumItems(); ii++ )
                    {
                        EFDataSpec ds = m_group.getItem( ii );
                        if ( m_shown == null || m_shown.contains( Integer.valueOf( ii ) ) )
                            m_choice.add( ds.getName() );
                    }
                }

                // Example: with m_shown [1, 3], m_selection 3 gives position 1. A selection
                // missing from the list gives -1, and the Choice selection is left alone.
                int pos = ( m_shown == null ) ? m_selection : m_shown.indexOf( Integer.valueOf( m_selection ) );
                if ( ( pos >= 0 ) && ( pos < m_choice.getItemCount() ) )
                {
                    m_choice.select( pos );
                }
            }

            return true;
        }

        public void doLayout()
        {
            // Layout choice and label
            boolean bShowLabel = panel.m_data.isShowHeading();
            int labelW = 0;
            if ( bShowLabel )
            {
                // Label width comes from the label's text. When it exceeds the row width minus 10
                // pixels, it is set to 110.
                labelW = AWTUtils.getStringWidth( m_label );

                Dimension dim = getSize();
                if ( labelW > ( dim.width - 10 ) )
                {
                    // Cap labels that are wider than the pane.
                    labelW = 110;
                }
            }

            Dimension dim = getSize();
            Dimension dimLbl = m_label.getMinimumSize();
            Dimension dimChoice = m_choice.getMinimumSize();

            // Both widgets are centred vertically in the row, using their minimum heights.
            int y = ( dim.height - dimLbl.height ) / 2;
            m_label.setBounds( 0, y, labelW, dimLbl.height );

            y = ( dim.height - dimChoice.height ) / 2;
            // The Choice starts 5 pixels right of the label when a heading is shown, and at the
            // left edge otherwise.
            int x = ( bShowLabel ? labelW + 5 : 0 );
            m_choice.setBounds( x, y, dim.width - labelW, dimChoice.height );

            super.doLayout();
        }

        /**
         * Return the minimum size for this container.
         */
        public Dimension getMinimumSize()
        {
            return new Dimension( ITEM_WIDTH, ITEM_HEIGHT );
        }

        /**
         * Return the preferred size for this container.
         */
        public Dimension getPreferredSize()
        {
            return new Dimension( ITEM_WIDTH, ITEM_HEIGHT );
        }

        /**
         * Offers only the items whose indexes are listed (all for null or an empty list); a
         * selection no longer offered moves to the first one offered.
         */
        void setShownItems( Vector aShown )
        {
            // An empty list counts as null, meaning all items are offered. A filter that accepts
            // nothing therefore still leaves a full Choice.
            m_shown = ( aShown == null || aShown.isEmpty() ) ? null : aShown;
            // Example: m_selection 0 with m_shown [2, 4] moves the selection to 2.
            if ( m_shown != null && !m_shown.contains( Integer.valueOf( m_selection ) ) )
                m_selection = ( ( Integer ) m_shown.firstElement() ).intValue();
            // Clearing the Choice makes updateData refill it with the new subset.
            m_choice.removeAll();
            updateData( false );
        }

        ICSetGrp getGroup()
        {
            return m_group;
        }

        void MChoicet_ItemStateChanged( ItemEvent event )
        {
            // Hands the event to the panel, which does the constraint checks and fires the events.
            panel.ItemStateChanged( this, event );
        }

    }

    private String [] commonString = null;
    private String [] errorString = null;

    /**
     * Last accepted settings, used both to detect a change and as the target of a revert.
     */
    private CBSettingGroupComboSpec m_oldSetting;

    private ScrollPane m_scroll;
    private ItemPane m_itemPane;

    private ICSetGrpPropMgr m_data;

    private Frame m_parent;

    /**
     * This constructor sets up the layout
     */

    public ICSetGrpPanel( Frame aParent, ICSetGrpPropMgr aMgr )
    {
        // Tables 0 and 1 supply the message box title, button text and message pattern used in
        // processConstrains.
        commonString = EFStringResMgr.getLocalizedStrings( 0 );
        errorString = EFStringResMgr.getLocalizedStrings( 1 );

        setLayout( new BorderLayout() );

        m_parent = aParent;
        m_data = aMgr;

        m_scroll = new ScrollPane();
        // ItemPane reads m_data, so m_data must be assigned first. m_minRows is still 0 here,
        // which GridLayout takes as one column with as many rows as there are components.
        m_itemPane = new ItemPane( this );

        m_minRows = m_data.getNumGroups();

        // Captures the starting state, so the first user change can be compared with it and
        // reverted to it.
        m_oldSetting = getSettings();
    }

    /**
     * A panel offering only the calibration sets the filter accepts.
     */
    public ICSetGrpPanel( Frame aParent, ICSetGrpPropMgr aMgr, CalsetFilter aFilter )
    {
        this( aParent, aMgr );

        // For each group, collects the indexes of the items the filter accepts and hands them to
        // that group's row.
        for ( int ii = 0; ii < m_data.getNumGroups(); ii++ )
        {
            SetGroup sg = ( SetGroup ) m_itemPane.getComponent( ii );
            ICSetGrp group = sg.getGroup();
            Vector shown = new Vector();
            for ( int jj = 0; jj < group.getNumItems(); jj++ )
            {
                if ( aFilter.accept( group.getHeading(), group.getItem( jj ) ) )
                    shown.addElement( Integer.valueOf( jj ) );
            }
            sg.setShownItems( shown );
        }
        // Recaptured, because filtering may have moved some selections.
        m_oldSetting = getSettings();
    }

    /**
     * Offers only the calibration sets that suit the measuring device: percentage sets for a
     * CTP device, the others for any other device (all sets when none suits). When the
     * selection has to move, the item listeners are told.
     */
    public void adjustSettingToDevice( boolean bCTPDevice, CalSetsManager aMgr )
    {
        // Snapshot that serves as the base for every trial combo and as the reference for
        // detecting a moved selection.
        CBSettingGroupComboSpec before = getSettings();
        for ( int ii = 0; ii < m_data.getNumGroups(); ii++ )
        {
            SetGroup sg = ( SetGroup ) m_itemPane.getComponent( ii );
            ICSetGrp group = sg.getGroup();
            Vector shown = new Vector();
            for ( int jj = 0; jj < group.getNumItems(); jj++ )
            {
                // Each candidate is tested on a fresh clone of the snapshot with only this group's
                // entry replaced. Changes made to earlier groups in this loop therefore do not
                // affect the test. When the heading is not found, the combo is tested as cloned.
                CBSettingGroupComboSpec combo = ( CBSettingGroupComboSpec ) before.clone();
                EFDataSpec [] setting = combo.getSettingFromHeading( group.getHeading().getServerKey() );
                if ( setting != null )
                    setting[1] = group.getItem( jj );
                // Keeps an item when its percentage-set status matches the device kind: percentage
                // sets for a CTP device, other sets otherwise.
                if ( aMgr.isPercentageSet( combo ) == bCTPDevice )
                    shown.addElement( Integer.valueOf( jj ) );
            }
            sg.setShownItems( shown );
        }
        CBSettingGroupComboSpec after = getSettings();
        // Updated before firing, so the adjusted state becomes the accepted baseline.
        m_oldSetting = after;
        if ( m_itemListener != null && !after.equals( before ) )
            m_itemListener.itemStateChanged( new ItemEvent( this, ItemEvent.ITEM_STATE_CHANGED, after, ItemEvent.SELECTED ) );
    }

    /************************************************************************
     * Methods to support the ItemSelectable interface, allowing other objects to register with
     * this one as listeners, to be notified of changes in this object. The fired event carries
     * this panel as source and the new settings as item.
     ************************************************************************/

    private transient ItemListener m_itemListener;

    /**
     * AWTEventMulticaster chains the listeners, leaving m_itemListener null when none are
     * registered. That is why every fire site tests for null.
     */
    public void addItemListener( ItemListener l )
    {
        m_itemListener = AWTEventMulticaster.add( m_itemListener, l );
    }

    public void removeItemListener( ItemListener l )
    {
        m_itemListener = AWTEventMulticaster.remove( m_itemListener, l );
    }

    public Object [] getSelectedObjects()
    {
        // Listeners get the settings from the event item, not from here.
        return null;
    }

    private CBSettingGroupComboSpec processConstrains( EFDataSpec [] aChange )
    {
        CBSettingGroupComboSpec settings;
        CBSettingGroupComboSpec ret;

        settings = getSettings();

        Vector cs;

        // Constraints hit by applying aChange to the current settings. An empty list accepts the
        // settings as they are.
        cs = m_data.getConstrains( aChange, settings );

        if ( cs.size() == 0 ) { return settings; }

        try
        {
            Vector v;
            // Resolutions arrive as heading/item pairs. On OK, each pair replaces the item of the
            // matching group in settings.
            v = m_data.getResolves( aChange, settings, cs );
            ICConflictDlg dlg;
            dlg = new ICConflictDlg( m_parent, aChange, cs, v, settings, m_data );

            // After setVisible returns, the dialog's OK state decides the outcome: OK applies the
            // resolutions, anything else reverts to m_oldSetting.
            dlg.setVisible( true );

            if ( dlg.isOKPressed() )
            {
                for ( int ii = 0; ii < v.size(); ii++ )
                {
                    EFDataSpec [] spec = ( EFDataSpec [] ) v.elementAt( ii );
                    String heading = spec[0].getServerKey();
                    EFDataSpec [] setting = settings.getSettingFromHeading( heading );
                    setting[1] = spec[1];
                }

                ret = settings;
            }
            else
            {
                ret = m_oldSetting;
            }
        }
        catch ( ICUIConstrainException e )
        {
            // Builds the message from error pattern 62 with four arguments: the changed heading
            // and item, then the blocking heading and item, which are empty when the exception has
            // none. The change is then reverted.
            EFDataSpec [] constrain = e.getConstrain();

            MessageFormat formatter = new MessageFormat( errorString[62] );

            String [] data = new String[4];

            try
            {
                // If localizing throws, the entries not yet filled stay null and are formatted as
                // they are.
                data[0] = m_data.localize( aChange[0].getServerKey() );
                data[1] = m_data.localize( aChange[1].getServerKey() );

                if ( constrain != null )
                {
                    data[2] = m_data.localize( constrain[0].getServerKey() );
                    data[3] = m_data.localize( constrain[1].getServerKey() );
                }
                else
                {
                    data[3] = data[2] = "";
                }
            }
            catch ( EFDataServerException ex )
            {
            }

            EIMessageBox box;

            box = new EIMessageBox( m_parent, commonString[5], formatter
                    .format( data ), commonString[0], null, null );

            box.setVisible( true );
            ret = m_oldSetting;
        }

        return ret;

    }

    private void ItemStateChanged( SetGroup aGroup, ItemEvent aEvent )
    {

        EFDataSpec [] spec = new EFDataSpec[2];

        spec[0] = aGroup.getHeading();
        // getSelectedItem reads the Choice, so this is the item the user just picked.
        spec[1] = aGroup.getSelectedItem();

        CBSettingGroupComboSpec s = processConstrains( spec );

        // Compared before setSettings, because setSettings overwrites m_oldSetting.
        boolean diff = !s.equals( m_oldSetting );

        // Pushes the resolved settings back to every row, which also undoes the user's pick when
        // the change was reverted.
        setSettings( s );

        if ( m_itemListener != null && diff )
        {

            // The forwarded event keeps the original ID and state change but uses this panel as
            // its source and the settings as its item.
            ItemEvent evt = new ItemEvent( this, aEvent.getID(), s, aEvent.getStateChange() );

            m_itemListener.itemStateChanged( evt );
        }
    }

    public CBSettingGroupComboSpec getSettings()
    {
        // Built from each row's current Choice, in group order.
        CBSettingGroupComboSpec ret = new CBSettingGroupComboSpec();

        for ( int ii = 0; ii < m_data.getNumGroups(); ii++ )
        {
            SetGroup sg = ( SetGroup ) m_itemPane.getComponent( ii );

            EFDataSpec h = sg.getHeading();
            EFDataSpec s = sg.getSelectedItem();

            ret.addSettingGroup( h, s );
        }

        return ret;
    }

    public void setSettings( CBSettingGroupComboSpec aSpec )
    {
        // A null argument is ignored and m_oldSetting stays as it was.
        if ( aSpec == null ) { return; }

        for ( int ii = 0; ii < aSpec.getNumSettingGroups(); ii++ )
        {
            EFDataSpec [] s = aSpec.getSettingGroupAt( ii );

            SetGroup sg;

            // Headings with no matching row are skipped.
            sg = getSetGroupFromHeading( s[0] );

            if ( sg != null )
            {
                sg.setSelection( s[1] );
            }
        }
        // A clone of the applied settings becomes the new baseline for change detection and
        // reverting.
        m_oldSetting = ( CBSettingGroupComboSpec ) aSpec.clone();
    }

    /**
     * Enable or disable this panel. If this panel is disable, then all the components inside this
     * panel are also disabled.
     * 
     * @param aBool
     *            - boolean flag to enable/disable the panel.
     */
    public void setEnabled( boolean aBool )
    {
        m_itemPane.setEnabled( aBool );
        super.setEnabled( aBool );
    }

    public void setMinRows( int aRows )
    {
        if ( m_minRows != aRows )
        {
            // A request below the group count is raised to it; for example, with 3 groups
            // setMinRows(1) gives 3. The new GridLayout takes effect at the next layout.
            m_minRows = Math.max( aRows, m_data.getNumGroups() );
            m_itemPane.setLayout( new GridLayout( m_minRows, 1, ITEM_HGAP, ITEM_VGAP ) );
        }
    }

    public int getMinRows()
    {
        return m_minRows;
    }

    /**
     * Matches rows by equals on the heading and returns null when no row matches.
     */
    private SetGroup getSetGroupFromHeading( EFDataSpec aHeading )
    {
        SetGroup sg;
        EFDataSpec h;

        for ( int ii = 0; ii < m_data.getNumGroups(); ii++ )
        {
            sg = ( SetGroup ) m_itemPane.getComponent( ii );
            h = sg.getHeading();

            if ( h.equals( aHeading ) ) { return sg; }
        }
        return null;
    }

    /**
     * Layout this container.
     */
    public void doLayout()
    {
        // Both are removed each time. Re-adding the pane to one parent then leaves it in exactly
        // one place.
        remove( m_itemPane );
        remove( m_scroll );

        int h = getSize().height;

        Dimension d = m_itemPane.getMinimumSize();

        // Example: 4 groups need 104 pixels, so a panel 90 pixels high moves the pane into the
        // scroll pane with 5-pixel margins.
        if ( h >= d.height )
        {
            m_itemPane.setInsets( new Insets( 0, 0, 0, 0 ) );
            add( BorderLayout.CENTER, m_itemPane );
        }
        else
        {
            // Not enough room: show the items inside a scroll pane
            m_itemPane.setInsets( new Insets( 5, 5, 5, 5 ) );
            // Adding the pane to the scroll pane detaches it from any earlier AWT parent.
            m_scroll.add( m_itemPane );
            add( BorderLayout.CENTER, m_scroll );
        }

        super.doLayout();
    }

}
