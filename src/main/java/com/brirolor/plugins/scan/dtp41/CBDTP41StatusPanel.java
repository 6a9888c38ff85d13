package com.brirolor.plugins.scan.dtp41;

import com.brirolor.awt.EFGroupBox;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.net.URL;

/**
 * Status box for a scanner connection: a beveled text area for messages, a port label and name,
 * and an optional row of C, M, Y, K icons with a check mark over each bar read successfully.
 * Layout is absolute, so doLayout places every child.
 */
public class CBDTP41StatusPanel extends Panel {
	private Dimension m_tSize;											//Total panel size

	private EFGroupBox			  m_tGroupBox;							//The panel group box
	private CBBeveledTextPanel	  m_tTextPanel;							//A panel to display text
	private Label				  m_tPortLabel;							//Port Label
	private Label				  m_tPortText;							//Port Text

	private int					  m_iColorSpace;						//Color Space currently being scanned.
	private boolean				  m_PatchStatus[];						//Indicates if each of the color bar readings was successful. 
	Rectangle					  m_tCIconRect = null;					//Region to display color icons

	private Image m_tColorIcons[];									//C, M, Y, K icons and the check mark

	private boolean				  m_bShowColorProgress;					//Show the status of the C M Y K progress

	private String				  tLocStrings[];						//Localized common strings
	private String				  tStatusLocStrings[];

	public static final boolean SHOW_PORT_NAME			= true;
	public static final boolean NO_SHOW_PORT_NAME		= false;

	public static final boolean SHOW_COLOR_PROGRESS		= true;
	public static final boolean NO_SHOW_COLOR_PROGRESS  = false;

/*
 *	Name		:	CBDTP41StatusPanel
 *	Synopsis	:	Draw a group of objects on the screen representing the status of the scanner connection.
 *  Return		:
 */
	public CBDTP41StatusPanel(String sLabel, boolean bShowPort, String sPortName, boolean bShowColorProgress, int iColorSpace) {
		MediaTracker mediaTracker;

		setLayout(null);

		m_bShowColorProgress = bShowColorProgress;

		m_iColorSpace = iColorSpace;
		// Replaced wholesale by updateColorProgress; paint reads indexes 0 to 3, so any array
		// passed in must hold at least four entries.
		m_PatchStatus = new boolean[4]; //One entry per C, M, Y, K bar

		tLocStrings			= CBDTP41ResMgr.getLocalizedStrings(CBDTP41String.GROUP_STR_DTP41COMMON);
		// Both arrays come from the common group, so status indexes must be common-group indexes.
		tStatusLocStrings	= CBDTP41ResMgr.getLocalizedStrings(CBDTP41String.GROUP_STR_DTP41COMMON);

		m_tSize = new Dimension(260, 140);

		// Throws if the common strings have not been set up, since getLocalizedStrings then
		// returns null.
		m_tGroupBox		= new EFGroupBox(tLocStrings[CBDTP41String.STR_LABEL_STATUS]);
		add(m_tGroupBox);

		m_tTextPanel = new CBBeveledTextPanel();
		m_tTextPanel.setBackground(Color.white);
		add(m_tTextPanel);

		//Port Label and text control
		m_tPortLabel = new Label(tLocStrings[CBDTP41String.STR_LABEL_PORT]);
		add(m_tPortLabel);

		m_tPortText = new Label(sPortName);
		add(m_tPortText);

		mediaTracker = new MediaTracker(this);

		m_tColorIcons = new Image[5];

		//Colorbar icons
	    m_tColorIcons[0] = getImage("com/brirolor/plugins/scan/dtp41/images/c.jpg");
		mediaTracker.addImage(m_tColorIcons[0], 0);

	    m_tColorIcons[1] = getImage("com/brirolor/plugins/scan/dtp41/images/m.jpg");
		mediaTracker.addImage(m_tColorIcons[1], 0);

	    m_tColorIcons[2] = getImage("com/brirolor/plugins/scan/dtp41/images/y.jpg");
		mediaTracker.addImage(m_tColorIcons[2], 0);

	    m_tColorIcons[3] = getImage("com/brirolor/plugins/scan/dtp41/images/k.jpg");
		mediaTracker.addImage(m_tColorIcons[3], 0);

		//The success check mark
	    m_tColorIcons[4] = getImage("com/brirolor/plugins/scan/dtp41/images/check.jpg");
		mediaTracker.addImage(m_tColorIcons[4], 0);

        try {
            // Blocks the constructor until all five icons load or fail. An interrupt is swallowed,
            // and paint skips only null icons, not ones still loading.
            mediaTracker.waitForAll();
        } catch (InterruptedException e) {
        }

		// Empty until doLayout sizes it, so icons painted before the first layout all land at the
		// panel origin.
		m_tCIconRect = new Rectangle(0, 0, 0, 0);
	}

