/*
 * Shows local files in a tab page made of three parts: a path bar (browse button plus a choice of
 * recent paths), a table backed by the document's local file model, and a view-as choice that
 * switches the model's mode. A new path can come from Enter in the path bar, a history pick or the
 * browse dialog; each goes through PathPane.updateAllViews, which checks the directory, saves
 * settings, pushes the path into the model through updateViews(true) and then tells the document.
 * A view-as change goes through setMode, which saves the outgoing table settings before loading
 * the new mode's. The preferences "LocalFilePath" (up to five recent paths) and "LocalFileViewAs"
 * (choice index) are read by loadSettings in the constructor and written by saveSettings. Clicking
 * a table row forwards the matching file to the document.
 */
package com.brirolor.plugins.uiservice.iccmgr;

import com.brirolor.awt.EFWaitCursor;
import com.brirolor.awt.EIPictureButton;
import com.brirolor.plugins.uiservice.common.ICFile;
import com.brirolor.plugins.uiservice.common.ICModel;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Choice;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Locale;
import java.util.Vector;

import jclass.table3.JCCellRange;
import jclass.table3.JCSelectEvent;

/*Class ICLocalFilePane is used for local file tab page
*/
public class ICLocalFilePane extends ICTablePane{

    /**
     * Holds the table in a one-cell grid and draws a one-pixel bevel around it; getInsets reserves
     * that pixel on each side so the table does not paint over the lines.
     */
    class TablePane extends Container {

        ICLocalFileTable mTable;         // table

        /*constructor*/
        TablePane(ICLocalFileTable aTable) {
            setLayout(new GridLayout(1, 1));
            mTable = aTable;
            add(mTable);
        }
    
        /* paint method */
        public void paint(Graphics g) {
            Dimension dim = this.getSize();
        
            // Highlight on the right and bottom edges and shadow on the left and top give a sunken
            // frame.
            g.setColor(EFPlatformUtils.getControlHighlight());
            g.drawLine(dim.width-1, 0, dim.width-1, dim.height);
            g.drawLine(0, dim.height-1, dim.width, dim.height-1);
            g.setColor(EFPlatformUtils.getControlShadow());
            g.drawLine(0, 0, 0, dim.height);
            g.drawLine(0, 0, dim.width, 0);
        }

        public Insets getInsets() {
            return new Insets(1, 1, 1, 1);
        }
               
        /**
         * Used by loadTableSettings to share the width evenly among columns when the model has no
         * files.
         */
        public int getTableContentWidth() { 
            return mTable.getTableContentWidth();
        }
    }
    
    /**
     * The choice index picked here is passed to setMode, which maps it through m_modes to a model
     * mode.
     */
    class ViewAsPane extends Container {
        
        // fields
        private Label label;
        private Choice type;

        /** constructor 
         */     
        ViewAsPane() {
            // set layout
            setLayout(null);
            
            // create components
            label = new Label(commonString[40] +
            		commonString[38], Label.RIGHT);
            add(label);
            type = new Choice(); 
            // The order of these three items fixes the indexes 0, 1 and 2 that match the entries
            // of m_modes.
            type.add(commonString[27]);
            type.add(locString[0]);
            type.add(locString[1]);
            type.setForeground(EFPlatformUtils.getTextColor());
            type.setBackground(EFPlatformUtils.getTextBackColor());
            add(type);
            
            // add listeners
            SymItem lSymItem = new SymItem();
            type.addItemListener(lSymItem);
        }
        
        /* 
         * layout components to have a more flexible window
         */
        public void doLayout(){
            // The label takes a fixed 60 pixels and the choice starts 5 pixels later and fills the
            // rest; a width of 300 gives the choice 235 pixels.
            Dimension dim = this.getSize();
            label.setBounds(0, 0, 60, 20);
            type.setBounds(65, 0, dim.width-65, 20);
            
            super.doLayout();
        }
        
       /**
        * AWT's select does not fire an ItemEvent, so this only moves the visible selection; the
        * caller must set the mode itself, as loadSettings does.
        */
       public void setCurIndex(int aIndex) {
       	type.select(aIndex);
       }
       
       
        /* 
         * type_ItemStateChanged()
         * update each item
         @param event
         */
        public void type_ItemStateChanged(ItemEvent evt) {
            // setMode returns at once if the index is unchanged, but saveSettings still stores the
            // path history, the index and the table settings.
            int index = type.getSelectedIndex();
            ICLocalFilePane.this.setMode(index);
            saveSettings();
        }
        
