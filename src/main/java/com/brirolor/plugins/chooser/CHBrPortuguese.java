/*
 * Fills the inherited m_tStrings table with Brazilian Portuguese texts for the chooser plug-in.
 * Row 0 holds an image resource path, and the other rows hold titles, button labels, column
 * headings and protocol names.
 */
package com.brirolor.plugins.chooser;

/**
 * This is the portuguese Brazil language resource file.
 */
public class CHBrPortuguese extends CHString
{
  public CHBrPortuguese()
    {
      m_tStrings[0][0] = "com/brirolor/plugins/chooser/images/cm_chooser.jpg";
      m_tStrings[1][0] = "Calibrador";
      m_tStrings[2][0] = "Servidores Disponíveis";

      m_tStrings[2][1] = "Modificar";
      m_tStrings[2][2] = "Selecionar";
      m_tStrings[2][3] = "Escolher Dispositivo da Impressora";
      m_tStrings[2][4] = "Remover da lista de servidores:";

      m_tStrings[3][0] = "LOCAL";
      m_tStrings[3][1] = "TCP/IP";
      m_tStrings[3][2] = "IPX";
      m_tStrings[3][3] = "PIPE";

      m_tStrings[4][0] = "Apelido";
      m_tStrings[4][1] = "Protocolo";
      m_tStrings[4][2] = "Nome do Servidor";

      m_tStrings[4][3] = "Novo Dispositivo";
      m_tStrings[4][4] = "Endereço IPX";
      m_tStrings[4][5] = "Modificar Configurações do Servidor";
      m_tStrings[4][6] = "Tipo de Comunicação";
      m_tStrings[4][7] = "Dispositivos";
      m_tStrings[4][8] = "Adicionar Servidor";

      // Entries 9 to 12 of row 4 copy the four protocol names from row 3, so the two rows always
      // show the same text.
      m_tStrings[4][9] = m_tStrings[3][0];
      m_tStrings[4][10] = m_tStrings[3][1];
      m_tStrings[4][11] = m_tStrings[3][2];
      m_tStrings[4][12] = m_tStrings[3][3];
    }
}
