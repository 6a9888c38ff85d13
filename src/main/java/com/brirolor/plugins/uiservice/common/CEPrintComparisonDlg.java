/*
 * An AWT OK/Cancel dialog asks whether to print a comparison page and a simple page, and which
 * paper size, input tray and output profile to use. The choice lists and the current output file
 * come from a CBPrintDlgParams, and the results are written back into the same object. Choices are
 * filled in addNotify, then restored from the preference manager. updateData(true) caches the
 * selected indices, and updateData(false) refreshes which controls are enabled and shown. On OK,
 * the cached indices become option vectors on the params object, and the selections are saved as
 * preferences.
 */
package com.brirolor.plugins.uiservice.common;

import com.brirolor.awt.EFChoice;
import com.brirolor.awt.EFNewlineWrapLabel;
import com.brirolor.awt.EFOKCancelDlg;
import com.brirolor.plugins.uiservice.clredit.CEResMgr;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFPrefManagerIntf;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * Uses fixed pixel bounds for every control; the choices stay empty until the first
 * updateData(false) runs from addNotify.
 */
public class CEPrintComparisonDlg extends EFOKCancelDlg
{

    /**
     * Stores the dialog's last selections under plain string keys, reading them in loadSettings
     * and writing them in saveSettings.
     */
    private EFPrefManagerIntf   m_pref;
    /**
     * Supplies the lists and visibility flags, and receives the chosen options when OK is pressed.
     */
    private CBPrintDlgParams    m_params;
    /**
     * The paper size and tray lists may hold EFDataSpec or ICServerFile entries; the output list
     * is cast to ICServerFile wherever it is read.
     */
    private Vector              m_paperSizeList;
    private Vector              m_inputTrayList;
    private Vector              m_outputFileList;

    /**
     * One shared instance routes each item event to a handler by comparing the event source with
     * each control.
     */
    class SymItem implements ItemListener
    {
        public void itemStateChanged(ItemEvent event)
        {
            Object object = event.getSource();
            if (object == comparisonPage)
                comparisonPage_ItemStateChanged(event);
            else if (object == simplePage)
                simplePage_ItemStateChanged(event);
            else if (object == paperSize)
                paperSize_ItemStateChanged(event);
            else if (object == inputTray)
                inputTray_ItemStateChanged(event);
            else if (object == outputProfile)
                outputProfile_ItemStateChanged(event);
        }
    }

    /**
     * Cached by updateData(true) from getSelectedIndex, so a value can be -1 when an AWT Choice is
     * empty; the option builders check the range before using it.
     */
    private int m_paperSize = 0;
    private int m_inputTray = 0;
    private int m_outputProfile = 0;

    /**
     * Localized text arrays, read by position for control labels and the title.
     */
    private String locString[] = CEResMgr.getLocalizedStrings(10);
    private String commonString[] = EFStringResMgr.getLocalizedStrings(0);

    Checkbox comparisonPage;
    Checkbox simplePage;
    EFNewlineWrapLabel simplePageLabel;
    Label paperSizeLabel;
    Choice paperSize;
    Label inputTrayLabel;
    Choice inputTray;
    Label outputProfileLabel;
    EFChoice outputProfile;

