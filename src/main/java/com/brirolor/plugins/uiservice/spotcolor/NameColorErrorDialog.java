/*
 * Error dialog that shows which characters a colour name may contain. The OK button, the default
 * keys and the window's close box all only hide it, so disposing of it is left to the caller.
 */
package com.brirolor.plugins.uiservice.spotcolor;

import com.brirolor.awt.EFDialog;
import com.brirolor.awt.EIMultiLineLabel;
import com.brirolor.utility.ResourceManager;
import com.brirolor.utility.awt.Constants;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Tells the user that a color name was refused: it must be 1 to 31 characters from the ASCII
 * set, which the dialog lists.
 */
public class NameColorErrorDialog extends EFDialog implements ActionListener
{
	private Button mOKButton;

	public NameColorErrorDialog(Frame parent, boolean modal)
	{
		super(parent, ResourceManager.getString("Error"), modal);
		setLayout(new BorderLayout(10, 10));

		add(new EIMultiLineLabel(ResourceManager.getString(
				"Color names must be 1 to 31 characters long, and can contain only characters in this list:"),
				10, 10, EIMultiLineLabel.LEFT), BorderLayout.NORTH);

		// the printable ASCII characters
		StringBuffer chars = new StringBuffer();
		// Appends the printable ASCII range 32 to 126 and breaks the line after 63 and 95, giving
		// rows of 32, 32 and 31 characters.
		for (char c = 32; c < 127; c++)
		{
			chars.append(c);
			if ((c - 31) % 32 == 0)
				chars.append('\n');
		}
		// Scrollbars are off, so 4 rows by 34 columns must hold all three rows of at most 32
		// characters.
		TextArea list = new TextArea(chars.toString(), 4, 34, TextArea.SCROLLBARS_NONE);
		list.setEditable(false);
		add(list, BorderLayout.CENTER);

		Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT));
		mOKButton = new Button(ResourceManager.getString("OK"));
		mOKButton.setSize(Constants.kPreferredButtonSizeSmall);
		mOKButton.addActionListener(this);
		buttons.add(mOKButton);
		add(buttons, BorderLayout.SOUTH);
		// The single button is both the default OK and the default cancel, so either default
		// action closes the dialog the same way.
		setDefaultOK(mOKButton);
		setDefaultCancel(mOKButton);

		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				setVisible(false);
			}
		});
		// pack sizes the dialog to fit the label, list and button before it is locked against
		// resizing and centred on the parent.
		pack();
		setResizable(false);
		if (parent != null)
			setLocationRelativeTo(parent);
	}

	public void actionPerformed(ActionEvent e)
	{
		setVisible(false);
	}
}