        /**
         * listener for the view-as choice
         */
        class SymItem implements ItemListener {
            
            public void itemStateChanged(ItemEvent event)
            {
                Object object = event.getSource();
                if (object == type)
                    type_ItemStateChanged(event);
            }
        }
    }

    /**
     * Places the browse button at the left and the path history choice to its right; both lead to
     * updateAllViews.
     */
    class PathPane extends Container {
        
        // fields
        EIPictureButton browse;         // browse picture button
        EditableChoice path;            // path text field
    
        /** constructor
         *	Set up the Path Pane components.
         */
        PathPane() {
            // layout
            setLayout(null);
            
            //placing Browse button
            MediaTracker tracker = new MediaTracker(this);
            // Each image gets its own tracker ID so waitForAll at the end of the constructor
            // covers both.
            int ii = 0; Image imUp, imDn;
            
            imUp=Toolkit.getDefaultToolkit().getImage("com/brirolor/plugins/uiservice/iccmgr/images/browse_u.jpg");
            imDn=Toolkit.getDefaultToolkit().getImage("com/brirolor/plugins/uiservice/iccmgr/images/browse_d.jpg");
            tracker.addImage(imUp, ii++);
            tracker.addImage(imDn, ii++);
            
            int bwidth;
            // A Mac running with the German language gets a 99-pixel button; every other case gets
            // 69 pixels.
            if (System.getProperty("os.name").indexOf("Mac") !=-1
            && EFStringResMgr.getDefaultLocale().getLanguage().equals(Locale.GERMANY.getLanguage()))
            	bwidth = 99;
            else 
            	bwidth = 69;
            
            browse = new EIPictureButton(imUp, imDn, locString[2] +
            		commonString[38], bwidth, 26);

            browse.setFont(new Font("Dialog", Font.PLAIN, 12));
            browse.setBackground(EFPlatformUtils.getControlColor());
            browse.setForeground(EFPlatformUtils.getControlText());
            browse.setStrPosDn(2, 2);
            add(browse);
            // When the platform cannot supply a path picker, the button is disabled and greyed;
            // Enter and history picks still work.
            if (!EFPlatformUtils.canGetPathName()) {
            	browse.setEnabled(false);
            	browse.setForeground(EFPlatformUtils.getInactiveControlText());
            }
            
            //placing path textfield
            path = new EditableChoice(this);
            path.setForeground(EFPlatformUtils.getTextColor());
            path.setBackground(EFPlatformUtils.getTextBackColor());
            add(path);
            
            // listeners   
            
            SymKey aSymKey = new SymKey(this);
            path.addKeyListener(aSymKey);
            SymAction lSymAction = new SymAction(this);
            browse.addActionListener(lSymAction);
            
            // Blocks construction until both button images finish loading or fail; an interrupt is
            // swallowed so construction goes on.
            try {
        		tracker.waitForAll();
        	} catch (InterruptedException e) {}
            
             
        } 
            
        
        class SymKey extends java.awt.event.KeyAdapter {
            ICLocalFilePane.PathPane pathPane;
            
            SymKey(ICLocalFilePane.PathPane a) {
                pathPane = a;
            }
            
            /** 
             * keyPressed pressed event
             * @param event
             */  
            public void keyPressed(java.awt.event.KeyEvent event){
                Object object = event.getSource();
                // Only key presses from the path choice are forwarded.
                if (object == pathPane.path){
                    pathPane.Path_KeyPressed(event);
                }
            }
        }

        /* 
         * listener for the browse button
         */
        class SymAction implements java.awt.event.ActionListener{
            ICLocalFilePane.PathPane pathPane;
            
