/*
 * Builds the bottom strip of the editor frame: a row of five picture buttons, right-aligned above
 * a highlight band, whose clicks act on the main frame's document. ButtonPane lays out the buttons
 * and sends each click through SymAction to the matching do* method of the enclosing pane, which
 * shows a wait cursor, calls the document and reports server errors in message boxes. The
 * enclosing pane loads its string tables before building ButtonPane, because the button captions
 * are read from commonString. updateData must be called whenever the document's curve spec
 * changes, since it is the only place that sets which buttons are enabled.
 */
package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.awt.EFWaitCursor;
import com.brirolor.awt.EIPictureButton;
import com.brirolor.plugins.server.CBMeasInfoDataPart;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.uiservice.common.CBImportDlg;
import com.brirolor.plugins.uiservice.common.CECurveSpec;
import com.brirolor.util.compmgr.EFPlugInException;
import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataFileException;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.misc.EFErrorMgr;
import com.brirolor.util.misc.EFException;
import com.brirolor.util.misc.EFGlobalErrors;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *
 * Container that displays Action buttons.
 *
 * @see      CEMainFrame
 *
 *
 */

public class CEBottomPane extends Container
{

  /**
   * Panel holding the five action buttons side by side with absolute bounds; it reads captions and
   * images through the enclosing pane and reaches the document only through bottomPane.m_mainFrame
   * when clicked or updated.
   */
  static class ButtonPane extends Panel
  {
    private EIPictureButton TestPrint, ImportCurve, SelectProfile, Save, Done;
    public Font m_font;

    /**
     * Owner pane, used for images and string tables in the constructor and for action dispatch and
     * document access afterwards.
     */
    private final CEBottomPane bottomPane;

