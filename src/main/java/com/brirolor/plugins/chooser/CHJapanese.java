/*
 * Fills the inherited string table m_tStrings with the chooser's Japanese texts.
 * CHChooserResMgr.getStringTable builds this table when the locale language matches
 * Locale.JAPANESE, which is "ja".
 */
package com.brirolor.plugins.chooser;

/**
 * Japanese strings of the chooser plug in.
 */
public class CHJapanese extends CHString {
public CHJapanese() {
    m_tStrings[0][0] = "com/brirolor/plugins/chooser/images/cm_chooser.jpg";
    m_tStrings[1][0] = "Calibrator";
    
    m_tStrings[2][0] = "使用可能サーバ";
    m_tStrings[2][1] = "変更";
    m_tStrings[2][2] = "選択";
    m_tStrings[2][3] = "プリンタデバイス選択";
    m_tStrings[2][4] = "サーバ一覧から除去:";
    
    m_tStrings[3][0] = "ローカル";
    m_tStrings[3][1] = "TCP/IP";
    m_tStrings[3][2] = "IPX";
    m_tStrings[3][3] = "PIPE";
    
    m_tStrings[4][0] = "ニックネーム";
    m_tStrings[4][1] = "プロトコル";
    m_tStrings[4][2] = "サーバ名";
    m_tStrings[4][3] = "新デバイス";
    m_tStrings[4][4] = "IPX アドレス";
    m_tStrings[4][5] = "サーバ設定変更";
    m_tStrings[4][6] = "通信タイプ";
    m_tStrings[4][7] = "デバイス";
    m_tStrings[4][8] = "サーバ追加";
    
    // Copies the group 3 protocol names, including the translated local one, into group 4 entries
    // 9 to 12 after group 3 is set.
    m_tStrings[4][9] = m_tStrings[3][0];
    m_tStrings[4][10] = m_tStrings[3][1];  
    m_tStrings[4][11] = m_tStrings[3][2];
    m_tStrings[4][12] = m_tStrings[3][3];
}
}
