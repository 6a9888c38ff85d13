/*
 * Runs a modal AWT dialog in which the user edits the four CMYK values of a color pair, with the
 * old and new colors painted as two swatches side by side. The constructor clones the caller's
 * pair, so all edits land in mNewColorPair. showEditor blocks in show() until userActedOn or the
 * window-close handler hides the dialog, then on acceptance copies the new values into the
 * original pair. Number-field actions, focus loss, unit radio buttons and changeCMYKData all go
 * through updateValues. updateValues reads the fields in the unit chosen by the shared
 * Fido.mUsePercentages flag, clamps them, stores device codes in mNewColorPair and refills the
 * fields.
 */
package com.brirolor.plugins.uiservice.spotcolor;

import com.brirolor.plugins.server.CBSpotData;
import com.brirolor.util.misc.EFStringResMgr;
import com.brirolor.utility.ResourceManager;
import com.brirolor.utility.awt.AWTUtils;
import com.brirolor.utility.awt.Constants;
import com.brirolor.utility.awt.CustomLabel;
import com.brirolor.utility.awt.MultiLineLabel;
import com.brirolor.utility.awt.NumberField;
import com.brirolor.utility.awt.QualityAlert;
import com.brirolor.utility.general.GeneralBehaviorIntf;
import com.brirolor.utility.general.GeneralKey;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.Serializable;
import java.util.Locale;

/**
 * Displays a center patch editor dialog so the user
 * can change the displayed CMYK value of the patch.
 */
public class CenterPatchEditor extends Dialog implements ActionListener, KeyListener, FocusListener, ItemListener, GeneralBehaviorIntf {
	/**
	 * kTopMarginY is the y at which the swatches and the instruction label start; the number
	 * fields and the Old/New labels are placed relative to it.
	 */
	public static final int kTopMarginY = 40;
	public static final int kNumberFieldY = 60;
	public static final int kSpacing = 10;

	/**
	 * Size of each of the two swatches; together they span 50 pixels and are centered horizontally
	 * in paint.
	 */
	public static final Dimension kPatchDimension = new Dimension(25, 50);
	/**
	 * Points at the instance under construction or on screen; it is set in the constructor and set
	 * to null by showEditor once the modal show returns.
	 */
	public static CenterPatchEditor mCenterPatchEditor;
	/**
	 * The caller's pair, painted as the Old swatch and written only by showEditor when the result
	 * is kDefault.
	 */
	ColorPair mOriginalColorPair;
	/**
	 * Working clone that every edit updates; it is painted as the New swatch.
	 */
	ColorPair mNewColorPair;
	/**
	 * When true, paint fills swatches with mPoorManColor instead of mICCColor; the constructor
	 * reads it from CBSpotData.
	 */
	boolean mShowPoorMan   = false;
	Button   mCancelButton;
	Button   mOKButton;
	private int      xPos;
	/**
	 * Return codes of showEditor: kNonDefault only after Cancel, kDefault for OK and for any other
	 * way the dialog closes.
	 */
	public static final int kDefault    = 1;
	public static final int kNonDefault = 2;
	/**
	 * Starts at kDefault, so closing through the window frame or pressing Enter in a number field
	 * leaves it unchanged and counts as acceptance.
	 */
	private int mUserSelectedIndex       = kDefault;  // The id of the button that the
                                                      // user has pushed.
	private Key key;

	private NumberField mCyanNumberField;
	private NumberField mMagentaNumberField;
	private NumberField mYellowNumberField;
	private NumberField mBlackNumberField;
	private CheckboxGroup mCheckboxGroup;
	private Checkbox      mPercentageCheckbox;
	private Checkbox      mDeviceCheckbox;
	private Checkbox      mLastSelectedBox;

