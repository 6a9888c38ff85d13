/*
 * Creates a download and an upload button for each server model of the document and routes their
 * clicks, by group index, to download and upload. setFile keeps the current selection that both
 * handlers read, and enables the buttons to match it. Download sends a copy of the local file
 * through downloadFile, and upload writes through uploadFile to a file picked in a save dialog.
 * Data-server and I/O errors end in an error box and are not rethrown.
 */
package com.brirolor.plugins.uiservice.iccmgr;

import com.brirolor.plugins.uiservice.common.ICFile;
import com.brirolor.plugins.uiservice.common.ICServerFile;
import com.brirolor.plugins.uiservice.common.ICServerProfModel;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.misc.EFErrorMgr;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Button;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;

/**
 * The buttons between the local folder and the server tables, one pair per server group:
 * download (">>") sends the selected local profile to that group, upload ("<<") saves the
 * selected server profile of that group to a local file.
 */
public class ICButtonPane extends Container
{
	private ICDocument m_doc;
	private ICFile m_file;
	private Button[] m_download;
	private Button[] m_upload;
	private String[] locString = ICICCMgrResMgr.getLocalizedStrings(ICString.GROUP_STR_BUTTONPANE);
	private String[] commonString = EFStringResMgr.getLocalizedStrings(0);
	private String[] errorString = EFStringResMgr.getLocalizedStrings(1);

	public ICButtonPane(ICDocument aDoc)
	{
		m_doc = aDoc;
		setLayout(null);
		int num = aDoc.getNumOfServerModels();
		m_download = new Button[num];
		m_upload = new Button[num];
		for (int ii = 0; ii < num; ii++)
		{
			// A final copy for each pass, so each listener captures its own group index.
			final int type = ii;
			m_download[ii] = makeButton(">>");
			m_download[ii].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					download(type);
				}
			});
			m_upload[ii] = makeButton("<<");
			m_upload[ii].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					upload(type);
				}
			});
		}
		// Starts with no selection, so every button is disabled until setFile is called.
		setFile(null);
	}

	private Button makeButton(String aLabel)
	{
		Button button = new Button(aLabel);
		button.setBackground(EFPlatformUtils.getControlColor());
		button.setForeground(EFPlatformUtils.getControlText());
		add(button);
		return button;
	}

	/**
	 * Enables download when a local profile is selected, upload of a group when one of its
	 * uploadable profiles is selected.
	 */
	public void setFile(ICFile aFile)
	{
		m_file = aFile;
		for (int ii = 0; ii < m_download.length; ii++)
		{
			// Download needs a local file and a non-null model at that index.
			m_download[ii].setEnabled(aFile instanceof ICLocalFile && m_doc.getServerModel(ii) != null);
			// Enables upload only on the row of the group whose model holds the file; getType
			// returns -1 for a file in no model, which matches no button.
			m_upload[ii].setEnabled(aFile instanceof ICServerFile && getType((ICServerFile)aFile) == ii
				&& ((ICServerFile)aFile).getSettingsPart().getUploadable());
		}
	}

	public void doLayout()
	{
		Dimension dim = getSize();
		int num = m_download.length;
		if (num == 0)
			return;
		// Each group gets an equal band. For example, height 200 with two groups gives bands of
		// 100 centred at 50 and 150, so the first download button sits at y 26 and its upload
		// button at y 52.
		int part = dim.height / num;
		for (int ii = 0; ii < num; ii++)
		{
			int y = ii * part + part / 2;
			m_download[ii].setBounds(2, y - 24, dim.width - 4, 22);
			m_upload[ii].setBounds(2, y + 2, dim.width - 4, 22);
		}
	}

	private int getType(ICServerFile aFile)
	{
		for (int ii = 0; ii < m_doc.getNumOfServerModels(); ii++)
		{
			ICServerProfModel model = m_doc.getServerModel(ii);
			// contains uses equals, so the first model holding an equal file decides the group.
			if (model != null && model.getFiles().contains(aFile))
				return ii;
		}
		return -1;
	}

	/**
	 * Sends the local profile to the group; a description the server already has must be
	 * replaced by a new one first.
	 */
	void download(int aType)
	{
		if (!(m_file instanceof ICLocalFile))
			return;
		// Works on a copy, so renaming below leaves the listed local file unchanged if the user
		// cancels or the download fails.
		ICLocalFile file = (ICLocalFile)m_file.newInstance();
		try
		{
			// Repeats until the description is unused or the dialog is cancelled, because a newly
			// chosen name may collide too.
			while (m_doc.isFileDescExists(file.getDescription()))
			{
				ICChooseNewDesc dlg = new ICChooseNewDesc(m_doc.getFrame());
				dlg.setDescription(file.getDescription());
				dlg.setVisible(true);
				if (!dlg.isOKPressed())
					return;
				file.setDescription(dlg.getDescription());
			}
			m_doc.downloadFile(file, aType);
			m_doc.MessageBox(commonString[7], locString[1], commonString[0]);
		}
		catch (EFDataServerException e)
		{
			m_doc.ErrorBox(commonString[5], errorString[0], EFErrorMgr.format(e));
		}
		catch (IOException e)
		{
			m_doc.ErrorBox(commonString[5], errorString[0], e.toString());
		}
	}

	/**
	 * Saves the selected server profile of the group to a file the user picks.
	 */
	void upload(int aType)
	{
		if (!(m_file instanceof ICServerFile))
			return;
		ICServerFile file = (ICServerFile)m_file;
		FileDialog dlg = new FileDialog(m_doc.getFrame(), locString[0], FileDialog.SAVE);
		dlg.setDirectory(m_doc.getUploadFilePath());
		dlg.setFile(file.getDescription() + ".icc");
		dlg.setVisible(true);
		// A null file name means the dialog was cancelled.
		if (dlg.getFile() == null)
			return;
		String name = dlg.getFile();
		String lower = name.toLowerCase();
		// A name without .icc or .icm goes ahead only when the warning box returns 1.
		if (!lower.endsWith(".icc") && !lower.endsWith(".icm"))
		{
			String msg = MessageFormat.format(locString[4], new Object[] { ".icc" });
			if (m_doc.MessageBox(commonString[2], msg, commonString[20], commonString[21], null) != 1)
				return;
		}
		try
		{
			// A false result shows an error with no detail; the folder is remembered only after a
			// successful save.
			if (m_doc.uploadFile(file, aType, new File(dlg.getDirectory(), name)))
			{
				m_doc.setUploadFilePath(dlg.getDirectory());
				m_doc.MessageBox(commonString[7], locString[2], commonString[0]);
			}
			else
				m_doc.ErrorBox(commonString[5], errorString[0], "");
		}
		catch (EFDataServerException e)
		{
			m_doc.ErrorBox(commonString[5], errorString[0], EFErrorMgr.format(e));
		}
		catch (IOException e)
		{
			m_doc.ErrorBox(commonString[5], errorString[0], e.toString());
		}
	}
}
