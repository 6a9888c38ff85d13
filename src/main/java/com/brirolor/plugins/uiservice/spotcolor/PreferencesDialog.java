package com.brirolor.plugins.uiservice.spotcolor;

import com.brirolor.awt.EFNewlineWrapLabel;
import com.brirolor.plugins.server.CBSpotData;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.utility.ResourceManager;
import com.brirolor.utility.VariousOSUtils;
import com.brirolor.utility.awt.AWTUtils;
import com.brirolor.utility.awt.Constants;
import com.brirolor.utility.awt.StandardPalette;
import com.brirolor.utility.general.GeneralBehaviorIntf;
import com.brirolor.utility.general.GeneralKey;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * Modal preferences dialog for the monitor profile and the monitor compensation checkbox. Changes
 * to the profile are applied to CBSpotData while the dialog is open, so the color conversions can
 * be tested. Only OK copies the profile into Fido.mMonitorProfile and saves it. Cancel puts the
 * previous profile back.
 */
public class PreferencesDialog extends Dialog implements GeneralBehaviorIntf, ActionListener, ItemListener

{
    /**
     * Value that showDialog returns when OK (the left button) was chosen.
     */
    public static final int kDefault = -1;
    /**
     * Value that showDialog returns for Cancel. It is also the starting value, so closing the
     * window without choosing a button reads as Cancel.
     */
    public static final int kNonDefault = -2;
    private static final int kSpacing = 8;


    private Frame mParentFrame;
    private Button mLeftButton, mRightButton;
    private String mNewMonitorProfile;
    /* Monitor profile */
    private EFNewlineWrapLabel mMonitorLabel;
    private Button mMonitorButton;
    /* ICC profile assist (monitor compensation) */
    Checkbox mICCProfileAssistCheckbox;

    static class Key extends KeyAdapter implements Serializable
    {
        private final PreferencesDialog owner;

        /**
         * Acts on key release rather than key press, so that a key's press and release both land
         * in this dialog before anything happens. Enter chooses the left button (OK) and Escape the
         * right (Cancel), which matches getDefault and getCancel below.
         */
        public void keyReleased(KeyEvent evt)
        {
            Object   selected;
            int  keyCode;

            selected = null;

            keyCode = evt.getKeyCode();

            switch (keyCode)
            {
                case KeyEvent.VK_ENTER :
                case KeyEvent.VK_ACCEPT :
                    selected = owner.mLeftButton;
                    break;
                case KeyEvent.VK_ESCAPE :
                case KeyEvent.VK_CANCEL :
                    if (owner.mRightButton != null)
                        selected = owner.mRightButton;
                    break;
                default :
                    break;
            }

            if (selected != null)
            {
                // Consumed so that the key does not reach the window underneath.
                evt.consume();
                owner.userActedOn(selected);
            }

            return;
        }

        Key(PreferencesDialog owner)
        {
            this.owner = owner;
        }
    }


    static class WindowEventHdlr extends WindowAdapter
    {
        private final PreferencesDialog owner;

        public void windowClosing(WindowEvent e)
        {
            // Closing the window leaves mUserSelectedIndex unchanged. No profile is restored here,
            // unlike the Cancel path.
            owner.setVisible(false);
            owner.dispose();
        }

        WindowEventHdlr(PreferencesDialog owner)
        {
            this.owner = owner;
        }
    }


    public int mUserSelectedIndex = kNonDefault;

    public PreferencesDialog(Frame parent)
    {
        super(parent);

        mParentFrame = parent;
        // Working copy of the profile path. Fido.mMonitorProfile is only overwritten when OK is
        // chosen.
        mNewMonitorProfile = new String(Fido.mMonitorProfile);

        initComponents();
        addWindowListener(new WindowEventHdlr(this));
    }