    public ButtonPane(CEBottomPane bottomPane)
    {
        this.bottomPane = bottomPane;
      m_font = new Font("Dialog", Font.PLAIN, 12);

      // Null layout: each button is placed explicitly with setBounds, so getMinimumSize below must
      // sum the widths itself.
      setLayout(null);

      // Each up/down image is registered under its own id (0 to 9) so waitForAll at the end can
      // block until all ten are loaded.
      MediaTracker media = new MediaTracker(this);
      int iMediaCount = 0;
      // Running x position; each button is placed at iOffset and then advances it by its width,
      // e.g. with English defaults the buttons start at 0, 120, 216, 326 and 391.
      int iOffset = 0;
      boolean bIsMacOS = (System.getProperty("os.name").indexOf("Mac") != -1);

      Image upImage;
      Image downImage;
      upImage = bottomPane.getImage("images/tprint_u.jpg");
      downImage = bottomPane.getImage("images/tprint_d.jpg");

      media.addImage(upImage, iMediaCount++);
      media.addImage(downImage, iMediaCount++);
     int buttonWidth;

      // Widths depend on the locale language so captions fit: Dutch gets 100 here, all others 120.
      if (EFStringResMgr.getDefaultLocale().getLanguage().equals("nl")) {
        buttonWidth = 100;
      } else {
          buttonWidth = 120;
      }
      TestPrint = new EIPictureButton(upImage, downImage, bottomPane.commonString[12] + "...", buttonWidth, 26);
      TestPrint.setFont(m_font);
      TestPrint.setForeground(EFPlatformUtils.getControlText());
      TestPrint.setStrPosDn(2, 2);
      add(TestPrint);
      TestPrint.setBounds(iOffset, 0, buttonWidth, 26);
      iOffset += buttonWidth;

      upImage = bottomPane.getImage("images/import_u.jpg");
      downImage = bottomPane.getImage("images/import_d.jpg");
      media.addImage(upImage, iMediaCount++);
      media.addImage(downImage, iMediaCount++);
      buttonWidth = 96;
      ImportCurve = new EIPictureButton(upImage, downImage, bottomPane.commonString[13] + "...", buttonWidth, 26);
      ImportCurve.setFont(m_font);
      ImportCurve.setForeground(EFPlatformUtils.getControlText());
      ImportCurve.setStrPosDn(2, 2);
      add(ImportCurve);
      ImportCurve.setBounds(iOffset, 0, buttonWidth, 26);
      iOffset += buttonWidth;

      upImage = bottomPane.getImage("images/selfile_u.jpg");
      downImage = bottomPane.getImage("images/selfile_d.jpg");
      media.addImage(upImage, iMediaCount++);
      media.addImage(downImage, iMediaCount++);

      // Dutch and Japanese get 130 for this caption, every other language 110.
      if (!EFStringResMgr.getDefaultLocale().getLanguage().equals("nl") &&
          !EFStringResMgr.getDefaultLocale().getLanguage().equals("ja")) {
        buttonWidth = 110;
      } else {
          buttonWidth = 130;
      }
      SelectProfile = new EIPictureButton(upImage, downImage, bottomPane.commonString[25] + "...", buttonWidth, 26);
      SelectProfile.setFont(m_font);
      SelectProfile.setForeground(EFPlatformUtils.getControlText());
      SelectProfile.setStrPosDn(2, 2);
      add(SelectProfile);
      SelectProfile.setBounds(iOffset, 0, buttonWidth, 26);
      iOffset += buttonWidth;


      upImage = bottomPane.getImage("images/save_u.jpg");
      downImage = bottomPane.getImage("images/save_d.jpg");
      media.addImage(upImage, iMediaCount++);
      media.addImage(downImage, iMediaCount++);
      // German gets 80, every other language 65; with English defaults the row totals
      // 120+96+110+65+62 = 453 pixels, with German 468.
      if (EFStringResMgr.getDefaultLocale().getLanguage().equals("de")) {
        buttonWidth = 80;
      } else {
          buttonWidth = 65;
      }
      Save = new EIPictureButton(upImage, downImage, bottomPane.commonString[10] + "...", buttonWidth, 26);
      Save.setFont(m_font);
      Save.setForeground(EFPlatformUtils.getControlText());
      Save.setStrPosDn(2, 2);
      add(Save);
      Save.setBounds(iOffset, 0, buttonWidth, 26);
      iOffset += buttonWidth;

      upImage = bottomPane.getImage("images/done_u.jpg");
      downImage = bottomPane.getImage("images/done_d.jpg");
      media.addImage(upImage, iMediaCount++);
      media.addImage(downImage, iMediaCount++);
      buttonWidth = 62;
      // Unlike the other four, this caption has no "..." appended.
      Done = new EIPictureButton(upImage, downImage, bottomPane.commonString[4], buttonWidth, 26);
      Done.setFont(m_font);
      Done.setForeground(EFPlatformUtils.getControlText());
      Done.setStrPosDn(2, 2);
      add(Done);
      Done.setBounds(iOffset, 0, buttonWidth, 26);

      // One shared listener serves all five buttons and tells them apart by event source.
      SymAction lSymAction = new SymAction();
      TestPrint.addActionListener(lSymAction);
      ImportCurve.addActionListener(lSymAction);
      SelectProfile.addActionListener(lSymAction);
      Done.addActionListener(lSymAction);
      Save.addActionListener(lSymAction);

      try
      {
        // Blocks until the images finish loading so the buttons paint fully on first show; an
        // interrupt is swallowed and construction continues with whatever has loaded.
        media.waitForAll();
      }
      catch (InterruptedException e)
      {
      }
    }

    /**
     * Greys out every button except Done, which keeps its current state, so the user can always
     * close; the enabled flag and text colour are set together so a disabled button also looks
     * disabled.
     */
    public void disableUnusedButtons()
    {
      Color activeClr = EFPlatformUtils.getControlText();
        Color inActiveClr = EFPlatformUtils.getInactiveControlText();

      boolean isActive = false;

      TestPrint.setEnabled(isActive);
        TestPrint.setForeground(isActive ? activeClr : inActiveClr);

      ImportCurve.setEnabled(isActive);
        ImportCurve.setForeground(isActive ? activeClr : inActiveClr);

      SelectProfile.setEnabled(isActive);
        SelectProfile.setForeground(isActive ? activeClr : inActiveClr);

      Save.setEnabled(isActive);
        Save.setForeground(isActive ? activeClr : inActiveClr);
    }

