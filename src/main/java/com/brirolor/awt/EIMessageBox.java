package com.brirolor.awt;

import com.brirolor.util.misc.EFPlatformUtils;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
EIMessageBox is a Dialog with up to three pushbuttons, a multiline text field, and alerts using the default toolkit beep.
*/
public class EIMessageBox extends EFDialog
{
	/**
	 * Returned by getResult() when the message box returns "NO"
	 */
	public static final int NO = 0;

	/**
	 * Returned by getResult() when the message box returns "YES"
	 */
	public static final int YES = 1;


	/**
	 * Returned by getResult() when the message box returns "CANCEL".
	 * Note: This can only be returned when a "CANCEL" button exists.
	 */
	public static final int CANCEL = -1;


	/**
	 * holds the result of the message box.
	 */
	protected int m_result;

	protected Frame m_parent;
	protected Button m_yes;
	protected Button m_no;
	protected Button m_cancel;
	protected EIMultiLineLabel m_label;
	protected boolean m_beep;

/**
 * SymButton subclass
 */
static class SymButton extends Button
{
	/**
	 * The owner field is stored but not read by this class; sizing depends only on the superclass
	 * measurement.
	 */
	private final EIMessageBox owner;
    public SymButton(EIMessageBox owner, String lbl)
	{
		super(lbl);
		this.owner = owner;
    }

	/**
	 * Minimum width of this button is at least 60.
	 */
	public Dimension getMinimumSize()
	{
		Dimension dim = super.getMinimumSize();
		// Widens short labels such as "OK" so all buttons in the row share a 60-pixel floor;
		// taller or wider labels keep their natural size.
		dim.width = Math.max(dim.width, 60);
		return dim;
	}

	/**
	 * Preferred width of this button is at least 60.
	 */
	public Dimension getPreferredSize()
	{
		Dimension dim = super.getPreferredSize();
		dim.width = Math.max(dim.width, 60);
		return dim;
	}
}


/**
 * SymWindow subclass
 */
static class SymWindow extends WindowAdapter
{
	private final EIMessageBox owner;
    public void windowClosing(WindowEvent event)
	{
		Object object = event.getSource();
		// Only reacts to closing this dialog, not to other windows the listener might be attached
		// to.
		if (object == owner)
		{
			// Closing the window picks the most negative choice present: CANCEL if that button
			// exists, else NO, else YES, so a one-button box reports YES when closed.
			if (owner.m_cancel != null)
				owner.Cancel_ActionPerformed(null);
			else if (owner.m_no != null)
				owner.No_ActionPerformed(null);
			else
				owner.Yes_ActionPerformed(null);
		}
    }

