/*
 * Builds the server side of the colour management pane: one table per server profile model of the
 * document, stacked in a grid, with a row of picture buttons at the top right. m_profTables is
 * indexed by the same type index the document uses for its models, and it is the shared state that
 * every selection lookup scans. Picking a row in one table clears the selection in the others and
 * passes the chosen file to the document. setFile and updateViews then refresh the buttons. Button
 * clicks and double clicks lead either to document calls (delete, edit) or to the profile and
 * global settings dialogs. String tables and m_doc must be set before ButtonPane is built, because
 * it reads both.
 */
package com.brirolor.plugins.uiservice.iccmgr;

import com.brirolor.awt.EFWaitCursor;
import com.brirolor.awt.EIPictureButton;
import com.brirolor.plugins.uiservice.common.ICFile;
import com.brirolor.plugins.uiservice.common.ICOutputFile;
import com.brirolor.plugins.uiservice.common.ICOutputProfModel;
import com.brirolor.plugins.uiservice.common.ICServerFile;
import com.brirolor.plugins.uiservice.common.ICServerProfModel;
import com.brirolor.plugins.uiservice.common.ICSimuProfModel;
import com.brirolor.plugins.uiservice.common.ICSimulationFile;
import com.brirolor.plugins.uiservice.common.ICSourceFile;
import com.brirolor.plugins.uiservice.common.ICSrcProfModel;
import com.brirolor.plugins.uiservice.common.UseMixedMediaCheckBox;
import com.brirolor.util.compmgr.EFComponentMgrException;
import com.brirolor.util.compmgr.EFPlugInException;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.misc.EFErrorMgr;
import com.brirolor.util.misc.EFGlobalErrors;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFServiceException;
import com.brirolor.util.misc.EFStringResMgr;
import com.brirolor.utility.VariousOSUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import jclass.table3.JCCellRange;
import jclass.table3.JCSelectEvent;

public class ICServerPane extends ICTablePane
{
	/**
	 * Margins of the table set inside the pane. The top value of 31 leaves room for the 26 pixel
	 * high button row that doLayout places at y 0.
	 */
	private Insets m_tabIns = new Insets(21 + 10,14, 12, 9);
	/** the document */
	private ICDocument m_doc ;
	
	private Frame mEditorFrame;
	private JCheckBox mUseMDPCheckBox;
	private Image m_GlobalSettingCMYKImage;
	private Image m_GlobalSettingRGBImage;

	private ButtonPane m_buttons;

	private TableSetPane m_tableSet;

	/**
	 * Same length as the document's server model list. An entry stays null when its model is not a
	 * source, simulation or output model, so the lookups below check for null.
	 */
	private ICServerProfTable[] m_profTables;

	/**
	 * Filled by the constructor before ButtonPane is created, since button labels and message
	 * texts are taken from these arrays by index.
	 */
	private String[] locString = null;
	private String[] commonString = null;
	private String[] errorString = null;

	/**
	 * Holds Delete, Edit, Modify and, only when global settings are available, Global, placed by
	 * absolute positions from left to right. Which buttons are enabled follows the model and file
	 * passed to setFile.
	 */
	static class ButtonPane extends Panel
	{
		private final ICServerPane serverPane;

		/* Picture Buttons */
		private EIPictureButton Delete;
		private EIPictureButton Edit;
		private EIPictureButton Global;
		private EIPictureButton Modify;

		/**
		 * Current model and file; both are null until setFile is called, and either may be null
		 * when nothing is selected.
		 */
		private ICServerFile m_file;
		private ICServerProfModel m_model;
		/**
		 * Read once at construction; it decides whether Global is ever created, so Global stays
		 * null when it is false.
		 */
		private boolean m_isGlobalAvailable;

