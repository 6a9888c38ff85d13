package com.brirolor.appls.shellapp;

/**
 *  
 *  Simplified Chinese translation table for the SHell App GUI components
 */
public class SHSimpChinese extends SHString 
{
    /**
     *  sets up the translation table
     */
    public SHSimpChinese() 
    {
        // GROUP_STR_SHAPPLET [0]
        // STR_COLORMANAGER [0]
        m_tStrings[GROUP_STR_SHAPPLET][STR_COLORMANAGER] =
                    "ColorWise Pro Tools";
                    		    
        // GROUP_STR_SHMAINFRAME [1]
        // STR_TITLE [0]
        m_tStrings[GROUP_STR_SHMAINFRAME][STR_TITLE] =
                    m_tStrings[GROUP_STR_SHAPPLET][STR_COLORMANAGER];
        // STR_ABOUT [1]
        m_tStrings[GROUP_STR_SHMAINFRAME][STR_ABOUT] =
                    "\u5173\u4e8e";
        // STR_COPYRIGHT [2]
        m_tStrings[GROUP_STR_SHMAINFRAME][STR_COPYRIGHT] =
                    "Copyright (c) 2002";
        // STR_ALLRIGHTRESERVED [3]
        m_tStrings[GROUP_STR_SHMAINFRAME][STR_ALLRIGHTRESERVED] =
                    "\u4fdd\u7559\u6240\u6709\u6743\u5229\u3002";
        // STR_THE_SERVICE [4]
        m_tStrings[GROUP_STR_SHMAINFRAME][STR_THE_SERVICE] =
                    "\u670d\u52a1\u0020";
        // STR_IS_IN_USE_BY [5]
        m_tStrings[GROUP_STR_SHMAINFRAME][STR_IS_IN_USE_BY] =
                    "\u6b63\u5728\u4f7f\u7528{0}\u670d\u52a1\u7684\u662f"+"\"{1}\".";
        // STR_IS_IN_USE [6]
        m_tStrings[GROUP_STR_SHMAINFRAME][STR_IS_IN_USE] =
        			"\u6b63\u5728\u4f7f\u7528{0}\u670d\u52a1\u3002";
        // STR_LOSE_DATA [7]
        m_tStrings[GROUP_STR_SHMAINFRAME][STR_LOSE_DATA] =
        			"The server {0} can not respond to the request from ColorWise Pro Tools.\nIt may be down or busy processing a job.\nYou will lose any unsaved information in this session. Continue?";
        // STR_INCR_VR [8]
        m_tStrings[GROUP_STR_SHMAINFRAME][STR_INCR_VR] =
        			"Need to update ";
        
        // GROUP_STR_SHABOUTBOX  [2]
        // STR_ABOUT_SUBTITLE   [0]
        m_tStrings[GROUP_STR_SHABOUTBOX ][STR_ABOUT_SUBTITLE ] =
                    " ";
        // STR_ABOUT_COPYRIGHT   [1]
        m_tStrings[GROUP_STR_SHABOUTBOX ][STR_ABOUT_COPYRIGHT ] =
                    "Copyright \u00a9 2002\nAcme Printworks Ltd.\n"+
                    "\u4fdd\u7559\u6240\u6709\u6743\u5229\u3002";
        // STR_ABOUT_USPATENTS   [2]
        m_tStrings[GROUP_STR_SHABOUTBOX ][STR_ABOUT_USPATENTS ] =
                    "U.S. Patent # {0}";
        // STR_ABOUT_LEGAL   [3]
        m_tStrings[GROUP_STR_SHABOUTBOX ][STR_ABOUT_LEGAL ] =
                    "\u8b66\u544a\uff1a\u672c\u7a0b\u5e8f\u53d7\u7248\u6743\u6cd5\u548c\u56fd\u9645\u516c\u7ea6\u7684\u4fdd\u62a4\u3002"+
					"\u672a\u7ecf\u6388\u6743\u7684\u590d\u5236\u3001\u9500\u552e\u672c\u7a0b\u5e8f\u7684\u5168\u90e8\u6216\u90e8\u5206\uff0c"+
					"\u5c06\u9020\u6210\u4e25\u91cd\u7684\u6c11\u4e8b\u6216\u5211\u4e8b\u72af\u7f6a\uff0c"+
					"\u800c\u4e14\u4f1a\u53d7\u5230\u6700\u4e25\u5389\u7684\u6cd5\u5f8b\u5236\u88c1\u3002";
        
        // GROUP_STR_SERVERSTATUS  [3]
        // STR_SERVER   [0]
        m_tStrings[GROUP_STR_SERVERSTATUS ][STR_SERVER] =
	               "Server";
        // STR_STATUS   [1]
        m_tStrings[GROUP_STR_SERVERSTATUS ][STR_STATUS] =
	               "Status";
        // STR_SERVERSTATUS    [2]
		m_tStrings[GROUP_STR_SERVERSTATUS ][STR_SERVERSTATUS] =
	               "Server Status";
        // STR_SERVER_DOWN_INFO   [3]
        m_tStrings[GROUP_STR_SERVERSTATUS ][STR_SERVER_DOWN_INFO] =
	               "A server that is not responding may be down or busy processing a job.";
        // STR_TERMINATE  [4]
        m_tStrings[GROUP_STR_SERVERSTATUS ][STR_TERMINATE] =
		           "Terminate";
        // STR_NOT_RESPONDING  [5]
        m_tStrings[GROUP_STR_SERVERSTATUS ][STR_NOT_RESPONDING] =
		           "Not Responding";
        // [6]
        m_tStrings[GROUP_STR_SERVERSTATUS ][6] =
		           "The connection to {0} was lost.";
    }
}