            SymAction(ICLocalFilePane.PathPane a){
                pathPane = a;
            }
            /**
             * Keeps the last browse thread so clicks while a dialog is still open start no second
             * one; the synchronized handler makes the check and the start one step.
             */
            private MyBrowseThread m_BrowseThread;
	        public synchronized void actionPerformed(ActionEvent event){
	                Object object = event.getSource();
	                if (object == pathPane.browse){
	                	if (m_BrowseThread == null || !m_BrowseThread.isAlive()) {
		            		m_BrowseThread = new MyBrowseThread(this) ;
		            		// A daemon thread does not keep the JVM running if the application
		            		// exits with a dialog open.
		            		m_BrowseThread.setDaemon(true);
		            		m_BrowseThread.start();
	                    }	                	
	                }
	        }
	        
	        //runs the browse dialog of the pathPane on its own thread
	        class MyBrowseThread extends Thread {
            	private final SymAction action;
            	
            	MyBrowseThread(SymAction action) {
            		this.action = action;
            	}
            	
            	public void run() {
            		// onBrowse runs here rather than on the event thread, so the AWT event thread
            		// stays free while the dialog blocks.
            		action.pathPane.onBrowse();
            	}
            }
        }
        
        /**
         * Wraps a plain Choice; m_strPath holds the path that getPath returns and stays null until
         * a history pick or setTextField sets it.
         */
        class EditableChoice extends Panel {
            
            String m_strPath ;
            Choice m_choice ;
            PathPane m_parent   ;
            
            public EditableChoice(PathPane aParent) {
                m_parent = null ;
                m_parent = aParent ;
                setLayout(new GridLayout(1, 1)) ;
                m_choice = new Choice() ;
                add(m_choice) ;  
                
                SymItem lSymItem = new SymItem() ;
                m_choice.addItemListener(lSymItem) ;                                
            }
            
            class SymItem implements java.awt.event.ItemListener {
                public void itemStateChanged(ItemEvent event){
                    Object object = event.getSource();
                    // A history pick stores the chosen path and then runs the full refresh in the
                    // parent.
                    if (object == m_choice && m_parent != null) {
                        m_strPath = m_choice.getSelectedItem() ;
                        m_parent.updateAllViews() ;
                    }
                }
            }
            
            public String getTextField(){
                return m_strPath ;
            }
            
            public void setTextField(String aStr){
                m_strPath = aStr ;
                // m_strPath is set whatever the Choice shows, so getTextField returns the given
                // path afterwards.
                m_choice.select(aStr) ; 
            } 
            
            public void setListItems(String[] list){
                // The list is replaced wholesale while m_strPath is left untouched, so getPath
                // keeps returning the last set or picked path.
                m_choice.removeAll(); 
                for(int i = 0 ; i < list.length ; i++){
                    m_choice.addItem( list[i] ) ;
                }
            } 
        }
                      
        /* 
         * doLayout()
         * override the doLayout method, to place the components in the appropriate
         * places
         */
        public void doLayout(){
            // The browse button keeps its own size at the origin, while the path choice is placed
            // at the outer pane's top border inset.
            Insets ins = ICLocalFilePane.this.getBorderSettings();
            Dimension dim = this.getSize();
            
            browse.setBounds(0, 0, browse.getSize().width, browse.getSize().height);
            
            // With a width of 400 and a 69-pixel button, the choice starts at x 74 and is 326
            // pixels wide.
            path.setBounds(browse.getSize().width + 5, ins.top, dim.width-browse.getSize().width-5, 20); 
                 
            super.doLayout();
        }
        
        void setPath(String aPath){
            path.setTextField(aPath); 
        }
        
        String getPath(){                       
            return path.getTextField();
        }
        
        void setListItems(String[] pathList){   
            path.setListItems(pathList);
        }

        /** Path_KeyPressed()
         *	Deals with entering a path name the path directly
         *	@param	event	the current event
         */
        void Path_KeyPressed(KeyEvent event) {
            // Enter triggers the same refresh as picking a history entry.
            if (event.getKeyCode() == KeyEvent.VK_ENTER){
            	updateAllViews();
            }
        }
        
