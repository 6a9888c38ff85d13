package com.brirolor.plugins.uiservice.spotcolor;

import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.utility.ResourceManager;
import com.brirolor.utility.awt.Constants;
import com.brirolor.utility.general.GeneralBehaviorIntf;
import com.brirolor.utility.swing.EFSwingUtils;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.Serializable;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

//===============================================================================================
/**
 *
 *	OutputProfileFrame --- Selection of an output profile is provided via this class.
 *
 */
//===============================================================================================

public class OutputProfileFrame
	extends JDialog
	implements GeneralBehaviorIntf, ActionListener
{


	/** mUserSelectedIndex is a return value indicating the user's action. */
	public int mUserSelectedIndex = kNonDefault;

	/** Indicates the default button was selected. */
	public static final int kDefault = -1;

	/** Indicates the non-default button was selected. */
	public static final int kNonDefault = -2;

	/** Spacing constant for the layout. */
	private static final int kSpacing = 8;


	//---------------------------------------------------------------------------------------
	/**

	KEY HANDLING CLASS

	*/
	//---------------------------------------------------------------------------------------

	static class Key extends KeyAdapter implements Serializable
	{
		/**
		 * Dialog whose buttons this listener resolves key releases against.
		 */
		private final OutputProfileFrame frame;
		
		//-------------------------------------------------------------------------------
		/**
		 * Handle key release.
		 */
		public void keyReleased(KeyEvent evt)
		{
			Object selected = null;
			int keyCode = evt.getKeyCode();
			// Enter or Accept resolves to mLeftButton (OK); Cancel or Escape resolves to mRightButton
			// (Cancel), but only once that button has been built.
			if( keyCode == KeyEvent.VK_ENTER || keyCode == KeyEvent.VK_ACCEPT )
				selected = frame.mLeftButton;
			else if( keyCode == KeyEvent.VK_CANCEL || keyCode == KeyEvent.VK_ESCAPE )
			{
				if( frame.mRightButton != null )
					selected = frame.mRightButton;
			}
			
			// Any other key is left unconsumed so it still reaches the focused component.
			if( selected != null )
			{
				evt.consume();
				frame.userActedOn( selected );
			}
		} 

		Key(OutputProfileFrame frame)
		{
			this.frame = frame;
		}
	}



	// ---------------------------------------------------------------------------------------
	/**

	 WINDOW EVENT HANDLING CLASS

	 */
	//-----------------------------------------------------------------------------------------

	static class WindowEventHdlr extends WindowAdapter
	{
		private final OutputProfileFrame frame;
		
		/**
		 * Hiding and disposing leaves mUserSelectedIndex untouched, so a dialog closed from the
		 * title bar reports its initial kNonDefault.
		 */
		public void windowClosing(WindowEvent e) 
		{
			frame.setVisible(false);
			frame.dispose();
		}

		WindowEventHdlr(OutputProfileFrame frame)
		{
			this.frame = frame;
		}
	}


	JButton mLeftButton;
	JButton mRightButton;
	private Choice mProfileChoice;
	
	//---------------------------------------------------------------------------------------
	/**

	OutputProfileFrame --- Build the profile selection dialog.

	@param parent	The owning frame.
	@param sced		The spot color editor document.

	*/
	//--------------------------------------------------------------------------------------- 
	
	public OutputProfileFrame(Frame parent, SCEditorDoc sced)
	{
		super(parent);

		// Initialize components of this panel.

		initComponents(sced);
		addWindowListener( new WindowEventHdlr(this) );
	}
	

	//---------------------------------------------------------------------------------------
	/**

	initComponents --- Create the labels, the profile choice and the buttons of this dialog.

	*/
	//--------------------------------------------------------------------------------------- 

	public void initComponents(SCEditorDoc sced)
	{
		// The proofer flag of the document picks the title, the labels below and nothing else.
		setTitle(sced.isProofer()?
			ResourceManager.getString("Select Proofer Profile"):
			ResourceManager.getString("Select Output Profile"));
		setResizable(false);
		setModal(true);
		setBackground(EFPlatformUtils.getControlColor());
		setForeground(EFPlatformUtils.getControlText());

		
		JPanel msgPanel = new JPanel();
		msgPanel.setLayout(new GridBagLayout());
		
		GridBagConstraints gbc = new GridBagConstraints();
		Font buttonFont = Constants.mPreferredFontForButtons;
		// Stays null when the data server call below throws, and is then also passed to the choice
		// selection.
		String currentOutputProfile = null;
		// If this block throws, none of the three labels are added and gbc keeps its default
		// constraints, so the choice is then placed with default grid settings plus horizontal
		// fill.
		try
		{
			currentOutputProfile = sced.getCurrentOutputProfileDesc();
			// A RELATIVE gridy with a fixed gridx of 0 stacks every component added with gbc in
			// one column, in the order they are added.
			gbc.gridx = 0;
			gbc.gridy = GridBagConstraints.RELATIVE;
			gbc.weighty = 1;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets( 3,0,3,0 );
			
			String s = sced.isProofer()?
					ResourceManager.getString("Current Proofer Profile"):
					ResourceManager.getString("Current Output Profile");
    		JLabel l = new JLabel(s);
			l.setFont(Constants.mPreferredFontForChoices);
			msgPanel.add(l, gbc);
				
			// Two leading spaces indent the profile name under its heading; a null name would
			// print as the text "null".
			l = new JLabel(new StringBuffer("  ").append(currentOutputProfile).toString());
			l.setFont(Constants.mPreferredFontForLabels);
			msgPanel.add(l, gbc);
				
			s = sced.isProofer()?
					ResourceManager.getString("Edit spot colors for this proofer profile"):			
					ResourceManager.getString("editSpotColors.abbr");
    		l = new JLabel(s);
			l.setFont(Constants.mPreferredFontForChoices);
			msgPanel.add(l, gbc);
		}
		catch (EFDataServerException e)
		{
		}

		mProfileChoice = new Choice();
		try
		{
			// Each row holds the description in column 1; an item's position in the choice equals
			// its row index, which is what OK returns.
			String[][] profiles = sced.getOutputProfilesWithDesc();
			for (int i=0; i<profiles.length; i++)
				mProfileChoice.addItem(profiles[i][1]);
			    
			// Selection is by description text, so the current profile is preselected only if its
			// description exactly matches one of the items.
			mProfileChoice.select(currentOutputProfile);
			gbc.fill = GridBagConstraints.HORIZONTAL;

    		// If the list cannot be fetched the choice is never added, but it is still created, so
    		// OK can read its selected index, which is -1 when it has no items.
    		msgPanel.add(mProfileChoice, gbc);
		}
		catch (EFDataServerException e)
		{
		}

    	// Create a panel just for the buttons.

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout( new FlowLayout(FlowLayout.RIGHT, 10, 0) );
			
		mLeftButton = new JButton(ResourceManager.getString("OK"));			
		EFSwingUtils.resizeWithMinWidth(mLeftButton, 80);
		mLeftButton.addActionListener(this);
		buttonPanel.add(mLeftButton);

		mRightButton = new JButton(ResourceManager.getString("Cancel"));
		EFSwingUtils.resizeWithMinWidth(mRightButton, 80);
		mRightButton.addActionListener(this);
		buttonPanel.add(mRightButton);

    	// Need to add the message and button panels together.

		JPanel cp = new JPanel();
		cp.setLayout( new BoxLayout(cp, BoxLayout.Y_AXIS) );
		cp.setBorder( BorderFactory.createEmptyBorder(10, 20, 10, 20) );
			
		cp.add(msgPanel);
		cp.add( Box.createRigidArea(new Dimension(0,10)) );
		cp.add(buttonPanel);
		
		setContentPane( cp );
		// Packing after the content pane is set sizes the dialog to its laid-out contents before
		// it is centred.
		pack();
		setLocationRelativeTo(null); // centers dialog
	}

	public int showChoice()
	{
		// The dialog is modal, so this returns only after userActedOn or a window close hides it.
		show();
		int selected = mUserSelectedIndex;
		dispose();
		return selected;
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
	
    /**
     * mRightButton stores kNonDefault and mLeftButton stores the chosen row index (0 or more, or
     * -1 for an empty choice); any other source only hides the dialog and keeps the previous
     * value.
     */
    private void userActedOn( Object source )
    {
		if (source == mRightButton)
			mUserSelectedIndex = kNonDefault;
	
		if (source == mLeftButton)
			mUserSelectedIndex = mProfileChoice.getSelectedIndex();
		setVisible(false);
    }


	/**
	 * Get the contained <code>Component</code>
	 *
	 * @return the <code>Component</code> that backs up this shared interface.
	 *
	 * @see com.brirolor.utility.general.GeneralBehaviorIntf#getDefault
	 */
	public Container getContainer() { return this; } 
	
	
	/**
	 * Get the <code>Component</code> representing the user's default selection.
	 *
	 * @return the default <code>Component</code>
	 *
	 * @see com.brirolor.utility.general.GeneralBehaviorIntf#getCancel
	 */
	public Component getDefault()
	{
		// Matches the Enter key mapping in Key, which also resolves to mLeftButton (OK).
		return mLeftButton;
	}

	
	/**
	 * Get the <code>Component</code> representing the user's cancelling selection.
	 *
	 * @return the non-default <code>Component</code>
	 *
	 * @see com.brirolor.utility.general.GeneralBehaviorIntf#getDefault
	 */
	public Component getCancel()
	{
		// Matches the Escape key mapping in Key, which also resolves to mRightButton (Cancel).
		return mRightButton;
	}
}
