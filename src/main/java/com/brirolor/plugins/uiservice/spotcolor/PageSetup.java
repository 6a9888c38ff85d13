/*
 * Shows a modal AWT dialog where the user picks an output style, a paper size and a paper tray,
 * each pre-selected from stored preferences. The constructor stores the document and flag, then
 * lays out every component by absolute position. addNotify attaches a Key listener so Enter and
 * Escape work like the buttons. showChoice blocks in show() until userActedOn hides the dialog
 * after a button press or key. Only when OK was chosen does it fill the mReturn fields with codes
 * from the paper tables and save the selections back as preferences. The mReturn fields hold
 * meaningful values only after showChoice has returned kDefault.
 */
package com.brirolor.plugins.uiservice.spotcolor;

import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.utility.ResourceManager;
import com.brirolor.utility.awt.AWTUtils;
import com.brirolor.utility.awt.Constants;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.Serializable;

//===============================================================================================
/**
 *
 *	PageSetup --- Selection of the output style and paper size is provided via this class.
 *
 */
//===============================================================================================

public class PageSetup
	extends Dialog
	implements ActionListener, KeyListener
{

	/** mUserSelectedIndex is a return value indicating the user's action. */
	public int mUserSelectedIndex = kNonDefault;

	/** Indicates the default button was selected. */
	public static final int kDefault = -1;

	/** Indicates the non-default button was selected. */
	public static final int kNonDefault = -2;

	/** Spacing between the top/left of the panel and the choice box. */
	public static final int		kStartY			= 30;
	/**
	 * Every label and choice shares this left edge, but kStartY places only the first label; each
	 * later row is placed from the bottom edge of the component above it.
	 */
	public static final int		kStartX			= 40;
	
	/** Some spacing constants for the layout. */
	private static final int kSpacing = 4;	


	//---------------------------------------------------------------------------------------
	/**

	KEY HANDLING CLASS

	*/
	//---------------------------------------------------------------------------------------

	static class Key extends KeyAdapter implements Serializable
	{
		private final PageSetup setup;
		
		//-------------------------------------------------------------------------------
		/**
		 * Handle key release.
		 */
		public void keyReleased(KeyEvent evt)
		{
			// Stays null for any key other than the four handled below, so unrelated keys pass
			// through untouched.
			Object selected = null;
			int keyCode = evt.getKeyCode();
			// Enter or Accept resolves to OK; Cancel or Escape resolves to Cancel, but only once
			// that button has been built.
			if( keyCode == KeyEvent.VK_ENTER || keyCode == KeyEvent.VK_ACCEPT )
				selected = setup.mLeftButton;
			else if( keyCode == KeyEvent.VK_CANCEL || keyCode == KeyEvent.VK_ESCAPE )
			{
				if( setup.mRightButton != null )
					selected = setup.mRightButton;
			}
			
			if( selected != null )
			{
				// The event is consumed before the dialog hides, so no other listener acts on the
				// same key release.
				evt.consume();
				setup.userActedOn( selected );
			}
		} 

		/**
		 * Holds the dialog so the handler can read its package-private buttons and call its
		 * private userActedOn.
		 */
		Key(PageSetup setup)
		{
			this.setup = setup;
		}
	}


	/** mReturn returns the text which represents the page size and "page type". */
	public String mReturnPageSize;
	/**
	 * Set only when OK is chosen and tray data exists; holds column 0 of the chosen mPaperTrays
	 * row. mReturnPageTypeIndex is the position in the output style list.
	 */
	public String mReturnPageTray;
	public int mReturnPageTypeIndex;
	
	/** Key listener installed on the dialog and its buttons. */
	private Key key;


	//--------------------------------------------------------------------------------------- 
	/**
	 * Important Class Variables
	 */
	//--------------------------------------------------------------------------------------- 
	
	Button mLeftButton;
	Button mRightButton;
	
	/**
	 * Kept so the paper tables can be fetched during initComponents, which runs after the
	 * constructor stores it.
	 */
	private SCEditorDoc mSCEditorDoc;	
	/**
	 * Picks both which two output styles are offered and which preference key remembers the
	 * choice.
	 */
	private boolean mFromColorGroupsPanel;

	private Choice mPageSizeChoice;
	private Choice mPageTrayChoice;
	private Choice mOutputStyleChoice;
	
	/**
	 * Each row shows column 1 in a choice and returns column 0; rows are added in order, so a
	 * choice index is also a row index.
	 */
	String[][] mPaperSizes;
	String[][] mPaperTrays;
	
	//---------------------------------------------------------------------------------------
	/**

	PageSetup --- Initialize the panel with the sci editor document.

	@param owner	The owning frame.
	@param sced	Initial sci editor document.	
	@param fromColorGroupsPanel	True if have to use another output style setting.
	
	*/
	//--------------------------------------------------------------------------------------- 

	public PageSetup(Frame owner,
					 SCEditorDoc sced,
					 boolean fromColorGroupsPanel)
	{
		super(owner);

		mSCEditorDoc = sced;
		mFromColorGroupsPanel = fromColorGroupsPanel;
		initComponents();
	}

	//---------------------------------------------------------------------------------------
	/**

	initComponents --- Create the output style, paper size and paper tray choices and the buttons of this dialog.

	*/
	//--------------------------------------------------------------------------------------- 

	public void initComponents()
	{
		// With no layout manager, every component below must get an explicit size and location or
		// it will not appear correctly.
		setLayout(null);
		setTitle( ResourceManager.getString("Print Setup") );
		setSize(Constants.kPreferredDialogSizeLarge);
		setResizable(false);
		setModal(true);
		setBackground(EFPlatformUtils.getControlColor());

    	// Center the dialog on the screen.

		Dimension screenDimension =  Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dialogDimension = this.getSize();
		// Centers the dialog; for example, a 1280-pixel-wide screen and a 500-pixel-wide dialog
		// give x = (1280 - 500) / 2 = 390.
		Point pt  = new Point( (screenDimension.width - dialogDimension.width)/2,
							   (screenDimension.height - dialogDimension.height)/2);

		this.setLocation (pt);

		Font buttonFont = Constants.mPreferredFontForButtons;

		Label l;
		int position = kStartY;

		l = new Label( ResourceManager.getString("Output Style") ); 
		l.setVisible(true);
		l.setSize( Constants.kPreferredButtonSizeHuge.width, 21 );
		l.setLocation(kStartX, position);
		l.setFont( Constants.mPreferredFontForChoices );
		add(l);
		    
		mOutputStyleChoice = new Choice();
		mOutputStyleChoice.setSize(Constants.kPreferredChoiceSizeMedium);
		mOutputStyleChoice.setLocation(kStartX, AWTUtils.getBottomEdge(l) + kSpacing);
		mOutputStyleChoice.setFont( Constants.mPreferredFontForChoices );
		if (mFromColorGroupsPanel)
		{
			// The preference is matched by label text, which is why showChoice stores
			// getSelectedItem rather than an index.
			mOutputStyleChoice.addItem(new StringBuffer(String.valueOf(ResourceManager.getString("Color Swatches"))).append(" 8x4").toString());
			mOutputStyleChoice.addItem(new StringBuffer(String.valueOf(ResourceManager.getString("Color Swatches"))).append(" 8x8").toString());
			// Separate keys let the color groups panel and the primary spot panel each remember
			// their own style.
			String preference = (String)Fido.mPreferenceManager.getPref("kPrintStyleColorGroupsPanel");
			if (preference != null)
				mOutputStyleChoice.select(preference);
		}
		else
		{
			mOutputStyleChoice.addItem( ResourceManager.getString("Color Search Pattern") );
			mOutputStyleChoice.addItem( ResourceManager.getString("Color Neighbor Pattern") );
			String preference = (String)Fido.mPreferenceManager.getPref("kPrintStylePrimarySpotPanel");		
			if (preference != null)
				mOutputStyleChoice.select(preference);
		}

		mOutputStyleChoice.setVisible(true);
		add(mOutputStyleChoice);

		if (mOutputStyleChoice != null)
			position = AWTUtils.getBottomEdge(mOutputStyleChoice) + kSpacing*2;

		l = new Label( ResourceManager.getString("Paper Size") );
		l.setVisible(true);
		l.setSize( Constants.kPreferredButtonSizeHuge.width, 21 );
		l.setLocation(kStartX, position);
		l.setFont( Constants.mPreferredFontForChoices );
		add(l);

		mPageSizeChoice = new Choice();
		mPageSizeChoice.setSize(Constants.kPreferredChoiceSizeMedium);
		mPageSizeChoice.setLocation(kStartX, AWTUtils.getBottomEdge(l) + kSpacing);
		mPageSizeChoice.setFont( Constants.mPreferredFontForChoices );
		    
		// Sizes and trays are both requested for this one fixed page type, whatever output style
		// is picked.
		String pageType = "PATCH8X8_PAGE";
		try
		{
			mPaperSizes = mSCEditorDoc.getSCPaperSizes(pageType);
			for (int i=0; i<mPaperSizes.length; i++)
			    mPageSizeChoice.addItem(mPaperSizes[i][1]);
		
			String preference = (String)Fido.mPreferenceManager.getPref("kPageSize");
			if (preference != null)
				mPageSizeChoice.select(preference);
		
			mPageSizeChoice.setVisible(true);
			add(mPageSizeChoice);
		}
		catch (EFDataServerException e)
		{
		}
		    
        // The label is placed below mPageSizeChoice even if the paper size lookup failed, because
        // that choice got its size and location before the try.
        l = new Label( ResourceManager.getString("Paper Tray") );
		l.setSize( Constants.kPreferredButtonSizeHuge.width, 21 );
		l.setLocation(kStartX, AWTUtils.getBottomEdge(mPageSizeChoice) + kSpacing*2);
		l.setFont( Constants.mPreferredFontForChoices );
		add(l);
			
		mPageTrayChoice = new Choice();
		mPageTrayChoice.setSize(Constants.kPreferredChoiceSizeMedium);
		mPageTrayChoice.setLocation(kStartX, AWTUtils.getBottomEdge(l) + kSpacing);
		mPageTrayChoice.setFont( Constants.mPreferredFontForChoices );
		try
		{	
			mPaperTrays = mSCEditorDoc.getSCPaperTrays(pageType);
	
			// A null tray table leaves the choice empty; the next lines then hide both it and its
			// label, and showChoice skips the tray result and preference.
			if (mPaperTrays != null) {
				for (int i=0; i<mPaperTrays.length; i++)
					mPageTrayChoice.addItem(mPaperTrays[i][1]);
					
				String preference = (String)Fido.mPreferenceManager.getPref("kPaperTray");
				if (preference != null)
					mPageTrayChoice.select(preference);
			}
			mPageTrayChoice.setVisible(mPaperTrays != null);
			l.setVisible(mPaperTrays != null);
			add(mPageTrayChoice);
		}
		catch (EFDataServerException e)
		{
		}

		// Create the buttons that reside below the printing options.
		
		mLeftButton = new Button( ResourceManager.getString("OK") );
		mLeftButton.setVisible(true);
		mLeftButton.setSize( Constants.kPreferredButtonSizeSmall );
		mLeftButton.setFont(buttonFont);
		mLeftButton.addActionListener(this);
		add(mLeftButton);

		mRightButton = new Button( ResourceManager.getString("Cancel") );
		mRightButton.setVisible(true);
		mRightButton.setFont(buttonFont);
		mRightButton.addActionListener(this);
		mRightButton.setSize( Constants.kPreferredButtonSizeSmall );
		add(mRightButton);

		// Cancel sits in the bottom-right corner: for a W by H dialog and a w by h button, x = W -
		// (w + 8) and y = H - (h + 8). OK goes 8 pixels to its left and one pixel lower.
		mRightButton.setLocation (getSize().width - (mRightButton.getSize().width + kSpacing*2),
   								  getSize().height - (mRightButton.getSize().height + kSpacing*2));
		if (mLeftButton != null)
			mLeftButton.setLocation(mRightButton.getLocation().x - (mLeftButton.getSize().width + kSpacing*2),
									mRightButton.getLocation().y + 1); 

		// Closing the window hides and disposes the dialog.

		this.addWindowListener( new WindowAdapter()
		{
			// Closing the window leaves mUserSelectedIndex at its initial kNonDefault, so
			// showChoice then returns kNonDefault and saves nothing.
			public void windowClosing(WindowEvent e) 
			{
				setVisible(false);
				dispose();
			}
		});

	}

	private boolean mIsAdded = false;


	public synchronized void addNotify()
	{
		// addNotify can run again after removeNotify; the null check makes sure the listener is
		// attached only once.
		if( key == null )
		{
			key = new Key(this);
			this.addKeyListener( key );
			if( mLeftButton != null )
				mLeftButton.addKeyListener( key );
			if( mRightButton != null )
				mRightButton.addKeyListener( key );
		}
		// The key listener is attached before the native peer is created.
		super.addNotify();
		mIsAdded = true;
	}

	public synchronized void removeNotify()
	{
		super.removeNotify();
		mIsAdded = false;
	}

	    //--------------------------------------------------------------------------------------- 
		/**
		 * showChoice --- Show the panel.
		 * @return kDefault if OK was selected, otherwise kNonDefault.
		 */
		//--------------------------------------------------------------------------------------- 
			
	public int showChoice()
	{
		// show() on this modal dialog returns only after userActedOn or windowClosing hides it.
		show();			// blocks until out of this panel

		if (mUserSelectedIndex == kDefault)
 		{
			// These are row indices into the paper tables, since items were added in table order.
			int pageSizeIndex = mPageSizeChoice.getSelectedIndex();
			int pageTrayIndex = mPageTrayChoice.getSelectedIndex();

			if (mPaperSizes != null)
				mReturnPageSize = mPaperSizes[pageSizeIndex][0];
			if (mPaperTrays != null)
				mReturnPageTray = mPaperTrays[pageTrayIndex][0];
			// A 0 or 1 here refers to the order in which the two style items were added for the
			// current panel.
			mReturnPageTypeIndex =  mOutputStyleChoice.getSelectedIndex();

			// Need to save the settings so that these are used next time this panel is brought up.
			
			if (mFromColorGroupsPanel) 
				Fido.mPreferenceManager.setPref("kPrintStyleColorGroupsPanel",
												mOutputStyleChoice.getSelectedItem());
			else
				Fido.mPreferenceManager.setPref("kPrintStylePrimarySpotPanel",
												mOutputStyleChoice.getSelectedItem());
					
			if (mPaperSizes != null)
				Fido.mPreferenceManager.setPref("kPageSize", mPageSizeChoice.getSelectedItem());
			if (mPaperTrays != null)
				Fido.mPreferenceManager.setPref("kPaperTray", mPageTrayChoice.getSelectedItem());
			// All the preferences set above are written out in this one save.
			Fido.mPreferenceManager.savePrefFile();
		}
		
		// Releases native resources; the result is read from the field, which dispose leaves
		// unchanged.
		dispose();
		return mUserSelectedIndex;
	}

	//---------------------------------------------------------------------------------------
	/**
	
	actionPerformed --- Handle events for this window object.
	 
	 @param event		The event object.
						  
	*/
	//---------------------------------------------------------------------------------------
	
	public void actionPerformed(ActionEvent event)
	{
		Object source = event.getSource();
		userActedOn(source);
	}

	public void keyPressed(KeyEvent e)
	{
	}
	public void keyReleased(KeyEvent e)
	{
	}
	public void keyTyped(KeyEvent e)
	{
	}
	
    private void userActedOn( Object source )
    {
		// Any other source leaves mUserSelectedIndex unchanged, but the dialog is still hidden,
		// which ends showChoice's wait.
		if (source == mRightButton)
			mUserSelectedIndex = kNonDefault;
	
		if (source == mLeftButton)
			mUserSelectedIndex = kDefault;
		
		setVisible(false);
    }
}
