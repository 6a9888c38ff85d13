/*
 * Builds a row of ten image buttons and routes their clicks and help text. The constructor runs
 * initialize, which creates the buttons in a fixed order, makes this bar each one's action and
 * help listener, and stores them in mButtons. doLayout then places them left to right. Clicks go
 * to Fido.doAction with the front frame, help text goes to the help panel of the ColorGroupsPanel
 * passed in, and setEnabled asks that panel's getActionEnabled for each command. The Up and Down
 * enable methods find their buttons by position, so they depend on the order set in initialize.
 */
package com.brirolor.plugins.uiservice.spotcolor;

import com.brirolor.utility.ResourceManager;
import com.brirolor.utility.awt.AWTUtils;
import com.brirolor.utility.awt.Constants;
import com.brirolor.utility.awt.HelpListener;
import com.brirolor.utility.awt.QualityTextButton;
import com.brirolor.utility.awt.StandardPalette;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class ActionButtonBar extends Panel implements ActionListener, HelpListener {

	/**
	 * Height set by initialize before doLayout recomputes it from the buttons.
	 */
	public static final int kHeight = 27;

	/**
	 * Number of buttons created: the switch in initialize defines one button for each index from 0
	 * to 9.
	 */
	public static final int kPossibleButtons = 10;
	
	/**
	 * Folder prefix for the four image paths that each button gets.
	 */
	public static final String kBitmapPath = "com/brirolor/plugins/uiservice/spotcolor/bitmaps/";
	
	private ColorGroupsPanel mColorGroupsPanel;
	/**
	 * Buttons in creation order; enableMoveColorItemUp and enableMoveColorItemDown use positions 8
	 * and 9 of this vector.
	 */
	private Vector mButtons;
	
	public ActionButtonBar(ColorGroupsPanel cgp) {
		super();
		
		mColorGroupsPanel = cgp;
		initialize();		
		setVisible(true);
	}
	
	public void initialize() {		
		this.setLayout(null);
		setBackground(StandardPalette.SP_BACKGROUND);
		
		Font prefFont = Constants.mPreferredFontForButtons;
		mButtons = new Vector();
		
		QualityTextButton button = null;
				
		for (int i = 0; i < kPossibleButtons; i++) {
			
			int index;
			String buttonString = null;
			String imgFile = null;
			String translatedButtonString = null;
			String helpString = null;
			
			switch (i) {
				case 0:
					buttonString = "Save";
					helpString = ResourceManager.getString("kMenuFileApplyChangesHelp");
					break;
				case 1:
					buttonString = "Upload";
					helpString = ResourceManager.getString("kMenuFileUploadHelp");
					break;
				case 2:
					buttonString = "Download";
					helpString = ResourceManager.getString("kMenuFileDownloadHelp");
					break;
				case 3:
					buttonString = "Cut";
					helpString = ResourceManager.getString("kMenuCommandEditCutHelp");
					break;
				case 4:
					buttonString = "Copy";
					helpString = ResourceManager.getString("kMenuCommandEditCopyHelp");
					break;
				case 5:
					buttonString = "Paste";
					helpString = ResourceManager.getString("kMenuCommandEditPasteHelp");
					break;
				case 6:
					buttonString = "Close All";
					helpString = ResourceManager.getString("kMenuCommandEditCloseAllHelp");
					break;
				case 7:
					buttonString = "Print";
					helpString = ResourceManager.getString("kMenuFilePrintHelp");
					break;
				case 8:
					buttonString = "Up";
					helpString = ResourceManager.getString("kMenuEditMoveColorItemUpHelp");
					break;
				case 9:
					buttonString = "Down";
					helpString = ResourceManager.getString("kMenuEditMoveColorItemDownHelp");
					break;
			}
			
			// The English label is the action command, and the translated label appears only in
			// the help text.
			translatedButtonString = ResourceManager.getString(buttonString);
			
			// Close All contains a space, so its image base name is set to closeall. Other labels
			// are cut at the first period; none shown has one, so Save maps to Save.gif,
			// SaveON.gif and SaveDISABLED.gif.
			if (i == 6)
				imgFile = "closeall";
			else {
				index = buttonString.indexOf('.');
				if (index != -1)
					imgFile = buttonString.substring(0,index);
				else
					imgFile = buttonString;
			}
			
			button = new QualityTextButton(
					kBitmapPath + imgFile + ".gif",
					kBitmapPath + imgFile + ".gif",
					kBitmapPath + imgFile + "ON.gif",
					kBitmapPath + imgFile + "DISABLED.gif");
			button.setSize(32,30);
			button.setActionCommand(buttonString);
			button.addActionListener(this);
			// The help text is the translated label, a colon and the help string.
			button.setHelpListener(this, translatedButtonString+": "+helpString);
			button.setVisible(true);
			
			// Always add the button to the panel for layout.
			this.add(button);
			
			// Also keep track of all the buttons.
			mButtons.addElement(button);
			
			button = null;
		}
		
		// Layout the panel.
		
		setSize(50,kHeight);
		
		// doLayout keeps the width of 50 set just above and replaces the height.
		doLayout();
	}
	
	/**
	 * Places the buttons edge to edge from x 0 at y kTop, each shifted by the widths before it, so
	 * ten 32-pixel buttons end at x 320. The panel keeps its width and takes the last button's
	 * preferred height plus kTop; a preferred height of 30 gives 38.
	 */
	public void doLayout() {
		
		final int kTop = 8;					// Makes panel look cleaner
		final int kBottomGap = 0;
		
		Dimension cd;
		int currentLocation = 0;
		QualityTextButton eb = null;
		
		cd = getSize();
			
		for (int i = 0; i < mButtons.size(); i++) {
			
			eb = (QualityTextButton) (mButtons.elementAt(i));
			eb.setLocation(currentLocation,kTop);
			currentLocation += eb.getSize().width;
		}
		
		setSize(cd.width,eb.getPreferredSize().height+kTop+kBottomGap);
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		String actionCommand = e.getActionCommand();
		// True when the Alt key was held during the click; the flag is passed on to Fido.doAction.
		boolean altAction = (e.getModifiers() & ActionEvent.ALT_MASK) > 0;

		System.out.println(("actionCommand = "+actionCommand));
		// Only the ten commands set in initialize are forwarded; any other command is only
		// printed.
		if (actionCommand.equals("Save") || actionCommand.equals("Upload") || 
				actionCommand.equals("Download") || actionCommand.equals("Cut") || 
				actionCommand.equals("Copy") || actionCommand.equals("Paste") ||
				actionCommand.equals("Close All") || actionCommand.equals("Print") || 
				actionCommand.equals("Up") || actionCommand.equals("Down"))
			Fido.doAction((ColorGroupsFrame) Fido.getFrontFrame(), actionCommand, altAction);
	}
	
	public void setText(String s) {
		mColorGroupsPanel.mHelpPanel.setText(s);
	}
	
	/**
	 * Each button's state comes from getActionEnabled with its action command, and the button is
	 * then repainted to show that state.
	 */
	public void setEnabled() {
		for (int i = 0; i < mButtons.size(); i++) {
			QualityTextButton eb = (QualityTextButton) (mButtons.elementAt(i));
			boolean enabled = mColorGroupsPanel.getActionEnabled(eb.getActionCommand());
			eb.setEnabled(enabled);
			eb.repaint();
		}
	}
	
	public void enableMoveColorItemUp(boolean enable) {
		// Index 8 is the Up button because of the switch order in initialize, so reordering the
		// buttons changes which one this affects.
		QualityTextButton eb = (QualityTextButton) (mButtons.elementAt(8));
		eb.setEnabled(enable);
		eb.repaint();
	}
	
	public void enableMoveColorItemDown(boolean enable) {
		QualityTextButton eb = (QualityTextButton) (mButtons.elementAt(9));
		eb.setEnabled(enable);
		eb.repaint();
	}
	
	int trips = 0;
	
	public void paint(Graphics g) {
		
		final int kRelativeTop = 6;
				
		Dimension cd = getSize();
		
		// The embossed line at y 6 sits just above the buttons, which doLayout places at y 8. It
		// is drawn before super.paint.
		AWTUtils.drawEmbossedHorizontalLine(g,new Point(0,kRelativeTop), new Point(cd.width,kRelativeTop));
		
		super.paint(g);
	}

}
