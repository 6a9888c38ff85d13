/*
 * Supplies the Portuguese texts for the Spot-On color tool's menus, dialogs, tooltips and messages
 * as a ListResourceBundle. ResourceBundle.getBundle chooses this class for the FDStrings family
 * when the locale's language is Portuguese. Callers pass an English key to getString or getObject
 * and get the Portuguese text back. The table reaches the bundle machinery only through
 * getContents. The public constants repeat the menu entries of that table so that code can read
 * those labels directly, without a lookup.
 */
package com.brirolor.plugins.uiservice.spotcolor;

import java.util.ListResourceBundle;

/**
 * Stores strings to be used for Localization
 *
 */
public class FDStrings_pt extends ListResourceBundle
{
     // Menus
     public static final String kMenuCommandHelpAbout =              "Sobre Spot-On...";
     /**
      * The menu constants begin here. They are compile-time constants, so any class that
      * references one gets the text copied into it at compile time, and after editing a value here
      * those classes need recompiling. Each constant duplicates one row of contents; this one
      * matches the "Close" row. Change both together, or the menu bar and bundle lookups will show
      * different words.
      */
     public static final String kMenuCommandFileClose =              "Fechar";
     public static final String kMenuFile =                          "Arquivo";
     /**
      * Holds the Save label, identical to the "Save" row. Its status-bar hint in contents is keyed
      * kMenuFileApplyChangesHelp, which is this field's name with Help appended.
      */
     public static final String kMenuFileApplyChanges =              "Salvar";
     /**
      * Upload is Carregar and the next line's Download is Descarregar, matching the "Upload" and
      * "Download" rows. Their hints sit under kMenuFileUploadHelp and kMenuFileDownloadHelp.
      */
     public static final String kMenuFileUpload =                    "Carregar";
     public static final String kMenuFileDownload =                  "Descarregar";
     public static final String kMenuFileRevert =                    "Reverter grupo";
     public static final String kMenuFileRevertColors =              "Reverter para a cor de f\u00e1brica";
     public static final String kMenuFileRevertToFactory =           "Reverter para f\u00e1brica...";
     public static final String kMenuFileSelectOutputProfile =       "Selecionar perfil de sa\u00edda...";
     public static final String kMenuFilePageSetup =                 "Configurar p\u00e1gina...";
     public static final String kMenuFilePrint =                     "Imprimir";
     public static final String kMenuFileExit =                      "Sair";
     public static final String kMenuEdit =                          "Editar";
     public static final String kMenuCommandEditUndo =               "Desfazer";
     public static final String kMenuCommandEditCut =                "Recortar";
     public static final String kMenuCommandEditCopy =               "Copiar";
     public static final String kMenuCommandEditPaste =              "Colar";
     /**
      * The Portuguese text for Clear is stored in contents under the key "Delete". A lookup with
      * the English word Clear gets no value from this table.
      */
     public static final String kMenuCommandEditClear =              "Limpar";
     public static final String kMenuEditNewGroup =                  "Novo grupo...";
     public static final String kMenuEditNewColor =                  "Nova cor...";
     public static final String kMenuCommandEditCloseAll =           "Fechar tudo";
     /**
      * The labels for opening and closing a color group, here and on the next line, correspond to
      * the shorter keys "Open Group" and "Close Group".
      */
     public static final String kMenuEditOpenColorCategory =         "Abrir grupo de cores";
     public static final String kMenuEditCloseColorCategory =        "Fechar grupo de cores";
     /**
      * Moving an item up and down (next line) matches the "Up" and "Down" rows. Their hints under
      * kMenuEditMoveColorItemUpHelp and kMenuEditMoveColorItemDownHelp describe the move as
      * raising or lowering priority in the list.
      */
     public static final String kMenuEditMoveColorItemUp =           "Cima";
     public static final String kMenuEditMoveColorItemDown =         "Baixo";
     public static final String kMenuEditFind =                      "Encontrar...";
     public static final String kMenuEditFindAgain =                 "Encontrar novamente";
     public static final String kMenuEditColorSearch =               "Pesquisa de cores...";
     public static final String kMenuEditPreferences =               "Prefer\u00eancias...";
     /**
      * Matches the "Instrument" row. The table lists that key twice, both times with this same
      * value, so either row yields this text.
      */
     public static final String kMenuInstrument =                    "Instrumento";
     public static final String kMenuInstrumentStart =               "Iniciar...";
     /**
      * Stop is the last menu constant. The label table continues in contents without a matching
      * constant for each of its entries.
      */
     public static final String kMenuInstrumentStop =                "Parar";

