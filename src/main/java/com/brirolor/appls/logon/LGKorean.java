/*
 * Fills row 0 of the inherited string table with Korean logon texts; indices 5 and 8 hold English
 * text, and {0} takes the server name.
 */
package com.brirolor.appls.logon;

public class LGKorean extends LGString
{
	public LGKorean() {
        m_tStrings[0][0] = "로그인 및 암호";
        m_tStrings[0][1] = "로그인";
        m_tStrings[0][2] = "암호";
        m_tStrings[0][3] = "관리자";//"Administrator";
        m_tStrings[0][4] = "오페레이터";//"Operator";
        m_tStrings[0][5] = "Guest";
        m_tStrings[0][6] = "로그아웃";
        m_tStrings[0][7] = "로그인 실패.";//"Logon Failure.";
        m_tStrings[0][8] = "Connecting to {0}...";
	}
}
