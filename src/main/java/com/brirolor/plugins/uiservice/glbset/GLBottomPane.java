/*
 * Builds the button strip of the colour-setup window: a horizontal row with Factory on the left
 * and OK, Cancel and Apply on the right. One SymAction listener serves all four buttons and
 * decides what to do by the event source, calling back into the owning GLFrame. Apply starts
 * disabled. Factory turns it on, and a successful Apply turns it off again. Any
 * EFDataServerException from the frame is shown through the GLDoc error box, and the window stays
 * open.
 */
package com.brirolor.plugins.uiservice.glbset;

import com.brirolor.awt.EIMessageBox;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.misc.EFErrorMgr;
import com.brirolor.util.misc.EFStringResMgr;
import com.brirolor.utility.swing.EFSwingUtils;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class GLBottomPane extends JPanel 
{
	private GLDoc m_doc;
    private GLFrame m_frame;

	JButton ok;
	JButton cancel;
	JButton factory;
	JButton apply;
	
	/**
	 * The four branches compare the event source by identity against the button fields, so those
	 * fields must be assigned before any click arrives.
	 */
	class SymAction implements java.awt.event.ActionListener 
	{
		public void actionPerformed(java.awt.event.ActionEvent event) 
		{
			Object object = event.getSource();
			if (object == cancel)
				m_frame.GLMainFrame_WindowClose();
			else if (object == ok)
			{
				try
				{
					// The view is updated before the window closes, so a failed update reaches the
					// catch block and leaves the window open with the error shown.
					m_frame.updateView(true);
					m_frame.GLMainFrame_WindowClose();
				}
				catch (EFDataServerException ex)
				{
				    m_doc.ErrorBox(commonString[5], errorString[0], EFErrorMgr.format(ex));
				}
			}
			else if (object == apply)
			{
				try
				{
					// The confirmation box and the disabling of Apply happen only after the update
					// succeeds; on failure Apply stays enabled so the user can retry.
					m_frame.updateView(true);
					EIMessageBox lMBox= new EIMessageBox(m_frame, commonString[7], locString[36], commonString[0]);
					lMBox.setVisibleAtScreenCenter();
					apply.setEnabled(false);
				}
				catch (EFDataServerException ex)
				{
				    m_doc.ErrorBox(commonString[5], errorString[0],EFErrorMgr.format(ex));
				}
			}
			else if (object == factory)
			{
				try
				{
					m_frame.updateFromFactory();
					// After the factory values are loaded, Apply is enabled so they can be applied
					// without closing.
					apply.setEnabled(true);
				}
				catch (EFDataServerException ex)
				{
				    m_doc.ErrorBox(commonString[5], errorString[0], EFErrorMgr.format(ex));
				}
			}
		}
	}
	
	private int xOffset = 0;
	private String[] locString = null;
	private String[] commonString = null;
	private String[] errorString = null;

	public GLBottomPane(GLDoc aDoc, GLFrame aFrame)
	{
		// The string tables are loaded first because every button label below is read from them by
		// index.
		this.locString = GLResMgr.getLocalizedStrings(2);
		this.commonString = EFStringResMgr.getLocalizedStrings(0);
		this.errorString  = EFStringResMgr.getLocalizedStrings(1);
	
		m_doc = aDoc;
		m_frame = aFrame;
		
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		
		// factory
		SymAction lSymAction = new SymAction();
        // The layout runs: strut of 20, Factory, glue, OK, strut of 10, Cancel, strut of 10,
        // Apply, strut of 20; the glue takes the spare width and pushes the last three buttons
        // right.
        this.add(Box.createHorizontalStrut(20));
		factory = new JButton(locString[29]);
		add(factory);
		factory.addActionListener(lSymAction);
		add(Box.createGlue());
		
		//OK
		ok = new JButton(EFStringResMgr.getLocalizedStrings(0)[0]);
		add(ok);
		ok.addActionListener(lSymAction);
		add(Box.createHorizontalStrut(10));
		
		//cancel
		cancel = new JButton(EFStringResMgr.getLocalizedStrings(0)[1]);
		add(cancel);
		cancel.addActionListener(lSymAction);
		add(Box.createHorizontalStrut(10));
		
		//apply
		apply = new JButton(EFStringResMgr.getLocalizedStrings(0)[3]);
		// Apply stays disabled until the Factory action or setApplyStatus turns it on.
		apply.setEnabled(false);
		add(apply);
		apply.addActionListener(lSymAction);	
        	add(Box.createHorizontalStrut(20));
			
		// Only OK, Cancel and Apply are given equal widths; Factory keeps its own width.
		EFSwingUtils.synchAllWidths(new javax.swing.JComponent[] {ok,cancel,apply});
		
	}

	public Dimension getMinimumSize()
	{
		// Minimum and preferred size are the same fixed 10 by 45.
		return new Dimension(10, 45);
	}
	
	public Dimension getPreferredSize()
	{
		return new Dimension(10, 45);
	}

	/**
	 * sets apply button status
	 */
	public void setApplyStatus(boolean value)
	{
		apply.setEnabled(value);
	}
	
	/**
	 * gets apply button status 
	 */
	public boolean getApplyStatus()
	{
		// There is no separate flag; the button's enabled state itself is the status.
		return apply.isEnabled();
	}
}
