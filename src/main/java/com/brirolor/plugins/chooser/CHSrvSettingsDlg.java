/*
 * Modal AWT dialog that edits one CHServer: its nickname, server name, protocol choice, IPX
 * address and device list. The constructor lays out controls at fixed positions, creates an empty
 * CHServer when none is passed, and copies the server into the controls through updateData(false).
 * Key and action listeners send every edit to updateButtons, which enables OK, Add and Remove only
 * when their action can succeed. OK writes the controls back through updateData(true) and closes,
 * while Cancel or the close box drops the server, so callers read getServer and getSelectedDevice
 * after the dialog is dismissed.
 */
package com.brirolor.plugins.chooser;

import com.brirolor.awt.EFDialog;
import com.brirolor.awt.EFGroupBox;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFStringResMgr;
import com.brirolor.utility.awt.CustomButton;
import com.brirolor.utility.awt.CustomLabel;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Point;
import java.awt.TextField;
import java.awt.Toolkit;

//===========================================================
//
//  CHSrvSettingsDlg
//
//  Dialog for adding or modifying a server and its devices
//
//===========================================================

public class CHSrvSettingsDlg extends EFDialog
{
    /**
     * Server being edited; Cancel sets it to null, so a null from getServer means the dialog
     * closed without saving.
     */
    private CHDocument m_doc;
    private CHServer   m_server;
    /**
     * Device selected in the list when OK was accepted; stays null until a successful OK.
     */
    private String     m_selectedDevice;

// PUBLIC INTERFACE
public CHSrvSettingsDlg(Frame parent, CHDocument aDoc, CHServer aServer) {
    // Passing true makes the dialog modal.
    super(parent, true);

    // Index 4 is the number CHString gives the server settings group, and the entries used below
    // by position line up with its STR_ constants, e.g. 0 for the nickname label and 10 for the
    // TCP/IP entry.
    locString = CHChooserResMgr.getLocalizedStrings(4);
    commonString = EFStringResMgr.getLocalizedStrings(0);
    m_doc = aDoc;
    m_server = aServer;
    // Vertical offset subtracted from the dialog height and from the y of the lower controls,
    // pulling them up 30 pixels; e.g. the height becomes 397-30 = 367.
    int yHeight = 30;

	// With no layout manager each control keeps the bounds set here, and addNotify later shifts
	// them by the window insets.
	setLayout(null);
	setVisible(false);
	setSize(351,397-yHeight);
	setBackground(EFPlatformUtils.getControlColor());
	setForeground(EFPlatformUtils.getControlText());
	nickNameLabel = new Label(locString[0], Label.CENTER);
	nickNameLabel.setBounds(3,17,110,16);
	nickNameLabel.setBackground(EFPlatformUtils.getControlColor());
	nickNameLabel.setForeground(EFPlatformUtils.getControlText());
	add(nickNameLabel);
	NickName = new TextField();
	NickName.setBounds(115,14,200,22);
	NickName.setForeground(EFPlatformUtils.getTextColor());
	NickName.setBackground(EFPlatformUtils.getTextBackColor());
	add(NickName);
	
    protocolLabel = new Label(locString[1]);
	protocolLabel.setBounds(22,86,76,16);
	protocolLabel.setBackground(EFPlatformUtils.getControlColor());
	protocolLabel.setForeground(EFPlatformUtils.getControlText());
	add(protocolLabel);
	
	Protocol = new Choice();
	// The choice gets a single entry, so its selected index is 0 when updateData saves, and
	// getProtocolString maps 0 to protocol id 2.
	Protocol.addItem( locString[10] );
	try {
        Protocol.select(0);
	}
	catch (IllegalArgumentException e) {
	}
	add(Protocol);
	Protocol.setBounds(115,84,200,22);
	Protocol.setForeground(EFPlatformUtils.getTextColor());
	Protocol.setBackground(EFPlatformUtils.getTextBackColor());
	serverNameLabel = new CustomLabel();
	serverNameLabel.setBounds(22,118,90,16);
	serverNameLabel.setText( locString[2] );
	serverNameLabel.setBackground(EFPlatformUtils.getControlColor());
	serverNameLabel.setForeground(EFPlatformUtils.getControlText());
	add(serverNameLabel);
	ServerName = new TextField();
	// Places the server field 2 pixels right of the label's right edge, but never left of 115;
	// with the label at x 22 and width 90 the edge plus 2 is 114, so x is 115.
	int x = Math.max( 115, serverNameLabel.getLocation().x+serverNameLabel.getSize().width+2 );
	// When the label pushes the field right, the width shrinks so the right edge stays at 315,
	// e.g. x 130 gives width 185.
	int width = (x>115?(315-x):200);
	ServerName.setBounds(x,114,width,22);
	ServerName.setForeground(EFPlatformUtils.getTextColor());
	ServerName.setBackground(EFPlatformUtils.getTextBackColor());
	add(ServerName);
	NewDevice = new TextField();
	NewDevice.setBounds(29,227-yHeight,203,22);
	NewDevice.setForeground(EFPlatformUtils.getTextColor());
	NewDevice.setBackground(EFPlatformUtils.getTextBackColor());
	add(NewDevice);
	newDeviceLabel = new Label(locString[3]);
	newDeviceLabel.setBounds(27,208-yHeight,150,16);
	newDeviceLabel.setBackground(EFPlatformUtils.getControlColor());
	newDeviceLabel.setForeground(EFPlatformUtils.getControlText());
	add(newDeviceLabel);
	Add = new Button();
    Add.setLabel( commonString[16] );
	Add.setBounds(242,228-yHeight,80,23);
	Add.setForeground(EFPlatformUtils.getControlText());
	Add.setBackground(EFPlatformUtils.getControlColor());
	add(Add);
	Devices = new List(4);
	add(Devices);
	Devices.setBounds(29,275-yHeight,203,70);
	Devices.setForeground(EFPlatformUtils.getTextColor());
	Devices.setBackground(EFPlatformUtils.getTextBackColor());
	Remove = new CustomButton();
	Remove.setBounds(242,276-yHeight,80,23);
    Remove.setLabel( commonString[17], true );
	Remove.setForeground(EFPlatformUtils.getControlText());
	Remove.setBackground(EFPlatformUtils.getControlColor());
	add(Remove);
	OK = new Button();
	OK.setLabel( commonString[0] );
	OK.setBounds(160,361-yHeight,80,23);
	OK.setForeground(EFPlatformUtils.getControlText());
	OK.setBackground(EFPlatformUtils.getControlColor());
	add(OK);
	Cancel = new Button();
	Cancel.setLabel( commonString[1] );
	Cancel.setBounds(243,361-yHeight,80,23);
	Cancel.setForeground(EFPlatformUtils.getControlText());
	Cancel.setBackground(EFPlatformUtils.getControlColor());
	add(Cancel);
	ipxAddressLabel = new Label(locString[4]);
	// ipxAddressLabel is positioned but never added, so it does not appear on screen.
	ipxAddressLabel.setBounds(22,149-yHeight,80,16);

	setTitle( locString[5] );
	setResizable(false);
	super.setDefaultOK(OK);
	super.setDefaultCancel(Cancel);

	SymWindow aSymWindow = new SymWindow(this);
	addWindowListener(aSymWindow);
	SymAction lSymAction = new SymAction();
	OK.addActionListener(lSymAction);
	SymKey aSymKey = new SymKey(this);
	NickName.addKeyListener(aSymKey);
	ServerName.addKeyListener(aSymKey);
	NewDevice.addKeyListener(aSymKey);
	Add.addActionListener(lSymAction);
	Remove.addActionListener(lSymAction);
	Cancel.addActionListener(lSymAction);

    // The address field starts disabled, so its text comes from the server through
    // updateData(false) rather than from typing.
    IPXAddress = new EFIPXEntry();
	IPXAddress.setBounds(115,145,200,22);
	IPXAddress.setFont( new Font("Dialog",0,12) );
	IPXAddress.setForeground(EFPlatformUtils.getTextColor());
	IPXAddress.setBackground(EFPlatformUtils.getTextBackColor());
	IPXAddress.setEnabled(false);

    // The group boxes are added after the controls; AWT paints later-added children beneath
    // earlier ones, so the frames stay behind the fields they enclose.
    EFGroupBox commTypeBox = new EFGroupBox( locString[6] );
	commTypeBox.setBounds(13,58,325,130-yHeight);
	this.add( commTypeBox );

    EFGroupBox devicesBox = new EFGroupBox( locString[7] );
	devicesBox.setBounds(13,256-yHeight,325,94);
	this.add( devicesBox );

	// No server means add mode: a new CHServer with an empty name receives the edits, and the
	// title changes to match.
	if ( m_server == null ) {
        setTitle( locString[8] );
        m_server = new CHServer( "" );
	}
	else {
        setTitle( locString[5] );
	}

	// Runs once m_server is known to be non-null, filling the controls and setting the first
	// button states.
	updateData( false );

	NickName.requestFocus();
}

/**
 * Copies between m_server and the controls. With true it first validates and returns false,
 * leaving m_server untouched, when either name is blank after trimming or the list is empty; these
 * are the same conditions that disable OK in updateButtons. With false it always returns true.
 */
public boolean updateData(boolean bSaveAndValidate) {
	if ( bSaveAndValidate ) {	// update from Screen to variables
        String srvName = ServerName.getText().trim();
        String nickName = NickName.getText().trim();
        if ( srvName == null || srvName.length() == 0 ||
       	     nickName == null || nickName.length() == 0 )
            return false;

		int len = Devices.getItemCount();
		if (len == 0) {
			return (false);
		}

		String IPXAddr = IPXAddress.getFormattedText().trim();
        String protocol = getProtocolString( Protocol.getSelectedIndex() );
        m_server.setNickName( nickName );
        m_server.setServerName( srvName );
        m_server.setIPXAddress( IPXAddr );
        m_server.setProtocol( protocol );

        // Rebuilds the server's devices from the list box in display order, so entries removed in
        // the dialog also leave the server.
        m_server.removeAllDevices();
        for(int ii=0; ii<len; ii++ ) {
        	String dev = Devices.getItem(ii);
            m_server.addDevice( dev );
        }
        // AWT returns null here when no row is selected.
        m_selectedDevice = Devices.getSelectedItem();
	}
	else {	// update from data to Screen
        NickName.setText( m_server.getNickName() );
        ServerName.setText( m_server.getServerName() );
	    IPXAddress.setText( m_server.getIPXAddress() );
	    NickName.setText( m_server.getNickName() );
	    // getProtocolIndex can return 1 to 3, but the choice holds one entry, so for those the
	    // guard skips select and entry 0 stays selected.
	    int protocolIndex = getProtocolIndex( m_server.getProtocol() );
	    if ( protocolIndex < Protocol.getItemCount() )
	        Protocol.select( protocolIndex );
	    Devices.removeAll();
	    int ii;
	    for( ii=0; ii<m_server.getNumOfDevices(); ii++ ) {
	        Devices.addItem( m_server.getDevice( ii ) );
	    }
	    // Selecting the first device up front lets updateButtons enable Remove at once.
	    if ( Devices.getItemCount() > 0 )
	        Devices.select(0);
	    updateButtons();
	}
	return true;
}


private String[] locString = null;
private String[] commonString = null;

/**
 * Recomputes the three buttons from the current text and list; e.g. a nickname and server name
 * with no devices leave OK disabled, and a blank new-device field disables Add.
 */
private void updateButtons() {
    String nick = NickName.getText().trim();
    String srv = ServerName.getText().trim();
    String dev = NewDevice.getText().trim();
    boolean noNickName = (nick==null || nick.length()==0);
    boolean noSrvName = (srv==null || srv.length()==0);
    boolean noDevName = (dev==null || dev.length()==0);
    boolean noDevs = Devices.getItemCount()==0;
    boolean noSelectedDev = Devices.getSelectedIndex()==-1;
    OK.setEnabled( !(noNickName || noSrvName || noDevs) );
    Remove.setEnabled( !(noDevs || noSelectedDev) );
    Add.setEnabled( !(noDevName) );
}

/**
 * Insets exist only once the peer is created, so the size is read before super.addNotify, then
 * grown by the insets while every child moves by the left and top insets; e.g. insets 4 and 23
 * move NickName from (115,14) to (119,37). The flag stops a second call from shifting everything
 * again.
 */
public void addNotify() {
    Dimension d = getSize();
    super.addNotify();
    if (fComponentsAdjusted)
        return;
    // Adjust components according to the insets
    setSize(getInsets().left + getInsets().right + d.width, getInsets().top + getInsets().bottom + d.height);
    Component components[] = getComponents();
    for (int i = 0; i < components.length; i++) {
        Point p = components[i].getLocation();
        p.translate(getInsets().left, getInsets().top);
        components[i].setLocation(p);
    }
    fComponentsAdjusted = true;
}
// Used for addNotify check.
boolean fComponentsAdjusted = false;
        Label nickNameLabel;
        TextField NickName;
        Label protocolLabel;
        Choice Protocol;
        TextField ServerName;
        CustomLabel serverNameLabel;
        TextField NewDevice;
        Label newDeviceLabel;
        Button Add;
        List Devices;
        CustomButton Remove;
        Button OK;
        Button Cancel;
        Label ipxAddressLabel;
        EFIPXEntry IPXAddress;

/**
 * Showing centres the dialog on the screen; e.g. a 351x367 dialog on a 1024x768 screen goes to
 * (336,200), with integer division dropping the halves.
 */
public void setVisible(boolean aBool) {
	if ( aBool )
		{
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dialogSize = this.getSize();
		this.setLocation((screenSize.width-dialogSize.width)/2, (screenSize.height-dialogSize.height)/2);
    }
	super.setVisible(aBool);
}

/**
 * Sends the close box of this dialog to Dialog1_WindowClosing, which cancels.
 */
class SymWindow extends java.awt.event.WindowAdapter
{
    public void windowClosing(java.awt.event.WindowEvent event)
    {
        Object object = event.getSource();
        if (object == dialog) {
            dialog.Dialog1_WindowClosing(event);
        }
    }

