/*
 * Replaces the combo box popup with one sized to its list. The popup is the list's preferred width
 * plus 20 pixels, but never narrower than the box, and it is tall enough for the box's maximum row
 * count. computePopupBounds then moves the popup above the box when it would run past the bottom
 * of the screen. It aligns the popup's right edge with the box when it would run past the right
 * edge of the screen.
 */
package com.brirolor.swing;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

public class SteppedComboBoxUI extends BasicComboBoxUI {
    protected ComboPopup createPopup() {
        BasicComboPopup popup =
            new BasicComboPopup( comboBox ) {
                // Syncs the list selection with the combo box before sizing, so the selected row
                // is highlighted and scrolled into view. An index of -1 means nothing is selected
                // and clears the list.
                public void show() {
                	if (comboBox.getSelectedIndex() == -1) {
                		list.clearSelection();
                	} else {
						list.setSelectedIndex(comboBox.getSelectedIndex());
                    	list.ensureIndexIsVisible(comboBox.getSelectedIndex());
					}

                    Dimension popSize = comboBox.getSize();
                    Dimension listSize = list.getPreferredSize();

					int newWidth = listSize.width;
					//	extra room beside the list, but never narrower than the combo box
					newWidth += 20;
					// With a 200-wide box, a 150-wide list gives 150+20=170, which is raised to
					// 200. A 250-wide list gives a 270-wide popup.
					if (popSize.width > newWidth) newWidth = popSize.width;

                    popSize.setSize(
                    	newWidth, getPopupHeightForRowCount(
							comboBox.getMaximumRowCount()));
                    
                    // px is 0, so the popup starts at the box's left edge unless
                    // computePopupBounds shifts it.
                    Rectangle popupBounds = computePopupBounds(0,
                                                comboBox,
                                                popSize.width, popSize.height);
                    Dimension scrollSize = popupBounds.getSize();
                    Point popupLocation = popupBounds.getLocation();
                    
        			setLightWeightPopupEnabled(comboBox.isLightWeightPopupEnabled());
        			
                   	// Setting the minimum, preferred and maximum to the same size keeps the
                   	// popup's layout from resizing the scroller to the list's own preferred size.
                   	scroller.setMaximumSize( scrollSize );
                    scroller.setPreferredSize( scrollSize );
                    scroller.setMinimumSize( scrollSize );

                    list.revalidate();

                    show( comboBox, popupLocation.x, popupLocation.y );
                }
                
            		//	Places the popup under the combo box, or above / left-aligned
					//	to its right edge when it would run off the screen
        			protected Rectangle computePopupBounds(int px, JComboBox comboBox, int pw, int ph) {
            			Toolkit toolkit = Toolkit.getDefaultToolkit();
            			// py is the box's own height, so the default position is just below the
            			// box in the box's coordinates.
            			int py = comboBox.getBounds().height;
						int comboWidth = comboBox.getBounds().width;

            			//	Screen bounds in combo box coordinates, not taking insets into account
						Point p = new Point();
            			// Converting the screen origin into box coordinates lets screenBounds be
            			// compared directly with rect.
            			SwingUtilities.convertPointFromScreen(p, comboBox);
            			Rectangle screenBounds = new Rectangle(p, toolkit.getScreenSize());              			
						Rectangle rect = new Rectangle(px, py, pw, ph);
            			
            			// Flips upward only when the popup is shorter than the screen. y = -height
            			// puts the popup's bottom edge on the box's top edge.
            			if (py + ph > screenBounds.y + screenBounds.height
								&& ph < screenBounds.height) {
            				rect.y = -rect.height;
            			}
            			
                        if (px + pw > screenBounds.x + screenBounds.width
								&& pw < screenBounds.width) {
                        	// Lines up the popup's right edge with the box's right edge. For
                        	// example, a 270-wide popup under a 200-wide box starts at x = -70.
                        	rect.x = -rect.width + comboWidth;
            			}
                        
            			return rect;
            		}              

            };
        popup.getAccessibleContext().setAccessibleParent(comboBox);
        return popup;
    }
}
