/*
 * Shows an AWT dialog that lets the user pick one profile file from one of the document's editable
 * server groups. The constructor lays out controls at fixed positions and fills the group choice.
 * It restores the last used group from a preference, then calls groupSelectionChanged to fill the
 * profile list. Picking a group reloads the list and records m_model and m_selectedGroupSpec. OK,
 * or a double-click, saves the group preference and maps the selected row's description back to a
 * file in m_model, storing its spec. Callers read getSelectedProfile and getSelectedGroup after
 * the dialog is disposed.
 */
package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.awt.EFDialog;
import com.brirolor.awt.EFMultiList;
import com.brirolor.plugins.server.CBICCProfileSpec;
import com.brirolor.plugins.server.CBICCSettingPart;
import com.brirolor.plugins.uiservice.common.CECompareCell;
import com.brirolor.plugins.uiservice.common.CEDateCell;
import com.brirolor.plugins.uiservice.common.ICCServer;
import com.brirolor.plugins.uiservice.common.ICServerFile;
import com.brirolor.plugins.uiservice.common.ICServerProfModel;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.misc.EFDateTimeUtil;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.util.Date;
import java.util.Vector;


public class CESelectProfile extends EFDialog
{
    private CESimpleDoc m_doc;

    /**
     * Group specs from the document, indexed the same way as getServerModel. The choice lists only
     * the editable groups, so a choice index can differ from an index here, and groups are matched
     * by text.
     */
    private Vector m_groupList;

    /**
     * Model of the group currently listed. It is set only by groupSelectionChanged, and the OK
     * handler and updateICCViews rely on it.
     */
    private ICServerProfModel m_model;

    /**
     * Result of the dialog: null until OK finds the selected description in m_model, and it stays
     * null on cancel or when no file matches.
     */
    private CBICCProfileSpec m_tFileSpec;

    /**
     * Set whenever a group is loaded, so it holds the last group shown whether the dialog ended
     * with OK or Cancel.
     */
    private EFDataSpec m_selectedGroupSpec;

    /**
     * Strings from table 9 of CEResMgr; entry 0 labels the OK button.
     */
    private String[] locString = null;

    private String[] commonString = null;

    class SymAction implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            Object object = event.getSource();