	SymWindow(EIMessageBox owner)
	{
        this.owner = owner;
    }
}


/**
 * class defined to handle different actions
 */
class SymAction implements ActionListener
{
    public void actionPerformed(ActionEvent event)
	{
		// Buttons are matched by identity, so an event from any other source is ignored.
		if (event.getSource() == m_yes)
			Yes_ActionPerformed(event);
		else if (event.getSource() == m_no)
			No_ActionPerformed(event);
		else if (event.getSource() == m_cancel)
			Cancel_ActionPerformed(event);
    }
}


/**
 * Constructs an message box around the supplied text.
 * @param parent Parent frame
 * @param title Title of the dialog box
 * @param alertText Text body
 * @param yesText Label of the first button
 */
public EIMessageBox(Frame parent, String title, String alertText, String yesText)
{
    // A one-button box passes null for the other labels, so only m_yes is created.
    this(parent, title, alertText, yesText, null, null, true);
}


/**
 * Constructs an message box around the supplied text.
 * @param parent Parent frame
 * @param title Title of the dialog box
 * @param alertText Text body
 * @param yesText Label of the first button, new style
 * @param noText Label of the second button, new style
 */
public EIMessageBox(Frame parent, String title, String alertText, String yesText, String noText)
{
    this(parent, title, alertText, yesText, noText, null, true);
}


/**
 * Constructs an message box around the supplied text.
 * @param parent Parent frame
 * @param title Title of the dialog box
 * @param alertText Text body
 * @param yesText Label of the first button, new style
 * @param noText Label of the second button, new style
 * @param cancelText Label of the third button, new style
 */
public EIMessageBox(Frame parent, String title, String alertText, String yesText, String noText, String cancelText)
{
	this(parent, title, alertText, yesText, noText, cancelText, true);
}


/**
 * Constructs an message box around the supplied text.
 * @param parent Parent frame
 * @param title Title of the dialog box
 * @param alertText Text body
 * @param yesText Label of the first button, new style
 * @param noText Label of the second button, new style
 * @param cancelText Label of the third button, new style
 * @param beep true to beep at box apperaing
 */
public EIMessageBox(Frame parent, String title, String alertText, String yesText, String noText, String cancelText, boolean beep)
{
	// Modal: setVisible(true) blocks the caller until the box is closed, which is what lets
	// getResult() be read right after.
	super(parent, title, true);

	m_parent = parent;
	m_beep = beep;

	// add the canvas
	setLayout(new BorderLayout(15, 5));
	m_label = new EIMultiLineLabel(alertText, 20, 15);
	add("Center", m_label);

	// set the buttons
	SymAction lSymAction = new SymAction();
	// Added before the buttons exist, but the listener reads the button fields only when the
	// window closes, after construction has finished.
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
		// Called before the box is shown, so the request may have no effect until the window is
		// visible.
		m_yes.requestFocus();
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

	// The Escape-style default uses the same fallback order as window closing, so both gestures
	// give the same result.
	if (m_cancel != null)
		super.setDefaultCancel(m_cancel);
	else if (m_no != null)
		super.setDefaultCancel(m_no);
	else
		super.setDefaultCancel(m_yes);

	// Runs after the buttons exist so the overridden setter can pass the colour on to each of
	// them.
	setBackground(EFPlatformUtils.getControlColor());
	setForeground(EFPlatformUtils.getControlText());

	add("South", p);

	// Packing must follow adding every child so the preferred sizes of the label and button row
	// set the dialog size.
	pack();
	setResizable(false);
}


/**
 * Constructs an empty message box.
 */
protected EIMessageBox(Frame parent, String title)
{
	// Builds no label or buttons; subclasses fill them in and must set m_parent before
	// setVisible(true) is called.
	super(parent, title, true);
}


/**
 * Returns the result of the message box. Might be
 * <code>EIMessageBox.YES</code>, <code>EIMessageBox.NO</code>
 * or <code>EIMessageBox.CANCEL</code> depending on which button
 * was pressed by the user.
 */
public int getResult()
{
	// Stays 0 (NO) until a button is pressed or the window is closed.
	return m_result;
}


/**
 * sets the background.
 * @param aClr the color
 */
public void setBackground(Color aClr)
{
	// Every child is null-checked because the superclass constructor can call this before the
	// fields are assigned.
	if (m_yes != null)
		m_yes.setBackground(aClr);
	if (m_no != null)
		m_no.setBackground(aClr);
	if (m_cancel != null)
		m_cancel.setBackground(aClr);
	if (m_label != null) m_label.setBackground(aClr);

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
	if (m_label != null) m_label.setForeground(aClr);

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
	if (m_label != null) m_label.setFont(aFont);

	super.setFont(aFont);
}


/**
 * Set Visible At Screen Center
 */
public void setVisibleAtScreenCenter()
{
    Dimension screenSize =  Toolkit.getDefaultToolkit().getScreenSize();
    Dimension dialogSize = getSize();
	// Centres on the screen, with no clamping, so a box larger than the screen gets a negative
	// position.
	setLocation((screenSize.width - dialogSize.width) / 2, (screenSize.height - dialogSize.height) / 2);
	if (m_beep)
		Toolkit.getDefaultToolkit().beep();
	// Calls the superclass directly to avoid the parent-centred placement in the overridden
	// setVisible.
	super.setVisible(true);
}


/**
 * Set Visible - centered on the parent frame, kept within the screen.
 */
public void setVisible(boolean b)
{
	if (b)
	{
		// Needs a non-null m_parent; the dialog is centred on it.
		Point point = m_parent.getLocation();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension parentSize = m_parent.getSize();
		Dimension dialogSize = getSize();
		Point location = new Point(point.x + (parentSize.width - dialogSize.width) / 2, point.y + (parentSize.height - dialogSize.height) / 2);
		// Keeps the box on screen: e.g. with a 1024-pixel screen and a 300-pixel box, x is clamped
		// to 0..724.
		location.x = Math.max(0, Math.min(location.x, screenSize.width - dialogSize.width));
		location.y = Math.max(0, Math.min(location.y, screenSize.height - dialogSize.height));
		setLocation(location);
		if (m_beep)
			Toolkit.getDefaultToolkit().beep();
	}
	super.setVisible(b);
}


/**
 * Disposes the dialog.
 */
protected void exit()
{
	// Hides first so a modal setVisible(true) call returns, then frees the native resources.
	setVisible(false);
	dispose();
}


/**
 * - YES Button has been pushed.
 */
public void Yes_ActionPerformed(ActionEvent evt) 
{
	m_result = YES;
     exit();
}


/**
 * - NO Button has been pushed.
 */
public void No_ActionPerformed(ActionEvent evt) 
{
	m_result = NO;
	exit();
}


/**
 * - CANCEL Button has been pushed.
 */
public void Cancel_ActionPerformed(ActionEvent evt) 
{
	m_result = CANCEL;
	exit();
}


/**
 * Get the insets of the message box.
 * @return insets of the message box
 */
public Insets getInsets()
{
	// Adds 5 pixels top and bottom and 2 left and right beyond the frame decoration.
	return new Insets(super.getInsets().top + 5, super.getInsets().left + 2, super.getInsets().bottom + 5, super.getInsets().right + 2);
}


/**
 * Testing
 */
public static void main(String args[])
{
	Frame f = new Frame();
	// Blocks at setVisible(true) because the box is modal; the frame is disposed only after it
	// closes.
	EIMessageBox d = new EIMessageBox(f, "Help", "The host you are trying to contact\n is not currently responding. Please try again later.", "Yes", "No", "Cancel"); 
    d.setVisible(true);

	f.dispose();

    System.exit(0);
}


} //- EIMessageBox