    /**
     * True only for a CTP plate edit whose target is a single-channel percentage; updateData uses
     * it to block density import in that case.
     */
    private boolean shouldDisableOneChannelDensityImport() {
        final CEDoc doc = bottomPane.m_mainFrame.getDocument();
        return doc.isCTPPlateEditType() && doc.isSingleChannelPercentageTarget();
    }

    /**
     * Sets each button's enabled state and colour from the current curve spec's ID: 1 enables most
     * actions, 2 allows only test print, any other ID disables all but Done. A null curve spec
     * returns early and leaves the buttons as they were; Done is never changed here.
     */
    public void updateData()
    {
      CECurveSpec curveSpec = bottomPane.m_mainFrame.getDocument().getCurveSpec();
      if (curveSpec == null)
        return;

      int id = curveSpec.getID();
      Color activeClr = EFPlatformUtils.getControlText();
        Color inActiveClr = EFPlatformUtils.getInactiveControlText();

      CEDoc doc = bottomPane.m_mainFrame.getDocument();

      switch (id)
      {
        case 1:
        {
          // For ID 1, test print is allowed unless the document is a CTP plate edit.
          boolean isActive = true;
          if (doc.isCTPPlateEditType()) {
            isActive = false;
          }
          TestPrint.setEnabled(isActive);
            TestPrint.setForeground(isActive ? activeClr : inActiveClr);

          boolean[] IETable = curveSpec.getImportExportTable();
          // Import needs all three: density editing available, the import/export table allowing
          // either entry 0 or 2 (the same flags doImportCurve checks), and not the single-channel
          // CTP plate case.
          boolean canImport = bottomPane.m_mainFrame.getDocument().isDensityEditingAvailable() && (IETable[0] || IETable[2]) && !shouldDisableOneChannelDensityImport();
          ImportCurve.setEnabled(canImport);
          ImportCurve.setForeground(canImport ? activeClr : inActiveClr);

          SelectProfile.setEnabled(true);
            SelectProfile.setForeground(activeClr);

          Save.setEnabled(true);
            Save.setForeground(activeClr);
          break;
        }
        case 2:
        {
          // For ID 2, test print is offered only when the document is neither a CTP curve nor a
          // CTP plate edit; the same expression drives the colour so the two stay consistent.
          TestPrint.setEnabled(!doc.isCTPCurve() && !doc.isCTPPlateEditType());
            TestPrint.setForeground(!doc.isCTPCurve() && !doc.isCTPPlateEditType() ? activeClr : inActiveClr);

          ImportCurve.setEnabled(false);
            ImportCurve.setForeground(inActiveClr);

          SelectProfile.setEnabled(false);
            SelectProfile.setForeground(inActiveClr);

          Save.setEnabled(false);
            Save.setForeground(inActiveClr);

          break;
        }

        default:
          disableUnusedButtons();
          break;
      }
    }

    /**
     * Sums the buttons' actual widths rather than the constants used to build them, so the
     * reported size follows whatever setBounds gave them; with English defaults this is 453 by 26.
     */
    public Dimension getMinimumSize()
    {
      int totalWidth = TestPrint.getSize().width +
        ImportCurve.getSize().width +
        SelectProfile.getSize().width +
        Save.getSize().width +
        Done.getSize().width;
      return new Dimension(totalWidth, 26);
    }

    /**
     * Maps a click to the owner's action by comparing the event source with each button field by
     * identity.
     */
    class SymAction implements ActionListener
    {
      public void actionPerformed(ActionEvent actionEvent)
      {
        Object src = actionEvent.getSource();
        if (src == TestPrint)
          bottomPane.doTestPrint();
        else if (src == ImportCurve)
          bottomPane.doImportCurve();
        else if (src == SelectProfile)
        {
          // doSelectProfile declares EFPlugInException; it is dropped here so a failed profile
          // selection leaves the UI unchanged without a message.
          try {
              bottomPane.doSelectProfile();
          } catch (EFPlugInException ignore) {
          }
        }
        else if (src == Save)
          bottomPane.doSaveAs();
        else if (src == Done)
          bottomPane.doDone();
      }
    }

  }