    /**
     * Must be given params whose list getters return non-null vectors, because updateData and the
     * option builders call size() on them.
     */
    public CEPrintComparisonDlg(Frame parent, EFPrefManagerIntf aPref, CBPrintDlgParams aParam)
    {
        super(parent, EFStringResMgr.getLocalizedStrings(0)[8],
                EFStringResMgr.getLocalizedStrings(0)[1]);

        setSize(328, 320);

        comparisonPage = new Checkbox(locString[0]);
        comparisonPage.setBounds(20, 12, 300, 18);
        comparisonPage.setForeground(EFPlatformUtils.getControlText());
        comparisonPage.setBackground(EFPlatformUtils.getControlColor());
        add(comparisonPage);

        paperSizeLabel = new Label(locString[2]);
        // A non-null title from the params replaces the default localized label text.
        String title = aParam.getPaperSizeTitle();
        if(title != null) paperSizeLabel.setText(title);
        paperSizeLabel.setBounds(50, 34, 228, 18);
        add(paperSizeLabel);

        paperSize = new Choice();
        add(paperSize);
        paperSize.setBounds(50, 52, 228, 22);
        paperSize.setForeground(EFPlatformUtils.getTextColor());
        paperSize.setBackground(EFPlatformUtils.getTextBackColor());

        inputTrayLabel = new Label(locString[3]);
        title = aParam.getPaperTrayTitle();
        if(title != null) inputTrayLabel.setText(title);
        inputTrayLabel.setBounds(50, 92, 228, 14);
        add(inputTrayLabel);

        inputTray = new Choice();
        add(inputTray);
        inputTray.setBounds(50, 106, 228, 22);
        inputTray.setForeground(EFPlatformUtils.getTextColor());
        inputTray.setBackground(EFPlatformUtils.getTextBackColor());

        simplePage = new Checkbox(locString[5]);
        simplePage.setBounds(20, 150, 300, 18);
        simplePage.setForeground(EFPlatformUtils.getControlText());
        simplePage.setBackground(EFPlatformUtils.getControlColor());
        add(simplePage);
        // Hiding the simple page checkbox also stops it from counting toward OK enablement and
        // from the value stored in setPrintCalibPS, since both also check isVisible().
        simplePage.setVisible(aParam.isShowCalibPS());

		simplePageLabel = new EFNewlineWrapLabel(locString[6], 1); 
		simplePageLabel.setBounds(4, 170, 320, 34);
		add(simplePageLabel);
		simplePageLabel.setVisible(aParam.isShowCalibPS());

        outputProfileLabel = new Label(locString[7]);
        outputProfileLabel.setBounds(20, 206, 300, 18);
        add(outputProfileLabel);

        outputProfile = EFPlatformUtils.makeChoiceComponent();
        add((Component) outputProfile);
        ((Component) outputProfile).setBounds(50, 226, 228, 22);
        ((Component) outputProfile).setForeground(EFPlatformUtils.getTextColor());
        ((Component) outputProfile).setBackground(EFPlatformUtils.getTextBackColor());      

        // Replaces the title passed to the superclass constructor.
        setTitle(commonString[12]);

        m_pref = aPref;
        m_params = aParam;
        m_paperSizeList = m_params.getPaperSizes();
        m_inputTrayList = m_params.getPaperTrays();
        m_outputFileList = m_params.getOutputFiles();

        SymItem lSymItem = new SymItem();
        comparisonPage.addItemListener(lSymItem);
        simplePage.addItemListener(lSymItem);
        paperSize.addItemListener(lSymItem);
        inputTray.addItemListener(lSymItem);
        outputProfile.addItemListener(lSymItem);
    }

    /**
     *	Notify the peer that this dialog is being made visible for the first
     *	time.  This allows us to do "one-time" initialization once the dialog is
     *	visible.  This gets called just before the dialog is shown for the first
     *	time.
     *
     */
    public void addNotify()
    {
        // The first updateData(false) fills the choices so that loadSettings can select saved
        // labels. The second one recomputes enabled states from the restored checkbox states and
        // reselects the params' current output file, which overrides a restored profile preference
        // when such a file exists.
        super.addNotify();
        updateData(false);
        loadSettings();
        updateData(false);
    }

    /**
     *	Transfer between entry fields and underlying data
     *
     */
    public boolean updateData(boolean aSave)
    {
        // Saves only the selected indices; the checkbox states are read straight from the controls
        // when OK is pressed.
        if(aSave) {
            m_paperSize = paperSize.getSelectedIndex();
            m_inputTray = inputTray.getSelectedIndex();
            m_outputProfile = outputProfile.getSelectedIndex();
        }
        else {
            // Repeated calls do not refill the choices, because the init methods return early once
            // a choice has items.
            initChoice(m_paperSizeList, paperSizeLabel, paperSize);
            initChoice(m_inputTrayList, inputTrayLabel, inputTray);
            initProfileChoice(m_outputFileList, outputProfileLabel, outputProfile);

            // Paper size and tray can only be changed when the comparison page is checked.
            boolean bState = comparisonPage.getState();
            paperSize.setEnabled(bState);
            inputTray.setEnabled(bState);

            // OK needs at least one page to print. For example, with the comparison page unchecked
            // and the simple page checked but hidden, OK stays disabled.
            bState = (comparisonPage.getState() ||
                    (simplePage.getState() && simplePage.isVisible()));
            m_OK.setEnabled(bState);

            // Runs after initProfileChoice, so a true flag shows the profile choice again even if
            // it was hidden for having fewer than two entries.
            setOutputVisible(m_params.isOutputFileVisible());
            setOutputEnable(m_params.isOutputFileEnabled());
            EFDataSpec curFile = m_params.getCurOutputFile();
            if(curFile != null){
                // List index i matches choice item i only while every element added an item; the
                // first element whose data spec equals curFile is selected.
                for(int i=0; i<m_outputFileList.size(); i++) {
                    ICServerFile file = (ICServerFile)m_outputFileList.elementAt(i);
                    if(curFile.equals(file.getDataSpec())) {
                        outputProfile.select(i);
                        break;
                    }
                }
            }
        }
        return true;
    }