		public ButtonPane(ICServerPane serverPane)
		{
			super();
			this.serverPane = serverPane;
			m_file = null;
			m_model = null;

			setLayout(null);
			// Relies on the outer pane having assigned m_doc before it creates this panel.
			m_isGlobalAvailable = (this.serverPane.m_doc).isGlobalSettingsAvailable();

			//picture buttons

			MediaTracker tracker = new MediaTracker(this);
			// Gives each image a distinct tracker ID so that waitForAll at the end of the
			// constructor covers every image added.
			int count = 0;
			Image imUp = getImage("images/delete_u.jpg");
			Image imDn = getImage("images/delete_d.jpg");
			tracker.addImage(imUp, count++);
			tracker.addImage(imDn, count++);

			// Delete is 69 wide, and 90 only for Dutch on Mac OS.
			int btnWidth = 69;
			if(EFStringResMgr.getDefaultLocale().getLanguage().equals("nl"))
			{
				if(VariousOSUtils.isMacOS())
					btnWidth = 90;
				else
					btnWidth = 69;
			}

			Delete = new EIPictureButton(imUp, imDn, this.serverPane.locString[0],/** "Delete" */
					btnWidth, 26);
			Delete.setFont(new Font("Dialog", 0, 12));
			Delete.setBackground(EFPlatformUtils.getControlColor());
			Delete.setForeground(EFPlatformUtils.getControlText());
			Delete.setStrPosDn(2, 2);
			add(Delete);
			(Delete).setBounds(0, 0, (Delete.getSize()).width, (Delete.getSize()).height);

			imUp = getImage("images/edit_u.jpg");
			imDn = getImage("images/edit_d.jpg");
			tracker.addImage(imUp, count++);
			tracker.addImage(imDn, count++);

			Edit = new EIPictureButton(imUp, imDn, this.serverPane.locString[1],/** "Edit" */
					69, 26);
			Edit.setFont(new Font("Dialog", 0, 12));
			Edit.setBackground(EFPlatformUtils.getControlColor());
			Edit.setForeground(EFPlatformUtils.getControlText());
			Edit.setStrPosDn(2, 2);
			add(Edit);
			(Edit).setBounds((Delete.getSize()).width + (0), 0, (Edit.getSize()).width, (Edit.getSize()).height);

			// When global settings exist, the third button takes the modify-setting images and a
			// separate Global button later takes the global-setting images; otherwise the third
			// button shows the global-setting images itself.
			if (m_isGlobalAvailable)
			{
				imUp = getImage("images/modsetting_u.jpg");
				imDn = getImage("images/modsetting_d.jpg");
			}
			else
			{
				imUp = getImage("images/glbsetting_u.jpg");
				imDn = getImage("images/glbsetting_d.jpg");
			}
			tracker.addImage(imUp, count++);
			tracker.addImage(imDn, count++);
			// Modify is 106 wide, widened for Italian, Dutch and Portuguese to 140 on Mac OS and
			// 120 elsewhere.
			btnWidth = 106;
			if(EFStringResMgr.getDefaultLocale().getLanguage().equals(Locale.ITALIAN.getLanguage()) || EFStringResMgr.getDefaultLocale().getLanguage().equals("nl") || EFStringResMgr.getDefaultLocale().getLanguage().equals("pt"))
			{
				if(VariousOSUtils.isMacOS())
					btnWidth = 140;
				else
					btnWidth = 120;
			}

			Modify = new EIPictureButton(imUp, imDn, this.serverPane.locString[2],btnWidth, 26);
			Modify.setFont(new Font("Dialog", 0, 12));
			Modify.setBackground(EFPlatformUtils.getControlColor());
			Modify.setForeground(EFPlatformUtils.getControlText());
			Modify.setStrPosDn(2, 2);
			add(Modify);
			(Modify).setBounds(((Edit.getBounds()).x + Edit.getSize().width + (0)), 0, (Modify.getSize()).width, (Modify.getSize()).height);

			//register for action responses
			SymAction listener = new SymAction();

			if (m_isGlobalAvailable)
			{
				imUp = getImage("images/glbsetting_u.jpg");
				imDn = getImage("images/glbsetting_d.jpg");
				tracker.addImage(imUp, count++);
				tracker.addImage(imDn, count++);

				Global = new EIPictureButton(imUp, imDn, this.serverPane.commonString[33],106, 26);
				Global.setFont(new Font("Dialog", 0, 12));
				Global.setBackground(EFPlatformUtils.getControlColor());
				Global.setForeground(EFPlatformUtils.getControlText());
				Global.setStrPosDn(2, 2);
				add(Global);
				(Global).setBounds(((Modify.getBounds()).x + Modify.getSize().width + (0)), 0, (Global.getSize()).width, (Global.getSize()).height);
				Global.addActionListener(listener);
			}

			Delete.addActionListener(listener);
			Edit.addActionListener(listener);
			Modify.addActionListener(listener);

			try
			{
				// Blocks until the tracked images finish loading; an interruption is swallowed and
				// construction goes on.
				tracker.waitForAll();
			}
			catch (InterruptedException e)
			{
			}
		}

		

