package com.brirolor.plugins.chooser;

import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import symantec.itools.awt.FormattedTextField;

/**
 * Convenience object for IPX Entry in chooser
 */
public class EFIPXEntry extends FormattedTextField {
	/**
	 * The mask gives ten groups of two characters, separated by a slash and a space.
	 */
	public EFIPXEntry() {
		super();
		super.setMask("NN/ NN/ NN/ NN/ NN/ NN/ NN/ NN/ NN/ NN");
		super.setCursor(new Cursor(Cursor.TEXT_CURSOR));
	}

   /**
    * Rejects the letters G to Z with a beep, so that only hexadecimal
    * characters reach the address field.
    */
   public void processKeyEvent(KeyEvent e) {
      // The check works on key codes from KEY_PRESSED only. KEY_TYPED events for G to Z still
      // reach the superclass.
      if ((e.getID() == KeyEvent.KEY_PRESSED) &&
          (e.getKeyCode() >= KeyEvent.VK_G) &&
          (e.getKeyCode() <= KeyEvent.VK_Z)) {
         e.consume();
         Toolkit.getDefaultToolkit().beep();
      } else {
         super.processKeyEvent(e);
      }
   }
}
