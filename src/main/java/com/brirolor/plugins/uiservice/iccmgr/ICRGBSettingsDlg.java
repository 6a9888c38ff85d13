/*
 * Builds a fixed-size, read-only dialog that shows a diagram image and places four localized
 * captions over it at absolute positions, all from string group 21. The constructor does all the
 * work, and updateData returns true whether it is loading or saving, so confirming or cancelling
 * changes nothing.
 */
package com.brirolor.plugins.uiservice.iccmgr;

import com.brirolor.awt.EFImagePane;
import com.brirolor.awt.EFOKCancelDlg;
import com.brirolor.awt.EFVTextCanvas;
import com.brirolor.awt.EIMultiLineLabel;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;

/**
 * Read-only dialog that lays labels over the RGB diagram image (the RGB printer counterpart of
 * ICCMYKSettingsDlg): source profile, rendering and output profile.
 */
public class ICRGBSettingsDlg extends EFOKCancelDlg {
    EFImagePane       m_imagePanel = new EFImagePane();
    EIMultiLineLabel  m_SourceFile;
    EIMultiLineLabel  m_Rendering;
    EIMultiLineLabel  m_OutputFile;
    EFVTextCanvas     m_RGB;
    private Font      m_font;
    private Color     m_midBlue;
    private Image     img;
    private String[] locString = null;

    /**
     * A caller that already holds the diagram passes it as cachedImage; only when it is null is
     * the image loaded through the default toolkit from a relative path.
     */
    public ICRGBSettingsDlg(Frame parent, Image cachedImage) {
        super(parent, EFStringResMgr.getLocalizedStrings(0)[0], null);
        locString = ICICCMgrResMgr.getLocalizedStrings(21);
        m_font = new Font("Dialog", Font.BOLD, 10);
        m_midBlue = new Color(42, 63, 170);
        setTitle(locString[11]);

        setForeground(EFPlatformUtils.getControlText());
        setBackground(EFPlatformUtils.getControlColor());
        // yOffset grows each caption's box by 6 pixels above and below its row, so the source
        // caption spans y 97 to 127 (103-6, height 18+12=30) with the text centred vertically
        // inside it.
        int yOffset = 6;

        // With a null layout every component keeps exactly the bounds set here, so moving anything
        // in the diagram means editing these coordinates by hand.
        setLayout(null);
        setSize(566, 391);
        setVisible(false);

        img = cachedImage;
        if ( img == null) {
            img = Toolkit.getDefaultToolkit().getImage("com/brirolor/plugins/uiservice/iccmgr/images/Rgb.jpg");
        }
        m_imagePanel.setImage(img);
        m_imagePanel.setLayout(null);
        add(m_imagePanel);
        // The image panel covers the top 334 of the 391 pixels and holds all the captions as
        // children, so they are painted over the picture.
        m_imagePanel.setBounds(0,0,566,334);

        m_SourceFile = new EIMultiLineLabel(locString[1], 0, 0, 1);
        m_SourceFile.setVAlignment(1);
        m_imagePanel.add(m_SourceFile);
        m_SourceFile.setFont(m_font);
        m_SourceFile.setForeground(m_midBlue);
        m_SourceFile.setBounds(118,103-yOffset,96,18+yOffset*2);

        m_Rendering = new EIMultiLineLabel(locString[5], 0, 0, 1);
        m_Rendering.setVAlignment(1);
        m_imagePanel.add(m_Rendering);
        m_Rendering.setFont(m_font);
        m_Rendering.setForeground(m_midBlue);
        m_Rendering.setBounds(303,103-yOffset,72,18+yOffset*2);

        m_OutputFile = new EIMultiLineLabel(locString[3], 0, 0, 1);
        m_OutputFile.setVAlignment(1);
        m_imagePanel.add(m_OutputFile);
        m_OutputFile.setFont(m_font);
        m_OutputFile.setForeground(m_midBlue);
        m_OutputFile.setBounds(477,145-yOffset,86,18+yOffset*2);

        // A narrow canvas, 18 by 64 pixels, near the left edge holds the vertical caption.
        m_RGB = new EFVTextCanvas(locString[9]);
        m_RGB.setBounds(2,94,18,64);
        m_RGB.setFont(m_font);
        m_imagePanel.add(m_RGB);
    }

    /**
     * Nothing in this dialog can be edited, so both loading and saving succeed without doing
     * anything.
     */
    public boolean updateData(boolean bSave) {
        return true;
    }
}
