/*
 * Fills the inherited string table m_tStrings with the chooser's Korean texts.
 * CHChooserResMgr.getStringTable builds this table when the locale language matches Locale.KOREAN,
 * which is "ko".
 */
package com.brirolor.plugins.chooser;

/**
 * Korean strings of the chooser plug in.
 */
public class CHKorean extends CHString {
public CHKorean() {
    m_tStrings[0][0] = "com/brirolor/plugins/chooser/images/cm_chooser.jpg";
    m_tStrings[1][0] = "조정기";
    m_tStrings[2][0] = "사용 가능한 서버";
    m_tStrings[2][1] = "수정";
    m_tStrings[2][2] = "선택";
    m_tStrings[2][3] = "프린터 장치 선택";
    m_tStrings[2][4] = "Remove from the server list:";
    
    m_tStrings[3][0] = "LOCAL";
    m_tStrings[3][1] = "TCP/IP";
    m_tStrings[3][2] = "IPX";
    m_tStrings[3][3] = "PIPE";
    
    m_tStrings[4][0] = "약칭";
    m_tStrings[4][1] = "프로토콜";
    m_tStrings[4][2] = "서버 이름";
    m_tStrings[4][3] = "새 장치";
    m_tStrings[4][4] = "IPX 주소";
    m_tStrings[4][5] = "서버 설정값 수정";
    m_tStrings[4][6] = "통신 유형";
    m_tStrings[4][7] = "장치";
    m_tStrings[4][8] = "서버 추가";
    
    // Group 4 entries 9 to 12 repeat the group 3 protocol names, so they always match whatever
    // group 3 holds here.
    m_tStrings[4][9] = m_tStrings[3][0];
    m_tStrings[4][10] = m_tStrings[3][1];  
    m_tStrings[4][11] = m_tStrings[3][2];
    m_tStrings[4][12] = m_tStrings[3][3];
}
}
