/*
 * Modal Swing dialog with an empty user panel in the center and, below it, a drawn separator bar
 * above right-aligned OK and Cancel buttons. The buttons route through actionPerformed and the
 * close box through WindowEventHdlr; both record the choice in mUserSelected and then call
 * closeDialog, which runs doCleanUp, hides and disposes. Subclasses fill mUserPanel, may override
 * doCleanUp, and may set mNeedConfirm and override showConfirmDialog to veto Cancel and window
 * closing; OK is never confirmed. After the modal display returns, getButtonClicked or isOKPressed
 * give the result, which stays kNotPressed if nothing recorded a choice.
 */
package com.brirolor.utility.swing;

import com.brirolor.util.misc.EFPlatformUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class EFOKCancelJDialog extends JDialog implements ActionListener
    {
    static class HBarPanel extends JPanel
        {
        private final EFOKCancelJDialog dialog;

    
        public HBarPanel(EFOKCancelJDialog dialog)
            {
            this.dialog = dialog;
            }
    
    
        public void paint(Graphics g)
            {
            super.paint(g);

            Color bkColor = getBackground();
            int w = this.getSize().width;
            // The bar sits at y=5 to 8: darker lines at 5 and 6, a gap at 7 and a brighter line at
            // 8, giving an etched look.
            int h = 5;

            g.setColor(bkColor.darker());
            g.drawLine(0, h, w, h);
            g.setColor(bkColor.darker().darker());
            g.drawLine(0, h + 1, w, h + 1);
            g.setColor(bkColor.brighter());
            g.drawLine(0, h + 3, w, h + 3);
            }
        }


    static class WindowEventHdlr extends WindowAdapter
        {
        private final EFOKCancelJDialog dialog;
    
        public void windowOpened(WindowEvent e)
            {
            // mFocusedComponent is set only by setFocusOn; if that was never called, nothing is
            // focused here.
            if (dialog.mFocusedComponent != null)
                {
                dialog.mFocusedComponent.requestFocus();
                }
            }

        
        public void windowClosing(WindowEvent e)
            {
            // Closing the window counts as Cancel; when mNeedConfirm is set and showConfirmDialog
            // returns false, the dialog stays open and mUserSelected is unchanged.
            if (!dialog.mNeedConfirm || dialog.showConfirmDialog())
                {
                dialog.mUserSelected = kCancelButton;
                dialog.closeDialog();
                }
            }


        WindowEventHdlr(EFOKCancelJDialog dialog)
            {
            this.dialog = dialog;
            }
        }
    

    public static final int kDefault = 1;
    public static final int kNonDefault = 2;
    /**
     * OK and Cancel share values with kDefault and kNonDefault, so setFocusOn and isUserClickedOn
     * accept either name.
     */
    public static final int kOKButton = kDefault;
    public static final int kCancelButton = kNonDefault;

    /**
     * Initial value of mUserSelected until a button or the close box records a choice.
     */
    public static final int kNotPressed = -1;

    protected int mUserSelected = kNotPressed;
    protected JButton mOK;
    protected JButton mCancel;
    /**
     * Only the width, 80, is read, as the minimum width in resizeButton.
     */
    protected Dimension buttonSize = new Dimension(80, 26);
    protected JPanel mUserPanel;
    protected Component mFocusedComponent;
    protected boolean mNeedConfirm;
    
    
    public EFOKCancelJDialog(Frame owner)
        {
        this(owner, "OK", "Cancel", "Title");
        }
    
    
    // Constructor
    public EFOKCancelJDialog(Frame owner, String ok, String cancel, String title)
        {
        super(owner, title, true);

        // This colors the dialog itself; the call after initComponent then recolors the whole
        // content-pane tree once it is populated.
        super.setBackground(EFPlatformUtils.getControlColor());
        mOK = new JButton(ok);
        mCancel = new JButton(cancel);
        mNeedConfirm = false;
        initComponent();
        setBackground(getContentPane());
        } 
    
    
    protected void setBackground(Component c)
        {
        // Recurses children first, then colors the component itself; the cast to Container holds
        // for Swing components, since JComponent extends Container.
        Component[] cmps = ((Container) c).getComponents();
        for (int ii = 0; ii < cmps.length; ++ii)
            {
            setBackground(cmps[ii]); 
            }

        c.setBackground(EFPlatformUtils.getControlColor());
        }
    

    protected void initComponent()
        {
        Container cp = getContentPane();
        JPanel bottomPanel = new JPanel(new BorderLayout());
        // BorderLayout sets the final bounds of both panels at layout time, overriding the sizes
        // set here.
        bottomPanel.setSize(getSize().width, 50);

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 10));
        buttonPanel.add(mOK);
        buttonPanel.add(mCancel);

        HBarPanel bar = new HBarPanel(this);
        bottomPanel.add(bar, BorderLayout.CENTER);
        bottomPanel.add(buttonPanel, BorderLayout.SOUTH);
        
        mUserPanel = new JPanel();
        mUserPanel.setBackground(EFPlatformUtils.getControlColor());
        mUserPanel.setSize(getSize().width, getSize().height - buttonPanel.getPreferredSize().height);

        cp.add(bottomPanel, BorderLayout.SOUTH);
        cp.add(mUserPanel, BorderLayout.CENTER);
        // The user can't resize the dialog, so callers must set its size, as main does with
        // 300x150.
        setResizable(false);
        
        mOK.addActionListener(this);
        mCancel.addActionListener(this);
        
        // DO_NOTHING_ON_CLOSE leaves closing entirely to WindowEventHdlr, so a declined
        // confirmation keeps the dialog open.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowEventHdlr(this));
        }


    public void resizeButton(JButton b)
        { 
        // Only OK and Cancel are passed to EFSwingUtils.resizeWithMinWidth with 80; other buttons
        // are left as they are.
        if (b == mOK || b == mCancel)
           {
           EFSwingUtils.resizeWithMinWidth(b, buttonSize.width); 
           }
        }
    

    public int getButtonClicked()
        {
        return mUserSelected;
        }


    protected void okButtonClicked()
        {
        mUserSelected = kOKButton;
        }
    

    protected void cancelButtonClicked()
        {
        mUserSelected = kCancelButton;
        }


    public boolean isOKPressed()
        {
        return mUserSelected == kOKButton;
        }


    public boolean isUserClickedOn(int buttonIndex)
        {
        return mUserSelected == buttonIndex;
        }
    

    // Sets the default (pre-focused) button.
    public void setFocusOn(int index)
        {
        // Any index other than kDefault or kNonDefault leaves the current focus choice unchanged.
        switch (index)
            {
            case kDefault: mFocusedComponent = mOK; break;
            case kNonDefault: mFocusedComponent = mCancel;
            }
        }
    

    // Override to generate the confirmation dialog, and to set mNeedConfirm to true
    // when setting up the dialog.
    // Return true if it's safe to continue on the button-clicked event processing routines.
    protected boolean showConfirmDialog()
        {
        // Returning true means go ahead; the base version never blocks.
        return true;
        }
    

    // Override this to do whatever you need to do to clean up when the OK or Cancel button is
    // clicked.
    protected void doCleanUp()
        {
        }
    

    protected void closeDialog()
        {
        // doCleanUp runs while the dialog is still visible, before it is hidden and disposed.
        doCleanUp();    // do the before-the-end processing
        setVisible(false);  // hide dialog from screen
        dispose();  // release screen components
        }
    

    public void actionPerformed(ActionEvent e)
        {
        // The cast relies on the listener being registered only on JButtons; initComponent
        // registers it only on mOK and mCancel.
        JButton source = (JButton) e.getSource();
        if (source == mOK)
            {
            okButtonClicked();
            }
        else if (source == mCancel)
            {
            if (mNeedConfirm && !showConfirmDialog())
                {
                return;
                }
            
            cancelButtonClicked();
            }

        // Reached for OK and for a confirmed Cancel; a vetoed Cancel has already returned above
        // without closing.
        closeDialog();
        }
    

    // for testing purposes only
    public static void main(String[] args)
        {
        try
            {
            UIManager.getInstalledLookAndFeels();
            // A failure to set the system look and feel is only printed; the dialog still shows
            // with the default one.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            }
        catch(Exception e)
            {
            e.printStackTrace();
            }

        JDialog dlg = new EFOKCancelJDialog(new Frame());
        dlg.setSize(300, 150);
        // Blocks until the dialog closes, because it is modal.
        dlg.show();
        }
    }
