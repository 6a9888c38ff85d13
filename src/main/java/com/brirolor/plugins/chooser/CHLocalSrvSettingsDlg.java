/*
 * Modal AWT dialog that edits the device list of a CHLocalDoc. The constructor lays out the
 * controls, wires the listeners, and calls updateData(false) to copy the document's devices into
 * the list box. Add inserts typed names in sorted order and Remove deletes the selection, with
 * updateButtons refreshing which buttons are enabled after each change. OK copies the list back
 * with updateData(true), makes the selected entry the current device and saves the profile. Cancel
 * or closing the window drops the document, so getServerSpec then gives null.
 */
package com.brirolor.plugins.chooser;

import com.brirolor.awt.EFDialog;
import com.brirolor.awt.EFGroupBox;
import com.brirolor.plugins.network.NLServerSpec;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Point;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class CHLocalSrvSettingsDlg extends EFDialog {
    /**
     * Set to null by Cancel, which is how getServerSpec reports a cancelled dialog.
     */
    CHLocalDoc m_doc;

    public CHLocalSrvSettingsDlg(Frame frameParent, CHLocalDoc doc) {
        super(frameParent, true);
        titleString = CHChooserResMgr.getLocalizedStrings(2);
        locString = CHChooserResMgr.getLocalizedStrings(4);
        commonString = EFStringResMgr.getLocalizedStrings(0);

        m_doc = doc;

        // Every y coordinate below is shifted up by this amount, and the dialog height shrinks to
        // match (287 - 90 = 197).
        int yHeight = 90;

        setLayout(null);
        setVisible(false);
        setSize(301, 287 - yHeight);
        setBackground(EFPlatformUtils.getControlColor());
        setForeground(EFPlatformUtils.getControlText());
        NewDevice = new TextField();
        NewDevice.setBounds(29, 127 - yHeight, 153, 22);
        NewDevice.setForeground(EFPlatformUtils.getTextColor());
        NewDevice.setBackground(EFPlatformUtils.getTextBackColor());
        add(NewDevice);
        newDeviceLabel = new Label(locString[3]);
        newDeviceLabel.setBounds(27, 108 - yHeight, 150, 16);
        newDeviceLabel.setBackground(EFPlatformUtils.getControlColor());
        newDeviceLabel.setForeground(EFPlatformUtils.getControlText());
        add(newDeviceLabel);
        Add = new Button();
        Add.setLabel(commonString[16]);
        Add.setBounds(192, 128 - yHeight, 80, 23);
        Add.setForeground(EFPlatformUtils.getControlText());
        Add.setBackground(EFPlatformUtils.getControlColor());
        add(Add);
        Devices = new List(5);
        add(Devices);
        Devices.setBounds(29, 175 - yHeight, 153, 53);
        Devices.setForeground(EFPlatformUtils.getTextColor());
        Devices.setBackground(EFPlatformUtils.getTextBackColor());
        Remove = new Button();
        Remove.setLabel(commonString[17]);
        Remove.setBounds(192, 176 - yHeight, 80, 23);
        Remove.setForeground(EFPlatformUtils.getControlText());
        Remove.setBackground(EFPlatformUtils.getControlColor());
        add(Remove);
        OK = new Button();
        OK.setLabel(commonString[0]);
        OK.setBounds(110, 251 - yHeight, 80, 23);
        OK.setForeground(EFPlatformUtils.getControlText());
        OK.setBackground(EFPlatformUtils.getControlColor());
        add(OK);
        Cancel = new Button();
        Cancel.setLabel(commonString[1]);
        Cancel.setBounds(193, 251 - yHeight, 80, 23);
        Cancel.setForeground(EFPlatformUtils.getControlText());
        Cancel.setBackground(EFPlatformUtils.getControlColor());
        add(Cancel);
        setTitle(titleString[3]);
        setResizable(false);

        // Registers OK and Cancel with EFDialog as the default confirm and cancel buttons.
        super.setDefaultOK(OK);
        super.setDefaultCancel(Cancel);
        SymWindow aSymWindow = new SymWindow(this);
        this.addWindowListener(aSymWindow);
        SymAction lSymAction = new SymAction();
        SymKey aSymKey = new SymKey(this);
        // Each key release in the text field re-runs updateButtons, so Add becomes enabled as soon
        // as a non-blank name is typed.
        NewDevice.addKeyListener(aSymKey);
        OK.addActionListener(lSymAction);
        Add.addActionListener(lSymAction);
        Remove.addActionListener(lSymAction);
        Cancel.addActionListener(lSymAction);

        EFGroupBox devicesBox = new EFGroupBox(locString[7]);
        devicesBox.setBounds(13, 156 - yHeight, 275, 84);
        add(devicesBox);

        // Must come after every control exists, because updateData and updateButtons use the list
        // and all buttons.
        updateData(false);
    }

    /**
     * With true, copies the list box into the document in list order and returns false, changing
     * nothing, when the list is empty. With false, reloads the list from the document, selects the
     * current device and returns true.
     */
    public boolean updateData(boolean bSaveAndValidate) {
        if (bSaveAndValidate) {
            // save field values to the document

            int len = Devices.getItemCount();

            if (len == 0) {
                return false;
            }

            // The document's list is replaced, not merged, so removed entries disappear from it.
            m_doc.removeAllDevices();

            for (int ii = 0; ii < len; ii++) {
                String dev = Devices.getItem(ii);
                m_doc.addDevice(dev);
            }

            return true;
        }

        // load field values from the document
        else {
            Devices.removeAll();

            for (int ii = 0; ii < m_doc.getNumOfDevices(); ii++) {
                Devices.addItem(m_doc.getDevice(ii));
            }

            if (Devices.getItemCount() > 0) {
                int id = m_doc.getCurDeviceIndex();
                // Uses getCurDeviceIndex, which gives 0 when no device is chosen, so the first
                // entry is selected by default.
                Devices.select(id);
            }

            updateButtons();

            return true;
        }
    }

    // enable/disable the buttons
    private void updateButtons() {
        // Whitespace-only input counts as no name.
        String dev = NewDevice.getText().trim();
        boolean noDevName = (dev == null) || (dev.length() == 0);
        boolean noDevs = (Devices.getItemCount() == 0);
        boolean noSelectedDev = (Devices.getSelectedIndex() == -1);

        // Remove needs a selection as well as items.
        OK.setEnabled(!noDevs); // ok button allowed if there are any devices
        // defined in the list.
        Remove.setEnabled(!noDevs && !noSelectedDev);
        Add.setEnabled(!noDevName);
    }

    /**
     * Runs when the native peer is created. Insets are only known then, so the size is grown by
     * the insets and every child is shifted by the top-left inset. fComponentsAdjusted makes the
     * shift happen only once if addNotify runs again.
     */
    public void addNotify() {
        Dimension d = getSize();

        // The size is read before the peer exists so that the insets are added to the designed
        // size.
        super.addNotify();

        if (fComponentsAdjusted) {
            return;
        }

        // Adjust components according to the insets
        setSize(getInsets().left + getInsets().right + d.width,
                getInsets().top + getInsets().bottom + d.height);

        Component[] components = getComponents();

        for (int i = 0; i < components.length; i++) {
            Point p = components[i].getLocation();

            p.translate(getInsets().left, getInsets().top);
            components[i].setLocation(p);
        }

        fComponentsAdjusted = true;
    }

    // Used for addNotify check.
    boolean fComponentsAdjusted = false;

    private String[] titleString = null;
    private String[] locString = null;
    private String[] commonString = null;

    TextField NewDevice;
    Label newDeviceLabel;
    Button Add;
    List Devices;
    Button Remove;
    Button OK;
    Button Cancel;
    Label label5;

    public void setVisible(boolean aBool) {
        // Center in the screen
        if (aBool) {
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension dialogSize = this.getSize();

            // Integer division centres the dialog on the screen; a dialog larger than the screen
            // gets a negative coordinate.
            this.setLocation((screenSize.width - dialogSize.width) / 2,
                             (screenSize.height - dialogSize.height) / 2);
        }

        super.setVisible(aBool); // Now display the dialog box
    }

    /**
     * Static listener that holds its dialog explicitly and ignores closing events from any other
     * window.
     */
    static class SymWindow extends WindowAdapter {
        public void windowClosing(WindowEvent event) {
            Object object = event.getSource();

            if (object == dialog) {
                dialog.Dialog1_WindowClosing(event);
            }
        }

        SymWindow(CHLocalSrvSettingsDlg adaptee) {
            dialog = adaptee;
        }

        private final CHLocalSrvSettingsDlg dialog;
    }

    /**
     * Closing the window behaves exactly like Cancel.
     */
    void Dialog1_WindowClosing(WindowEvent event) {
        Cancel_ActionPerformed(null);
    }

    static class SymKey extends KeyAdapter {
        private final CHLocalSrvSettingsDlg dialog;

        public void keyReleased(KeyEvent event) {
            Object object = event.getSource();

            if (object == dialog.NewDevice) {
                dialog.NewDevice_keyReleased(event);
            }
        }

        SymKey(CHLocalSrvSettingsDlg adaptee) {
            dialog = adaptee;
        }
    }

    void NewDevice_keyReleased(KeyEvent event) {
        updateButtons();
    }

    /**
     * Inner class that routes the four buttons' action events by source.
     */
    class SymAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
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

    void Add_ActionPerformed(ActionEvent event) {
        String dev = NewDevice.getText().trim();

        if ((dev == null) || (dev.length() == 0)) {
            return;
        }

        // The list should be kept sorted, so first figure out where we are going
        // to put the device
        int ii;

        // Linear scan for the first item that sorts after the new name, using String.compareTo,
        // which is case-sensitive. Example: list [B, D] and new name C: C > B continues, C < D
        // breaks at 1, so C is inserted at 1, giving [B, C, D].
        for (ii = 0; ii < Devices.getItemCount(); ii++) {
            String item = Devices.getItem(ii);

            if (dev.compareTo(item) == 0) {
                // Duplicates are not added; the existing entry is selected and the typed text is
                // kept.
                Devices.select(ii); // already in the list -- just select it
                return;
            } else if (dev.compareTo(item) < 0) {
                break;
            }
        }

        // add the device to the list if it is not already there
        Devices.addItem(dev, ii);
        Devices.select(ii);
        NewDevice.setText("");
        updateButtons();
        // Focus returns to the field so another name can be typed right away.
        NewDevice.requestFocus();
    }

    void Remove_ActionPerformed(ActionEvent event) {
        int ii = Devices.getSelectedIndex();

        if (ii == -1) {
            return; // nothing in the list is selected
        }

        Devices.delItem(ii);

        // after the deletion, select the item that shifts up to the position of
        // the deleted item. If there is no such item, select the item directly
        // above. If there are no items in the list, don't select anything.
        ii = Math.min(ii, Devices.getItemCount() - 1);

        if (ii >= 0) {
            Devices.select(ii);
        }

        updateButtons();
    }

    void OK_ActionPerformed(ActionEvent event) {
        // An empty list is refused and the dialog stays open.
        if (updateData(true) == false) {
            updateButtons();

            return;
        }

        int i = Devices.getSelectedIndex();
        // The selected index refers to the list just copied into the document, so it picks the
        // matching device there.
        m_doc.setCurDevice(i);
        // saveToDisk writes only if local.ini already exists.
        m_doc.saveToDisk();
        setVisible(false);
        this.dispose(); // Dispose of this dialog box
    }

    void Cancel_ActionPerformed(ActionEvent event) {
        // The document reference is dropped, so getServerSpec gives null (cancelled) after Cancel.
        m_doc = null;
        setVisible(false); // Hide this dialog box
        this.dispose(); // Dispose of this dialog box
    }

    /**
     * Returns null after Cancel and the document's spec otherwise; the dialog must be closed first
     * for the result to reflect the user's choice.
     */
    public NLServerSpec getServerSpec() {
        if (m_doc == null)
            return null;
        return m_doc.getServerSpec();
    }
}