  /**
   * Row of action buttons; its bounds are recomputed in doLayout.
   */
  private ButtonPane m_actionBtn;
  /**
   * Frame whose document every action works on; assigned after ButtonPane is built, which only
   * reaches it later through clicks and updateData.
   */
  private CEMainFrame m_mainFrame;
  /**
   * Localized error texts, indexed by the handlers below for message bodies.
   */
  private String[] errorString = null;
  /**
   * Localized common texts used for button captions, titles and the OK label; must be loaded
   * before ButtonPane is constructed.
   */
  private String[] commonString = null;
  private Image m_resizeIcon;
  /**
   * Editor-specific strings from CEResMgr table 10; entry 8 is the import success message.
   */
  private String []m_locString = null;

  /**
   *
   * Constructor
   *
   * @param mainFrame
   *        The MainFrame where this bottom pane is shown
   *
   */
  public CEBottomPane(CEMainFrame mainFrame)
  {
    commonString = EFStringResMgr.getLocalizedStrings(0);
    errorString = EFStringResMgr.getLocalizedStrings(1);
    m_locString = CEResMgr.getLocalizedStrings(10);

    setLayout(null);

    m_actionBtn = new ButtonPane(this);
    add(m_actionBtn);
    m_mainFrame = mainFrame;

    m_resizeIcon = getImage("images/resize.jpg");
  }

  /**
   *
   * Override method.
   *
   * @return      The minimum size of the BottomPane.
   *
   */
  public Dimension getMinimumSize()
  {
    // Width 0 lets the parent layout choose the width; only the 30-pixel height is fixed.
    return new Dimension(0,30);
  }

  /**
   *
   * Override method.
   *
   * @return      The preferred size of the BottomPane.
   *
   */
  public Dimension getPreferredSize()
  {
    return new Dimension(0,30);
  }

  /**
   *
   * Override method to draw the top line of BottomPane.
   *
   * @param g     The graphic object
   *
   */

  public void paint(Graphics g)
  {
    // Draws a 5-pixel band in the highlight colour across the top (rows 0 to 4), then on Windows
    // only draws the resize icon near the bottom-right corner, offset by the insets.
    Dimension dim = getSize();
    int h = 5;

    g.setColor(EFPlatformUtils.getControlHighlight());
    for (int ii = 0; ii < h; ++ii)
      g.drawLine(0, ii, dim.width, ii);

    String strOS = System.getProperty("os.name");
    if (strOS.indexOf("Window") != -1)
    {
      dim = getSize();
      Insets ins = getInsets();
      g.drawImage(m_resizeIcon, dim.width - 12 - ins.bottom, dim.height - 11 - ins.right, this);
    }
  }

  /**
   *
   * Override method.
   *
   */

  public void doLayout()
  {
    // Right-aligns the button row, leaving a 32-pixel margin on the right for the resize icon. For
    // a 600-pixel-wide pane and a 453-pixel row, x = 600-32-453 = 115; when the pane is narrower
    // than the row plus margin, x is clamped to 0 and the row is cut off on the right.
    Dimension dim = getSize();

    Dimension buttonDim = m_actionBtn.getMinimumSize();
    m_actionBtn.setBounds(Math.max(0, dim.width - 32 - buttonDim.width), 0,
                          buttonDim.width, buttonDim.height);

    super.doLayout();
  }

  /**
   *
   * Disable the Action buttons that won't be used.
   *
   */
  public void disableUnusedButtons()
  {
    m_actionBtn.disableUnusedButtons();
  }

  /**
   *
   * This method will be called when the user wants to select different profile.
   *
   */
  public void doSelectProfile() throws EFPlugInException
  {
    // Wraps the document's profile selection in a wait cursor; server errors are shown in an error
    // box, while EFPlugInException propagates to the caller. The finally block restores the cursor
    // on every path.
    CEDoc doc = m_mainFrame.getDocument();
    EFWaitCursor cur = new EFWaitCursor(m_mainFrame);
    try
    {
        doc.doSelectProfile();
    }
    catch (EFDataServerException serverExp)
    {
      doc.ErrorBox(commonString[5], errorString[0],
                   EFErrorMgr.format(serverExp));
    }
    finally
    {
      cur.restore();
    }
  }


