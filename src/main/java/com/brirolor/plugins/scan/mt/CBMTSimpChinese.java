/*
 * Loads Simplified Chinese text for the measurement dialog and its error messages into the shared
 * static string table. The superclass constructor first allocates fresh, empty arrays for both
 * groups. Each assignment here then stores one string at the index named by its constant. From
 * then on, getLocalizedStrings returns these strings for either group, until another language
 * class is constructed and replaces the table.
 */
package com.brirolor.plugins.scan.mt;

// Déclaration de la classe de chaînes simplifiées chinoises.
public class CBMTSimpChinese extends CBMTString {


   // Constructeur : initialise les chaînes simplifiées chinoises.
   public CBMTSimpChinese() {
      // Allocates the new 32-entry dialog array and 13-entry error array that every assignment
      // below writes into; the indices used here only fit because of those sizes.
      super();

      m_tStrings[GROUP_STR_MTDLOG][STR_MTMEAS]        = "EFI Densitometer ED-100测量";
      m_tStrings[GROUP_STR_MTDLOG][STR_START]         = "启动...";
      m_tStrings[GROUP_STR_MTDLOG][STR_PORT]          = "端口";
      m_tStrings[GROUP_STR_MTDLOG][STR_PRINTERPORT]   = "打印机端口";
      m_tStrings[GROUP_STR_MTDLOG][STR_MODEMPORT]     = "调制解调器端口";
      // The port names are identical in the Spanish and traditional Chinese classes; lookup
      // depends only on the group and index, never on the text.
      m_tStrings[GROUP_STR_MTDLOG][STR_COM1]          = "COM1";
      m_tStrings[GROUP_STR_MTDLOG][STR_COM2]          = "COM2";
      m_tStrings[GROUP_STR_MTDLOG][STR_COM3]          = "COM3";
      m_tStrings[GROUP_STR_MTDLOG][STR_COM4]          = "COM4";
      m_tStrings[GROUP_STR_MTDLOG][STR_ACCEPT]        = "接受";
      m_tStrings[GROUP_STR_MTDLOG][STR_STATUS]        = "状态";
      m_tStrings[GROUP_STR_MTDLOG][STR_CONN]          = "正在连接至EFI ED-100...";
      m_tStrings[GROUP_STR_MTDLOG][STR_SCAN_CMPT]     = "扫描已完成";
      // STR_STRIP sits here beside its lettered forms although its index is 31, the last slot; the
      // order of assignment is irrelevant because each line writes a fixed index.
      m_tStrings[GROUP_STR_MTDLOG][STR_STRIP]         = "色带";
      m_tStrings[GROUP_STR_MTDLOG][STR_STRIP_A]       = "色带A";
      m_tStrings[GROUP_STR_MTDLOG][STR_STRIP_B]       = "色带B";
      m_tStrings[GROUP_STR_MTDLOG][STR_STRIP_C]       = "色带C";
      m_tStrings[GROUP_STR_MTDLOG][STR_STRIP_D]       = "色带D";
      m_tStrings[GROUP_STR_MTDLOG][STR_STRIP_E]       = "色带E";
      m_tStrings[GROUP_STR_MTDLOG][STR_STRIP_F]       = "色带F";
      m_tStrings[GROUP_STR_MTDLOG][STR_STRIP_G]       = "色带G";
      m_tStrings[GROUP_STR_MTDLOG][STR_STRIP_H]       = "色带H";
      m_tStrings[GROUP_STR_MTDLOG][STR_AUDIO]         = "音频反馈";
      m_tStrings[GROUP_STR_MTDLOG][STR_CLICKS]        = "单击每一色块";
      m_tStrings[GROUP_STR_MTDLOG][STR_MEAS_OPTIONS]  = "测量选项";
      m_tStrings[GROUP_STR_MTDLOG][STR_HELP]          = "帮助";
      // One string joined at compile time; each \n starts a new cause line when it is shown by a
      // component that honors line breaks.
      m_tStrings[GROUP_STR_MTDLOG][STR_HELP_MESSAGE]  = "造成不可接受测量的原因:\n"
                                                        +"- EFI ED-100窗口未在色块处居中。\n"
                                                        +"- EFI ED-100窗口在色块处不平。\n"
                                                        +"- 色块测量有误。\n"
                                                        +"- 色块页测量有误。\n"
                                                        +"- 色块页未放在坚固或平整的表面。\n"
                                                        +"- 背景透过色块页。\n"
                                                        +"在色块页后面添加空白页。\n"
                                                        +"- 色块页打印质量太低。";
      m_tStrings[GROUP_STR_MTDLOG][STR_LOST_DATA]     = "当前测量将丢失。\n您是否仍要取消？";
      m_tStrings[GROUP_STR_MTDLOG][STR_WAIT_ACCEPT]   = "等待:\n接受或取消";
      // The trailing \n puts any text appended after this prompt on a new line.
      m_tStrings[GROUP_STR_MTDLOG][STR_PLEASE_MEASURE]= "请测量...\n";
      // Begins with a comma and a space, so it reads as a suffix to whatever text precedes it
      // rather than as a standalone label.
      m_tStrings[GROUP_STR_MTDLOG][STR_PATCH]         = ", 色块";
      m_tStrings[GROUP_STR_MTDLOG][STR_PROCESS_SUCCESS]= "所有测量已经\n成功处理...";

      // Index 12 is the last error slot but is written first; the run of spaces before the error
      // word and the blank line above it are layout, so edit them with the whole message in view.
      m_tStrings[GROUP_STR_ERR][ERR_PROCESS_UNSUCCESS]= "所有色块都已测量。\n"
                                                        +"所有测量已经进行。\n\n"
                                                        +"                     错误!\n"
                                                        +"有些测量超出范围。\n"
                                                        +"您可能:\n"
                                                        +"-   重新输入未检查的色块或\n"
                                                        +"-   取消这一会话。";
      m_tStrings[GROUP_STR_ERR][ERR_MEAS_FAIL]        = "测量程序失败。";
      m_tStrings[GROUP_STR_ERR][ERR_INIT_SERIAL_FAIL] = "串行端口初始化失败。";
      m_tStrings[GROUP_STR_ERR][ERR_BATTERY_FAIL]     = "仪器报告电池故障。";
      m_tStrings[GROUP_STR_ERR][ERR_BAD_DATA]         = "来自样本的错误数据";
      m_tStrings[GROUP_STR_ERR][ERR_NO_RESPONSE]      = "仪器无响应";
      m_tStrings[GROUP_STR_ERR][ERR_ILLEGAL_CHAR]     = "仪器报告非法特性错误";
      m_tStrings[GROUP_STR_ERR][ERR_WAIT]             = "请稍候";
      m_tStrings[GROUP_STR_ERR][ERR_INCORRECT_BANKNUM]= "从仪器阅读时出现问题-号码不正确";
      m_tStrings[GROUP_STR_ERR][ERR_CHECKSUM_MISMATCH]= "从仪器阅读时出现问题-检查总错配";
      m_tStrings[GROUP_STR_ERR][ERR_NOT_CALIB]        = "仪器从未校准";
      m_tStrings[GROUP_STR_ERR][ERR_BAD_CALIBDATA]    = "仪器含有错误校准数据";
      // Last of the 13 error entries; with dialog indices 0 to 31 and error indices 0 to 12 all
      // assigned, no lookup in either group yields null after this constructor.
      m_tStrings[GROUP_STR_ERR][ERR_BAD_MEAS]         = "不可接受的测量!\n请重新测量这一色块。";
   }
}