            if (object == okButton)
                okButton_ActionPerformed(event);
            else if (object == cancelButton)
                cancelButton_ActionPerformed(event);
        }
    }

    /**
     * Static, so it reaches the dialog through the reference passed to its constructor rather than
     * through an enclosing instance.
     */
    static class SymMouse extends MouseAdapter
    {
        private final CESelectProfile dialog;

        public void mousePressed(MouseEvent event)
        {
            Object object = event.getSource();

            if (object == dialog.profileList)
                dialog.profileList_MousePress(event);
        }

        SymMouse(CESelectProfile dailog)
        {
            this.dialog = dailog;
        }
    }

    class SymItem implements ItemListener
    {
        public void itemStateChanged(ItemEvent event)
        {
            Object object = event.getSource();

            if (object == groupChoice)
                groupChoice_ItemStateChanged(event);
            else if (object == profileList)
                profileList_itemStateChanged(event);
        }
    }

    public CESelectProfile(Frame frame, CESimpleDoc csdoc, boolean modal)
            throws EFDataServerException
    {
        super(frame, modal);

        locString = CEResMgr.getLocalizedStrings(9);

        commonString = EFStringResMgr.getLocalizedStrings(0);

        // Absolute positioning: every control below gets explicit bounds, which addNotify later
        // shifts by the frame insets.
        setLayout(null);
        setVisible(false);
        setSize(430, 275);
        setBackground(EFPlatformUtils.getControlColor());
        setForeground(EFPlatformUtils.getControlText());

        okButton = new Button();
        okButton.setLabel(locString[0]);
        okButton.setBounds(320, 192, 88, 20);
        okButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        okButton.setForeground(EFPlatformUtils.getControlText());
        okButton.setBackground(EFPlatformUtils.getControlColor());
        add(okButton);

        cancelButton = new Button();
        cancelButton.setLabel(commonString[1]);
        cancelButton.setBounds(320, 226, 88, 20);
        cancelButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        cancelButton.setForeground(EFPlatformUtils.getControlText());
        cancelButton.setBackground(EFPlatformUtils.getControlColor());
        add(cancelButton);

        groupChoice = new Choice();
        add(groupChoice);
        groupChoice.setBounds(106, 226, 200, 20);
        groupChoice.setForeground(EFPlatformUtils.getTextColor());
        groupChoice.setBackground(EFPlatformUtils.getTextBackColor());

        groupLabel = new Label(commonString[40]
                + commonString[38]);
        groupLabel.setBounds(12, 226, 90, 20);
        groupLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        add(groupLabel);

        profileList = new EFMultiList();
        profileList.setBounds(12, 12, 400, 156);
        profileList.setDefaultColumnSorter(new CECompareCell());

        try
        {
            profileList.setHeadingBg(EFPlatformUtils.getControlColor());
            profileList.setHeadingFg(EFPlatformUtils.getControlText());
            profileList.setCellBg(EFPlatformUtils.getTextBackColor());
            profileList.setCellFg(EFPlatformUtils.getTextColor());
        }
        catch (PropertyVetoException pve)
        {
        }

        add(profileList);

        nameLabel = new Label(commonString[27]
                + commonString[38]);
        nameLabel.setBounds(12, 192, 90, 20);
        nameLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        add(nameLabel);

        nameTextField = new TextField();
        nameTextField.setBounds(106, 192, 200, 20);
        nameTextField.setForeground(EFPlatformUtils.getTextColor());
        // Uses the inactive background because the field is made read-only below and only mirrors
        // the selected list row.
        nameTextField.setBackground(EFPlatformUtils.getInactiveTextBack());
        add(nameTextField);

        setTitle(commonString[25]);

        //{{INIT_CONTROLS
        setResizable(false);
        //}}

        nameTextField.setEditable(false);

        m_doc = csdoc;

        m_groupList = m_doc.getGroupList();
            
        // Only groups whose server model exists and is editable get an entry in the choice.
        for (int ii = 0; ii < m_groupList.size(); ii++)
        {
            ICServerProfModel model = m_doc.getServerModel(ii, false);
            if (model != null && model.isEditable())
            {
                EFDataSpec groupSpec = (EFDataSpec) m_groupList.elementAt(ii);
                String groupName = groupSpec.getName();
                
                // For the output group the label depends on the document's profile type. With type
                // 2, for example, the choice shows the localized output key for 2, and
                // groupSelectionChanged maps that text back to key 0 to find the files. Any other
                // type keeps the group's own name.
                if (groupSpec.getServerKey().equals("OUTPUT"))
                {
                    int type = m_doc.getProfileType();
                    if (type == 1)
                    {
                        groupName = m_doc.localize(ICCServer.getOutputProfileKey(1));
                    }
                    else if (type == 2)
                    {
                        groupName = m_doc.localize(ICCServer.getOutputProfileKey(2));
                    }
                }    
                groupChoice.addItem(groupName);
            }
        }

        try
        {
            String[] tempString;

            // Gives the list one or two headings, and these must match the columns
            // groupSelectionChanged fills: column 0 holds the description and column 1 the modify
            // date.
            if (m_doc.isShowDateTime())
            {
                tempString = new String[2];
                tempString[0] = new String(
                        commonString[27]);
                tempString[1] = new String(
                        commonString[24]);
            }
            else
            {
                tempString = new String[1];
                tempString[0] = new String(
                        commonString[27]);
            }
            profileList.setHeadings(tempString);
        }
        catch (PropertyVetoException pve)
        {
        }

        super.setDefaultOK(okButton);
        super.setDefaultCancel(cancelButton);
        
        //{{REGISTER_LISTENERS
        SymWindow aSymWindow = new SymWindow(this);
        // Routes the window close box to the cancel path, so closing leaves the selected profile
        // null.
        this.addWindowListener(aSymWindow);
        SymAction lSymAction = new SymAction();
        okButton.addActionListener(lSymAction);
        cancelButton.addActionListener(lSymAction);
        SymItem lSymItem = new SymItem();
        groupChoice.addItemListener(lSymItem);
        profileList.addItemListener(lSymItem);
        SymMouse aSymMouse = new SymMouse(this);
        profileList.addMouseListener(aSymMouse);
        //}}

        groupChoice.select(0);
        // Runs after select(0) so a saved group name overrides the default. The explicit
        // groupSelectionChanged call is needed because selecting items from code does not send an
        // ItemEvent, so the list would otherwise stay empty.
        loadSettings();
        groupSelectionChanged();
    }
    
    /**
     * Grows the dialog and shifts every child by the insets, which are known only once the peer
     * exists. The size is therefore read before super.addNotify. The flag keeps this to a single
     * pass: with insets left 4 and top 23, okButton moves from (320,192) to (324,215) once, not
     * again on a later addNotify.
     */
    public void addNotify()
    {
        Dimension size = getSize();

        super.addNotify();
        
        if (fComponentsAdjusted)
            return;
            
        // Adjust the size of the component according to the insets
        setSize(getInsets().left + getInsets().right + size.width, 
                getInsets().top + getInsets().bottom + size.height);
        
        Component [] components = getComponents();
        for (int i = 0; i < components.length; i++)
        {
            Point point = components[i].getLocation();
            point.translate( getInsets().left, getInsets().top);
            components[i].setLocation(point);
        }
        fComponentsAdjusted = true;
    }
    
    // Used for addNotify check.
    boolean fComponentsAdjusted = false;
    
    //{{DECLARE_CONTROLS
    java.awt.Button okButton;
    java.awt.Button cancelButton;
    java.awt.Choice groupChoice;
    java.awt.Label groupLabel;
    EFMultiList profileList;
    java.awt.Label nameLabel;
    java.awt.TextField nameTextField;

    //}}

    class SymWindow extends WindowAdapter
    {
        public void windowClosing(WindowEvent event)
        {
            Object object = event.getSource();

            if (object == CESelectProfile.this)
                cancelButton_ActionPerformed(null);
        }

        SymWindow(CESelectProfile adaptee)
        {
        }
    }

    public CESelectProfile(Frame frame, CESimpleDoc csdoc, String title, boolean modal)
            throws EFDataServerException
    {
        this(frame, csdoc, modal);

        setTitle(title);
    }

    /**
     * Centres the dialog over its parent and clamps it onto the screen before showing it. For
     * example, a parent at (100,50) sized 800x600 and a 430x275 dialog give (100+185, 50+162) =
     * (285,212) with integer division. A dialog near a screen edge is pulled back so its right and
     * bottom stay visible, and x and y never go below 0.
     */
    public void setVisible(boolean b)
    {
        if (b)
        {
            Point point = getParent().getLocation();

            Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();

            Dimension dimension1 = getParent().getSize();

            Dimension dimension2 = getSize();

            Point point1 = new Point(point.x
                    + (dimension1.width - dimension2.width) / 2, point.y
                    + (dimension1.height - dimension2.height) / 2);

            point1.x = Math.max(0, Math.min(point1.x, dimension.width
                    - dimension2.width));

            point1.y = Math.max(0, Math.min(point1.y, dimension.height
                    - dimension2.height));

            setLocation(point1);
        }

        super.setVisible(b);
    }

    /**
     * Saves the group preference first, then resolves the first-column text of the selected row
     * through getFileIndex. When several files share a description, the first one in model order
     * wins, and an unmatched text leaves the result null.
     */
    void okButton_ActionPerformed(ActionEvent event)
    {
        saveSettings();
        setVisible(false);

        int selectedRow = profileList.getSelectedRow();

        String cellText = profileList.getCellText(selectedRow, 0);

        int fileIndex = getFileIndex(cellText);

        if (fileIndex < 0 || fileIndex >= m_model.getNumFiles())
        {
            m_tFileSpec = null;
        }
        else
        {
            ICServerFile file = (ICServerFile) m_model.getFile(fileIndex);

            m_tFileSpec = file.getDataSpec();
        }
        dispose();
    }

    void cancelButton_ActionPerformed(ActionEvent event)
    {
        setVisible(false);
        dispose();
    }

    private EFMultiList m_lastItem;

    /**
     * A double-click counts only when the press before it came from the same list. The stored list
     * is cleared after firing so a further press must start a new pair.
     */
    private void profileList_MousePress(MouseEvent mouseevent)
    {
        EFMultiList item = (EFMultiList) mouseevent.getSource();

        if (m_lastItem == item && mouseevent.getClickCount() > 1)
        {
            m_lastItem = null;
            onListDoubleClick();
        }
        else
        {
            m_lastItem = item;
        }
    }

    /**
     * Treated exactly like pressing OK.
     */
    private void onListDoubleClick()
    {
        okButton_ActionPerformed(null);
    }

    public CBICCProfileSpec getSelectedProfile()
    {
        return m_tFileSpec;
    }

    public EFDataSpec getSelectedGroup()
    {
        return m_selectedGroupSpec;
    }

    /**
     * Copies the description of the newly selected row into the read-only name field.
     */
    void profileList_itemStateChanged(ItemEvent event)
    {
        if (event.getStateChange() == ItemEvent.SELECTED)
        {
            int selectedRow = profileList.getSelectedRow();

            String cellText = profileList.getCellText(selectedRow, 0);

            nameTextField.setText(cellText);
        }
    }

    void groupChoice_ItemStateChanged(ItemEvent event)
    {
        if (event.getStateChange() == ItemEvent.SELECTED)
            groupSelectionChanged();
    }

    /**
     * Rebuilds the list for the group named in the choice. Labels for output types 1 and 2 are
     * first turned back into the base output label. The first group whose localized server key
     * equals that text is loaded, and the loop then stops. If no group matches, the list stays
     * empty and m_model and m_selectedGroupSpec keep their earlier values.
     */
    void groupSelectionChanged()
    {
        profileList.clear();
            
        String selectedItem = groupChoice.getSelectedItem();

        // Output profile types 1 and 2 show the files of the base output
        // group (type 0)
        
        if (selectedItem.equals(m_doc.localize(ICCServer.getOutputProfileKey(2))) || 
                selectedItem.equals(m_doc.localize(ICCServer.getOutputProfileKey(1))))
        {
            selectedItem = m_doc.localize(ICCServer.getOutputProfileKey(0));
        }

        int ii = 0;

        for (; ii < m_groupList.size(); ii++)
        {
            EFDataSpec groupSpec = (EFDataSpec) m_groupList.elementAt(ii);

            // Compares against the localized server key, not the group name shown in the choice.
            if (!selectedItem.equals(m_doc.localize(groupSpec.getServerKey())))
                continue;

            try
            {
                m_model = m_doc.getServerModel(ii, false);

                int selRow = 0;
                
                for (int jj = 0; jj < m_model.getNumFiles(); jj++)
                {                   
                    ICServerFile file = (ICServerFile) m_model.getFile(jj);

                    CBICCSettingPart iccFileSettings = file.getSettingsPart();
                    
                    profileList.addTextCell(jj, 0, 
                                                iccFileSettings.getDescription());
                    
                    if (m_doc.isShowDateTime())
                    {
                        Date date = iccFileSettings.getModifyDate();
                        
                        if (date != null)
                        {
                            String dateText = EFDateTimeUtil.getDateFormat().format(date);
                              
                            profileList.addCell(jj, 1, 
                                new CEDateCell(profileList, date, dateText));
                        }
                        else
                        {
                            profileList.addTextCell(jj, 1, "");
                        }
                    }
                    
                    // The selected row ends up as the last file whose default value is nonzero, or
                    // row 0 if none is. For example, defaults at rows 1 and 3 select row 3.
                    if (m_model.getDefaultValue(file) != 0)
                    {
                        selRow = jj;
                    }     
                }
               
                // If the model throws while loading, the catch below leaves the rows read so far
                // in place, and the group is still recorded as selected.
                profileList.changeSelection(selRow, 0);
             }
            catch (EFDataServerException e)
            {
            }
            m_selectedGroupSpec = groupSpec;
            break;
        }
    }

    /**
     * Linear search by description in the current model, returning the first matching index or -1
     * when none matches.
     */
    private int getFileIndex(String szFileName)
    {
        for (int ii = 0; ii < m_model.getNumFiles(); ii++)
        {
            ICServerFile file = (ICServerFile) m_model.getFile(ii);

            CBICCSettingPart iccFileSettings = file.getSettingsPart();

            if (szFileName.equals(iccFileSettings.getDescription()))
            {
                return ii;
            }
        }
        return -1;
    }

    /**
     * If the stored name is not among the choice items, Choice.select leaves the current selection
     * unchanged.
     */
    private void loadSettings()
    {
        String sGroupChoicePrev = (String) m_doc.getPref("ProfileGroupChoice");
        if (sGroupChoicePrev != null)
        {
            groupChoice.select(sGroupChoicePrev);
        }
    }

    /**
     * Stores the group label as shown, including the type-specific output label, so loadSettings
     * can select it by the same text.
     */
    private void saveSettings()
    {
        String sGroupChoiceCurr = groupChoice.getSelectedItem();
        if (sGroupChoiceCurr != null)
        {
            m_doc.setPref("ProfileGroupChoice", sGroupChoiceCurr);
        }
    }

    /**
     * Reloads only when the notifying model is the same object as the one listed. The reload
     * clears the list and moves the selection back to the default row, and aSpec is not used.
     */
    public void updateICCViews(ICServerProfModel aModel, CBICCProfileSpec aSpec)
    {
        // If this notification is from the model I display, then update the
        // view.
        if (m_model == aModel)
        {
            groupSelectionChanged();
        }
    }
}
