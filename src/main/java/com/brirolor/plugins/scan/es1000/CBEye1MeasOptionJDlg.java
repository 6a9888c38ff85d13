/*
 * Shows a Measure/Cancel dialog where the user picks a page type and a matching paper size from a
 * vector of measurement page descriptions, then exposes the chosen indices. The constructor first
 * collects the distinct page names from the CBMeasPageInfo entries, then builds both combo boxes
 * with the default page preselected. It then hooks the page-type box so every change refills the
 * paper-size box through adjustChoices. Both lookups go through getMeasPageInfo, which scans the
 * same options vector. The selected indices are recorded only when OK is clicked and otherwise
 * keep their initial value of 0.
 */
package com.brirolor.plugins.scan.es1000;

import com.brirolor.plugins.uiservice.common.CBMeasPageInfo;
import com.brirolor.resources.EFIResDispatcher;
import com.brirolor.resources.EFIResourceManager;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.utility.swing.EFOKCancelJDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;

public class CBEye1MeasOptionJDlg extends EFOKCancelJDialog {
  private JComboBox mPageTypeBox;
  private JComboBox mPaperSizeBox;
  private JComboBox mInputTrayBox;
  private Vector mPageTypeOptions;
  private Vector mPaperSizeOptions;
  private Vector mInputTrayOptions;
  private Vector mOptions;
  private int mSelectedPageTypeIndex;
  private int mSelectedPaperSizeIndex;
  private String mDefaultPageType;
  /**
   * Used when the caller passes a null default; it may match either a page name or a server key,
   * as getMeasPageInfo compares against both.
   */
  private final String kDefaultPageType = "EYE1LONGSORT";
  private EFIResourceManager mComResMgr =
    EFIResDispatcher.getResourceManager("com.brirolor.resources.common.EFCommonStrings");
  private EFIResourceManager mResMgr =
    EFIResDispatcher.getResourceManager("com.brirolor.resources.es1000.CBEye1Resources");

  public CBEye1MeasOptionJDlg(Frame owner, Vector options, String defaultPageType) {
    super(owner);
    mOptions = options;
    mDefaultPageType = defaultPageType == null ? kDefaultPageType : defaultPageType;
    // Must exist before initData fills it.
    mPageTypeOptions = new Vector();
    // Order matters: initComponents reads the names initData gathers, and registerListeners needs
    // mPageTypeBox, which initComponents creates in both of its branches.
    initData(); 
    initComponents();
    registerListeners();

    setTitle(mResMgr.getString("MeasOptionDlg.title"));
    // The resource object for this key is cast to Dimension, so it has to be stored as one.
    setSize((Dimension)mResMgr.getObject("MeasOptionDlg.size"));
    setLocationRelativeTo(owner);
    setResizable(false);

  }

  /**
   * Index into the distinct page-type names, or -1 if the box had no selection when OK was
   * clicked.
   */
  public int getPageTypeIndex() {
    return mSelectedPageTypeIndex;
  }

  /**
   * Index into the paper sizes of the page type that was selected when OK was clicked.
   */
  public int getPaperSizeIndex() {
    return mSelectedPaperSizeIndex;
  }