    SymWindow(CHSrvSettingsDlg adaptee)
    {
        dialog = adaptee;
    }

    private final CHSrvSettingsDlg dialog;
}

class SymKey extends java.awt.event.KeyAdapter
{
    /**
     * Key release is used so the field's text already includes the typed character when
     * updateButtons reads it.
     */
    public void keyReleased(java.awt.event.KeyEvent event)
    {
        Object object = event.getSource();
        if (object == dialog.NickName) {
            dialog.NickName_keyReleased(event);
        } else if (object == dialog.ServerName) {
            dialog.ServerName_keyReleased(event);
        } else if (object == dialog.NewDevice) {
            dialog.NewDevice_keyReleased(event);
        }
    }

    SymKey(CHSrvSettingsDlg adaptee)
    {
        dialog = adaptee;
    }

    private final CHSrvSettingsDlg dialog;
}

void Dialog1_WindowClosing(java.awt.event.WindowEvent event)
{
	// Closing the window acts exactly like Cancel; the null event is never read.
	Cancel_ActionPerformed(null);
}

void NickName_keyReleased(java.awt.event.KeyEvent event)
{
    updateButtons();
}

void ServerName_keyReleased(java.awt.event.KeyEvent event)
{
    updateButtons();
}

void NewDevice_keyReleased(java.awt.event.KeyEvent event)
{
    updateButtons();
}

/**
 * One listener shared by the four buttons, dispatching on the event source.
 */
class SymAction implements java.awt.event.ActionListener
{
    public void actionPerformed(java.awt.event.ActionEvent event)
    {
		Object object = event.getSource();
		if (object == OK) {
            OK_ActionPerformed(event);
        } else if (object == Add) {
        	Add_ActionPerformed(event);
        } else if (object == Remove) {
        	Remove_ActionPerformed(event);
        } else if (object == Cancel) {
            Cancel_ActionPerformed(event);
        }

    }
}

/**
 * Inserts the trimmed text before the first item that compares greater under case-sensitive
 * String.compareTo, or at the end. E.g. adding beta to [alpha, gamma] stops at index 1; adding
 * gamma only selects index 1 and leaves the typed text in place.
 */
void Add_ActionPerformed(java.awt.event.ActionEvent event)
{
    String dev = NewDevice.getText().trim();
    if ( dev == null || dev.length() == 0 )
    	return;

    // keep the list sorted; an existing entry is just selected
    int ii;
    for(ii=0; ii<Devices.getItemCount(); ii++) {
        String str = Devices.getItem(ii);
        if ( dev.compareTo(str) == 0 ) {
            Devices.select(ii);
            return;
        }
        if ( dev.compareTo(str) < 0 )
            break;
    }

    Devices.addItem( dev, ii );
    Devices.select( ii );
    // Clearing the field makes updateButtons disable Add until new text is typed.
    NewDevice.setText("");

    updateButtons();
    NewDevice.requestFocus();
}

void Remove_ActionPerformed(java.awt.event.ActionEvent event)
{
    int ii;

    ii = Devices.getSelectedIndex();
    if ( ii==-1 )
        return;

    Devices.delItem(ii);

    // Selects the item that moved into the freed slot, or the new last item; e.g. removing index 2
    // of three selects index 1, and emptying the list selects nothing.
    ii = Math.min( ii, Devices.getItemCount()-1 );
    if ( ii>=0 )
        Devices.select(ii);

    updateButtons();
}

void OK_ActionPerformed(java.awt.event.ActionEvent event)
{
	// A failed validation keeps the dialog open and refreshes the buttons.
	if (!updateData(true)) {
		updateButtons();
		return;
	}

	setVisible(false);
	dispose();
}

void Cancel_ActionPerformed(java.awt.event.ActionEvent event)
{
	// Dropping the reference tells getServer callers nothing was saved; a passed-in server was not
	// written, since only updateData(true) writes to it.
	m_server = null;

	setVisible(false);
	dispose();
}

public CHServer getServer()
{
    return m_server;
}

public String getSelectedDevice()
{
    return m_selectedDevice;
}

// Maps a position in the protocol choice to a protocol id of CHServer
public String getProtocolString( int aIndex )
{
	// The choice order differs from CHServer's ids; any index outside 0 to 3, including -1 for no
	// selection, yields id 0.
	switch( aIndex ) {
		case 0:
			return CHServer.getProtocolStr( 2 );
		case 1:
			return CHServer.getProtocolStr( 3 );
		case 2:
			return CHServer.getProtocolStr( 4 );
		case 3:
            return CHServer.getProtocolStr( 1 );
		default:
			return CHServer.getProtocolStr( 0 );
	}
}
// Maps a protocol id of CHServer to a position in the protocol choice
public int getProtocolIndex( String aStr )
{
	// Inverse of getProtocolString for ids 1 to 4; any other id falls back to 0, the same index
	// that id 2 maps to.
	int id = CHServer.getProtocolInt( aStr );
	switch( id ) {
		case 1:
			return 3;
		case 2:
			return 0;
		case 3:
			return 1;
		case 4:
			return 2;
		default:
			return 0;
	}
}
}
