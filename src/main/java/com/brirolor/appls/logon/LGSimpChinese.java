/*
 * Fills all nine logon-panel entries of the shared LGString table with Simplified Chinese text.
 * LGResMgr chooses it for Chinese locales whose country is not TW.
 */
package com.brirolor.appls.logon;

public class LGSimpChinese extends LGString
{
	public LGSimpChinese()
	{
		m_tStrings[GROUP_STR_LOGONPANEL][STR_LOGIN_PASSWORD] = "登录和密码";
		m_tStrings[GROUP_STR_LOGONPANEL][STR_LOGIN] = "登录";
		m_tStrings[GROUP_STR_LOGONPANEL][STR_PASSWORD] = "密码";
		m_tStrings[GROUP_STR_LOGONPANEL][STR_ADMIN] = "管理员";
		m_tStrings[GROUP_STR_LOGONPANEL][STR_OPERATOR] = "操作员";
		m_tStrings[GROUP_STR_LOGONPANEL][STR_GUEST] = "来宾";
		m_tStrings[GROUP_STR_LOGONPANEL][STR_LOGOUT] = "注销";
		m_tStrings[GROUP_STR_LOGONPANEL][STR_LOGINFAILED] = "您输入的密码无效。请重试。";
		m_tStrings[GROUP_STR_LOGONPANEL][STR_CONNECTING_TO] = "正在连接至{0}...";
	}
}
