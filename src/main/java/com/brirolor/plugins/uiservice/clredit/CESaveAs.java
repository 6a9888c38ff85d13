/*
 * Shows an AWT dialog for choosing the name under which the document's current profile is saved
 * within its group. The constructor places components at fixed positions, takes the group's server
 * model from the document, fills the list with one row per file via updateProfileList, and seeds
 * the name field from the selected row. Pressing OK classifies the typed name with
 * getFileAttribute. A name that is locked, belongs to another group, or whose overwrite is
 * declined is replaced in the field by a numbered variant from getNewFileDesc, and the dialog
 * stays open. Otherwise the dialog closes, and the caller reads isOKBtnClicked, isSaveLocal,
 * getNewProfileDesc and getSelectedProfile for the outcome.
 */
package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.awt.EFDialog;
import com.brirolor.awt.EFMultiList;
import com.brirolor.plugins.server.CBICCProfileSpec;
import com.brirolor.plugins.server.CBICCSettingPart;
import com.brirolor.plugins.uiservice.common.CECompareCell;
import com.brirolor.plugins.uiservice.common.CEDateCell;
import com.brirolor.plugins.uiservice.common.ICServerFile;
import com.brirolor.plugins.uiservice.common.ICServerProfModel;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.misc.EFDateTimeUtil;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.beans.PropertyVetoException;
import java.util.Date;


public class CESaveAs extends EFDialog
{
   /**
    * Result codes of getFileAttribute, which okButton_ActionPerformed switches on to decide
    * whether the dialog closes and which spec it returns.
    */
   private final int FILE_NOT_EXISTS      = 1;
   private final int FILE_LOCKED          = 2;
   private final int FILE_EXISTS_ORIGINAL = 3;
   private final int FILE_EXISTS_NEW      = 4;
   private final int FILE_EXISTS_OTHERGROUP      = 5;
   
   private CESimpleDoc m_doc;
   private Image m_lock_l;
   private EFDataSpec m_group;
   private ICServerProfModel m_model;
   private boolean m_saveLocal = false;
   private boolean m_okBtnClicked = false;

   /**
    * Spec of the profile being edited; updateProfileList compares its server key against each file
    * to pick the initially selected row.
    */
   private CBICCProfileSpec m_tOrgFileSpec;
   /**
    * Settings of the list row whose server key matches the original spec, filled in by
    * updateProfileList; stays null if no row matches, so no typed name can be classed as
    * FILE_EXISTS_ORIGINAL.
    */
   private CBICCSettingPart m_tOrgFileSettings;
   /**
    * Outcome of OK: null means save under a new name, otherwise the spec of the existing file to
    * write over.
    */
   private CBICCProfileSpec m_tFileSpec;
   private String [] commonString = null;
   private String [] errorString = null; 
   
