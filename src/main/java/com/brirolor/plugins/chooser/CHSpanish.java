/*
 * Fills the CHString table with the Spanish strings for the chooser, using the same row layout as
 * the other language tables. Row 0 is an image path, row 1 a name, row 2 titles and buttons, row 3
 * protocol names and row 4 list and settings labels. Row 4 ends with copies of the four protocol
 * names from row 3. super() runs first to create m_tStrings.
 */
package com.brirolor.plugins.chooser;

/**
 * <B>Strings that are displayed in Spanish</B>
 */
public class CHSpanish extends CHString {
    public CHSpanish() {
        super ();
        // Same image resource path as the other language tables.
        m_tStrings[0][0] = "com/brirolor/plugins/chooser/images/cm_chooser.jpg";
        m_tStrings[1][0] = "Calibrator";

        // Page title
        // Buttons
        m_tStrings[2][0] = "Servidores disponibles";
        m_tStrings[2][1] = "Modificar";
        m_tStrings[2][2] = "Seleccionar";
        m_tStrings[2][3] = "Seleccionar dispositivo de impresi\u00f3n";
        m_tStrings[2][4] = "Eliminar de la lista de servidores:";

        // Protocols
        m_tStrings[3][0] = "LOCAL";
        m_tStrings[3][1] = "TCP/IP";
        m_tStrings[3][2] = "IPX";
        m_tStrings[3][3] = "PIPE";

        // Columns in the available servers list
        m_tStrings[4][0] = "Nombre com\u00fan";
        m_tStrings[4][1] = "Protocolo";
        m_tStrings[4][2] = "Servidor";
        m_tStrings[4][3] = "Nuevo dispositivo";
        m_tStrings[4][4] = "Direcci\u00f3n IPX";
        m_tStrings[4][5] = "Modificar valores de servidor";
        m_tStrings[4][6] = "Tipo de comunicaci\u00f3n";
        m_tStrings[4][7] = "Dispositivos";
        m_tStrings[4][8] = "A\u00f1adir servidor";

        // Protocols
        m_tStrings[4][9] = m_tStrings[3][0];
        m_tStrings[4][10] = m_tStrings[3][1];
        m_tStrings[4][11] = m_tStrings[3][2];
        m_tStrings[4][12] = m_tStrings[3][3];
    }
}