  private void registerListeners() {
    mPageTypeBox.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
	  adjustChoices();
	}
      });

  }

  /**
   * The indices are read right after the superclass handling, from the boxes as they stand at that
   * moment.
   */
  protected void okButtonClicked() {
    super.okButtonClicked();
    mSelectedPageTypeIndex = mPageTypeBox.getSelectedIndex();
    mSelectedPaperSizeIndex = mPaperSizeBox.getSelectedIndex();
  }

  /**
   * Keeps each page name once, in first-seen order, and skips entries that are not CBMeasPageInfo.
   * Example: pages named A, B, A give the list A, B.
   */
  private void initData() {
    for(int i=0; i<mOptions.size(); i++) {
      Object elmt = mOptions.elementAt(i);
      if(elmt instanceof CBMeasPageInfo) {
	CBMeasPageInfo info = (CBMeasPageInfo)elmt;
	String option = info.getMeasPage().getName();
	if(!mPageTypeOptions.contains(option)) { 
	  mPageTypeOptions.addElement(option);
	}
      }
    }
  }

  private void initComponents() {
    // To override the opeartion in EFOKCancelJDialog
    mOK.setLabel(mComResMgr.getString("Measure"));
    resizeButton(mOK);
    mCancel.setLabel(mComResMgr.getString("Cancel"));
    resizeButton(mCancel);


    mUserPanel.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
    mUserPanel.setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();

    // When there are no page types, both combo boxes are created empty and are not added to the
    // panel, and Measure is disabled, as there is nothing to measure.
    if(mPageTypeOptions.size() > 0) {
      gbc.gridx = 0;
      gbc.gridy = 0;
      gbc.anchor = GridBagConstraints.WEST;
      mUserPanel.add(new JLabel(mComResMgr.getString("Page Type")), gbc);

      gbc.gridy = GridBagConstraints.RELATIVE;
      gbc.weightx = 1.0;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.insets = new Insets(5, 0, 5, 0);
      mPageTypeBox = new JComboBox(mPageTypeOptions);
      // The default may be given as a server key, so the name of the matching entry is what gets
      // selected.
      CBMeasPageInfo defPageInfo = getMeasPageInfo(mDefaultPageType);     
      if(defPageInfo != null) {
	mPageTypeBox.setSelectedItem(defPageInfo.getMeasPage().getName());
      }
      mUserPanel.add(mPageTypeBox, gbc);

      gbc.weightx = 0.0;
      gbc.fill = GridBagConstraints.NONE;
      mUserPanel.add(new JLabel(mComResMgr.getString("Paper Size")), gbc);
      gbc.weightx = 1.0;
      gbc.weighty = 1.0;
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.fill = GridBagConstraints.HORIZONTAL;  
      gbc.insets = new Insets(0, 0, 0, 0);
      mPaperSizeBox = new JComboBox(new DefaultComboBoxModel());
      mUserPanel.add(mPaperSizeBox, gbc);
    } else {
      mPageTypeBox = new JComboBox(mPageTypeOptions);
      mPaperSizeBox = new JComboBox(new DefaultComboBoxModel());
      mOK.setEnabled(false);
    }

    // Fills the paper sizes for the initial selection; with no page types the selection is null,
    // no info matches, and the paper-size box stays empty.
    adjustChoices();
  }

  /**
   * Linear scan returning the first entry whose page name or server key equals key, or null if
   * none does. With duplicate names the first entry wins, so its paper sizes are the ones shown.
   */
  private CBMeasPageInfo getMeasPageInfo(String key) {
    boolean found = false;
    int i=0;
    CBMeasPageInfo retVal = null;
    while(!found && i<mOptions.size()) {
      Object elmt = mOptions.elementAt(i);
      if(elmt instanceof CBMeasPageInfo) {
	EFDataSpec measPage = ((CBMeasPageInfo)elmt).getMeasPage();
	String option = measPage.getName();
	String serverKey = measPage.getServerKey();
	if(option.equals(key) || serverKey.equals(key)) {
	  retVal = (CBMeasPageInfo)elmt;
	  found = true;
	}
      }
      i++;
    }
    return retVal;
  }

  private void adjustChoices() {
    Vector paperSize = null;
    String selectedPageType = (String)mPageTypeBox.getSelectedItem();
    CBMeasPageInfo measPageInfo = getMeasPageInfo(selectedPageType);
    
    if(measPageInfo != null) {
      paperSize = measPageInfo.getPaperSizes();
    }
 
    // When no info matches, or the matching info has no paper-size vector, the previous entries
    // are left in the box.
    if(paperSize != null) {
      DefaultComboBoxModel model = (DefaultComboBoxModel)mPaperSizeBox.getModel();
      // Cleared before refilling so the sizes of the previously selected page do not stay in the
      // list.
      model.removeAllElements();

      for(int i=0; i<paperSize.size(); i++) {
	model.addElement(((EFDataSpec)paperSize.elementAt(i)).getName()); 
      }
    }


  }

}