   public CESaveAs(java.awt.Frame parent, CESimpleDoc doc, EFDataSpec selectedGroup, CBICCProfileSpec selectedProfile, boolean modal) throws EFDataServerException
   {
      super(parent, modal);
      m_doc       = doc;
      m_tOrgFileSpec = selectedProfile;
      commonString = EFStringResMgr.getLocalizedStrings(0);
      errorString = EFStringResMgr.getLocalizedStrings(1);
      
   setLayout(null);
   setVisible(false);
   setSize(430,275);
   setBackground(EFPlatformUtils.getControlColor());
   setForeground(EFPlatformUtils.getControlText());
   okButton = new Button();
   okButton.setLabel(commonString[10]);
   okButton.setBounds(340,204,72,20);
   okButton.setFont(new Font("Dialog", Font.PLAIN, 12));
   okButton.setForeground(EFPlatformUtils.getControlText());
   okButton.setBackground(EFPlatformUtils.getControlColor());
   add(okButton);
   cancelButton = new Button();
   cancelButton.setLabel(commonString[1]);
   cancelButton.setBounds(340,240,72,20);
   cancelButton.setFont(new Font("Dialog", Font.PLAIN, 12));
   cancelButton.setForeground(EFPlatformUtils.getControlText());
   cancelButton.setBackground(EFPlatformUtils.getControlColor());
   add(cancelButton);

   
   saveLocalButton = new Button();
   saveLocalButton.setLabel(commonString[39]);
   saveLocalButton.setBounds(200,240,100,20);
   saveLocalButton.setFont(new Font("Dialog", Font.PLAIN, 12));
   saveLocalButton.setForeground(EFPlatformUtils.getControlText());
   saveLocalButton.setBackground(EFPlatformUtils.getControlColor());

   // The save-local button is created and wired to its listener in every case, but it is added to
   // the dialog only when entry 1 or 3 of the curve's import/export table is set, so otherwise it
   // can never be clicked.
   boolean[] IETable = doc.getCurveSpec().getImportExportTable();     
   if(IETable[1] || IETable[3])
       add(saveLocalButton);
   
   multiList1 = new EFMultiList();
   multiList1.setBounds(12,12,400,160);
   multiList1.setDefaultColumnSorter(new CECompareCell());
   try {
         multiList1.setHeadingBg(EFPlatformUtils.getControlColor());
		 multiList1.setHeadingFg(EFPlatformUtils.getControlText());
		 multiList1.setCellBg(EFPlatformUtils.getTextBackColor());
		 multiList1.setCellFg(EFPlatformUtils.getTextColor());
 		} catch (PropertyVetoException pve){}
   add(multiList1);

   nameLable = new Label(commonString[27] + commonString[38]);
   nameLable.setBounds(12,204,80,20);
   nameLable.setFont(new Font("Dialog", Font.PLAIN, 12));
   nameLable.setForeground(EFPlatformUtils.getControlText());
   add(nameLable);
   textField1 = new TextField();
   textField1.setBounds(96,204,210,20);
   textField1.setForeground(EFPlatformUtils.getTextColor());
   textField1.setBackground(EFPlatformUtils.getTextBackColor());
   add(textField1);

      setResizable(false); 

      // Waiting on the MediaTracker makes sure the lock icon is fully loaded before
      // updateProfileList places it in list cells.
      m_lock_l   = getImage("images/lock_l.jpg");
      MediaTracker tracker = new MediaTracker(new Panel());
      tracker.addImage(m_lock_l, 0);
      try
      {
         tracker.waitForAll();
      }
      catch(InterruptedException e)
      {
      }

      m_group  = m_doc.getCurveSpec().getGroup();
      // With no group there is no server model to list, so construction stops here, before the
      // headings, list contents, default buttons and listeners are set up.
      if(m_group == null)
		{
			return;
		}
      int     index   = m_doc.getGroupIndex(m_group);
      m_model         = m_doc.getServerModel(index, false);

		try
		{
      String[] tempString;
      String[] sizeList;
      // Column 0 holds the lock icon and column 1 the description; a third, date column is added
      // only when the document shows date and time, and the 30 + 370 widths then become 30 + 200 +
      // 170.
      if(m_doc.isShowDateTime())
      {
         tempString    = new String[3];
         sizeList      = new String[3];
         tempString[0] = new String("");
         tempString[1] = new String(commonString[27]);
         tempString[2] = new String(commonString[24]);
         sizeList[0] = new String("30");
         sizeList[1] = new String("200");
         sizeList[2] = new String("170");
      }
      else
      {
         sizeList   = new String[2];
         tempString = new String[2];
         tempString[0] = new String("");
         tempString[1] = new String(commonString[27]);
         sizeList[0] = new String("30");
         sizeList[1] = new String("370");
      }

      multiList1.setHeadings(tempString);
      multiList1.setColumnSizes(sizeList);
		}
		catch(PropertyVetoException pve)
		{
		}
      // The list must be filled first, because updateFileNameField reads the description from the
      // selected row.
      updateProfileList();
      updateFileNameField();
     
      super.setDefaultOK(okButton);
      super.setDefaultCancel(cancelButton);
      
      SymWindow aSymWindow = new SymWindow(this);
      this.addWindowListener(aSymWindow);
      SymAction lSymAction = new SymAction();
      okButton.addActionListener(lSymAction);
      cancelButton.addActionListener(lSymAction);
      saveLocalButton.addActionListener(lSymAction);
      SymItem lSymItem = new SymItem();
      multiList1.addItemListener(lSymItem);
   }
   
    /**
     * The path is relative, so the Toolkit resolves it against the working directory rather than
     * the class path.
     */
    public Image getImage(String aStr)
    {
       return Toolkit.getDefaultToolkit().getImage("com/brirolor/plugins/uiservice/clredit/" + aStr);
    }
    
