/*
 * Holds Portuguese text for the spectrometer dialogs under the base bundle's keys, along with the
 * same two dialog sizes. ResourceBundle.getBundle selects it for Portuguese locales. Keys missing
 * here resolve through the parent chain to CBEye1Resources.
 */
package com.brirolor.resources.es1000;

import java.awt.Dimension;
import java.util.ListResourceBundle;

public class CBEye1Resources_pt extends ListResourceBundle {
	/**
	 * Each row pairs a key with its value. A null key or value throws NullPointerException when
	 * the table loads, and a repeated key keeps only its last row. MsgDuringMeas.abbr carries a
	 * {0} slot for text the caller supplies.
	 */
	static final Object[][] contents = {
			// LOCALIZE THIS

			// Abbreviated text
			{ "Spectrometer Status", "Status do espectrômetro" }, 
			{ "Type", "Tipo" },
			{ "Filter", "Filtro" }, 
			{ "Serial Number", "Número de série" },
			{ "Firmware Version", "Versão do firmware" },
			{ "Lamp Usage", "Uso da lâmpada" }, 
			{ "Calibration", "Calibragem" },
			{ "ShowInternalError.abbr", "Mostrar último erro interno do espectrômetro" },
			{ "Errors and Warnings", "Erros e avisos" }, 
			{ "Device", "Dispositivo" },
			{ "Enabled Software", "Software ativado" }, 
			{ "Update from Internet", "Atualizar a partir da Internet" },
			{ "Eye1NotFound.abbr", "Espectrômetro ES-1000 da EFI não encontrado!"},
			{ "CalibPrompt.abbr", "Coloque o ES-1000 na sua base de calibragem e clique em OK."},
			{ "Calibration failed!", "Falha na calibragem!" },
			{ "ErrorReport.abbr", "O espectrômetro relatou um erro!" },
			{ "No error to report", "Não há erros a relatar"},
			{ "MeasOptionDlg.title", "Opções de medição" },
			{ "MeasDialog.title", "Medições do EFI Spectrometer ES-1000" },
			{ "MsgDuringMeas.abbr", "Posicione o instrumento por cima do {0}.\n \n"
					+ "Mantenha o botão pressionado.\n"
					+ "Aguarde o som e digitalize lentamente a faixa." },
			{ "MeasError.abbr","*** Erro na leitura ***\n \nTente novamente ou clique em \"Cancelar\"\n " },
			{ "CancelConfirm.abbr", "Tem certeza de que deseja cancelar? Os dados serão perdidos!" },
		    { "Choose Instrument", "Escolher instrumento" },
		    { "Auto", "Auto" },

			// Sized components
			{ "StatusDlg.size", new Dimension(400, 320) },
			{ "MeasOptionDlg.size", new Dimension(300, 240) },
	};
	
	/**
	 * Read once by ListResourceBundle on the first lookup. The bundle serves every later request
	 * from its cached map.
	 */
	@Override
	public Object[][] getContents() {
		return contents;
	}
}