	/**
	 * Set once paint hits an OutOfMemoryError; after that paint returns without drawing, so the
	 * alert appears only once.
	 */
	private boolean mPermanentMemoryFailure = false;
	/**
	 * Nothing shown here sets this, so paint draws directly into the Graphics it is given.
	 */
	private boolean mUseOffscreenDrawing   = false;	
	/**
	 * Offscreen buffer and the dialog size it was made for; paint recreates it when the size
	 * changes.
	 */
	Image mOSImage = null;
	Dimension mOSDimension = new Dimension(0, 0);

	/**
	 * Keyboard shortcut handler: Enter or Accept acts like OK and Cancel or Escape acts like
	 * Cancel, both routed through userActedOn, which records the choice and hides the dialog.
	 */
	static class Key extends KeyAdapter implements Serializable {
		private final CenterPatchEditor editor;

		public void keyPressed(KeyEvent evt) {
			Object selected = null;
			int keyCode = evt.getKeyCode();
			if (keyCode == KeyEvent.VK_ENTER || keyCode == KeyEvent.VK_ACCEPT)
				selected = editor.mOKButton;
			else if (keyCode == KeyEvent.VK_CANCEL || keyCode == KeyEvent.VK_ESCAPE)
				selected = editor.mCancelButton;

			// Other keys leave selected null and are ignored.
			if (selected != null) {
				new ActionEvent(selected, 500, "Fake Button Pressed");
				editor.userActedOn(selected);
			}
		}

		Key(CenterPatchEditor editor) {
			this.editor = editor;
		}
	}

	/**
	 * Closing the window hides and disposes the dialog without touching mUserSelectedIndex, so
	 * showEditor still sees kDefault and applies the new color.
	 */
	static class WindowEventHdlr extends WindowAdapter {
		private final CenterPatchEditor editor;

		public void windowClosing(WindowEvent e){
			editor.setVisible(false);
			editor.dispose();
		}
	
		WindowEventHdlr(CenterPatchEditor editor) {
			this.editor = editor;
		}

	}

	/**
	 * Constructs a CenterPatchEditor dialog for the given color.
	 * @param parent The parent frame.
	 * @param cp     The color pair to edit
	 */
	public CenterPatchEditor(Frame parent, ColorPair cp) {
		// Only the parent is passed to Dialog; modality and title are set later in initComponents.
		super(parent);
		mOriginalColorPair = cp;
		// Editing a clone keeps the caller's pair unchanged until OK, so Cancel needs no undo
		// step.
		mNewColorPair      = (ColorPair)cp.clone();
		// initComponents reads mOriginalColorPair to fill the fields, so it must run after the
		// assignment above.
		initComponents();
		mCenterPatchEditor = this;
		WindowEventHdlr windowListener = new WindowEventHdlr(this);
		addWindowListener(windowListener);

		// Read after layout; only paint uses it, and painting cannot happen before the dialog is
		// shown.
		mShowPoorMan = CBSpotData.getPoorMan();
	}

