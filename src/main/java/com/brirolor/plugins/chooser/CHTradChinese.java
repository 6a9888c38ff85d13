/*
 * Traditional Chinese language table: the base constructor allocates each group, then this
 * constructor fills every slot, the image slot holding a resource path instead of text.
 * Constructing it installs these strings in the static table read by every CHString user.
 */
package com.brirolor.plugins.chooser;

//===========================================================
//
//  CHTradChinese
//
//  Defines the Traditional Chinese strings used by the chooser.
//
//===========================================================
public class CHTradChinese extends CHString
{
    /**
     * The implicit super() call runs first, so every group array exists before any slot here is
     * assigned.
     */
    public CHTradChinese()
    {

        // GROUP_IMG_PLUGINS


        m_tStrings [ GROUP_IMG_PLUGINS ][ RESID_IMG_IMAGE1 ] =
    	"com/brirolor/plugins/chooser/images/cm_chooser.jpg";


        // GROUP_STR_PLUGINS


        m_tStrings [ GROUP_STR_PLUGINS ][ RESID_STR_DESCRIPTION ]	=
		    "校正程式" ;


        // GROUP_STR_CHOOSERDLG

        m_tStrings[GROUP_STR_CHOOSERDLG][STR_AVAILABLE_SERVERS] =
            "可用的伺服器";
        m_tStrings[GROUP_STR_CHOOSERDLG][STR_MODIFY] =
            "修改";
        m_tStrings[GROUP_STR_CHOOSERDLG][STR_SELECT] =
            "選擇";
        m_tStrings[GROUP_STR_CHOOSERDLG][STR_CHOOSE_PRINTER] =
            "選擇印表機裝置";
        m_tStrings[GROUP_STR_CHOOSERDLG][STR_REMOVE_SERVER] =
            "Remove from the server list:";

        // GROUP_STR_CHSERVER
        m_tStrings[GROUP_STR_CHSERVER][STR_LOCAL] =
            "本機端";
        m_tStrings[GROUP_STR_CHSERVER][STR_TCPIP] =
            "TCP/IP";
        m_tStrings[GROUP_STR_CHSERVER][STR_IPX] =
            "IPX";
        m_tStrings[GROUP_STR_CHSERVER][STR_PIPE] =
            "PIPE";

        // GROUP_STR_SRVSETTINGSDLG

        m_tStrings[GROUP_STR_SRVSETTINGSDLG][STR_NICKNAME] =
            "暱稱";
        m_tStrings[GROUP_STR_SRVSETTINGSDLG][STR_PROTOCAL] =
            "通訊協定";
        m_tStrings[GROUP_STR_SRVSETTINGSDLG][STR_SERVERNAME] =
            "伺服器名稱";
        m_tStrings[GROUP_STR_SRVSETTINGSDLG][STR_NEWDEVICE] =
            "新裝置";
        m_tStrings[GROUP_STR_SRVSETTINGSDLG][STR_IPXADDRESS] =
            "IPX 位址";
        m_tStrings[GROUP_STR_SRVSETTINGSDLG][STR_MODIFY_SERVERSETTINGS] =
            "修改伺服器設定值";
        m_tStrings[GROUP_STR_SRVSETTINGSDLG][STR_COMMTYPE] =
            "通訊類型";
        m_tStrings[GROUP_STR_SRVSETTINGSDLG][STR_DEVICES] =
            "裝置";
        m_tStrings[GROUP_STR_SRVSETTINGSDLG][STR_ADDSERVER] =
            "新增伺服器";
        // The four protocol labels of the settings group reuse the strings just stored in the
        // server group, so both groups hold the same text; the server group must therefore be
        // filled first.
        m_tStrings[GROUP_STR_SRVSETTINGSDLG][STR_PROTOCAL_LOCAL] =
            m_tStrings[GROUP_STR_CHSERVER][STR_LOCAL];
        m_tStrings[GROUP_STR_SRVSETTINGSDLG][STR_PROTOCAL_TCPIP] =
            m_tStrings[GROUP_STR_CHSERVER][STR_TCPIP];
        m_tStrings[GROUP_STR_SRVSETTINGSDLG][STR_PROTOCAL_IPX] =
            m_tStrings[GROUP_STR_CHSERVER][STR_IPX];
        m_tStrings[GROUP_STR_SRVSETTINGSDLG][STR_PROTOCAL_PIPE] =
            m_tStrings[GROUP_STR_CHSERVER][STR_PIPE];


    }


}