		public Dimension getMinimumSize()
		{
			// Adds Global's width only when it exists, because Global is null otherwise. The
			// height comes from Delete. Widths 69, 69, 106 and 106 give 350.
			return new Dimension((Delete.getSize()).width + (Edit.getSize()).width +(Modify.getSize()).width +(m_isGlobalAvailable ? (Global.getSize()).width : 0), (Delete.getSize()).height);
		}


		/**
		 * 
		 *@param aModel
		 *@param aFile
		 */
		public void setFile(ICServerProfModel aModel, ICServerFile aFile)
		{
			m_model = aModel;
			m_file = aFile;
			updateButtons();
		}

		/**
		 * Each button's colour and enabled state are set only when the new state differs from the
		 * current one.
		 */
		private void updateButtons()
		{
			boolean bool = (m_file != null) && (m_model != null);
			Color activeClr = EFPlatformUtils.getControlText();
			Color inActiveClr = EFPlatformUtils.getInactiveControlText();

			//update modification button
			if (bool != Modify.isEnabled())
			{
				Modify.setForeground(bool ? activeClr : inActiveClr);
				Modify.setEnabled(bool);
			}
          
			//update global setting button
			if (this.serverPane.m_doc.isGlobalSettingsAvailable())
           {
				boolean bGlobal    = this.serverPane.m_doc.canSetGlobalSettings();           
				if (bGlobal != Global.isEnabled())
				{
					Global.setForeground(bGlobal ? activeClr : inActiveClr);
					Global.setEnabled(bGlobal);
	          }
            }
			
			//update edit button
			boolean bEdit = bool && m_model.isEditable() && this.serverPane.m_doc.isEditServiceAvailable();
			if (bEdit != Edit.isEnabled())
			{
				Edit.setForeground(bEdit ? activeClr : inActiveClr);
				Edit.setEnabled(bEdit);
			}

			//deletable only if unlocked, not a default entry and not associated with a title
			boolean bDelete = bool && (m_file.getLocked() == 1)
				&& (m_model.getDefaultValue(m_file) == 0)
				&& (m_model.getAssocTitle(m_file) == null);
			if (bDelete != Delete.isEnabled())
			{
				Delete.setForeground(bDelete ? activeClr : inActiveClr);
				Delete.setEnabled(bDelete);
			}
		}

		/**
		 * 
		 *@param event
		 */
		void Delete_ActionPerformed(ActionEvent event)
		{
			// Uses the first table that has a selection and that table's first selected row.
			// Deletion goes ahead only when the message box returns 1, the first option.
			int type = this.serverPane.getSelectedFileTypeIndex();

			if (type == -1)
				return;

			int index = this.serverPane.getSelectedFileIndex(type);

			if (type == -1)
				return;

			/* Alert the user */
			if (this.serverPane.m_doc.MessageBox( this.serverPane.commonString[2]/* caption */,this.serverPane.locString[3] /* text */,
						this.serverPane.commonString[20]/* option1 */, this.serverPane.commonString[21]/* option2 */,null) == 1)
			{
				// A wait cursor covers the document frame during deletion; finally restores it
				// even when deleteServerFile throws.
				EFWaitCursor cur = new EFWaitCursor(this.serverPane.m_doc.getFrame());
				try
				{
					this.serverPane.m_doc.deleteServerFile(type, index);
				}
				catch (EFDataServerException e)
				{
					// A failed command whose chained exception carries code 21212 gets a plain
					// message box with errorString[60]. Every other data server error is shown by
					// ErrorBox with the formatted exception.
					if(e.getErrorCode() == EFGlobalErrors.E_DATASRV_COMMAND_FAILED && e.getNextException().getErrorCode() == 21212)
						this.serverPane.m_doc.MessageBox(this.serverPane.commonString[5]/* Caption */,
								  this.serverPane.errorString[60]/* Text */,
								  this.serverPane.commonString[0]/* Option */);
					else
						this.serverPane.m_doc.ErrorBox(this.serverPane.commonString[5]/* caption */,this.serverPane.errorString[0],EFErrorMgr.format(e));
				}
				finally
				{
					cur.restore();
				}
			}
		}