	/**
	 * Uses absolute layout, so every position below is computed by hand from the fixed 450 by 240
	 * size.
	 */
	public void initComponents() {
		setLayout(null);		
		Label l;

		// Establish dialog and font size
        setTitle(ResourceManager.getString("Set Center Patch Color"));

		// The size must be set before getSize is used below for centering and placement.
		setSize(450, 240);
		setResizable(false);	
		setBackground(SystemColor.control);
		setModal(true);

		// center dialog
		Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dialogDimension = getSize();
		// Example: on a 1920 by 1080 screen the 450 by 240 dialog is placed at (735, 420).
		Point pt = new Point((screenDimension.width - dialogDimension.width) / 2,
				             (screenDimension.height - dialogDimension.height) / 2);
		setLocation(pt);
		
		Font buttonFont = Constants.mPreferredFontForButtons;

		// Add center dialog label
		MultiLineLabel enterLabel = new MultiLineLabel(ResourceManager.getString("enterValues.abbr"), Label.LEFT);
		enterLabel.setSize(150, 50);
		// Places the label left of the swatches: 450/2 - 25/2 = 213, minus 20, minus 150, minus 20
		// gives x = 23.
		enterLabel.setLocation(((dialogDimension.width / 2) - (kPatchDimension.width / 2)) - 20 - enterLabel.getSize().width -20, kTopMarginY);
		enterLabel.setFont(buttonFont);
		enterLabel.setVisible(true);
		add(enterLabel);

		// Add the CMYK component number fields
		mCyanNumberField = new NumberField(5);
		mCyanNumberField.setSize(Constants.kPreferredEditTextSizeTiny);
		// y = 40 + 50 + 50 = 140, so the fields sit below the swatches and the Old/New labels.
		mCyanNumberField.setLocation(50, kTopMarginY + kPatchDimension.height + 50);
		mCyanNumberField.setFont(buttonFont);
		mCyanNumberField.addActionListener(this);
		mCyanNumberField.addFocusListener(this);
		mCyanNumberField.setVisible(true);
		// Each field starts in the unit currently selected: a float percentage or an integer
		// device code.
		if (Fido.mUsePercentages)
			mCyanNumberField.setValue(mOriginalColorPair.getColorantAsFloat(0));
		else
			mCyanNumberField.setValue(mOriginalColorPair.getColorant(0));
		
		add(mCyanNumberField);

		l = new Label(ResourceManager.getString("C"), Label.CENTER);
		l.setSize(Constants.kPreferredEditTextSizeTiny);
		l.setLocation(mCyanNumberField.getLocation().x, AWTUtils.getBottomEdge(mCyanNumberField) + 2);
		l.setFont(buttonFont);
		l.setVisible(true);
		add(l);

		mMagentaNumberField = new NumberField(5);
		mMagentaNumberField.setSize(Constants.kPreferredEditTextSizeTiny);
		// Each later field is placed 55 pixels right of the previous field's right edge, on the
		// cyan field's row.
		mMagentaNumberField.setLocation(mCyanNumberField.getLocation().x + mCyanNumberField.getSize().width + 55,
				                        mCyanNumberField.getLocation().y);
		mMagentaNumberField.setFont(buttonFont);
		mMagentaNumberField.addActionListener(this);
		mMagentaNumberField.addFocusListener(this);
		mMagentaNumberField.setVisible(true);
		if (Fido.mUsePercentages)
			mMagentaNumberField.setValue(mOriginalColorPair.getColorantAsFloat(1));
		else
			mMagentaNumberField.setValue(mOriginalColorPair.getColorant(1));
		
		add(mMagentaNumberField);

		l = new Label(ResourceManager.getString("M"), Label.CENTER);
		l.setSize(Constants.kPreferredEditTextSizeTiny);
		l.setLocation(mMagentaNumberField.getLocation().x, AWTUtils.getBottomEdge(mMagentaNumberField) + 2);
		l.setFont(buttonFont);
		l.setVisible(true);
		add(l);

		mYellowNumberField = new NumberField(5);
		mYellowNumberField.setSize(Constants.kPreferredEditTextSizeTiny);
		mYellowNumberField.setLocation(mMagentaNumberField.getLocation().x + mMagentaNumberField.getSize().width + 55,
				                       mCyanNumberField.getLocation().y);
		mYellowNumberField.setFont(buttonFont);
		mYellowNumberField.addActionListener(this);
		mYellowNumberField.addFocusListener(this);
		mYellowNumberField.setVisible(true);
		if (Fido.mUsePercentages)
			mYellowNumberField.setValue(mOriginalColorPair.getColorantAsFloat(2));
		else
			mYellowNumberField.setValue(mOriginalColorPair.getColorant(2));
		
		add(mYellowNumberField);

		l = new Label(ResourceManager.getString("Y"), Label.CENTER);
		l.setSize(Constants.kPreferredEditTextSizeTiny);
		l.setLocation(mYellowNumberField.getLocation().x, AWTUtils.getBottomEdge(mYellowNumberField) + 2);
		l.setFont(buttonFont);
		l.setVisible(true);
		add(l);

		mBlackNumberField = new NumberField(5);
		mBlackNumberField.setSize(Constants.kPreferredEditTextSizeTiny);
		mBlackNumberField.setLocation(mYellowNumberField.getLocation().x + mYellowNumberField.getSize().width + 55,
				                      mCyanNumberField.getLocation().y);
		mBlackNumberField.setFont(buttonFont);
		mBlackNumberField.addActionListener(this);
		mBlackNumberField.addFocusListener(this);
		mBlackNumberField.setVisible(true);
		if (Fido.mUsePercentages)
			mBlackNumberField.setValue(mOriginalColorPair.getColorantAsFloat(3));
		else
			mBlackNumberField.setValue(mOriginalColorPair.getColorant(3));
		add(mBlackNumberField);

		l = new Label(ResourceManager.getString("K"), Label.CENTER);
		l.setSize(Constants.kPreferredEditTextSizeTiny);
		l.setLocation(mBlackNumberField.getLocation().x, AWTUtils.getBottomEdge(mBlackNumberField) + 2);
		l.setFont(buttonFont);
		l.setVisible(true);
		add(l);
		
		// Add the percentage / device code radio buttons
		mCheckboxGroup = new CheckboxGroup();
		// Radio buttons start right of the swatches: (450 - 25) / 2 = 212, plus 25 + 30 + 5 gives
		// x = 272.
		int checkBoxXPosition = (getSize().width - kPatchDimension.width) / 2;
		checkBoxXPosition += kPatchDimension.width + 30 + 5;

		int y = kTopMarginY;

		// For a Japanese locale on a non-Mac system, the layout uses a multi-line heading and
		// shorter checkbox labels, with the range text drawn as a separate label beside each box.
		boolean isJap = EFStringResMgr.getDefaultLocale().getLanguage().equals(Locale.JAPANESE.getLanguage());
		boolean isMac = System.getProperty("os.name").indexOf("Mac") != -1;		
		if (isJap && !isMac) {
			MultiLineLabel aLabel = new MultiLineLabel(ResourceManager.getString("Enter color numbers as:"), Label.LEFT);
			aLabel.setSize(Constants.kPreferredButtonSizeLarger);
			aLabel.setLocation(checkBoxXPosition - 10, y - 2);
			aLabel.setFont(buttonFont);
			aLabel.setVisible(true);
			add(aLabel);

			// Calculate height
			y += aLabel.getSize().height;
		}
		else {
			l = new Label(ResourceManager.getString("Enter color numbers as:"));
			l.setSize(Constants.kPreferredButtonSizeLarger);
			l.setLocation(checkBoxXPosition, y);
			l.setFont(buttonFont);
			l.setVisible(true);
			add(l);

			y += l.getSize().height;
		}

		// The group lets only one box be selected; the initial choice follows the shared
		// percentage flag.
		mPercentageCheckbox = new Checkbox(ResourceManager.getString("Percentages") + " (0 - 100)", mCheckboxGroup, Fido.mUsePercentages);
		mPercentageCheckbox.setVisible(true);
		if (isJap && !isMac) {
			mPercentageCheckbox.setLabel(ResourceManager.getString("Percentages"));
			mPercentageCheckbox.setSize(83, 25);
		}
		else {
			mPercentageCheckbox.setSize(Constants.kPreferredButtonSizeLarger);
		}

		mPercentageCheckbox.setLocation(checkBoxXPosition, y);
		mPercentageCheckbox.setFont(buttonFont);
		mPercentageCheckbox.addItemListener(this);
		add(mPercentageCheckbox);

		y += mPercentageCheckbox.getSize().height;

		if (isJap && !isMac) {
			l = new CustomLabel();
			l.setText("(0 - 100)");
			l.setLocation(mPercentageCheckbox.getLocation().x + mPercentageCheckbox.getSize().width,
					      mPercentageCheckbox.getLocation().y + (mPercentageCheckbox.getSize().height - l.getSize().height) / 2 - 2);
			l.setVisible(true);
			add(l);
		}
		
		mDeviceCheckbox = new Checkbox(ResourceManager.getString("Device Codes") + " (0 - 255)", mCheckboxGroup, !Fido.mUsePercentages);
		mDeviceCheckbox.setVisible(true);
		if (isJap) {
			if (!isMac) {
				mDeviceCheckbox.setLabel(ResourceManager.getString("Device Codes"));
				mDeviceCheckbox.setSize(108, 25);
			}
			else {
				mDeviceCheckbox.setSize(170, 25);
			}
		}
		else
			mDeviceCheckbox.setSize(170, 25);

		mDeviceCheckbox.setLocation(checkBoxXPosition, y);
		mDeviceCheckbox.setFont(buttonFont);
		mDeviceCheckbox.addItemListener(this);
		add(mDeviceCheckbox);

		if (isJap && !isMac) {
			l = new CustomLabel();
			l.setText("(0 - 255)");
			l.setLocation(mDeviceCheckbox.getLocation().x + mDeviceCheckbox.getSize().width,
					      mDeviceCheckbox.getLocation().y + (mDeviceCheckbox.getSize().height - l.getSize().height) / 2 - 2);
			l.setVisible(true);
			add(l);
		}
		
		// Records the current unit so itemStateChanged converts only when the selection really
		// moves to the other box.
		mLastSelectedBox = Fido.mUsePercentages ? mPercentageCheckbox : mDeviceCheckbox;
		/*
		 * CANCEL Button
		 */
		mCancelButton = new Button(ResourceManager.getString("Cancel"));		
		mCancelButton.setSize(Constants.kPreferredButtonSizeSmall);		
		mCancelButton.addActionListener(this);		
		mCancelButton.setVisible(true);
		add(mCancelButton);
		
		mOKButton = new Button(ResourceManager.getString("OK"));
		mOKButton.setSize(Constants.kPreferredButtonSizeSmall);
		mOKButton.addActionListener(this);
		mOKButton.setVisible(true);
		add(mOKButton);

		// Centers the OK button, a 20-pixel gap and the Cancel button as one block, 10 pixels
		// above the bottom edge.
		xPos=    (getSize().width-(Constants.kPreferredButtonSizeSmall.width*2+20))/2;
		mOKButton.setLocation(xPos, getSize().height - mOKButton.getSize().height - 10);
		mCancelButton.setLocation(mOKButton.getLocation().x + mOKButton.getSize().width + 20,
				                  getSize().height - mCancelButton.getSize().height - 10);
		// Old ends at the horizontal center and New starts there, directly under the swatches at y
		// = 92.
		int centerX = getSize().width / 2;
		l = new CustomLabel(ResourceManager.getString("Old"), true);
		l.setLocation(centerX - l.getSize().width, kTopMarginY + kPatchDimension.height + 2);
		l.setFont(buttonFont);
		l.setVisible(true);
		add(l);
		l = new CustomLabel(ResourceManager.getString("New"), true);

		l.setLocation(centerX, kTopMarginY + kPatchDimension.height + 2);
		l.setFont(buttonFont);
		l.setVisible(true);
		add(l);
	}

