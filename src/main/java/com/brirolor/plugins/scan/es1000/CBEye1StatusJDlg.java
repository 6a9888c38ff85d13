/*
 * Shows a modal status dialog for an EyeOne device. It holds an error message that a check box
 * swaps for the device's last internal error, plus the device's type, filter and serial number
 * laid out as label and value columns. It also builds a software list whose Update button replaces
 * the cached entry with a fixed list. The constructor reads the device info first so
 * initComponents can turn it into labels, then builds the layout, then attaches listeners to the
 * components it created. Strings come from two resource managers: one created here and one taken
 * from SHMainFrame's common manager.
 */
package com.brirolor.plugins.scan.es1000;

import com.brirolor.appls.shellapp.SHMainFrame;
import com.brirolor.color.es1000.EyeOneUSB;
import com.brirolor.resources.EFIResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

public class CBEye1StatusJDlg extends JDialog {
  private String mErrorMsg;
  private EyeOneUSB mEye1USB;
  private JTextArea mMsgPane;
  private JCheckBox mErrorSwitch;
  private JList mSoftwareList;
  private JButton mUpdateButton;
  private JButton mOKButton;
  private EFIResourceManager mResMgr;
  private EFIResourceManager mComResMgr;
  /**
   * Pads titled-border text on both sides; for example, the title Device is shown with two spaces
   * before and after it.
   */
  private final String k2Space = "  ";
  /**
   * Each row holds a resource key for the label and a value that getDeviceInfo fills in; the row
   * order is the display order.
   */
  private String[][] mDeviceInfo = new String[][] {{"Type",""}, {"Filter",""}, {"Serial Number",""}};
  
  public CBEye1StatusJDlg(String errorMsg, EyeOneUSB eye1Handle) {
    mErrorMsg = errorMsg;
    mEye1USB = eye1Handle;
    mResMgr = new EFIResourceManager("com.brirolor.resources.es1000.CBEye1Resources");
    // Shared common string manager from the shell frame, unlike mResMgr, which is created here.
    mComResMgr = SHMainFrame.mCommonResMgr;
    // getDeviceInfo must come before initComponents, which turns the mDeviceInfo values into
    // labels, and addListeners must come after it because it attaches to the components created
    // there.
    getDeviceInfo();
    initComponents();
    addListeners();
 
  }

