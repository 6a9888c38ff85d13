/*
 * Builds a Swing panel that draws the colour-conversion flow for up to four input paths (RGB,
 * CMYK, spot, pure black) as a diagram. Combo boxes, check boxes and radio buttons sit at fixed
 * pixel positions on one inner panel with a null layout, and blue (active) or grey outline
 * (inactive) connector arrows are painted between them. The constructor asks GLDoc which paths and
 * options exist, builds only those controls, then calls updateData(false) to load the stored or
 * factory settings into them and into the Current* fields. Every control event goes through one
 * SymAction listener, which updates those fields, flags the document as changed and repaints so
 * the arrows follow the new state. updateData(true) writes the fields and combo selections back to
 * the document and commits.
 */
package com.brirolor.plugins.uiservice.glbset;

import com.brirolor.plugins.server.CBICCGlobalSettingPart;
import com.brirolor.plugins.server.CBICCProfileSpec;
import com.brirolor.plugins.server.CBICCSettingPart;
import com.brirolor.plugins.uiservice.common.ICExtGroupPropMgr;
import com.brirolor.plugins.uiservice.common.ICServerFile;
import com.brirolor.plugins.uiservice.common.ICServerProfModel;
import com.brirolor.plugins.uiservice.common.ICSimuProfModel;
import com.brirolor.plugins.uiservice.common.UseMixedMediaCheckBox;
import com.brirolor.swing.MultiLineLabel;
import com.brirolor.swing.SteppedComboBox;
import com.brirolor.swing.VTextCanvas;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.misc.EFErrorMgr;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Owns all the shared state the painter and handlers use: the path flags, the Current* selections,
 * the layout offsets and every control. Fields are read directly by the nested panels, so the
 * constructor must set them before the first paint.
 */
public class GLCMYKSettingsPane extends JPanel {

    /**
     * Inner canvas that holds every control and paints the connector arrows between them. It is
     * static, so it reads and writes the outer panel's fields only through the pane reference it
     * is given.
     */
    static class MyEFImagePane extends JPanel {
        MyEFImagePane(GLCMYKSettingsPane pane) {
            this.pane = pane;
            setLayout(null);
            // BitMapsPanel is an inner class, so it needs the outer instance to be created. Its
            // constructor reads pane.m_doc, which the outer constructor sets before it builds this
            // canvas.
            BitMapsPanel ssp = pane.new BitMapsPanel();
            add(ssp);
            // With yOffset at 30 the icon strip's top-left corner lands at (30, 45), so the icons
            // line up with the rows of controls, which are also shifted by yOffset.
            ssp.setLocation(30, 15+pane.yOffset);
        }