  /**
   * Set Comments to null if tagged as autogray.
   *
   */
  private void setCommentsNull() throws EFDataServerException
  {
    // When the stored comment is "EFI_AUTOGRAY" and the auto-gray state is dirty, rewrites the
    // comment to "NOT_EFI_AUTOGRAY", marks the data class as target and writes the container back
    // through the channel. In every other case nothing is written.
    CEDoc m_doc = m_mainFrame.getDocument();
    CEData  m_data = m_doc.getCEData();
    // Wraps the document's container in a new EFDataContainer so the MSIN part can be edited and
    // sent through the channel.
    EFDataContainer curveData = new EFDataContainer(m_data.getDataContainer());
    CBMeasInfoDataPart msin = (CBMeasInfoDataPart)curveData.findDataPart("MSIN");
    // Assumes the container has an MSIN part with a non-null comment; either being null throws
    // NullPointerException.
    if (msin.getComment().equals("EFI_AUTOGRAY"))
    {
      if (m_doc.isAutoGrayDirty())
      {
        msin.setComment("NOT_EFI_AUTOGRAY");
        EFDataSpec dataspec = curveData.getDataSpec();
        dataspec.setDataClass(CBServerDefs.DATASET_TARG);
        EFChannelIntf m_channel = m_doc.getChannelIntf();
        try {
            m_channel.setData(curveData);
        } catch (EFDataServerException e) {
            throw e; // rethrow
        }
      }
    }
  }

  /**
   *
   * This method will be called when the user wants to save the current document
   * under a different name.
   *
   */
  public void doSaveAs()
  {
    // Saves the current document: the auto-gray comment is adjusted first, then pending edits are
    // pulled from the frame. Saving happens only if that update reports true. Server errors show
    // an error box; EFPlugInException is dropped silently.
    CEDoc doc = m_mainFrame.getDocument();
    EFWaitCursor cur = new EFWaitCursor(m_mainFrame);
    try
    {
      // Runs before updateData so the rewritten comment is already on the channel when the
      // document is saved.
      setCommentsNull();

      // update curve data if user has changed any info
      if (m_mainFrame.updateData(true)) {
          doc.doSave();
          // Brings the main frame back to the front after the save completes.
          m_mainFrame.toFront();
      }

    }
    catch (EFDataServerException serverExp)
    {

      doc.ErrorBox(commonString[5], errorString[0],
                   EFErrorMgr.format(serverExp));
    }
    catch (EFPlugInException plugInExp)
    {
    }
    finally
    {
      cur.restore();
    }
  }


    /**
    * This method will be called when the user wants to do a test print.
    *
    */
  public void doTestPrint()
  {
    // Runs a test print after pulling pending edits from the frame; a success message appears only
    // when doTestPrint returns true.
    CEDoc doc = m_mainFrame.getDocument();
    EFWaitCursor cur = new EFWaitCursor(m_mainFrame);
    try
    {
      // update curve data if user has changed any info
      if (m_mainFrame.updateData(true))
      {
        if (doc.doTestPrint())
          doc.MessageBox(commonString[7],
                         commonString[44],
                         commonString[0], null, null);
      }
    }
    catch (EFDataServerException serverExp)
    {
      EFException rootExp = serverExp.getRootException();
      // A root error code of 21206 gets the specific message errorString[48] in a plain message
      // box; any other server error gets the generic formatted error box.
      if (rootExp.getErrorCode() == 21206)
      {
        doc.MessageBox(commonString[5],
                       errorString[48],
                       commonString[0], null, null);
      }
      else
      {
        doc.ErrorBox(commonString[5], errorString[0],
                     EFErrorMgr.format(serverExp));
      }
    }
    finally
    {
      cur.restore();
    }
  }