	// Installs the shared keyboard handling on all child components.
	public synchronized void addNotify() {
		// The peer must exist before listeners are attached to it and its children.
		super.addNotify();
		GeneralKey gk = AWTUtils.getKeyInstance(this);
		AWTUtils.addListenersRecursive(this, this, gk);
	}

 
	// need to remove all key listeners
	public synchronized void removeNotify() {
		// Only acts if a Key handler was stored; the field is cleared so a later call does not
		// remove it twice.
		if (key != null) {
			removeKeyListener(key);
			if (mCancelButton != null)
				mCancelButton.removeKeyListener(key);
			if (mOKButton != null)
				mOKButton.removeKeyListener(key);
			key = null;
		}
		super.removeNotify();
	}

	/**
	 * GeneralBehaviorIntf accessors that name the dialog, its default button (OK) and its cancel
	 * button.
	 */
	public Container getContainer() {
		return this;
	}

	public Component getDefault() {
		return mOKButton;
	}

	public Component getCancel() {
		return mCancelButton;
	}

	/**
	 * Shows the modal dialog and applies the new color if accepted.
	 * @returns kNonDefault if CANCEL is pushed, kDefault otherwise
	 */
	public int showEditor() {
		// The dialog is modal, so this blocks until userActedOn or the window-close handler hides
		// it.
		show();

		mCenterPatchEditor = null;
		if (mUserSelectedIndex == kDefault) {
			// Reads the fields one last time so a value typed without leaving its field still
			// counts.
			updateValues(false);
			// Copies the new CMYK values into the caller's pair instead of replacing the object,
			// so the caller's reference sees the change.
			mOriginalColorPair.setColors(mNewColorPair.cmyk);
		}
		dispose();
		return mUserSelectedIndex; // refers to ID of button clicked
	}
	/**
	 * Clears the selection, commits the typed value so the New swatch follows edits as soon as the
	 * field loses focus, then repaints.
	 */
	public void focusLost(FocusEvent event) {
		Component c = (Component)event.getSource();
		if (c instanceof NumberField)
			((NumberField)c).select(0, 0);
		updateValues(false);
		repaint();
	}

