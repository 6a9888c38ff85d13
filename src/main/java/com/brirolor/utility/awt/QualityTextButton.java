package com.brirolor.utility.awt;

import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A toolbar button drawn with images: one when up, one while pressed, one while the mouse is
 * over it and one when disabled. While the mouse is over it, its help text goes to the help
 * listener.
 */
public class QualityTextButton extends Component
{
	private Image mUpImage;
	private Image mDownImage;
	private Image mOverImage;
	private Image mDisabledImage;

	private boolean mPressed;
	private boolean mOver;

	private String mActionCommand;
	private ActionListener mActionListener;
	private HelpListener mHelpListener;
	private String mHelpText;

	/**
	 * Keeps a reference to the button and reads its private state directly.
	 */
	static class Mouse extends MouseAdapter
	{
		private final QualityTextButton button;

		Mouse(QualityTextButton button)
		{
			this.button = button;
		}

		public void mouseEntered(MouseEvent e)
		{
			button.mOver = true;
			// With no help listener set, hovering only changes the image.
			if (button.mHelpListener != null)
				button.mHelpListener.setText(button.mHelpText);
			button.repaint();
		}

		public void mouseExited(MouseEvent e)
		{
			button.mOver = false;
			// Leaving clears the press, so dragging out cancels the click even if the mouse comes
			// back before the release.
			button.mPressed = false;
			if (button.mHelpListener != null)
				button.mHelpListener.setText("");
			button.repaint();
		}

		public void mousePressed(MouseEvent e)
		{
			// A disabled button ignores presses, so it never shows the down image or fires.
			if (!button.isEnabled())
				return;
			button.mPressed = true;
			button.repaint();
		}

		public void mouseReleased(MouseEvent e)
		{
			// Fires only when the press began on the button, the button is still enabled and the
			// release is inside it.
			boolean wasPressed = button.mPressed;
			button.mPressed = false;
			button.repaint();
			if (wasPressed && button.isEnabled() && button.contains(e.getPoint()))
				button.fireAction(e.getModifiers());
		}
	}

	/**
	 * @param upImage path of the image shown when up, on the class path
	 * @param downImage path of the image shown while pressed
	 * @param overImage path of the image shown while the mouse is over the button
	 * @param disabledImage path of the image shown when disabled
	 */
	public QualityTextButton(String upImage, String downImage, String overImage, String disabledImage)
	{
		mUpImage = AWTUtils.loadImage(upImage, this);
		mDownImage = AWTUtils.loadImage(downImage, this);
		mOverImage = AWTUtils.loadImage(overImage, this);
		mDisabledImage = AWTUtils.loadImage(disabledImage, this);
		// The size is taken from the up image once, here.
		setSize(getPreferredSize());
		addMouseListener(new Mouse(this));
	}

	public void addActionListener(ActionListener l)
	{
		// Every listener added is called; adding null leaves the listeners unchanged.
		mActionListener = AWTEventMulticaster.add(mActionListener, l);
	}

	public String getActionCommand()
	{
		return mActionCommand;
	}

	public void setActionCommand(String command)
	{
		mActionCommand = command;
	}

	/**
	 * The listener gets helpText while the mouse is over the button, and "" when it leaves.
	 */
	public void setHelpListener(HelpListener listener, String helpText)
	{
		mHelpListener = listener;
		mHelpText = helpText;
	}

	public Dimension getPreferredSize()
	{
		// Image.getWidth and getHeight return -1 while the size is not yet known, so the size is
		// then at least 1 x 1.
		return new Dimension(Math.max(1, mUpImage.getWidth(this)), Math.max(1, mUpImage.getHeight(this)));
	}

	public void paint(Graphics g)
	{
		Image image;
		// Precedence: disabled, then pressed, then mouse over, then up.
		if (!isEnabled())
			image = mDisabledImage;
		else if (mPressed)
			image = mDownImage;
		else if (mOver)
			image = mOverImage;
		else
			image = mUpImage;
		// Drawn unscaled at the top left; passing this as observer repaints the button as the
		// image data arrives.
		g.drawImage(image, 0, 0, this);
	}

	/**
	 * Sends an action event with the action command and the modifiers of the click.
	 */
	private void fireAction(int modifiers)
	{
		if (mActionListener != null)
			mActionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, mActionCommand, modifiers));
	}
}
