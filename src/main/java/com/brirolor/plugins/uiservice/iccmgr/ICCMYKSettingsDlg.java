/*
 * Builds a fixed-size OK/Cancel dialog that shows a CMYK workflow diagram image with localized
 * captions laid over it at absolute pixel positions. The constructor does all the work. It loads
 * string table 21, sets the title and loads the image, either the one passed in or one read from a
 * path. It places the image pane over the top 334 pixels, then adds the horizontal captions and
 * four vertical-text canvases down the left edge. updateData stores nothing.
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
import java.awt.Label;
import java.awt.Toolkit;

public class ICCMYKSettingsDlg extends EFOKCancelDlg {
    EFImagePane       m_imagePanel = new EFImagePane();
    EIMultiLineLabel  m_PureBlackText;
    EIMultiLineLabel  m_SourceFile;
    EIMultiLineLabel  m_SimuFile;
    EIMultiLineLabel  m_SpotColor;
    Label             m_RGBSeparation;
    EIMultiLineLabel  m_Rendering;
    EIMultiLineLabel  m_OutputFile;
    EFVTextCanvas     m_Black;
    EFVTextCanvas     m_RGB;
    EFVTextCanvas     m_CMYK;
    EFVTextCanvas     m_Spot;
    private Font      m_font;
    private Color     m_midBlue;
    private Image     img;
    /**
     * The constructor reads indices 0 through 11 of this table, so a table with fewer than 12
     * entries throws ArrayIndexOutOfBoundsException.
     */
    private String[] locString = null;

    public ICCMYKSettingsDlg(Frame parent, Image cachedImage) {
        // The title handed to the superclass here is replaced by the setTitle call a few lines
        // below.
        super(parent, EFStringResMgr.getLocalizedStrings(0)[0], null);
        locString = ICICCMgrResMgr.getLocalizedStrings(21);
        m_font = new Font("Dialog", Font.BOLD, 10);
        m_midBlue = new Color(42, 63, 170);
        setTitle(locString[11]);

        setForeground(EFPlatformUtils.getControlText());
        setBackground(EFPlatformUtils.getControlColor());
        // Each multi-line caption is grown by this amount above and below its nominal 18-pixel
        // line. For example, the source-file caption nominally at y 103 spans y 97 to 127 (height
        // 30).
        int yOffset = 6;

        // With a null layout every child keeps the bounds given by setBounds. The 566x334 image
        // pane leaves the bottom 57 pixels of this 566x391 dialog uncovered.
        setLayout(null);
        setSize(566, 391);
        setVisible(false);

        // fall back to loading the cmyk image when no cached one is given
        img = cachedImage;
        if ( img == null) {
            // Toolkit.getImage(String) treats this as a file path and loads the image lazily, when
            // it is first drawn.
            img = Toolkit.getDefaultToolkit().getImage("com/brirolor/plugins/uiservice/iccmgr/images/Cmyk.jpg");
        }
        m_imagePanel.setImage(img);
        // The image pane also uses a null layout, so the caption bounds below are in pane
        // coordinates and fixed to the diagram's artwork.
        m_imagePanel.setLayout(null);
        add(m_imagePanel);
        m_imagePanel.setBounds(0,0,566,334);

        m_PureBlackText = new EIMultiLineLabel(locString[0], 0, 0, 1);
        m_PureBlackText.setVAlignment(1);
        m_imagePanel.add(m_PureBlackText);
        m_PureBlackText.setFont(m_font);
        m_PureBlackText.setForeground(m_midBlue);
        m_PureBlackText.setBounds(118,30-yOffset,160,18+yOffset*2);

        m_SourceFile = new EIMultiLineLabel(locString[1], 0, 0, 1);
                m_SourceFile.setVAlignment(1);
                m_imagePanel.add(m_SourceFile);
        m_SourceFile.setFont(m_font);
        m_SourceFile.setForeground(m_midBlue);
                m_SourceFile.setBounds(118,103-yOffset,96,18+yOffset*2);

        m_SimuFile = new EIMultiLineLabel(locString[2], 0, 0, 1);
            m_SimuFile.setVAlignment(1);
                m_imagePanel.add(m_SimuFile);
        m_SimuFile.setFont(m_font);
        m_SimuFile.setForeground(m_midBlue);
                m_SimuFile.setBounds(118,205-yOffset,124,18+yOffset*2);

        m_SpotColor = new EIMultiLineLabel(locString[4], 0, 0, 1);
            m_SpotColor.setVAlignment(1);
                m_imagePanel.add(m_SpotColor);
        m_SpotColor.setFont(m_font);
        m_SpotColor.setForeground(m_midBlue);
                m_SpotColor.setBounds(118,283-yOffset,124,18+yOffset*2);

        // This caption is a plain single-line Label centred in its 200-pixel width, so it is not
        // widened by yOffset.
        m_RGBSeparation = new Label(locString[6], Label.CENTER);
                m_imagePanel.add(m_RGBSeparation);
        m_RGBSeparation.setFont(m_font);
        m_RGBSeparation.setForeground(m_midBlue);
                m_RGBSeparation.setBounds(237,145,200,18);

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

        // The vertical canvases sit in an 18-pixel strip at x=2 and take string indices in reverse
        // order: 10, 9, 8, 7 from top to bottom. The last one is 72 pixels tall instead of 64.
        m_Black = new EFVTextCanvas(locString[10]);
        m_Black.setBounds(2,9,18,64);
        m_Black.setFont(m_font);
        m_imagePanel.add(m_Black);

        m_RGB = new EFVTextCanvas(locString[9]);
        m_RGB.setBounds(2,94,18,64);
        m_RGB.setFont(m_font);
        m_imagePanel.add(m_RGB);

        m_CMYK = new EFVTextCanvas(locString[8]);
        m_CMYK.setBounds(2,179,18,64);
        m_CMYK.setFont(m_font);
        m_imagePanel.add(m_CMYK);

        m_Spot = new EFVTextCanvas(locString[7]);
        m_Spot.setBounds(2,258,18,72);
        m_Spot.setFont(m_font);
        m_imagePanel.add(m_Spot);
    }

    /**
     * Always reports success whatever bSave is, since the dialog holds no editable values.
     */
    public boolean updateData(boolean bSave) {
        return true;
    }
}
