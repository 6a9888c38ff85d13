/*
 * Builds and runs a modal AWT alert: a wrapped message label, up to three labelled buttons, an
 * optional text field or checkbox and an optional warning icon. The constructor loads the icon,
 * lays out the panels through initComponents, then recolours the tree and attaches a window
 * handler. addNotify attaches one shared Key listener before the peer exists. A caller then uses
 * showAlert or showAlertForMe, which block in show() until a button, Enter, Escape or the close
 * box hides the dialog, then read the recorded choice and dispose. A static reference to the most
 * recently displayed dialog lets closeWindow dispose it from anywhere.
 */
package com.brirolor.utility.awt;

import com.brirolor.awt.EFNewlineWrapLabel;
import com.brirolor.util.misc.EFPlatformUtils;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.Serializable;

/**
 * Show error Dialog
 */
public class QualityAlert extends Dialog implements ActionListener, KeyListener {
   /**
    * Result codes returned by showAlertForMe and accepted by setFocusOn: kDefault is the left
    * button, kNonDefault the right, kMiddle the middle, and kClose means Escape, Cancel or the
    * window's close box.
    */
   public final static int kDefault = 1;
   public final static int kNonDefault = 2;
   public final static int kMiddle = 3;
   public final static int kClose = -1;

   private static final int kSpacing = 8;

   /**
    * Shared by every instance: set in addNotify, cleared in removeNotify, so it holds the latest
    * dialog whose peer was created.
    */
   private static QualityAlert mLastOpenWindow = null;

   private String mLeftButtonString;
   private String mRightButtonString;
   private String mMiddleButtonString;

   public boolean mMaskTextField = false;
   Button mLeftButton;
   Button mRightButton;
   Button mMiddleButton;
   private Dimension mSize;
   private String mStatement;
   public EFNewlineWrapLabel mLabel;
   private TextField mTextField;
   private String mEditText;
   private Checkbox mCheckbox;
   /**
    * Copy of the chosen button's label; stays null when the dialog ends without a button.
    */
   public String mUserSelected;
   /**
    * Stays kDefault unless a button, Escape/Cancel or the close box changes it.
    */
   private int mUserSelectedIndex = kDefault;

   private Key key;

   private IconCanvas mAlertIcon;

   private Component mFocusedComp;

   private boolean mIsAdded = false;


   public QualityAlert(Frame parent, String statement,
                       boolean showEditText,
                       boolean showCheckbox,
                       String optionalString,
                       String rightButtonString,
                       String middleButtonString,
                       String leftButtonString,
                       String title,
                       Dimension size,
                       boolean showAlertIcon) {
      super(parent);
      mLeftButtonString = leftButtonString;
      mRightButtonString = rightButtonString;
      mMiddleButtonString = middleButtonString;
      mStatement = statement;
      // A null size falls back to the large preferred dialog size.
      if (size == null) {
         mSize = Constants.kPreferredDialogSizeLarge;
      } else {
         mSize = size;
      }
      // waitForID blocks until the image has loaded, so IconCanvas can size itself from the real
      // width and height; an interrupt is swallowed and the size may then still be unknown.
      if (showAlertIcon) {
         MediaTracker tracker = new MediaTracker(this);
         Image alertIcon = Toolkit.getDefaultToolkit().getImage("com/brirolor/appls/shellapp/images/IconWarning.gif");
         tracker.addImage(alertIcon, 1);
         try {
            tracker.waitForID(1);
         } catch (InterruptedException e) {
         }
         mAlertIcon = new IconCanvas(this, alertIcon);
      }
      // Components must exist before setBackground walks the tree, or they would keep their
      // default colour.
      initComponents(showEditText, showCheckbox, optionalString, title);
      setBackground(this);
      addWindowListener(new WindowEventHdlr(this));
   }