        /*
         *	Brings up a dialog box for the user to choose a path
         */
        private void onBrowse() {
        	String sPath = null;
        	Frame frame = m_doc.getFrame();
        	
            try {
            	// The frame is disabled while the dialog is up to block other input; the finally
            	// block enables it and gives back focus even if both dialogs throw.
            	frame.setEnabled(false);
				// If the platform picker throws a RuntimeException, ICBrowseDlg is shown instead
				// and its description becomes the path only when OK was pressed.
				sPath = EFPlatformUtils.getPathName(this.getPath(), frame);
			} catch (RuntimeException e) {
				frame = m_doc.getFrame();
				
				ICBrowseDlg dlg = new ICBrowseDlg(frame);
            	dlg.setVisible(true);
            	if (dlg.isOKPressed()) {
            		sPath = dlg.getDescription();	
            	}
			} finally {
				frame.setEnabled(true);
				frame.requestFocus();
			}
			
			// A null path means the user cancelled, so nothing changes.
			if (sPath == null) return;

		 	// A trailing separator is added, so on Unix "/tmp" is stored as "/tmp/"; history
		 	// entries then share one form for the case-insensitive match in addNewKeyToStrList.
		 	if (!sPath.endsWith(File.separator)) {
		 		sPath = sPath + File.separator;
		 	}
		 	
		 	final File path = new File(sPath);
            // A path that is missing or not a directory shows an error and leaves the current path
            // and views as they were.
            if (!path.exists() || !path.isDirectory()) {
            	m_doc.MessageBox(commonString[5], errorString[59], commonString[0]);
            	return;
            }
        	setPath(sPath);
		 	
        	updateAllViews();
		 	
         }
        
        /**
         * An invalid path shows the error but the model and document are still refreshed; only a
         * valid directory is saved into the history and preferences.
         */
        public void updateAllViews(){                              
            final File path = new File(getPath()); 
        	if (!path.exists() || !path.isDirectory()) {
             	m_doc.MessageBox(commonString[5], errorString[59], commonString[0]);
            }
            else {
         		saveSettings();
            }
         	 
            // Pushes the path into the model, reloads the table layout and clears the selection
            // before the document refreshes its other views.
            updateViews(true);
            m_doc.updateAllViews();
        }
    }
    
    // fields
    private ICLocalFileTable m_localFile; 
    private PathPane m_path;                // path pane
    private TablePane m_table;              // table pane
    private ViewAsPane m_viewAs;            // view as pane
    private ICDocument m_doc;
    /**
     * Maps choice index to model mode; the constructor fills it so each index maps to the same
     * number.
     */
    private int[] m_modes;
    /**
     * Starts at 0, so a request for index 0 before any change returns early in setMode.
     */
    private int m_curIndex;

    private String[] locString = null;
    private String[] commonString = null;
    private String[] errorString = null;
    
    /** constructor
     *	constructs the view and initializes all variables
     *	@param	aDoc	the ICCDocument for this program
     */
    public ICLocalFilePane(ICDocument aDoc) {	
        locString = ICICCMgrResMgr.getLocalizedStrings(6);
        commonString = EFStringResMgr.getLocalizedStrings(0);
        errorString = EFStringResMgr.getLocalizedStrings(1);
        
        m_modes = new int[3];
    	m_modes[0] = 0;
    	m_modes[1] = 1;
    	m_modes[2] = 2;
    	
    	m_curIndex = 0;
    	
        // save document as member variable
        m_doc = aDoc;

        // set layout to null
        setLayout(null);
        
        // create main components
        m_path = new PathPane();
        // The path history stored in the document fills the choice before any path is set.
        m_path.setListItems(m_doc.getPrevPath());

        add(m_path);
        
	    m_localFile = new ICLocalFileTable();
        m_localFile.setDataSource(m_doc.getLocalFileModel());
        
        m_table = new TablePane(m_localFile);
        add(m_table); 
	        
        m_viewAs = new ViewAsPane();
        add(m_viewAs);
        
	    //add listeners
        m_localFile.addSelectListener(this);
        // loadSettings restores the mode first; updateViews(false) then copies the model's current
        // path into the path bar without reloading the model.
        loadSettings();

        updateViews(false);       
    }
    
    public int getCurIndex() {
    	return m_curIndex;
    }
    
