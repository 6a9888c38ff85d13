package com.brirolor.awt;

import com.brirolor.util.misc.EFPlatformUtils;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Base of the project's AWT dialogs. Enter presses the default OK button (or the button that has
 * the focus) and Escape the default Cancel button, wherever the focus is in the dialog.
 */
public class EFDialog extends Dialog
{
	private Button m_defaultOK;
	private Button m_defaultCancel;
	/**
	 * The listener is made with the field, so it exists before the constructor registers it.
	 */
	private SymKey m_key = new SymKey(this);

	/**
	 * Hears the keys of the dialog and of every component put into it, at any depth.
	 */
	static class SymKey extends KeyAdapter implements ContainerListener
	{
		private final EFDialog owner;

		SymKey(EFDialog owner)
		{
			this.owner = owner;
		}

		public void keyPressed(KeyEvent event)
		{
			// An event that a control has already consumed is left to that control.
			if (event.isConsumed())
				return;
			Button button = null;
			switch (event.getKeyCode())
			{
			case KeyEvent.VK_ENTER:
				// Enter presses a focused button itself, and belongs to a multi-line text area
				// while it has the focus.
				if (event.getSource() instanceof Button)
					button = (Button) event.getSource();
				else if (!(event.getSource() instanceof TextArea))
					button = owner.m_defaultOK;
				break;
			case KeyEvent.VK_ESCAPE:
				// Escape goes to the default Cancel button even from a text area.
				button = owner.m_defaultCancel;
				break;
			default:
				break;
			}
			// A disabled or hidden button leaves the key to the focused control.
			if (button != null && button.isEnabled() && button.isVisible())
			{
				// The event is consumed so the focused control does not act on the key as well.
				event.consume();
				owner.pressButton(button);
			}
		}

		public void componentAdded(ContainerEvent event)
		{
			owner.listenTo(event.getChild());
		}

		public void componentRemoved(ContainerEvent event)
		{
			owner.stopListening(event.getChild());
		}
	}

	public EFDialog(Frame aParent, boolean bModal)
	{
		this(aParent, "", bModal);
	}

	public EFDialog(Frame aParent, String aTitle, boolean bModal)
	{
		super(aParent, aTitle, bModal);
		setBackground(EFPlatformUtils.getControlColor());
		setForeground(EFPlatformUtils.getControlText());
		// Key events reach only the focused component. So the listener goes on the dialog and,
		// through componentAdded, on each component inside it.
		addKeyListener(m_key);
		addContainerListener(m_key);
	}

	/**
	 * The button that Enter presses; null for none.
	 */
	public void setDefaultOK(Button aButton)
	{
		m_defaultOK = aButton;
	}

	/**
	 * The button that Escape presses; null for none.
	 */
	public void setDefaultCancel(Button aButton)
	{
		m_defaultCancel = aButton;
	}

	/**
	 * Shows the dialog in the middle of the screen.
	 */
	public void setVisibleAtScreenCenter()
	{
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dim = getSize();
		// This uses the present size, so pack first. It calls Dialog's setVisible directly,
		// passing by any override in a subclass.
		setLocation((screen.width - dim.width) / 2, (screen.height - dim.height) / 2);
		super.setVisible(true);
	}

	/**
	 * Sends the button the action event a click would send.
	 */
	protected void pressButton(Button aButton)
	{
		aButton.dispatchEvent(new ActionEvent(aButton, ActionEvent.ACTION_PERFORMED, aButton.getActionCommand()));
	}

	private void listenTo(Component aComp)
	{
		// The listener is removed first, so a component visited twice gets only one listener and a
		// key presses the button once.
		aComp.removeKeyListener(m_key);
		aComp.addKeyListener(m_key);
		if (aComp instanceof Container)
		{
			Container cont = (Container) aComp;
			cont.removeContainerListener(m_key);
			cont.addContainerListener(m_key);
			// Children already inside a container added later get the listener too.
			Component[] children = cont.getComponents();
			for (int i = 0; i < children.length; i++)
				listenTo(children[i]);
		}
	}

	private void stopListening(Component aComp)
	{
		aComp.removeKeyListener(m_key);
		if (aComp instanceof Container)
		{
			Container cont = (Container) aComp;
			cont.removeContainerListener(m_key);
			Component[] children = cont.getComponents();
			for (int i = 0; i < children.length; i++)
				stopListening(children[i]);
		}
	}
}
