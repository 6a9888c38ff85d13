/*
 * Shows an AWT dialog where the user picks a serial port, starts a DTP32 scan, and accepts or
 * discards the data it returns. The constructor places fixed-position controls, fills the port
 * list, restores the last-used port from container preferences and keeps OK disabled. Start
 * creates a densitometer bound to this dialog and calls onScan with the chosen port. The public
 * scanFinished, updateStatus and updateProgress methods let scan code report back; a successful
 * scanFinished stores the data container and enables OK. OK, Cancel and window closing all stop
 * any densitometer, record the outcome, then hide and dispose; callers read isOKButtonClicked and
 * getScanData afterwards.
 */
package com.brirolor.plugins.scan.dtp32;

import com.brirolor.awt.EFDialog;
import com.brirolor.plugins.scan.SerialioHelper;
import com.brirolor.plugins.server.CBInstrPrintOptsPart;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class CBDTP32Dialog extends EFDialog {   
    Frame m_parent;
    /**
     * Status panel that receives every message and progress value passed to updateStatus and
     * updateProgress.
     */
    CBDTP32Status statusDTP32;
    ThreadGroup m_theMainTG;
    /**
     * Becomes true only in okButton_Clicked; Cancel and window closing set it back to false.
     */
    boolean m_okClicked = false;
    
    /**
     * Owner whose container holds the saved port preference read in loadSettings and written in
     * saveSettings.
     */
    CBScanDTP32 m_scanDTP32;
    
    //Measurement data utilities
    CBDTP32Densitometer m_densitometer;

    String m_osName;
    /**
     * Localized table read by position: 1 is the Start label, 2 the port label, 3 the first status
     * text and 10 the OK label (for example, "Accept" in English).
     */
    private String[] locString = null;
    /**
     * Shared string group 0; only index 1, the Cancel label, is used here.
     */
    private String[] commonString = null;  

    Button okButton;
    Button cancelButton;
    Choice portChoice;
    Label portLabel;
    Button startButton;
    
    //Data
    CBInstrPrintOptsPart m_paramPart;
    /**
     * Remains null until a scan reports success, and a later failed scan does not clear it.
     */
    EFDataContainer m_dataContainer = null;
   
    /**
     * Static, so it keeps its own dialog reference and reacts only to closing events whose source
     * is that dialog.
     */
    static class SymWindow extends WindowAdapter {
        public void windowClosing(WindowEvent event) {
            Object object = event.getSource();

            if (object == dialog) {
                dialog.DTP32Dialog_WindowClosing(event);
            }
        }

        SymWindow(CBDTP32Dialog dialog) {
            this.dialog = dialog;
        }
        private final CBDTP32Dialog dialog;
    }

    /**
     * Order matters here: the status panel must exist before updateStatus runs, and the ports must
     * be in the Choice before loadSettings, because Choice.select(String) can only pick an
     * existing item.
     */
    public CBDTP32Dialog(Frame parent, ThreadGroup theMainTG, 
                    String title,                     
                    CBInstrPrintOptsPart paramPart, boolean modal,
                    CBScanDTP32 scanDTP32) {
        super(parent, modal);

        m_parent = parent;
        
        m_paramPart = paramPart;
        m_theMainTG = theMainTG;
        m_densitometer = null;
        m_scanDTP32 = scanDTP32;
        
        // Kept only to be returned by getosName.
        m_osName = new String(System.getProperty("os.name"));

        // Load our localized strings     
        locString = CBDTP32ResMgr.getLocalizedStrings(CBDTP32String.GROUP_STR_DTP32);        
        commonString = EFStringResMgr.getLocalizedStrings(0);

        // Initialize Layout
        setLayout(null);

        // Initially set the dialog to be invisible
        setVisible(false);

        // With a null layout every control is placed by absolute pixel bounds, so this 452 by 251
        // size has to fit them.
        setSize(452, 251);

        setForeground(EFPlatformUtils.getControlText());
        setBackground(EFPlatformUtils.getControlColor());

        // OK Button
        okButton = new Button();
        okButton.setLabel(locString[10]);
        okButton.setBounds(270, 214, 80, 23);
        okButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        okButton.setForeground(EFPlatformUtils.getControlText());
        okButton.setBackground(EFPlatformUtils.getControlColor());
        add(okButton);

        // Cancel Button
        cancelButton = new Button();
        cancelButton.setLabel(commonString[1]);
        cancelButton.setBounds(360, 214, 80, 23);
        cancelButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        cancelButton.setForeground(EFPlatformUtils.getControlText());
        cancelButton.setBackground(EFPlatformUtils.getControlColor());
        add(cancelButton);

        // Port selection menu
        portChoice = new Choice();
        add(portChoice);
        portChoice.setBounds(300, 56, 132, 40);        
        portChoice.setForeground(EFPlatformUtils.getTextColor());
        portChoice.setBackground(EFPlatformUtils.getTextBackColor());
        
        // Port Selection label
        portLabel = new Label(locString[2]);
        portLabel.setBounds(300, 38, 80, 12);
        portLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        add(portLabel);

        // Start Button
        startButton = new Button();
        startButton.setLabel(locString[1]);
        startButton.setBounds(324, 168, 80, 23);
        startButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        startButton.setForeground(EFPlatformUtils.getControlText());
        startButton.setBackground(EFPlatformUtils.getControlColor());
        add(startButton);
                
        // Status panel
        statusDTP32 = new CBDTP32Status();         
        statusDTP32.setBounds(20, 36, 260, 140);
        add(statusDTP32);
        // Shows localized entry 3, the prompt to choose a port and press Start.
        updateStatus( locString[3] );
       
        // Get the port list and add it to the port drop down menu
        String[] portNames = SerialioHelper.getSortedPortList();
        // Ports are added in the helper's sorted order; AWT auto-selects the first one, and with
        // no ports the Choice stays empty.
        for( int ii=0; ii<portNames.length; ii++ ) {
            portChoice.addItem( portNames[ii] );
        }           
        
        //Non-resizable dialog
        setResizable(false);
        setTitle(title);
        
        super.setDefaultOK(okButton);
        super.setDefaultCancel(cancelButton);

        // Window Listener
        CBDTP32Dialog.SymWindow aSymWindow = new CBDTP32Dialog.SymWindow(this);
        addWindowListener(aSymWindow);
                
        // A single listener serves all three buttons and dispatches by event source.
        SymAction lSymAction = new SymAction();
        okButton.addActionListener(lSymAction);
        cancelButton.addActionListener(lSymAction);
        startButton.addActionListener(lSymAction);
                        
        // OK stays disabled until scanFinished reports a successful scan.
        okButton.setEnabled(false);        
        loadSettings();
    }
    
    /**
     * Centers the dialog on its parent, then clamps it to the screen. Example: parent at (100,100)
     * sized 800x600 gives x = 100 + 348/2 = 274 and y = 100 + 349/2 = 274; on a 1024-wide screen x
     * can never exceed 1024 - 452 = 572.
     */
    public void setVisible(boolean b) {
        if(b) {
            Point parentLoc = getParent().getLocation();
            Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension parentSize = getParent().getSize();
            Dimension dlgSize = getSize();
            Point dlgLoc = new Point(parentLoc.x + (parentSize.width-dlgSize.width)/2 , parentLoc.y + (parentSize.height-dlgSize.height)/2);
            
            dlgLoc.x = Math.max(0, Math.min(dlgLoc.x, scrSize.width - dlgSize.width));
            dlgLoc.y = Math.max(0, Math.min(dlgLoc.y, scrSize.height - dlgSize.height));

            setLocation(dlgLoc);
        }
        
        super.setVisible(b);
    }

     /**
      * Draws a separator above the bottom buttons. With height 251 and no bottom inset, h = 251 -
      * 32 - 16 = 203: dark lines at 203 and 204, a light line at 206, and row 205 left as
      * background.
      */
     public void paint(Graphics g) {       
        //Paint the dialog
        super.paint(g);
        
        Color bkColor = getBackground();
        int w = getSize().width, 
            h = getSize().height - 32 - 16 - getInsets().bottom;
            
        // Lighting effect to show the line separating the bottom 
        // buttons from the rest of the window.
        g.setColor(bkColor.darker());        
        g.drawLine(0, h, w, h);
        
        g.setColor(bkColor.darker().darker());        
        g.drawLine(0, h+1, w, h+1);
        
        g.setColor(bkColor.brighter());        
        g.drawLine(0, h+3, w, h+3);
    }

    /**
     * Non-static inner class so it can compare event sources against this dialog's buttons.
     */
    class SymAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();

            if (object == okButton) {
                okButton_Clicked(event);
            } else if (object == cancelButton) {
                cancelButton_Clicked(event);
            } else if (object == startButton) {
                startButton_Clicked(event);
            }
        }
    }

    /**
     * The event argument is unused, so passing null to the cancel path is harmless.
     */
    void DTP32Dialog_WindowClosing(java.awt.event.WindowEvent event) {
        // Just treat it as if the cancel button was clicked.
        cancelButton_Clicked(null);
    }

    /**
     * Stops a densitometer only if Start created one. The flag is set before hiding so a caller
     * unblocked by a modal dialog reads the final value.
     */
    void okButton_Clicked(ActionEvent event) {
        // In case the dialog is rudely disposed just clean up
        if( m_densitometer != null ) {
            m_densitometer.stop();
        }
            
        m_okClicked = true;
        this.setVisible(false);
        this.dispose();
    }

    void cancelButton_Clicked(ActionEvent event) {
        // In case the dialog is rudely disposed just clean up
        if( m_densitometer != null ) {
            m_densitometer.stop();
        }
        
        m_okClicked = false;
        this.setVisible(false);
        this.dispose();
    }

    /**
     * Start is disabled until scanFinished re-enables it, which prevents a second scan from being
     * started during a running one. Each press builds a new densitometer with this dialog as its
     * callback target.
     */
    void startButton_Clicked(ActionEvent event) {
        startButton.setEnabled(false);
        
        String port = portChoice.getSelectedItem();

        m_densitometer = new CBDTP32Densitometer(this, m_theMainTG, m_paramPart);
        m_densitometer.onScan(port);
        
        // The port is saved once the scan has been started, whether or not it later succeeds.
        saveSettings();
    }
   

    /**
     * Requires that Start has already created m_densitometer. On failure the earlier data
     * container is kept, but OK is disabled, so it cannot be accepted.
     */
    public void scanFinished() {
        boolean success = m_densitometer.isSuccess();                
            
        // If we were successful give the scanned data 
        if( success ) {
            m_dataContainer = m_densitometer.getScanData();
        }
        
        startButton.setEnabled(true);
        okButton.setEnabled(success);
                                    
        // Make the okButton be the focus if we were successful
        if( success ) {
            okButton.requestFocus();
        }
    }
       
    public boolean isOKButtonClicked() {
        return( m_okClicked );
    }
    
    /**
     * Returns null unless some scan succeeded.
     */
    public EFDataContainer getScanData() {
        return( m_dataContainer );
    }
    
    public void updateStatus( String msgStatus ) {
        statusDTP32.updateStatus( msgStatus );
    }
    
    /**
     * Forwards the strip index to the status panel without changes.
     */
    public void updateProgress( int stripIndex ) {
        statusDTP32.updateProgress( stripIndex );
    }
    
    public String getosName() {
        return( m_osName );
    }
    
    /**
     * Reads the "DTP32DlgPort" preference. If the stored name is no longer in the port list, the
     * auto-selected first port is kept.
     */
    private void loadSettings() {
        String    sPortChoicePrev = (String)m_scanDTP32.getContainer().getPref( "DTP32DlgPort" );                
        
        if( sPortChoicePrev != null )
            portChoice.select( sPortChoicePrev );
    }
    
    /**
     * When the list is empty, getSelectedItem returns null and no preference is written.
     */
    private void saveSettings() {
        String    sPortChoiceCurr = portChoice.getSelectedItem(); 
        
        if( sPortChoiceCurr != null )
            m_scanDTP32.getContainer().setPref( "DTP32DlgPort", sPortChoiceCurr );
    }    
}
