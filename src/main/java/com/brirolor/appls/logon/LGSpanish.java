/*
 * Fills all nine logon-panel entries with Spanish text. STR_LOGIN_PASSWORD ends in a space because
 * LGLogonPanel appends the server name straight after it in the title, and STR_CONNECTING_TO keeps
 * the {0} placeholder.
 */
package com.brirolor.appls.logon;

public class LGSpanish extends LGString {
    public LGSpanish() {
        m_tStrings[GROUP_STR_LOGONPANEL][STR_LOGIN_PASSWORD] = "ID de inicio y contraseña para ";
        m_tStrings[GROUP_STR_LOGONPANEL][STR_LOGIN] = "Conectar";
        m_tStrings[GROUP_STR_LOGONPANEL][STR_PASSWORD] = "Contraseña";
        m_tStrings[GROUP_STR_LOGONPANEL][STR_ADMIN] = "Administrador";
        m_tStrings[GROUP_STR_LOGONPANEL][STR_OPERATOR] = "Operador";
        m_tStrings[GROUP_STR_LOGONPANEL][STR_GUEST] = "Invitado";
        m_tStrings[GROUP_STR_LOGONPANEL][STR_LOGOUT] = "Cerrar sesión";
        m_tStrings[GROUP_STR_LOGONPANEL][STR_LOGINFAILED] = "La contraseña que introdujo no es válida. Intente de nuevo.";
        m_tStrings[GROUP_STR_LOGONPANEL][STR_CONNECTING_TO] = "Conectando con {0}...";
    }
}