    public void initComponents()
    {
        Dimension   containerSize;
        Dimension   myDimension, myScreenDimension;
        Font        buttonFont;
        Point       myLocation;
        Label       l;

        this.setLayout(null);
        this.setBackground(StandardPalette.SP_BACKGROUND);
        this.setTitle( ResourceManager.getString("Preferences...") );
        
        Dimension d = Constants.kPreferredDialogSizeLarge;
        containerSize = new Dimension();
        containerSize.width  = d.width;  
        containerSize.height = d.height; 
        this.setSize(containerSize);
        this.setResizable(false);
        this.setModal(true);

        // point of reference measurements...
        myDimension = this.getSize();
        myScreenDimension = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers the dialog on the screen. For example, a 1024x768 screen and a 400x300 dialog
        // give (312, 234).
        myLocation = new Point((myScreenDimension.width-myDimension.width)/2, (myScreenDimension.height-myDimension.height)/2) ;
        this.setLocation(myLocation);

        // let's use the one appropriate font for all the labels and choices...
        buttonFont = Constants.mPreferredFontForChoices;
        
        // Monitor profile Label
        l = new Label( ResourceManager.getString("Current Monitor Profile") );
        l.setVisible(true);
        l.setSize(Constants.kPreferredButtonSizeHuge);
        l.setLocation(16, 40);
        l.setFont(buttonFont);
        this.add(l);
        
        // Monitor Profile description Label
        mMonitorLabel = new EFNewlineWrapLabel(parseMonitorFileName(mNewMonitorProfile));
        mMonitorLabel.setVisible(true);
        // Width leaves a 16-pixel margin on each side, matching the label's x of 16.
        mMonitorLabel.setSize(this.getSize().width - 32, 35);
        mMonitorLabel.setLocation( l.getLocation().x,  l.getLocation().y + l.getSize().height + 4);
        this.add(mMonitorLabel);
        
        // Monitor Browse Button
        mMonitorButton = new Button( ResourceManager.getString("Browse...") );
        mMonitorButton.setVisible(true);
        mMonitorButton.setSize(Constants.kPreferredButtonSizeMedium.width, Constants.kPreferredButtonSizeLarge.height);
        mMonitorButton.setLocation(l.getLocation().x, mMonitorLabel.getLocation().y + mMonitorLabel.getSize().height + kSpacing);
        mMonitorButton.addActionListener(this);
        this.add(mMonitorButton);
        
        // ICC Profile Assist Checkbox
        mICCProfileAssistCheckbox = new Checkbox(ResourceManager.getString("Monitor Compensation"));
        // The checkbox shows the inverse of the poor-man flag. Checked means compensation is on,
        // which means getPoorMan() is false.
        mICCProfileAssistCheckbox.setState( !CBSpotData.getPoorMan() );
        mICCProfileAssistCheckbox.setVisible(true);
        mICCProfileAssistCheckbox.addItemListener(this);
        mICCProfileAssistCheckbox.setFont(buttonFont);
        this.add(mICCProfileAssistCheckbox);
        mICCProfileAssistCheckbox.setSize(Constants.kPreferredButtonSizeLargest);
        mICCProfileAssistCheckbox.setLocation(l.getLocation().x, mMonitorButton.getLocation().y + mMonitorButton.getSize().height + kSpacing);

        // Create the Left Button
        mLeftButton = new Button( ResourceManager.getString("OK") );
        mLeftButton.setVisible(true);
        mLeftButton.setSize(Constants.kPreferredButtonSizeSmall);
        mLeftButton.addActionListener(this);
        this.add(mLeftButton);

        // Create the Right Button
        mRightButton = new Button( ResourceManager.getString("Cancel") );
        mRightButton.setVisible(true);
        mRightButton.setSize(Constants.kPreferredButtonSizeSmall);
        mRightButton.addActionListener(this);
        this.add(mRightButton);

        // Place the Right Button in the lower right corner and the Left Button beside it
        mRightButton.setLocation(this.getSize().width-mRightButton.getSize().width-kSpacing, this.getSize().height-mRightButton.getSize().height-kSpacing);
        if (mLeftButton != null) 
            mLeftButton.setLocation(mRightButton.getLocation().x-mLeftButton.getSize().width-kSpacing, mRightButton.getLocation().y+1);
            
    }

    boolean mAddNotifyRunOnce = false;

    /**
     * addNotify can run again if the peer is recreated. The flag below is meant to keep the
     * listeners from being added twice, but nothing here ever sets it to true.
     */
    public void addNotify()
    {
        GeneralKey gk;

        super.addNotify();

        if (mAddNotifyRunOnce) return;

        // -----------------------------------------------------------------------------------------------------------
        // IMPORTANT
        // Add a GeneralKey instance as a KeyListener and then process all KeyEvents with keyDown==false.  This
        // guarantees that both the up and down action for the specified key must happen, in order to initiate the
        // action handler. If we don't do this, then part of the event will be consumed and make it to the underlying
        // app.  This is just a behavior modality which is appropriate for some type of dialogs (like this one).
        // -----------------------------------------------------------------------------------------------------------
        gk = AWTUtils.getKeyInstance(this);

        AWTUtils.addListenersRecursive(this, this, gk);
    }

    public int  showDialog()
    {
        int selected;

        // The dialog is modal, so show() blocks until setVisible(false) is called in userActedOn
        // or the window is closed.
        this.show();  // will not return until user acts on dialog...

        selected = mUserSelectedIndex;  // from ActionListener interface method: actionPerformed(...)

        this.dispose();
       
        return selected;
    }

