package com.brirolor.appls.shellapp;

/**
 *  
 *  Spanish translation table for the SHell App GUI components
 *
 */
public class SHSpanish extends SHString 
{
    /**
     *  sets up the translation table
     */
    public SHSpanish() 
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
                    "Acerca de";
        // STR_COPYRIGHT [2]
        m_tStrings[GROUP_STR_SHMAINFRAME][STR_COPYRIGHT] =
                    "Copyright (c) 2002";
        // STR_ALLRIGHTRESERVED [3]
        m_tStrings[GROUP_STR_SHMAINFRAME][STR_ALLRIGHTRESERVED] =
                    "Reservados todos los derechos.";
        // STR_THE_SERVICE [4]
        m_tStrings[GROUP_STR_SHMAINFRAME][STR_THE_SERVICE] =
                    "El servicio ";
        // STR_IS_IN_USE_BY [5]
        m_tStrings[GROUP_STR_SHMAINFRAME][STR_IS_IN_USE_BY] =
                    "El servicio {0} est\u00e1 siendo utilizado por "+"\"{1}\".";
        // STR_IS_IN_USE [6]
        m_tStrings[GROUP_STR_SHMAINFRAME][STR_IS_IN_USE] =
        			"El servicio {0} se est\u00e1 utilizando.";
        // STR_LOSE_DATA [7]
        m_tStrings[GROUP_STR_SHMAINFRAME][STR_LOSE_DATA] =
        			"El servidor {0} no puede responder a la petici\u00f3n" +
        			" de ColorWise Pro Tools.\nEs posible que est\u00e9" +
        			" apagado o que est\u00e9 procesando un trabajo.\nPerder\u00e1" +
        			" toda la informaci\u00f3n que no haya guardado en esta sesi\u00f3n." +
        			" \u00bfDesea continuar?";
        // STR_INCR_VR [8]
        m_tStrings[GROUP_STR_SHMAINFRAME][STR_INCR_VR] =
        			"Es necesario actualizar ";
        
        // GROUP_STR_SHABOUTBOX  [2]
        // STR_ABOUT_SUBTITLE   [0]
        m_tStrings[GROUP_STR_SHABOUTBOX ][STR_ABOUT_SUBTITLE ] =
                    " ";
        // STR_ABOUT_COPYRIGHT   [1]
        m_tStrings[GROUP_STR_SHABOUTBOX ][STR_ABOUT_COPYRIGHT ] =
                    "Copyright (c) 2002\nAcme Printworks Ltd.\n"+
                    "Reservados todos los derechos.";
        // STR_ABOUT_USPATENTS   [2]
        m_tStrings[GROUP_STR_SHABOUTBOX ][STR_ABOUT_USPATENTS ] =
                    "Patente de los EE.UU. N\u00BA {0}";
        // STR_ABOUT_LEGAL   [3]
    	m_tStrings[GROUP_STR_SHABOUTBOX ][STR_ABOUT_LEGAL ] =
    		"Advertencia: Este programa de computadora est\u00E1 protegido " +
    		"por las leyes del copyright y tratados internacionales. " +
    		"La reproducci\u00F3n o distribuci\u00F3n no autorizadas de este programa " +
    		"o de cualquier parte del mismo puede dar lugar a graves " +
    		"penalizaciones civiles y criminales y se perseguir\u00E1 " +
    		"hasta el m\u00E1ximo que permita la ley.";

        
        // GROUP_STR_SERVERSTATUS  [3]
        // STR_SERVER   [0]
        m_tStrings[GROUP_STR_SERVERSTATUS ][STR_SERVER] =
	               "Servidor";
        // STR_STATUS   [1]
        m_tStrings[GROUP_STR_SERVERSTATUS ][STR_STATUS] =
	               "Estado";
        // STR_SERVERSTATUS    [2]
		m_tStrings[GROUP_STR_SERVERSTATUS ][STR_SERVERSTATUS] =
	               "Estado del servidor";
        // STR_SERVER_DOWN_INFO   [3]
        m_tStrings[GROUP_STR_SERVERSTATUS ][STR_SERVER_DOWN_INFO] =
	               "Los servidores que no responden pueden estar apagados o pueden esta procesando un trabajo.";
        // STR_TERMINATE  [4]
        m_tStrings[GROUP_STR_SERVERSTATUS ][STR_TERMINATE] =
		           "Terminar";
        // STR_NOT_RESPONDING  [5]
        m_tStrings[GROUP_STR_SERVERSTATUS ][STR_NOT_RESPONDING] =
		           "No responde";
        // [6]
        m_tStrings[GROUP_STR_SERVERSTATUS ][6] =
		           "Se ha perdido la conexi\u00F3n con {0}.";
    }
}
