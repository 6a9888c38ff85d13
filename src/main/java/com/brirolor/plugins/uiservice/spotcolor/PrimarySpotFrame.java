/*
 * Shows a modal, fixed-size dialog owned by a ColorGroupsFrame, holding a PrimarySpotPanel built
 * from a color group rollie and spot data and centered on the screen. Closing the window runs
 * closeWindow, which has the panel clean up before the dialog is disposed.
 */
package com.brirolor.plugins.uiservice.spotcolor;

import com.brirolor.plugins.server.CBSpotData;
import com.brirolor.utility.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class PrimarySpotFrame extends Dialog
{
    PrimarySpotPanel mPrimarySpotPanel;
    ColorGroupsFrame mColorGroupsFrame;



    static class WindowEventHdlr extends WindowAdapter
    {
        private final PrimarySpotFrame owner;

        /**
         * Closing through the window routes into closeWindow, so the panel's cleanup runs and is
         * not skipped by a plain dispose.
         */
        public void windowClosing(WindowEvent e)
        {
            owner.closeWindow();
        }

        WindowEventHdlr(PrimarySpotFrame owner)
        {
            this.owner = owner;
        }
    }


    public PrimarySpotFrame(ColorGroupsFrame colorGroupsFrame, ColorGroupRollie colorGroupRollie, CBSpotData spotData)
    {
        super(colorGroupsFrame);
        
        mColorGroupsFrame = colorGroupsFrame;
        initComponents(colorGroupRollie, spotData);

        addWindowListener(new WindowEventHdlr(this));
    }

    public void initComponents(ColorGroupRollie colorGroupRollie, CBSpotData spotData)
    {
        Dimension   sizeOfFrame, sizeOfScreen;

        // set the properties of the frame...
        this.setTitle("Spot On "+ResourceManager.getString("Color Search...")+spotData.getSwatchName());
        // The size must be set before centering, because the centering below reads getSize; on a
        // 1920x1080 screen the 485x390 default gives (717, 345), as integer division drops the
        // half pixel.
        this.setSize( getDefaultComponentSize() );
        this.setResizable(false);
        this.setModal(true);

        // Create the PrimarySpotPanel and add it to the frame...
        mPrimarySpotPanel = new PrimarySpotPanel(this, colorGroupRollie, spotData);
        // A Dialog uses BorderLayout by default, so CENTER lets the panel fill the dialog.
        this.add(mPrimarySpotPanel, BorderLayout.CENTER);

        // Center this frame in the monitor
        sizeOfScreen = Toolkit.getDefaultToolkit().getScreenSize();
        sizeOfFrame = getSize();
        int X = (sizeOfScreen.width - sizeOfFrame.width) / 2;
        int Y = (sizeOfScreen.height - sizeOfFrame.height) / 2;
        this.setLocation(X, Y);
    }

    public void closeWindow()
    {
        // The panel's cleanup runs first, while the dialog and its components still exist.
        doCleanup();
        this.dispose();
    }



    public void doCleanup()
    {
        mPrimarySpotPanel.doCleanup();
    }
            

    public String getPreferredLocationID()
    {
        return "kPrimarySpotWindowLocation";
    }
    public String getPreferredDimensionID()
    {
        return "kPrimarySpotWindowDimension";
    }
    public Dimension getDefaultComponentSize()
    {
        return new Dimension(485,390); 
    }
}
