/*
 * Runs the standard calibration window, where the user picks a measurement method and a setting
 * group, then measures or imports data, prints pages, views data, and applies or removes a
 * calibration; every data operation goes through the CBSTDCalibDoc it is built with.
 * updateData(true) copies the control selections into m_methIndex, m_setGrp and m_viewMeasIndex,
 * and the action handlers call it first so they work on current values. updateData(false) goes the
 * other way: it fills empty lists from the document and refreshes labels and button states.
 * reLayout switches between a one-column standard layout and a two-column expert layout.
 * Preferences are read in the constructor, and they are written back on Apply and on Cancel.
 */
package com.brirolor.plugins.uiservice.calib;

import com.brirolor.awt.EFErrorDlg;
import com.brirolor.awt.EFGroupBox;
import com.brirolor.awt.EFWaitCursor;
import com.brirolor.awt.EIMessageBox;
import com.brirolor.awt.EIPictureButton;
import com.brirolor.plugins.scan.CBScanException;
import com.brirolor.plugins.scan.CBScanIntf;
import com.brirolor.plugins.scan.ccdot4.CBCCDot4;
import com.brirolor.plugins.server.CBMeasInfoDataPart;
import com.brirolor.plugins.server.CBSettingGroupComboSpec;
import com.brirolor.plugins.uiservice.common.ICSetGrpPanel;
import com.brirolor.util.compmgr.EFComponentMgrException;
import com.brirolor.util.compmgr.EFPlugInException;
import com.brirolor.util.datasrv.EFDataFileException;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.misc.EFDateTimeUtil;
import com.brirolor.util.misc.EFErrorMgr;
import com.brirolor.util.misc.EFException;
import com.brirolor.util.misc.EFGlobalErrors;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFStringResMgr;
import com.brirolor.utility.awt.CustomButton;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

public class CBSTDCalibFrame extends Frame
{
	/**
	 * Sends a window close to the same handler as the Cancel button, passing a null event, so
	 * closing the window and pressing Cancel both save the view index and call the document's
	 * closing().
	 */
	static class SymWindow extends WindowAdapter
	{
		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			if (object == frame)
				frame.Cancel_ActionPerformed(null);
		}

		SymWindow(CBSTDCalibFrame frame)
		{
			this.frame = frame;
		}