	/**
	 * Selecting the whole entry lets the user type over it at once.
	 */
	public void focusGained(FocusEvent event) {
		Component c = (Component)event.getSource();
		if (c instanceof NumberField)
			((NumberField)c).selectAll();
	}

	public void itemStateChanged(ItemEvent e) {
		// Converts only when the selection changed boxes; updateValues(true) reads the fields in
		// the old unit and then flips the shared flag.
		if (mCheckboxGroup.getSelectedCheckbox() == mPercentageCheckbox && mLastSelectedBox != mPercentageCheckbox) {
			updateValues(true);
			mLastSelectedBox = mPercentageCheckbox;
		} else if (mCheckboxGroup.getSelectedCheckbox() == mDeviceCheckbox && mLastSelectedBox != mDeviceCheckbox) {
			updateValues(true);
			mLastSelectedBox = mDeviceCheckbox;
		}			
		repaint();
	}

	public void actionPerformed(ActionEvent event) {

		// Sources are the two buttons and the four number fields, since Enter in a field also
		// fires an action.
		Object source = event.getSource();

		// Values are committed before closing, so OK applies the latest entries; a field's Enter
		// also closes the dialog, and because its source matches neither button the result stays
		// as it was.
		updateValues(false);
		repaint();
		userActedOn(source);
	}

