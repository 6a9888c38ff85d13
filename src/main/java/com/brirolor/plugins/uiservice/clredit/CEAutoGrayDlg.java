/*
 * Modal OK/Cancel dialog laid out by hand with an image and instruction text; CEAutoGray shows a
 * new one on each retry and starts a scan only when isOKPressed is true.
 */
package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.awt.EFImagePane;
import com.brirolor.awt.EFImageRetriever;
import com.brirolor.awt.EFNewlineWrapLabel;
import com.brirolor.awt.EFOKCancelDlg;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Frame;
import java.awt.Image;
import java.beans.PropertyVetoException;


/**
 * Modal dialog.
 * This dialog shows up instructions to user.
 * "OK" starts the scan.
 */

public class CEAutoGrayDlg extends EFOKCancelDlg {

    private String [] locString = null;
    private String [] commonString = null;

    public CEAutoGrayDlg(Frame parent){

        // The button labels come from the shared string table before the dialog's own strings
        // load.
        super(parent, 
              EFStringResMgr.getLocalizedStrings (0) [29], 
              EFStringResMgr.getLocalizedStrings (0) [1]);

        locString = CEResMgr.getLocalizedStrings (14);
        commonString = EFStringResMgr.getLocalizedStrings (0);

        setTitle(locString[1]);
        // With a null layout, the setBounds calls below place each element at fixed pixels inside
        // the 400 x 190 window.
        setLayout(null);
        setSize(400, 190);
        setVisible(false);
        EFImageRetriever retriver = new EFImageRetriever("com/brirolor/plugins/scan/auto/images");
        String imagename = "autocal1.JPG";
        Image img = retriver.getImage(imagename);

        // add my UI elements here (image and text)
        m_ImgPane.setImage(img);
        add(m_ImgPane);
        m_ImgPane.setBounds(15, 15, 108, 87);

        // A vetoed text change is ignored and the dialog is still built.
        try {
            m_Text.setText(locString[0]);
        } catch (PropertyVetoException e) {
            
        }
        add(m_Text);
        m_Text.setBounds(140, 15, 240, 120);
    }

    /**
     * Always true, so OK is accepted without any validation.
     */
    public boolean updateData(boolean bSaveAndValidate) {
        return true;
    }


    EFImagePane m_ImgPane = new EFImagePane();
    EFNewlineWrapLabel m_Text = new EFNewlineWrapLabel();

}