		/**
		 * 
		 *@param event
		 */
		void Edit_ActionPerformed(ActionEvent event)
		{
			// Finds the selection as Delete does, then asks the document to edit the file. Each
			// exception type maps to its own error text: 0, 25, 26 or 27.
			int type = this.serverPane.getSelectedFileTypeIndex();

			if (type == -1)
				return;
			int index = this.serverPane.getSelectedFileIndex(type);

			if (type == -1)
				return;

			EFWaitCursor cur = new EFWaitCursor(this.serverPane.m_doc.getFrame());
			try
			{
				this.serverPane.m_doc.editServerFile(type, index);
			}
			catch (EFDataServerException e)
			{
				this.serverPane.m_doc.ErrorBox( this.serverPane.commonString[5]/* caption */,this.serverPane.errorString[0],EFErrorMgr.format(e));
			}
			catch (EFPlugInException e)
			{
				this.serverPane.m_doc.ErrorBox( this.serverPane.commonString[5]/* caption */,this.serverPane.errorString[25]/* text */,EFErrorMgr.format(e));
			}
			catch (EFComponentMgrException e)
			{
				this.serverPane.m_doc.ErrorBox( this.serverPane.commonString[5]/* caption */,this.serverPane.errorString[26]/* text */,EFErrorMgr.format(e));
			}
			catch (EFServiceException e)
			{
				this.serverPane.m_doc.ErrorBox(this.serverPane.commonString[5]/* caption */,this.serverPane.errorString[27]/* text */,EFErrorMgr.format(e));
			}
			finally
			{
				cur.restore();
			}
		}
		/**
		 * Delegates to the outer pane so that the button and the double-click handler share one
		 * code path.
		 */
		void Global_ActionPerformed(ActionEvent event)
		{
			this.serverPane.modifyGlobalSettings();
		}
		void Modify_ActionPerformed(ActionEvent event)
		{
			this.serverPane.modifyProfileSettings();
		}

		/**
		 * Builds a relative name under the package directory. Toolkit.getImage with a string
		 * resolves it as a file name and loads it lazily, which is why the images are registered
		 * with a MediaTracker.
		 */
		Image getImage(String aStr)
		{
			return Toolkit.getDefaultToolkit().getImage(new StringBuffer("com/brirolor/plugins/uiservice/iccmgr/").append(aStr).toString());
		}

		class SymAction implements java.awt.event.ActionListener
		{
			/**
			 * Compares sources by identity. When Global was never created it is null and never
			 * matches a real event source.
			 */
			public void actionPerformed(ActionEvent event)
			{
				Object object = event.getSource();
				if (object == Delete)
					Delete_ActionPerformed(event);
				if (object == Edit)
					Edit_ActionPerformed(event);
				if (object == Global)
					Global_ActionPerformed(event);
				if (object == Modify)
					Modify_ActionPerformed(event);
			}
		}
	}

	/**
	 * Lays out one TablePane per row in a single column with 10 pixels between rows. The row count
	 * equals the number of tables actually built, not the number of models.
	 */
	static class TableSetPane extends Container
	{
		private final ICServerPane serverPane;

		public TableSetPane(ICServerPane serverPane, int rows)
		{
			super();
		    this.serverPane = serverPane;
			setLayout(new GridLayout(rows, 1, 0, 10));
		}
	}

	/**
	 * Puts a table under a blue title bar and draws a sunken frame around both.
	 */
	static class TablePane extends Container
	{
		private final ICServerPane serverPane;

		/**
		 * Its fixed preferred size of 20 by 21 sets the height of the North slot in TablePane's
		 * BorderLayout.
		 */
		static class ICBluePane extends JPanel
		{

			private String mText;
			private Color brightBlue;
			private Color midBlue;
			private Color darkBlue;
			private Color dark;
			private Font font;
			private final TablePane tablePane;