		private final CBSTDCalibFrame frame;

	}

	/**
	 * Sends item changes from the method choice and the setting group panel to their handlers; it
	 * is registered on just those two components.
	 */
	class SymItem implements ItemListener
	{
		public void itemStateChanged(ItemEvent event)
		{
			Object object = event.getSource();
			if (object == SetGrp)
				SetGrp_ItemStateChanged(event);
			if (object == MeasMeth)
				MeasMeth_ItemStateChanged(event);
		}

		SymItem()
		{
		}
	}

	class SymAction implements ActionListener
	{
		/**
		 * The first two checks are separate ifs and the chain starts at m_exp, but each source is
		 * a distinct component, so one event runs at most one handler.
		 */
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == FromFile)
				FromFile_ActionPerformed(event);
			if (object == m_std)
				m_std_ActionPerformed(event);
			if (object == m_exp)
				m_exp_ActionPerformed(event);
			else if (object == Measure)
				Measure_ActionPerformed(event);
			else if (object == Apply)
				Apply_ActionPerformed(event);
			else if (object == Cancel)
				Cancel_ActionPerformed(event);
			else if (object == RemoveCalib)
				RemoveCalib_ActionPerformed(event);
			else if (object == PrintMeasPage)
				PrintMeasPage_ActionPerformed(event);
			else if (object == m_View)
				mView_ActionPerformed(event);
			else if (object == SaveToFile)
				SaveToFile_ActionPerformed(event);
			else if (object == PrintCompPage)
				PrintCompPage_ActionPerformed(event);
		}

		SymAction()
		{
		}
	}

	/**
	 * Index shared by MeasMeth, the document's method name list and getScanPlugin; it is only kept
	 * current by updateData(true).
	 */
	private int m_methIndex = 0;
	/**
	 * Setting group last committed from the panel; null until preferences or the panel supply one,
	 * and SetGrp_ItemStateChanged restores the panel to it after every change.
	 */
	private CBSettingGroupComboSpec m_setGrp;
	private int m_viewMeasIndex = 0;
	/**
	 * Cleared after the first call to setVisible(true), so centring and the layout that needs real
	 * insets run once.
	 */
	boolean m_firstTime = true;
	private CBSTDCalibDoc m_doc;
	/**
	 * Starts false and is flipped by either mode button; the constructor and the first show also
	 * require supportExpertCal() before they use it.
	 */
	private boolean m_bExpertMode = false;
	private String[] locString = null;
	private String[] commonString = null;
	private String[] errorString = null;
	private Font m_font;
	private DateFormat m_df;
	Choice MeasMeth;
	ICSetGrpPanel SetGrp;
	Label TimeLbl;
	Label Time;
	Label UserLbl;
	Label UserName;
	Button PrintMeasPage;
	Button Measure;
	Button FromFile;
	Button Apply;
	Button Cancel;
	Button RemoveCalib;
	Label m_stdLbl;
	Label m_expLbl;
	Button m_View;
	Button SaveToFile;
	Label MethodNameLbl;
	Label MethodName;
	Choice PageList;
	Button PrintCompPage;
	Choice ViewMeasList;
	private CBSTDPane m_p1;
	private CBSTDPane m_p2;
	private CBSTDPane m_p3;
	private CBSTDPane m_p4;
	private CBSTDPane m_p5;
	private CBSTDPane m_p6;
	private CBRaisedRect m_rect1;
	private CBRaisedRect m_rect2;
	private EIPictureButton m_std;
	private EIPictureButton m_exp;

	/**
	 * Builds every control at fixed bounds with a null layout. The constructor must call
	 * loadSettings before reLayout, because reLayout ends in updateData(false), which pushes the
	 * loaded method index and setting group into the controls.
	 */
	public CBSTDCalibFrame(CBSTDCalibDoc aDoc)
	{
		m_doc = aDoc;
		locString = CBCalibResMgr.getLocalizedStrings(2);
		commonString = EFStringResMgr.getLocalizedStrings(0);
		errorString = EFStringResMgr.getLocalizedStrings(1);
		m_df = EFDateTimeUtil.getDateFormat();
		m_font = new Font("Dialog", 0, 12);
		setLayout(null);
		setVisible(false);
		setSize(351, 465);
		setBackground(EFPlatformUtils.getControlColor());
		setForeground(EFPlatformUtils.getControlText());
		// AWT alignment 2 is Label.RIGHT and 0 is Label.LEFT, so the two mode captions sit on
		// either side of the picture buttons.
		m_stdLbl = new Label(locString[13], 2);
		m_stdLbl.setFont(m_font);
		m_stdLbl.setForeground(EFPlatformUtils.getControlText());
		add(m_stdLbl);
		m_expLbl = new Label(locString[14], 0);
		m_expLbl.setFont(m_font);
		m_expLbl.setForeground(EFPlatformUtils.getControlText());
		add(m_expLbl);
		// The tracker IDs 1 to 4 only group the four button images, which the constructor waits on
		// in full before the first layout.
		MediaTracker tracker = new MediaTracker(this);
		Image imUp = getImage("images/modeu1.jpg");
		Image imDown = getImage("images/moded1.jpg");
		tracker.addImage(imUp, 1);
		tracker.addImage(imDown, 2);
		m_std = new EIPictureButton(imUp, imDown, "", 16, 17);
		add(m_std);
		m_std.setState(false);
		imUp = getImage("images/modeu2.jpg");
		imDown = getImage("images/moded2.jpg");
		tracker.addImage(imUp, 3);
		tracker.addImage(imDown, 4);
		m_exp = new EIPictureButton(imUp, imDown, "", 15, 17);
		add(m_exp);
		m_exp.setState(false);
		m_rect1 = new CBRaisedRect();
		add(m_rect1);
		m_rect2 = new CBRaisedRect();
		add(m_rect2);
		MeasMeth = new Choice();
		MeasMeth.setForeground(EFPlatformUtils.getTextColor());
		MeasMeth.setBackground(EFPlatformUtils.getTextBackColor());
		m_p1 = new CBCalibSelMeasMethod(locString[1], MeasMeth);
		add(m_p1);
		SetGrp = new ICSetGrpPanel(this, m_doc.getSettingsGroups());
		TimeLbl = new Label(locString[7]);
		TimeLbl.setForeground(EFPlatformUtils.getControlText());
		// Time and its caption are hidden when the document does not show the date and time, but
		// updateData(false) still sets their text.
		TimeLbl.setVisible(m_doc.isShowDateTime());
		Time = new Label("");
		Time.setForeground(EFPlatformUtils.getControlText());
		Time.setVisible(m_doc.isShowDateTime());
		UserLbl = new Label(locString[8]);
		UserLbl.setForeground(EFPlatformUtils.getControlText());
		UserName = new Label("");
		UserName.setForeground(EFPlatformUtils.getControlText());
		MethodNameLbl = new Label(locString[9]);
		MethodNameLbl.setForeground(EFPlatformUtils.getControlText());
		MethodName = new Label("");
		MethodName.setForeground(EFPlatformUtils.getControlText());
		String groupTitle = null;
		if (m_doc.isUsePrintMode())
			groupTitle = locString[30];
		else
			groupTitle = locString[10];
		EFGroupBox box = new EFGroupBox(groupTitle);
		box.setTextColor(new Color(42, 63, 170));
		m_p2 = new CBCalibCheckPrint(locString[2], box, SetGrp, TimeLbl, Time, UserLbl, UserName, MethodNameLbl, MethodName);
		add(m_p2);
		PrintMeasPage = new Button();
		PrintMeasPage.setLabel((new StringBuffer()).append(commonString[8]).append(commonString[37]).toString());
		PrintMeasPage.setFont(m_font);
		PrintMeasPage.setForeground(EFPlatformUtils.getControlText());
		PrintMeasPage.setBackground(EFPlatformUtils.getControlColor());
		m_p3 = new CBCalibPrint(locString[3], PrintMeasPage);
		add(m_p3);
		Measure = new Button();
		Measure.setLabel((new StringBuffer()).append(commonString[35]).append(commonString[37]).toString());
		Measure.setFont(m_font);
		Measure.setForeground(EFPlatformUtils.getControlText());
		Measure.setBackground(EFPlatformUtils.getControlColor());
		FromFile = new Button();
		FromFile.setLabel((new StringBuffer()).append(locString[11]).append(commonString[37]).toString());
		FromFile.setFont(m_font);
		FromFile.setForeground(EFPlatformUtils.getControlText());
		FromFile.setBackground(EFPlatformUtils.getControlColor());
		// If no method's plugin can measure, the panel is built with the import button only, and
		// the Measure button is never added to the frame.
		if (isMeasureNotSupported())
			m_p4 = new CBCalibFromFile(locString[4], FromFile);
		else
			m_p4 = new CBCalibMeasure(locString[4], Measure, FromFile);
		add(m_p4);
		PageList = new Choice();
		PageList.setForeground(EFPlatformUtils.getTextColor());
		PageList.setBackground(EFPlatformUtils.getTextBackColor());
		PrintCompPage = new Button((new StringBuffer()).append(commonString[8]).append(commonString[37]).toString());
		// Composite page printing is disabled for CTP plates even when the document supports it.
		PrintCompPage.setEnabled(m_doc.isCompPagePrintSupported() && !m_doc.isCTPPlate());
		PrintCompPage.setFont(m_font);
		PrintCompPage.setForeground(EFPlatformUtils.getControlText());
		PrintCompPage.setBackground(EFPlatformUtils.getControlColor());
		m_p5 = new CBCalibPrintPages(locString[5], PageList, PrintCompPage);
		add(m_p5);
		ViewMeasList = new Choice();
		ViewMeasList.setForeground(EFPlatformUtils.getTextColor());
		ViewMeasList.setBackground(EFPlatformUtils.getTextBackColor());
		m_View = new Button();
		m_View.setLabel((new StringBuffer()).append(commonString[40]).append(commonString[37]).toString());
		m_View.setFont(m_font);
		m_View.setForeground(EFPlatformUtils.getControlText());
		m_View.setBackground(EFPlatformUtils.getControlColor());
		m_p6 = new CBCalibPrintPages(locString[6], ViewMeasList, m_View);
		add(m_p6);
		RemoveCalib = new CustomButton();
		RemoveCalib.setFont(m_font);
		RemoveCalib.setSize(138, 23);
		RemoveCalib.setForeground(EFPlatformUtils.getControlText());
		RemoveCalib.setBackground(EFPlatformUtils.getControlColor());
		RemoveCalib.setLabel(locString[12]);
		add(RemoveCalib);
		SaveToFile = new CustomButton();
		SaveToFile.setFont(m_font);
		SaveToFile.setSize(138, 23);
		SaveToFile.setLabel((new StringBuffer()).append(locString[19]).append(commonString[37]).toString());
		SaveToFile.setForeground(EFPlatformUtils.getControlText());
		SaveToFile.setBackground(EFPlatformUtils.getControlColor());
		add(SaveToFile);
		Apply = new Button();
		Apply.setLabel(commonString[3]);
		Apply.setFont(m_font);
		Apply.setForeground(EFPlatformUtils.getControlText());
		Apply.setBackground(EFPlatformUtils.getControlColor());
		add(Apply);
		Cancel = new Button();
		Cancel.setLabel(commonString[4]);
		Cancel.setFont(m_font);
		Cancel.setForeground(EFPlatformUtils.getControlText());
		Cancel.setBackground(EFPlatformUtils.getControlColor());
		add(Cancel);
		setResizable(false);
		setIconImage(getImage("images/stdcalib.jpg"));
		// If the server name can't be read, the title falls back to the plain caption with no
		// separator.
		try
		{
			String srvName = m_doc.getServerNameDispString();
			setTitle((new StringBuffer()).append(locString[0]).append(commonString[38]).append(srvName).toString());
		}
		catch(EFDataServerException e)
		{
			setTitle(locString[0]);
		}
		SymWindow aSymWindow = new SymWindow(this);
		addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		FromFile.addActionListener(lSymAction);
		Measure.addActionListener(lSymAction);
		SymItem lSymItem = new SymItem();
		MeasMeth.addItemListener(lSymItem);
		SetGrp.addItemListener(lSymItem);
		Apply.addActionListener(lSymAction);
		Cancel.addActionListener(lSymAction);
		RemoveCalib.addActionListener(lSymAction);
		PrintMeasPage.addActionListener(lSymAction);
		m_View.addActionListener(lSymAction);
		SaveToFile.addActionListener(lSymAction);
		PrintCompPage.addActionListener(lSymAction);
		m_std.addActionListener(lSymAction);
		m_exp.addActionListener(lSymAction);
		// An interrupt is ignored, so the layout may then go ahead before the images finish
		// loading.
		try
		{
			tracker.waitForAll();
		}
		catch(InterruptedException e) { }
		// The mode buttons and labels are shown only when the document supports expert
		// calibration; otherwise the standard layout is used for good.
		setModeButtonVisible(m_doc.supportExpertCal());
		loadSettings();
		reLayout(m_bExpertMode && m_doc.supportExpertCal());
		PrintMeasPage.requestFocus();
	}

	/**
	 * With true, reads the selections from the controls into the fields. With false, fills any
	 * empty list once from the document, reselects the stored indexes, recomputes which buttons
	 * are enabled, and shows the creation date, user and instrument of the current group's data.
	 * It always returns true.
	 */
	public boolean updateData(boolean bSaveAndValidate)
	{
		if(bSaveAndValidate)
		{
			m_methIndex = MeasMeth.getSelectedIndex();
			m_setGrp = SetGrp.getSettings();
			m_viewMeasIndex = ViewMeasList.getSelectedIndex();
		} else
		{
			CBMeasInfoDataPart tPart;
			if(MeasMeth.getItemCount() == 0)
			{
				Vector methods = m_doc.getMeasMethodNames();
				for(int ii = 0; ii < methods.size(); ii++)
					MeasMeth.add((String)methods.elementAt(ii));

			}
			// PageList is filled only while it is showing, so it stays empty during the
			// constructor and standard layout, and the first expert reLayout after the frame is
			// visible fills it.
			if(PageList.getItemCount() == 0 && PageList.isShowing())
			{
				Vector pages = m_doc.getPrintPages();
				for(int ii = 0; ii < pages.size(); ii++)
					PageList.add((String)pages.elementAt(ii));

			}
			if(ViewMeasList.getItemCount() == 0)
			{
				Vector meas = m_doc.getMeasList();
				for(int ii = 0; ii < meas.size(); ii++)
					ViewMeasList.add((String)meas.elementAt(ii));

			}
			// The stored view index can be -1 or stale from preferences; it is applied only when
			// it falls inside the list, for example index 3 with 2 items is skipped.
			if(m_viewMeasIndex >= 0 && m_viewMeasIndex < ViewMeasList.getItemCount())
				ViewMeasList.select(m_viewMeasIndex);
			MeasMeth.select(m_methIndex);
			if(m_setGrp != null)
				SetGrp.setSettings(m_setGrp);
			// Called to recompute the button states; it begins with updateData(true), so the
			// selections set just above become the fields again.
			MeasMeth_ItemStateChanged(null);
			try
			{
				tPart = m_doc.getMeasInfoDataPart(m_setGrp);
				// A null data part leaves the previous date, user and method text in place; only a
				// server error clears them.
				if(tPart != null)
				{
					Date date = tPart.getCreateDate();
					String userName = m_doc.localize(tPart.getUser());
					Time.setText(m_df.format(date));
					UserName.setText(userName);
					String instr = tPart.getInstr();
					MethodName.setText(m_doc.localize(instr));
					m_p2.validate();
					// Data from the instrument key INSTR_VS_VCAL1 cannot be viewed, so the list
					// and the View button are disabled together and re-enabled for any other
					// instrument.
					boolean bool = !instr.equals("INSTR_VS_VCAL1");
					if(bool != ViewMeasList.isEnabled())
					{
						ViewMeasList.setEnabled(bool);
						m_View.setEnabled(bool);
					}
				}
			}
			catch(EFDataServerException e)
			{
				Time.setText("");
				UserName.setText("");
				MethodName.setText("");
			}
			Apply.setEnabled(m_doc.isNeedApply());
		}
		return true;
	}

    /**
     * Keeps the current method if its server key is among the instruments compatible with the
     * calibration set. Otherwise it selects the first method, taking the compatible instruments in
     * their listed order, whose key matches one of them, and it leaves the selection alone if none
     * match. It assumes m_methIndex indexes getMeasMethodList in the same order as the choice. It
     * changes only the choice, so the caller's updateData(true) must copy the result into
     * m_methIndex.
     */
    private void adjustMeasMethodToCalset(CBSettingGroupComboSpec calset) {
        final Vector compatibleInstruments = m_doc.getCalsetMgr().getCompatibleInstruments(calset);
        final Vector availableMethods = m_doc.getMeasMethodList();
        final EFDataSpec selectedItem = (EFDataSpec) availableMethods.elementAt(m_methIndex);
        final String selectedMethodKey = selectedItem.getServerKey();

        if (compatibleInstruments.contains(selectedMethodKey)) {
            return;
        }

        for (int i = 0; i < compatibleInstruments.size(); i++) {
            final String instrKey = (String) compatibleInstruments.elementAt(i);
            for (int j = 0; j < availableMethods.size(); j++) {
                final EFDataSpec methodItem = (EFDataSpec) availableMethods.elementAt(j);
                if (methodItem.getServerKey().equals(instrKey)) {
                    MeasMeth.select(methodItem.getName());
                    return;
                }
            }
        }
    }

	/**
	 * Recomputes which actions the selected method's plugin allows. A plugin lookup failure leaves
	 * scanIntf null, which disables Measure, import and printing.
	 */
	void MeasMeth_ItemStateChanged(ItemEvent event)
	{
		updateData(true);
		CBScanIntf scanIntf = null;
		EFWaitCursor cur = new EFWaitCursor(this);
		try
		{
			scanIntf = m_doc.getScanPlugin(m_methIndex);
		}
		catch(EFComponentMgrException e) { }
		catch(EFPlugInException e) { }
		finally
		{
			cur.restore();
		}
		Measure.setEnabled(scanIntf != null && scanIntf.canMeasure());
		FromFile.setEnabled(scanIntf != null && scanIntf.canImport());
		PrintMeasPage.setEnabled(scanIntf != null && scanIntf.canPrint());
		// The setting panel is told whether the device is a CBCCDot4 so it can restrict its
		// settings with the calibration set manager.
		SetGrp.adjustSettingToDevice(scanIntf != null && (scanIntf instanceof CBCCDot4), m_doc.getCalsetMgr());
		try
		{
			CBMeasInfoDataPart tPart = m_doc.getMeasInfoDataPart(m_setGrp);
			if(tPart != null)
			{
				String instr = tPart.getInstr();
				// Saving to file needs an exporting plugin and data not from INSTR_VS_VCAL1; with
				// no data part, the button keeps its current state.
				boolean bool = !instr.equals("INSTR_VS_VCAL1") && scanIntf != null && scanIntf.canExport();
				if(bool != SaveToFile.isEnabled())
					SaveToFile.setEnabled(bool);
			}
		}
		catch(EFDataServerException e) { }
	}

	/**
	 * Switches only when there was no previous group, the group is unchanged, or askToSaveData
	 * resolves the pending changes. The finally block always resets the panel to m_setGrp, so a
	 * refused switch or a server error puts the old group back on screen, and a committed switch
	 * writes the new one back unchanged.
	 */
	void SetGrp_ItemStateChanged(ItemEvent event)
	{
        EFWaitCursor cur = new EFWaitCursor(this);

		try {
            final CBSettingGroupComboSpec newSpec = SetGrp.getSettings();
            m_doc.checkCalibSetAssociation(newSpec);
            adjustMeasMethodToCalset(newSpec);

            // askToSaveData runs before updateData(true), so any apply or revert it does still
            // targets the old group in m_setGrp.
            if (m_setGrp == null || m_setGrp.equals(newSpec) || askToSaveData(m_setGrp)) {
				updateData(true);
                // Loads the new group's data part before the refresh reads it again for the
                // labels.
                m_doc.getMeasInfoDataPart(m_setGrp);
				updateData(false);
			}
		}
		catch(EFDataServerException e)
		{
			processException(e, errorString[28]);
		}
		finally
		{
			SetGrp.setSettings(m_setGrp);
			cur.restore();
		}
	}

	/**
	 * After a successful print, focus moves to Measure, or to import when Measure is disabled, as
	 * the next step. Plugin and scan failures share one message, and server failures get another.
	 */
	void PrintMeasPage_ActionPerformed(ActionEvent event)
	{
		updateData(true);
		EFWaitCursor cur = new EFWaitCursor(this);
		try
		{
			if(m_doc.printMeasPage(m_methIndex, m_setGrp))
            {
				MessageBox(commonString[7], commonString[44], commonString[0], null, null);
				updateData(false);
				if(Measure.isEnabled())
					Measure.requestFocus();
				else
				if(FromFile.isEnabled())
					FromFile.requestFocus();
			}
		}
		catch(EFComponentMgrException e)
		{
			processException(e, errorString[30]);
		}
		catch(EFPlugInException e)
		{
			processException(e, errorString[30]);
		}
		catch(CBScanException e)
		{
			processException(e, errorString[30]);
		}
		catch(EFDataServerException e)
		{
			e.printStackTrace();
			processException(e, errorString[29]);
		}
		finally
		{
			cur.restore();
		}
	}

	void PrintCompPage_ActionPerformed(ActionEvent event)
	{
		updateData(true);
		EFWaitCursor cur = new EFWaitCursor(this);
		try
		{
			if(m_doc.printCompPage(m_methIndex, m_setGrp))
				MessageBox(commonString[7], commonString[44], commonString[0], null, null);
		}
		catch(EFDataServerException e)
		{
			// A missing output file and a root error code of 21206 get their own informational
			// messages; any other server error goes through processException.
			if(e.getErrorCode() == EFGlobalErrors.E_DATASRV_NO_ACSSOCIATED_OUTPUTFILE)
			{
				MessageBox(commonString[5], errorString[47], commonString[0], null, null);
			} else
			{
				EFException exp = e.getRootException();
				if(exp.getErrorCode() == 21206)
					MessageBox(commonString[5], errorString[56], commonString[0], null, null);
				else
					processException(e, errorString[57]);
			}
		}
		finally
		{
			cur.restore();
		}
	}

	/**
	 * Scan errors are shown in a dialog. Any other exception, including runtime ones, is only
	 * written to exceptionTrace.txt in the working directory, and if that file can't be opened a
	 * line is printed to standard output.
	 */
	void Measure_ActionPerformed(ActionEvent event)
	{
		try
		{
			doMeasure(false, false);
		}
		catch(CBScanException e)
		{
			processException(e, errorString[31]);
		}
		catch(Exception e)
		{
            try {
                PrintWriter writer = new PrintWriter(new FileOutputStream("exceptionTrace.txt"));
                e.printStackTrace(writer);
                writer.close();
            }
            catch (IOException ex)
            {
                System.out.println("Can't write to exceptionTrace.txt");
            }
		}
	}

	/**
	 * Only CBScanException is caught here, so other runtime exceptions from the import reach the
	 * AWT event thread.
	 */
	void FromFile_ActionPerformed(ActionEvent event)
	{
		try
		{
			doMeasure(true, false);
		}
		catch(CBScanException e)
		{
			processException(e, errorString[61]);
		}
	}

	/**
	 * The first list entry for CTP data is opened through doMeasure in read-only mode. The CTP
	 * check uses the group stored before this call, and every other entry is passed by index to
	 * the document's viewer.
	 */
	void mView_ActionPerformed(ActionEvent event)
	{
		if(ViewMeasList.getSelectedIndex() == 0 && m_doc.isCTPData(m_setGrp))
		{
			try
			{
				doMeasure(false, true);
			}
			catch(CBScanException e)
			{
				processException(e, errorString[31]);
			}
		} else
		{
			updateData(true);
			try
			{
				m_doc.doViewMeasData(this, m_setGrp, m_viewMeasIndex);
			}
			catch(EFDataServerException e)
			{
				EFErrorDlg dlg = new EFErrorDlg(this, commonString[5], errorString[0], EFErrorMgr.format(e));
				dlg.setVisible(true);
			}
		}
	}

	/**
	 * Refreshing and saving preferences run even when apply returns false. A server error skips
	 * both and shows the error dialog.
	 */
	void Apply_ActionPerformed(ActionEvent event)
	{
		updateData(true);
		EFWaitCursor cur = new EFWaitCursor(this);
		try
		{
			if(m_doc.apply(m_setGrp))
            {
				MessageBox(commonString[7], locString[15], commonString[0], null, null);
				Cancel.requestFocus();
			}
			updateData(false);
			saveSettings();
		}
		catch(EFDataServerException e)
		{
			EFErrorDlg dlg = new EFErrorDlg(this, commonString[5], errorString[33], EFErrorMgr.format(e));
			dlg.setVisible(true);
		}
		finally
		{
			cur.restore();
		}
	}

	/**
	 * Stores the view list index as a preference before the document closes; a plugin error while
	 * closing is ignored.
	 */
	void Cancel_ActionPerformed(ActionEvent event)
	{
		try {
			saveViewMeasurementIndex();
			m_doc.closing();
		} catch (EFPlugInException e) {}
	}

	public void RemoveCalib_ActionPerformed(ActionEvent event)
	{
		updateData(true);
		// The confirmation names all data sets or only the current one, depending on
		// restoredAll().
		String dataSetName = m_doc.restoredAll()? locString[20]: locString[29];
		// Any dialog result other than 1 aborts before any change is made.
		if(MessageBox(commonString[2], (new StringBuffer()).append(locString[16]).append(dataSetName).append(".").toString(), commonString[0], commonString[1], null) != 1)
			return;
		EFWaitCursor cur = new EFWaitCursor(this);
		try
		{
			m_doc.removeCalib(m_setGrp);
			updateData(false);
		}
		catch(EFDataServerException e)
		{
			e.printStackTraceRecursively();
			EFErrorDlg dlg = new EFErrorDlg(this, commonString[5], errorString[34], EFErrorMgr.format(e));
			dlg.setVisible(true);
		}
		finally
		{
			cur.restore();
		}
	}

	void SaveToFile_ActionPerformed(ActionEvent event)
	{
		updateData(true);
		// For CTP data the simulation option is turned off in the dialog. A cancelled dialog saves
		// nothing, otherwise the chosen ID class is passed to the document.
		CBSaveFileChoiceDlg dlg = new CBSaveFileChoiceDlg(this);
		if(m_doc.isCTPData(m_setGrp))
			dlg.setSimuOption(false);
		dlg.setVisible(true);
		if(!dlg.isOKPressed())
			return;
		int idClass = dlg.getIDClass();
		try
		{
			m_doc.saveDataToFile(m_setGrp, idClass);
		}
		catch(EFDataFileException e)
		{
			EFErrorDlg errorDlg = new EFErrorDlg(this, commonString[5], errorString[52], EFErrorMgr.format(e));
			errorDlg.setVisible(true);
		} catch (EFDataServerException e) {
			EFErrorDlg errorDlg = new EFErrorDlg(this, commonString[5], errorString[0], EFErrorMgr.format(e));
			errorDlg.setVisible(true);
		}
	}

	/**
	 * Each press toggles the mode; m_std_ActionPerformed delegates here, so both picture buttons
	 * act as one toggle.
	 */
	void m_exp_ActionPerformed(ActionEvent event)
	{
		m_bExpertMode = !m_bExpertMode;
		reLayout(m_bExpertMode);
		validate();
		setModeButtonStatus(m_bExpertMode);
	}

	void m_std_ActionPerformed(ActionEvent event)
	{
		m_exp_ActionPerformed(event);
	}

	/**
	 * On the first show the frame is centred before it appears, for example a 1280 by 1024 screen
	 * and a 348 by 502 frame give (466, 261). The layout is then redone once the frame is visible,
	 * because the insets and PageList.isShowing only hold real values after that.
	 */
	public void setVisible(boolean b)
	{
        if(b & m_firstTime)
        {
            Dimension dim1 = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension dim2 = getSize();
            setLocation((dim1.width - dim2.width) / 2, (dim1.height - dim2.height) / 2);
        }
        super.setVisible(b);
        if(b & m_firstTime)
        {
			reLayout(m_bExpertMode && m_doc.supportExpertCal());
			m_firstTime = false;
		}
	}

	/**
	 * reLayout's coordinates are measured in the client area, so this grows the frame by its
	 * insets and shifts every child by the left and top insets. For example, insets of 30 top and
	 * 4 on the other sides turn 348 by 473 into 356 by 507. It assumes the size was just reset,
	 * because a second call without reLayout would shift and grow everything again.
	 */
	public void adjustPosition()
	{
		Dimension d = getSize();
		setSize((getInsets().left + getInsets().right) + d.width, (getInsets().top + getInsets().bottom) + d.height);
		Component components[] = getComponents();
		for(int i = 0; i < components.length; i++)
		{
			Point p = components[i].getLocation();
			p.translate(getInsets().left, getInsets().top);
			components[i].setLocation(p);
		}

	}

	/**
	 * Draws an etched separator 48 pixels above the bottom inset, over the button row; for a
	 * height of 507 with a bottom inset of 4, lines go at 455, 456 and 458.
	 */
	public void paint(Graphics g)
	{
		super.paint(g);
		Color bkColor = getBackground();
		int w = getSize().width;
		int h = (getSize().height - 48) - getInsets().bottom;
		g.setColor(bkColor.darker());
		g.drawLine(0, h, w, h);
		g.setColor(bkColor.darker().darker());
		g.drawLine(0, h + 1, w, h + 1);
		g.setColor(bkColor.brighter());
		g.drawLine(0, h + 3, w, h + 3);
	}

	/**
	 * Toolkit.getImage(String) treats its argument as a file name, so this package-style path is
	 * resolved against the working directory.
	 */
	public Image getImage(String aStr)
	{
		return Toolkit.getDefaultToolkit().getImage((new StringBuffer()).append("com/brirolor/plugins/uiservice/calib/").append(aStr).toString());
	}

	/**
	 * Places every control for the chosen mode, then refreshes the data and adds the insets; the
	 * yPos of 27 lifts the whole layout. In expert mode ySetGrp is fixed at 60 and the frame is
	 * 680 by 375. In standard mode ySetGrp scales with the panel's minimum rows, for example 2
	 * rows give min(81, 52) - 21 = 31 and a height of 469 - 27 + 31 = 473, while 4 rows or more
	 * cap it at 60.
	 */
	public void reLayout(boolean bExpert)
	{
		setModeButtonStatus(bExpert);
		int yPos = 27;
		if(bExpert)
		{
			int ySetGrp = 60;
			Insets ins = m_rect1.getBorderSettings();
			m_rect1.setBounds(20 - ins.left, 60 - ins.top - yPos, 313 + ins.left + ins.right, 220 + ins.top + ins.bottom + ySetGrp);
			ins = m_rect2.getBorderSettings();
			m_rect2.setBounds(352 - ins.left, 60 - ins.top - yPos, 313 + ins.left + ins.right, 220 + ins.top + ins.bottom + ySetGrp);
			m_stdLbl.setBounds(478, 35 - yPos, 80, 17);
			m_expLbl.setBounds(598, 35 - yPos, 80, 17);
			m_std.setBounds(563, 35 - yPos, 16, 17);
			m_exp.setBounds(579, 35 - yPos, 15, 17);
			RemoveCalib.setLocation(10, (309 - yPos) + ySetGrp);
			Apply.setBounds(505, (309 - yPos) + ySetGrp, 80, 23);
			Cancel.setBounds(593, (309 - yPos) + ySetGrp, 80, 23);
			SaveToFile.setVisible(true);
			// SaveToFile sits 15 pixels left of Apply; with Apply at x 505 and a width of 138, it
			// lands at x 352.
			SaveToFile.setLocation((Apply.getLocation().x - 15) - SaveToFile.getSize().width, (309 - yPos) + ySetGrp);
			m_p1.setBounds(20, 60 - yPos, 313, 70);
			m_p2.setBounds(20, 130 - yPos, 313, 150 + ySetGrp);
			m_p3.setBounds(352, 60 - yPos, 313, 70);
			m_p4.setBounds(352, 130 - yPos, 313, 70);
			m_p5.setBounds(352, 200 - yPos, 313, 70);
			m_p6.setBounds(352, 270 - yPos, 313, 70);
			m_p5.setVisible(true);
			m_p6.setVisible(true);
			m_rect2.setVisible(true);
			setSize(680, 342 - yPos + ySetGrp);
		} else
		{
			int ySetGrp = Math.min(81, SetGrp.getMinRows() * 26) - 21;
			Insets ins = m_rect1.getBorderSettings();
			m_rect1.setBounds(20 - ins.left, 60 - ins.top - yPos, 313 + ins.left + ins.right, 347 + ins.top + ins.bottom + ySetGrp);
			m_stdLbl.setBounds(146, 35 - yPos, 80, 17);
			m_expLbl.setBounds(266, 35 - yPos, 80, 17);
			m_std.setBounds(231, 35 - yPos, 16, 17);
			m_exp.setBounds(247, 35 - yPos, 15, 17);
			RemoveCalib.setLocation(10, (436 - yPos) + ySetGrp);
			SaveToFile.setVisible(false);
			Apply.setBounds(177, (436 - yPos) + ySetGrp, 80, 23);
			Cancel.setBounds(261, (436 - yPos) + ySetGrp, 80, 23);
			m_p1.setBounds(20, 60 - yPos, 313, 70);
			m_p2.setBounds(20, 130 - yPos, 313, 137 + ySetGrp);
			m_p3.setBounds(20, (267 - yPos) + ySetGrp, 313, 70);
			m_p4.setBounds(20, (337 - yPos) + ySetGrp, 313, 70);
			m_p5.setVisible(false);
			m_p6.setVisible(false);
			m_rect2.setVisible(false);
			setSize(348, (469 - yPos) + ySetGrp);
		}
		updateData(false);
		adjustPosition();
	}

	/**
	 * Returns false as soon as any method's plugin can measure. Lookup failures count as not
	 * measuring, and an empty method list returns true.
	 */
	public boolean isMeasureNotSupported()
	{
		Vector methods = m_doc.getMeasMethodNames();
		for(int ii = 0; ii < methods.size(); ii++)
		{
			CBScanIntf scanIntf = null;
			try
			{
				scanIntf = m_doc.getScanPlugin(ii);
			}
			catch(EFComponentMgrException e) { }
			catch(EFPlugInException e) { }
			if(scanIntf != null && scanIntf.canMeasure())
				return false;
		}

		return true;
	}

	public void setModeButtonVisible(boolean aBool)
	{
		m_stdLbl.setVisible(aBool);
		m_expLbl.setVisible(aBool);
		m_std.setVisible(aBool);
		m_exp.setVisible(aBool);
	}

	/**
	 * The two buttons always receive opposite values, 2 and 0, swapped by mode.
	 */
	public void setModeButtonStatus(boolean aBool)
	{
		m_std.updateButton(aBool ? 2 : 0);
		m_exp.updateButton(aBool ? 0 : 2);
	}

	/**
	 * Shows a modal EIMessageBox; a null button label passes that button as null, and the box's
	 * result is returned unchanged.
	 */
	private int MessageBox(String aCaption, String aMsg, String yes, String no, String cancel)
	{
		EIMessageBox box = new EIMessageBox(this, aCaption, aMsg, yes, no, cancel);
		box.setVisible(true);
		return box.getResult();
	}

	/**
	 * Errors with code 20406 are dropped without a dialog; all others show aStr with the formatted
	 * exception.
	 */
	private void processException(EFException e, String aStr)
	{
		if(e.getErrorCode() == 20406){
			return;
		}
	    EFErrorDlg dlg = new EFErrorDlg(this, commonString[5], aStr, EFErrorMgr.format(e));
	    dlg.setVisible(true);
	}

	/**
	 * The method is restored by name, so a stored method missing from the current list keeps index
	 * 0. The group is restored only when the preference has the expected type.
	 */
	private void loadSettings()
	{
		Object obj = m_doc.getPref("MeasurementSet");
		if(obj instanceof CBSettingGroupComboSpec)
			m_setGrp = (CBSettingGroupComboSpec)obj;
		String sMeasMethPrev = (String)m_doc.getPref("MeasurementMethod");
		if(sMeasMethPrev != null)
		{
			Vector methods = m_doc.getMeasMethodNames();
			int index = methods.indexOf(sMeasMethPrev);
			if(index != -1)
				m_methIndex = index;
		}
		Integer ViewMeasurememt = (Integer)m_doc.getPref("VIEWMWEASUREMENT");
		if(ViewMeasurememt != null)
			m_viewMeasIndex = ViewMeasurememt.intValue();
	}

	/**
	 * The method is stored by its name, not its index, so loadSettings can find it again if the
	 * list order changes.
	 */
	private void saveSettings()
	{
		CBSettingGroupComboSpec combo = SetGrp.getSettings();
		if(combo != null)
			m_doc.setPref("MeasurementSet", combo);
		String sMeasMethCurr = MeasMeth.getSelectedItem();
		if(sMeasMethCurr != null)
			m_doc.setPref("MeasurementMethod", sMeasMethCurr);
	}

	private void saveViewMeasurementIndex()
	{
		// An empty or unselected list stores -1, which updateData's range check later ignores.
		Integer ViewMeasurememt = new Integer(ViewMeasList.getSelectedIndex());
		m_doc.setPref("VIEWMWEASUREMENT", ViewMeasurememt);
	}

	/**
	 * Shared by measure, import and read-only view. CBScanException is left to the caller, which
	 * picks the message, while component, plugin and server errors are reported here. On success
	 * the view is refreshed and focus moves to Apply.
	 */
	private void doMeasure(boolean bIsFromFile, boolean bReadOnly)
		throws CBScanException
	{
		updateData(true);
		EFWaitCursor cur = new EFWaitCursor(this);
		try
		{
			if(m_doc.measure(m_methIndex, m_setGrp, bIsFromFile, bReadOnly))
			{
				updateData(false);
				Apply.requestFocus();
			}
		}
		catch(EFComponentMgrException e)
		{
			e.printStackTraceRecursively();
			processException(e, errorString[30]);
		}
		catch(EFPlugInException e)
		{
			e.printStackTraceRecursively();
			processException(e, errorString[30]);
		}
		catch(EFDataServerException e)
		{
			e.printStackTraceRecursively();
			processException(e, errorString[0]);
		}
		finally
		{
			cur.restore();
		}
	}

	/**
	 * Prompts only when the document has unapplied changes; otherwise it returns true. Result 1
	 * applies and result 0 reverts the changes of the group still in m_setGrp, and each returns
	 * true even if that call fails. Result -1 returns false and blocks the switch, and any other
	 * result also returns true.
	 */
	private boolean askToSaveData(CBSettingGroupComboSpec aCombo)
	{
		EFWaitCursor cur = new EFWaitCursor(this);
		try
		{
			if(m_doc.isNeedApply())
			{
				String dataSetName = locString[29];

				int result = MessageBox(commonString[2], (new StringBuffer()).append(locString[22]).append(dataSetName).append("?").toString(), commonString[3], commonString[21], commonString[1]);
				if(result == 1)
				{
					try
					{
						m_doc.apply(m_setGrp);
					}
					catch(EFDataServerException e)
					{
						EFErrorDlg dlg = new EFErrorDlg(this, commonString[5], errorString[33], EFErrorMgr.format(e));
						dlg.setVisible(true);
					}
					return true;
				}
				if(result == 0)
				{
					try
					{
						m_doc.revertCalib(m_setGrp);
					}
					catch(EFDataServerException e)
					{
						EFErrorDlg dlg = new EFErrorDlg(this, commonString[5], errorString[58], EFErrorMgr.format(e));
						dlg.setVisible(true);
					}
					return true;
				}
				if(result != -1)
					return true;
				return false;
			}
		}
		finally
		{
			cur.restore();
		}
		return true;
	}
}
