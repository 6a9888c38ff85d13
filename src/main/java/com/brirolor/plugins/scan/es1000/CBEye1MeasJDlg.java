package com.brirolor.plugins.scan.es1000;

import com.brirolor.color.es1000.EyeOneUSB;
import com.brirolor.color.icc.CWICC_Profile;
import com.brirolor.plugins.server.CBDMaxDataPart;
import com.brirolor.plugins.server.CBMeasInfoDataPart;
import com.brirolor.plugins.server.CBMeasSplineDataPart;
import com.brirolor.plugins.server.CBOrigDMaxDataPart;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.CBServerPoint;
import com.brirolor.plugins.server.CBServerSpline;
import com.brirolor.plugins.server.CBServerSplineSet;
import com.brirolor.resources.EFIResDispatcher;
import com.brirolor.resources.EFIResourceManager;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.utility.awt.AWTUtils;
import com.brirolor.utility.swing.EFOKCancelJDialog;
import com.brirolor.utility.swing.EFSwingUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;

/**
 * CBEye1MeasJDlg class is the measurement dialog window to interact with the user 
 * and guide him through the measurement process. This class is for Eye-One only.
 * 
 */
public class CBEye1MeasJDlg extends EFOKCancelJDialog {
    /**
     * LCDScreen is the liquid crystal display (LCD) on the measurement dialog
     * to display a maximum number of kNumOfLines lines of messages in the same
     * size.
     */
     static class LCDScreen extends JPanel {
        private final String mDelim;
        public static final int kNumOfLines = 4;
        private JLabel[] mLabels;

        /**
         * Constructor for LCDScreen class.
         */
        public LCDScreen() {
            mDelim = "\n";
            setBorder(BorderFactory.createLineBorder(Color.black));
            setBackground(new Color(80, 200, 164));
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            mLabels = new JLabel[kNumOfLines];

            for (int i = 0; i < mLabels.length; i++) {
                // Starts with a single space so each label keeps its line height even before any
                // text is set.
                mLabels[i] = new JLabel(" "); // default string = " "
                add(mLabels[i]);
            }
        }

        /**
         * Constructor for LCDScreen class.
         * 
         * @param msg the message string.
         */
        public LCDScreen(String msg) {
            this();
            setMessage(msg);
        }

        /**
         * Break the given string into its line components. Each line is
         * separated from the other with the mDelim.
         * 
         * @param msg the message string
         * @return An array of string which is separated
         */
        private String[] breakMessageIntoLines(String msg) {
            // The tokenizer drops empty tokens, so blank lines such as "a\n\nb" collapse into two
            // lines.
            StringTokenizer stk = new StringTokenizer(msg, mDelim);
            int lineCount = stk.countTokens();
            String[] retVal = new String[lineCount];
            for (int i = 0; i < lineCount; i++) {
              retVal[i] = stk.nextToken();
            }
            return retVal;
              
        }

        /**
         * Update the message on the screen.
         * 
         * @param msg the message string.
         */
        public void setMessage(String msg) {

            String[] messages = breakMessageIntoLines(msg);

            // Only the first kNumOfLines lines are shown and any extra lines are dropped. Unused
            // labels get a single space, not an empty string, so they keep their height.
            for (int i = 0; i < kNumOfLines; i++) {
                if (i >= messages.length || messages[i] == null) {
                    mLabels[i].setText(" ");
                } else {
                    mLabels[i].setText(messages[i]);
                }
            }
        }
    }

    final static String[] kSortedPatchLabel = {"Cyan", "Magenta", "Yellow", "Black" };

    final static String[] kRandomPatchLabelIndex = {"A", "B", "C", "D"};

    final static Color[] kPatchColor = {Color.cyan, Color.magenta, Color.yellow, Color.black};

    /**
     * These are the x positions for the 21-patch layout, as fractions of 255. For example, 10.0 /
     * 255 ≈ 0.039.
     */
    final double[] DENS_XVAL_TABLE_NORM = {0, 1.0 / 255, 3.0 / 255, 6.0 / 255, 10.0 / 255, 15.0 / 255,
            21.0 / 255, 28.0 / 255, 40.0 / 255, 55.0 / 255, 70.0 / 255, 85.0 / 255, 100.0 / 255, 115.0 / 255,
            130.0 / 255, 145.0 / 255, 160.0 / 255, 180.0 / 255, 205.0 / 255, 230.0 / 255, 255.0 / 255};

