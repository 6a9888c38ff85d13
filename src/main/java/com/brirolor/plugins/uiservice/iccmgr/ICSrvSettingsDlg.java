/*
 * Provides the base for settings dialogs with OK, Cancel and Apply buttons whose actions
 * subclasses supply through the abstract handlers. One SymAction listener serves all three buttons
 * and dispatches by event source under a wait cursor, while SymWindow turns a window close into a
 * cancel. doLayout pins the buttons to the bottom right, addNotify shifts the content by the frame
 * insets once, and setVisible(true) centres the dialog over its owner frame, kept on screen.
 */
package com.brirolor.plugins.uiservice.iccmgr;

import com.brirolor.awt.EFDialog;
import com.brirolor.awt.EFWaitCursor;
import com.brirolor.plugins.uiservice.common.ICServerFile;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public abstract class ICSrvSettingsDlg extends EFDialog
{
	public static final int OK = 0;
	public static final int CANCEL = 1;
	public static final int APPLY = 2;

	private Frame        m_frame;
	private Button         m_OK;
	private Button         m_Cancel;
	private Button         m_Apply;

	public abstract int getResult();

	public abstract void mOK_ActionPerformed(ActionEvent event);

	public abstract void mCancel_ActionPerformed(ActionEvent event);

	public abstract void mApply_ActionPerformed(ActionEvent event);

	public abstract ICServerFile getFile();

	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object     object = event.getSource();
			// The cursor is restored in finally, so an exception thrown by a handler still clears
			// the wait cursor.
			EFWaitCursor cur = new EFWaitCursor(ICSrvSettingsDlg.this);
			try
			{
				if (object == m_OK)
					mOK_ActionPerformed(event);
				else if (object == m_Cancel)
					mCancel_ActionPerformed(event);
				else if (object == m_Apply)
					mApply_ActionPerformed(event);
			} 
			finally
			{
				cur.restore();
			} 
		}
	} 

	/**
	 * Static, so it reaches the dialog only through the owner passed to its constructor.
	 */
	static class SymWindow extends WindowAdapter
	{
		public void windowClosing(WindowEvent event)
		{
			Object   object = event.getSource();
			if (object == owner)
				owner.mCancel_ActionPerformed(null);
		}

		ICSrvSettingsDlg owner;

		SymWindow(ICSrvSettingsDlg             o)
		{
			owner = o;
		}
	} 

	private String[] commonString = null;

	public ICSrvSettingsDlg(Frame _frame, boolean modal)
	{
		super(_frame, modal);

		commonString = EFStringResMgr.getLocalizedStrings(0);
		m_frame = _frame;
      
		// With no layout manager, the buttons are placed by doLayout with absolute bounds.
		setLayout(null);
		// With false, the override skips the centring branch, so m_frame is not read at this
		// point.
		setVisible(false);
		setBackground(EFPlatformUtils.getControlColor());
		setForeground(EFPlatformUtils.getControlText());

		m_OK = new Button();
		m_OK.setLabel(commonString[0]);
		m_OK.setBackground(EFPlatformUtils.getControlColor());
		m_OK.setForeground(EFPlatformUtils.getControlText());
		add(m_OK);
      
		m_Cancel = new Button();
		m_Cancel.setLabel(commonString[1]);
		m_Cancel.setBackground(EFPlatformUtils.getControlColor());
		m_Cancel.setForeground(EFPlatformUtils.getControlText());
		add(m_Cancel);
      
		m_Apply = new Button();
		m_Apply.setLabel(commonString[3]);
		m_Apply.setBackground(EFPlatformUtils.getControlColor());
		m_Apply.setForeground(EFPlatformUtils.getControlText());
		add(m_Apply);
      
		super.setDefaultOK(m_OK);
		super.setDefaultCancel(m_Cancel);
      
		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);

		SymAction lSymAction = new SymAction();      
		m_OK.addActionListener(lSymAction);
		m_Cancel.addActionListener(lSymAction);
		m_Apply.addActionListener(lSymAction);
		
		setResizable(false);
		m_OK.requestFocus();
	} 

	public void doLayout()
	{
		Dimension   dim = getSize();
		// For a 283-pixel-wide window w is 53: OK spans 53 to 125, Cancel 129 to 201 and Apply 205
		// to 277, a 6-pixel right margin because three 72-pixel buttons and two 4-pixel gaps take
		// 224 of the 230. The row's top sits 37 pixels above the bottom edge.
		int               h = dim.height - 37;
		int               w = dim.width - 230;

		m_OK.setBounds(w, h, 72, 23);
		w += 72 + 4;
		m_Cancel.setBounds(w, h, 72, 23);
		w += 72 + 4;
		m_Apply.setBounds(w, h, 72, 23);

		super.doLayout();
	} 

	public void addNotify()
	{
		// The insets are added to this pre-peer size, so the content area keeps the size that was
		// set before the peer was created.
		Dimension   d = this.getSize();
      
		// Record the size of the window prior to calling parents addNotify.
      
		super.addNotify();
		// Only do this once.
      
		if (fComponentsAdjusted)
			return;
      
		// Adjust components according to the insets
      
		setSize(getInsets().left + getInsets().right + d.width, getInsets().top + getInsets().bottom + d.height);
       Component[] components = getComponents();
        for (int i = 0; i < components.length; i++)
        {
            Point p = components[i].getLocation();
            p.translate(getInsets().left, getInsets().top);
            components[i].setLocation(p);
        }
      
		// Set last, so a second addNotify neither grows the window nor shifts the components
		// again.
		fComponentsAdjusted = true;
	} 
   
	boolean fComponentsAdjusted = false;

   
    public void setVisible( boolean b )
    {
        if ( b )
        {
            Point	point = m_frame.getLocation();
            Dimension   dim0 = Toolkit.getDefaultToolkit().getScreenSize();

            Dimension   dim1 = m_frame.getSize();
            Dimension   dim2 = this.getSize();
            
            // A 283x200 dialog over an 800x600 frame at (100,100) lands at (358,300).
            Point	location = new Point(point.x + (dim1.width - dim2.width)/2, point.y + (dim1.height - dim2.height)/2);

            // Clamps so the dialog stays on screen; if it is larger than the screen, the max with
            // 0 keeps its top-left corner visible.
            location.x = Math.max(0, Math.min(location.x, dim0.width - dim2.width));
            location.y = Math.max(0, Math.min(location.y, dim0.height - dim2.height));

            this.setLocation(location);
        }
        super.setVisible(b);
    }
}