   /**
    * Components were placed with a null layout in client coordinates; once the peer exists and
    * insets are known, the dialog grows by the insets and every component shifts by the left and
    * top inset.
    */
   public void addNotify()
    {
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();

		super.addNotify();

		// Guards against shifting the components a second time if addNotify runs again.
		if ( fComponentsAdjusted )
			return;

		// Adjust components according to the insets
		setSize( getInsets().left + getInsets().right + d.width,
			 getInsets().top + getInsets().bottom + d.height );

		Component components[] = getComponents();
		Point p;
		for ( int i = 0; i < components.length; i++ )
		{
			p = components[ i ].getLocation();
			p.translate( getInsets().left, getInsets().top );
			components[ i ].setLocation( p );
		}

		fComponentsAdjusted = true;
	}

	// Used for addNotify check.
	boolean fComponentsAdjusted = false;
   java.awt.Button okButton;
   java.awt.Button cancelButton;
   java.awt.Button saveLocalButton;
   EFMultiList multiList1;
   java.awt.Label nameLable;
   java.awt.TextField textField1;
   
   public CESaveAs(java.awt.Frame parent, CESimpleDoc doc, EFDataSpec selectedGroup, CBICCProfileSpec selectedProfile, String title, boolean modal) throws EFDataServerException
   {
      this(parent, doc, selectedGroup, selectedProfile, modal);
      setTitle(title);
   }
    /**
     * Centres the dialog on its parent and clamps the position to the screen.
     */
    public void setVisible(boolean b) {
	// Center this dialog on the parent.
	if( b ) {
	    java.awt.Point p = getParent().getLocation();
	    java.awt.Dimension dim0 = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
	    java.awt.Dimension dim1 = getParent().getSize();
	    java.awt.Dimension dim2 = getSize();
	    // Example: parent at (100,50) sized 800x600 with the 430x275 dialog gives x = 100 + 370/2
	    // = 285 and y = 50 + 325/2 = 212 under integer division.
	    java.awt.Point newLoc  = new java.awt.Point(p.x +  (dim1.width - dim2.width)/2,
							p.y + (dim1.height - dim2.height)/2);
	    newLoc.x = Math.max( 0, Math.min( newLoc.x, dim0.width - dim2.width ) );
	    newLoc.y = Math.max( 0, Math.min( newLoc.y, dim0.height - dim2.height ) );
	    setLocation( newLoc );
	}
	super.setVisible(b);
    }

   /**
    * Returns whatever is in the field, including a numbered name written in by OK or by a list
    * selection.
    */
   public String getNewProfileDesc() {return textField1.getText(); }

   public CBICCProfileSpec getSelectedProfile() {return m_tFileSpec; }

	class SymWindow extends java.awt.event.WindowAdapter
	{
		/**
		 * Closing the window through its frame is handled exactly like Cancel.
		 */
		public void windowClosing(java.awt.event.WindowEvent event)
		{
			Object object = event.getSource();
			if (object == CESaveAs.this)
				cancelButton_ActionPerformed(null);
		}

      SymWindow(CESaveAs owner)
      {
         this.owner = owner;
      }
      private final CESaveAs owner;
	}

