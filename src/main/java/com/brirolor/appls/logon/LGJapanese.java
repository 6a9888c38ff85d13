/*
 * Fills row 0 of the inherited string table with Japanese logon texts; index 8 is a pattern whose
 * {0} takes the server name.
 */
package com.brirolor.appls.logon;

public class LGJapanese extends LGString
{
	public LGJapanese() {
        m_tStrings[0][0] = "ログインレベルとパスワード：";
        m_tStrings[0][1] = "ログイン";
        m_tStrings[0][2] = "パスワード";
        m_tStrings[0][3] = "システム管理者";
        m_tStrings[0][4] = "オペレータ";
        m_tStrings[0][5] = "ゲスト";
        m_tStrings[0][6] = "ログアウト";
        m_tStrings[0][7] = "入力されたパスワードは無効です。再入力してください。";
        m_tStrings[0][8] = "{0} に接続中";
	}
}
