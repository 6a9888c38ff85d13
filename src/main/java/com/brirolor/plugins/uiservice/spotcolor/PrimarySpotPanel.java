/*
 * Edits one spot color's CMYK value through 21 color patches spread over three pinwheels of seven
 * patches each, with the center pinwheel's patch 3 holding the current color. Clicking a patch or
 * entering CMYK makes that color the new center and keeps the old center for a single undo step.
 * getPatchVariations then refills the other patches, either from the editor document or from a
 * local fallback when there is none. The bottom panel's spacing, direction and
 * monitor-compensation controls feed that recalculation. On close, doCleanup saves the control
 * settings as preferences and, if the center changed, sends it to the server through actionChange.
 */
package com.brirolor.plugins.uiservice.spotcolor;

import com.brirolor.awt.EIMultiLineLabel;
import com.brirolor.plugins.server.CBSpotData;
import com.brirolor.utility.ResourceManager;
import com.brirolor.utility.VariousOSUtils;
import com.brirolor.utility.awt.Constants;
import com.brirolor.utility.awt.CustomButton;
import com.brirolor.utility.awt.HelpPanel;
import com.brirolor.utility.awt.StandardPalette;
import com.brirolor.utility.general.GeneralBehaviorIntf;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

public class PrimarySpotPanel extends Panel implements ActionListener,
		ItemListener, MouseMotionListener, GeneralBehaviorIntf {
	PrimarySpotFrame mPrimarySpotFrame;
	PrimarySpotPanelBottom mPrimarySpotPanelBottom;

	ColorGroupRollie mColorGroupRollie;

	CBSpotData mEditCBSpotData;
	/**
	 * Patches 0-6 belong to the left pinwheel, 7-13 to the center one and 14-20 to the right one;
	 * index 10 is the color being edited.
	 */
	ColorPair[] mColorPairs;

	/**
	 * Copy of the center patch taken before the last change; this is the only undo level, and null
	 * means there is nothing to undo.
	 */
	ColorPair mLastColorPair;
	/**
	 * Monitor-compensation flag captured at construction so Cancel can restore the static
	 * CBSpotData setting.
	 */
	private boolean mOriginalMonitorStatus;

	/**
	 * Set when the center patch is replaced, and cleared by actionChange or Cancel; doCleanup
	 * sends the center to the server only while it is set.
	 */
	boolean mIsDirty = false;

	static final public int kSpacing = 10;
	/**
	 * Index 10 is patch 3 of the center pinwheel (10 - 7), which is why actionPerformedOnPatch
	 * opens the editor for that patch.
	 */
	static final public int kCenterPatchIndex = 10;

	static final public int kBottomPanelHeight = 210;

	/**
	 * Maps the patch ids returned by getSubsetPatchVariation (0-26) to local patch indexes. The
	 * tens digit picks the pinwheel and the units digit the position, so ids 0-6 map to 0-6, 10-16
	 * to 7-13 and 20-26 to 14-20, each range in its own order (id 0 -> 3, id 10 -> 10). Ids 7-9
	 * and 17-19 have no local patch and hold -1.
	 */
	static private int[] kPatchMapper;
	static {
		int MAX_NUMBER_EDIT_PATCHES = 27;
		kPatchMapper = new int[MAX_NUMBER_EDIT_PATCHES];

		kPatchMapper[0] = 3;
		kPatchMapper[1] = 1;
		kPatchMapper[2] = 4;
		kPatchMapper[3] = 6;
		kPatchMapper[4] = 5;
		kPatchMapper[5] = 2;
		kPatchMapper[6] = 0;
		kPatchMapper[7] = -1;
		kPatchMapper[8] = -1;
		kPatchMapper[9] = -1;
		kPatchMapper[10] = 10;
		kPatchMapper[11] = 8;
		kPatchMapper[12] = 11;
		kPatchMapper[13] = 13;
		kPatchMapper[14] = 12;
		kPatchMapper[15] = 9;
		kPatchMapper[16] = 7;
		kPatchMapper[17] = -1;
		kPatchMapper[18] = -1;
		kPatchMapper[19] = -1;
		kPatchMapper[20] = 17;
		kPatchMapper[21] = 15;
		kPatchMapper[22] = 18;
		kPatchMapper[23] = 20;
		kPatchMapper[24] = 19;
		kPatchMapper[25] = 16;
		kPatchMapper[26] = 14;
	}

	Button mCancelButton;
	Button mPrintPatternButton;
	Button mOKButton;

	HelpPanel mHelpPanel;

	Pinwheel mLeftPinwheel;
	Pinwheel mCenterPinwheel;
	Pinwheel mRightPinwheel;

	ColorantLevels mColorantLevels;

	GamutAlarm mGamutAlarm;

	Choice mColorSpacing;

	/**
	 * Turns the radio group into the direction index passed to the editor document: 1 for
	 * lightness and 0 otherwise, which is the reverse of the value stored in the
	 * kColorDirectionsIndex preference.
	 */
	class CBGWrapper {
		public int getSelectedIndex() {
			Checkbox cb = mColorDirectionCBG.getSelectedCheckbox();
			if (cb == mLightness) {
				return 1;
			}
			return 0;
		}
	}

	CBGWrapper mColorDirections = new CBGWrapper();
	Checkbox mICCProfileAssistCheckbox;

	CheckboxGroup mColorDirectionCBG;
	Checkbox mSaturation;
	Checkbox mLightness;

	boolean mIncludePoorMansRGB = false;

	public PrimarySpotPanel(PrimarySpotFrame primarySpotFrame,
			ColorGroupRollie colorGroupRollie, CBSpotData spotData) {
		mPrimarySpotFrame = primarySpotFrame;
		mColorGroupRollie = colorGroupRollie;
		mEditCBSpotData = spotData;
		initComponents();
	}

	/**
	 * Shows a resource help string in the help panel while the pointer is over a known control,
	 * and clears it when the pointer leaves.
	 */
	static class ComponentHelper extends MouseAdapter {

		private final PrimarySpotPanel owner;

		public void mouseEntered(MouseEvent e) {
			Object source = e.getSource();
			String s = null;

			if (source == owner.mPrintPatternButton)
				s = "printPattern.help";
			if (source == owner.mColorantLevels)
				s = "colorantLevels.help";
			if (source == owner.mGamutAlarm)
				s = "gamutAlarm.help";
			if (source == owner.mColorSpacing)
				s = "colorSpacing.help";
			if (source == owner.mICCProfileAssistCheckbox)
				s = "monitorCompensation.help";
			if (source == owner.mSaturation)
				s = "saturation.help";
			if (source == owner.mLightness)
				s = "lightness.help";

			owner.mHelpPanel.setText(ResourceManager.getString(s));
		}

		public void mouseExited(MouseEvent e) {
			owner.mHelpPanel.setText(null);
		}

		ComponentHelper(PrimarySpotPanel owner) {
			this.owner = owner;
		}
	}

	/**
	 * Builds every child component with absolute positions, so the frame must already have its
	 * final size when the panel is constructed. It ends by seeding the center patch from the
	 * edited spot data and computing the surrounding variations.
	 */
	public void initComponents() {
		ComponentHelper mx = new ComponentHelper(this);

		setLayout(null);
		setBackground(Color.white);

		// Creates the frame's peer so getInsets returns real border sizes instead of zeros.
		mPrimarySpotFrame.addNotify();

		Insets i = mPrimarySpotFrame.getInsets();
		Dimension fs = mPrimarySpotFrame.getSize();

		Dimension panel_size = new Dimension(fs.width - i.left - i.right,
				fs.height - i.top - i.bottom);

		setSize(panel_size);

		addMouseMotionListener(this);

		// LEFT PINWHEEL
		mLeftPinwheel = new Pinwheel(this);
		// Centers the pinwheel row vertically in the space above the bottom panel and horizontally
		// across three pinwheels plus two gaps. For example, a width of 800 with 200-pixel
		// pinwheels gives x = (800 - 600 - 20) / 2 = 90.
		int y = (panel_size.height - kBottomPanelHeight - Pinwheel.kPinwheelDimension.height) / 2;
		int x = (panel_size.width - Pinwheel.kPinwheelDimension.width * 3 - kSpacing * 2) / 2;
		mLeftPinwheel.setLocation(x, y);
		add(mLeftPinwheel);

		mCenterPinwheel = new Pinwheel(this);
		mCenterPinwheel.setLocation(mLeftPinwheel.getLocation().x
				+ mLeftPinwheel.getSize().width + kSpacing, y);
		add(mCenterPinwheel);

		// RIGHT PINWHEEL
		mRightPinwheel = new Pinwheel(this);
		mRightPinwheel.setLocation(mCenterPinwheel.getLocation().x
				+ mCenterPinwheel.getSize().width + kSpacing, y);
		add(mRightPinwheel);

		// bottom panel
		mPrimarySpotPanelBottom = new PrimarySpotPanelBottom(this);
		mPrimarySpotPanelBottom.setLayout(null);
		mPrimarySpotPanelBottom.setSize(getSize().width, kBottomPanelHeight);
		mPrimarySpotPanelBottom.setLocation(0, getSize().height
				- kBottomPanelHeight);
		mPrimarySpotPanelBottom.setBackground(StandardPalette.SP_BACKGROUND);
		add(mPrimarySpotPanelBottom);

		// Gamut Alarm
		mGamutAlarm = new GamutAlarm(this);
		// Places the alarm flush against the right edge of the right pinwheel.
		mGamutAlarm.setLocation(mRightPinwheel.getLocation().x
				+ Pinwheel.kPinwheelDimension.width, y);
		mGamutAlarm.start();
		mGamutAlarm.addMouseListener(mx);
		add(mGamutAlarm);

		// ColorDirections
		CheckboxGroup cbg = new CheckboxGroup();
		mLightness = new Checkbox(ResourceManager.getString("Lightness"), cbg,
				true);
		mSaturation = new Checkbox(ResourceManager.getString("Saturation"),
				cbg, false);

		mLightness.setLocation(130, 112);
		mLightness.setSize(Constants.kPreferredButtonSizeMedium.width, 18);

		mSaturation.setLocation(130 + mLightness.getSize().width + 20, 112);
		mSaturation.setSize(Constants.kPreferredButtonSizeMedium.width, 18);

		mLightness.addItemListener(this);
		mLightness.addMouseListener(mx);

		mSaturation.addItemListener(this);
		mSaturation.addMouseListener(mx);

		mPrimarySpotPanelBottom.add(mLightness);
		mPrimarySpotPanelBottom.add(mSaturation);

		mColorDirectionCBG = cbg;

		// A missing preference falls back to 0, which selects Lightness, matching the encoding
		// written by doCleanup.
		Integer index = (Integer) Fido.mPreferenceManager
				.getPref("kColorDirectionsIndex");

		if (index == null) {
			index = new Integer(0);
		}

		if (index.intValue() == 0) {
			mColorDirectionCBG.setSelectedCheckbox(mLightness);
		} else {
			mColorDirectionCBG.setSelectedCheckbox(mSaturation);
		}

		// PROFILE ASSIST
		mICCProfileAssistCheckbox = new Checkbox(
				ResourceManager.getString("Monitor Compensation"));
		mICCProfileAssistCheckbox.setLocation(130, 140);
		mICCProfileAssistCheckbox.setFont(getFont());
		mICCProfileAssistCheckbox
				.setSize(Constants.kPreferredButtonSizeLargest);
		// The checkbox shows compensation as on when the static poor-man flag is off;
		// itemStateChanged keeps that inversion.
		mICCProfileAssistCheckbox.setState(!CBSpotData.getPoorMan());
		mICCProfileAssistCheckbox.setVisible(true);
		mICCProfileAssistCheckbox.addItemListener(this);
		mICCProfileAssistCheckbox.addMouseListener(mx);

		mPrimarySpotPanelBottom.add(mICCProfileAssistCheckbox);

		// COLOR SPACING
		EIMultiLineLabel lbl = new EIMultiLineLabel(ResourceManager
				.getString("Color Spacing"), 0, 0, 0);

		lbl.setVisible(true);
		lbl.setSize(95, 36);
		lbl.setLocation(10, 20);
		mPrimarySpotPanelBottom.add(lbl);

		mColorSpacing = new Choice();
		mColorSpacing.setSize(Constants.kPreferredButtonSizeTiny.width,
				Constants.kPreferredButtonSizeSmall.height);
		mColorSpacing.setLocation(10, lbl.getLocation().y
				+ lbl.getSize().height + 2);
		mColorSpacing.setFont(Constants.mPreferredFontForChoices);
		mColorSpacing.addItem("1");
		mColorSpacing.addItem("2");
		mColorSpacing.addItem("3");
		mColorSpacing.addItem("4");
		mColorSpacing.addItem("5");
		mColorSpacing.addItem("6");
		mColorSpacing.addItem("7");
		mColorSpacing.addItemListener(this);
		mColorSpacing.addMouseListener(mx);

		int spacingIndex = 0;
		Integer storedIndex = (Integer) Fido.mPreferenceManager
				.getPref("kColorSpacingIndex");
		if (storedIndex == null) {
			// A missing preference defaults to index 4, the item "5"; the server later receives
			// the selected index + 1, so spacing runs from 1 to 7.
			storedIndex = new Integer(4);
		}
		spacingIndex = storedIndex.intValue();
		mColorSpacing.select(spacingIndex);

		// Called after the direction and spacing are selected so the legend reflects them.
		mPrimarySpotPanelBottom.setLegendImage();

		mColorSpacing.setVisible(true);

		mPrimarySpotPanelBottom.add(mColorSpacing);

		// COLORANT LEVELS
		EIMultiLineLabel lbl2 = new EIMultiLineLabel(ResourceManager
				.getString("Colorant Levels"), 0, 0, 0);
		lbl2.setLocation(375, 20);
		lbl2.setSize(100, 36);
		lbl2.setVisible(true);
		mPrimarySpotPanelBottom.add(lbl2);

		mColorantLevels = new ColorantLevels(this);
		mColorantLevels.setLocation(375, lbl2.getLocation().y
				+ lbl2.getSize().height + 5);
		mColorantLevels.addMouseListener(mx);

		mPrimarySpotPanelBottom.add(mColorantLevels);

		// CANCEL
		mCancelButton = new Button(ResourceManager.getString("Cancel"));
		mCancelButton.setSize(Constants.kPreferredButtonSizeMedium);
		mCancelButton.setVisible(true);
		mCancelButton.addActionListener(this);

		mPrimarySpotPanelBottom.add(mCancelButton);

		// PRINT PATTERN
		mPrintPatternButton = new CustomButton();
		mPrintPatternButton.setSize(Constants.kPreferredButtonSizeMedium);
		mPrintPatternButton.setLabel(ResourceManager
				.getString("Print Pattern"));
		mPrintPatternButton.setVisible(true);
		mPrintPatternButton.addActionListener(this);
		mPrintPatternButton.addMouseListener(mx);

		mPrimarySpotPanelBottom.add(mPrintPatternButton);

		// OK
		mOKButton = new Button(ResourceManager.getString("OK"));
		mOKButton.setVisible(true);
		mOKButton.addActionListener(this);
		mOKButton.setSize(Constants.kPreferredButtonSizeMedium);

		mPrimarySpotPanelBottom.add(mOKButton);

		mHelpPanel = new HelpPanel(this);

		mPrimarySpotPanelBottom.add(mHelpPanel);

		mColorPairs = new ColorPair[21];

		// initialize ColorPair objects
		for (int j = 0; j < 21; j++) {
			mColorPairs[j] = new ColorPair();
		}

		// The center must be seeded before getPatchVariations, which derives every other patch
		// from it.
		mColorPairs[kCenterPatchIndex].setColors(mEditCBSpotData.getCMYK());

		// setup CMYK and RGB data
		getPatchVariations();

		mOriginalMonitorStatus = CBSpotData.getPoorMan();
	}

	/**
	 * The button and help positions are in the bottom panel's coordinates; that panel is
	 * kBottomPanelHeight tall and as wide as this panel. Print Pattern goes at the left, Cancel at
	 * the right edge, and OK just left of Cancel with a kSpacing gap.
	 */
	public void doLayout() {
		super.doLayout();

		int y = kBottomPanelHeight - mOKButton.getSize().height - 16;
		mPrintPatternButton.setLocation(kSpacing, y);

		mCancelButton.setLocation(getSize().width
				- mCancelButton.getSize().width - kSpacing, y);
		mOKButton.setLocation(mCancelButton.getLocation().x
				- kSpacing - mOKButton.getSize().width, y);

		if (mHelpPanel != null) {
			mHelpPanel.setSize(getSize().width, mHelpPanel.getSize().height);
			mHelpPanel.setLocation(kSpacing, kBottomPanelHeight
					- mHelpPanel.getSize().height);
		}
	}

	/**
	 * Saves the direction as 0 for lightness or 1 for saturation, together with the raw spacing
	 * index, then writes the preference file.
	 */
	public void doCleanup() {
		// Record preferences...
		// stored the way initComponents reads it back: 0 = lightness
		//
		int directionPref = mColorDirectionCBG.getSelectedCheckbox() == mLightness ? 0 : 1;
		Fido.mPreferenceManager.setPref("kColorDirectionsIndex", new Integer(
				directionPref));

		Fido.mPreferenceManager.setPref("kColorSpacingIndex", new Integer(
				mColorSpacing.getSelectedIndex()));

		// Write PrefFile
		//
		Fido.mPreferenceManager.savePrefFile();

		if (mIsDirty) {
			actionChange();
		}
	}

	public void actionPerformed(ActionEvent evt) {
		Object source = evt.getSource();
		evt.getActionCommand();
		boolean altKey = (evt.getModifiers() & ActionEvent.ALT_MASK) > 0;

		if (source == mPrintPatternButton) {
			actionPrint();
		}

		// Both buttons close the window. Cancel first restores the original monitor setting,
		// repaints the grouper so it reflects that setting, and clears the dirty flag so a later
		// doCleanup will not send the edit.
		if (source == mCancelButton || source == mOKButton) {
			if (source == mCancelButton) {
				CBSpotData.setPoorMan(this.mOriginalMonitorStatus);
				mPrimarySpotFrame.mColorGroupsFrame.mColorGroupsPanel.mColorGroupGrouper
						.repaint();
				mIsDirty = false;
			}

			mPrimarySpotFrame.closeWindow();
		}
	}

	// NOTE - READ CAREFULLY - SPECIAL CASE!!!
	// this method is also called on close and it is NOT done through the
	// SCEditorDoc object.

	public void actionChange() {
		// this is the center patch
		mEditCBSpotData.setCMYK(mColorPairs[kCenterPatchIndex].cmyk);

		mColorGroupRollie.mColorGroupsPanel.setCMYKOnServer(mColorGroupRollie,
				mEditCBSpotData);

		mColorGroupRollie.mColorGroupsPanel.mColorGroupsFrame.adjustMenuBar();

		mLastColorPair = null;

		mIsDirty = false;

		mColorGroupRollie.mColorGroupGrouper.repaint();
	}

	public void actionUndo() {
		// Undo works once: setCenterPatch saves the current center as the undo copy, which is then
		// cleared, so a second undo does nothing.
		if (mLastColorPair != null) {
			setCenterPatch(mLastColorPair);
			mLastColorPair = null;

			repaintSpecial();
		}
	}

	/**
	 * Prints swatch variations of the current center only when the page-setup dialog returns -1. A
	 * page-type index of 1 selects the 3x7 layout; any other index selects the color-search page.
	 * The paper array holds the size and, if one was chosen, the tray.
	 */
	private void actionPrint() {
		try {
			PageSetup ps = new PageSetup(new Frame(),
					mColorGroupRollie.mColorGroupsPanel.mSCEditorDoc, false);
			int c = ps.showChoice();

			if (c == -1) {
				String[] paperArray;
				int arraySize = 1;

				if (ps.mReturnPageTray != null) {
					arraySize = 2;
				}

				paperArray = new String[arraySize];

				paperArray[0] = ps.mReturnPageSize;

				if (ps.mReturnPageTray != null) {
					paperArray[1] = ps.mReturnPageTray;
				}

				// A fresh CBSpotData carries the unsaved center color, so printing leaves
				// mEditCBSpotData unchanged.
				CBSpotData editSpotData = new CBSpotData();
				editSpotData.setCMYK(mColorPairs[kCenterPatchIndex].cmyk);
				editSpotData.setSwatchName(mEditCBSpotData.getSwatchName());

				String outputStyle = "COLORSEARCH_PAGE";
				if (ps.mReturnPageTypeIndex == 1) {
					outputStyle = "VAR3X7_PAGE";
				}

				mColorGroupRollie.mColorGroupsPanel.mSCEditorDoc
						.printSwatchVariations(mColorGroupRollie.mNamedColor,
								editSpotData, paperArray,
								mColorSpacing.getSelectedIndex() + 1,
								mColorDirections.getSelectedIndex(),
								outputStyle);
			}
		} catch (Exception e) {
			System.err.println(e.getMessage());
			e.printStackTrace();
		}
	}

	// NOTE the key will only listen for keys when some component of the frame
	// has focus, i.e. we cannot steal the focus.

	public void keyReleased(KeyEvent e) {

		// test to see if the additional rgb patches are available
		int key = e.getKeyCode();

		boolean controlKey = (e.getModifiers() & KeyEvent.CTRL_MASK) > 0;
		boolean altKey = (e.getModifiers() & KeyEvent.ALT_MASK) > 0;

		// Alt+M toggles mIncludePoorMansRGB and recomputes the patches, skipping the undo check.
		if (key == KeyEvent.VK_M && altKey) {
			System.out.println("keyReleased, reset poorMan");
			mIncludePoorMansRGB = mIncludePoorMansRGB ? false : true;
			repaintSpecial();
			return;
		}

		boolean doUndo = false;

		// On macOS, Alt+Z means undo; on other systems, Ctrl+Z does.
		if (VariousOSUtils.isMacOS()) {
			// meta done through key, "handle command-Z" is ALT!!! Windows side
			// of house
			if (key == KeyEvent.VK_Z && altKey) {
				doUndo = true;
			}
		} else {
			// ctrl
			if (key == KeyEvent.VK_Z && controlKey) {
				doUndo = true;
			}
		}

		if (doUndo) {
			actionUndo();
		}
	}

	public void itemStateChanged(ItemEvent evt) {
		Object item = evt.getSource();
		boolean toProcess = false;

		// The checkbox state is inverted into the static poor-man flag, which other views read
		// too, so the grouper is repainted as well. The center patch and undo copy stay untouched.
		if (item == mICCProfileAssistCheckbox) {
			CBSpotData.setPoorMan(!mICCProfileAssistCheckbox.getState());

			repaintSpecial();

			this.mPrimarySpotFrame.mColorGroupsFrame.mColorGroupsPanel.mColorGroupGrouper
					.repaint();

			return;
		}

		if (item == mLightness || item == mSaturation) {
			mPrimarySpotPanelBottom.setLegendImage();
			toProcess = true;
		}

		if (item == mColorSpacing) {
			toProcess = true;
		}

		// Passing null recomputes the variations for the new spacing or direction without moving
		// the center or touching undo.
		if (toProcess) {
			setCenterPatch(null);
			repaintSpecial();
		}
	}

	// Pinwheel listener implementation
	public void actionPerformedOnPatch(Pinwheel pinwheel, int patchIndex) {
		// The checkbox-free center patch opens an editor on a clone, so cancelling the editor
		// leaves the center unchanged; a result of 1 accepts the edited color.
		if (pinwheel == mCenterPinwheel && patchIndex == 3) {
			// do the color picker here
			ColorPair cp = (ColorPair) mColorPairs[kCenterPatchIndex].clone();

			CenterPatchEditor cpe = new CenterPatchEditor(Fido.getFrontFrame(),
					cp);

			int userSelected = cpe.showEditor();

			if (userSelected == 1) {
				setCenterPatch(cp);
				mColorantLevels.setColorantLevels(mColorPairs[kCenterPatchIndex]);
			}

			cpe = null;
		} else {
			// Converts the pinwheel-relative patch (0-6) to the global index by adding 0, 7 or 14,
			// as getPatchColorPair does.
			int adjustedPatchIndex = -1;

			if (pinwheel == mLeftPinwheel) {
				adjustedPatchIndex = patchIndex;
			}
			if (pinwheel == mCenterPinwheel) {
				adjustedPatchIndex = patchIndex + 7;
			}
			if (pinwheel == mRightPinwheel) {
				adjustedPatchIndex = patchIndex + 14;
			}

			setCenterPatch(mColorPairs[adjustedPatchIndex]);
		}

		repaintSpecial();
	}

	/**
	 * Stores clones, both for the undo copy and for the new center. Without the clone, the center
	 * would share an object with the clicked patch, which getPatchVariations overwrites. A null
	 * argument only recomputes the surrounding patches.
	 */
	public void setCenterPatch(ColorPair colorPair) {
		if (colorPair != null) {
			mLastColorPair = null;

			mLastColorPair = (ColorPair) mColorPairs[kCenterPatchIndex].clone();

			mColorPairs[kCenterPatchIndex] = (ColorPair) colorPair.clone();
			mIsDirty = true;
		}

		getPatchVariations();
	}

	// GeneralBehavior
	public void changeCMYKData(final short[] cmyk) {
		// Expects at least four values in CMYK order.
		ColorPair cp = new ColorPair(cmyk[0], cmyk[1], cmyk[2], cmyk[3]);
		setCenterPatch(cp);
		mColorantLevels.setColorantLevels(mColorPairs[kCenterPatchIndex]);

		repaintSpecial();
	}

	public void mouseDragged(MouseEvent evt) {
	}

	public void mouseMoved(MouseEvent evt) {
	}

	// Fills the surrounding patches with variations of the center patch
	private void getPatchVariations() {
		// Without an editor document, each non-center patch i gets the center plus 2i, i, i and 3i
		// on its channels, cast through byte so values wrap. For example, a cyan of 100 at i = 20
		// gives 140, which becomes -116.
		if (mColorGroupRollie.mColorGroupsPanel.mSCEditorDoc == null) {
			// no editor document: derive placeholder variations locally

			for (int i = 0; i < 21; i++) {
				if (i != kCenterPatchIndex) {
					mColorPairs[i].cmyk[0] = (short) (byte) Math
							.floor(mColorPairs[kCenterPatchIndex].cmyk[0] + 2 * i);

					mColorPairs[i].cmyk[1] = (short) (byte) Math
							.floor(mColorPairs[kCenterPatchIndex].cmyk[1] + 1 * i);

					mColorPairs[i].cmyk[2] = (short) (byte) Math
							.floor(mColorPairs[kCenterPatchIndex].cmyk[2] + 1 * i);

					mColorPairs[i].cmyk[3] = (short) (byte) Math
							.floor(mColorPairs[kCenterPatchIndex].cmyk[3] + 3 * i);

					mColorPairs[i].setColors(mColorPairs[i].cmyk);
				}
			}
		} else {
			try {
				// One-element arrays act as output parameters that getSubsetPatchVariation fills
				// with patch ids and their CMYK values.
				int[][] returnedPatchIds = new int[1][];
				short[][][] returnedPatchVariations = new short[1][][];

				CBSpotData editSpotData = new CBSpotData();

				editSpotData.setCMYK(mColorPairs[kCenterPatchIndex].cmyk);

				mColorGroupRollie.mColorGroupsPanel.mSCEditorDoc
						.getSubsetPatchVariation(
								mColorGroupRollie.mNamedColor, editSpotData,
								(mColorSpacing.getSelectedIndex() + 1), mColorDirections
										.getSelectedIndex(),
								returnedPatchIds, returnedPatchVariations);

				for (int ii = 0; ii < 21; ii++) {
					// Each returned id is translated through kPatchMapper. An exception here is
					// printed, and the patches not yet updated keep their previous colors.
					int ourPatch = kPatchMapper[returnedPatchIds[0][ii]];

					mColorPairs[ourPatch].setColors(returnedPatchVariations[0][ii]);

				}
			} catch (Exception e) {
				System.err.println(e.getMessage());
				e.printStackTrace();
			}
		}
	}

	/**
	 * Left-pinwheel indexes are already global; the center and right pinwheels add 7 and 14.
	 */
	public ColorPair getPatchColorPair(Pinwheel pinwheel, int patchIndex) {
		if (pinwheel == mRightPinwheel)
			patchIndex = patchIndex + 14;
		if (pinwheel == mCenterPinwheel)
			patchIndex = patchIndex + 7;

		return mColorPairs[patchIndex];
	}

	/**
	 * Reports out of gamut when any of the center's four channels exceeds 240, for example a black
	 * of 250. It returns false before mColorPairs exists.
	 */
	public boolean getGamutOn() {
		boolean gamutAlarm = false;

		if (mColorPairs != null) {

			for (int j = 0; j < 4; j++) {
				if (mColorPairs[kCenterPatchIndex].cmyk[j] > 240) {
					gamutAlarm = true;
					break;
				}
			}
		}

		return gamutAlarm;
	}

	// GeneralBehavior interface method implementation
	public Container getContainer() {
		return this;
	}

	// GeneralBehavior interface method implementation
	public Component getDefault() {
		return mOKButton;
	}

	// GeneralBehavior interface method implementation
	public Component getCancel() {
		return mCancelButton;
	}

	/**
	 * Recomputes the variations before repainting, so every view draws the same current patch
	 * data.
	 */
	private void repaintSpecial() {
		getPatchVariations();
		mLeftPinwheel.repaint();
		mCenterPinwheel.repaint();
		mRightPinwheel.repaint();
		mColorantLevels.repaint();
		mGamutAlarm.repaint();
		mPrimarySpotPanelBottom.repaint();

	}

	/**
	 * Paints directly instead of letting the default update clear the background first, which
	 * avoids a blank frame between paints.
	 */
	public void update(Graphics g) {
		paint(g);
	}

	public void paint(Graphics g) {

		super.paint(g);
	}

}