        /**
         * Paints in one fixed order: separators, RGB path, CMYK path, RGB direct-to-output, spot,
         * pure black, extra rows, separation routes, then the output connector. Later layers draw
         * over earlier ones where they cross. All drawing goes to a copy of the Graphics, which is
         * disposed at the end, so colour changes never reach the caller's context.
         */
        public void paintComponent(Graphics cg) {
            Graphics g;

            super.paintComponent(cg);
            g = cg.create();
        
            // Painting also changes state. When the CMYK simulation method is DEFG, the RGB
            // separation is forced to SEPOUT if a separation choice exists, and a later
            // updateData(true) saves that value. CurrentSimuMethod must already hold a value here,
            // which updateData(false) in the constructor provides.
            if (pane.m_doc.isCMYKPath()) {
                if (pane.CurrentSimuMethod.equals("DEFG")) 
                {
                    if (pane.needSeparation)
                        pane.CurrentRGBSeparation = "SEPOUT";
                    pane.drawDEFGLine = true;
                } 
                else
                   pane.drawDEFGLine = false;
            }

            // Draw grey line
            g.setColor(new Color(128, 128, 128));
            // Grey separators are drawn only for the sections whose controls the constructor
            // created. Without yOffset they would sit at y 325 and 412; with it they sit 30 pixels
            // lower.
            if (pane.needGCRControl) {
                g.drawLine(597, 325+pane.yOffset, 775, 325+pane.yOffset);
            }

            if (pane.needWebPrint) {
                g.drawLine(597, 412+pane.yOffset, 775, 412+pane.yOffset);
            }
            
            // Draw arrows
            g.setColor(pane.m_solidBlue);

            // Each bar is five one-pixel lines stacked at y 38 to 42 (plus yOffset), and a
            // three-pixel vertical stub at its left end rounds it off. The arrowheads are centred
            // on the middle row, 40, so the head lines up with the bar.
            if (pane.m_doc.isRGBPath()) {
                //RGB Source Profile --> Simulation(CMYK only) or Output Profile Arrow Line
                g.drawLine(92, 38+pane.yOffset+1, 92, 38+pane.yOffset+3);
                g.drawLine(312, 39+pane.yOffset, 312, 41+pane.yOffset);
                for(int i = 0; i < 5; i ++) {
                    g.drawLine(93, 38+i+pane.yOffset, 120, 38+i+pane.yOffset);
                    g.drawLine(313, 38+i+pane.yOffset, 350, 38+i+pane.yOffset);
                }
                drawArrow(g, 350, 40+pane.yOffset, 0);
                drawArrow(g, 120, 40+pane.yOffset, 0);
                // needOtherFormats is set when the RGB source row 0 (NONE) is chosen and not every
                // rendering is in use. These coordinates do not add yOffset, so the bridge and its
                // two captions sit in the top band above the main rows and end in a downward arrow
                // at x 558.
                if (pane.needOtherFormats == true) {
                    for(int i = 0; i < 5; i ++) {
                        g.drawLine(314+i, 20, 314+i, 60);
                        g.drawLine(318, 20+i, 560, 20+i);
                        g.drawLine(556+i, 24, 556+i, 56);
                    }

                    drawArrow(g, 558, 56, 3);
                    g.drawString(pane.locString[30], 314, 15);
                    g.drawString(pane.locString[31], 314, 60+pane.yOffset);
                }
            }

            if (pane.m_doc.isCMYKPath()) {
                g.setColor(pane.m_solidBlue);

                //Simulation --> Output Profile(Or CTP or Calibration Profile)
                g.drawLine(92, 156+pane.yOffset, 92, 158+pane.yOffset);
                // For a CTP plate the bar runs all the way to x 578, the output column, because no
                // simulation combo exists. Otherwise it stops at x 120 with an arrowhead pointing
                // at the simulation combo at x 128.
                int endX = pane.m_doc.isCTPPlate()?578:120;
                for(int i = 0; i < 5; i ++) {
                    g.drawLine(93, 155+i+pane.yOffset, endX, 155+i+pane.yOffset);
                }

                if (!pane.m_doc.isCTPPlate()) { // Not CTP Plate
                    drawArrow(g, endX, 157+pane.yOffset, 0);

                    // The DEFG route applies only when the style list contains DEFG, the
                    // simulation profile is not NONE, and an RGB path exists. When drawDEFGLine is
                    // set, the blue path climbs at x 500 to 504 up to the RGB row and ends in a
                    // filled up arrow, while the straight route to output becomes a grey outline.
                    // Otherwise the colours are swapped.
                    if (pane.needDEFGLine && pane.m_doc.isRGBPath() == true) {
                        if (pane.drawDEFGLine == true) {
                            g.setColor(pane.m_solidBlue);
                            g.drawLine(312, 147+pane.yOffset, 312, 149+pane.yOffset);
                            for(int i = 0; i < 5; i ++) {
                                g.drawLine(313, 146+i+pane.yOffset, 500, 146+i+pane.yOffset);
                                g.drawLine(500+i, 150+pane.yOffset, 500+i, 64+pane.yOffset);
                            }
                            drawArrow(g, 502, 64+pane.yOffset, 4);

                            g.setColor(pane.m_imgGrey);
                            g.drawLine(313, 155+pane.yOffset, 566, 155+pane.yOffset);
                            g.drawLine(313, 159+pane.yOffset, 566, 159+pane.yOffset);
                            g.drawLine(312, 155+pane.yOffset+1, 312, 155+pane.yOffset+3);
                            drawArrow(g, 566, 157+pane.yOffset, 1);
                            g.setColor(pane.m_solidBlue);
                        } else {
                            g.setColor(pane.m_imgGrey);
                            g.drawLine(313, 146+pane.yOffset, 500, 146+pane.yOffset);
                            g.drawLine(313, 150+pane.yOffset, 504, 150+pane.yOffset);
                            g.drawLine(312, 146+pane.yOffset+1, 312, 146+pane.yOffset+3);
                            g.drawLine(500, 146+pane.yOffset, 500, 64+pane.yOffset);
                            g.drawLine(504, 150+pane.yOffset, 504, 64+pane.yOffset);
                            drawArrow(g, 502, 64+pane.yOffset, 5);

                            g.setColor(pane.m_solidBlue);
                            g.drawLine(312, 156+pane.yOffset, 312, 158+pane.yOffset);
                            for(int i = 0; i < 5; i ++)
                                g.drawLine(313, 155+i+pane.yOffset, 566, 155+i+pane.yOffset);
                            drawArrow(g, 566, 157+pane.yOffset, 0);
                        }
                    } else {
                        g.setColor(pane.m_solidBlue);
                        g.drawLine(312, 156+pane.yOffset, 312, 158+pane.yOffset);
                        for(int i = 0; i < 5; i ++)
                            g.drawLine(313, 155+i+pane.yOffset, 566, 155+i+pane.yOffset);

                        drawArrow(g, 566, 157+pane.yOffset, 0);
                    }
                }
            }

            // When there is no separation choice, RGB data goes straight to output along x 574 to
            // 578. The bar ends at 155 plus yOffset for a CTP plate, where it meets the CMYK bar.
            // Otherwise it ends at 145 with a down arrow above the output section.
            if (pane.m_doc.isRGBPath() && !pane.needSeparation) {
                //RGB Source Profile --> Output Profile.
                g.drawLine(545, 39+pane.yOffset, 545, 41+pane.yOffset);
                int endY = pane.m_doc.isCTPPlate()?155:145;
                for(int i = 0; i < 5; i ++) {
                    g.drawLine(546, 38+i+pane.yOffset, 578, 38+i+pane.yOffset);
                    g.drawLine(574+i, 42+pane.yOffset, 574+i, endY+pane.yOffset);
                }
                // On a CTP plate a short rightward stub at y 98 (plus yOffset) points at the
                // output combo, which sits at y 90 plus yOffset for plates.
                if (pane.m_doc.isCTPPlate()) {//for CTP Plate
                    int y = 98 ;
                    for(int i= 0; i < 5; i ++) {
                        g.drawLine(578, y+pane.yOffset+i, 588, y+pane.yOffset+i);
                    }
                    drawArrow(g, 588, y+pane.yOffset+2, 0);
                } else {//for none CTP Plate
                    drawArrow(g, 576, 145+pane.yOffset, 3);
                }
            }

            // The spot row sits one pOffset below the CMYK row, at 160 + 85 + 30 = 275 with the
            // default offsets. When spot matching is V_ENB, the bar leaves the icon and resumes at
            // spotP, right of the check box text, then runs on to the output column. Any other
            // value takes the else branch.
            if (pane.m_doc.isSpotPath()) {
                if (pane.CurrentSpotColorSetting.equals("V_ENB")) {
                    g.setColor(pane.m_solidBlue);
                    g.drawLine(92, 160+pane.pOffset+1+pane.yOffset, 92, 160+pane.pOffset+3+pane.yOffset);
                    if (!pane.m_doc.isCTPPlate()) {//not CTP Plate
                        // spotP is computed in the constructor from the check box label width, so
                        // the resumed bar starts just past the label whatever its localized
                        // length.
                        g.drawLine(pane.spotP, 160+pane.pOffset+1+pane.yOffset, pane.spotP, 160+pane.pOffset+3+pane.yOffset);
                    }
                    for(int i =0; i < 5; i ++) {
                        g.drawLine(93, 160+pane.pOffset+i+pane.yOffset, 120, 160+pane.pOffset+i+pane.yOffset);
                        if (!pane.m_doc.isCTPPlate()) {//not CTP Plate
                            g.drawLine(pane.spotP+1, 160+pane.pOffset+i+pane.yOffset, 566, 160+pane.pOffset+i+pane.yOffset);
                        }
                    }

                    drawArrow(g, 120, 160+pane.pOffset+2+pane.yOffset, 0);
                    if (!pane.m_doc.isCTPPlate()) {//not CTP Plate
                        drawArrow(g, 566, 160+pane.pOffset+2+pane.yOffset, 0);
                    }
                } else {
                    // When spot matching is not V_ENB, the blue arrow steps up from the spot row
                    // into the CMYK row at y 166 plus yOffset. Its vertical leg at x 107 to 111
                    // spans from the spot row back up to the CMYK row, which does not add pOffset.
                    // The spot-to-output route becomes a grey outline.
                    g.setColor(pane.m_solidBlue);
                    g.drawLine(92, 160+pane.pOffset+pane.yOffset+1, 92, 160+pane.pOffset+pane.yOffset+3);
                    for(int i =0; i < 5; i ++) {
                        g.drawLine(93, 160+pane.pOffset+pane.yOffset+i, 107, 160+pane.pOffset+pane.yOffset+i);
                        g.drawLine(107+i, 160+pane.pOffset+4+pane.yOffset, 107+i, 160+pane.yOffset+6);
                        g.drawLine(111, 160+pane.yOffset+6+i, 119, 160+pane.yOffset+6+i);
                    }
                    drawArrow(g, 119, 160+pane.yOffset+8, 0);

                    g.setColor(pane.m_imgGrey);
                    g.drawLine(pane.spotP+1, 160+pane.pOffset+pane.yOffset, 566, 160+pane.pOffset+pane.yOffset);
                    g.drawLine(pane.spotP+1, 160+pane.pOffset+4+pane.yOffset, 566, 160+pane.pOffset+4+pane.yOffset);
                    g.drawLine(pane.spotP, 160+pane.pOffset+pane.yOffset+1, pane.spotP, 160+pane.pOffset+pane.yOffset+3);
                    drawArrow(g, 566, 160+pane.pOffset+2+pane.yOffset, 1);
                }
            }

            // Pure black without an overprint option: its row is 2 × pOffset below the CMYK row,
            // at 330 plus yOffset by default. The blue route runs right from blackP to the output
            // column and then up to y 258 plus yOffset, ending in a filled up arrow that joins the
            // output column.
            if (pane.m_doc.isPureBlackPath() && !pane.m_doc.isBlackOverPrintPath()) {
                if (pane.CurrentExtendedBlack.equals("V_ENB")) {
                    g.setColor(pane.m_solidBlue);
                    g.drawLine(92, 160+pane.pOffset+pane.pOffset+1+pane.yOffset, 92, 160+pane.pOffset+pane.pOffset+3+pane.yOffset);
                    g.drawLine(pane.blackP, 160+pane.pOffset+pane.pOffset+1+pane.yOffset, pane.blackP, 160+pane.pOffset+pane.pOffset+3+pane.yOffset);
                    for(int i =0; i < 5; i ++)
                        g.drawLine(pane.blackP+1, 160+pane.pOffset+pane.pOffset+i+pane.yOffset, 578, 160+pane.pOffset+pane.pOffset+i+pane.yOffset);

                    for(int i = 0; i < 5; i ++) {
                        g.drawLine(93, 160+pane.pOffset+pane.pOffset+i+pane.yOffset, 120, 160+pane.pOffset+pane.pOffset+i+pane.yOffset);
                        g.drawLine(574+i, 258+pane.yOffset, 574+i, 160+pane.pOffset+pane.pOffset+pane.yOffset);
                    }

                    drawArrow(g, 120, 160+pane.pOffset+pane.pOffset+pane.yOffset+2, 0);
                    drawArrow(g, 576, 258+pane.yOffset, 4);
                } else {
                    // When extended black is not V_ENB, both the icon stub and the route to output
                    // are drawn as grey two-line outlines ending in outline arrows (types 1 and
                    // 5).
                    g.setColor(pane.m_imgGrey);
                    g.drawLine(92, 160+pane.pOffset+pane.pOffset+pane.yOffset, 120, 160+pane.pOffset+pane.pOffset+pane.yOffset);
                    g.drawLine(92, 160+pane.pOffset+pane.pOffset+pane.yOffset+4, 120, 160+pane.pOffset+pane.pOffset+pane.yOffset+4);
                    g.drawLine(92, 160+pane.pOffset+pane.pOffset+pane.yOffset, 92, 160+pane.pOffset+pane.pOffset+pane.yOffset+4);
                    drawArrow(g, 120, 160+pane.pOffset+pane.pOffset+pane.yOffset+2, 1);

                    for(int i =0; i < 5; i ++)
                        g.drawLine(pane.blackP+1, 160+pane.pOffset+pane.pOffset+pane.yOffset, 574, 160+pane.pOffset+pane.pOffset+pane.yOffset);
                    g.drawLine(pane.blackP+1, 160+pane.pOffset+pane.pOffset+pane.yOffset+4, 578, 160+pane.pOffset+pane.pOffset+pane.yOffset+4);
                    g.drawLine(pane.blackP, 160+pane.pOffset+pane.pOffset+pane.yOffset+1, pane.blackP, 160+pane.pOffset+pane.pOffset+pane.yOffset+3);
                    g.drawLine(574, 258+pane.yOffset, 574, 160+pane.pOffset+pane.pOffset+pane.yOffset);
                    g.drawLine(578, 258+pane.yOffset, 578, 160+pane.pOffset+pane.pOffset+pane.yOffset+4);
                    drawArrow(g, 576, 258+pane.yOffset, 5);
                }
            }

            // Same routes as above, plus the overprint combo. If overprint is anything other than
            // OFF, the bar starts at blackP itself with no end stub, because part of it is erased
            // and rerouted through the overprint combo below.
            if (pane.m_doc.isPureBlackPath() && pane.m_doc.isBlackOverPrintPath()) {
                if (pane.CurrentExtendedBlack.equals("V_ENB")) {
                    g.setColor(pane.m_solidBlue);
                    g.drawLine(92, 160+pane.pOffset+pane.pOffset+1+pane.yOffset, 92, 160+pane.pOffset+pane.pOffset+3+pane.yOffset);
                    if (pane.CurrentBlackOverprint.equals("OFF"))
                        g.drawLine(pane.blackP, 160+pane.pOffset+pane.pOffset+1+pane.yOffset, pane.blackP, 160+pane.pOffset+pane.pOffset+3+pane.yOffset);

                    for(int i = 0; i < 5; i ++) {
                        g.drawLine(93, 160+pane.pOffset+pane.pOffset+i+pane.yOffset, 120, 160+pane.pOffset+pane.pOffset+i+pane.yOffset);
                        if (!pane.CurrentBlackOverprint.equals("OFF")) {
                            g.drawLine(pane.blackP,     160+pane.pOffset+pane.pOffset+i+pane.yOffset, 578, 160+pane.pOffset+pane.pOffset+i+pane.yOffset);
                        } else
                            g.drawLine(pane.blackP+1, 160+pane.pOffset+pane.pOffset+i+pane.yOffset, 578, 160+pane.pOffset+pane.pOffset+i+pane.yOffset);
                        g.drawLine(574+i, 258+pane.yOffset, 574+i, 160+pane.pOffset+pane.pOffset+pane.yOffset);
                    }

                    drawArrow(g, 120, 160+pane.pOffset+pane.pOffset+pane.yOffset+2, 0);
                    drawArrow(g, 576, 258+pane.yOffset, 4);
                } else {
                    g.setColor(pane.m_imgGrey);
                    g.drawLine(92, 160+pane.pOffset+pane.pOffset+pane.yOffset, 120, 160+pane.pOffset+pane.pOffset+pane.yOffset);
                    g.drawLine(92, 160+pane.pOffset+pane.pOffset+pane.yOffset+4, 120, 160+pane.pOffset+pane.pOffset+pane.yOffset+4);
                    g.drawLine(92, 160+pane.pOffset+pane.pOffset+pane.yOffset, 92, 160+pane.pOffset+pane.pOffset+pane.yOffset+4);
                    drawArrow(g, 120, 160+pane.pOffset+pane.pOffset+pane.yOffset+2, 1);

                    g.drawLine(pane.blackP+1, 160+pane.pOffset+pane.pOffset+pane.yOffset, 574, 160+pane.pOffset+pane.pOffset+pane.yOffset);
                    g.drawLine(pane.blackP+1, 160+pane.pOffset+pane.pOffset+pane.yOffset+4, 578, 160+pane.pOffset+pane.pOffset+pane.yOffset+4);
                    g.drawLine(pane.blackP, 160+pane.pOffset+pane.pOffset+pane.yOffset+1, pane.blackP, 160+pane.pOffset+pane.pOffset+pane.yOffset+3);
                    g.drawLine(574, 258+pane.yOffset, 574, 160+pane.pOffset+pane.pOffset+pane.yOffset);
                    g.drawLine(578, 258+pane.yOffset, 578, 160+pane.pOffset+pane.pOffset+pane.yOffset+4);
                    drawArrow(g, 576, 258+pane.yOffset, 5);
                }

                // With extended black on and overprint not OFF, the flow detours below: it goes
                // down at overprintP.x+6 to 10, left along 25 pixels lower, and back right into x
                // 140. clearRect then fills the main bar from blackP to overprintP.x+6 with the
                // background colour, so the direct segment disappears and only the detour shows.
                if (!pane.CurrentBlackOverprint.equals("OFF") && pane.CurrentExtendedBlack.equals("V_ENB")) {
                    g.drawLine(pane.overprintP.x+2, 160+pane.pOffset+pane.pOffset+1+pane.yOffset+25, pane.overprintP.x+2, 160+pane.pOffset+pane.pOffset+3+pane.yOffset+25);
                    for(int i = 0; i < 5; i ++) {
                        g.drawLine(pane.overprintP.x+2, 160+pane.pOffset+pane.pOffset+i+pane.yOffset+25, pane.overprintP.x+10, 160+pane.pOffset+pane.pOffset+i+pane.yOffset+25);
                        g.drawLine(pane.overprintP.x+6+i, 160+pane.pOffset+pane.pOffset+pane.yOffset, pane.overprintP.x+6+i, 160+pane.pOffset+pane.pOffset+pane.yOffset+25);
                        g.drawLine(130+i, 160+pane.pOffset+pane.pOffset+pane.yOffset+13, 130+i, 160+pane.pOffset+pane.pOffset+pane.yOffset+25);
                        g.drawLine(130, 160+pane.pOffset+pane.pOffset+i+pane.yOffset+25, 140, 160+pane.pOffset+pane.pOffset+i+pane.yOffset+25);
                    }
                    drawArrow(g, 140, 160+pane.pOffset+pane.pOffset+pane.yOffset+25+2, 0);
                    g.clearRect(pane.blackP, 160+pane.pOffset+pane.pOffset+pane.yOffset, pane.overprintP.x+6-pane.blackP, 5);
                } else {
                    // When overprint is inactive, the detour is drawn as a grey outline. A grey up
                    // arrow from the combo's top edge (overprintP.y − 10) shows the direct route
                    // still in use.
                    g.setColor(pane.m_imgGrey);

                    g.drawLine(130, 160+pane.pOffset+pane.pOffset+pane.yOffset+13, 130, 160+pane.pOffset+pane.pOffset+pane.yOffset+25+4);
                    g.drawLine(134, 160+pane.pOffset+pane.pOffset+pane.yOffset+13, 134, 160+pane.pOffset+pane.pOffset+pane.yOffset+25);
                    g.drawLine(130, 160+pane.pOffset+pane.pOffset+pane.yOffset+13, 134, 160+pane.pOffset+pane.pOffset+pane.yOffset+13);
                    g.drawLine(134, 160+pane.pOffset+pane.pOffset+pane.yOffset+25, 140, 160+pane.pOffset+pane.pOffset+pane.yOffset+25);
                    g.drawLine(130, 160+pane.pOffset+pane.pOffset+pane.yOffset+25+4, 140, 160+pane.pOffset+pane.pOffset+pane.yOffset+25+4);
                    drawArrow(g, 140, 160+pane.pOffset+pane.pOffset+pane.yOffset+25+2, 1);

                    g.drawLine(pane.overprintP.x+2, 160+pane.pOffset+pane.pOffset+pane.yOffset+25, pane.overprintP.x+6, 160+pane.pOffset+pane.pOffset+pane.yOffset+25);
                    g.drawLine(pane.overprintP.x+2, 160+pane.pOffset+pane.pOffset+pane.yOffset+25+4, pane.overprintP.x+10, 160+pane.pOffset+pane.pOffset+pane.yOffset+25+4);
                    g.drawLine(pane.overprintP.x+1, 160+pane.pOffset+pane.pOffset+pane.yOffset+25+1, pane.overprintP.x+1, 160+pane.pOffset+pane.pOffset+pane.yOffset+25+3);

                    g.drawLine(pane.overprintP.x+6, pane.overprintP.y+5, pane.overprintP.x+6, pane.overprintP.y-10);
                    g.drawLine(pane.overprintP.x+10, pane.overprintP.y+9, pane.overprintP.x+10, pane.overprintP.y-10);
                    drawArrow(g, pane.overprintP.x+8, pane.overprintP.y-10, 5);
                }
            }

            // The index table and HiFi rows are drawn only when their controls exist. Their feed
            // lines into the output column stack by a further pOffset each, at 230 + 2 × pOffset
            // and 230 + 3 × pOffset plus yOffset.
            if (pane.needIndex) {
                for(int i = 0; i < 5; i ++) {
                    g.drawLine(92, 380+i+pane.yOffset, 120, 380+i+pane.yOffset);
                    g.drawLine(312, 230+pane.pOffset+pane.pOffset+i+pane.yOffset, 578, 230+pane.pOffset+pane.pOffset+i+pane.yOffset);
                    g.drawLine(574+i, 252+pane.pOffset+pane.yOffset, 574+i, 304+pane.pOffset+pane.yOffset);
                }

                drawArrow(g, 120, 382+pane.yOffset, 0);
                drawArrow(g, 576, 252+pane.pOffset+pane.yOffset, 4);
            }

            if (pane.needHIFI) {
                for(int i = 0; i < 5; i ++) {
                    g.drawLine(92, 455+i+pane.yOffset,  120, 455+i+pane.yOffset);
                    g.drawLine(312, 230+pane.pOffset+pane.pOffset+pane.pOffset+i+pane.yOffset, 578, 230+pane.pOffset+pane.pOffset+pane.pOffset+i+pane.yOffset);
                    g.drawLine(574+i, 252+pane.pOffset+pane.pOffset+pane.yOffset, 574+i, 304+pane.pOffset+pane.pOffset+pane.yOffset);
                }

                drawArrow(g, 120, 457+pane.yOffset, 0);
                drawArrow(g, 576, 252+pane.pOffset+pane.pOffset+pane.yOffset, 4);
            }

            // Separation set to SEPSIM: the right-hand routes (source to simulation and simulation
            // to export) are grey outlines with outline down arrows. The blue path goes down at x
            // 370 to 374, left along y 108 to 112, and down x 107 to 111 into the simulation
            // combo. The vertical bars stop at 70 and resume at 102, leaving room for the
            // separation label and radio buttons at 55 and 80 plus yOffset.
            if (pane.m_doc.isRGBPath() && pane.m_doc.isCMYKPath() && pane.needSeparation && pane.CurrentRGBSeparation.equals("SEPSIM")) {
                g.setColor(pane.m_imgGrey);
                
                g.drawLine(545, 38+pane.yOffset+1, 545, 38+pane.yOffset+3);//Arrow from Source File to Simulation.
                g.drawLine(546, 38+pane.yOffset, 578, 38+pane.yOffset);
                g.drawLine(546, 42+pane.yOffset, 574, 42+pane.yOffset);
                g.drawLine(574, 42+pane.yOffset, 574, 70+pane.yOffset);
                g.drawLine(578, 38+pane.yOffset, 578, 70+pane.yOffset);
                drawArrow(g, 576, 70+pane.yOffset, 2);

                g.drawLine(574, 102+pane.yOffset, 578, 102+pane.yOffset);//Arrow from Simulation to Export.
                g.drawLine(574, 102+pane.yOffset, 574, 145+pane.yOffset);
                g.drawLine(578, 102+pane.yOffset, 578, 145+pane.yOffset);
                drawArrow(g, 576, 145+pane.yOffset, 2);

                g.setColor(pane.m_solidBlue);
                for(int i = 0; i < 5; i ++){
                    g.drawLine(107, 144+i+pane.yOffset, 119, 144+i+pane.yOffset);//Arrow from Export to Simulation
                    g.drawLine(107+i, 108+pane.yOffset, 107+i, 148+pane.yOffset);
                    g.drawLine(107, 108+i+pane.yOffset, 374, 108+i+pane.yOffset);
                    g.drawLine(370+i, 102+pane.yOffset, 370+i, 112+pane.yOffset);
                    g.drawLine(370+i, 60+pane.yOffset,  370+i, 70+pane.yOffset); 
                }
                drawArrow(g, 119, 146+pane.yOffset, 0);
                drawArrow(g, 372, 70+pane.yOffset, 3);
            } else if (pane.m_doc.isRGBPath() && pane.m_doc.isCMYKPath() && pane.needSeparation && pane.CurrentRGBSeparation.equals("SEPOUT")) {
                g.setColor(pane.m_solidBlue);
                g.drawLine(545, 39+pane.yOffset, 545, 41+pane.yOffset);//Arrow from Source File to Output.
                for(int i=0; i<5; i++) {
                    g.drawLine(546, 38+i+pane.yOffset, 578, 38+i+pane.yOffset);
                    g.drawLine(574+i, 42+pane.yOffset, 574+i, 70+pane.yOffset);//Arrow from Source File to Simulation.
                    g.drawLine(574+i, 102+pane.yOffset, 574+i, 145+pane.yOffset);//Arrow from Simulation to Export.
                }
                drawArrow(g, 576, 145+pane.yOffset, 3);
                drawArrow(g, 576, 70+pane.yOffset, 3);

                g.setColor(pane.m_imgGrey);
                g.drawLine(111, 144+pane.yOffset, 119, 144+pane.yOffset);//Arrow from Export to Simulation.
                g.drawLine(107, 148+pane.yOffset, 119, 148+pane.yOffset);
                drawArrow(g, 119, 146+pane.yOffset, 1);
                g.drawLine(107, 108+pane.yOffset, 107, 148+pane.yOffset);
                g.drawLine(111, 112+pane.yOffset, 111, 144+pane.yOffset);
                g.drawLine(107, 108+pane.yOffset, 370, 108+pane.yOffset);
                g.drawLine(111, 112+pane.yOffset, 374, 112+pane.yOffset);

                g.drawLine(370, 102+pane.yOffset, 370, 108+pane.yOffset);
                g.drawLine(374, 102+pane.yOffset, 374, 112+pane.yOffset);
                g.drawLine(370, 102+pane.yOffset, 374, 102+pane.yOffset);

                g.drawLine(370, 60+pane.yOffset,  374, 60+pane.yOffset);//Arrow from Source File to Simulation.
                g.drawLine(374, 60+pane.yOffset,  374, 70+pane.yOffset); 
                g.drawLine(370, 60+pane.yOffset,  370, 70+pane.yOffset);
                drawArrow(g, 372, 70+pane.yOffset, 2);
            }

            g.setColor(pane.m_solidBlue);
            // For a CTP plate a dashed vertical line runs below the output combo to the proof
            // profile. With the combo at (597, 120) and size 180 × 20, x is 597 + 90 − 2 = 685 and
            // y is 120 + 20 + 10 = 150. The four dashes cover 150–155, 160–165, 170–175 and
            // 180–185, and the down arrow sits at y + 35 = 185.
            if (pane.m_doc.isCTPPlate()) {//CTP Plate
                int x = pane.OutputFile.getLocation().x+pane.OutputFile.getSize().width/2-2;
                int y = pane.OutputFile.getLocation().y+pane.OutputFile.getSize().height+10;
                int stepY = 5;
                for( int i= 0; i < 5; i ++)
                    for( int j = 0; j < 4; j ++)//#of two-lines
                        g.drawLine(x+i, y+j*2*stepY, x+i, y+(j*2+1)*stepY);
                drawArrow(g, x+2, y+7*stepY, 3);
            } else { //none CTP Plate
                // Without a CTP plate the output column continues down from the CMYK bar to 155 +
                // pOffset + 8 plus yOffset. A right stub at y 200 to 204 (230 to 234 with yOffset)
                // points into the output combo, which spans 219 to 240.
                for(int i = 0 ; i < 5; i ++) {
                    g.drawLine(574+i, 155+pane.yOffset, 574+i, 155+pane.pOffset+4+4+pane.yOffset);
                }
                for(int i = 0; i < 5; i ++)
                    g.drawLine(578, 200+i+pane.yOffset, 588, 200+i+pane.yOffset);
                drawArrow(g, 588, 202+pane.yOffset, 0);
            }
            g.dispose();
        }