    /**
     * These are the x positions for the 34-patch layout. Its length must equal
     * kNumOfPatchesPerStrip when mIsLong is set, because makeSpline indexes it by patch.
     */
    final double[] DENS_XVAL_TABLE_LONG = {0, 1.0 / 255, 3.0 / 255, 5.0 / 255, 8.0 / 255, 10.0 / 255,
            13.0 / 255, 15.0 / 255, 18.0 / 255, 20.0 / 255, 23.0 / 255, 26.0 / 255, 28.0 / 255, 31.0 / 255,
            36.0 / 255, 41.0 / 255, 46.0 / 255, 51.0 / 255, 64.0 / 255, 77.0 / 255, 89.0 / 255, 102.0 / 255,
            115.0 / 255, 127.0 / 255, 140.0 / 255, 153.0 / 255, 166.0 / 255, 179.0 / 255, 191.0 / 255,
            204.0 / 255, 217.0 / 255, 230.0 / 255, 242.0 / 255, 255.0 / 255};

    /*
     * RAND_SHORT_TABLE[strip][patch] = {channel id, position}, 21 patches in
     * a strip, where channel id: 0 - cyan; 1 - magenta; 2 - yellow; 3 - black;
     * position: the position within the channel's curve (from 0 to 20).
     */
    final int[][][] RAND_SHORT_TABLE = {
            {{0, 20}, {3, 9}, {2, 10}, {1, 8}, {0, 18}, {3, 7}, {2, 17}, {1, 6}, {0, 16}, {3, 5}, {2, 15}, {1, 4},
                    {0, 14}, {3, 3}, {2, 13}, {1, 2}, {0, 12}, {3, 1}, {2, 11}, {1, 0}, {0, 10}},

            {{1, 20}, {0, 9}, {3, 19}, {2, 8}, {1, 18}, {0, 7}, {3, 17}, {2, 6}, {1, 16}, {0, 5}, {3, 15}, {2, 4},
                    {1, 14}, {0, 3}, {3, 13}, {2, 2}, {1, 12}, {0, 1}, {3, 11}, {2, 0}, {1, 10}},

            {{2, 20}, {1, 9}, {0, 19}, {3, 8}, {2, 18}, {1, 7}, {0, 17}, {3, 6}, {2, 16}, {1, 5}, {0, 15}, {3, 4},
                    {2, 14}, {1, 3}, {0, 13}, {3, 2}, {2, 12}, {1, 1}, {0, 11}, {3, 0}, {2, 19}},

            {{3, 20}, {2, 9}, {1, 19}, {0, 8}, {3, 18}, {2, 7}, {1, 17}, {0, 6}, {3, 16}, {2, 5}, {1, 15}, {0, 4},
                    {3, 14}, {2, 3}, {1, 13}, {0, 2}, {3, 12}, {2, 1}, {1, 11}, {0, 0}, {3, 10}}};

