/*
 * Fills the string table inherited from EFString with Simplified Chinese text, addressed by a
 * group number and an index within that group: group 0 holds general labels such as OK, Cancel and
 * Save, group 1 holds error messages, and group 2 holds the labels of a directory chooser. All the
 * work happens in the constructor. Because m_tStrings is reached as a static field of EFString,
 * constructing an instance rewrites those slots for every reader of the table. Slots the
 * constructor does not assign keep whatever the table held before.
 */
package com.brirolor.util.misc;

public class EFSimpChinese
extends EFString
{
    /**
     * Each assignment writes a fixed index directly, so the order of the statements has no effect
     * on the result. If EFString's arrays are shorter than an index used here, the constructor
     * throws ArrayIndexOutOfBoundsException and the slots after that statement stay unassigned.
     */
    public EFSimpChinese ()
    {
        // general strings
        EFString.m_tStrings[0][0] = "确定";
        EFString.m_tStrings[0][1] = "取消";
        EFString.m_tStrings[0][2] = "警告";
        EFString.m_tStrings[0][3] = "应用";
        EFString.m_tStrings[0][4] = "完成";
        EFString.m_tStrings[0][5] = "错误";
        EFString.m_tStrings[0][6] = "退出";
        EFString.m_tStrings[0][7] = "信息";
        EFString.m_tStrings[0][8] = "打印";
        EFString.m_tStrings[0][9] = "无";
        EFString.m_tStrings[0][10] = "保存";
        EFString.m_tStrings[0][11] = "用户取消操作";
        EFString.m_tStrings[0][12] = "测试打印";
        EFString.m_tStrings[0][13] = "导入";
        EFString.m_tStrings[0][14] = "输入";
        EFString.m_tStrings[0][15] = "输出";
        EFString.m_tStrings[0][16] = "添加";
        EFString.m_tStrings[0][17] = "移除";
        EFString.m_tStrings[0][18] = "另存为";
        EFString.m_tStrings[0][19] = "功能尚无法使用。";
        EFString.m_tStrings[0][20] = "是";
        EFString.m_tStrings[0][21] = "否";
        EFString.m_tStrings[0][22] = "文件名称";
        EFString.m_tStrings[0][23] = "名称";
        EFString.m_tStrings[0][24] = "修改的";
        EFString.m_tStrings[0][25] = "选择简档";
        EFString.m_tStrings[0][26] = "未知";
        EFString.m_tStrings[0][27] = "描述";
        EFString.m_tStrings[0][28] = "冲突";
        EFString.m_tStrings[0][29] = "继续";
        EFString.m_tStrings[0][30] = "是否继续？";
        EFString.m_tStrings[0][31] = "默认值";
        // Indices 33 and 34 are set before 32 and receive the same text, so two indices yield
        // identical global-setting labels.
        EFString.m_tStrings[0][33] = "全局设定";
        EFString.m_tStrings[0][34] = "全局设定";
        EFString.m_tStrings[0][32] = "在驱动程序显示为...";
        EFString.m_tStrings[0][35] = "测量";
        EFString.m_tStrings[0][36] = "网点扩大值";
        EFString.m_tStrings[0][37] = "...";
        EFString.m_tStrings[0][38] = ":";
        EFString.m_tStrings[0][39] = "保存至文件...";
        EFString.m_tStrings[0][40] = "查看";
        EFString.m_tStrings[0][41] = "复制";
        // Index 50 is placed out of sequence; with the lines around it, every index from 0 to 50
        // in group 0 gets a value.
        EFString.m_tStrings[0][50] = "副本";
        EFString.m_tStrings[0][42] = "下列文件已经存在。您是否要替换文件？";
        EFString.m_tStrings[0][43] = "详细资料";
        EFString.m_tStrings[0][44] = "打印作业已经提交。";
        EFString.m_tStrings[0][45] = "AutoGray";
        // Holds the same continue label as index 29, just as index 49 repeats the measurement
        // label of index 35.
        EFString.m_tStrings[0][46] = "继续";
        EFString.m_tStrings[0][47] = "细化";
        EFString.m_tStrings[0][48] = "新增";
        EFString.m_tStrings[0][49] = "测量";

        // Error messages
        EFString.m_tStrings[1][0] = "访问服务器发生错误。";
        EFString.m_tStrings[1][1] = "导入数据发生错误。";
        EFString.m_tStrings[1][2] = "从服务器加载数据发生错误。";
        EFString.m_tStrings[1][3] = "错误...从服务器阅读到不正确数据。无法继续本操作。";
        EFString.m_tStrings[1][4] = "加载设备属性发生错误。";
        EFString.m_tStrings[1][5] = "错误...输入有效的文件名称。";
        EFString.m_tStrings[1][6] = "错误...无法保存至本文件。输入新的文件名称。";
        EFString.m_tStrings[1][7] = "错误...曲线数据丢失。无法编辑本简档。";
        EFString.m_tStrings[1][8] = "错误...D-Max数据丢失。";
        EFString.m_tStrings[1][9] = "错误...文件无法找到。";
        EFString.m_tStrings[1][10] = "存取文件发生错误。无法继续本操作。";
        EFString.m_tStrings[1][11] = "错误...服务器中已存在以下文件:";
        EFString.m_tStrings[1][12] = "错误...下载之前重新命名文件。";
        EFString.m_tStrings[1][13] = "错误...不支持本简档类型。";
        EFString.m_tStrings[1][14] = "错误...服务器无法确认成功下载。";
        EFString.m_tStrings[1][15] = "阅读简档文件信息发生错误。";
        EFString.m_tStrings[1][16] = "阅读简档信息发生错误。确认这是ColorSync简档。";
        EFString.m_tStrings[1][17] = "阅读简档标记列表发生错误。";
        EFString.m_tStrings[1][18] = "阅读简档发生错误。";
        // Group 1 jumps from 18 to 22, so indices 19 to 21 keep whatever they held before this
        // constructor ran.
        EFString.m_tStrings[1][22] = "错误...不允许在本服务器设定默认简档。";
        EFString.m_tStrings[1][23] = "错误...服务器上必须配有默认RGB源简档。";
        EFString.m_tStrings[1][24] = "错误...服务器上必须配有默认输出简档。";
        EFString.m_tStrings[1][25] = "初始化Color Editor发生错误。请重新启动。";
        EFString.m_tStrings[1][26] = "加载Color Editor发生错误。";
        EFString.m_tStrings[1][27] = "激活Color Editor发生错误。";
        EFString.m_tStrings[1][28] = "加载测量数据发生错误。";
        EFString.m_tStrings[1][29] = "打印测量页面发生错误。检查您的打印设备。";
        EFString.m_tStrings[1][30] = "加载测量方法模块发生错误。";
        EFString.m_tStrings[1][31] = "错误...测量数据无效。验证打印测量页面及测量，然后重试。";
        EFString.m_tStrings[1][32] = "获得打印选项发生错误。";
        EFString.m_tStrings[1][33] = "应用校准发生错误。";
        EFString.m_tStrings[1][34] = "移除校准发生错误。";
        EFString.m_tStrings[1][35] = "解除ColorWise Pro Tools应用发生错误。";
        EFString.m_tStrings[1][36] = "激活ColorWise Pro Tools应用发生错误。";
        // The \n inside the text splits the message onto two lines wherever line breaks are
        // honored.
        EFString.m_tStrings[1][37] = "错误...输出设备繁忙、关闭、或拥有不匹配的系统版本。\n检查状态及网络，然后重试。";
        EFString.m_tStrings[1][38] = "错误...已连接至下列服务器：";
        EFString.m_tStrings[1][39] = "加载网络选择器发生错误。";
        EFString.m_tStrings[1][40] = "网络选择器发生错误。";
        EFString.m_tStrings[1][41] = "初始化网络选择器发生错误。";
        EFString.m_tStrings[1][42] = "加载ColorWise Pro Tools组件发生错误。";
        EFString.m_tStrings[1][43] = "ColorWise Pro Tools组件中发生错误。";
        EFString.m_tStrings[1][44] = "错误...样条曲线无点。";
        EFString.m_tStrings[1][45] = "文件未包含有效导入数据。";
        EFString.m_tStrings[1][46] = "错误...目标在校准装置与输出简档相联之前无法出图。";
        EFString.m_tStrings[1][47] = "页面在校准装置与输出简档相联之前无法打印。";
        EFString.m_tStrings[1][48] = "错误...服务器上未找到文件CALIB.PS\\u3002";
        EFString.m_tStrings[1][49] = "错误...导入的数据与当前选定的模式不匹配。";
        EFString.m_tStrings[1][50] = "错误...下列服务不可使用";
        EFString.m_tStrings[1][51] = "服务器可能中断或服务正在使用。";
        EFString.m_tStrings[1][52] = "写入文件发生错误。";
        EFString.m_tStrings[1][53] = "初始化Color Editor以查看测量发生错误。";
        EFString.m_tStrings[1][54] = "加载Color Editor以查看测量发生错误。";
        EFString.m_tStrings[1][55] = "运行Color Editor以查看测量发生错误。";
        EFString.m_tStrings[1][56] = "错误...服务器上未找到文件CALIB.PS\\u3002";
        EFString.m_tStrings[1][57] = "打印比较页面发生错误。";
        EFString.m_tStrings[1][58] = "尝试删除测量数据过程中发生错误。";
        EFString.m_tStrings[1][59] = "错误...指定的目录不存在。";
        EFString.m_tStrings[1][60] = "简档正在使用中。操作失败。";
        EFString.m_tStrings[1][61] = "文件不包含用于所选测量方式的有效数据。";
        // The text carries positional placeholders {0} to {3} arranged as two name=value pairs, so
        // filling it takes four arguments, e.g. two setting names each followed by its value.
        EFString.m_tStrings[1][62] = "无法解决的UI限定:\n{0}={1}\n{2}={3}";
        EFString.m_tStrings[1][63] = "写入磁盘发生错误。";

        // Group 2 has only indices 0 to 2: the title, directory and drive labels of a directory
        // selection dialog.
        EFString.m_tStrings[2][0] = "选择目录";
        EFString.m_tStrings[2][1] = "目录：";
        EFString.m_tStrings[2][2] = "驱动器:";
    }
}