    public void setOutputEnable(boolean aBool)
    {
        ((Component) outputProfile).setEnabled(aBool);
    }

    public void setOutputVisible(boolean aBool)
    {
        outputProfileLabel.setVisible(aBool);
        ((Component) outputProfile).setVisible(aBool);
    }

    /**
     * Calls updateData(true) first because getPaperOptions and getOutputProfileOptions read the
     * cached indices. Profile options are filled in only when the params do not already have some.
     */
    public void mOK_ActionPerformed(ActionEvent event)
    {
        updateData(true);
        m_params.setPrintComparisonPage(comparisonPage.getState());
        m_params.setPrintCalibPS(simplePage.getState() && simplePage.isVisible());
        m_params.setPaperOptions(getPaperOptions());

        if (m_params.getProfileOptions() == null)
            m_params.setProfileOptions(getOutputProfileOptions());
        saveSettings();
        setVisible(false);
        m_OKPressed = true;
        dispose();
    }


    /**
     * Saves the indices, then refreshes enablement. This also reselects the params' current output
     * file when one is set.
     */
    void comparisonPage_ItemStateChanged(ItemEvent event)
    {
        updateData(true);
        updateData(false);
    }

    void simplePage_ItemStateChanged(ItemEvent event)
    {
        updateData(true);
        updateData(false);
    }

    /**
     * Selection changes need no immediate work; the indices are read when OK is pressed.
     */
    void paperSize_ItemStateChanged(ItemEvent event)
    {}

    void inputTray_ItemStateChanged(ItemEvent event)
    {}

    void outputProfile_ItemStateChanged(ItemEvent event)
    {}

    /**
     *	Load the previously saved settings.
     *
     */
    private void loadSettings()
    {
        // With an empty prefix, the keys are the bare names below.
        String sPrefix = "";

        // retrieve pref to checkbox1
        String sPrefName = sPrefix + "TestPrintComparisonPage";
        // A null result means no saved value, so the checkbox keeps its current state.
        Boolean bCheckBox1PrevState = (Boolean) m_pref.getPref(sPrefName);
        if (bCheckBox1PrevState != null)
            comparisonPage.setState(bCheckBox1PrevState.booleanValue());

        // retrieve pref to checkbox2
        sPrefName = sPrefix + "TestPrintSimpleImagePage";
        Boolean bCheckBox2PrevState = (Boolean) m_pref.getPref(sPrefName);
        if (bCheckBox2PrevState != null)
            simplePage.setState(bCheckBox2PrevState.booleanValue());

        // retrieve pref to paper size
        sPrefName = sPrefix + "TestPrintPaperSize";
        // Choices are restored by label text, not by index, so a saved value still matches if the
        // list order changes.
        String sPaperSizePrev = (String) m_pref.getPref(sPrefName);
        if (sPaperSizePrev != null)
            paperSize.select(sPaperSizePrev);

        // retrieve pref to input tray
        sPrefName = sPrefix + "TestPrintInputTray";
        String sInputTrayPrev = (String) m_pref.getPref(sPrefName);
        if (sInputTrayPrev != null)
            inputTray.select(sInputTrayPrev);

        // retrieve pref to output profile
        sPrefName = sPrefix + "TestPrintOrientation";
        String sOrientationPrev = (String) m_pref.getPref(sPrefName);
        if (sOrientationPrev != null)
            outputProfile.select(sOrientationPrev);
    }