   /**
    * Recurses through containers and colours only leaf components; containers themselves are left
    * alone, and text fields keep their own background.
    */
   protected void setBackground(Component c) {
      if (c instanceof Container) {
         Component[] cmps = ((Container) c).getComponents();
         for (int i = 0; i < cmps.length; i++) {
            setBackground(cmps[i]);
         }
      } else if (!(c instanceof TextField)) {
         c.setBackground(EFPlatformUtils.getControlColor());
      }
   }

   public QualityAlert(Frame parent, String statement,
                       boolean showEditText,
                       boolean showCheckbox,
                       String optionalString,
                       String rightButtonString,
                       String middleButtonString,
                       String leftButtonString,
                       String title,
                       Dimension size) {
      this(parent, statement, showEditText, showCheckbox, optionalString,
            rightButtonString, middleButtonString, leftButtonString, title,
            size, false);
   }

   /**
    * Grid layout of msgPanel: the label sits in row 0 spanning two rows, shifted to column 1 with
    * width 4 when the icon takes column 0; the optional field takes row 2 across five columns.
    */
   public void initComponents(boolean showEditText,
                              boolean showCheckbox,
                              String optionalString,
                              String title) {
      setTitle(title);
      setBackground(EFPlatformUtils.getControlColor());
      setSize(mSize);
      setResizable(false);
      setModal(true);
      setLayout(
            new BorderLayout());

      Panel buttonPanel = new Panel();
      Panel msgPanel = new Panel();
      buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 10));
      msgPanel.setLayout(new GridBagLayout());

      // Centres on screen, e.g. a 1024x768 screen with a 400x200 dialog gives (312, 284).
      Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension dialogDimension = getSize();
      Point pt = new Point(((screenDimension.width - dialogDimension.width) / 2),
            ((screenDimension.height - dialogDimension.height) / 2));
      setLocation(pt);

      Font buttonFont = Constants.mPreferredFontForButtons;

      GridBagConstraints c = new GridBagConstraints();

      // When both flags are set, the checkbox is assigned last and becomes the component placed in
      // the grid.
      if (showEditText || showCheckbox) {
         if (optionalString == null) {
            optionalString = "";
         }
         Component cmp = null;
         if (showEditText) {
            mTextField = new TextField(optionalString);
            mTextField.selectAll();
            // mMaskTextField is read here and again in addNotify(), so it may also be set after
            // the constructor, before the dialog is shown.
            if (mMaskTextField) {
               mTextField.setEchoChar('*');
            }
            cmp = mTextField;
         }
         if (showCheckbox) {
            mCheckbox = new Checkbox(optionalString, true);
            mCheckbox.setSize(Constants.kPreferredButtonSizeLargest);
            cmp = mCheckbox;
         }
         c.gridx = 0;
         c.gridy = 2;
         c.gridwidth = 5;
         c.gridheight = 1;
         c.weightx = 1.0;
         c.fill = GridBagConstraints.HORIZONTAL;
         c.insets = new Insets(10, 10, 0, 10);
         msgPanel.add(cmp, c);
      }

      // The constraints object is reused from the optional row, so weightx and anchor are reset;
      // the icon gets no extra width.
      c.weightx = 0.0;
      c.anchor = GridBagConstraints.WEST;
      if (mAlertIcon != null) {
         mAlertIcon.setSize(mAlertIcon.getPreferredSize());
         c.gridx = 0;
         c.gridy = 0;
         c.gridwidth = 1;
         c.gridheight = 2;
         c.insets = new Insets(0, 10, 0, 0);
         msgPanel.add(mAlertIcon, c);
         c.gridx = 1;
         c.gridwidth = 4;
         c.insets = new Insets(0, 0, 0, 0);
      }
      if (mStatement == null) {
         mStatement = "";
      }
      mLabel = new EFNewlineWrapLabel(mStatement);

      // The label is given the dialog width less spacing on both sides, e.g. 400 becomes 384, with
      // height 40.
      mLabel.setSize(getSize().width - 2 * kSpacing, 40);
      if (mAlertIcon == null) {
         c.gridx = 0;
         c.gridy = 0;
         c.gridwidth = 5;
         c.gridheight = 2;
         c.insets = new Insets(0, 10, 0, 0);
      }
      // The label takes the spare horizontal space.
      c.weightx = 1.0;
      msgPanel.add(mLabel, c);

      // Buttons are added left, middle, right to the right-aligned flow; a null label skips that
      // button, leaving its field null.
      if (mLeftButtonString != null) {
         mLeftButton = new CustomButton(mLeftButtonString);
         mLeftButton.addActionListener(this);
         buttonPanel.add(mLeftButton);
      }
      if (mMiddleButtonString != null) {
         mMiddleButton = new CustomButton(mMiddleButtonString);
         mMiddleButton.addActionListener(this);
         buttonPanel.add(mMiddleButton);
      }
      if (mRightButtonString != null) {
         mRightButton = new CustomButton(mRightButtonString);
         mRightButton.addActionListener(this);
         buttonPanel.add(mRightButton);
      }


      add(msgPanel, BorderLayout.CENTER);
      add(buttonPanel, BorderLayout.SOUTH);

   }

   /**
    * adds the key listener to the dialog, the label, the text field and the buttons
    */
   public synchronized void addNotify() {
      // Creating the listener only once keeps repeated addNotify calls (e.g. show after dispose)
      // from attaching duplicate listeners.
      if (key == null) {
         key = new Key(this);
         addKeyListener(key);
         if (mLabel != null)
            mLabel.addKeyListener(key);
         if (mTextField != null)
            mTextField.addKeyListener(key);
         if (mLeftButton != null)
            mLeftButton.addKeyListener(key);
         if (mMiddleButton != null)
            mMiddleButton.addKeyListener(key);
         if (mRightButton != null)
            mRightButton.addKeyListener(key);
      }
      if (mMaskTextField && mTextField != null) {
         mTextField.setEchoChar('*');
      }
      // The echo character and listeners are set up before the peer is created by super.addNotify.
      super.addNotify();
      mLastOpenWindow = this;
      mIsAdded = true;
   }

   public synchronized void removeNotify() {
      super.removeNotify();
      mLastOpenWindow = null;
      mIsAdded = false;
   }

   /**
    * show() blocks on a modal dialog until userActedOn or a close handler hides it; the choice is
    * read before dispose.
    */
   public String showAlert() {
      show();
      String selected = mUserSelected;
      dispose();
      return selected;
   }

   public int showAlertForMe() {
      show();
      int selected = mUserSelectedIndex;
      dispose();
      return selected;
   }

   public void actionPerformed(ActionEvent event) {
      Object source = event.getSource();
      userActedOn(source);
   }

   /**
    * Enter in the text field acts as the left button.
    */
   public void keyPressed(KeyEvent e) {
      if (mTextField != null &&
            e.getSource() == mTextField) {
         switch (e.getKeyCode()) {
            case KeyEvent.VK_ENTER:
               if (mLeftButton != null) {
                  userActedOn(mLeftButton);
               }
               break;
            default:
               break;
         }
      }
   }

   public void keyReleased(KeyEvent e) {
   }

   public void keyTyped(KeyEvent e) {
   }

   /**
    * Matches the source by identity against each button; only the left button copies the text
    * field into mEditText. Hiding the dialog releases the blocked show().
    */
   private void userActedOn(Object source) {
      if (source == mRightButton) {

         mUserSelected = new String(mRightButtonString);
         mUserSelectedIndex = kNonDefault;
      }

      if (source == mMiddleButton) {

         mUserSelected = new String(mMiddleButtonString);
         mUserSelectedIndex = kMiddle;

      }

      if (source == mLeftButton) {

         mUserSelected = new String(mLeftButtonString);
         mUserSelectedIndex = kDefault;

         if (mTextField != null) {
            mEditText = mTextField.getText();
         }

      }
      setVisible(false);
   }


   /**
    * Non-null only after the left button was chosen with a text field present.
    */
   public String getEditText() {
      return mEditText;
   }

   /**
    * Requires a dialog built with showCheckbox true, since mCheckbox is otherwise null.
    */
   public boolean getCheckBoxState() {
      return mCheckbox.getState();
   }


   /**
    * Sets the default place for keyboard focus
    * in absence of the focus choosen by the user.
    * One of the alert button's is the default focused component.
    */
   public void setFocusOn(int comp) {
      // Only the focus target is recorded; windowOpened applies it, so call this before showing.
      // Other values keep the previous choice.
      switch (comp) {
         case kDefault:
            mFocusedComp = mLeftButton;
            break;
         case kNonDefault:
            mFocusedComp = mRightButton;
            break;
         case kMiddle:
            mFocusedComp = mMiddleButton;
            break;
         default:
            break;
      }
   } //setFocusOn()

   /**
    * Disposes whichever dialog was displayed last, which ends its blocking show().
    */
   public static void closeWindow() {
      if (mLastOpenWindow != null) {
         mLastOpenWindow.dispose();
      }
   }

   /**
    * One instance is attached to the dialog, label, text field and buttons, telling them apart by
    * event source.
    */
   static class Key extends KeyAdapter implements Serializable {
      final private QualityAlert alert;

      public void keyPressed(KeyEvent evt) {
         Object selected = null;

         int keyCode = evt.getKeyCode();
         Object source = evt.getSource();

         switch (keyCode) {
            case KeyEvent.VK_ENTER:
            case KeyEvent.VK_ACCEPT:

               // Enter on the text field or left button means the left button; on the right or
               // middle button it means that button; on the dialog or label it does nothing.
               if ((alert.mTextField != null && source == alert.mTextField) ||
                     source == alert.mLeftButton) {
                  selected = alert.mLeftButton;
               } else if (source == alert.mRightButton ||
                     source == alert.mMiddleButton) {
                  selected = (Button) source;
               } else {
                  selected = null;
               }
               break;
            case KeyEvent.VK_CANCEL:
            case KeyEvent.VK_ESCAPE:
               // The index is set before closeWindow so showAlertForMe reports kClose once show()
               // returns.
               alert.mUserSelectedIndex = kClose;
               closeWindow();
               break;
            default:
               selected = null;
               break;
         }
         // Only events that pick a button are consumed; all other keys reach the component.
         if (selected != null) {
            evt.consume();
            alert.userActedOn(selected);
         }
      }

      Key(QualityAlert alert) {
         this.alert = alert;
      }
   }

   static class WindowEventHdlr extends WindowAdapter {
      final private QualityAlert alert;

      public void windowOpened(WindowEvent e) {
         if (alert.mFocusedComp != null) {
            alert.mFocusedComp.requestFocus();
         }
      }

      /**
       * The close box reports kClose; mUserSelected is left as it was.
       */
      public void windowClosing(WindowEvent e) {
         alert.mUserSelectedIndex = kClose;
         alert.setVisible(false);
         alert.dispose();
      }

      WindowEventHdlr(QualityAlert alert) {
         this.alert = alert;
      }
   }


   /**
    * Canvas which paints an image.
    */
   static class IconCanvas extends Canvas {
      final private QualityAlert alert;
      private Image mIcon;

      public IconCanvas(QualityAlert alert, Image icon) {
         this.alert = alert;
         mIcon = icon;
      }

      public void paint(Graphics g) {
         super.paint(g);
         g.drawImage(mIcon, 0, 0, this);
      }

      /**
       * Size comes from the image itself; an image whose size is not yet known reports -1.
       */
      public Dimension getPreferredSize() {
         return (new Dimension(mIcon.getWidth(this),
               mIcon.getHeight(this)));
      }

      public Dimension getMinimumSize() {
         return (new Dimension(mIcon.getWidth(this),
               mIcon.getHeight(this)));
      }
   }
}
