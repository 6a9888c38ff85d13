package com.brirolor.appls.shellapp;

import com.brirolor.awt.EIPictureButton;
import com.brirolor.util.security.NLUserSpec;

import java.awt.Image;

/**
 * The logon key: a picture button showing the access level of the user logged on to the current
 * server, or the empty keyhole when there is none.
 */
public class SHKeyButton extends EIPictureButton
{
	private Image m_empty;
	private Image m_admin;
	private Image m_oper;
	private Image m_guest;

	public SHKeyButton(Image aEmpty, Image aAdmin, Image aOper, Image aGuest)
	{
		// The button starts as the empty keyhole, 47 by 47 pixels.
		super(aEmpty, aEmpty, "", 47, 47);
		m_empty = aEmpty;
		m_admin = aAdmin;
		m_oper = aOper;
		m_guest = aGuest;
	}

	/**
	 * Shows the image of an NLUserSpec access level; any other value, such as -1 for no user,
	 * shows the empty keyhole.
	 */
	public void setLevel(int aLevel)
	{
		Image im;
		switch (aLevel)
		{
		case NLUserSpec.ACCESS_ADMIN:
			im = m_admin;
			break;
		case NLUserSpec.ACCESS_OPERATOR:
			im = m_oper;
			break;
		case NLUserSpec.ACCESS_GUEST:
			im = m_guest;
			break;
		default:
			im = m_empty;
			break;
		}
		// Every state gets the same image, so the key keeps its look while pressed.
		setImages(im, im, im, im);
	}
}