    /**
     * With no files, every column gets an equal share of the content width, for example 360 pixels
     * over three columns gives 120 each. Otherwise each resizable column (every column, since
     * ICLocalFileTable allows all) is given width 33001, the saved sort is reapplied unless the
     * stored column is -1, and the table is laid out again.
     */
    public void loadTableSettings() {
    	ICModel model = (ICModel)m_localFile.getDataSource();
    	int i, numCol = model.getNumColumns();
    	    	
    	if (model.getNumFiles() == 0) {
    		for (i = 0; i < numCol; i++) {
        		m_localFile.setPixelWidth(i, m_table.getTableContentWidth()/numCol);
    		}
    		return;
    	}
    	
    	for (int ii = 0; ii < numCol; ii++) {
    		if (m_localFile.isResizeAllowed(ii)) {
    			m_localFile.setPixelWidth(ii, 33001);
    		}
    	}
    	
    	int sortingCol = model.loadSortingColumn();
    	if (sortingCol != -1) {
	    	final boolean sortingOrder = model.loadSortingOrder();
	    	model.doSort(sortingCol, sortingOrder);
    	}
    	m_localFile.doLayout();
    }
    
    public void saveTableSettings() {
	    m_localFile.saveTableSettings();    	
    }
    
    /**
     * The first real mode change skips saveTableSettings; each later change saves the outgoing
     * mode's table settings before switching.
     */
    private boolean m_bFirstTime = true;
    public void setMode(final int aIndex) {
    	if (aIndex == m_curIndex) return;
    	
    	if (!m_bFirstTime)
    		saveTableSettings();
    	else
    		m_bFirstTime = false;
    	
    	ICLocalFileModel model = (ICLocalFileModel) m_localFile.getDataSource();
    	// The model switches mode first so loadTableSettings reads the settings of the new mode;
    	// m_curIndex is updated last.
    	model.setMode(m_modes[aIndex]);
        loadTableSettings();
        
	    m_curIndex = aIndex;
    }

    /** doLayout()
     *	override the doLayout method to place the components in the appropriate
     *	places
     */
    public void doLayout() {
        // The table sits at y 49 below the path bar and leaves 36 pixels plus the bottom border
        // for the view-as row; a height of 400 with no border gives a 315-pixel table and puts
        // view-as at y 372.
        Insets ins = super.getBorderSettings();
        Dimension dim = getSize();
	    
     	m_table.setBounds(10, 
     				49, 
     				dim.width-10-19,
     				dim.height-49-8-8-20-ins.bottom);

        m_path.setBounds(ins.left + 5, 0, dim.width-ins.left-ins.right-10, 26);
        
        // The view-as row is 86 pixels narrower than the pane (8 + 19 + 54 + 5).
        m_viewAs.setBounds(8, dim.height-8-20-ins.bottom, dim.width-8-19-54-5, 20);
      
	    super.doLayout();
    }

    /*
     * clear the selection unless aFile is a local file
     * @param aFile
     */
    public void setFile(final ICFile aFile) {
    	// A file from another source clears this table's selection; a local file leaves it as it
    	// is.
    	if ( ! (aFile instanceof ICLocalFile) ) {
    		unselectAll();
    	}
    }

    /*
     * This method updates the views 
     */
    public void updateViews(final boolean bSaveAndValidate) {     	
    	// true sends the path bar's path into the model under a wait cursor that the finally block
    	// always restores; false goes the other way, from the model's path into the path bar.
    	if (bSaveAndValidate) {
    		EFWaitCursor cur = new EFWaitCursor(m_doc.getFrame());
			try {
	    		final String path = m_path.getPath();
			    
	    		ICLocalFileModel model = (ICLocalFileModel) m_localFile.getDataSource();
			 	model.setPath(path);
	            loadTableSettings();			 	
			 	unselectAll();
			} finally {
				cur.restore();
			}
    	}
    	else {
            final String path = ((ICLocalFileModel) m_localFile.getDataSource()).getPath();
             m_path.setPath(path);
    	}
	    
    }
    
    /*
     * Get selected file
     */
    public ICFile getSelectedFile() {
        // Only the first selected range counts; its start row picks the file, and null means
        // nothing is selected.
        Vector vec = m_localFile.getSelectedCells();
        if (vec.size() == 0) {
            return null;
        }
        
        JCCellRange range = (JCCellRange) vec.firstElement();
        return getFile(range.start_row);    	
    }
    