    static final Object[][] contents =
    {
         {"CopyrightMsg", "Copyright, 2002.\nExample Vendor Corp.\nTodos os direitos reservados"},
         {"Protected", "Este programa est\u00e1 protegido pelas leis de direitos autorais dos EUA e Internacionais."},
         {"US Patents:", "Patentes dos EUA:"},
         {"Fiery Spot-On", "Spot-On"},
         {"Fiery", "Fiery"},
         {"Version", "Vers\u00e3o"},
         {"OK", "OK"},
         {"Cancel", "Cancelar"},
         {"Alert!", "Alerta!"},
         {"Help", "Ajuda"},
         {"About Spot-On...", "Sobre Spot-On..."},
         {"Close", "Fechar"},
         {"File", "Arquivo"},
         {"Save", "Salvar"},
         {"Upload", "Carregar"},
         {"Download", "Descarregar"},
         {"Revert Group", "Reverter grupo"},
         {"Revert Factory Color", "Reverter para a cor de f\u00e1brica"},
         {"Revert To Factory...", "Reverter para f\u00e1brica..."},
         {"Select Output Profile...", "Selecionar perfil de sa\u00edda..."},
         {"Page Setup...", "Configurar p\u00e1gina..."},
         {"Print", "Imprimir"},
         {"Exit", "Sair"},
         {"Edit", "Editar"},
         {"Undo", "Desfazer"},
         {"Cut", "Recortar"},
         {"Copy", "Copiar"},
         {"Paste", "Colar"},
         {"Delete", "Limpar"},
         {"New Group...", "Novo grupo..."},
         {"New Color...", "Nova cor..."},
         {"Close All", "Fechar tudo"},
         {"Open Group", "Abrir grupo de cores"},
         {"Close Group", "Fechar grupo de cores"},
         {"Up", "Cima"},
         {"Down", "Baixo"},
         {"Find...", "Encontrar..."},
         {"Find Again", "Encontrar novamente"},
         {"Color Search...", "Pesquisa de cores..."},
         {"Preferences...", "Prefer\u00eancias..."},
         {"Instrument", "Instrumento"},
         {"Start...", "Iniciar..."},
         {"Stop", "Parar"},

         // Label table
         {"clear.warn", "Tem certeza que deseja limpar o(s) item(ns) selecionado(s)?"},
         {"Color Names", "Nomes das cores"},
         {"Color Neighbor Pattern", "Padr\u00e3o vizinho de cores"},
         {"Color Search Pattern", "Padr\u00e3o de pesquisa de cores"},
         {"Color Swatches", "Amostras de cores"},
         {"copy", "C\u00f3pia"},
         {"Current Output Profile", "Perfil de sa\u00edda atual"},
         {"Device not found!", "Dispositivo n\u00e3o encontrado!"},
         {"DuplicateName.warn", "O nome que voc\u00ea especificou j\u00e1 existe. Especifique outro nome."},
         {"editSpotColors.abbr", "Editar cores de spot para este perfil de sa\u00edda:"},
         {"endSearch.abbr", "Spot-On acabou de pesquisar a lista"},
         {"Find", "Encontrar"},
         {"Find what:", "Encontrar o qu\u00ea:"},
         {"Monitor Profile", "Perfil do monitor"},
         {"No", "N\u00e3o"},
         {"Output Profile: ", "Perfil de sa\u00edda: "},
         {"Output Style", "Estilo de sa\u00edda"},
         {"Paper Size", "Tamanho do papel"},
         {"Paper Tray", "Bandeja do papel"},
         {"Prefix", "Prefixo"},
         {"Print Setup", "Configurar impress\u00e3o"},
         {"Remind again?", "Lembrar novamente?"},
         {"Rename Color", "Renomear cor"},
         {"Rename.warn", "A cor/grupo que est\u00e1 a colar tem informa\u00e7\u00f5es m\u00faltiplas de prefixo e/ou sufixo."},
         {"revert.abbr", "Reverter este grupo para a \u00faltima condi\u00e7\u00e3o salva?"},
         {"revertFactory.abbr", "Reverter para padr\u00e3o da f\u00e1brica"},
         {"revertFactoryColor.abbr", "Deseja reverter as cores selecionadas \u00e0s suas configura\u00e7\u00f5es padr\u00e3o de f\u00e1brica?"},
         {"Save As:", "Salvar como:"},
         {"Save changes?", "Salvar altera\u00e7\u00f5es?"},
         {"Select file:", "Selecionar arquivo:"},
         {"Select Output Profile", "Selecionar perfil de sa\u00edda"},
         {"Set Center Patch Color", "Configurar cor de patch de centro"},
         {"Suffix", "Sufixo"},
         {"Untitled", "Sem t\u00edtulo"},
         {"Yes", "Sim"},

         // Set center patch color
         {"enterValues.abbr", "Digite os valores desejados para a cor de patch de centro"},
         {"Enter color numbers as:", "Digite valores CMYK como:"},
         {"Percentages", "Porcentagens"},
         {"Device Codes", "C\u00f3digos do dispositivo"},
         {"Old", "Antigo"},
         {"New", "Novo"},

         // Monitor profile selection
         {"Current Monitor Profile", "Perfil do monitor atual"},
         {"Browse...", "Pesquisar..."},

         // Monitor compensation box
         {"Monitor Compensation", "Compensa\u00e7\u00e3o do monitor"},
         {"Select Monitor Profile", "Selecionar perfil do monitor"},

         //  color search parameters box
         {"Saturation", "Satura\u00e7\u00e3o"},
         {"Lightness", "Claridade"},

         // Spot-On instrument controls
         {"Color Spacing", "Espa\u00e7o de cores"},
         {"Colorant Levels", "N\u00edveis de corante"},
         {"Print Pattern", "Imprimir padr\u00e3o"},
         {"Color Directions Legend", "Legenda das dire\u00e7\u00f5es da cor"},
         {"printPattern.help", "Imprime padr\u00e3o da pesquisa de cores"},
         {"colorantLevels.help", "Componente CMYK do patch selecionado"},
         {"gamutAlarm.help", "O dispositivo de impress\u00e3o pode n\u00e3o conseguir reproduzir a cor que voc\u00ea est\u00e1 pesquisando."},
         {"colorSpacing.help", "Controla a quantidade de varia\u00e7\u00e3o nos patches de cor."},
         {"monitorCompensation.help", "Compensa\u00e7\u00e3o do monitor: simula o patch impresso no monitor"},
         {"saturation.help", "Gera patches vizinhos como varia\u00e7\u00e3o da satura\u00e7\u00e3o do patch do centro"},
         {"lightness.help", "Gera patches vizinhos como varia\u00e7\u00e3o de claridade do patch do centro"},

         // Choose Port
         {"Choose Instrument", "Escolher instrumento"},
         {"Auto", "Auto"},
         {"Choose Port", "Escolher porta"},
         {"Modem Port", "Porta do modem"},
         {"Printer Port", "Porta da impressora"},
         {"Port", "Porta"},

         // Meas window
         {"Instrument", "Instrumento"},

         // Edit names->error
         {"Error", "Erro"},
         {"Color names must be 1 to 31 characters long, and can contain only characters in this list:",
          "Os nomes das cores precisam ter de 1 a 31 caracteres e somente podem conter os caracteres nesta lista:"},

         // Messages
         {"duplicateColor.abbr", "Nomes duplicados de cor detectados e removidos!"},
         {"iccmon.abbr", "Formato incorreto do perfil do monitor ICC!"},
         {"notCompat.abbr", "Formato do arquivo n\u00e3o compat\u00edvel!"},
         {"serverdown.abbr", "O servidor est\u00e1 inoperante!"},
         {"centerpatch.abbr", "Patch do centro: clique duas vezes no patch para editar diretamente a cor"},
         {"centerthis.abbr", "Patch vizinho: clique mapa mover para o centro"},
         {"distribution.abbr", "Gera patches vizinhos variando este"},
         {"group.abbr", "Grupo de cores: clique duas vezes para reduzir/expandir"},
         {"namedcolor1.abbr", "Cor nomeada '"},
         {"namedcolor2.abbr", "' clique duas vezes para abrir a caixa de di\u00e1logo de pesquisa de cor."},
         {"variation.abbr", "Controla a quantidade de varia\u00e7\u00e3o nos patches de cor"},

         // Status bar, menu help text.
         {"kMenuCommandEditCloseAllHelp", "Reduz todos os grupos"},
         {"kMenuCommandEditCopyHelp", "Copia a sele\u00e7\u00e3o e coloca-a na \u00e1rea de transfer\u00eancia"},
         {"kMenuCommandEditCutHelp", "Recorta a sele\u00e7\u00e3o e coloca-a na \u00e1rea de transfer\u00eancia"},
         {"kMenuCommandEditPasteHelp", "Cola o conte\u00fado da \u00e1rea de transfer\u00eancia"},
         {"kMenuEditMoveColorItemDownHelp", "move uma cor ou um grupo para baixo na lista (prioridade mais baixa)"},
         {"kMenuEditMoveColorItemUpHelp", "move uma cor ou um grupo para cima na lista (prioridade mais alta)"},
         {"kMenuFileApplyChangesHelp", "Salva as altera\u00e7\u00f5es no servidor"},
         {"kMenuFileDownloadHelp", "Descarrega o perfil de cores de nome ICC do disco local para o servidor"},
         {"kMenuFileUploadHelp", "salva o perfil de cores de nome ICC para o disco local"},
         {"kMenuFilePrintHelp", "Imprime a cor selecionada em formato de amostras Spot-On"}
    };

    /**
     * Returns the key/value pairs of this bundle.
     */
    public Object[][] getContents()
    {
        // Returns the static array itself, not a new one. ListResourceBundle calls this method to
        // fill its key lookup. A key missing here is looked for in the parent bundle if getBundle
        // set one; otherwise getString throws MissingResourceException.
        return contents;
    }
}