	/**
	 * An empty name shows an error and leaves the dialog open without touching m_tFileSpec.
	 */
	void okButton_ActionPerformed(java.awt.event.ActionEvent event)
	{
      String strDescription = textField1.getText();
      if(strDescription == null || strDescription.length() == 0)
      {
         m_doc.MessageBox(commonString[5], errorString[5], commonString[0], null, null);
         return;
      }
      
      int  nFileAttrib  = getFileAttribute(strDescription);
      switch(nFileAttrib)
      {
         case FILE_NOT_EXISTS:
            m_tFileSpec = null;
            break;
         case FILE_LOCKED:
            m_doc.MessageBox(commonString[5], errorString[6], commonString[0], null, null);
            m_tFileSpec = null;
            textField1.setText(getNewFileDesc(strDescription));
            return;
         case FILE_EXISTS_ORIGINAL:
            m_tFileSpec = m_tOrgFileSpec;
            break;
         case FILE_EXISTS_NEW:
            // Overwrite confirmation: a return of 0 (the first button) keeps the dialog open with
            // a numbered name suggested; any other return selects the existing file's spec for
            // overwriting.
            if (m_doc.MessageBox(commonString[2], commonString[42]+"\n"+strDescription
                        , commonString[20], commonString[21], null) == 0)
            {
               m_tFileSpec = null;
               textField1.setText(getNewFileDesc(strDescription));
               return;
            }
            else
               m_tFileSpec = getFileSpec(strDescription);
            break;
         case FILE_EXISTS_OTHERGROUP:
            m_doc.MessageBox(commonString[5], errorString[11]+"\n"+strDescription, commonString[0], null, null);
            m_tFileSpec = null;
            textField1.setText(getNewFileDesc(strDescription));
            return;
         default:
            break;
      }
      // Only the paths that reach this point set m_okBtnClicked; every return above leaves the
      // dialog open for another try.
      setVisible(false);
      m_okBtnClicked = true;  
		dispose();
	}
	void cancelButton_ActionPerformed(java.awt.event.ActionEvent event)
	{
		setVisible(false);
      m_okBtnClicked = false;
		dispose();
	}