	public ICFile getFile(final int aIndex) {
		final int row = aIndex;
        // The table row is used directly as the model's file index.
        return ((ICLocalFileModel) m_localFile.getDataSource()).getFile(row);
	}
    /*
     * Get if a file is selected
     * @return boolean
     */
    public boolean isFileSelected() {
        Vector vec = m_localFile.getSelectedCells();
        return vec.size() != 0;
    }
    
	/*
     * clear the table selection
     */
	private void unselectAll() {
		m_localFile.setSelectedCells((Vector)null);
	}

    /*  (non-Javadoc)
     * @see jclass.table3.JCSelectListener#selectedRow(jclass.table3.JCSelectEvent)
     */
    public void selectedRow (JCSelectEvent ev) {        
        // The clicked row is mapped to its file and passed to the document, and then focus goes
        // back to the table.
        final ICFile file = getFile(ev.getRow());
        m_doc.selectedFile(file);   
        
        // now set focus to the table
        m_localFile.requestFocus();
    }
    
    /** load the settings from previous ICC session
     */
    private void loadSettings() {             
        /* view as */
        final Integer iViewAsPrev = (Integer)m_doc.getPref("LocalFileViewAs");
        // The stored value is the choice index written by saveSettings; because m_modes maps each
        // index to the same number, it picks both the mode and the visible choice item.
        if(iViewAsPrev != null) {
            setMode(m_modes[iViewAsPrev.intValue()]);
            m_viewAs.setCurIndex(iViewAsPrev.intValue());
        } else {
            // With no stored preference, setMode(0) returns at once since m_curIndex is already 0,
            // leaving the model's mode as it is.
            setMode(0);
        }
        
        // Runs even when setMode has already loaded the table settings, so the layout is always
        // refreshed once at start-up.
        loadTableSettings();
    }
    /** 
     * save the settings 
     */
    private void saveSettings() {    	 
        /* file path */
        final String sPathCurr = m_path.getPath();

        // The path stays null until one has been set or picked, and then only the view-as index
        // and the table settings are saved.
        if(sPathCurr != null){
            // The current path moves to the front of a history of at most five entries, which goes
            // to the preferences, the document and the choice list.
            String[] updatedPrevPath = addNewKeyToStrList(m_doc.getPrevPath(), sPathCurr, 5);
            m_doc.setPref("LocalFilePath", updatedPrevPath);                     
            
            m_doc.setPrevPath(updatedPrevPath);
            m_path.setListItems(updatedPrevPath);
        }                  
        
        /* view as */ 
        final Integer iViewAsCurr = new Integer(getCurIndex());
        
        if(iViewAsCurr != null){
            m_doc.setPref("LocalFileViewAs", iViewAsCurr);
        }
	
        saveTableSettings();
    } 
    
    /*  
     * moves szKey to the front of orgStrList, keeping at most nMax entries
     * @param orgStrList
     * @param szKey
     * @param nMax
     * @return the new list
     */
    private String[] addNewKeyToStrList(String[] orgStrList, String szKey, int nMax) {
        // Matching ignores case. From [A,B,C], key B gives [B,A,C] and key D gives [D,A,B,C]. With
        // a full list of five and a new key, the length stays five and the last entry drops off.
        // An empty list gives just [key].
        String[] newStrList;
        int nKeyPos; // key position in the original list
        int nListSize = orgStrList.length;
        int i;
    
        // search for szKey in orgStrList
        nKeyPos = nListSize;
        for(i=0; i<nListSize; i++){
            if( orgStrList[i].equalsIgnoreCase(szKey) == true ){
                nKeyPos = i;
                break;
            }
        }
    
        // if szKey not in orgStrList && orgStrList not full, add szkey to list
        if(nKeyPos == nListSize && nListSize < nMax){
            nListSize++;
        }
    
        // build newStrList
        newStrList = new String[nListSize];
        newStrList[0] = szKey;
        for(i=1; i<nListSize; i++){
            // Entries up to the key's old position shift down one place to make room at the front,
            // and later entries keep their places; a key not found has position equal to the old
            // length, so every entry shifts.
            if(i<=nKeyPos){
                newStrList[i] = orgStrList[i-1];
            }
            else{
                newStrList[i] = orgStrList[i];
            }
        }
    
        return newStrList;
    }
    

}
