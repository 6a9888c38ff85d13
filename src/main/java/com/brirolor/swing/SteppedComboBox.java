/*
 * Builds JComboBox instances that use SteppedComboBoxUI, whose popup can be wider than the box
 * itself. Each constructor installs that UI. The static getSteppedComboBox factories also pass the
 * new box through setSteppedComboBoxSizeAndBorder, which adds a lowered bevel border, so only
 * boxes made by the factories get that border.
 */
package com.brirolor.swing;

import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public class SteppedComboBox extends JComboBox {
    public static SteppedComboBox getSteppedComboBox() {
    	SteppedComboBox aSteppedComboBox;
    	aSteppedComboBox= new SteppedComboBox();
    	return setSteppedComboBoxSizeAndBorder(aSteppedComboBox);
    }
    
    public static SteppedComboBox getSteppedComboBox(ComboBoxModel aModel) {
    	SteppedComboBox aSteppedComboBox;
		aSteppedComboBox= new SteppedComboBox(aModel);
		return setSteppedComboBoxSizeAndBorder(aSteppedComboBox);    	
    }
    
    public static SteppedComboBox getSteppedComboBox(Object[] items) {
    	SteppedComboBox aSteppedComboBox;
		aSteppedComboBox= new SteppedComboBox(items);
		return setSteppedComboBoxSizeAndBorder(aSteppedComboBox);    	    	
    }
    
    public static SteppedComboBox getSteppedComboBox(Vector items) {
    	SteppedComboBox aSteppedComboBox;
		aSteppedComboBox= new SteppedComboBox(items);
		return setSteppedComboBoxSizeAndBorder(aSteppedComboBox);
    }
   
    /**
     * Installing the UI after super() replaces the delegate chosen by JComboBox. A later updateUI
     * call, such as one from a look-and-feel change, would install the default delegate again.
     */
    public SteppedComboBox() {
        super();
        this.setUI( new SteppedComboBoxUI() );
    }

    public SteppedComboBox(ComboBoxModel aModel) {
        super(aModel);
        this.setUI( new SteppedComboBoxUI() );
    }

    public SteppedComboBox(Object[] items) {
        super(items);
        this.setUI( new SteppedComboBoxUI() );
    }

    public SteppedComboBox(Vector items) {
        super(items);
        this.setUI( new SteppedComboBoxUI() );
    }

	public static SteppedComboBox setSteppedComboBoxSizeAndBorder(SteppedComboBox aSteppedComboBox){
    	aSteppedComboBox.getPreferredSize();
    	// Returns the same instance so that each factory can return the result of this call
    	// directly.
    	aSteppedComboBox.setBorder(BorderFactory.createLoweredBevelBorder());
    	return aSteppedComboBox;
    }    
}
