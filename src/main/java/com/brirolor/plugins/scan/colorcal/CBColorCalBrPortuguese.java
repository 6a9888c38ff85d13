/*
 * Fills the inherited m_tStrings table with Brazilian Portuguese text, by row and index. Row 0
 * holds the scan error prefix and row 1 the patch page instructions with the progress, cancel and
 * stall messages. Rows 2 to 4 hold the calibrate question, the setup instructions and the
 * completion notice. Readers fetch entries by position, so every language class has to keep the
 * same row and index for the same meaning.
 */
package com.brirolor.plugins.scan.colorcal;

public
class CBColorCalBrPortuguese
   extends CBColorCalString
{
   public
   CBColorCalBrPortuguese()
   {
      m_tStrings[0][0]  = "Erro durante a digitaliza\u00e7\u00e3o. C\u00f3digo do erro =";

      m_tStrings[1][0]  = "Colocar p\u00e1gina de patch";
      m_tStrings[1][1]  = "Coloque a faixa de escala de cinzas voltada para baixo de modo a ficar centralizada entre os indicadores de tamanho do papel no canto superior esquerdo do vidro da copiadora. Depois, coloque a p\u00e1gina ColorCal voltada para baixo sobre a faixa de escala de cinzas e clique em Continuar.";
      m_tStrings[1][2]  = "Tarefa de digitaliza\u00e7\u00e3o submetida...";
      m_tStrings[1][3]  = "Processando ColorCal...";
      m_tStrings[1][4]  = "Salvando dados da ColorCal...";
      m_tStrings[1][5]  = "Aguardando...";
      m_tStrings[1][6]  = "Cancelada";
      m_tStrings[1][7]  = "Cancelando...";
      // The two literals are joined at compile time into one entry, and the trailing newline is
      // part of the stored text.
      m_tStrings[1][8]  = "A ColorCal est\u00e1 criando dados da digitaliza\u00e7\u00e3o e n\u00e3o"
                        + " pode ser agora cancelada.\n";
      m_tStrings[1][9] = "Deseja sair?";
      m_tStrings[1][10]  = "Preparando para digitalizar...";
      m_tStrings[1][11] = "O processo da ColorCal foi interrompido. Talvez o servidor esteja ocupado.";	// tstr_1_11

      m_tStrings[2][0]  = "Calibrar digitalizador?";
      m_tStrings[2][1]  = "A calibragem do scanner \u00e9 recomendada somente se as caracter\u00edsticas do scanner foram" + 
                          " alteradas. Por exemplo, se o scanner foi reparado.";
      m_tStrings[2][2]  = "Deseja calibrar o digitalizador?";

      m_tStrings[3][0]  = "Configura\u00e7\u00e3o da calibragem do digitalizador";
      m_tStrings[3][1]  = "Coloque o alvo de cores e de escala de cinzas voltado para baixo de acordo com as instru\u00e7\u00f5es impressas " +
      "na p\u00e1gina de calibragem do digitalizador. Pressione Continuar.";

      m_tStrings[4][0] = "Digitalizador calibrado";
      m_tStrings[4][1] =  "Digitalizador calibrado!";

   }
};