  // Checks that the imported data matches the target data in sets per repeat and measurement space.
  private boolean isImportedDataMatchingTarget(EFDataContainer importedData, EFDataContainer targetData) {
    // Both containers must hold an MSIN part. The check compares only sets-per-repeat and
    // measurement space, so, for example, 2 sets per repeat against a target of 3 returns false.
    final CBMeasInfoDataPart importedInfo = (CBMeasInfoDataPart) importedData.findDataPart("MSIN");
    final CBMeasInfoDataPart targetInfo = (CBMeasInfoDataPart) targetData.findDataPart("MSIN");
    return (importedInfo.getNumSetsPerRepeat() == targetInfo.getNumSetsPerRepeat() &&
            importedInfo.getMeasSpace() == targetInfo.getMeasSpace());
  }

  /**
  * This method will be called when the user wants to import curve date.
  *
  */
  public void doImportCurve()
  {
    // Imports curve data through CBImportDlg when the curve spec's import/export table allows
    // entry 0 or 2; otherwise nothing happens.
    CEDoc doc = m_mainFrame.getDocument();
    EFWaitCursor cur = new EFWaitCursor(m_mainFrame);
    try
    {
      boolean[] IETable = doc.getCurveSpec().getImportExportTable();
      if (IETable[0] || IETable[2])
      {
        int dataClass = doc.getCurveSpec().getDataClass();
        String dirName = doc.getExportDir();
        CBImportDlg dlg = new CBImportDlg(m_mainFrame, dataClass, dirName, IETable[0], IETable[2]);
          // The export directory is updated from the dialog before the data is validated, so it
          // persists even when the import is then rejected.
          doc.setExportDir(dlg.getDirectory());
        EFDataContainer data = dlg.getData();
        // we require that the imported data parameters like number of measurements and measurements space
        // match those of the target data for output curves only, i.e. group == OUTPUT.
        if (doc.getCurveSpec().getGroup().getServerKey().equals("OUTPUT") &&
            !isImportedDataMatchingTarget(data, doc.getCEData().getDataContainer()))
          throw new EFDataServerException(this, EFGlobalErrors.E_DATACONV_INVALID_DATA_TYPE, null, "Invalid data format");

        // Reached only when the group is not OUTPUT or the parameters match; a mismatch throws
        // above and is reported by the EFDataServerException handler with errorString[45].
        doc.importSplineData(data);
        doc.MessageBox(commonString[7],
                       m_locString[8],
                       commonString[0], null, null);
      }
    }
    catch (EFDataFileException dataFileExp)
    {
      // A user cancel in the file dialog arrives as this error code and is ignored; any other file
      // error shows errorString[45].
      int code = dataFileExp.getErrorCode();
      // don't show an error msg if user cancels
      if (code != EFGlobalErrors.E_DATAFILE_USER_CANCEL)
        doc.MessageBox(commonString[5],
                       errorString[45],
                       commonString[0], null, null);
    }
    catch (EFDataServerException serverExp)
    {
      doc.MessageBox(commonString[5],
                     errorString[45],
                     commonString[0], null, null);
    }
    finally
    {
      cur.restore();
    }
  }

  /**
  * This method will be called when the user wants to finish the current document.
  */
  public void doDone()
  {
    // Asks the document to close, with no wait cursor; EFPlugInException is dropped, so a refused
    // close leaves the editor open without a message.
    CEDoc doc = m_mainFrame.getDocument();
    try
    {
      doc.closing();
    }
    catch (EFPlugInException plugInExp)
    {
    }
  }

  /**
  * This method will retrieve data from controller pane and update the Document.
  *
  */
  public void updateData()
  {
    // Refreshes the buttons' enabled states from the document's current curve spec.
    m_actionBtn.updateData();
  }


  /**
   * Builds the image path under the plugin's package directory and hands it to the default
   * toolkit, which treats the string as a file name.
   */
  Image getImage(String fn)
  {
    return Toolkit.getDefaultToolkit().getImage("com/brirolor/plugins/uiservice/clredit/" +
                                                fn);
  }
}