    // random strip colorID/channel, starting index of 34 rows, 1st column for
    // channel ID, 2nd column for row number
    final int[][][] RAND_LONG_TABLE = {
            {{0, 33}, {1, 9}, {2, 32}, {3, 8}, {0, 31}, {1, 7}, {2, 30}, {3, 6}, {0, 29}, {1, 5}, {2, 28},
                    {3, 4}, {0, 27}, {1, 3}, {2, 26}, {3, 2}, {0, 25}, {1, 1}, {2, 24}, {3, 0}, {0, 23},
                    {1, 22}, {2, 21}, {3, 20}, {0, 19}, {1, 18}, {2, 17}, {3, 16}, {0, 15}, {1, 14}, {2, 13},
                    {3, 12}, {0, 11}, {1, 10}},

            {{1, 33}, {2, 9}, {3, 32}, {0, 8}, {1, 31}, {2, 7}, {3, 30}, {0, 6}, {1, 29}, {2, 5}, {3, 28},
                    {0, 4}, {1, 27}, {2, 3}, {3, 26}, {0, 2}, {1, 25}, {2, 1}, {3, 24}, {0, 0}, {1, 23},
                    {2, 22}, {3, 21}, {0, 20}, {1, 19}, {2, 18}, {3, 17}, {0, 16}, {1, 15}, {2, 14}, {3, 13},
                    {0, 12}, {1, 11}, {2, 10}},

            {{2, 33}, {3, 9}, {0, 32}, {1, 8}, {2, 31}, {3, 7}, {0, 30}, {1, 6}, {2, 29}, {3, 5}, {0, 28},
                    {1, 4}, {2, 27}, {3, 3}, {0, 26}, {1, 2}, {2, 25}, {3, 1}, {0, 24}, {1, 0}, {2, 23},
                    {3, 22}, {0, 21}, {1, 20}, {2, 19}, {3, 18}, {0, 17}, {1, 16}, {2, 15}, {3, 14}, {0, 13},
                    {1, 12}, {2, 11}, {3, 10}},

            {{3, 33}, {0, 9}, {1, 32}, {2, 8}, {3, 31}, {0, 7}, {1, 30}, {2, 6}, {3, 29}, {0, 5}, {1, 28},
                    {2, 4}, {3, 27}, {0, 3}, {1, 26}, {2, 2}, {3, 25}, {0, 1}, {1, 24}, {2, 0}, {3, 23},
                    {0, 22}, {1, 21}, {2, 20}, {3, 19}, {0, 18}, {1, 17}, {2, 16}, {3, 15}, {0, 14}, {1, 13},
                    {2, 12}, {3, 11}, {0, 10}}};

    
    
    // Messages shown on the LCDScreen
    final String kMsgDuringMeas;

    final String kErrorMeasMsg;

    public static final String RANDOM_SHORT = "EYE1SHRTRAND";

    public static final String RANDOM_LONG = "EYE1LONGRAND";

    public static final String SORTED_SHORT = "EYE1SHRTSORT";

    public static final String SORTED_LONG = "EYE1LONGSORT";

    // Message type for setting text message on LCDScreen.
    public static final int MSG_TYPE_PROMPT = 0;

    public static final int MSG_TYPE_ERROR = 1;

    private int kNumOfPatchesPerStrip;
    private int kNumOfChannels;
    private int kNumOfStrips;

    private EyeOneUSB mDevice;

    private ColorStrip[] mColorStrips;

    private LCDScreen mLCD;

    private boolean mIsRandom;

    private boolean mIsLong;

    private boolean mUserCancelled;

    private float[][] mMeasData;

    private EFIResourceManager mResMgr;

    private EFIResourceManager mComResMgr;

    /**
     * Constructor for CBEye1MeasJDlg.
     * 
     * @param owner the parent window of this dialog.
     * @param layout the layout of the measurements on the target (sorted or
     *            random).
     * @param numOfPatches specifying for extended length patch set.
     * @param mainThreadGroup the main thread group to connect with Eye-One.
     */
    public CBEye1MeasJDlg(Frame owner, String layout, String numOfPatches, ThreadGroup mainThreadGroup) {
        super(owner);

        kNumOfChannels = 4;
        kNumOfStrips = 4;

        // Initialize the resource manager
        mResMgr = EFIResDispatcher.getResourceManager("com.brirolor.resources.es1000.CBEye1Resources");
        mComResMgr = EFIResDispatcher.getResourceManager("com.brirolor.resources.common.EFCommonStrings");
        mColorStrips = new ColorStrip[kPatchColor.length];

        // Read user input
        mIsRandom = layout.equals("RANDOM");
        // Any value other than "34" selects the 21-patch layout.
        mIsLong = numOfPatches.equals("34");
        kNumOfPatchesPerStrip = (mIsLong ? 34 : 21);

        mDevice = EyeOneUSB.getInstance(false);
        mUserCancelled = false;

        // The array is sized before initDevice and startAction, because the measuring thread
        // writes into it as soon as it starts.
        mMeasData = new float[kNumOfStrips][kNumOfPatchesPerStrip];
        kMsgDuringMeas = mResMgr.getString("MsgDuringMeas.abbr");
        kErrorMeasMsg = mResMgr.getString("MeasError.abbr");
        mOK.setLabel(mComResMgr.getString("Accept"));
        mCancel.setLabel(mComResMgr.getString("Cancel"));
        initUserPanel();
        enableAcceptButton(false);
        initDevice();

        // The thread starts before pack() and setLocationRelativeTo. Every UI update from it goes
        // through invokeLater, so only the event thread touches the Swing components.
        startAction(mainThreadGroup);
        setTitle(mResMgr.getString("MeasDialog.title"));
        pack();
        setLocationRelativeTo(owner);
    }

