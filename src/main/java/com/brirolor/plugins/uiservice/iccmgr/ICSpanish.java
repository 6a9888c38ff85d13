/*
 * Fills the shared string table with Spanish text for each group, plus the two image resource
 * paths. The implicit super() call allocates every row first, so each assignment writes into an
 * existing slot, and creating an instance replaces the table that ICString.getLocalizedStrings
 * serves to all callers. Entries are keyed by the ICString constants, so the order of the
 * assignments does not matter, but each index must stay below its group's NUM_ size.
 */
package com.brirolor.plugins.uiservice.iccmgr;

public class ICSpanish extends ICString
{
	/**
	 * A new entry needs a slot constant below the group's row size in ICString, or the assignment
	 * throws ArrayIndexOutOfBoundsException when the instance is built.
	 */
	public ICSpanish()
	{
		// The image group holds resource paths rather than display text.
		m_tStrings[GROUP_IMG_PLUGINS][RESID_IMG_IMAGE0] = "com/brirolor/plugins/uiservice/iccmgr/images/cm_iccmgr_u.jpg";
		m_tStrings[GROUP_IMG_PLUGINS][RESID_IMG_IMAGE1] = "com/brirolor/plugins/uiservice/iccmgr/images/cm_iccmgr_d.jpg";

		m_tStrings[GROUP_STR_PLUGINS][RESID_STR_DESCRIPTION	] 		= "Profile Manager";
		//bottom pane
		m_tStrings[GROUP_STR_BOTTOMPANE][STR_DEVICECLASS		] 		= "Tipo disposit.";
		m_tStrings[GROUP_STR_BOTTOMPANE][STR_CREATIONDATE			] 	= "Fecha creaci\u00f3n";
		m_tStrings[GROUP_STR_BOTTOMPANE][STR_LASTMODIFIED			] 		= "Modificado";
		m_tStrings[GROUP_STR_BOTTOMPANE][STR_COPYRIGHT		] 	= "Copyright";
		//button pane
		m_tStrings[GROUP_STR_BUTTONPANE][STR_SAVEPROFILE			] 	= "Guardar perfil";
		m_tStrings[GROUP_STR_BUTTONPANE][STR_DOWNLOADFINISHED			] = "Transferencia completada correctamente.";
		m_tStrings[GROUP_STR_BUTTONPANE][STR_UPLOADFINISHED		] 	= "Carga completada correctamente.";
		// Keep the {0} token and the \n line break as they are when editing this text.
		m_tStrings[GROUP_STR_BUTTONPANE][STR_INVALID_ICCFILE		] 	= "Perfil ICC no v\u00e1lido:\n{0}";
		m_tStrings[GROUP_STR_BUTTONPANE][STR_ICC_EXT_WARNING		] 	= "Si guarda un archivo sin la extensi\u00f3n correcta {0}, es posible que no pueda utilizarlo de nuevo.\n\u00bfDesea realmente guardarlo?";
		//global setting
		m_tStrings[GROUP_STR_GROBALSETTING][STR_CMYKSIM			] 	= "M\u00e9todo simulaci\u00f3n CMYK p.omis";
		m_tStrings[GROUP_STR_GROBALSETTING][STR_RGBSIM				] 	= "M\u00e9todo simulaci\u00f3n RGB p.omis";
		m_tStrings[GROUP_STR_GROBALSETTING][STR_RGBSIM_TITLE			]= "Separaci\u00f3n RGB";
		m_tStrings[GROUP_STR_GROBALSETTING][STR_SEP_RGB_CMYKSIMPROF	] 	= "Separar los datos RGB con el perfil siguiente:";
		m_tStrings[GROUP_STR_GROBALSETTING][STR_QUESTION	] 	= "Ayuda";
		//local file
		m_tStrings[GROUP_STR_LOCALFILE][STR_SCANNER		] 	= "Esc\u00e1ner";
		m_tStrings[GROUP_STR_LOCALFILE][STR_MONITOR			] 	= "Monitor";
		m_tStrings[GROUP_STR_LOCALFILE][STR_PRINTER			] 	= "Impresora";
		m_tStrings[GROUP_STR_LOCALFILE][STR_LINK			] 	= "V\u00ednculo";
		m_tStrings[GROUP_STR_LOCALFILE][STR_COLORSPACE	] 	= "ColorSpace";
		m_tStrings[GROUP_STR_LOCALFILE][STR_NAMEDCOLOR	] 	= "NamedColor";
		m_tStrings[GROUP_STR_LOCALFILE][STR_ABSTRACT	] 	= "Abstracto";
		m_tStrings[GROUP_STR_LOCALFILE][STR_ICLOCALFILE	] 	= "Archivo local IC";
		//local file pane
		m_tStrings[GROUP_STR_LOCALFILEPANE][STR_NAME_DATE	] 	= "Nombre y fecha";
		m_tStrings[GROUP_STR_LOCALFILEPANE][STR_ALL	] 	= "Todos";
		m_tStrings[GROUP_STR_LOCALFILEPANE][STR_BROWSE	] 	= "Examinar";
		m_tStrings[GROUP_STR_LOCALFILEPANE][STR_LOOKIN	] 	= "Buscar en";
		//main frame
		m_tStrings[GROUP_STR_MAINFRAME][STR_MYCOMPUTER		] 	= "Mi PC";
		m_tStrings[GROUP_STR_MAINFRAME][STR_MYFIERY			] = "Mi Fiery";
		m_tStrings[GROUP_STR_MAINFRAME][STR_PROFILEMGR		] 	= "Profile Manager";
		//Modify Setting Dialog
		m_tStrings[GROUP_STR_MODIFYSETTINGDLG][STR_PROFILE_DESC		] 	= "Descripci\u00f3n del perfil";
		m_tStrings[GROUP_STR_MODIFYSETTINGDLG][STR_VISIBLE		] 	= "Mostrar en el controlador";
		m_tStrings[GROUP_STR_MODIFYSETTINGDLG][STR_SETTINGS_CONFLICT			] 	= "Existe el conflicto de valores siguiente:";
		//ICOutputFile
		m_tStrings[GROUP_STR_ICOUTPUTFILE][STR_ICOUTPUTFILE			] 	= "ICOutputFile";
		//ICOutputProfModel
		m_tStrings[GROUP_STR_ICOUTPUTPROFMODEL][STR_OUTPUT_PROFILE			] 	= "Perfiles de salida";
		// Assigned in a different order than the constants, STR_CALIBSET being 1 and STR_PRINTMODE
		// 2; each line still goes to its own slot.
		m_tStrings[GROUP_STR_ICOUTPUTPROFMODEL][STR_PRINTMODE			] = "Modo de impresi\u00f3n";
		m_tStrings[GROUP_STR_ICOUTPUTPROFMODEL][STR_CALIBSET				] 	= "Conjunto de calibraci\u00f3n";
		//ICOutputSettingDlg
		m_tStrings[GROUP_STR_ICOUTPUTSETTINGDLG][STR_OUTPUTPROFILESETTINGS				] 	= "Valores de perfil de salida";
		// Here too the slot comes from the constant, STR_OUTPUT_USE_CALIBSET 1 and
		// STR_OUTPUT_USE_PRINTMODE 2, not from the line order.
		m_tStrings[GROUP_STR_ICOUTPUTSETTINGDLG][STR_OUTPUT_USE_PRINTMODE	] 	= "Usar modo de impresi\u00f3n...";
		m_tStrings[GROUP_STR_ICOUTPUTSETTINGDLG][STR_OUTPUT_USE_CALIBSET		] 	= "Usar conjunto de calibraci\u00f3n...";
		//ICSimFile
		m_tStrings[GROUP_STR_ICSIMFILE][STR_ICSIMFILE			] 	= "Archivo de simulaci\u00f3n IC";
		//SimProfModel
		m_tStrings[GROUP_STR_SIMPROFMODEL][STR_SIM_PROFILE	] 	= "Perfiles de simulaci\u00f3n";
		m_tStrings[GROUP_STR_SIMPROFMODEL][STR_PAPERSIM		] 	= "Simulaci\u00f3n de papel";
		m_tStrings[GROUP_STR_SIMPROFMODEL][STR_ON			] = "Encendido";
		m_tStrings[GROUP_STR_SIMPROFMODEL][STR_OFF				] 	= "Apagado";
		//SimSettingDlg
		m_tStrings[GROUP_STR_SIMSETTINGDLG][STR_DEFAULTFOR      ] 	= "Por omisi\u00f3n para...";
		m_tStrings[GROUP_STR_SIMSETTINGDLG][STR_RGBINPUT				] 	= "Entrada RGB";
		m_tStrings[GROUP_STR_SIMSETTINGDLG][STR_CMYKINPUT		] 	= "Entrada CMYK";
		m_tStrings[GROUP_STR_SIMSETTINGDLG][STR_BOTH				] 	= "Ambas";
		m_tStrings[GROUP_STR_SIMSETTINGDLG][STR_SIMPAPERCOLOR			] 	= "Simular color de papel";
		// STR_SIMPAPERCOLOR+1 is 4+1 = 5, the same slot as STR_SIMPROFSETTINGS, the last of the
		// six in this row.
		m_tStrings[GROUP_STR_SIMSETTINGDLG][STR_SIMPAPERCOLOR+1			] 	= "Valores de perfil de simulaci\u00f3n";
		//IC Source file
		m_tStrings[GROUP_STR_ICSOURCEFILE][STR_ICSOURCEFILE	] 	= "ICSourceFile";
		//SourceSettingDialog
		m_tStrings[GROUP_STR_SOURCESETTINGDLG][STR_SOURCEPROFSETTINGS	] 	= "Valores de perfil de origen";
		//SrcProfModel
		m_tStrings[GROUP_STR_SRCPROFMODEL][STR_SOURCEPROFILES	] 	= "Perfiles de origen";
		//serverpane
		m_tStrings[GROUP_STR_SERVERPANE][STR_DELETE				] 	= "Eliminar";
		m_tStrings[GROUP_STR_SERVERPANE][STR_EDIT				] 	= "Editar";
		m_tStrings[GROUP_STR_SERVERPANE][STR_PROFILESETTINGS						] 	= "Valores perfil";
		m_tStrings[GROUP_STR_SERVERPANE][STR_DELETEPROFILE	] 	= "\u00bfDesea realmente eliminar este perfil?";
		m_tStrings[GROUP_STR_SERVERPANE][STR_EDITICCFILE			] 	= "Error... S\u00f3lo puede editar un perfil cada vez.";
		// The server-pane row has eight slots but only 0 to 5 are set here, so entries 6 and 7 of
		// the returned row are null.
		m_tStrings[GROUP_STR_SERVERPANE][STR_MEDIA_DEFINED_PROFILE] 	= "Usar perfil de papel def.";
		//prof desc
		m_tStrings[GROUP_STR_PROF_DESC][STR_ENTER_NEW_FILEDESC	] 	= "Introduzca una nueva descripci\u00f3n de archivo. No se permiten valores duplicados.";
		// The extra spaces and tabs inside the brackets are only formatting; the index is still
		// the group constant.
		m_tStrings[GROUP_STR_PROF_DESC		  ][STR_CHOOSE_NEW_DESC					] 	= "Seleccione una nueva descripci\u00f3n";
		//browse dir
		m_tStrings[GROUP_STR_BROWSE_DIR][STR_ENTER_DIRNAME	] 	= "Introduzca el nombre del directorio";
		//help dialog
		m_tStrings[GROUP_STR_HELP_DLG][STR_PURE_BLACK							] 	= "Texto y gr\u00e1ficos en color negro puro";
		// The help-dialog row has twelve slots, and indices 0 to 11 are all filled, so none of its
		// entries stays null.
		m_tStrings[GROUP_STR_HELP_DLG		   ][STR_SOURCE_PROFILE						] 	= "Perfiles de origen";
		m_tStrings[GROUP_STR_HELP_DLG   		   	   ][STR_SIMULATION_PROFILE					] 	= "Perfiles de simulaci\u00f3n";
		// STR_OUTPUT_PRIFILE is the constant name as declared in ICString.
		m_tStrings[GROUP_STR_HELP_DLG   ][STR_OUTPUT_PRIFILE						] 	= "Perfil de salida";
		m_tStrings[GROUP_STR_HELP_DLG   ][STR_SPORT_COLORMATCHING					] 	= "Coincidencia de colores planos";
		m_tStrings[GROUP_STR_HELP_DLG   ][STR_RENDERING								] 	= "Reproducci\u00f3n";
		m_tStrings[GROUP_STR_HELP_DLG   ][STR_RGB_SEPARATION						] 	= "Separaci\u00f3n RGB";
		m_tStrings[GROUP_STR_HELP_DLG   ][STR_SPOT								] 	= "Plano";
		m_tStrings[GROUP_STR_HELP_DLG   ][STR_CMYK								] 	= "CMYK";
		m_tStrings[GROUP_STR_HELP_DLG   ][STR_RGB								] 	= "RGB";
		m_tStrings[GROUP_STR_HELP_DLG   ][STR_BLACK								] 	= "Negro";
		m_tStrings[GROUP_STR_HELP_DLG   ][STR_COLOR_SETTINGS						] 	= "Configuraci\u00f3n de color";
	}
}
