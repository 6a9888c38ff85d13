package com.brirolor.awt;

import com.brirolor.util.misc.EFPlatformUtils;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;

/**
* EIMultiLineDialog is a Dialog...
* User can have any number of Textual Messages, one or more pushbuttons
* with a generic message box. An image can also be added
*/
public class EIMultiLineDialog extends EIMessageBox
{

	/**
	 * a picture added to the top of this dialog
	 */
	public static final int IMAGE_AT_TOP = 0;

	/**
	 * a picture added to the left of this dialog
	 */
	public static final int IMAGE_AT_LEFT = 1;

	/**
	 * Stays null until a button is pressed or the window is closed; isButtonClicked throws before
	 * then.
	 */
	private String selectedButtonLabel = null;

	/**
	 * MessageBoxSign
	 */
	static class MessageBoxSign extends Canvas
	{
		private final EIMultiLineDialog owner;
		/**
		 * Sign must be non-null: the constructor reads its width and height right away.
		 */
		private Image Sign;
		private int width;
		private int height;

		public MessageBoxSign(EIMultiLineDialog owner, Image img) 
		{
			super();
			this.owner = owner;

			Sign = null;
			width = 0;
			height = 0;

			Sign = img;

			// If the image has not finished loading, getWidth and getHeight return -1, and the
			// canvas is then sized negatively.
			width = Sign.getWidth(this);
			height = Sign.getHeight(this);
			setSize(width, height);

			repaint();
		}

		public void paint(Graphics g) 
		{
			super.paint(g);

			g.drawImage(Sign, 0, 0, this);
		}

		/**
		 * Returns the size read at construction, not the component's current bounds.
		 */
		public int getHeight() 
		{
			return height;
		}

		public int getWidth() 
		{
			return width;
		}

	}

	/**
	 * one label per message
	 */
	protected EIMultiLineLabel m_labels[];

	/**
	 * Hides the superclass field, so the inherited setVisible reads EIMessageBox.m_beep, which
	 * this constructor never sets, and the beep flag has no effect there.
	 */
	protected boolean m_beep;


/**
 * Constructs an message box around the supplied text.
 * @param parent Parent frame
 * @param title Title of the dialog box
 * @param messages Text body, one label per message
 * @param yesText Label of the first button
 */
public EIMultiLineDialog(Frame parent, String title, String[] messages, String yesText)
{
	this(parent, title, messages, yesText, null, null, true, null, IMAGE_AT_TOP);
}

/**
 * Constructs an message box around the supplied text.
 * @param parent Parent frame
 * @param title Title of the dialog box
 * @param messages Text body, one label per message
 * @param yesText Label of the first button, new style
 * @param noText Label of the second button, new style
 */
public EIMultiLineDialog(Frame parent, String title, String[] messages, String yesText, String noText)
{
    this(parent, title, messages, yesText, noText, null, true, null, IMAGE_AT_TOP);
}


/**
 * Constructs an message box around the supplied text.
 * @param parent Parent frame
 * @param title Title of the dialog box
 * @param messages Text body, one label per message
 * @param yesText Label of the first button, new style
 * @param noText Label of the second button, new style
 * @param cancelText Label of the third button, new style
 */
public EIMultiLineDialog(Frame parent, String title, String[] messages, String yesText, String noText, String cancelText)
{
	this(parent, title, messages, yesText, noText, cancelText, true, null, IMAGE_AT_TOP);
}


/**
 * Constructs an message box around the supplied text.
 * @param parent Parent frame
 * @param title Title of the dialog box
 * @param messages Text body, one label per message
 * @param yesText Label of the first button, new style
 * @param noText Label of the second button, new style
 * @param cancelText Label of the third button, new style
 * @param beep true to beep at box apperaing
 * @param image name of the image to show, or null for none
 * @param position of image(at left or at top)
 */
public EIMultiLineDialog(Frame parent, String title, String[] messages,
			 String yesText, String noText, String cancelText,
			 boolean beep,
			 String image,
			 int position)
{
	// Uses the empty superclass constructor so all layout here is built from scratch.
	super(parent, title);

	// Must be set here because the inherited setVisible centres the box on m_parent.
	m_parent = parent;
	m_beep = beep;

	setLayout(new BorderLayout());

	// add the symbol at the top or left part of the dialog
	if (image!=null)
	{

		Container imgContainer = new Container()
		{
		};

		imgContainer.setLayout(new FlowLayout(FlowLayout.CENTER));
	
		// for building EFImageRetriver 
		EFImageRetriever retriver = new EFImageRetriever("com/brirolor/appls/shellapp/images");
		// Images are looked up by name under a fixed resource path.
		Image img = retriver.getImage(image);
		MessageBoxSign sign = new MessageBoxSign(this, img);
		imgContainer.add(sign);

		switch(position)
		{
		case IMAGE_AT_TOP:
			add("North", imgContainer);
			break;
		case IMAGE_AT_LEFT:
			add("West", imgContainer);
			break;
		default:
			// Thrown only when an image is given; without an image the position value is never
			// checked.
			throw new IllegalArgumentException("Position of picture not defined correctly");
		}
	}
			
	// A null messages array throws here.
	int msgCount = messages.length;
	
	Container msgContainer = new Container()
	{
	};
	
	// One row per message; a zero count leaves the container empty.
	msgContainer.setLayout(new GridLayout(msgCount, 1));

	// with no messages no labels are created
	if(msgCount>0)
	{
		m_labels = new EIMultiLineLabel[msgCount];
		for(int i=0; i<msgCount; i++)
		{
			m_labels[i] = new EIMultiLineLabel(messages[i], 20, 5);
			m_labels[i].setAlignment(EIMultiLineLabel.CENTER);
			m_labels[i].setVAlignment(EIMultiLineLabel.CENTER);
			msgContainer.add(m_labels[i]);
		}
	}
	add("Center", msgContainer);	

	// set the buttons
	SymAction lSymAction = new SymAction();
	addWindowListener(new SymWindow(this));

	Container p = new Container()
	{
	};
	p.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 15));
	if (yesText != null)
	{
		m_yes = new SymButton(this, yesText);
		p.add(m_yes);
		m_yes.addActionListener(lSymAction);
		// Unlike EIMessageBox, focus is not requested on the yes button.
		super.setDefaultOK(m_yes);
	}
	if (noText != null)
	{
		m_no = new SymButton(this, noText);
		p.add(m_no);
		m_no.addActionListener(lSymAction);
	}
	if (cancelText != null)
	{
		m_cancel = new SymButton(this, cancelText);
		p.add(m_cancel);
		m_cancel.addActionListener(lSymAction);
	}

	if (m_cancel != null)
		super.setDefaultCancel(m_cancel);
	else if (m_no != null)
		super.setDefaultCancel(m_no);
	else
		super.setDefaultCancel(m_yes);

	setBackground(EFPlatformUtils.getControlColor());
	setForeground(EFPlatformUtils.getControlText());

	add("South", p);

	pack();
	setResizable(false);
}