	/**
	 * Function needed to support the KeyListener interface
	 */
	public void keyPressed(KeyEvent e) {
	}
	/**
	 * Function needed to support the KeyListener interface
	 */
	public void keyReleased(KeyEvent event) {
	}
	/**
	 * Function needed to support the KeyListener interface
	 */
	public void keyTyped(KeyEvent e) {
	}
	/**
	 * Stores the given CMYK data as the new color and
	 * updates the dialog immediately.
	 *
	 * @param cmyk 	The new CMYK data.
	 */
	public void changeCMYKData(short[] cmyk) {

		// Stores the data first and then shows it in the current unit; updateValues then reads it
		// back through the same clamping and rounding as typed input.
		mNewColorPair.setColors(cmyk);
		if (Fido.mUsePercentages == true) {
			mCyanNumberField.setValue(mNewColorPair.getColorantAsFloat(0));
			mMagentaNumberField.setValue(mNewColorPair.getColorantAsFloat(1));
			mYellowNumberField.setValue(mNewColorPair.getColorantAsFloat(2));
			mBlackNumberField.setValue(mNewColorPair.getColorantAsFloat(3));
		} else {
			mCyanNumberField.setValue(mNewColorPair.getColorant(0));
			mMagentaNumberField.setValue(mNewColorPair.getColorant(1));
			mYellowNumberField.setValue(mNewColorPair.getColorant(2));
			mBlackNumberField.setValue(mNewColorPair.getColorant(3));
		}
		updateValues(false);
		repaint();
	}