        /**
         * Draws a 9-pixel arrowhead on a copy of the Graphics. Types 0, 3 and 4 are filled right,
         * down and up arrows in navy. Types 1, 2 and 5 are grey outline right, down and up arrows.
         * Any other type draws nothing. (x, y) is the arrow's base centre. For example, type 0 at
         * (120, 70) fills rows 66 to 74, widening from 0 to 4 pixels and back, with the tip at
         * (124, 70).
         */
        public void drawArrow(Graphics cg, int x, int y, int type) {
            Graphics g;
        
            g = cg.create();
            if(type == 0){                //Right arrow, filled
                g.setColor(new Color(0, 0, 130));
                for(int i = 0; i < 4; i++)
                    g.drawLine(x, y-4+i, x+i, y-4+i);
                for(int i = 0; i < 5; i++)
                    g.drawLine(x, y+i, x+4-i, y+i);
                g.setColor(pane.m_solidBlue);
            }else if(type == 1){        //Right arrow, outline
                g.setColor(new Color(130, 130, 130));
                g.drawLine(x, y-3, x, y-4);
                g.drawLine(x, y+3, x, y+4);
                g.drawLine(x, y-4, x+4, y);
                g.drawLine(x, y+4, x+4, y);
            }else if(type == 2){        //Down arrow, outline
                g.setColor(new Color(130, 130, 130));
                g.drawLine(x-4, y, x-3, y);
                g.drawLine(x+3, y, x+4, y);
                g.drawLine(x-4, y, x, y+4);
                g.drawLine(x+4, y, x, y+4);
            }else if(type == 3){  //Down arrow, filled
                g.setColor(new Color(0, 0, 130));
                for(int i = 0; i < 5; i++)
                    g.drawLine(x-4+i, y, x-4+i, y+i);
                for(int i = 1; i < 5; i++)
                    g.drawLine(x+i, y, x+i, y+4-i);
                g.setColor(pane.m_solidBlue);
            }else if(type == 4){  //Up arrow, filled
                g.setColor(new Color(0, 0, 130));
                for(int i = 0; i < 5; i++)
                    g.drawLine(x-4+i, y, x-4+i, y-i);
                for(int i = 1; i < 5; i++)
                    g.drawLine(x+i, y, x+i, y-4+i);
                g.setColor(pane.m_solidBlue);
            }else if(type == 5){                    //Up arrow, outline
                g.setColor(new Color(130, 130, 130));
                g.drawLine(x-4, y, x-3, y);
                g.drawLine(x+3, y, x+4, y);
                g.drawLine(x-4, y, x, y-4);
                g.drawLine(x+4, y, x, y-4);
            }

            g.dispose();
        }