   /**
    * Save-local closes the dialog with m_okBtnClicked false, so callers must check isSaveLocal
    * separately from isOKBtnClicked.
    */
   void saveLocalButton_ActionPerformed(java.awt.event.ActionEvent event)
   {
      m_saveLocal = true;
      setVisible(false);
      m_okBtnClicked = false;
      dispose();
   }

public boolean isOKBtnClicked() { return m_okBtnClicked; }

public boolean isSaveLocal()
{
   return m_saveLocal;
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
   else if (object == saveLocalButton)
	  saveLocalButton_ActionPerformed(event);
   }
}

   /**
    * Only selections refresh the name field; deselection events are ignored.
    */
   void multiList1_itemStateChanged(java.awt.event.ItemEvent event)
   {
      if( event.getStateChange() == ItemEvent.SELECTED ) 
      {
         updateFileNameField();
      }
   }

   /**
    * Copies the selected row's description into the name field. For a file whose getLocked() is
    * not 1 (the same test that shows the lock icon) a numbered variant is used instead, so OK does
    * not at once fall into FILE_LOCKED.
    */
   void updateFileNameField()
   {
         int     rowIndex    = multiList1.getSelectedRow();
         if(rowIndex < 0)
            return;
         String  str         = multiList1.getCellText(rowIndex, 1);
         int     fileIndex   = getFileIndex(str);
         ICServerFile file = (ICServerFile)m_model.getFile(fileIndex);
         CBICCSettingPart iccFileSettings = file.getSettingsPart();
         if(iccFileSettings.getLocked() != 1)
            str = getNewFileDesc(str);
         textField1.setText(str);      
   }

   class SymItem implements java.awt.event.ItemListener
   {
       public void itemStateChanged(java.awt.event.ItemEvent event){
       	  Object object = event.getSource();
	  if (object == multiList1)
	     multiList1_itemStateChanged(event); }
   }
    
   /**
    * Linear search by exact description match in the dialog's model; returns the first matching
    * index, or -1.
    */
   private int getFileIndex(String szFileName)
   {
      int   ii;
      for(ii=0; ii<m_model.getNumFiles(); ii++)
      {
         ICServerFile file = (ICServerFile)m_model.getFile(ii);
         CBICCSettingPart iccFileSettings = file.getSettingsPart();
         if(szFileName.equals(iccFileSettings.getDescription()))
            return ii;
      }
      return -1;
   }
   /**
    * Returns null when no file in this model has the description.
    */
   private CBICCProfileSpec getFileSpec(String szFileName)
   {
      CBICCProfileSpec tSpec = null;
      int fileIndex = getFileIndex(szFileName);
      if(fileIndex>=0 && fileIndex < m_model.getNumFiles())
      {
         ICServerFile file = (ICServerFile)m_model.getFile(fileIndex);
         tSpec = file.getDataSpec();
      }
      return tSpec;
   }    
   /**
    * isFileDescExists on the document decides whether the name is taken at all; getFileIndex then
    * decides whether it is taken inside this dialog's model.
    */
   private int getFileAttribute(String szFileName)
   {
      int nAttr;
      if(!m_doc.isFileDescExists(szFileName))
         nAttr=FILE_NOT_EXISTS;
      else 
      {
         // Check if existing file is in the same Group
         int fileIndex = getFileIndex(szFileName);
         if(fileIndex>=0 && fileIndex < m_model.getNumFiles())
         {
            ICServerFile file = (ICServerFile)m_model.getFile(fileIndex);
            CBICCSettingPart iccFileSettings = file.getSettingsPart();
            // A value other than 1 from getLocked() is classed as FILE_LOCKED, matching the lock
            // icon shown in updateProfileList.
            if(iccFileSettings.getLocked() != 1)
               nAttr = FILE_LOCKED;
            else 
            {
               // A name matching the original row's description counts as saving back to that same
               // file, so no overwrite prompt is shown.
               if(m_tOrgFileSettings != null && m_tOrgFileSettings.getDescription().equals(szFileName))
                  nAttr = FILE_EXISTS_ORIGINAL;
               else
                  nAttr = FILE_EXISTS_NEW;
            }                     
         }
         else
            nAttr = FILE_EXISTS_OTHERGROUP;
      }
      return (nAttr);
   }

   /**
    * Builds the first free numbered variant of a name, using a separator made of a localized word
    * with a space on each side. Example: "Name" becomes "Name" + separator + "1", then "…2" if
    * that exists. A name already ending in the separator plus a number has that tail cut at its
    * last occurrence, and counting restarts at 1.
    */
   private String getNewFileDesc(String sFile)
   {
      int      nIndex;
      int      jj = 1;
      String   sNewFileName;
      String   sCopy = new String();
      sCopy += ' ';
      sCopy += commonString[50];
      sCopy += ' ';
      
      while(true)
      {
         nIndex = sFile.lastIndexOf(sCopy);
         sNewFileName = new String();
         if( nIndex == -1)
            sNewFileName = sFile + sCopy + jj;
         else
            sNewFileName = sFile.substring(0, nIndex)+ sCopy + jj;
         // The loop ends only when the document reports the candidate description as unused
         // anywhere.
         if(!m_doc.isFileDescExists(sNewFileName))
            break;
         ++jj;
      }
      return sNewFileName;
   }

   /**
    * Change notification: the list is rebuilt only when the change concerns the model this dialog
    * shows.
    */
   public void updateICCViews(ICServerProfModel aModel, CBICCProfileSpec aSpec)
   {
      if(m_model != aModel)
         return;
      updateProfileList();
   }

   /**
    * Rebuilds the list from the model, one row per file, and selects the row holding the original
    * profile. m_tOrgFileSettings is also set here, and getFileAttribute depends on it.
    */
   private void updateProfileList()
   {
      multiList1.clear();
      int      rowIndex      = 0;
      int      selRow        = 0;
      
      for(int jj=0; jj<m_model.getNumFiles(); jj++)
      {
         ICServerFile file = (ICServerFile)m_model.getFile(jj);
         CBICCSettingPart iccFileSettings = file.getSettingsPart();
         multiList1.addTextCell(rowIndex, 1, iccFileSettings.getDescription());
         // When date and time are shown, every row gets a column 2 cell, either a date cell or
         // empty text, so all rows keep the same column count.
         if(m_doc.isShowDateTime()) 
        	{
            Date date = iccFileSettings.getModifyDate();
            if(date!=null)
            {
               String str = EFDateTimeUtil.getDateFormat().format(date);
               CEDateCell dateCell = new CEDateCell(multiList1, date, str);
               multiList1.addCell(rowIndex, 2, dateCell);
            }
            else
               multiList1.addTextCell(rowIndex, 2, "");
         }
         if(iccFileSettings.getLocked() != 1)
            multiList1.addImageCell(rowIndex, 0, m_lock_l);
         {
           // This block runs for every file, not only locked ones; if several files share the
           // original server key, the last one wins both the selection and m_tOrgFileSettings.
           CBICCProfileSpec aProfileSpec = file.getDataSpec();
           if(aProfileSpec.getServerKey().equals(m_tOrgFileSpec.getServerKey()))
           {
      	   	  selRow = rowIndex;
              m_tOrgFileSettings = iccFileSettings;
           }
         }
         rowIndex++;
      }
      // selRow starts at 0, so the first row is selected when no file matches the original spec.
      multiList1.changeSelection(selRow, 0);
   }
}
