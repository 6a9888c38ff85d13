package com.brirolor.utility.swing;

import com.brirolor.util.misc.EFPlatformUtils;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.List;
import java.awt.TextArea;
import java.awt.TextField;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * A collection of convenience methods for Swing applications.
 */
public class EFSwingUtils {
    /** Set the default background color for a component and all its subcomponents.
     *  Text, list and choice components keep their own background.
     * @param c component to set background color.
     */
    public static void setDefaultBackground(Component c) {
        if (c instanceof JTextField || c instanceof TextField || c instanceof JTextArea || c instanceof TextArea || c instanceof JPasswordField || 
                c instanceof JList || c instanceof List || c instanceof JComboBox || c instanceof Choice) {
            // Do nothing.
        } else if (c instanceof Container) {
            // Children are recursed into before the container itself is coloured; text, list and
            // choice components nested anywhere inside keep their own background.
            Component[] cmps = ((Container)c).getComponents();
            for (int i=0; i<cmps.length; i++) {
                setDefaultBackground(cmps[i]);
            }
            c.setBackground(EFPlatformUtils.getControlColor());
        } else {
            c.setBackground(EFPlatformUtils.getControlColor());
        }
    }
    
    /** Update a component and all its subcomponents.
     * @param c component to update
     */
    public static void updateComponentRecursively(Component c) {
        if (c == null) {
            return;
        }
        // getGraphics() can return null when the component is not displayable, and that null is
        // passed straight to update().
        c.update(c.getGraphics());
        if (c instanceof Container) {
            // Only Container children are walked; this reads the AWT hierarchy, not popups or
            // other windows.
            Component[] cmps = ((Container) c).getComponents();
            for (int i = 0; i < cmps.length; i++) {
                updateComponentRecursively(cmps[i]);
            }
        }
    }

    /** 
     * Resize the component so that its preferred width is at least minWidth.
     */
    public static void resizeWithMinWidth(JComponent c, int minWidth) {
        // This only ever widens; a preferred width already above minWidth is kept, e.g. 120 with
        // minWidth 80 stays 120. The height stays as it was.
        c.setPreferredSize(new Dimension(Math.max(c.getPreferredSize().width, minWidth), c.getPreferredSize().height));
    }
    
    /** 
     * Set the preferred, minimum and maximum width to a specific value.
     */
    public static void setFixedWidth(JComponent c, int width) {
        // Using one Dimension for preferred, minimum and maximum pins the width under layouts that
        // honour size limits. The height is fixed at the current preferred height.
        Dimension d = new Dimension(width, c.getPreferredSize().height);
        c.setPreferredSize(d);
        c.setMaximumSize(d);
        c.setMinimumSize(d);        
    }

    /** 
     * Set the preferred, minimum and maximum heights to a specific value.
     */
    public static void setFixedHeight(JComponent c, int height) {
        // Same approach as setFixedWidth, but with the current preferred width kept.
        Dimension d = new Dimension(c.getPreferredSize().width, height);
        c.setPreferredSize(d);
        c.setMaximumSize(d);
        c.setMinimumSize(d);        
    }

    /** 
     * Give all the components the preferred width of the widest of them.
     */
    public static void synchAllWidths(JComponent[] comps) {
        int width = 0;
        for (int i = 0; i < comps.length; i++) {
            width = Math.max(width, comps[i].getPreferredSize().width);
        }
        for (int i = 0; i < comps.length; i++) {
            Dimension d = new Dimension(width, comps[i].getPreferredSize().height);
            comps[i].setPreferredSize(d);
        }
    }
}