    /**
     * Spawns the Eye-One measuring thread in a separate thread.
     * 
     * @param group the main thread group to connect with Eye-One.
     */
    private void startAction(ThreadGroup group) {
        Runnable action = new Runnable() {
            public void run() {
                // mUserCancelled is read from this worker thread but set from doCleanUp. The flag
                // is not volatile, so the thread may notice a cancel late.
                for (int i = 0; i < kPatchColor.length && !mUserCancelled; i++) {
                    final String msg;
                    if (mIsRandom) {
                        msg = mComResMgr.getString("Strip").toLowerCase(mComResMgr.getLocale()) + " "
                                + kRandomPatchLabelIndex[i];
                    } else {
                        msg = mComResMgr.getString(kSortedPatchLabel[i]).toLowerCase(mComResMgr.getLocale()) + " "
                                + mComResMgr.getString("Strip").toLowerCase(mComResMgr.getLocale());
                    }
                    // A final local copy is kept so the anonymous Runnables can refer to the strip
                    // for this iteration.
                    final ColorStrip currentStrip = mColorStrips[i]; // for
                                                                     // referencing
                                                                     // in
                                                                     // pseudo-closure

                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            setMessage(MSG_TYPE_PROMPT, msg);
                            currentStrip.setCurrent(true);
                        }
                    });

                    boolean success = false;
                    // Clears any earlier balk before reading, so a new strip can be measured.
                    mDevice.balk(false);
                    // retry the current strip until it is measured or the user cancels
                    while (!success && !mUserCancelled) {
                        try {
                            double[][][] data = new double[1][][];
                            int numOfPatches = mDevice.getData(data);
                            System.out.println("Num of patches in strip: " + numOfPatches);
                            dataProcessing(data, i);
                            success = true;
                            // Once any strip has been measured, cancelling asks for confirmation
                            // so the data is not discarded silently.
                            setDirty(true);

                            // beep after successfully measured each color
                            // strip
                            Toolkit.getDefaultToolkit().beep();

                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    currentStrip.setCurrent(false);
                                    currentStrip.setDone(true);
                                }
                            });
                        } catch (Exception e) {
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    setMessage(MSG_TYPE_ERROR, kErrorMeasMsg);
                                    // The error text stays up for 4 seconds, then the prompt for
                                    // the same strip returns. The timer fires once.
                                    Timer t = new Timer(4000, new ActionListener() {
                                        public void actionPerformed(ActionEvent evt) {
                                            setMessage(MSG_TYPE_PROMPT, msg);
                                        }
                                    });
                                    t.setRepeats(false);
                                    t.start();
                                }
                            });
                        }
                    }
                }
                // Accept becomes enabled only after all four strips are measured without a cancel.
                if (!mUserCancelled) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            enableAcceptButton(true);
                        }
                    });
                }
            }
        };
        // Starts a thread in the caller's group. A null group, as main passes, uses the creating
        // thread's group.
        new Thread(group, action).start();
    }

    /**
     * Harmony color measurement data for Eye-One instrument.
     * 
     * @return Harmony color measurement data
     */
    public EFDataContainer getScanData() {
        // Builds the container from mMeasData as it stands. Strips that were never measured
        // contribute zeros.
        EFDataSpec tMeasSpec = new EFDataSpec("MEAS_Eye1", CBServerDefs.DATASET_MEAS);
        EFDataContainer harmonyMeasData = new EFDataContainer(tMeasSpec);
        // measurement information

        CBMeasInfoDataPart tMIPart = new CBMeasInfoDataPart();
        tMIPart.setInstr("INSTR_GR_EFIEYE1");
        tMIPart.setSourceSpace(CBServerDefs.COLORSPACE_CMYK);
        tMIPart.setMeasSpace(CBServerDefs.COLORSPACE_CMYK_T_1);
        tMIPart.setWhitePoint(0, 96.42);
        tMIPart.setWhitePoint(1, 100.00);
        tMIPart.setWhitePoint(2, 82.49);
        tMIPart.setMeasScale(CBServerDefs.SCALE_ABSOLUTE);
        tMIPart.setComment("");
        tMIPart.setDescription("EFI Spectrometer ES-1000");
        tMIPart.setDataType(CBServerDefs.MEASTYPE_MEASUREMENT);
        tMIPart.setDataStyle(CBServerDefs.MEASSTYLE_UNCAL);

        // add info part to data container for Harmony
        harmonyMeasData.addDataPart(tMIPart);

        // splines data
        CBMeasSplineDataPart tSplineDataPart = new CBMeasSplineDataPart();

        // create a SplineSet from strips data
        CBServerSplineSet tSplineSet = new CBServerSplineSet(CBServerDefs.COLORSPACE_CMYK);
        for (int i = 0; i < kNumOfStrips; i++) {
            tSplineSet.addSpline(makeSpline(i));
        }

        tSplineDataPart.addSplineSet(tSplineSet);
        // add splines data part to container for Harmony
        harmonyMeasData.addDataPart(tSplineDataPart);

        CBDMaxDataPart tDMaxPart = new CBDMaxDataPart(CBServerDefs.COLORSPACE_CMYK);
        CBOrigDMaxDataPart tOrigDMaxPart = new CBOrigDMaxDataPart(CBServerDefs.COLORSPACE_CMYK);

        int iNumSplines = tSplineSet.getNumSplines();

        // DMax and OrigDMax both start out as each curve's maximum y value, one entry per spline
        // in channel order.
        for (int iCurve = 0; iCurve < iNumSplines; iCurve++) {
            CBServerSpline tSpline = tSplineSet.getSplineAt(iCurve);
            double fMaxY = tSpline.getMaxYVal();
            tDMaxPart.addValue(fMaxY);
            tOrigDMaxPart.addValue(fMaxY);
        }

        // add dmax data part into Harmony data container
        harmonyMeasData.addDataPart(tDMaxPart);
        harmonyMeasData.addDataPart(tOrigDMaxPart);

        return harmonyMeasData;
    }

    /**
     * Build a curve/spline from the measurement data of the given color/gray
     * strip (color channel).
     * 
     * @param colorID the color channel.
     * @return CBServerSpline the measurement curve/spline data.
     */
    private CBServerSpline makeSpline(int colorID) {
        CBServerSpline tSpline = new CBServerSpline(colorID);
        float x, y;
        // The x table must match the patch count chosen in the constructor.
        double[] tableX = mIsLong ? DENS_XVAL_TABLE_LONG : DENS_XVAL_TABLE_NORM;

        for (int i = 0; i < kNumOfPatchesPerStrip; i++) {
            x = (float) tableX[i]; // get table value for x coordinate
            y = mMeasData[colorID][i];
            tSpline.addPoint(new CBServerPoint(x, y));
        }
        return tSpline;
    }

    /**
     * Check whether the first patch pixel values are valid or not. The density
     * of the strip's own channel should be larger or equal to the cyan, magenta
     * and yellow densities. For the black strip, the first black patch pixel
     * values can be a white patch i.e. with no limits.
     * 
     * @param cmyk an array containing the CMYK corresponding to a measurement
     *            patch pixel.
     * @param stripIndex the strip under consideration.
     * @return true if first patch pixel values are valid, false otherwise.
     */
    private boolean isFirstPatchValid(float[] cmyk, int stripIndex) {
        boolean result = true;
        // Index 3 is the black strip. It skips the check, so its first patch may be white.
        if (stripIndex != 3) {
            // Compares cyan, magenta and yellow against the strip's own channel. Equal values
            // pass, and the own channel trivially passes against itself.
            for (int i = 0; i < 3; i++) {
                result = result && (cmyk[i] <= cmyk[stripIndex]);
            }
            return result;
        } else {
            return result;
        }
    }

    /**
     * Spectral data process to convert the spectral data into density values.
     * 
     * @param data the returned spectral data during the measurement process.
     * @param stripIndex the current strip index.
     * @throws Exception if the first patch of the strip is not valid.
     */
    private void dataProcessing(double[][][] data, int stripIndex) throws Exception {
        // Uses only the first strip of the returned data. Each row is one patch's spectrum, and it
        // must hold at least kNumOfPatchesPerStrip rows, or the loop throws
        // ArrayIndexOutOfBoundsException, which the measuring loop catches and retries like any
        // failed read.
        double[][] spectralData = data[0]; // only one strip, i.e. the color
                                           // set to measure

        for (int i = 0; i < kNumOfPatchesPerStrip; i++) {
            // first, convert spectral data (float) into density
            float[] spectralFloatData = new float[spectralData[i].length];
            for (int j = 0; j < spectralData[i].length; j++) {
                spectralFloatData[j] = (float) spectralData[i][j];
            }

            float[] cmykValues = CWICC_Profile.fromSpectralToDensity(spectralFloatData, 380, spectralFloatData.length,
                    1);
            // Only the first patch is checked, before anything is written. A rejected strip
            // therefore leaves mMeasData untouched, and the retry loop asks for the same strip
            // again.
            if (i == 0 && !isFirstPatchValid(cmykValues, stripIndex)) {
                throw new Exception("Invalid data");
            }
            int colorID = stripIndex;
            // Sorted layout: the device returns patches in reverse order, so the first reading (i
            // = 0) fills the last curve position. For a short strip, i = 0 goes to index 20 and i
            // = 20 goes to index 0.
            int patchIndex = kNumOfPatchesPerStrip - 1 - i;

            // Random layout: the table lookup replaces both the channel and the position, so one
            // strip can fill entries on all four curves. The density stored is taken from the
            // channel named in the table, not from the strip being measured.
            if (mIsRandom) {
                int[][][] randomTable = (mIsLong ? RAND_LONG_TABLE : RAND_SHORT_TABLE);
                // in a row, [0] is color id, [1] is patch index
                colorID = randomTable[stripIndex][i][0];
                patchIndex = randomTable[stripIndex][i][1];
            }

            // Only the density of the target channel is kept. The other three CMYK values of the
            // patch are discarded.
            mMeasData[colorID][patchIndex] = cmykValues[colorID];
        }
    }

    /**
     * Initialize Eye-One device.
     * 
     */
    private void initDevice() {
        mDevice.setNumberOfPatchInStrip(kNumOfPatchesPerStrip);
    }

    /**
     * Builds the user panel with the status display and the color strips.
     * 
     */
    private void initUserPanel() {
        mUserPanel.setLayout(new BorderLayout());
        mUserPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10),
                BorderFactory.createEtchedBorder()));

        JLabel header = new JLabel(mComResMgr.getString("Status"));
        header.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED),
                BorderFactory.createEmptyBorder(0, 10, 0, 0)));
        header.setOpaque(true);
        header.setBackground(AWTUtils.MID_BLUE);
        header.setForeground(Color.white);
        mUserPanel.add(header, BorderLayout.NORTH);

        JPanel lowerPanel = new JPanel();
        EFSwingUtils.setDefaultBackground(lowerPanel);
        lowerPanel.setLayout(new BorderLayout());
        lowerPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        MessageFormat mf = new MessageFormat(kMsgDuringMeas);
        // The first message fills the prompt with the literal word "Magenta", not a translated
        // label. The measuring thread replaces it as soon as the first strip begins.
        Object[] rawMsg = {"Magenta"};
        String msg = mf.format(rawMsg);
        mLCD = new LCDScreen(msg);
        lowerPanel.add(mLCD, BorderLayout.NORTH);

        // below set up the color strips UI
        JPanel colorPanel = new JPanel();
        colorPanel.setLayout(new BoxLayout(colorPanel, BoxLayout.X_AXIS));

        for (int i = 0; i < mColorStrips.length; i++) {
            String label;
            if (mIsRandom) {
                label = mComResMgr.getString("Strip") + " " + kRandomPatchLabelIndex[i];
            } else {
                label = mComResMgr.getString(kSortedPatchLabel[i]).toLowerCase(mComResMgr.getLocale());
            }
            mColorStrips[i] = new ColorStrip(label, kPatchColor[i], false);
            colorPanel.add(mColorStrips[i]);
        }

        lowerPanel.add(colorPanel, BorderLayout.CENTER);
        mUserPanel.add(lowerPanel, BorderLayout.CENTER);
    }

    /**
     * Set translated text message to be shown on LCD according to message type.
     * This is a message updating method.
     * 
     * @param msgType MSG_TYPE_PROMPT: for initial ready message; MSG_TYPE_ERROR
     *            for error message which needs system beep.
     * @param message the strip label inserted into the prompt message.
     */
    public void setMessage(int msgType, String message) {
        // Any msgType other than MSG_TYPE_PROMPT shows the error text. Only MSG_TYPE_ERROR also
        // beeps.
        String displayMsg = null;
        if (msgType == MSG_TYPE_PROMPT) {
            // message just means strip label: kSortedPatchLabel[i]; or random
            // one: kRandomPatchLabelIndex[i];

            MessageFormat mft = new MessageFormat(kMsgDuringMeas);
            Object[] rawMsg = {message};
            displayMsg = mft.format(rawMsg); // The default locale is used
                                             // here.
        } else {
            displayMsg = kErrorMeasMsg;
        }

        if (msgType == MSG_TYPE_ERROR) {
            Toolkit tk = Toolkit.getDefaultToolkit();
            if (tk != null) {
                tk.beep();
            }
        }

        // set message on LCDScreen
        mLCD.setMessage(displayMsg);
        mLCD.validate();
        mLCD.repaint();
    }

    /**
     * Override from super class EFOKCancelJDialog.
     * 
     * @return true if the user confirmed with "Yes", false otherwise.
     */
    protected boolean showConfirmDialog() {
        String message = mResMgr.getString("CancelConfirm.abbr");
        JOptionPane msgPane = new JOptionPane(message, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
        JDialog dlg = msgPane.createDialog(this, mComResMgr.getString("Warning"));
        dlg.setResizable(false);

        Toolkit.getDefaultToolkit().beep(); // Warning needs a beep

        // show() blocks until the user answers, because the JOptionPane dialog is modal.
        dlg.show();
        Object selectedVal = msgPane.getValue();
        // Closing the window leaves the value null or not an Integer. A null value counts as "No".
        return (selectedVal != null && ((Integer) selectedVal).intValue() == JOptionPane.YES_OPTION);
    }

    /**
     * Override from super class EFOKCancelJDialog.
     * 
     */
    protected void okButtonClicked() {
        super.okButtonClicked();
    }

    /**
     * Stops the device and the measuring loop.
     */
    protected void doCleanUp() {
        // Balks the device first, so a read that is blocking can return. Then the flag stops the
        // strip and retry loops.
        mDevice.balk(true);
        mUserCancelled = true;
    }

    /**
     * Enables or disables the "Accept" button.
     * 
     * @param state , true is to enable the "Accept" button.
     */
    private void enableAcceptButton(boolean state) {
        mOK.setEnabled(state);
        if (state) {
            // Focus moves to Accept so it can be confirmed directly once measuring ends.
            mOK.requestFocus();
        }
    }

    /**
     * set the current "dirty" state
     * 
     * @param state , true is to need the confirm dialog when user tries to
     *            cancel.
     */
    private void setDirty(boolean state) {
        mNeedConfirm = state;
    }

    /**
     * Test entry point: connects the device and shows the dialog.
     * 
     * @param args unused
     */
    public static void main(String[] args) {
        // Connects with calibration mode 2 before opening the dialog. The dialog itself uses the
        // shared EyeOneUSB instance.
        CBEye1Process usbProcess = new CBEye1Process(null);
        usbProcess.setCalibrationMode(CBEye1Process.SWIPE);
        if (usbProcess.connect()) {
            CBEye1MeasJDlg dlg = new CBEye1MeasJDlg(null, "RANDOM", "34", null);
            dlg.setResizable(true);
            dlg.show();
        }
    }
}
