/*
 * Shows a dialog for picking an ICC profile entry and name to save under, using group and profile
 * data loaded through the calibration document. The constructor builds the controls, fills the
 * group choice from the document and selects the first group. Selecting a group reloads the
 * profile list, keeping m_iccFileList and m_iccSettingsList parallel to the list rows by index.
 * Selecting a row copies its description into the name field, or a free numbered copy name if the
 * row shows the lock icon. OK stores the selected row's profile spec, and callers read
 * getSelectedProfile, getSelectedGroup and isOKBtnClicked after the dialog closes.
 */
package com.brirolor.plugins.uiservice.calib;

import com.brirolor.awt.EFDialog;
import com.brirolor.plugins.server.CBICCProfileSpec;
import com.brirolor.plugins.server.CBICCSettingPart;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.misc.EFDateTimeUtil;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.beans.PropertyVetoException;
import java.util.Vector;

import symantec.itools.awt.MultiList;

public class CBSaveAs extends EFDialog
{
	/**
	 * Results of getFileAttribute; getNewFileName only tests for FILE_NOT_EXISTS.
	 */
	private final int FILE_NOT_EXISTS = 1;
	private final int FILE_LOCKED = 2;
	private final int FILE_EXISTS = 3;

	private CBSTDCalibDoc m_doc;
	private Image m_lock_l;

	/**
	 * Group specs in the same order as the group choice items; the list is filled only in the
	 * constructor.
	 */
	private Vector m_groupList;
	/**
	 * Profile specs of the current group, where element i belongs to list row i, so the OK handler
	 * can map a selected row straight to its spec.
	 */
	private Vector m_iccFileList;
	// Setting parts loaded with the rows, so name checks need no further server call.
	private Vector m_iccSettingsList;

	/**
	 * Stays false unless OK is pressed; closing the window or cancelling leaves it false.
	 */
	private boolean m_okBtnClicked = false;
	private CBICCProfileSpec m_tFileSpec;
	private EFDataSpec m_selectedGroupSpec;
	private String[] commonString = null;
	private String[] locString = null;

