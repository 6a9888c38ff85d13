/*
 * Drives the connection to an EyeOne USB spectrometer. connect checks that the device is attached
 * and optionally validates its serial number. It then loops, prompting the user to calibrate,
 * until calibration completes or the user cancels. The mode set beforehand with setCalibrationMode
 * decides whether the patch calibration, the swipe calibration or both run, and afterwards
 * retrieveAndVerify decides the outcome and can show an error report and a CBEye1StatusJDlg. Each
 * prompt is a modal option-pane dialog owned by the parent frame.
 */
package com.brirolor.plugins.scan.es1000;

import com.brirolor.color.es1000.EyeOneException;
import com.brirolor.color.es1000.EyeOneUSB;
import com.brirolor.resources.EFIResDispatcher;
import com.brirolor.resources.EFIResourceManager;
import com.brirolor.utility.swing.EFSwingUtils;

import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class CBEye1Process {  
  private EyeOneUSB mUSBDevice;
  private Frame mParentFrame;
  private EFIResourceManager mResMgr;
  private EFIResourceManager mComResMgr;
  private static final int kNoError = 0;
  private static final int kWarning = -1;
  private static final int kCriticalError = -2;
  /**
   * 0 matches neither PATCH nor SWIPE, so by default connect runs both calibrations.
   */
  private int mCalibMode = 0;
  public static final int PATCH = 1;
  public static final int SWIPE = 2;
  /**
   * When true, connect calls isValidSerialNumber before calibrating.
   */
  private boolean mCheckSN = false;
  private SNChecker mSNChecker = null;
  /**
   * Without an SNChecker, the serial number counts as valid only inside this inclusive range.
   */
  private static final int EFISerialNumberLow = 820000;
  private static final int EFISerialNumberHigh = 829999;

  public CBEye1Process(Frame parent) {
    mParentFrame = parent;

    mResMgr =
      EFIResDispatcher.getResourceManager("com.brirolor.resources.es1000.CBEye1Resources");
    mComResMgr =
      EFIResDispatcher.getResourceManager("com.brirolor.resources.common.EFCommonStrings");

    mUSBDevice = EyeOneUSB.getInstance(false);
  }

  /**
   * With a checker, it decides which serial numbers are valid instead of the fixed range, and
   * the serial number is checked on connect.
   */
  public CBEye1Process(Frame parent, SNChecker checker) {
    this(parent);
    mSNChecker = checker;
    // setCheckSN can later change this independently of whether a checker is present.
    mCheckSN = (checker != null);
  }

  public void setCalibrationMode(int mode) {
    mCalibMode = mode;
  }

  /**
   * Returns the label of the clicked button, or null when the dialog is closed without choosing
   * one.
   */
  private String showNonEFIDeviceDlg() {
    JOptionPane msgPane = new JOptionPane(mResMgr.getString("NonEFIDevice.abbr"),
					  JOptionPane.ERROR_MESSAGE);
    String[] buttonStr = new String[] { mComResMgr.getString("Continue"), mComResMgr.getString("Cancel") } ;
    msgPane.setOptions(buttonStr);
    JDialog dlg = msgPane.createDialog(mParentFrame, mComResMgr.getString("Error"));
    dlg.setResizable(false);
    EFSwingUtils.setDefaultBackground(dlg);
    dlg.show();
    return (String)msgPane.getValue();  
  }

  public void setCheckSN(boolean state) {
    mCheckSN = state;
  }

  /**
   * Rereads the serial from the device on each pass, so pressing Continue checks the device's
   * current serial again; Cancel or closing the dialog ends with false. Example with no checker:
   * 825000 lies within 820000..829999 and passes, while 830000 brings up the dialog. A serial that
   * is not an integer ends the loop at once with false.
   */
  public boolean isValidSerialNumber() {
    boolean valid = false;
    boolean toContinue = true;
    
    while(!valid && toContinue) {
      String sn = mUSBDevice.getSerialNumber();
      try {
	int value = Integer.parseInt(sn);
	if(mSNChecker != null ? mSNChecker.isValidSN(value)
	   : (value >= EFISerialNumberLow && value <= EFISerialNumberHigh)) {
	  valid = true;
	} else {
	  String userResponse = showNonEFIDeviceDlg();
	  // Compared against the same localized string that labels the button, so the two must come
	  // from the same resource key.
	  if(userResponse != null && userResponse.equals(mComResMgr.getString("Continue"))) {
	    valid = false;
	    toContinue = true; 
	  } else {
	    valid = false;
	    toContinue = false;
	  }
	}
      } catch(Exception e) { 
	System.out.println("Wrong format in serial number!!!");
	toContinue = false;
      }
    }
    return valid;
  }

  public boolean connect() {
    boolean connected = false;
    boolean repeatCalib = false;

    try {
      // Short-circuit: the serial check and its dialogs run only when the device is connected and
      // checking is on.
      if(mUSBDevice.isConnected() && (!mCheckSN || isValidSerialNumber())) {
	repeatCalib = true;

	while(repeatCalib) {
	  String retValue = showCalibPromptDlg();
	  
	  if(retValue != null && retValue.equals(mComResMgr.getString("OK"))) {
	    EFSwingUtils.updateComponentRecursively(mParentFrame);
	    
	    try {
	      // Example: PATCH calibrates once in single mode, SWIPE calibrates once in non-single
	      // mode, and any other value calibrates in single mode and then in non-single mode.
	      switch(mCalibMode) {
	      case PATCH:
		mUSBDevice.setToSingle(true);
		mUSBDevice.calibrate();
		break;
	      case SWIPE:
		mUSBDevice.setToSingle(false);
		mUSBDevice.calibrate();
		break;
	      default:
		mUSBDevice.setToSingle(true);
		mUSBDevice.calibrate();
		mUSBDevice.setToSingle(false);
		mUSBDevice.calibrate();
	      }
	      // Reached only if calibration did not throw; a thrown exception leaves repeatCalib true,
	      // so the calibration prompt is shown again.
	      repeatCalib = false;
	      if(retrieveAndVerify()) {
		connected = true; 
	      }
	    } catch (Exception e) {
	      // Show failed dialog and prompt again
	      showErrorMessage(mResMgr.getString("Calibration failed!"));
	    }
	  } else {
	    repeatCalib = false;
	  }
	}	
      } else {
	showErrorMessage(mResMgr.getString("Eye1NotFound.abbr"));
      }
    } catch(EyeOneException e) {
      e.printStackTrace();
    }    

    return connected;
  }


  public String showCalibPromptDlg() {
    JOptionPane msgPane = new JOptionPane(mResMgr.getString("CalibPrompt.abbr"),
					  JOptionPane.INFORMATION_MESSAGE);
    String[] buttonStr = new String[] {mComResMgr.getString("OK"), mComResMgr.getString("Cancel")};
    msgPane.setOptions(buttonStr);
    JDialog dlg = msgPane.createDialog(mParentFrame, mComResMgr.getString("Information"));
    dlg.setResizable(false);
    EFSwingUtils.setDefaultBackground(dlg);
    dlg.show();
    return (String)msgPane.getValue();
  }  

  private void showErrorMessage(String message) {
    JOptionPane msgPane = new JOptionPane(message, JOptionPane.ERROR_MESSAGE);
    JDialog dlg = msgPane.createDialog(mParentFrame, mComResMgr.getString("Error"));
    dlg.setResizable(false);
    EFSwingUtils.setDefaultBackground(dlg);
    Toolkit.getDefaultToolkit().beep();
    dlg.show();    
  }

  private String getErrorCode() {
    return mResMgr.getString("NoError.abbr");
  }

  private int verify() {
    return kNoError;
  }

  /**
   * Maps the verify code to whether connecting counts as successful: no error and a warning give
   * true, and a critical error gives false. Both non-zero codes first show the error report and
   * then the status dialog for this device.
   */
  private boolean retrieveAndVerify() {
    boolean toContinue = false;
    int retCode = verify();
    switch(retCode) {
    case kNoError:
      toContinue = true;
      break;
    case kCriticalError:
    case kWarning:
      if(retCode == kWarning) {
	toContinue = true;
      }    
      // Show errorcode dialog for users to report problem
      showErrorMessage(mResMgr.getString("ErrorReport.abbr"));
      JDialog dlg = new CBEye1StatusJDlg(getErrorCode(), mUSBDevice);
      dlg.setLocationRelativeTo(mParentFrame);
      dlg.show();	 
 
      break;
    } 
    return toContinue;  
  }  

  /**
   * Runs the connect flow without a parent frame and prints the result.
   */
  static public void main( String args[] )
  {
	CBEye1Process p = new CBEye1Process(null);
	if (p.connect() == false) {
		System.out.println("Not Connected");
	} else {
		System.out.println("Connected");
	}		
  }

}