			public ICBluePane(TablePane tablePane, String text)
			{
				super();
				// Both constructors set colours, then call initPanel. The checkbox variant adds
				// the checkbox before the label, so it sits at the left.
				mText = "";
				brightBlue = new Color(85, 95, 170);
				midBlue = new Color(42, 63, 170);
				darkBlue = new Color(0, 0, 128);
				dark = EFPlatformUtils.getControlShadow();
				font = new Font("Dialog", Font.BOLD, 12);
				this.tablePane = tablePane;
				initPanel();

				addLabel(text);
			}
			public ICBluePane(TablePane tablePane, String text, JCheckBox jcb)
			{
				super();
				mText = "";
				brightBlue = new Color(85, 95, 170);
				midBlue = new Color(42, 63, 170);
				darkBlue = new Color(0, 0, 128);
				dark = EFPlatformUtils.getControlShadow();
				font = new Font("Dialog", Font.BOLD, 12);
				this.tablePane = tablePane;
				initPanel();

				addCheckBox(jcb);
				addLabel(text);
			}


			private void initPanel() {
				this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

				// Raised bevel plus 10 pixels of left padding inside it.
				this.setBorder(BorderFactory.createCompoundBorder(
						BorderFactory.createBevelBorder(BevelBorder.RAISED),
						BorderFactory.createEmptyBorder(0,10,0,0)
				));


				this.setBackground(midBlue);
			}

			private void addCheckBox(JCheckBox jcb) {
				add(Box.createRigidArea(new Dimension(5,0)));
				jcb.setBackground(midBlue);
				jcb.setForeground(Color.white);
				add(jcb);
			}

			private void addLabel(String text) {
				// Glue before the label pushes it to the right end, and the 22 pixel strut after
				// it keeps it off the right edge.
				add(Box.createGlue());
				JLabel l = new JLabel(text);
				l.setForeground(Color.white);
				add(l);
				add(Box.createRigidArea(new Dimension(22,0)));
			}

			public Dimension getMinimumSize()
			{
				return new Dimension(20, 21);
			}

			public Dimension getPreferredSize()
			{
				return getMinimumSize();
			}

		}

