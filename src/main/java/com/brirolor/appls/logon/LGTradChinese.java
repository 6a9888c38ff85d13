/*
 * Fills the logon-panel entries with Traditional Chinese text, and LGResMgr chooses it for Chinese
 * locales with country TW. STR_LOGIN_PASSWORD ends in a space before the appended server name.
 */
package com.brirolor.appls.logon;

public class LGTradChinese extends LGString
{
	public LGTradChinese()
	{
		m_tStrings[GROUP_STR_LOGONPANEL][STR_LOGIN_PASSWORD] = "登入及密碼使用 ";
		m_tStrings[GROUP_STR_LOGONPANEL][STR_LOGIN] = "登入";
		m_tStrings[GROUP_STR_LOGONPANEL][STR_PASSWORD] = "密碼";
		m_tStrings[GROUP_STR_LOGONPANEL][STR_ADMIN] = "管理員";
		m_tStrings[GROUP_STR_LOGONPANEL][STR_OPERATOR] = "操作員";
		m_tStrings[GROUP_STR_LOGONPANEL][STR_GUEST] = "來賓";
		m_tStrings[GROUP_STR_LOGONPANEL][STR_LOGOUT] = "登出";
		m_tStrings[GROUP_STR_LOGONPANEL][STR_LOGINFAILED] = "登入失敗。";
		m_tStrings[GROUP_STR_LOGONPANEL][STR_CONNECTING_TO] = "Connecting to {0}...";
	}
}
