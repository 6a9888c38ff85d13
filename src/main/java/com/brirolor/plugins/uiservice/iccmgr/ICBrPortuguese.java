/*
 * Supplies one language's text for the ICString table used by the ICC profile manager screens,
 * writing group by group into arrays that the ICString constructor has already created. Groups are
 * addressed by bare numbers, not by named constants. So a reader such as ICBottomPane, which asks
 * for group 2 and reads indices 0 to 3, depends on these exact positions. Every index written must
 * lie inside the array that ICString allocated for its group, or construction throws
 * ArrayIndexOutOfBoundsException.
 */
package com.brirolor.plugins.uiservice.iccmgr;

public class ICBrPortuguese extends ICString{

	public ICBrPortuguese() {
		//Image plugins
		m_tStrings[0][0] = "com/brirolor/plugins/uiservice/iccmgr/images/cm_iccmgr_u.jpg";
		m_tStrings[0][1] = "com/brirolor/plugins/uiservice/iccmgr/images/cm_iccmgr_d.jpg";

		//String plugins
		m_tStrings[1][0] = "Profile Manager";

		//ICBottomPane
		m_tStrings[2][0] = "Classe do dispositivo";
		m_tStrings[2][1] = "Data de criação";
		m_tStrings[2][2] = "Última modificação";
		m_tStrings[2][3] = "Copyright";

		//Message
		m_tStrings[3][0] = "Salvar perfil";
		m_tStrings[3][1] = "Descarregamento completado com êxito!";
		m_tStrings[3][2] = "Carregamento completado com êxito!";
		// Entries 3 and 4 contain a {0} placeholder and a \n line break inside the text itself; a
		// translation has to keep both.
		m_tStrings[3][3] = "Invalid ICC profile:\n{0}";
		m_tStrings[3][4] = "Os arquivos salvos sem a extensão apropriada {0} podem ficar inutilizáveis.\nDeseja continuar a salvar?";

		//Subtab
		m_tStrings[4][0] = "Método de simulação CMYK padrão";
		m_tStrings[4][1] = "Método de simulação RGB padrão";
		m_tStrings[4][2] = "Separação RGB";
		m_tStrings[4][3] = "Separe os dados RGB usando o perfil a seguir:";
		m_tStrings[4][4] = "?";

		//ICIcon
		m_tStrings[5][0] = "Digitalizador";
		m_tStrings[5][1] = "Monitor";
		m_tStrings[5][2] = "Impressora";
		m_tStrings[5][3] = "Vínculo";
		m_tStrings[5][4] = "ColorSpace";
		m_tStrings[5][5] = "NamedColor";
		m_tStrings[5][6] = "Abstrato";
		m_tStrings[5][7] = "ICLocalFile";

		//Toolbar
		m_tStrings[6][0] = "Nome & Data";
		m_tStrings[6][1] = "Tudo";
		m_tStrings[6][2] = "Procurar";
		m_tStrings[6][3] = "Examinar";

		//Tree
		m_tStrings[7][0] = "Meu computador";
		m_tStrings[7][1] = "Meu Fiery";
		m_tStrings[7][2] = "Profile Manager";

		//List
		m_tStrings[8][0] = "Descrição do perfil";
		m_tStrings[8][1] = "Visível no driver";
		m_tStrings[8][2] = "As definições a seguir estão em conflito:";

		//Output profiles
		m_tStrings[9][0] = "ICOutputFile";
		// Index 2 is written before index 1 here and in group 11; only the index counts, not the
		// order of the lines.
		m_tStrings[10][0] = "Perfis de saída";
		m_tStrings[10][2] = "Modo de impressão";
		m_tStrings[10][1] = "Conjunto de calibragem";

		m_tStrings[11][0] = "Definições do perfil de saída";
		m_tStrings[11][2] = "Usar modo de impressão...";
		m_tStrings[11][1] = "Usar Conjunto de calibragem...";

		//Simulation profiles
		m_tStrings[12][0] = "ICSimulationFile";
		m_tStrings[13][0] = "Perfis de simulação";
		m_tStrings[13][1] = "Simulação de papel";
		m_tStrings[13][2] = "Ligado";
		m_tStrings[13][3] = "Desligado";

		m_tStrings[14][0] = "Padrão para...";
		m_tStrings[14][1] = "Entrada RGB";
		m_tStrings[14][2] = "Entrada CMYK";
		m_tStrings[14][3] = "Ambas";
		m_tStrings[14][4] = "Simular cor do papel";
		m_tStrings[14][5] = "Definições do perfil de simulação";

		//Source profiles
		m_tStrings[15][0] = "ICSourceFile";

		m_tStrings[16][0] = "Definições do perfil de origem";
		m_tStrings[17][0] = "Perfis de origem";

		//Custom profile actions
		m_tStrings[18][0] = "Excluir";
		m_tStrings[18][1] = "Editar";
		m_tStrings[18][2] = "Definições do perfil";
		m_tStrings[18][3] = "Tem certeza que deseja excluir este perfil?";
		m_tStrings[18][4] = "Erro... Você pode editar somente um perfil de cada vez.";
		m_tStrings[18][5] = "Usar perfil do meio";

		//ICEnterTextDlg
		m_tStrings[19][0] = "Digite uma nova descrição de arquivo. As duplicações não são permitidas.";
		m_tStrings[19][1] = "Escolha uma nova descrição";

		//ICBrowseDlg
		m_tStrings[20][0] = "Digite o nome do diretório.";

		//IC Web Printing Options
		m_tStrings[21][0]  = "Texto e gráficos em preto puro";
		m_tStrings[21][1] = "Perfil de origem";
		m_tStrings[21][2] = "Perfil de simulação";
		m_tStrings[21][3] = "Perfil de saída";
		m_tStrings[21][4] = "Correspondência de cores exatas";
		m_tStrings[21][5] = "Conversão";
		m_tStrings[21][6] = "Separação RGB";
		m_tStrings[21][7] = "Cores exatas";
		m_tStrings[21][8] = "CMYK";
		m_tStrings[21][9] = "RGB";
		m_tStrings[21][10] = "Preto";
		m_tStrings[21][11] = "Configurações de cores";
	}
}
