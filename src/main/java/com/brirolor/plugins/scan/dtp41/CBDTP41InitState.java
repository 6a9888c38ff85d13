package com.brirolor.plugins.scan.dtp41;

import java.text.MessageFormat;

/**
 * CBDTP41InitState.
 *
 * Base State class for dialog InitStates.
 */

abstract class CBDTP41InitState extends CBDTP41DlgState
	{
	/**
	 * Index of the serial number just requested; processSerialNumber uses it to tell which field
	 * the reply belongs to.
	 */
	private int m_iLastReqSerNum = -1;	// Last requested serial number.

	private int    m_iCurBaudRate;		// For baud rate search.
	private int    m_iConfigIndex;		// Next configuration record index.
	private String[] m_tLocStrings = null;  // Localized strings.

	private static final int VERS_SOFTWARE_8212 = 8212;

	private static final int COMPAT_8212 = 0;
	private static final int COMPAT_POST8212 = 1;

	private static final int CT_CODE = 0;	  // Config code value.
	private static final int CT_DEFAULT = 1;  // Default value.
	private static final int CT_COMPAT = 2;	  // Compatibility value.

	// Rows: config code, default value, version compatibility.
	private static final int[][] CONFIG_TBL = new int[][] {
		{ 0x0000, 0x0000, COMPAT_8212 },
		{ 0x0001, 0x0003, COMPAT_8212 },
		{ 0x0004, 0x0000, COMPAT_8212 },
		{ 0x0005, 0x0000, COMPAT_8212 },
		{ 0x0006, 0x0001, COMPAT_8212 },
		{ 0x0007, 0x0002, COMPAT_8212 },
		{ 0x0008, 0x0001, COMPAT_8212 },
		{ 0x0009, 0x0000, COMPAT_8212 },
		{ 0x000a, 0x0004, COMPAT_8212 },
		{ 0x000c, 0x0000, COMPAT_8212 },
		{ 0x000d, 0x0000, COMPAT_8212 },
		{ 0x000f, 0x0000, COMPAT_8212 },
		{ 0x0010, 0x0000, COMPAT_8212 },
		{ 0x0011, 0x0000, COMPAT_8212 },
		{ 0x0012, 0x0000, COMPAT_8212 },
		{ 0x0013, 0x0001, COMPAT_8212 },
		{ 0x0014, 0x0001, COMPAT_8212 },
		{ 0x0015, 0x0001, COMPAT_8212 },
		{ 0x0016, 0x0004, COMPAT_8212 },
		{ 0x0017, 0x0003, COMPAT_8212 },
		{ 0x0018, 0x0000, COMPAT_8212 },
		{ 0x0019, 0x0000, COMPAT_POST8212 },
		{ 0x001e, 0x0018, COMPAT_8212 },
		{ 0x001f, 0x0002, COMPAT_8212 },
		{ 0x0020, 0x0018, COMPAT_POST8212 },
	};

	/**
	 * Constructor.
	 *
	 * @param tMgr reference to the state manager.
	*/
	public CBDTP41InitState(CBDTP41StateManager tMgr)
		{
		super(tMgr);

		m_tLocStrings = CBDTP41ResMgr.getLocalizedStrings(CBDTP41String.GROUP_STR_DTP41COMMON);
		// The search always starts at 9600. getNextBaudRate then goes on with 300, 600, 1200,
		// 2400, 4800, 19200, 38400 and 57600.
		m_iCurBaudRate = 9600;
		}

	/**
	 * getDensitometer.
	 *
	 * Get a reference to the densitometer.
	 *
	 * @return reference to densitometer.
	*/
	protected abstract CBDTP41Densitometer getDensitometer();

	/**
	 * getDeviceInfo.
	 *
	 * Get a reference to the device information.
	 *
	 * @return reference to device information object.
	*/
	protected abstract CBDTP41Info getDeviceInfo();

	/**
	 * newIdleState.
	 *
	 * Create a new state handler to be installed as the current state.
	 *
	 * @param tMgr reference to the state manager.
	 *
	 * @return reference to new state object.
	*/
	protected abstract CBDTP41DlgState newIdleState(CBDTP41StateManager tMgr);

	/**
	 * setStatusMessage.
	 *
	 * Set the display status message to the given string.
	 *
 	 * @param sMsg the message.
	*/
	protected abstract void setStatusMessage(String sMsg);

	/**
	 * checkCommandError.
	 *
	 * Determine if the given event is a command-abort error, signaling
	 * the end of dialog processing.
	 *
	 * @param tEvt the new device event.
	 *
	 * @return true if abort to be processed.
	*/
	protected abstract boolean checkCommandError(CBDTP41Event tEvt);

	/**
	 * doFirstStep.
	 *
	 * Set the initial baud rate and reset the instrument.
	*/
	public synchronized void doFirstStep()
		{
		CBDTP41Densitometer tDensitometer = getDensitometer();

		// Report baud rate to display.
		String sStatusMsg = getBaudRateMessage();
		setStatusMessage(sStatusMsg);
		tDensitometer.doSetBaudRate(m_iCurBaudRate);
		tDensitometer.doResetInstrument();
		}

	/**
	 * doNextStep.
	 *
	 * Make next state transition processing, in the main thread context.
	 *
	 * @return reference to possible new state object.
	*/
	public synchronized CBDTP41DlgState doNextStep()
		{
		// If the user hit Cancel, return to the idle state now!
		if (hasUserCancelled())
			return newIdleState(getStateMgr());

		CBDTP41Densitometer tDensitometer = getDensitometer();
		CBDTP41DlgState tNextState = this;

		// Only do processing if a new event is pending.
		if (hasDeviceEvent())
			{
			CBDTP41Event tEvt = getLastDeviceEvent();

			// Abort if a command error is indicated.
			if (tEvt.getCmdID() != CBDTP41Densitometer.DTP41_CMD_RESETINSTRUMENT && checkCommandError(tEvt))
				return newIdleState(getStateMgr());

			// Extract the error code and data.
			int iErr = tEvt.getErrCode();
			Object tData = tEvt.getData();
			switch (tEvt.getCmdID())
				{
				case CBDTP41Densitometer.DTP41_CMD_RESETINSTRUMENT: // Reset response.
					{
					boolean bResetOK = false;
					if (iErr == 0)
						{
						// Verify this is really a DTP41 in operating mode and possibly redo baud rate search.
						if (verifyVersPrefix((String)tData, "X-Rite DTP41 v"))
							{
							setStatusMessage(m_tLocStrings[18]);
							tDensitometer.doGetSoftwareVersion();
							bResetOK = true;
							}
						}
					if (!bResetOK)
						{
						// Try another baud rate.
						m_iCurBaudRate = getNextBaudRate();
						// -1 means every rate has been tried, so the search gives up and returns
						// to idle.
						if (m_iCurBaudRate != -1)
							{
							// Report baud rate to display, set it and reset device.
							String sStatusMsg = getBaudRateMessage();
							setStatusMessage(sStatusMsg);
							tDensitometer.doSetBaudRate(m_iCurBaudRate);
							tDensitometer.doResetInstrument();
							}
						else
							{
							showAlert(m_tLocStrings[17]);
							return newIdleState(getStateMgr());
							}
						}
					}
					break;

				case CBDTP41Densitometer.DTP41_CMD_SOFTWAREVERSION: // Software version response.
					{
					// Extract the abbreviated software version for comparisons.
					if (verifyVersPrefix((String)tData, "X-Rite DTP41 v"))
						{
						String sVersNum = extractVersNum((String)tData, "X-Rite DTP41 v");
						getDeviceInfo().setSoftwareVersion(sVersNum);
						tDensitometer.doGetBootVersion();
						}
					else
						{
						// Initialization is aborted if software version is missing.
						return abortInitialization();
						} 
					}
					break;

				case CBDTP41Densitometer.DTP41_CMD_BOOTVERSION: // Boot version response.
					{
					// Extract the abbreviated boot version we want.
					if (verifyVersPrefix((String)tData, "X-Rite BOOT v"))
						{
						String sVersNum = extractVersNum((String)tData, "X-Rite BOOT v");
						getDeviceInfo().setBootVersion(sVersNum);
						m_iConfigIndex = 0;
						// The config walk starts over at index 0 for each init. If no entry
						// applies, the permanent config command is sent straight away.
						int tConfig[] = getNextConfigEntry(getDeviceInfo().getSoftwareVersionInt());
						if (tConfig != null)
							tDensitometer.doConfigure(tConfig[CT_CODE], tConfig[CT_DEFAULT]);
						else
							tDensitometer.doMakePermConfig();
						}
					else
						{
						// Initialization is aborted if boot version is missing.
						return abortInitialization();
						} 
					}
					break;

				case CBDTP41Densitometer.DTP41_CMD_CONFIGURE: // Configuration response.
					{
					// Each configure reply moves on to the next entry that fits this software
					// version. After the last one the chain goes on, each step sent on the reply
					// to the one before: motor speed, permanent config, pushbutton disable, and
					// then the serial numbers.
					int tConfig[] = getNextConfigEntry(getDeviceInfo().getSoftwareVersionInt());
					if (tConfig != null)
						{
						tDensitometer.doConfigure(tConfig[CT_CODE], tConfig[CT_DEFAULT]);
						}
					else
						{
						// Configuration table exhausted; set the drive motor speed.
						tDensitometer.doSetDriveMotorSpeed(1.2f);
						}
					}
					break;

				case CBDTP41Densitometer.DTP41_CMD_MAKEPERM:
					tDensitometer.doEnablePushbutton(false);
					break;

				case CBDTP41Densitometer.DTP41_CMD_DRIVEMOTOR:
					tDensitometer.doMakePermConfig();
					break;

				case CBDTP41Densitometer.DTP41_CMD_PUSHBUTTON:
					{
					// Request the first serial number.
					m_iLastReqSerNum = 0;
					tDensitometer.doGetSerialNumber(m_iLastReqSerNum);
					}
					break;
				case CBDTP41Densitometer.DTP41_CMD_SERIALNUMBER: // Serial number response.
					{
					// Process serial numbers, and ask for all of them.
					int iNextSerNum = processSerialNumber(m_iLastReqSerNum, (String)tData);
					if (iNextSerNum != -1)
						{
						// Request the next serial number.
						m_iLastReqSerNum = iNextSerNum;
						tDensitometer.doGetSerialNumber(m_iLastReqSerNum);
						}
					else
						{
						// Clear the device status display and transit to the Idle state.
						setStatusMessage("");
						tNextState = newIdleState(getStateMgr());
						}
					}
					break;
				}
			}
		return tNextState;
		}

	/**
	 * getNextConfigEntry.
	 *
	 * Get the next configuration table entry to be written to the unit.  The
	 * table consists of three fields, the configuration code, the default
	 * value, and the DTP41 version compatibility.  The table is processed based
	 * on the unit's software version.
	 *
	 * @param iSoftwareVersion software version number.
	 *
	 * @return the next configuration table entry, or null if exhausted.
	*/
	private int[] getNextConfigEntry(int iSoftwareVersion)
		{
		int[] tEntry = null;

		// Determine if the next entry is valid for the software version.
		while (m_iConfigIndex < CONFIG_TBL.length)
			{
			int iEntryCompat = CONFIG_TBL[m_iConfigIndex][CT_COMPAT];
			// Entries marked POST8212 are only sent to units whose version number is above 8212;
			// all other entries are always sent.
			if (iEntryCompat != COMPAT_POST8212 || iSoftwareVersion > VERS_SOFTWARE_8212)
				{
				tEntry = CONFIG_TBL[m_iConfigIndex];
				break;
				}
			else
				m_iConfigIndex++;
			}
		// The index also moves past the entry just returned, so the next call starts after it.
		// When the table is used up, the index ends up one past the end and the method keeps
		// returning null.
		m_iConfigIndex++;
		return tEntry;
		}

	// Next baud rate to try in the search, or -1 when all have been tried.
	private int getNextBaudRate()
	{
		switch (m_iCurBaudRate)
		{
			case 300:
				return 600;
			case 600:
				return 1200;
			case 1200:
				return 2400;
			case 2400:
				return 4800;
			case 4800:
				return 19200;
			case 9600:
				return 300;
			case 19200:
				return 38400;
			case 38400:
				return 57600;
		}
        // Rates not in the list, 57600 included, end the search.
        return -1;
    }

	private String getBaudRateMessage()
		{
		// Formats the return status with the current baud rate.
		MessageFormat tFmt = new MessageFormat(m_tLocStrings[16]);
		String[] tArgs = new String[1];
		tArgs[0] = String.valueOf(m_iCurBaudRate);
		return tFmt.format(tArgs);
		}

	/**
	 * verifyVersPrefix.
	 *
	 * The software and boot version strings get returned with obvious prefixes, such as
	 * "X-Rite DTP41 v" for software, and "X-Rite BOOT v" for boot.  This method checks for
	 * this prefix, which is needed to confirm the existance of the device on the scanned
	 * port.
	 *
	 * @param sVers the full version string returned by the device.
	 * @param sPrefix the version prefix to check for.
	 *
	 * @return true if prefix present.
	*/
	private boolean verifyVersPrefix(String sVers, String sPrefix)
		{
		// This throws a NullPointerException if the device data is null.
		return sVers.startsWith(sPrefix);
		}

	/**
	 * extractVersNum.
	 *
	 * The software and boot version strings get returned with obvious prefixes, such as
	 * "X-Rite DTP41 v" for software, and "X-Rite BOOT v" for boot.  This method strips
	 * the prefix leaving only the version digits.
	 *
	 * @param sVers the full version string returned by the device.
	 * @param sPrefix the version prefix to strip off.
	 *
	 * @return the extracted digits, or "0000" on failure.
	*/
	private String extractVersNum(String sVers, String sPrefix)
		{
		String sVersNum;
		if (sVers.startsWith(sPrefix))
			sVersNum = sVers.substring(sPrefix.length());
		else
			sVersNum = "0000";
		return sVersNum;
		}

	/**
	 * processSerialNumber.
	 *
	 * Extract and store the requested serial number.
	 *
	 * @param iCurSerNum currently requested serial number.
	 * @param sSerNum the serial number.
	 *
	 * @return the next requested serial number, or -1 if all requested.
	*/
	private int processSerialNumber(int iCurSerNum, String sSerNum)
		{
		int iNextSerNum = -1;	// All serial numbers requested.

		switch (iCurSerNum)
			{
			case 0:
				getDeviceInfo().setInstrSerialNum(sSerNum);
				iNextSerNum = 1;
				break;

			case 1:
				// Numbers 0 and 1 both store into the instrument serial field, so the reply to
				// request 1 overwrites the reply to request 0.
				getDeviceInfo().setInstrSerialNum(sSerNum);
				iNextSerNum = 2;
				break;

			case 2:
				{
				getDeviceInfo().setOpticsSerialNum(sSerNum);
				iNextSerNum = 3;
				}
				break;

			case 3:
				getDeviceInfo().setWheelSerialNum(sSerNum);
				iNextSerNum = 4;
				break;

			case 4:
				getDeviceInfo().setStripSerialNum(sSerNum);
				iNextSerNum = 5;
				break;

			case 5:
				getDeviceInfo().setOEMSerialNum(sSerNum);
				// Only the last reply marks the info as valid, so a later dialog given this object
				// goes straight to the idle state.
				getDeviceInfo().setValid(true);
				break;
			}
		return iNextSerNum;
		}

	/**
	 * abortInitialization.
	 *
	 * Report initializion failure and transit to Idle state.
	 *
	 * @return Idle state handler.
	*/
	private CBDTP41DlgState abortInitialization()
		{
		showAlert(m_tLocStrings[19]);
		return newIdleState(getStateMgr());
		}

	/**
	 * showAlert.
	 *
	 * Show an alert message in the status display.
	 *
 	 * @param sMessage the alert message.
	*/
	private void showAlert(String sMessage)
	{
		setStatusMessage(sMessage);
	}}