        /**
         * Outer panel whose fields drive both painting and the layout of the icon strip.
         */
        private final GLCMYKSettingsPane pane;
    }

    /**
     * One listener for all controls, dispatching by source identity to the matching handler.
     * Sources with no branch, such as RenderStyle, OutputFile and ProofProfile, still fall through
     * to the common steps. Their values are read straight from the controls when updateData(true)
     * saves.
     */
    class SymAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == define)
                 define_ActionPerformed(event);
            else if (object == setup)
                 setup_ActionPerformed(event);
             else if (object == radioButton1)
                 radioButton1_ItemStateChanged(event);
             else if (object == radioButton2)
                 radioButton2_ItemStateChanged(event);
             else if (object == radioButton7)
                 radioButton7_ItemStateChanged(event);
             else if (object == radioButton8)
                 radioButton8_ItemStateChanged(event);
             else if (object == spotColorCheckBox)
                 spotColorCheckBox_ItemStateChanged(event);
             else if (object == pureBlackCheckBox)
                 pureBlackCheckBox_ItemStateChanged(event);
             else if (object == paperSimulationCheckBox)
                  paperSimulationCheckBox_ItemStateChanged(event);
             else if (object == SimuMethodChoice)
                   SimuChoice_ItemStateChanged(event);
             else if (object == RGBSourceFile)
                 RGBSourceChoice_ItemStateChanged(event);
             else if (object == Simulation)
                 simulationProfile_ItemStateChanged(event);
             else if (object == mBlackOvrPrtChoices)
                 blackOvrPrt_ItemStateChanged(event);
             else if (object == mMixedMediaCheckBox){
                 mixedMedia_ItemStateChanged(event);
             }
            GLCMYKSettingsPane.this.getParent();
            // Runs after every event, whichever control fired it, so the document is always
            // flagged as having changes to apply. The repaint lets the arrows follow the new
            // Current* values.
            m_doc.setApplyStatus(true);
            m_imagePanel.repaint();
        }
    }

    /**
     * Strip of 61 × 65 path icons, stacked at y 0 (RGB), 110 (CMYK), 200 (spot) and 200 + pOffset
     * (black). Its height, 200 + 85 + 65 = 350 by default, leaves room for the lowest icon.
     */
    class BitMapsPanel extends JPanel {

        BitMapsPanel() {
            setSize(61, 200+pane.pOffset+65); 

            // The tracker makes the constructor wait until every requested icon has loaded. Each
            // image gets the next ID, and the black icon, being last, uses the current index
            // without incrementing it.
            MediaTracker tracker = new MediaTracker(this);
            int index=0;

            if (pane.m_doc.isRGBPath()) {
                imgRGB  = loadImage("com/brirolor/plugins/uiservice/glbset/images/rgb.jpg");
                tracker.addImage(imgRGB,  index++);
            }

            if (pane.m_doc.isCMYKPath()) {
                imgCMYK = loadImage("com/brirolor/plugins/uiservice/glbset/images/cmyk.jpg");
                tracker.addImage(imgCMYK, index++);
            }

            if (pane.m_doc.isSpotPath()) {
                imgSpot = loadImage("com/brirolor/plugins/uiservice/glbset/images/spot.jpg");
                tracker.addImage(imgSpot, index++);
            }

            if (pane.m_doc.isPureBlackPath()) {
                imgBlack= loadImage("com/brirolor/plugins/uiservice/glbset/images/black.jpg");
                tracker.addImage(imgBlack,index);
            }

            // waitForAll blocks the thread building the panel until every tracked image has
            // finished loading or failed. If the wait is interrupted, it only logs and the panel
            // is built anyway, possibly with incomplete images.
            try {
                tracker.waitForAll();
            } catch(InterruptedException e) {
                System.out.println("Error in loading images!");
                e.printStackTrace();
            }
        }

        @Override
		public void paintComponent(Graphics g) {
            super.paintComponent(g);

            if (pane.m_doc.isRGBPath())
                g.drawImage(imgRGB,  0,   0, 61, 65, this);

            if (pane.m_doc.isCMYKPath())
                g.drawImage(imgCMYK, 0, 110, 61, 65, this);

            if (pane.m_doc.isSpotPath())
                g.drawImage(imgSpot, 0, 200, 61, 65, this);

            if (pane.m_doc.isPureBlackPath())
                g.drawImage(imgBlack,0, 200+pane.pOffset, 61, 65, this);
        }

        Image imgRGB;
        Image imgCMYK;
        Image imgSpot;
        Image imgBlack;
        /**
         * The enclosing pane instance, reached through the implicit outer reference, so the panel
         * reads the same m_doc and offsets as the painter.
         */
        private final GLCMYKSettingsPane pane = GLCMYKSettingsPane.this;

        /**
         * Looks the path up as an absolute classpath resource first, because of the leading slash.
         * If no resource is found, it falls back to treating the same string as a file path.
         * Toolkit images load lazily, which is why the caller registers them with a MediaTracker.
         */
        private Image loadImage(String path) {
            URL url = GLCMYKSettingsPane.class.getResource("/" + path);
            return url != null ? Toolkit.getDefaultToolkit().getImage(url) : Toolkit.getDefaultToolkit().getImage(path);
        }
    }

    /**
     * Container for every control in the diagram. SymAction repaints it after each event and
     * updateData repaints it after each load or save.
     */
    MyEFImagePane m_imagePanel;
    MultiLineLabel m_SourceFile;
    MultiLineLabel m_SimuFile;
    MultiLineLabel m_RGBSeparation;
    MultiLineLabel m_Rendering;
    JLabel m_OutputFile;
    MultiLineLabel m_IndexTable;
    MultiLineLabel m_HiFiProfile;
    MultiLineLabel m_UseProfile;
    MultiLineLabel m_GCRControl;
    MultiLineLabel m_WebPrinting;
    MultiLineLabel m_SimuMethod;
    MultiLineLabel m_OtherFormats;
    MultiLineLabel m_ProofProfile;

    VTextCanvas  m_Black;
    VTextCanvas  m_RGB;
    VTextCanvas  m_CMYK;
    VTextCanvas  m_Spot;
    VTextCanvas  m_Index;
    VTextCanvas  m_HiFi;

    /**
     * Adds 2 pixels to the height of every combo and label, making them 18 + 2 = 20 pixels tall.
     */
    private int textOffset = 1;
    /**
     * Shifts the whole diagram down by 30 pixels. Every y coordinate in the constructor and the
     * painter adds it, so changing it moves controls and arrows together.
     */
    private int yOffset    = 30;
    /**
     * Vertical spacing between rows. With the CMYK row at 160, spot sits at 160 + 85 = 245 and
     * pure black at 160 + 170 = 330, before yOffset is added.
     */
    private int pOffset    = 85;
    private int xOffset    = 0;

    private Font  m_font;
    private Color m_midBlue;
    private Color m_imgGrey;
    private Color m_solidBlue, m_choiceBg;
    /**
     * x positions where the spot and black bars resume after their check box text: 128 + label
     * width + 30. For example, a label 100 pixels wide gives 258.
     */
    private int spotP, blackP;
    /**
     * Top-right corner of the black overprint combo, used to anchor the overprint detour and its
     * up arrow. It is set only when the overprint combo exists.
     */
    private Point overprintP;
    /**
     * Set when the document offers RGB separation choices, or when the only simulation style is
     * not DEFG. It is always cleared for CTP plates. It decides whether the separation radio
     * buttons exist and which routes are painted.
     */
    private boolean needSeparation;
    /**
     * True only when more than two simulation styles exist, so a combo box is used instead of the
     * two radio buttons.
     */
    private boolean needShowAsChoice;
    /**
     * needDEFGLine says whether the DEFG route may be shown; it is cleared when the simulation
     * profile is NONE. drawDEFGLine says whether that route is the active, blue one, and it is
     * updated during painting from CurrentSimuMethod.
     */
    private boolean needDEFGLine, drawDEFGLine;
    private boolean needShowSimMethod;
    private boolean needOtherFormats;
    private boolean needIndex;
    private boolean needHIFI;
    private boolean needUseProfile;
    private boolean needGCRControl;
    private boolean needWebPrint;
    /**
     * Records that DEFG is among the simulation styles. The simulation profile handler only
     * toggles needDEFGLine when this is set.
     */
    private boolean mContainsDEFG;

    /**
     * Pending selections, held as the document's keys rather than display text (for example V_ENB
     * or V_DSB, SEPSIM or SEPOUT). They are filled by updateData(false), changed by the handlers
     * and written back only by updateData(true).
     */
    private String CurrentRGBSeparation;
    private String CurrentSpotColorSetting;
    private String CurrentBlackOverprint;
   private String CurrentExtendedBlack;
    private String CurrentPaperSimulation;
    private CBICCProfileSpec CurrentRGBProfile;
    private CBICCProfileSpec CurrentSimuProfile;
    private CBICCProfileSpec CurrentOutputProfile;
    /**
     * The simulation method as last stored. Saving calls setSimulationMethod only when
     * CurrentSimuMethod differs from it, then copies the new value across.
     */
    private String CurrentSimuMethodOrig;
    private String CurrentSimuMethod;
    private String CurrentRenderingStyle;

    /**
     * The two simulation style keys when exactly two exist. Radio buttons 7 and 8 show their
     * localized text and set CurrentSimuMethod to them.
     */
    private String SimuMethod1, SimuMethod2 ;

    private int m_width = 790;

    /**
     * Localized UI strings picked by index. locString holds this pane's labels; commonString and
     * errorString supply the error dialog's title and message.
     */
    private String[] locString = null;
    private String[] commonString = null;
    private String[] errorString = null;
    private ItemListener mItemListener;
    private ActionListener mActionListener;

    /**
     * Combos for each setting. Those whose path is absent stay null, so code touching them is
     * guarded by the same path checks used to create them.
     */
    SteppedComboBox RGBSourceFile, RenderStyle, Simulation, OutputFile, IndexTable, HiFiProfile, SimuMethodChoice, ProofProfile, mBlackOvrPrtChoices ;

    ButtonGroup Group1;
    JRadioButton radioButton1, radioButton2;
    ButtonGroup Group2;
    JRadioButton radioButton3, radioButton4;
    ButtonGroup Group3;
    JRadioButton radioButton5, radioButton6;
    ButtonGroup Group4;
    JRadioButton radioButton7, radioButton8;

    JCheckBox spotColorCheckBox, pureBlackCheckBox, paperSimulationCheckBox, mProoferPaperSimuCheckbox;
    private JCheckBox mMixedMediaCheckBox;
    JButton setup, define;

    private GLDoc m_doc;

    /**
     * Builds the controls in order. It first loads strings and settles the flags from the
     * document's lists, then creates the canvas, the controls and the labels, then places the
     * combos, and finally loads values with updateData(false). It throws EFDataServerException if
     * a document query fails.
     */
    public GLCMYKSettingsPane(GLDoc aDoc) throws EFDataServerException {
        Vector vec;
        
        locString = GLResMgr.getLocalizedStrings(2);
        commonString = EFStringResMgr.getLocalizedStrings(0);
        errorString = EFStringResMgr.getLocalizedStrings(1);
        m_doc = aDoc;

        // Any non-empty separation list enables the separation choice, but the simulation style
        // checks below can still override it.
        vec = m_doc.getRGBSeparationList();
        if (vec.size() > 0)
            needSeparation = true;

        // Read here only when no separation list exists. Otherwise updateData(false) loads it from
        // the current or factory setting.
        if ( !needSeparation )
            CurrentRGBSeparation = m_doc.getCurrentRGBSeparation();

        vec = m_doc.getCMYKSimStyleList();
        if (vec.contains("DEFG")) {
            needDEFGLine = true;
            mContainsDEFG = true;
        }

        // CTP plates never show simulation method controls or separation, and never draw the DEFG
        // route, whatever the lists contain.
        if (m_doc.isCTPPlate()) {
            needShowSimMethod = needShowAsChoice = needSeparation = false;
            drawDEFGLine = false;
        } else {
            // A single style shows no method control and decides separation by itself. For
            // example, a list of just "DEFG" turns separation off and draws the DEFG route, while
            // a list of just "S4X4" turns separation on even if the separation list was empty.
            if (vec.size() == 1) {
                needShowSimMethod = false;
                needShowAsChoice = false;
                String s = (String) vec.elementAt(0);
                if ("DEFG".equals(s)) {
                    needSeparation = false;
                    drawDEFGLine = true;
                } else {
                    needSeparation = true;
                    drawDEFGLine = false;
                }
            } else {
                // Exactly two styles become radio buttons 7 and 8, whose keys are kept in
                // SimuMethod1 and SimuMethod2. More than two use SimuMethodChoice, filled later by
                // updateData.
                needShowSimMethod = true;
                if (vec.size() > 2) {
                    needShowAsChoice = true;
                } else if (vec.size() == 2) {
                    needShowAsChoice = false;
                    SimuMethod1 = (String) vec.elementAt(0);
                    SimuMethod2 = (String) vec.elementAt(1);
                }
            }
        }

        m_font     = new Font("Dialog", 0, 12);
        m_midBlue  = new Color(42,63,170);

        m_solidBlue= new Color (0,0,128);
        m_choiceBg = new Color (255,255,255);
        m_imgGrey  = new Color(120,120,120);

        setForeground(EFPlatformUtils.getControlText());
        setBackground(EFPlatformUtils.getControlColor());

        // A 1 × 1 grid makes the single drawing canvas fill the whole pane. The canvas itself uses
        // absolute positions.
        setLayout(new GridLayout(1, 1));

        m_imagePanel = new MyEFImagePane(this);
        m_imagePanel.setLayout(null);
        add(m_imagePanel);

        // add event listener
        SymAction lSymAction = new SymAction();
        mActionListener = lSymAction;
        // The two separation radio buttons share Group1, so choosing one clears the other. Their
        // handlers set CurrentRGBSeparation only for the button that ends up selected.
        if (needSeparation && m_doc.isRGBPath() && m_doc.isCMYKPath()) {
            Group1 = new ButtonGroup();
            radioButton1 = new JRadioButton();
            Group1.add(radioButton1);
            radioButton1.setLabel(locString[19]);
            m_imagePanel.add(radioButton1);
            radioButton1.setBounds(365, 80+yOffset, 130, 16);
            radioButton1.addActionListener(mActionListener);

            radioButton2 = new JRadioButton();
            Group1.add(radioButton2);
            radioButton2.setLabel(locString[20]);
            m_imagePanel.add(radioButton2);
            radioButton2.setBounds(569, 80+yOffset, 110, 16);
            radioButton2.addActionListener(mActionListener);
        }

        if (needUseProfile) {
            Group2 = new ButtonGroup();

            radioButton3 = new JRadioButton();
            Group2.add(radioButton3);
            radioButton3.setLabel(locString[23]);
            m_imagePanel.add(radioButton3);
            radioButton3.setBounds(597, 245+yOffset, 80, 16);
            radioButton3.addActionListener(mActionListener);

            radioButton4 = new JRadioButton();
            Group2.add(radioButton4);
            radioButton4.setLabel(locString[24]);
            m_imagePanel.add(radioButton4);
            radioButton4.setBounds(597, 270+yOffset, 165, 16);
            radioButton4.addActionListener(mActionListener);
        }

        if (needGCRControl) {
            Group3 = new ButtonGroup();

            radioButton5 = new JRadioButton();
            Group3.add(radioButton5);
            radioButton5.setLabel(locString[25]);
            m_imagePanel.add(radioButton5);
            radioButton5.setBounds(597, 354+yOffset, 120, 16);
            radioButton5.addActionListener(mActionListener);

            radioButton6 = new JRadioButton();
            Group3.add(radioButton6);
            radioButton6.setLabel(locString[26]);
            m_imagePanel.add(radioButton6);
            radioButton6.setBounds(597, 380+yOffset, 120, 16);
            radioButton6.addActionListener(mActionListener);
        }

        if (needShowSimMethod && m_doc.isRGBPath() && m_doc.isCMYKPath()) {
            if (!needShowAsChoice) {//Using Buttons
                Group4 = new ButtonGroup();

                radioButton7= new JRadioButton();
                Group4.add(radioButton7);
                radioButton7.setLabel(m_doc.localize(SimuMethod1));
                m_imagePanel.add(radioButton7);
                radioButton7.setLocation(128, 177+yOffset);
                radioButton7.setSize(radioButton7.getPreferredSize());
                radioButton7.addActionListener(mActionListener);

                radioButton8 = new JRadioButton();
                Group4.add(radioButton8);
                radioButton8.setLabel(m_doc.localize(SimuMethod2));
                m_imagePanel.add(radioButton8);
                // Button 8 starts 5 pixels right of button 7's preferred width, so localized
                // labels of any length don't overlap.
                radioButton8.setLocation(radioButton7.getLocation().x+radioButton7.getSize().width+5 ,177+yOffset);
                radioButton8.setSize(radioButton8.getPreferredSize());
                radioButton8.addActionListener(mActionListener);
            } else {//using Choice
                SimuMethodChoice = new SteppedComboBox();
                m_imagePanel.add(SimuMethodChoice);
                SimuMethodChoice.setForeground(EFPlatformUtils.getTextColor());
                SimuMethodChoice.setBackground(m_choiceBg);
                SimuMethodChoice.setBounds(268, 177+yOffset, 140, 18+textOffset*2);
        
                m_SimuMethod = new MultiLineLabel(locString[33]);
                m_SimuMethod.setFont(m_font);
                m_SimuMethod.setForeground(m_midBlue);
                m_SimuMethod.setBounds(128, 172+yOffset, 140, 50);
                m_imagePanel.add(m_SimuMethod);
            }
            // The paper simulation check box is sized to its text plus 25 pixels for the box.
            // updateData enables it only when the simulation method is S4X4.
            if (m_doc.isPaperSimulationSupported() && !m_doc.isCTPPlate()) {
                paperSimulationCheckBox = new JCheckBox();
                m_imagePanel.add(paperSimulationCheckBox);
                paperSimulationCheckBox.setForeground(m_midBlue);
                paperSimulationCheckBox.setFont(m_font);
                FontMetrics fm = paperSimulationCheckBox.getFontMetrics(m_font);
                String str = locString[37]; 
                paperSimulationCheckBox.setLabel(str);
                paperSimulationCheckBox.setBounds(420, 172+yOffset+6, fm.stringWidth(str)+25, 16);
                paperSimulationCheckBox.addActionListener(mActionListener);
            }
        }

        // Spot check box on the spot row. Its text width sets spotP, where the painted bar
        // resumes. CTP plates use a fixed label instead of the localized one.
        if (m_doc.isSpotPath()) {
            spotColorCheckBox = new JCheckBox();
            m_imagePanel.add(spotColorCheckBox);
            spotColorCheckBox.setForeground(m_midBlue);
            spotColorCheckBox.setFont(m_font);
            FontMetrics fm = spotColorCheckBox.getFontMetrics(m_font);
            String str = null;
            if (m_doc.isCTPPlate()) {
                str = "Convert to Process";
            } else {
                str = locString[35];
            }
            spotColorCheckBox.setLabel(str);
            // For example, text 120 pixels wide gives spotP = 128 + 120 + 30 = 278, five pixels
            // past the check box's right edge at 128 + 120 + 25.
            spotP = 128 + fm.stringWidth(str) + 30;
            spotColorCheckBox.setBounds(128, 160+pOffset+yOffset-5, fm.stringWidth(str)+25, 16);
            spotColorCheckBox.addActionListener(mActionListener);
        }

        if (m_doc.isPureBlackPath()) {
            pureBlackCheckBox = new JCheckBox();
            m_imagePanel.add(pureBlackCheckBox);
            pureBlackCheckBox.setForeground(m_midBlue);
            pureBlackCheckBox.setFont(m_font);
            FontMetrics fm = pureBlackCheckBox.getFontMetrics(m_font);
            String str = locString[6];
            pureBlackCheckBox.setLabel(str);
            // Same rule as spotP, applied to the black row one pOffset further down.
            blackP = 128 + fm.stringWidth(str) + 30;
            pureBlackCheckBox.setBounds(128, 160+yOffset+pOffset+pOffset-5, fm.stringWidth(str)+25, 16);
            pureBlackCheckBox.addActionListener(mActionListener);

            if (m_doc.isBlackOverPrintPath()) {
                str = locString[7];
                MultiLineLabel l = new MultiLineLabel(str);
                l.setBounds(148, 160+yOffset+pOffset+pOffset-5+25, 105, 60);
                l.setFont(m_font);
                l.setForeground(m_midBlue);
                m_imagePanel.add(l);

                // Items are added in the server's order, localized, so a combo index equals a
                // server list index. blackOvrPrt_ItemStateChanged and the save path both rely on
                // this when passing getSelectedIndex() to the document.
                mBlackOvrPrtChoices = new SteppedComboBox();
                Vector items = m_doc.loadBlackOverPrintChoices();
                for (int i=0;i<items.size();i++) {
                    mBlackOvrPrtChoices.addItem(m_doc.localize((String)items.elementAt(i)));
                }
                m_imagePanel.add(mBlackOvrPrtChoices);
                mBlackOvrPrtChoices.setForeground(EFPlatformUtils.getTextColor());
                mBlackOvrPrtChoices.setBackground(m_choiceBg);
                mBlackOvrPrtChoices.setBounds(l.getLocation().x+l.getSize().width+5, 160+yOffset+pOffset+pOffset-5+25, 120, 18+textOffset*2);
                mBlackOvrPrtChoices.addActionListener(mActionListener);

                // Taken after setBounds so the painter anchors the overprint detour to the combo's
                // final top-right corner.
                overprintP = new Point(mBlackOvrPrtChoices.getLocation().x+mBlackOvrPrtChoices.getSize().width, mBlackOvrPrtChoices.getLocation().y);
            }
        }

        if (m_doc.isRGBPath()) {
            //add label
            m_SourceFile = new MultiLineLabel(locString[1]);
            m_imagePanel.add(m_SourceFile);
            m_SourceFile.setFont(m_font);
            m_SourceFile.setForeground(m_midBlue);
            m_SourceFile.setBounds(133, 3+yOffset, 180, 18+textOffset*2);

            //add Choice
            RGBSourceFile = new SteppedComboBox();
            RGBSourceFile.addActionListener(mActionListener);
            RGBSourceFile.setForeground(EFPlatformUtils.getTextColor());
            RGBSourceFile.setBackground(m_choiceBg);//White

            //add label
            m_Rendering = new MultiLineLabel(locString[4]);
            m_imagePanel.add(m_Rendering);
            m_Rendering.setFont(m_font);
            m_Rendering.setForeground(m_midBlue);
            m_Rendering.setBounds(358, 3+yOffset, 180, 18+textOffset*2);

            //add Choice
            RenderStyle = new SteppedComboBox();
            RenderStyle.addActionListener(mActionListener);
            RenderStyle.setForeground(EFPlatformUtils.getTextColor());
            RenderStyle.setBackground(m_choiceBg);//White

            // Caption for the "other formats" bridge, hidden until updateData or the RGB source
            // handler decide the bridge is needed.
            m_OtherFormats = new MultiLineLabel(locString[30]);
            m_imagePanel.add(m_OtherFormats);
            m_OtherFormats.setFont(m_font);
            m_OtherFormats.setForeground(m_midBlue);
            m_OtherFormats.setBounds(312, 0, 110, 18+textOffset*2);
            m_OtherFormats.setVisible(false);
        }

        if (needSeparation && m_doc.isRGBPath() && m_doc.isCMYKPath()) {
            m_RGBSeparation = new MultiLineLabel(locString[5]);
            m_imagePanel.add(m_RGBSeparation);
            m_RGBSeparation.setFont(m_font);
            m_RGBSeparation.setForeground(m_midBlue);
            m_RGBSeparation.setBounds(380, 55+yOffset, 110, 18+textOffset*2);
        }

        // Simulation profile controls exist only for CMYK without a CTP plate. The save and load
        // paths skip the combo under the same condition.
        if (m_doc.isCMYKPath() && !m_doc.isCTPPlate()) {
            m_SimuFile = new MultiLineLabel(locString[2]);
            m_imagePanel.add(m_SimuFile);
            m_SimuFile.setFont(m_font);
            m_SimuFile.setForeground(m_midBlue);
            m_SimuFile.setBounds(128, 120+yOffset, 220, 18+textOffset*2);

            Simulation = new SteppedComboBox();
            Simulation.addActionListener(mActionListener);
            Simulation.setForeground(EFPlatformUtils.getTextColor());
            Simulation.setBackground(m_choiceBg);
        }

        // CTP plates use their own label and position for the output profile.
        String str = m_doc.isCTPPlate()? locString[38] : locString[3];
        m_OutputFile = new JLabel(str);
        m_imagePanel.add(m_OutputFile);
        m_OutputFile.setFont( m_font);
        m_OutputFile.setForeground(m_midBlue);
        // The label sits at y 62 for CTP plates, above the output combo at 90. Otherwise it sits
        // at 165, above the combo at 189. Both values get yOffset added.
        m_OutputFile.setLocation(597, (m_doc.isCTPPlate()?62:165)+yOffset);
        m_OutputFile.setSize(m_OutputFile.getPreferredSize());

        OutputFile = new SteppedComboBox();
        OutputFile.addActionListener(mActionListener);
        OutputFile.setForeground(EFPlatformUtils.getTextColor());
        OutputFile.setBackground(m_choiceBg);

        // Must run after mActionListener is assigned, because it attaches that listener. The check
        // box it may create is positioned further down only if it is not null.
        initMixedMediaCheckBox();

        if (m_doc.isCTPPlate()) {
            m_ProofProfile = new MultiLineLabel(locString[39]);
            m_imagePanel.add(m_ProofProfile);
            m_ProofProfile.setFont(m_font);
            m_ProofProfile.setForeground(m_midBlue);
            m_ProofProfile.setBounds( 597, 161+yOffset, 110, 25+textOffset*2);

            ProofProfile = new SteppedComboBox();
			// Proof profile names are added as given, without localizing, and the current one is
			// selected by name.
			Vector proofProfiles = m_doc.getProofProfileList();
			for ( int i = 0; i < proofProfiles.size(); i++) {
				ProofProfile.addItem((String)proofProfiles.elementAt(i));
			}
            // select the current proof profile
            ProofProfile.setSelectedItem(m_doc.getProofProfile("CURRENT"));
			
            ProofProfile.addActionListener(mActionListener);
            ProofProfile.setForeground( EFPlatformUtils.getTextColor());
            ProofProfile.setBackground( m_choiceBg);

            // Its initial state comes from the document's current proofer paper simulation value;
            // the factory value is read instead when loading factory settings.
            mProoferPaperSimuCheckbox = new JCheckBox("Paper Simulation",
                    m_doc.getProoferPaperSimuState("SYSTEM.SETTINGS.CURRENT.PAPERSIMULATION"));
            mProoferPaperSimuCheckbox.addActionListener(mActionListener);
        }

        if (needUseProfile) {
            m_UseProfile = new MultiLineLabel( locString[10]);
            m_imagePanel.add(m_UseProfile);
            m_UseProfile.setFont(m_font);
            m_UseProfile.setForeground(m_midBlue);
            m_UseProfile.setBounds(597, 220+yOffset, 86, 18+textOffset*2);
    
            define = new JButton(locString[27]);
            define.setBounds( 620, 295+yOffset, 110, 20);
            m_imagePanel.add(define);
            define.addActionListener(lSymAction);
        }

        if (needGCRControl) {
            m_GCRControl = new MultiLineLabel(locString[11]);
            m_imagePanel.add(m_GCRControl);
            m_GCRControl.setFont(m_font);
            m_GCRControl.setForeground(m_midBlue);
            m_GCRControl.setBounds(597, 330+yOffset, 100 ,18+textOffset*2);
        }

        if (needWebPrint) {
            m_WebPrinting = new MultiLineLabel(locString[12]);
            m_imagePanel.add(m_WebPrinting);
            m_WebPrinting.setFont(m_font);
            m_WebPrinting.setForeground(m_midBlue);
            m_WebPrinting.setBounds(597, 420+yOffset, 110, 18+textOffset*2);

            setup = new JButton(locString[28]);
            setup.setBounds(620, 450+yOffset, 110, 20);
            m_imagePanel.add(setup);
            setup.addActionListener(lSymAction);
        }

        if (needIndex) {
            m_IndexTable = new MultiLineLabel(locString[8]);
            m_imagePanel.add(m_IndexTable);
            m_IndexTable.setFont( m_font);
            m_IndexTable.setForeground(m_midBlue);
            m_IndexTable.setBounds(128, 340+yOffset, 110, 18+textOffset*2);

            IndexTable = new SteppedComboBox();
            m_imagePanel.add(IndexTable);
            IndexTable.setForeground(EFPlatformUtils.getTextColor());
            IndexTable.setBackground(m_choiceBg);
            IndexTable.setBounds(128, 368+yOffset, 180, 18+textOffset*2);
        }

        if (needHIFI) {
            m_HiFiProfile = new MultiLineLabel(locString[9]);
            m_imagePanel.add(m_HiFiProfile);
            m_HiFiProfile.setFont(m_font);
            m_HiFiProfile.setForeground(m_midBlue);
            m_HiFiProfile.setBounds(128, 414+yOffset, 110, 18+textOffset*2);

            HiFiProfile = new SteppedComboBox();
            m_imagePanel.add(HiFiProfile);
            HiFiProfile.setForeground(EFPlatformUtils.getTextColor());
            HiFiProfile.setBackground(m_choiceBg);
            HiFiProfile.setBounds(128, 442+yOffset, 180, 18+textOffset*2);
        }

        if (m_doc.isRGBPath()) {
            m_RGB = new VTextCanvas(locString[13]);
            m_RGB.setBounds(5, 9+yOffset, 18, 64);
            m_RGB.setFont(m_font);
            m_imagePanel.add(m_RGB);
        }

        if (m_doc.isCMYKPath()) {
            m_CMYK = new VTextCanvas(locString[14]);
            m_CMYK.setBounds(5, 130+yOffset, 18, 64);
            m_CMYK.setFont(m_font);
        
            m_imagePanel.add(m_CMYK);
        }

        if (m_doc.isSpotPath()) {
            m_Spot = new VTextCanvas(locString[15]);
            m_Spot.setBounds(5, 125+pOffset+yOffset, 18, 84);
            m_Spot.setFont(m_font);
            m_imagePanel.add(m_Spot);
        }

        if (m_doc.isPureBlackPath()) {
            m_Black = new VTextCanvas(locString[16]);
            m_Black.setBounds(5, 130+pOffset+pOffset+yOffset, 18, 64);
            m_Black.setFont(m_font);
            m_imagePanel.add(m_Black);
        }

        if (needIndex) {
            m_Index = new VTextCanvas(locString[17]);
            m_Index.setBounds(5, 355+yOffset, 18, 64);
            m_Index.setFont(m_font);
            m_imagePanel.add(m_Index);
        }
        
        if (needHIFI){
            m_HiFi = new VTextCanvas(locString[18]);
            m_HiFi.setBounds(5, 430+yOffset, 18, 64);
            m_HiFi.setFont(m_font);
            m_imagePanel.add(m_HiFi);
        }

        // The RGB combos are positioned in the same row as their labels, 27 pixels lower (30
        // versus 3, before yOffset).
        if (m_doc.isRGBPath()) {
            m_imagePanel.add(RGBSourceFile);
            m_imagePanel.add(RenderStyle);

            RGBSourceFile.setBounds(128, 30+yOffset, 180, 18+textOffset*2);
            RenderStyle.setBounds(358, 30+yOffset, 180, 18+textOffset*2);
        }

        if (m_doc.isCMYKPath() && !m_doc.isCTPPlate()) {
            m_imagePanel.add(Simulation);
            Simulation.setBounds(128, 147+yOffset, 180, 18+textOffset*2);
        }

        m_imagePanel.add(OutputFile);
        // The output combo sits at y 90 for CTP plates and 189 otherwise, matching the label
        // positions above and the arrows the painter draws into it.
        int y = m_doc.isCTPPlate()? 90:189;
        OutputFile.setBounds(597, y+yOffset, 180, 18+textOffset*2);
        if (mMixedMediaCheckBox != null){
            mMixedMediaCheckBox.setBounds(597, 140+yOffset, 180, 18+textOffset*2);
            m_imagePanel.add(mMixedMediaCheckBox); 
        }

        if (m_doc.isCTPPlate()) {
            m_imagePanel.add(ProofProfile);
            ProofProfile.setBounds(597, 189+yOffset, 180, 18+textOffset*2);
        }

        //update
        updateData(false);
    }

    /**
     * Loads current settings into the controls when bSave is false, or saves the controls to the
     * document when it is true. Factory values are never used here.
     */
    public void updateData(boolean bSave) throws EFDataServerException {
        updateData(bSave, false);
    }//updateData(boolean bSave)
    
    /**
     * With bSave set it writes back, per path combination, the rendering style, separation,
     * default profiles, simulation method, paper simulation, proof settings, spot, black and
     * overprint, then commits. Otherwise it loads the Current* fields from the factory (aFctory)
     * or current settings, then fills every control from them. aFctory is ignored when saving.
     */
    public void updateData(boolean bSave, boolean aFctory) throws EFDataServerException {        

        if (bSave) {
            if (m_doc.isRGBPath() && !m_doc.isCMYKPath()) {//for RGB profile
                Vector renderingStyle = m_doc.getRenderingStyleList();
                // The combo row is used as an index into getRenderingStyleList. This works because
                // updateData(false) added the localized styles in that list's order.
                int index = RenderStyle.getSelectedIndex();
                String sRenderingStyle=(String)renderingStyle.elementAt(index);
                m_doc.setRenderingStyle(sRenderingStyle);

                ICServerProfModel model = m_doc.getRGBSourceModel(false);
                setDefaultFileFromChoice(model, RGBSourceFile);
            }
            
            // CMYK-only documents skip the simulation profile for CTP plates, because that combo
            // was never created. The method is still saved if it changed.
            if (m_doc.isCMYKPath() && !m_doc.isRGBPath()) {  //For CMYK Profile
                ICServerProfModel model = m_doc.getSimulationModel(false);
                if (model != null && !m_doc.isCTPPlate()){
                    setDefaultFileFromChoice(model, Simulation);
                }
                // CurrentSimuMethodOrig is set only by the non-factory load path. After a factory
                // load it still holds the stored method, so a differing factory method is written
                // here.
                if (!CurrentSimuMethodOrig.equals(CurrentSimuMethod)) {
                    m_doc.setSimulationMethod(CurrentSimuMethod);
                    CurrentSimuMethodOrig = CurrentSimuMethod;
                }
            }

            if (m_doc.isCMYKPath() && m_doc.isRGBPath()) {//For CMYK + RGB Profile
                Vector renderingStyle = m_doc.getRenderingStyleList();
                int index = RenderStyle.getSelectedIndex();
                String sRenderingStyle=(String)renderingStyle.elementAt(index);
                m_doc.setRenderingStyle(sRenderingStyle);

                ICSimuProfModel simModel = (ICSimuProfModel)m_doc.getSimulationModel(false);
                // The separation is saved only when the radio buttons exist. Its value may have
                // been forced to SEPOUT by the painter when the method is DEFG.
                if (needSeparation)
                    simModel.setRGBSeparation(CurrentRGBSeparation);

                ICServerProfModel model = m_doc.getRGBSourceModel(false);
                setDefaultFileFromChoice(model, RGBSourceFile);

                model = m_doc.getSimulationModel(false);
                if (model != null && !m_doc.isCTPPlate()) {
                    setDefaultFileFromChoice(model, Simulation);
                }
                if (!CurrentSimuMethodOrig.equals(CurrentSimuMethod)) {
                    m_doc.setSimulationMethod(CurrentSimuMethod);
                    CurrentSimuMethodOrig = CurrentSimuMethod;
                }

                if (m_doc.isPaperSimulationSupported())
                    m_doc.setPaperSimulation(CurrentPaperSimulation);

                if (mProoferPaperSimuCheckbox != null)
					m_doc.setProoferPaperSimuState(mProoferPaperSimuCheckbox.isSelected());

                if (ProofProfile != null)
					m_doc.setProofProfile("CURRENT", (String) ProofProfile.getSelectedItem());
            }

            // The output profile is saved for every path combination, so OutputFile is always
            // created by the constructor.
            ICServerProfModel model = m_doc.getOutputModel(false);
            setDefaultFileFromChoice(model, OutputFile);

            //Pureblack + Spot Options:
            if (m_doc.isSpotPath())
                m_doc.setSpotColor(CurrentSpotColorSetting);

            if (m_doc.isPureBlackPath()) {
                m_doc.setPureBlack(CurrentExtendedBlack);
                // Stored as the combo's index, which matches the server's choice list order
                // because the combo was filled in that order.
                if (m_doc.isBlackOverPrintPath())
                    m_doc.setCurrentBlackOvrPrt(mBlackOvrPrtChoices.getSelectedIndex());
            }
            // A single commit after all setters, so the document receives the whole set of changes
            // together.
            m_doc.commit();
        } else {//while open the global setting dialog box.
            // Factory load: only the Current* fields, the proof profile selection, the proofer
            // check box and the mixed media box change here. The shared fill step below then
            // pushes those fields into the controls.
            if (aFctory) {
                if (m_doc.isSpotPath()) {
                    if (m_doc.isCTPPlate()) {
                        CurrentSpotColorSetting = m_doc.getFactoryConvertProcess();
                    } else {
                        CurrentSpotColorSetting = m_doc.getFactorySpotColorMatch();
                    }
    
                }

                if (m_doc.isPureBlackPath()) {
                    CurrentExtendedBlack = m_doc.getFactoryExtendedBlack();
                    if (m_doc.isBlackOverPrintPath())
                        CurrentBlackOverprint = m_doc.getBlackOvrPrt("FACTORY");
                }

                if (m_doc.isRGBPath()) {
                    if (needSeparation)
                        CurrentRGBSeparation = m_doc.getFactoryRGBSeparation();

                    CurrentRGBProfile = m_doc.getFactoryRGBProfile();
                    CurrentRenderingStyle = m_doc.getFactoryRenderingStyle();
                }

                if (m_doc.isCMYKPath()) {
                    CurrentSimuProfile = m_doc.getFactorySimuProfile();
                    CurrentSimuMethod  = m_doc.getFactorySimuMethod();
                    if (m_doc.isPaperSimulationSupported())
                        CurrentPaperSimulation= m_doc.getFactoryPaperSimulation();

                    if (ProofProfile != null)//Ctp Plate
                        ProofProfile.setSelectedItem(m_doc.getProofProfile("FACTORY"));

                    if (mProoferPaperSimuCheckbox != null){
                        boolean state = m_doc.getProoferPaperSimuState("SYSTEM.SETTINGS.FACTORY.PAPERSIMULATION");
                        mProoferPaperSimuCheckbox.setSelected(state);
                    }
                }

                CurrentOutputProfile = m_doc.getFactoryOutputProfile();

                if (mMixedMediaCheckBox != null){
                    // doClick toggles the box and fires its action. That runs
                    // mixedMedia_ItemStateChanged, which updates the document option and the
                    // output combo, and SymAction, which flags the document as changed.
                    boolean factoryState = m_doc.getFactoryMixedMediaOption().equals("ON");
                    if (factoryState != mMixedMediaCheckBox.isSelected()) {
                        mMixedMediaCheckBox.doClick(); // clicking fires the listener, which updates the option
                    }
                }
            } else {
                if (m_doc.isSpotPath()) {
                    if (m_doc.isCTPPlate()) {
                        CurrentSpotColorSetting = m_doc.getCurrentConvertProcess();
                    } else {
                        CurrentSpotColorSetting = m_doc.getCurrentSpotColorMatch();
                    }
                }

                if (m_doc.isPureBlackPath()) {
                    CurrentExtendedBlack= m_doc.getCurrentExtendedBlack();
                    if (m_doc.isBlackOverPrintPath())
                        CurrentBlackOverprint = m_doc.getBlackOvrPrt("CURRENT");
                }

                if (m_doc.isRGBPath()) {
                    if (needSeparation)
                        CurrentRGBSeparation = m_doc.getCurrentRGBSeparation();

                    // The current profile is the model's stored default, which addProfileToChoice
                    // later uses to select the matching row.
                    ICServerProfModel model = m_doc.getRGBSourceModel(false);
                    CurrentRGBProfile = model.getGroupProperty().getDefaultProfile();
                    CurrentRenderingStyle = m_doc.getCurrentRenderingStyle();
                }

                if (m_doc.isCMYKPath()){
                    ICServerProfModel model = m_doc.getSimulationModel(false);
                    if (model != null) {
                        CurrentSimuProfile = model.getGroupProperty().getDefaultProfile();
                    }
                    CBICCGlobalSettingPart part = m_doc.getGlobalSettings(false);
                    CurrentSimuMethod = part.getCurrentCMYKSimStyle();
                    // Remembers the stored method so a later save writes the method only if the
                    // user changed it.
                    CurrentSimuMethodOrig = CurrentSimuMethod;
                    if (m_doc.isPaperSimulationSupported())
                        CurrentPaperSimulation = m_doc.getCurrentPaperSimulation();
                }

                ICServerProfModel model = m_doc.getOutputModel(false);
                CurrentOutputProfile = model.getGroupProperty().getDefaultProfile();
            }

            // Shared fill step for both load paths: it copies the Current* fields into combos,
            // radio buttons and check boxes.
            int selRow=0;
            if (m_doc.isRGBPath()) {
                ICServerProfModel model = m_doc.getRGBSourceModel(false);
                addProfileToChoice(model, RGBSourceFile, CurrentRGBProfile);

                Vector renderingStyle = m_doc.getRenderingStyleList();
                // Each style key is localized and added only if its text is missing, so repeated
                // loads don't duplicate rows. The row whose key equals CurrentRenderingStyle is
                // selected. For example, keys [A, B] with current B add two rows and select B's
                // text.
                DefaultComboBoxModel styleItems = (DefaultComboBoxModel)RenderStyle.getModel();
                selRow = 0;
                for (int ii=0; ii< renderingStyle.size(); ii++){
                    String itemKey = (String)renderingStyle.elementAt(ii) ;
                    String itemStr = m_doc.localize( itemKey);

                    if (styleItems.getIndexOf(itemStr) == -1)
                    {
                        RenderStyle.addItem(itemStr);
                    }

                    if(CurrentRenderingStyle.equals(itemKey))
                    {
                        styleItems.setSelectedItem(itemStr);
                    }
                }

                if ((! m_doc.isAllUSeRendering()) && isRGBProfileNoneDefault()) {
                    needOtherFormats = true;
                    m_OtherFormats.setVisible(true);
                } else {
                    needOtherFormats = false;
                    m_OtherFormats.setVisible(false);
                }
            }

            if (m_doc.isCMYKPath()){
                ICServerProfModel model = m_doc.getSimulationModel(false);
                if (model != null && !m_doc.isCTPPlate()) {
                    addProfileToChoice(model, Simulation, CurrentSimuProfile);
                }
                // A NONE simulation profile turns off the DEFG route for painting, until the
                // simulation profile handler changes it again.
                if (CurrentSimuProfile != null && CurrentSimuProfile.equals(CBICCProfileSpec.NONE))
                    needDEFGLine = false;

                selRow = 0;
                if(needShowAsChoice && needShowSimMethod)
                {
                    // The listener is removed while the box is cleared and refilled, so selection
                    // changes made during the refill don't reach SimuChoice_ItemStateChanged and
                    // overwrite CurrentSimuMethod. The listener is reattached before the final
                    // selection is set.
                    SimuMethodChoice.removeActionListener(mActionListener);

                    Vector SimuMethodList = m_doc.getCMYKSimStyleList();
                    SimuMethodChoice.removeAllItems();
                    selRow = 0;
                    for(int ii=0; ii<SimuMethodList.size(); ii++)
                    {
                        String str = (String)SimuMethodList.elementAt(ii);
                        SimuMethodChoice.addItem(m_doc.localize(str));
                        // If no key matches CurrentSimuMethod, selRow stays 0 and the first method
                        // is selected.
                        if (CurrentSimuMethod.equals(str))
                            selRow = ii;
                    }
                    SimuMethodChoice.addActionListener(mActionListener);
                    SimuMethodChoice.setSelectedIndex(selRow);
                }

                if (m_doc.isPaperSimulationSupported() && (paperSimulationCheckBox != null) && !m_doc.isCTPPlate()) {
                    if ("V_ENB".equals(CurrentPaperSimulation))
                        paperSimulationCheckBox.setSelected(true);
                    else
                        paperSimulationCheckBox.setSelected(false);

                    // Paper simulation can be toggled only while the method is S4X4; the same rule
                    // is kept by adjustPaperSimulation and SimuChoice_ItemStateChanged.
                    if(CurrentSimuMethod.equals("S4X4"))
                        paperSimulationCheckBox.setEnabled(true);
                    else
                        paperSimulationCheckBox.setEnabled(false);
                }
            }

            ICServerProfModel model = m_doc.getOutputModel(false);
            addProfileToChoice(model, OutputFile, CurrentOutputProfile);

            //Simulation method radio buttons
            if(m_doc.isRGBPath() && m_doc.isCMYKPath() && !needShowAsChoice && needShowSimMethod)
            {
                // Any method other than SimuMethod1 selects button 8.
                if (CurrentSimuMethod.equals(SimuMethod1))
                    radioButton7.setSelected(true);
                else radioButton8.setSelected(true);
            }

            //RadioButton (RGB Separation Radio Button)
            if (m_doc.isRGBPath() && m_doc.isCMYKPath() && needSeparation) {
                // Only SEPSIM and SEPOUT select a button; any other stored value leaves both
                // unselected.
                if (CurrentRGBSeparation.equals("SEPSIM")) {
                    radioButton1.setSelected(true);
                } else if (CurrentRGBSeparation.equals("SEPOUT")) {
                    radioButton2.setSelected(true);
                }
            }

            //Pureblack+Spot Options
            if (m_doc.isSpotPath())
                spotColorCheckBox.setSelected( CurrentSpotColorSetting.equals("V_ENB"));

            if (m_doc.isPureBlackPath()) {
                if (CurrentExtendedBlack.equals("V_ENB"))
                    pureBlackCheckBox.setSelected(true);
                else pureBlackCheckBox.setSelected(false);

                if (m_doc.isBlackOverPrintPath()) {
                    // With extended black off, overprint is forced to OFF and its combo is
                    // disabled. It is selected by localized text, so the display strings must
                    // match what localize returns for the server key.
                    if (! pureBlackCheckBox.isSelected())
                        CurrentBlackOverprint = "OFF";
                    mBlackOvrPrtChoices.setSelectedItem(m_doc.localize(CurrentBlackOverprint));
                    mBlackOvrPrtChoices.setEnabled( pureBlackCheckBox.isSelected());
                }
            }

            if (mMixedMediaCheckBox != null){
                // With mixed media selected, the output profile combo is disabled.
                OutputFile.setEnabled(!mMixedMediaCheckBox.isSelected());
            }
        }

        m_imagePanel.repaint();
    }
 
    //########################################################
    //Event IMPLEMENTATION
    //########################################################
    private void blackOvrPrt_ItemStateChanged(ActionEvent evt) {
        // Maps the combo row back to the server key, relying on the combo having been filled in
        // the server's order.
        CurrentBlackOverprint = m_doc.getBlkOvrPrtServerKey(mBlackOvrPrtChoices.getSelectedIndex());
    }

    /**
     * Enabling mixed media disables the output profile choice and immediately sets the document's
     * option to ON or OFF, without waiting for a save.
     */
    private void mixedMedia_ItemStateChanged(ActionEvent evt) {
        boolean selected = mMixedMediaCheckBox.isSelected();
        OutputFile.setEnabled(!selected);
        m_doc.setCurrentMixedMediaOption(selected? "ON":"OFF");
    }

    /**
     * Only matters when DEFG is a style. Selecting the localized NONE profile hides the DEFG
     * route; any other profile allows it. The painter reads needDEFGLine on the repaint that
     * SymAction triggers next.
     */
    void simulationProfile_ItemStateChanged(ActionEvent event) {
        if (!mContainsDEFG) return;
        if (Simulation.getSelectedItem().equals(m_doc.localize( "NONE")))
            needDEFGLine = false;
        else needDEFGLine = true;
        return ;
    }

    /**
     * Action events also fire when a selected button is clicked again; the isSelected check keeps
     * the value tied to the button's current state.
     */
    void radioButton1_ItemStateChanged(ActionEvent event){
        if (radioButton1.isSelected()){
            CurrentRGBSeparation = "SEPSIM";//RGB Source File = Simulation Profile File
        }
    }

    void radioButton2_ItemStateChanged(ActionEvent event) {
        if (radioButton2.isSelected()){
            CurrentRGBSeparation = "SEPOUT";//RGB Source File = Export Profile File
        }
    }

    void radioButton3_ItemStateChanged(ItemEvent event){
    }

    void radioButton4_ItemStateChanged(ItemEvent event){
    }

    void radioButton5_ItemStateChanged(ItemEvent event){
    }

    void radioButton6_ItemStateChanged(ItemEvent event){
    }

    /**
     * Keeps the paper simulation check box enabled only for method S4X4, and only when that box
     * exists and is visible.
     */
    private void adjustPaperSimulation() {
        if ((paperSimulationCheckBox != null) && paperSimulationCheckBox.isVisible()) {
            paperSimulationCheckBox.setEnabled(CurrentSimuMethod.equals("S4X4"));
        }
    }

    /**
     * Updates the method first so adjustPaperSimulation tests the new value.
     */
    void radioButton7_ItemStateChanged(ActionEvent event) {
        if (radioButton7.isSelected()) {
            CurrentSimuMethod = SimuMethod1;
        }   	
        adjustPaperSimulation();  	
    }

    void radioButton8_ItemStateChanged(ActionEvent event) {
        if (radioButton8.isSelected()) {
            CurrentSimuMethod = SimuMethod2;
        }
        adjustPaperSimulation();
    }

    /**
     * Maps the check box to the document's spot keys: V_ENB when checked, V_DSB otherwise.
     */
    void spotColorCheckBox_ItemStateChanged(ActionEvent event) {
        if (spotColorCheckBox.isSelected())
            CurrentSpotColorSetting = "V_ENB";
        else CurrentSpotColorSetting = "V_DSB";
    }

    /**
     * Unchecking forces overprint to OFF, reselects it in the combo and disables the combo.
     * Checking only re-enables the combo; it keeps whatever overprint value was last set, which
     * may be OFF.
     */
    void pureBlackCheckBox_ItemStateChanged(ActionEvent event) {
        if (pureBlackCheckBox.isSelected())
            CurrentExtendedBlack = "V_ENB";
        else {
            CurrentExtendedBlack = "V_DSB";
            CurrentBlackOverprint = "OFF"; // Black overprint is off when extended black is disabled
        }
        if (mBlackOvrPrtChoices != null) {
            mBlackOvrPrtChoices.setSelectedItem(m_doc.localize(CurrentBlackOverprint));
            mBlackOvrPrtChoices.setEnabled(pureBlackCheckBox.isSelected());
        }
    }

    /**
     * Maps the check box to V_ENB or V_DSB. The value is saved only when paper simulation is
     * supported and both RGB and CMYK paths exist.
     */
    void paperSimulationCheckBox_ItemStateChanged(ActionEvent event ){
        if(paperSimulationCheckBox.isSelected())
            CurrentPaperSimulation = "V_ENB";
        else CurrentPaperSimulation = "V_DSB";
    }

    /**
     * The combo row indexes getCMYKSimStyleList, the same order updateData used to fill the box. A
     * data server failure is shown in the document's error dialog, and CurrentSimuMethod is left
     * unchanged.
     */
    void SimuChoice_ItemStateChanged(ActionEvent event){
        if(needShowSimMethod && needShowAsChoice){
            try{
                Vector simulationMethod = m_doc.getCMYKSimStyleList();
                int index = SimuMethodChoice.getSelectedIndex();
                CurrentSimuMethod = (String) simulationMethod.elementAt(index);

                if (m_doc.isPaperSimulationSupported()) {
                    if(CurrentSimuMethod.equals("S4X4"))
                        paperSimulationCheckBox.setEnabled(true);
                    else paperSimulationCheckBox.setEnabled(false);
                }
            }catch(EFDataServerException e){
                m_doc.ErrorBox(commonString[5], errorString[0], EFErrorMgr.format(e));
            }
        }
    }

    /**
     * Row 0 means NONE only when the model allows a NONE default, because addProfileToChoice puts
     * NONE first only then. A data server failure is reported in the error dialog and treated as
     * false.
     */
    private boolean isRGBProfileNoneDefault() {
        int index = RGBSourceFile.getSelectedIndex();
        try{
            ICServerProfModel model = m_doc.getRGBSourceModel(false);
            if (index == 0 && model.canSetDefaultToNone())
                return true;
            else return false;
        }catch(EFDataServerException e){
            m_doc.ErrorBox(commonString[5], errorString[0], EFErrorMgr.format(e));
            return false;
        }
    }

    /**
     * Shows the "other formats" bridge when the RGB source is NONE and not every rendering is in
     * use; otherwise hides it. The painter reads needOtherFormats on the repaint that follows.
     */
    void RGBSourceChoice_ItemStateChanged(ActionEvent event){
        if ((! m_doc.isAllUSeRendering()) && isRGBProfileNoneDefault()){
            needOtherFormats = true;
            m_OtherFormats.setVisible(true);
        } else {
            needOtherFormats = false;
            m_OtherFormats.setVisible(false);
        }
    }

    void define_ActionPerformed(ActionEvent event){
    }

    void setup_ActionPerformed(ActionEvent event){
    }

    /**
     * Syncs the combo with the model's files, using each file's description as the row text. NONE
     * stays in row 0 when allowed. For example, with files [A, B] and box [NONE, A, X, B], X is
     * removed; a new file C at i = 2 has 2 + 1 ≥ size 3, so it is appended.
     */
    private void addProfileToChoice(ICServerProfModel aModel, SteppedComboBox aChoice, CBICCProfileSpec aDefault)
    {
        DefaultComboBoxModel boxModel = (DefaultComboBoxModel)aChoice.getModel();

        int offset = 0 ;
        if(aModel.canSetDefaultToNone())
        {
            String none = m_doc.localize("NONE");
            offset = 1;
            if (boxModel.getIndexOf(none) == -1){
                boxModel.addElement(none);
            }
        }

        int index = offset;
        // Rows from offset onward are kept only if some file has that description. index advances
        // only when a row is kept, because removing one shifts the next row into its place.
        while(index < boxModel.getSize()){
            String item = (String)boxModel.getElementAt(index) ;
            boolean delete = true;

            //Check each file in model
            for(int i=0; i<aModel.getNumFiles();i++)
            {
                ICServerFile file = (ICServerFile)aModel.getFile(i) ;
                CBICCSettingPart iccFileSettings = file.getSettingsPart();
                if (iccFileSettings.getDescription().equals(item)){
                    delete = false;
                    break;
                }
            }

            if(delete)
                boxModel.removeElement(item);
            else
                index++;
        }

        for(int i=0; i<aModel.getNumFiles(); i++){
            ICServerFile file = (ICServerFile)aModel.getFile(i);
            
            CBICCSettingPart iccFileSettings = file.getSettingsPart() ;
            CBICCProfileSpec spec = file.getDataSpec();
            String item = iccFileSettings.getDescription() ;
            // Missing descriptions are inserted at the file's own position plus the NONE offset,
            // so rows follow the model's file order that setDefaultFileFromChoice relies on. Two
            // files with the same description share one row.
            if(boxModel.getIndexOf(item) == -1){
                if(i+offset >= boxModel.getSize()){
                    boxModel.addElement(item);
                }else{
                    boxModel.insertElementAt(item, i+offset) ;
                }

            }

            //Setting the default selection
            if(spec.equals(aDefault))
                boxModel.setSelectedItem(item) ;
        }

        // The box is disabled when the model does not allow changing the default;
        // setDefaultFileFromChoice then returns without writing.
        aChoice.setEnabled( aModel.canSetDefault());
    }

    /**
     * Reverse of addProfileToChoice. Row 0 with NONE allowed stores NONE; otherwise row minus
     * offset indexes the model's files. For example, row 2 with a NONE row selects file 1. Each
     * path commits its own group property.
     */
    private void setDefaultFileFromChoice(ICServerProfModel aModel, SteppedComboBox aChoice) throws EFDataServerException
    {
        if( !aModel.canSetDefault()){
            return ;
        }

        ICExtGroupPropMgr groupPropMgr = aModel.getGroupProperty();
        int index = aChoice.getSelectedIndex();

        int offset = 0 ;
        if(aModel.canSetDefaultToNone())
        {
            if(index == 0){
                aModel.getGroupProperty().setDefaultProfile(CBICCProfileSpec.NONE);
                groupPropMgr.commit();
                return;
            }
            offset = 1;
        }

        ICServerFile profile = (ICServerFile)aModel.getFile(index - offset);
        groupPropMgr.setDefaultProfile(profile.getDataSpec()) ;
        groupPropMgr.commit() ;
    }

    /**
     * Width is fixed at 790 to fit the widest row; the 100-pixel height is only a minimum.
     */
    public Dimension getMinimumSize(){
        return( new Dimension(m_width, 100) );
    }
    public Dimension getPreferredSize(){
        return(getMinimumSize());
    }

    /**
     * A null option from the document means mixed media is not offered, so no check box is created
     * and later code skips it. Otherwise the box starts checked when the option is ON.
     */
    private void initMixedMediaCheckBox()
    {
        String mdpState = m_doc.getCurrentMixedMediaOption();
        if(mdpState != null){
            mMixedMediaCheckBox = new UseMixedMediaCheckBox(m_doc, mdpState.equals("ON"));
            mMixedMediaCheckBox.addActionListener(mActionListener);
        }
    }
}