	/**
	 * convert is true only when the unit radio buttons change. The fields are read in the unit in
	 * effect before the change, the flag is flipped, and the fields are refilled in the new unit
	 * from the stored device codes.
	 */
	private void updateValues(boolean convert) {
		float fcmyk[] = new float[4];
		short  scmyk[] = new short[4];

		// Get the new values from the edit text component
		// based on whether or not the user has selected
		// percentage or device codes.
		if (Fido.mUsePercentages == true) {
			fcmyk[0] = mCyanNumberField.getFloatValue();
			fcmyk[1] = mMagentaNumberField.getFloatValue();
			fcmyk[2] = mYellowNumberField.getFloatValue();
			fcmyk[3] = mBlackNumberField.getFloatValue();

			// Percent path: raise negatives to 0, optionally round to the nearest half, cap at
			// 100, then scale to 0 to 255. Example: 37.6 rounds to 37.5, and 37.5 * 255 / 100 =
			// 95.625, which is stored as 96.
			float maxValue = 100.f;		
			for (int i = 0; i < 4; i++) {

				// set lowest value
				if (fcmyk[i] < 0)
					fcmyk[i] = 0f;

				// round value to the nearest half
				if (CBSpotData.kRoundToNearestHalfDecimal) {
					// Negatives were already raised to 0, so floor here just splits off the
					// fraction of a non-negative number.
					float whole = (float) Math.floor((double) fcmyk[i]);
					float decimal = fcmyk[i] - whole;

					// Fractions below 0.25 round down, from 0.25 up to 0.75 go to .5, and higher
					// ones go up: 12.8 becomes 13.0. Capping comes after rounding, so 100.3
					// becomes 100.5 and then 100.
					if (decimal < 0.25)
						fcmyk[i] = whole;
					else if (decimal >= 0.25 && decimal < 0.75)
						fcmyk[i] = (float) (whole + 0.5);
					else
						fcmyk[i] = (float) (whole + 1.0);
				}

				// set upper bound
				if (fcmyk[i] > maxValue)
					fcmyk[i] = maxValue;

				// convert float to short
				scmyk[i] = (short) Math.round(fcmyk[i] * 255.0 / 100.0);
			}
		} else {
			// Device path: values are cast to short and then clamped, so an entry of 300 is stored
			// as 255 and -5 as 0.
			scmyk[0] = (short)mCyanNumberField.getValue();
			scmyk[1] = (short)mMagentaNumberField.getValue();
			scmyk[2] = (short)mYellowNumberField.getValue();
			scmyk[3] = (short)mBlackNumberField.getValue();
			short maxValue = 255;

			// check for errors
			for (int i = 0; i < 4; i++) {
				// Make sure the low values do not go under zero
				if (scmyk[i] < 0)
					scmyk[i] = 0;
				// Make sure the upper values do not exceed 255
				if (scmyk[i] > maxValue)
					scmyk[i] = maxValue;

				// convert short to float				
				if (convert) {
					fcmyk[i] = (float)(scmyk[i]);
					fcmyk[i] = (float)(fcmyk[i] / 100.0);
				}
			}
		}		

		// The flag flips only after the fields were read in the old unit; the refill below then
		// uses the new unit. Example: device 128, then a switch to percent, stores 128 and shows
		// it as a percentage.
		if (convert)
			Fido.mUsePercentages = (Fido.mUsePercentages) ? false : true;

		// Set the array of new colors
		mNewColorPair.setColors(scmyk);

		//re-populate the number fields
		if (Fido.mUsePercentages == true) {
			// In percent mode the fields are always rewritten from the stored codes, so they show
			// the rounded and capped value.
			System.out.println("setting %");
			mCyanNumberField.setValue(mNewColorPair.getColorantAsFloat(0));
			mMagentaNumberField.setValue(mNewColorPair.getColorantAsFloat(1));
			mYellowNumberField.setValue(mNewColorPair.getColorantAsFloat(2));
			mBlackNumberField.setValue(mNewColorPair.getColorantAsFloat(3));
		} else {
			// In device mode the fields are rewritten only after a unit switch; otherwise they
			// keep the text as typed.
			if (convert) {
				System.out.println("setting device");
				mCyanNumberField.setValue(mNewColorPair.getColorant(0));
				mMagentaNumberField.setValue(mNewColorPair.getColorant(1));
				mYellowNumberField.setValue(mNewColorPair.getColorant(2));
				mBlackNumberField.setValue(mNewColorPair.getColorant(3));
			}
		}
	}