  private void addListeners() {
    mErrorSwitch.addItemListener(new ItemListener() {
	public void itemStateChanged(ItemEvent e) {
	  // Unchecked shows the message passed in; checked asks the device for its last internal error
	  // each time, so the text reflects the device at that moment.
	  if(e.getStateChange() == ItemEvent.DESELECTED) {
	    mMsgPane.setText(mErrorMsg);
	  } else {
	    mMsgPane.setText(mEye1USB.getLastInternalError());
	  }
	}
      });

    mUpdateButton.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
	  updateSoftwareList();
	}
      });

    mOKButton.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
	  dispose();
	}
      });
  }

  private void getDeviceInfo() {
    // Extract from eye1USB
    mDeviceInfo[0][1] = mEye1USB.getDeviceType();
    mDeviceInfo[1][1] = mEye1USB.getFilter();
    mDeviceInfo[2][1] = mEye1USB.getSerialNumber();
    
  }

  private void initComponents() {
    setSize((Dimension)mResMgr.getObject("StatusDlg.size"));
    setResizable(false);
    // Modal, so show() in callers blocks until OK disposes the dialog.
    setModal(true);
    setTitle(mResMgr.getString("Spectrometer Status"));
    Container cp = getContentPane();

    // Add buttonPanel at south
    JPanel buttonPanel = new JPanel();
    buttonPanel.add(Box.createGlue());
    mOKButton = new JButton(mComResMgr.getString("OK"));
    buttonPanel.add(mOKButton);
    buttonPanel.add(Box.createGlue());
    cp.add(buttonPanel, BorderLayout.SOUTH);

    // Add upperPanel at center
    JPanel upperPanel = new JPanel();
    upperPanel.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
    upperPanel.setLayout(new BoxLayout(upperPanel, BoxLayout.Y_AXIS));

    // Add text in a panel
    JPanel errorPanel = new JPanel();
    errorPanel.setLayout(new BoxLayout(errorPanel, BoxLayout.Y_AXIS));
    errorPanel.setBorder(BorderFactory.createCompoundBorder(
							    BorderFactory.createTitledBorder(
											     BorderFactory.createEtchedBorder(),
											     new StringBuffer(k2Space).append(mResMgr.getString("Errors and Warnings")).append(k2Space).toString()),
							    BorderFactory.createEmptyBorder(10, 10, 10, 10)
							    ));
    // Two rows and zero columns, so the width comes from the layout, and line wrapping keeps long
    // device errors within that width.
    mMsgPane = new JTextArea(mErrorMsg, 2, 0);
    mMsgPane.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
    mMsgPane.setEditable(false);
    mMsgPane.setLineWrap(true);
    mMsgPane.setAlignmentX(Component.LEFT_ALIGNMENT);
    errorPanel.add(mMsgPane);
    errorPanel.add(Box.createRigidArea(new Dimension(0, 5)));
    // Starts unchecked, so the text area first shows the message passed to the constructor.
    mErrorSwitch = new JCheckBox(mResMgr.getString("ShowInternalError.abbr"));
    mErrorSwitch.setAlignmentX(Component.LEFT_ALIGNMENT);
    errorPanel.add(mErrorSwitch);

    // Add device info in a panel
    JPanel devicePanel = new JPanel();
    devicePanel.setBorder(BorderFactory.createCompoundBorder(
							     BorderFactory.createTitledBorder(
											      BorderFactory.createEtchedBorder(),
											      new StringBuffer(k2Space).append(mResMgr.getString("Device")).append(k2Space).toString()),
							     BorderFactory.createEmptyBorder(10, 10, 10, 10)
							     ));
    devicePanel.setLayout(new BoxLayout(devicePanel, BoxLayout.X_AXIS));

    JPanel leftPanel = new JPanel();
    leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.Y_AXIS));
    // Labels are right-aligned here and values are left-aligned in the second column, so each pair
    // meets at the 5-pixel gap added between them. Both loops walk mDeviceInfo in the same order,
    // so the rows line up.
    for(int i=0; i<mDeviceInfo.length; i++) {
      // The first column is a resource key, and String.valueOf turns a null lookup into the text
      // null instead of failing.
      JLabel l = new JLabel(new StringBuffer(String.valueOf(mResMgr.getString(mDeviceInfo[i][0]))).append(":").toString());
      l.setAlignmentX(Component.RIGHT_ALIGNMENT);
      if(i==4) {
	leftPanel.add(Box.createRigidArea(new Dimension(0, 10)));
      }
      leftPanel.add(l);
    }

    JPanel rightPanel = new JPanel();
    rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.Y_AXIS));
    for(int i=0; i<mDeviceInfo.length; i++) {
      JLabel l = new JLabel(mDeviceInfo[i][1]);
      l.setAlignmentX(Component.LEFT_ALIGNMENT);
      if(i==4) {
	rightPanel.add(Box.createRigidArea(new Dimension(0, 10)));
      }
      rightPanel.add(l);
    }

    devicePanel.add(Box.createGlue());
    devicePanel.add(leftPanel);
    devicePanel.add(Box.createRigidArea(new Dimension(5, 0)));
    devicePanel.add(rightPanel);
    devicePanel.add(Box.createGlue());

    // Add software list
    JPanel softwarePanel = new JPanel();
    softwarePanel.setLayout(new BoxLayout(softwarePanel, BoxLayout.X_AXIS));
    softwarePanel.setBorder(BorderFactory.createCompoundBorder(
							    BorderFactory.createTitledBorder(
											     BorderFactory.createEtchedBorder(),
											     new StringBuffer(k2Space).append(mResMgr.getString("Enabled Software")).append(k2Space).toString()),
							    BorderFactory.createEmptyBorder(10, 10, 10, 10)
							    ));
    // Starts from the cached placeholder list; updateSoftwareList later replaces the data through
    // setListData.
    mSoftwareList = new JList(getSoftwareListFromCache());
    JScrollPane scrollPane 
    = new JScrollPane(mSoftwareList);
    scrollPane.setPreferredSize(new Dimension(150, 80));
    softwarePanel.add(Box.createGlue());
    softwarePanel.add(scrollPane);
    softwarePanel.add(Box.createRigidArea(new Dimension(20, 0)));
    mUpdateButton = new JButton(mResMgr.getString("Update from Internet"));
    softwarePanel.add(mUpdateButton);
    softwarePanel.add(Box.createGlue());

    
    // Add panels to a container
    errorPanel.setAlignmentX(0.5f);
    upperPanel.add(errorPanel);
    upperPanel.add(Box.createRigidArea(new Dimension(0, 10)));

    devicePanel.setAlignmentX(0.5f);
    upperPanel.add(devicePanel);
    upperPanel.add(Box.createRigidArea(new Dimension(0, 10)));


    cp.add(upperPanel, BorderLayout.CENTER);
    
  }

  /**
   * Returns a fresh array on each call, holding a single placeholder entry.
   */
  private String[] getSoftwareListFromCache() {
    String[] software = new String[] {
      "Any software here?"
      };
    return software;

  }

  /**
   * Replaces the list contents with a fixed set of three names; nothing is fetched.
   */
  private void updateSoftwareList() {
    String[] software = new String[] {
      "CW Calibrator",
      "CW Spot-On",
      "EFI Profiler v1.x"
    };

    mSoftwareList.setListData(software);
    
  }

  /**
   * Tries the system look and feel, keeps the default if that fails, then shows the dialog for the
   * device instance with a sample message.
   */
  static public void main( String args[] )
  {
    try {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    } catch (Exception e) {
      e.printStackTrace();
    }

    CBEye1StatusJDlg dlg = new CBEye1StatusJDlg("No error to report",
						  EyeOneUSB.getInstance(false));
			   
    dlg.setLocationRelativeTo(null);
    dlg.show();
  }
  
}