    /**
     *	Save current settings.
     *
     */
    private void saveSettings()
    {
        String sPrefix = "";

        // save pref from checkbox1
        String sPrefName = sPrefix + "TestPrintComparisonPage";
        Boolean bCheckBox1CurrState = new Boolean(comparisonPage.getState());
        if (bCheckBox1CurrState != null)
            m_pref.setPref(sPrefName, (Object) bCheckBox1CurrState);

        // save pref from checkbox2
        sPrefName = sPrefix + "TestPrintSimpleImagePage";
        Boolean bCheckBox2CurrState = new Boolean(simplePage.getState());
        if (bCheckBox2CurrState != null)
            m_pref.setPref(sPrefName, (Object) bCheckBox2CurrState);

        // save pref from paper size
        sPrefName = sPrefix + "TestPrintPaperSize";
        // Returns null when the choice is empty, and then the earlier saved value is left in
        // place.
        String sPaperSizeCurr = paperSize.getSelectedItem();
        if (sPaperSizeCurr != null)
            m_pref.setPref(sPrefName, sPaperSizeCurr);

        // save pref from input tray
        sPrefName = sPrefix + "TestPrintInputTray";
        String sInputTrayCurr = inputTray.getSelectedItem();
        if (sInputTrayCurr != null)
            m_pref.setPref(sPrefName, sInputTrayCurr);

        // save pref from output profile
        sPrefName = sPrefix + "TestPrintOrientation";
        String sOrientationCurr = outputProfile.getSelectedItem();
        if (sOrientationCurr != null)
            m_pref.setPref(sPrefName, sOrientationCurr);
    }

    /**
     * Shows EFDataSpec entries by name and ICServerFile entries by description; other entry types
     * add no item. With fewer than two entries there is nothing to choose, so the label and choice
     * are hidden; getPaperOptions then uses a single entry directly.
     */
    private void initChoice(Vector aVector, Label aLbl, Choice aBox)
    {
        if(aBox.getItemCount() != 0)
            return;

        for(int i = 0; i < aVector.size(); i++) {
            Object obj = aVector.elementAt(i);
            if (obj instanceof EFDataSpec)
                aBox.addItem(((EFDataSpec)obj).getName());
            else if (obj instanceof ICServerFile)
                aBox.addItem(((ICServerFile)obj).getDescription());

        }
        if(aVector.size() < 2) {
            aLbl.setVisible(false);
            aBox.setVisible(false);
        }
    }

    /**
     * Does the same as initChoice, but for the EFChoice used by the output profile, which is
     * filled through add.
     */
    private void initProfileChoice(Vector aVector, Label aLbl, EFChoice aBox)
    {
        if(aBox.getItemCount() != 0)
            return;

        for(int i = 0; i < aVector.size(); i++) {
            Object obj = aVector.elementAt(i);
            if (obj instanceof EFDataSpec)
                aBox.add(((EFDataSpec)obj).getName());
            else if (obj instanceof ICServerFile)
                aBox.add(((ICServerFile)obj).getDescription());
        }
        if(aVector.size() < 2) {
            aLbl.setVisible(false);
            ((Component) aBox).setVisible(false);
        }
    }

    /**
     * The first element is always Integer 400, optionally followed by the chosen file's data spec.
     * A single file is used whatever the index is. For example, a list of 3 with index 1 gives
     * [400, spec of element 1], while index -1 gives just [400].
     */
    private Vector getOutputProfileOptions()
    {
        Vector vec = new Vector();

        vec.addElement(new Integer(400));

        ICServerFile file = null;
        if (m_outputFileList.size() == 1)
            file = (ICServerFile) m_outputFileList.firstElement();
        else if (m_outputProfile >= 0 &&
                m_outputProfile < m_outputFileList.size())
            file =(ICServerFile) m_outputFileList.elementAt(m_outputProfile);

        if (file != null)
            vec.addElement(file.getDataSpec());

        return vec;
     }

     /**
      * Returns up to two entries, paper first and tray second; an empty list or an index out of
      * range drops that entry. For example, an empty paper list with tray list [A, B] and index 1
      * gives [B], so the tray entry moves to position 0.
      */
     private Vector getPaperOptions()
     {
            Vector vec = new Vector();

            if(m_paperSizeList.size() == 1)
                vec.addElement(m_paperSizeList.firstElement());
            else if(m_paperSize >= 0 &&
                                m_paperSize < m_paperSizeList.size())
                    vec.addElement(m_paperSizeList.elementAt(m_paperSize));

            if(m_inputTrayList.size() == 1)
                vec.addElement(m_inputTrayList.firstElement());
            else if(m_inputTray >= 0 &&
                                m_inputTray < m_inputTrayList.size())
                    vec.addElement(m_inputTrayList.elementAt(m_inputTray));
            return vec;
    }

}
