package com.brirolor.utility.awt;

import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 *  Subclass of TextField which accepts only numeric input.
 */
public class NumberField extends TextField {
   /**
    * Taken from the default locale when the class loads, so it may be ',' or '.'; a later locale
    * change is not picked up.
    */
   public static final char DECIMAL_SEPARATOR =
         new DecimalFormat().getDecimalFormatSymbols().getDecimalSeparator();

   private boolean m_allowDecimal = true;
   private int m_len;
   // Shared formatter, created on first use by setValue()
   private static DecimalFormat mDecimalFormat = null;

   /**
    * Constructor.
    * @param aLen is max. number of characters allowed.
    */
   public NumberField(int aLen) {
      super(aLen);
      // keep the length positive
      m_len = Math.max(1, aLen);
      // add a key listener.
      SymKey lSymKey = new SymKey(this);
      this.addKeyListener(lSymKey);
   }

   /**
    * Whether or not to allow decimal numbers in this field.
    * @param aBool is whether or not to allow decimal numbers.
    */
   public void setAllowDecimal(boolean aBool) {
      m_allowDecimal = aBool;
   }

   /**
    * True for a digit, or for the separator when decimals are allowed, and only if there is room:
    * either the field holds fewer than m_len characters or a selection exists that the typed
    * character will replace.
    */
   protected boolean validChar(char aChar) {
      int len = getText().length();
      return (m_allowDecimal && (aChar == DECIMAL_SEPARATOR)
            || Character.isDigit(aChar))
            && ((getSelectedText().length() > 0) || (len < m_len));
   }

   /**
    * The formatter is static and shared by all fields. If NumberFormat.getInstance() does not
    * return a DecimalFormat it stays null and format() throws. The pattern "###.##" keeps at most
    * two fraction digits, so 3.14159f shows as "3.14" and 2.0f as "2".
    */
   public void setValue(float number) {
      if (mDecimalFormat == null) {
         NumberFormat nf = NumberFormat.getInstance();
         if (nf instanceof DecimalFormat) {
            mDecimalFormat = (DecimalFormat) nf;
            mDecimalFormat.applyPattern("###.##");
         }
      }
      String s = mDecimalFormat.format((double) number);
      setText(s);
   }

   /**
    * Returns the trimmed text with the locale separator turned into '.', so "1,5" becomes "1.5"
    * under a comma locale. Returns null when the text is empty. This also selects all the text as
    * a side effect.
    */
   private String getSetup() {
      // Select all text before reading it.
      selectAll();
      // Replace the decimal location character (, or .) with the standard, Java format '.'
      String tmp = getText().trim().replace(DECIMAL_SEPARATOR, '.');
      int len = tmp.length();
      if (len == 0) {
         return (null);
      } // end if
      return (tmp);
   }

   /**
    * Rounds to the nearest int, so "2.5" gives 3 and "-2.5" gives -2. Empty or unparsable text
    * gives 0.
    */
   public int getValue() {
      String tmp = getSetup();
      if (tmp == null) {
         return (0);
      }

      // Use a Float to make sure that a decimal number can be handled.
      int i = 0;
      try {
         Float F = new Float(tmp);
         i = Math.round(F.floatValue());
      } catch (NumberFormatException exp) {
      } // end try-catch
      return (i);
   } // end getValue()


   /**
    * Empty or unparsable text gives 0, so a real zero cannot be told apart from bad input.
    */
   public float getFloatValue() {
      String tmp = getSetup();
      if (tmp == null) {
         return (0);
      } // end if

      float f = 0;
      try {
         Float F = new Float(tmp);
         f = F.floatValue();
      } catch (NumberFormatException exp) {
      } // end try-catch
      return (f);
   } // end getFloatValue()

   static class SymKey extends KeyAdapter {
      private final NumberField numberField;

      /**
       * When a key is pressed, make sure that the new character is valid.
       */
      @Override
      public void keyPressed(KeyEvent e) {
         int key = e.getKeyCode();
         // Editing and navigation keys always pass, even when the field is full.
         switch (key) {
            case KeyEvent.VK_BACK_SPACE:
            case KeyEvent.VK_TAB:
            case KeyEvent.VK_ENTER:
            case KeyEvent.VK_SHIFT:
            case KeyEvent.VK_CONTROL:
            case KeyEvent.VK_ALT:
            case KeyEvent.VK_ESCAPE:
            case KeyEvent.VK_END:
            case KeyEvent.VK_HOME:
            case KeyEvent.VK_LEFT:
            case KeyEvent.VK_RIGHT:
            case KeyEvent.VK_DELETE:
            case KeyEvent.VK_META:
               // These are OK
               break;
            // The check uses getKeyChar() on a key-pressed event, so keys with no character are
            // rejected too. A typed character that is consumed this way does not reach the field.
            default:
               // All others must be numbers, or the current decimal character
               if (!numberField.validChar(e.getKeyChar())) {
                  // consume the event and beep if the number is invalid
                  e.consume();
                  System.out.println("NumberField:keyPressed(), beep");
                  Toolkit.getDefaultToolkit().beep();
               } // end if
         } // end switch
      }

      SymKey(NumberField numberField) {
         this.numberField = numberField;
      }
   } // end internal class SymKey
} // end class NumberField