    /**
     * Returns the last path element split on the platform separator. It returns null for an empty
     * path or one made only of separators.
     */
    private String parseMonitorFileName(String inName)
    {
       String fileSeparator = System.getProperty("file.separator");
       StringTokenizer tokenString = new StringTokenizer(inName, fileSeparator);
       String retString = null;
       
       while (tokenString.hasMoreTokens())
           retString = tokenString.nextToken();
       
       return retString;
    }
    
    /**
     * Tries the chosen file at once by installing it in CBSpotData and rechecking the profiles. If
     * that check switches on poor-man mode, meaning the profile was rejected, the previous profile
     * is put back, poor-man mode is set back from the checkbox and the label is left as it was.
     */
    private void newMonitorPath() {
        String dirPath;
        String mFileName;
                        
        FileDialog openFileDialog = new FileDialog(mParentFrame, ResourceManager.getString("Select Monitor Profile"), FileDialog.LOAD);
        openFileDialog.setDirectory(EFPlatformUtils.getICCProfilesFolder());
        // The filter pattern is only set on systems other than macOS.
        if(!VariousOSUtils.isMacOS())
            openFileDialog.setFile("*.icm;*.icc");
        openFileDialog.show();
        dirPath = openFileDialog.getDirectory();
        mFileName = openFileDialog.getFile();
        // Both values are null when the user cancels the file dialog.
        if (mFileName != null && dirPath != null) {
            String oldMonitorProfile = mNewMonitorProfile;
            mNewMonitorProfile = new String(dirPath + mFileName);
            System.out.println("mNewMonitorProfile: " + mNewMonitorProfile); // for debug
            CBSpotData.setProfiles(mNewMonitorProfile, CBSpotData.getPrinterProfile());
            Fido.checkICCProfiles(true);
            if (CBSpotData.getPoorMan()) {
                mNewMonitorProfile = oldMonitorProfile; 
                CBSpotData.setProfiles(mNewMonitorProfile, CBSpotData.getPrinterProfile());
                CBSpotData.setPoorMan(!mICCProfileAssistCheckbox.getState());
            } else {    
                try {
                    mMonitorLabel.setText(mFileName);
                } catch (PropertyVetoException e) {
                    // don't set label
                }
            }
        }
    }
    
    public void itemStateChanged(ItemEvent theEvent)
    {
           Object source;
           source = theEvent.getSource();

        if (source == mICCProfileAssistCheckbox) {
           // Takes effect at once and is not undone by Cancel.
           CBSpotData.setPoorMan(!mICCProfileAssistCheckbox.getState());
           Fido.repaintAll();
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        Object source;

        source = e.getSource();

        // check if user performed gesture on left or right button...
        if (source == mLeftButton || source == mRightButton)
        {
            userActedOn(source);
        }
        else if (source == mMonitorButton)
        {
            newMonitorPath();
        }

    }

    public void keyPressed(KeyEvent e)
    {
    }
    public void keyReleased(KeyEvent e)
    {
    }
    public void keyTyped(KeyEvent e)
    {
    }


    /**
     * Cancel only restores the color conversions from the saved profile. OK commits the working
     * profile, reapplies it and stores it as a preference through the front frame. That frame must
     * be a ColorGroupsFrame, or the cast fails.
     */
    private void userActedOn(Object source) {
        if (source == mRightButton) 
        {
            mUserSelectedIndex = kNonDefault;
            cbspRestore();
        }
        if (source == mLeftButton)
        {
            mUserSelectedIndex = kDefault;
            Fido.mMonitorProfile = mNewMonitorProfile;
            /* reset the color conversions */
            CBSpotData.setProfiles(Fido.mMonitorProfile, CBSpotData.getPrinterProfile());
            // save the change
            ((ColorGroupsFrame)Fido.getFrontFrame()).mColorGroupsPanel.mSCEditorDoc.setPref(
                "kSCMonitorProfile", Fido.mMonitorProfile);
        }
        this.setVisible(false);

    }

    private void cbspRestore() {
        CBSpotData.setProfiles(Fido.mMonitorProfile, CBSpotData.getPrinterProfile());
    }

    public Container   getContainer()
    {
        return this;
    }


    public Component   getDefault()
    {
        // Default is the left button (OK) and cancel is the right button (Cancel), as the key
        // handler maps Enter and Escape.
        return mLeftButton;
    }


    public Component   getCancel()
    {
        return mRightButton;
    }

}