	/**
	 * Paints at once through getGraphics instead of waiting for a repaint; when the panel is not
	 * displayable g is null and nothing is drawn until the next paint.
	 */
	public void updateColorProgress(boolean tStatus[]) {
		m_PatchStatus = tStatus;
		Graphics g = getGraphics();
		if (g != null) {
			paint(g);
		}
	}

	public void doLayout() { 
		Dimension tDim;
		Insets tInsets;
		Rectangle tGBRect, tBTRect, tPLRect, tPTRect;
		int		iPortHeight  = 20;
		int		iPortLabelWidth = 35;
		int		iBTTop;

		tDim = getSize();
		tInsets = super.getInsets();

		//Build a rect representing the region within the groupbox
		tGBRect = new Rectangle(tInsets.left, tInsets.top, tDim.width - tInsets.left - tInsets.right, tDim.height - tInsets.top - tInsets.bottom);

		m_tGroupBox.setBounds(tGBRect);

		// The 18-pixel offset leaves room for the group box caption above the text panel.
		iBTTop = tGBRect.y + 18;

		// The 28 pixels below the text panel leave the bottom strip for the port row.
		tBTRect = new Rectangle(tGBRect.x + 8, iBTTop, tGBRect.width - 16, tGBRect.height - iBTTop - 28);

		m_tTextPanel.setBounds(tBTRect);

		tPLRect = new Rectangle(tBTRect.x, tGBRect.y + tGBRect.height - 24, iPortLabelWidth, 20);

		m_tPortLabel.setBounds(tPLRect);
		// The port name takes two thirds of the text panel width minus the label. With a width of
		// 228 that is 228 / 3 * 2 - 35 = 117.
		tPTRect = new Rectangle(tBTRect.x + iPortLabelWidth, tPLRect.y, tBTRect.width / 3 * 2 - iPortLabelWidth, tPLRect.height);

		m_tPortText.setBounds(tPTRect);

		//These are the four color status icons
		m_tCIconRect.setBounds(tBTRect.x + tPTRect.width + iPortLabelWidth + 4, tPTRect.y, tBTRect.width / 3, tPTRect.height);

		super.doLayout();
	}

/*
 *	Name		:	updateStatus
 *	Synopsis	:	Update the active status information
 *
 *	Return		:
 */
	public void updateStatus(String sMessage) {
		m_tTextPanel.setText(sMessage);
	}

	/**
	 * Calls paint without clearing the background first.
	 */
	public void update(Graphics g) {
		paint(g);
	}

	public void paint(Graphics g) {
		super.paint(g);

		int iPosX;

		//Display the C M Y K bitmaps  and check mark (if necessary)
		if(m_bShowColorProgress)
		{
			for(int iIndex=0; iIndex < 4; iIndex++) {
				iPosX = m_tCIconRect.x + (m_tCIconRect.width / 4)*iIndex;

				if(m_tColorIcons[iIndex] != null)
					g.drawImage(m_tColorIcons[iIndex], iPosX, m_tCIconRect.y,this);

				// The check mark is drawn 3 pixels into the same slot, on top of the color icon.
				if(m_PatchStatus[iIndex] == true)
				{
					if(m_tColorIcons[4] != null)
						g.drawImage(m_tColorIcons[4], iPosX + 3, m_tCIconRect.y,this);
				}
			}
		}
		return;
	}

	/**
	 * The top inset is zeroed so the group box caption can sit at the very top edge.
	 */
	public Insets getInsets() {
		Insets ins = super.getInsets();

		ins.top = 0;
		return(ins);
	}
/*
 *	Name		:  getPreferredSize
 *	Synopsis	:  This method is called to help the layout of the panel.
 *
 *	Return		:  A Dimension object containing the size of the panel.
 */
	public Dimension getPreferredSize() {
		// Preferred and minimum size are both fixed at 260 by 140 and never change. The same
		// Dimension object is returned each time, so a caller that changes it changes both sizes.
		return(m_tSize);
	}

	public Dimension getMinimumSize() {
		return(m_tSize);
	}

	private Image getImage(String name) {
		URL tURL = CBDTP41StatusPanel.class.getResource("/" + name);
		if (tURL == null)
			return(Toolkit.getDefaultToolkit().getImage(name));  // convenience method
		return(Toolkit.getDefaultToolkit().getImage(tURL));
	}
}