  	public CBSaveAs(Frame parent, CBSTDCalibDoc doc, boolean modal)
	{
  		super(parent, modal);

      		locString = CBCalibResMgr.getLocalizedStrings(7);
		commonString = EFStringResMgr.getLocalizedStrings(0);
		//{{INIT_CONTROLS
		setLayout(null);
		setVisible(false);
		setSize(430,275);
		setBackground(EFPlatformUtils.getControlColor());
		setForeground(EFPlatformUtils.getControlText());
		okButton = new java.awt.Button();
		okButton.setLabel(commonString[10]);
		okButton.setBounds(340,204,72,20);
		okButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		okButton.setForeground(EFPlatformUtils.getControlText());
		okButton.setBackground(EFPlatformUtils.getControlColor());
		add(okButton);
		cancelButton = new java.awt.Button();
		cancelButton.setLabel(commonString[1]);
		cancelButton.setBounds(340,240,72,20);
		cancelButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		cancelButton.setForeground(EFPlatformUtils.getControlText());
		cancelButton.setBackground(EFPlatformUtils.getControlColor());
		add(cancelButton);
		multiList1 = new MultiList();
		multiList1.setBounds(12,12,400,160);
		multiList1.setForeground(EFPlatformUtils.getTextColor());
		multiList1.setBackground(EFPlatformUtils.getTextBackColor());
		add(multiList1);
		nameLable = new java.awt.Label(commonString[22]+commonString[38]);
		nameLable.setBounds(12,204,60,10);
		nameLable.setFont(new Font("Dialog", Font.ITALIC, 12));
		nameLable.setForeground(EFPlatformUtils.getControlText());
		add(nameLable);
		textField1 = new java.awt.TextField();
		textField1.setBounds(96,204,210,18);
		textField1.setForeground(EFPlatformUtils.getTextColor());
		textField1.setBackground(EFPlatformUtils.getTextBackColor());
		add(textField1);
		groupLabel = new java.awt.Label(commonString[18]);
		groupLabel.setBounds(12,240,60,10);
		groupLabel.setFont(new Font("Dialog", Font.ITALIC, 12));
		groupLabel.setForeground(EFPlatformUtils.getControlText());
		add(groupLabel);
		groupChoice = new java.awt.Choice();
		this.add(groupChoice);
		groupChoice.setBounds(96,228,210,40);
		groupChoice.setForeground(EFPlatformUtils.getTextColor());
		groupChoice.setBackground(EFPlatformUtils.getTextBackColor());
		//}}

		m_doc = doc;

		//load lock image
		m_lock_l = getImage("images/lock_l.jpg");
		// Blocks until the lock image is fully loaded so the icon is ready when rows are drawn; an
		// interrupt just ends the wait early.
		MediaTracker tracker = new MediaTracker(new Panel());
		tracker.addImage(m_lock_l, 0);
		try
		{
			tracker.waitForAll();
		}
		catch (InterruptedException e)
		{
		}

		try
		{
			// Three columns: lock icon, description and modify date, matching the cells that
			// groupSelectionChanged writes.
			String[] tempString = new String[3];
			tempString[0] = new String("");
			tempString[1] = new String(commonString[23]);
			tempString[2] = new String(commonString[24]);
			multiList1.setHeadings(tempString);
		}
		catch (PropertyVetoException e)
		{
		}

		try
		{
			// Widths 30 + 200 + 170 add up to 400, the list's width set above.
			String[] sizeList = new String[3];
			sizeList[0] = new String("30");
			sizeList[1] = new String("200");
			sizeList[2] = new String("170");
			multiList1.setColumnSizes(sizeList);
		}
		catch (PropertyVetoException e)
		{
		}

		try
		{
			// If loading fails, the choice stays empty and the initial group selection at the end
			// of the constructor is skipped.
			m_groupList = m_doc.loadICCGroupList();
			EFDataSpec groupSpec;
			String groupName;
			for (int ii = 0; ii < m_groupList.size(); ++ii)
			{
				groupSpec = (EFDataSpec) m_groupList.elementAt(ii);
				groupName = groupSpec.getName();
  				groupChoice.addItem(groupName);
			}
		}
		catch (EFDataServerException e)
		{
		}

    		super.setDefaultOK(okButton);
    		super.setDefaultCancel(cancelButton);
		//{{REGISTER_LISTENERS
		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		okButton.addActionListener(lSymAction);
		cancelButton.addActionListener(lSymAction);
		SymItem lSymItem = new SymItem();
		multiList1.addItemListener(lSymItem);
		groupChoice.addItemListener(lSymItem);
		//}}

		if (groupChoice.getItemCount() > 0)
			groupChoiceSelectionChanged(0);
	}
	public Image getImage(String aStr)
	{
		// Toolkit reads the string as a file path, so the image is resolved against the working
		// directory.
		return Toolkit.getDefaultToolkit().getImage( "com/brirolor/plugins/uiservice/clredit/" + aStr);
	}
	/**
	 * Sizes were set without knowing the frame insets, which are only available once
	 * super.addNotify creates the peer. Grows the dialog by the insets and shifts each child by
	 * the left and top inset. The flag keeps a repeated addNotify from shifting everything twice.
	 */
	public void addNotify()
	{
		Dimension d = getSize();
		super.addNotify();

		if (fComponentsAdjusted)
			return;

		// Adjust components according to the insets
		setSize(getInsets().left + getInsets().right + d.width, getInsets().top + getInsets().bottom + d.height);
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++)
		{
			Point p = components[i].getLocation();
			p.translate(getInsets().left, getInsets().top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}

	// Used for addNotify check.
	boolean fComponentsAdjusted = false;

	//{{DECLARE_CONTROLS
	java.awt.Button okButton;
	java.awt.Button cancelButton;
	symantec.itools.awt.MultiList multiList1;
	java.awt.Label nameLable;
	java.awt.TextField textField1;
	java.awt.Label groupLabel;
	java.awt.Choice groupChoice;
	//}}
	public CBSaveAs(Frame parent, CBSTDCalibDoc doc, String title, boolean modal)
	{
		this(parent, doc, modal);
		setTitle(title);
	}

	/**
	 * Centers on the parent before showing. For example, a parent at x=100 and 800 wide gives a
	 * 430-wide dialog x = 100 + (800 - 430) / 2 = 285.
	 */
	public void setVisible(boolean visible)
	{
		if(visible)
		{
			Rectangle bounds = getParent().getBounds();
			Rectangle abounds = getBounds();

			setLocation(bounds.x + (bounds.width - abounds.width)/ 2, bounds.y + (bounds.height - abounds.height)/2);
		}

		super.setVisible(visible);
	}


	/**
	 * Handles the title-bar close by hiding the dialog, without disposing it or changing the OK
	 * flag.
	 */
	static class SymWindow extends java.awt.event.WindowAdapter
	{
		public void windowClosing(java.awt.event.WindowEvent event)
		{
			Object object = event.getSource();
			if (object == myadaptee)
			myadaptee.CBSaveAs_WindowClosing(event);
		}

		SymWindow(CBSaveAs adaptee)
		{
			myadaptee = adaptee;
		}
		private final CBSaveAs myadaptee;
	}

	void CBSaveAs_WindowClosing(java.awt.event.WindowEvent event)
	{
		setVisible(false);

	}

	public CBICCProfileSpec getSelectedProfile()
	{
		return m_tFileSpec;
	}

	public EFDataSpec getSelectedGroup()
	{
		return m_selectedGroupSpec;
	}

	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object object = event.getSource();
			if (object == okButton)
				okButton_ActionPerformed(event);
			else if (object == cancelButton)
				cancelButton_ActionPerformed(event);
		}
	}

	/**
	 * An empty selection still counts as OK, but getSelectedProfile then returns null.
	 */
	void okButton_ActionPerformed(java.awt.event.ActionEvent event)
	{
		setVisible(false);
		m_okBtnClicked = true;
		int rowIndex;
		rowIndex = multiList1.getSelectedRow();
		if (rowIndex >= 0)
		{
			// Valid only while the rows and m_iccFileList come from the same load.
			m_tFileSpec = (CBICCProfileSpec) m_iccFileList.elementAt(rowIndex);
		}
		else
  		{
			m_tFileSpec = null;
		}

		dispose();

	}

	void cancelButton_ActionPerformed(java.awt.event.ActionEvent event)
	{
		setVisible(false);
		m_okBtnClicked = false;

		dispose();

	}

	public boolean isOKBtnClicked()
	{
		return m_okBtnClicked;
	}


	class SymItem implements java.awt.event.ItemListener
	{
		public void itemStateChanged(java.awt.event.ItemEvent event)
		{
			Object object = event.getSource();
			if (object == multiList1)
				multiList1_itemStateChanged(event);
			else if (object == groupChoice)
				groupChoice_ItemStateChanged(event);
		}
	}

	/**
	 * Ignores deselection events. Column 1 holds the description, and an image in column 0 marks a
	 * locked row, so that name is replaced by an unused copy name.
	 */
	void multiList1_itemStateChanged(java.awt.event.ItemEvent event)
	{
		if (event.getStateChange() != ItemEvent.SELECTED)
			return;

		int rowIndex = multiList1.getSelectedRow();
		String fileName = multiList1.getCellText(rowIndex, 1);

		if(multiList1.getCellImage(rowIndex, 0)!=null)
		{
			fileName = getNewFileName(fileName);
		}

		textField1.setText(fileName);
	}

	void groupChoice_ItemStateChanged(java.awt.event.ItemEvent event)
	{
		if (event.getStateChange() != ItemEvent.SELECTED)
			return;
		// Clears the list first because rows are written by index, so leftover rows from a larger
		// group would stay visible.
		multiList1.clear();
  		groupSelectionChanged();
	}

	/**
	 * Finds the first group whose name equals the chosen item. It loads that group's profiles,
	 * then fetches settings once per profile to fill the cells and the settings cache. If the
	 * profile list load fails, both lists keep the previous group's data while m_selectedGroupSpec
	 * still moves to the new group. A failure part way through leaves the rows and cache partly
	 * filled.
	 */
	void groupSelectionChanged()
	{
		CBICCProfileSpec fileSpec;
		EFDataSpec groupSpec;

		String modifyDate;
		String selectedItem = groupChoice.getSelectedItem();
		int ii;
		int jj;
		for (ii = 0; ii < m_groupList.size(); ++ii)
		{
			groupSpec = (EFDataSpec) m_groupList.elementAt(ii);
			if (selectedItem.equals(groupSpec.getName()))
			{
				try
				{
  					Vector iccFileList = m_doc.loadICCFileList(groupSpec);
					m_iccFileList = iccFileList;
					m_iccSettingsList = new Vector();
					for (jj = 0; jj < iccFileList.size(); ++jj)
					{
						fileSpec = (CBICCProfileSpec) iccFileList.elementAt(jj);
						CBICCSettingPart iccFileSettings = m_doc.loadICCFileSettings(groupSpec, fileSpec);
						m_iccSettingsList.addElement(iccFileSettings);
  						multiList1.addTextCell(jj, 1, iccFileSettings.getDescription());
						// Rows with no modify date get an empty date cell.
						modifyDate = "";
						if (iccFileSettings.getModifyDate() != null)
						{
	  						modifyDate = EFDateTimeUtil.getDateFormat().format(iccFileSettings.getModifyDate());
						}
	  					multiList1.addTextCell(jj, 2, modifyDate);

						// locked files get the lock image in the first column
						if (iccFileSettings.getLocked() == 2)
						{
							multiList1.addImageCell(jj,0,m_lock_l);
  						}
					}
				}
				catch (EFDataServerException e)
				{
				}
				m_selectedGroupSpec = groupSpec;
				break;
			}
		}
	}

	/**
	 * Selects the item and loads it.
	 */
	void groupChoiceSelectionChanged(int index)
	{
		groupChoice.select(index);
		groupSelectionChanged();
	}

	/**
	 * Looks up a name case-insensitively among the cached descriptions of the current group. The
	 * first match decides: a locked value of 1 gives FILE_EXISTS and any other value gives
	 * FILE_LOCKED. It needs m_iccSettingsList to have been built by groupSelectionChanged.
	 */
	private int getFileAttribute(String szFileName)
	{
		int nReturn = FILE_NOT_EXISTS;

		for(int jj = 0; jj < m_iccSettingsList.size(); jj++)
		{
			CBICCSettingPart iccFileSettings = (CBICCSettingPart) m_iccSettingsList.elementAt(jj);

			if(szFileName.equalsIgnoreCase(iccFileSettings.getDescription()))
			{
				if(iccFileSettings.getLocked()!=1)
				{
					nReturn = FILE_LOCKED;
				}
				else
				{
					nReturn = FILE_EXISTS;
				}
				break;
			}
		}
		return nReturn;
	}

	/**
	 * Builds a name that no description in the current group uses. It removes everything from the
	 * last occurrence of the suffix (a space plus locString[0]), then appends the suffix and a
	 * counter starting at 1. Writing the suffix as " S", "A S3" becomes "A S1", then "A S2" and so
	 * on, until getFileAttribute returns FILE_NOT_EXISTS. The loop always ends because the group
	 * has a finite number of names.
	 */
	private String getNewFileName(String sFile)
	{
		String sCopy = new StringBuffer(" ").append(locString[0]).toString();
		int nIndex = 0;
		int jj = 1;

		while(true)
		{
			nIndex = sFile.lastIndexOf(sCopy);
			String sNewFileName = new String();

			if(nIndex==-1)
			{
				sNewFileName = new StringBuffer(sFile).append(sCopy).append(jj).toString();
			}
			else
			{
				sNewFileName = new StringBuffer(sFile.substring(0, nIndex)).append(sCopy).append(jj).toString();
			}

			if(getFileAttribute(sNewFileName)==FILE_NOT_EXISTS)
			{
				return sNewFileName;
			}
			else
			{
				jj++;
			}
		}
	}
}