		public TablePane(ICServerPane serverPane, Component aComp, String aTitle)
		{
			super();
		    this.serverPane = serverPane;

			setLayout(new BorderLayout(0, 0));

			ICBluePane title = null;
			// Only an output profile table gets the mixed-media checkbox, and only when the
			// document offered that option. The model's default icon is enabled from the checkbox
			// state at construction; this listener then passes each new state to the document.
			if(aComp instanceof ICOutputProfTable && serverPane.mUseMDPCheckBox != null) {
				title = new ICBluePane(this, aTitle, serverPane.mUseMDPCheckBox);
				ICOutputProfTable table = (ICOutputProfTable)aComp;
				ICOutputProfModel model = (ICOutputProfModel)table.getDataSource();
				model.setDefaultIconEnabled(!serverPane.mUseMDPCheckBox.isSelected());
				serverPane.mUseMDPCheckBox.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						serverPane.m_doc.setUseMediaDefinedProfile(serverPane.mUseMDPCheckBox.isSelected());
					}
				});
			} else {

				title = new ICBluePane(this, aTitle);
			}
			add("North", title);
			add("Center", aComp);
		}

		
		/**
		 * After painting the children, draws highlight lines on the two right columns and the
		 * bottom row and shadow lines on the top row and left column. getInsets keeps 2 pixels
		 * free on the right and 1 elsewhere so the children do not cover these lines.
		 */
		public void paint(Graphics g)
		{
			super.paint(g);

			Dimension dim = getSize();
			g.setColor(EFPlatformUtils.getControlHighlight());
			g.drawLine(dim.width - 2, 0, dim.width - 2, dim.height);
			g.drawLine(dim.width - 1, 0, dim.width - 1, dim.height);
			g.drawLine(0, dim.height - 1, dim.width, dim.height - 1);
			g.setColor(EFPlatformUtils.getControlShadow());
			g.drawLine(0, 0, dim.width, 0);
			g.drawLine(0, 0, 0, dim.height);
		}

		
	    public Insets getInsets()
		{
			return new Insets(1, 1, 1, 2);
		}
	}

	
	/**
	 * Shared by every table. A double click below the header row opens the profile settings for
	 * the current selection; getRowPixelHeight(-1) gives the header height used as the cut-off.
	 */
	static class SymMouse extends MouseAdapter
	{
		private final ICServerPane serverPane;

		public void mouseClicked(MouseEvent event)
		{
			Object object = event.getSource();
			

			for (int ii = 0; ii < this.serverPane.m_profTables.length; ++ii)
			{
				if ((object == this.serverPane.m_profTables[ii]) && (event.getClickCount() == 2))
				{
					//ignore double clicks on the header row
					int height = this.serverPane.m_profTables[ii].getRowPixelHeight(-1);

					if (event.getPoint().y >= height)
					{
						this.serverPane.modifyProfileSettings();
						break;
					}
				}
			}
		}
		SymMouse(ICServerPane serverPane)
		{
			this.serverPane = serverPane;
		}
	}
	
	/**
	 * Order matters: string tables and m_doc first, then the checkbox that TablePane reads, then
	 * the tables, then ButtonPane, which needs the strings and m_doc, and last updateViews, which
	 * needs m_buttons.
	 */
	public ICServerPane(ICDocument aDoc)
	{
		super();

		//load the string resources 
		this.locString = ICICCMgrResMgr.getLocalizedStrings(18) ;
		this.commonString = EFStringResMgr.getLocalizedStrings(0) ;
		this.errorString =  EFStringResMgr.getLocalizedStrings(1) ;

		m_doc = aDoc;
		   
		m_GlobalSettingCMYKImage = Toolkit.getDefaultToolkit().getImage("com/brirolor/plugins/uiservice/iccmgr/images/Cmyk.jpg");
		m_GlobalSettingRGBImage = Toolkit.getDefaultToolkit().getImage("com/brirolor/plugins/uiservice/iccmgr/images/Rgb.jpg");		
		MediaTracker tracker = new MediaTracker(this);
		tracker.addImage(m_GlobalSettingCMYKImage,0);
		try
		{
			 tracker.waitForAll();
		}
		catch (InterruptedException e)
		{
		}
	
		setLayout(null);

		initMixedMediaOption();
		// Sized to every model, while skipped models leave null slots and add no TablePane. For
		// example, three models with one unsupported give an array of 3 and a grid of 2 rows.
		m_profTables = new ICServerProfTable[m_doc.getNumOfServerModels()];
		SymMouse aSymMouse = new SymMouse(this);

		Vector tables = new Vector();
		int ii;
		for (ii = 0; ii < m_profTables.length; ++ii)
		{
			ICServerProfModel model = m_doc.getServerModel(ii);

			if (model instanceof ICSrcProfModel)
				m_profTables[ii] = new ICSrcProfTable();

			else if (model instanceof ICSimuProfModel)
				m_profTables[ii] = new ICSimuProfTable();

			else if(model instanceof ICOutputProfModel)
				m_profTables[ii] = new ICOutputProfTable();

			else 
				continue;

			m_profTables[ii].setDataSource(model);
			// Registers this pane so that selectedRow receives the table's select events.
			m_profTables[ii].addSelectListener(this);

			m_profTables[ii].addMouseListener(aSymMouse);

			tables.addElement(new TablePane(this, m_profTables[ii], model.getTitleString()));
		}

		m_tableSet = new TableSetPane(this, tables.size());

		for (ii = 0; ii < tables.size(); ++ii)
			m_tableSet.add((Component) tables.elementAt(ii));
		// Applies stored per-table settings once all tables exist; saveTableSettings writes them
		// back in the same null-skipping way.
		loadTableSettings();

		add(m_tableSet);

		m_buttons = new ButtonPane(this);
		add(m_buttons);
		updateViews();
	}

	private void initMixedMediaOption() {
		// A null option creates no checkbox. Exactly "ON" starts it selected; any other value
		// starts it unselected.
		String mdpOption = m_doc.getMediaDefinedProfileOption();
		if (mdpOption != null) {
			mUseMDPCheckBox = new UseMixedMediaCheckBox(m_doc, mdpOption.equals("ON"));
		}
	}

	public Image getGlobalSettingCMYKImage()
	{
		return m_GlobalSettingCMYKImage;
	}
	public Image getGlobalSettingRGBImage()
	{
		return m_GlobalSettingRGBImage;
	}

	public void loadTableSettings()
	{
		for (int ii = 0; ii < m_profTables.length; ++ii)
		{
			if (m_profTables[ii] != null)
				m_profTables[ii].loadTableSettings();
		}
	}

	
	public void saveTableSettings()
	{
		for (int ii = 0; ii < m_profTables.length; ++ii)
		{
			if (m_profTables[ii] != null)
				m_profTables[ii].saveTableSettings();
		}
	}

	
	public Insets getTableIns()
	{
		return m_tabIns;
	}

	
	public void doLayout()
	{
		Dimension dim = getSize();

		// The table set fills the pane inside m_tabIns.
		m_tableSet.setBounds(m_tabIns.left, m_tabIns.top, dim.width - m_tabIns.left - m_tabIns.right, dim.height - m_tabIns.top - m_tabIns.bottom);		
		Dimension btnDim = m_buttons.getMinimumSize();

		// The buttons sit 10 pixels from the right edge, clamped to x 0 when the pane is too
		// narrow. Width 600 with buttons 350 wide gives x 240.
		m_buttons.setBounds(Math.max(0, dim.width - 10 - btnDim.width), 0, btnDim.width, btnDim.height);
		super.doLayout();
	}

	
	public ICServerFile getSelectedFile()
	{
		// Returns null when no table has a selection.
		int type = this.getSelectedFileTypeIndex();
		if (type == -1)
			return null;

		return getSelectedFile(type);
	}

	/**
	 * 
	 *@return
	 */
	private int getSelectedFileTypeIndex()
	{
		// The lowest index with selected cells wins. selectedRow clears the other tables, so
		// usually only one qualifies.
		for (int ii = 0; ii < m_profTables.length; ++ii)
		{
			if (this.isFileSelected(ii))
				return ii;
		}
		return -1;
	}

	/**
	 * 
	 *@param aType
	 *@return
	 */
	private ICServerProfModel getCurrentModel(int aType)
	{
		if ((aType < 0) || (aType >= m_profTables.length) || (m_profTables[aType] == null))
			return null;

		return (ICServerProfModel) m_profTables[aType].getDataSource();
	}

	/**
	 * 
	 *@param aType
	 *@return
	 */
	private int getSelectedFileIndex(int aType)
	{
		// Returns -1 for an out-of-range type, a null table, or a table with no selected cells;
		// otherwise the start row of the first selected range.
		if ((aType < 0) || (aType >= m_profTables.length) || (m_profTables[aType] == null))
			return -1;

		Vector vec = m_profTables[aType].getSelectedCells();

		if (vec.size() == 0)
			return -1;

		JCCellRange range = (JCCellRange) vec.firstElement();

		return range.start_row;
	}

	/**
	 * 
	 *@param aType
	 *@return
	 */
	private ICServerFile getSelectedFile(int aType)
	{
		int index = getSelectedFileIndex(aType);
		return getFile(aType, index);
	}

	/**
	 * 
	 *@param aType
	 *@param aIndex
	 *@return
	 */
	private ICServerFile getFile(int aType, int aIndex)
	{
		if ((aType < 0) || (aType >= m_profTables.length) || (m_profTables[aType] == null))
			return null;

		// The row index is passed straight to the model; how it handles -1 is decided there.
		return (ICServerFile) ((ICServerProfModel) m_profTables[aType].getDataSource()).getFile(aIndex);
	}

	
	public boolean isFileSelected(int aType)
	{
		int index = getSelectedFileIndex(aType);
		if (index == -1)
			return false;

		return true;
	}

    public void selectedRow(JCSelectEvent ev)
    {
        // Focuses the source table and clears the selection in every other table. When the source
        // is one of the tables, the file at the event row goes to the document; otherwise only the
        // buttons are refreshed.
        int index = -1;

        for (int ii = 0; ii < m_profTables.length; ++ii)
            if (m_profTables[ii] != null)
                if (m_profTables[ii] == ev.getSource())
                {
                    m_profTables[ii].requestFocus();
                    index = ii;
                }
                else
                    m_profTables[ii].setSelectedCells((Vector) null);

        if (index != -1)
        {
            int row = ev.getRow();

            ICFile file = ((ICServerProfModel) m_profTables[index].getDataSource()).getFile(row);
            
            m_doc.selectedFile(file);
        }
        else
        	this.updateViews();
    }

	public void setFile(ICFile aFile)
	{
		// instanceof is false for null, so a null or non-server file clears every table. A server
		// file refreshes the buttons from the current table selection, not from aFile itself.
		if (!(aFile instanceof ICServerFile))
			this.unselectAll();
		else
			this.updateViews();
	}

	private void unselectAll()
	{
		for (int ii = 0; ii < m_profTables.length; ++ii)
		{
			if (m_profTables[ii] != null)
				m_profTables[ii].setSelectedCells((Vector) null);
		}
		this.updateViews();
	}

	public void setEditorFrame(Frame f)
	{
		mEditorFrame = f;
	}
	/**
	 * Shows the global settings dialog under a wait cursor. A data server error raised while it is
	 * built or shown is reported by ErrorBox.
	 */
	public void modifyGlobalSettings()
	{
		EFWaitCursor cur = new EFWaitCursor(m_doc.getFrame());
		try
		{
			ICGlobalSettingDlg dlg = new ICGlobalSettingDlg(this,m_doc);
			dlg.setVisible(true);
		}
		catch (EFDataServerException e)
		{
			m_doc.ErrorBox( this.commonString[5]/* caption */,
					this.errorString[0],
					EFErrorMgr.format(e));
		}
		finally
		{
			cur.restore();
		}
	}
	public void modifyProfileSettings(int type,int index)
	{
		// bLocked is set only after lockProfile returns, so finally unlocks only a profile that
		// was actually locked; an error while unlocking is ignored.
		ICSrvSettingsDlg dlg = null;
		ICServerFile oldFile = null;
		boolean bLocked = false;

		EFWaitCursor cur = new EFWaitCursor(m_doc.getFrame());
		try
		{
			oldFile = this.getFile(type,index);

			//lock the profile
			m_doc.lockProfile(oldFile.getDataSpec(),true);
			bLocked = true;

			//display the dialog
			if (oldFile instanceof ICSourceFile)
			{
				dlg =new ICSourceSettingDlg(m_doc,type,index);
			}

			else if (oldFile instanceof ICSimulationFile)
			{
				dlg = new ICSimuSettingDlg(m_doc,type,index);
			}
			else if(oldFile instanceof ICOutputFile)
			{
				dlg = new ICOutputSettingDlg(m_doc,type,index);
			}
			if (dlg != null)
				dlg.setVisible(true);
		}
		catch (EFDataServerException e)
		{
			m_doc.ErrorBox( this.commonString[5]/* caption */,
							this.errorString[0],
							EFErrorMgr.format(e));
		}
		finally
		{
			if (bLocked && (oldFile != null))
			{
				try
				{
					m_doc.lockProfile(oldFile.getDataSpec(),false);
				}
				catch (EFDataServerException e)
				{
					//ignore
				}
		    }
			// Resets the cursor with setDefault rather than restore, then brings the editor frame
			// to the front when one was set.
			cur.setDefault();

			//return focus back
			if(this.mEditorFrame != null)
		       this.mEditorFrame.toFront();
		}
	}
	public void modifyProfileSettings()
	{
		// Same selection lookup as the Delete and Edit buttons, then delegates to the two-argument
		// version.
		int type = this.getSelectedFileTypeIndex();
		if (type == -1)
			return;
		int index = this.getSelectedFileIndex(type);

		if (type == -1)
			return;
		modifyProfileSettings(type, index);
	}

	private void updateViews()
	{
		// With no selection, type is -1, getCurrentModel returns null, getSelectedFileIndex(-1)
		// gives -1 and getFile returns null, so setFile disables Modify, Edit and Delete.
		int type = this.getSelectedFileTypeIndex();

		ICServerProfModel model = this.getCurrentModel(type);
		ICServerFile file = this.getSelectedFile(type);

		m_buttons.setFile(model, file);
	}
}