/**
 * sets the background.
 * @param aClr the color
 */
public void setBackground(Color aClr)
{
	if (m_yes != null)
		m_yes.setBackground(aClr);
	if (m_no != null)
		m_no.setBackground(aClr);
	if (m_cancel != null)
		m_cancel.setBackground(aClr);
	// m_labels stays null when there are no messages, so null means there are no labels.
	if (m_labels != null)
		for(int ii=0, msgCount=m_labels.length; ii<msgCount; ii++)
			m_labels[ii].setBackground(aClr);

	super.setBackground(aClr);
}


/**
 * sets the foreground.
 * @param aClr the color
 */
public void setForeground(Color aClr)
{
	if (m_yes != null)
		m_yes.setForeground(aClr);
	if (m_no != null)
		m_no.setForeground(aClr);
	if (m_cancel != null)
		m_cancel.setForeground(aClr);

	if (m_labels != null)
		for(int ii=0, msgCount=m_labels.length; ii<msgCount; ii++)
			m_labels[ii].setForeground(aClr);

	super.setForeground(aClr);
}


/**
 * sets the Font.
 * @param aFont the font to set
 */
public void setFont(Font aFont)
{
	if (m_yes != null)
		m_yes.setFont(aFont);
	if (m_no != null)
		m_no.setFont(aFont);
	if (m_cancel != null)
		m_cancel.setFont(aFont);
	// Touches the inherited single label, which this class never creates, so message labels keep
	// their own fonts.
	if (m_label != null) m_label.setFont(aFont);

	super.setFont(aFont);
}


/**
 * Let the caller specify which button should be the default cancel button
 */
public void setDefaultCancelButton(String label)
{
	// Checked in the order cancel, no, yes, so if labels repeat, the last button matching wins. A
	// null label throws.
	if(m_cancel != null && label.equals(m_cancel.getLabel()))
	{
		super.setDefaultCancel(m_cancel);		
	}
	else if(m_no != null && label.equals(m_no.getLabel()))
	{
		super.setDefaultCancel(m_no);
	}
	else if(m_yes != null && label.equals(m_yes.getLabel()))
	{
		super.setDefaultCancel(m_yes);
	}
	else
	{
		throw new IllegalArgumentException("Invalid default cancel button label specified.");		
	}
}


/**
 * Let the caller specify which button should be the default ok button
 */
public void setDefaultOKButton(String label)
{
	if(m_yes != null && label.equals(m_yes.getLabel()))
	{
		super.setDefaultOK(m_yes);
	}
	else if(m_no != null && label.equals(m_no.getLabel()))
	{
		super.setDefaultOK(m_no);		
		// Moves focus off yes so it can reach the chosen button.
		if (m_yes != null)
			m_yes.transferFocus();		
	}
	else if(m_cancel != null && label.equals(m_cancel.getLabel()))
	{
		super.setDefaultOK(m_cancel);		
		// Moves focus off the button before cancel so it can reach the chosen button.
		if (m_no != null)
			m_no.transferFocus();
		else if (m_yes != null)
			m_yes.transferFocus();
	}
	else
	{
		throw new IllegalArgumentException("Invalid default cancel button label specified.");		
	}
}


/**
 * - YES Button has been pushed.
 */
public void Yes_ActionPerformed(ActionEvent evt) 
{
	// Closing the window also goes through these handlers, so the label records the button the
	// close was mapped to.
	selectedButtonLabel = m_yes.getLabel();
	super.Yes_ActionPerformed(evt);
}

/**
 * - NO Button has been pushed.
 */
public void No_ActionPerformed(ActionEvent evt) 
{
	selectedButtonLabel = m_no.getLabel();
	super.No_ActionPerformed(evt);
}

/**
 * - CANCEL Button has been pushed.
 */
public void Cancel_ActionPerformed(ActionEvent evt) 
{
	selectedButtonLabel = m_cancel.getLabel();
	super.Cancel_ActionPerformed(evt);
}


/**
 * to check which button was clicked
 */
public boolean isButtonClicked(String name)
{
	// Compares against the button label, not the YES, NO or CANCEL result codes.
	return selectedButtonLabel.equals(name);
}

public void disableYesButton()
{
	if(m_yes != null)
		m_yes.setEnabled(false);
}

} //- EIMultiLineDialog