	/**
	 * The user has pressed something
	 */
	private void userActedOn(Object source) {
		// Cancel and OK set the result; any other source leaves it as it was. The dialog is always
		// hidden, which lets show() in showEditor return.
		if (source == mCancelButton) {
			mUserSelectedIndex = kNonDefault;
		}
		if (source == mOKButton) {
			mUserSelectedIndex = kDefault;
		}

		setVisible(false);
	}

	// Draw the color swatches
	public void paint(Graphics g) {
		// Drawing stays off for the life of the dialog after a memory failure.
		if (mPermanentMemoryFailure)
			return;

		Dimension cd = getSize();

		try {
			Graphics rg = null;
			if (mUseOffscreenDrawing) {
				// The buffer is remade only when it is missing or the dialog size no longer
				// matches.
				if (mOSImage == null || cd.width != mOSDimension.width || cd.height != mOSDimension.height) {
					if (mOSImage != null) {
						mOSImage.flush();
						mOSImage = null;
					}
					mOSDimension = cd;      
					mOSImage = createImage(cd.width, cd.height);
				}

				rg = mOSImage.getGraphics();
			} else {
				rg = g;
			}

			// With a 450-pixel width, left = (450 - 50) / 2 = 200, so Old fills x 200 to 225 and
			// New fills 225 to 250, from y 40 to 90.
			int left     = (cd.width - (kPatchDimension.width * 2)) / 2;
			// The Old swatch always shows the caller's pair, which stays unchanged while the
			// dialog is open.
			Color fillColor = (mShowPoorMan) ? mOriginalColorPair.mPoorManColor :
					                            mOriginalColorPair.mICCColor;

			rg.setColor(fillColor);
			rg.fillRect(left, kTopMarginY, kPatchDimension.width, kPatchDimension.height);

			fillColor = (mShowPoorMan) ? mNewColorPair.mPoorManColor : mNewColorPair.mICCColor;

			rg.setColor(fillColor);
			rg.fillRect(left + kPatchDimension.width, kTopMarginY, kPatchDimension.width, kPatchDimension.height);

		} catch (OutOfMemoryError e) {
			// Frees the buffer and shows an alert once; the flag makes every later paint return at
			// the top.
			mPermanentMemoryFailure = true;
			if (mOSImage != null) {
				mOSImage.flush();
				mOSImage = null;
			}
			QualityAlert qa = new QualityAlert(new Frame(), ResourceManager.getString("kDrawingMemoryError"), false, false,  null, null, null, "OK", ResourceManager.getString("Alert!"), null);
			qa.showAlert();
		}

		if (mUseOffscreenDrawing)
			g.drawImage(mOSImage, cd.width, cd.height, this);
	}
}
