/*
 * Lets the user edit the dot gain values of each channel of a CTP press profile in an OK/Cancel
 * dialog. The constructor first loads and prepares the document's array in initData, then builds
 * the widgets, attaches listeners and shows channel 0. That order is required because
 * showDataChannel reads both the arrays that initData fills and the labels and fields that
 * initUserPanel creates. The channel Choice picks the row of mDotGainData that the two text fields
 * show. Valid edits are written back into that row when a field loses focus, and callers read the
 * result through getDotGainDataArray and isDirty.
 */
package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.resources.EFIResDispatcher;
import com.brirolor.resources.EFIResourceManager;
import com.brirolor.utility.swing.EFOKCancelJDialog;
import com.brirolor.utility.swing.EFSwingUtils;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CEDotGainCTPJDialog extends EFOKCancelJDialog
{
    /**
     * Resource keys for the three rows. Row 0 is display-only and rows 1 and 2 are editable, which
     * is why mTextFields has one entry fewer than this array.
     */
    private static String[] mDotGainLabelStr = {
        "AssumedDotGain.abbr", "TargetDotGain.abbr", "MeasuredDotGain.abbr" };

    /**
     * Caption keys for the two delta lines, resolved through mResMgr each time a delta is shown.
     */
    static String[] mDeltaLabelStr = { "Proofer & Viewer Adjustment", "Plate Setter Adjustment" };

    /**
     * Indexed [channel][key]. Column 0 fills the read-only row, column 1 the first text field and
     * column 2 the second. A column 0 of -1000 makes the dialog hide the read-only row and the
     * first delta for that channel.
     */
    float[][] mDotGainData;
    /**
     * Copy of every value as it stood after initData, kept so isDirty can tell whether anything
     * was edited.
     */
    private float[][] mSavedDotGainData = new float[CEDoc.kDotGainChannels.length][CEDoc.kDotGainKeys.length];
    /**
     * Per-channel differences fixed in initData: [0] is column 1 minus column 0, and [1] is column
     * 1 minus column 2.
     */
    private float[][] mDelta = new float[CEDoc.kDotGainChannels.length][CEDoc.kDotGainKeys.length - 1];

    /**
     * Index 0 edits column 1 and index 1 edits column 2, as set in the focus listener.
     */
    JTextField[] mTextFields = new JTextField[mDotGainLabelStr.length - 1];
    JLabel[] mDeltaLabel = new JLabel[mDeltaLabelStr.length];
    Choice mChannelList;

    private JLabel mAssumedDotGainDataLabel;
    private JLabel mAssumedDotGainLabel;
    private JLabel mAssumedDotGainPercentLabel;
    private CEDoc mDoc;

    EFIResourceManager mResMgr;
    EFIResourceManager mComResMgr;

    public CEDotGainCTPJDialog(Frame owner)
    {
        this(owner, "OK", "Cancel", "Dot Gain Adjustment");
    }

    public CEDotGainCTPJDialog(Frame owner, String ok, String cancel, String title)
    {
        super(owner, ok, cancel, title);

        // The owner is cast to CEMainFrame to reach the document whose dot gain array this dialog
        // loads.
        mDoc = ((CEMainFrame)owner).getDocument();

        mResMgr = EFIResDispatcher.getResourceManager("com.brirolor.resources.CTP.CTPDotGainStrings");
        mComResMgr = EFIResDispatcher.getResourceManager("com.brirolor.resources.common.EFCommonStrings");
        mOK.setLabel(mComResMgr.getString("OK"));
        mCancel.setLabel(mComResMgr.getString("Cancel"));
        setTitle(mResMgr.getString("Dot Gain Adjustment"));

        // initData must run before showDataChannel, and initUserPanel before addListeners, because
        // each later step reads fields the earlier one assigns.
        initData();
        initUserPanel();
        addListeners();
        EFSwingUtils.setDefaultBackground(mUserPanel);

        showDataChannel(0);
        pack();
        setLocationRelativeTo(owner);
    }

    /**
     * Compares only columns 1 and up, since column 0 is never edited here, and stops at the first
     * difference. The comparison is exact, so retyping a value that parses to the same float
     * counts as unchanged.
     */
    public boolean isDirty()
    {
        boolean dirty = false;
        for (int i = 0; i < CEDoc.kDotGainChannels.length && !dirty; i++)
            for (int j = 1; j < CEDoc.kDotGainKeys.length && !dirty; j++)
                if (mSavedDotGainData[i][j] != mDotGainData[i][j])
                    dirty = true;
        return dirty;
    }

    private void addListeners()
    {
        for (int i = 0; i < mTextFields.length; i++)
        {
            mTextFields[i].addFocusListener(new FocusAdapter()
            {
                public void focusLost(FocusEvent e)
                {
                    // Temporary focus losses, such as switching to another window, are ignored, so
                    // validation runs only when focus really moves away.
                    if (e.isTemporary())
                        return;

                    JTextField source = (JTextField)e.getSource();
                    boolean error = false;
                    try
                    {
                        // Unparseable text throws and is caught below. Values outside 0 to 100
                        // inclusive are rejected, so "100" passes and "100.5" fails.
                        float v = Float.valueOf(source.getText()).floatValue();
                        if (v > 100.f || v < 0.f)
                            error = true;
                        else
                        {
                            // The edit goes into the row of whichever channel is currently
                            // selected.
                            int channel = mChannelList.getSelectedIndex();
                            if (source == mTextFields[0])
                                mDotGainData[channel][1] = v;
                            else
                                mDotGainData[channel][2] = v;
                            // The first delta is refreshed only for channels that have a column 0
                            // value. For example, a target of 20 with column 0 at 18 shows "2.0% "
                            // plus the caption.
                            if (mDotGainData[channel][0] != -1000.f)
                                mDeltaLabel[0].setText(
                                    mDotGainData[channel][1] - mDotGainData[channel][0] +
                                    "% " + mResMgr.getString(mDeltaLabelStr[0]));
                            // The second delta is always refreshed as column 1 minus column 2.
                            mDeltaLabel[1].setText(
                                mDotGainData[channel][1] - mDotGainData[channel][2] +
                                "% " + mResMgr.getString(mDeltaLabelStr[1]));
                        }
                    }
                    catch (Exception ex)
                    {
                        error = true;
                    }
                    if (error)
                    {
                        JOptionPane msgPane = new JOptionPane(
                            mResMgr.getString("Invalid data!"),
                            JOptionPane.ERROR_MESSAGE);
                        msgPane.setOptions(new String[]{mComResMgr.getString("OK")});
                        // createDialog returns a modal dialog, so show() blocks until the user
                        // dismisses it. Focus then returns to the bad field with its text
                        // selected, and the stored value stays as it was.
                        JDialog dlg = msgPane.createDialog(
                            CEDotGainCTPJDialog.this,
                            mComResMgr.getString("Error"));
                        dlg.setResizable(false);
                        dlg.show();
                        source.requestFocus();
                        source.selectAll();
                    }
                }
            });
        }
        // Changing the channel reloads every value-dependent label and both fields from that
        // channel's row.
        mChannelList.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e)
            {
                showDataChannel(mChannelList.getSelectedIndex());
            }
        });
    }

    /**
     * With a column 0 of -1000, the read-only row and the first delta are blanked with a single
     * space. Otherwise they show column 0 and the precomputed delta with the bracket icon. The
     * second delta and both fields are shown in either case.
     */
    private void showDataChannel(int channel)
    {
        if (mDotGainData[channel][0] == -1000.f)
        {
            mAssumedDotGainLabel.setText(" ");
            mAssumedDotGainDataLabel.setText(" ");
            mAssumedDotGainPercentLabel.setText(" ");
            // The icon is cleared along with the text so no bracket remains beside an empty delta
            // line.
            mDeltaLabel[0].setText(" ");
            mDeltaLabel[0].setIcon(null);
        }
        else
        {
            mAssumedDotGainLabel.setText(mResMgr.getString(mDotGainLabelStr[0]) + ":");
            mAssumedDotGainDataLabel.setText(String.valueOf(mDotGainData[channel][0]));
            mAssumedDotGainPercentLabel.setText("%");
            mDeltaLabel[0].setText(mDelta[channel][0] + "%  " +
                                   mResMgr.getString(mDeltaLabelStr[0]));
            mDeltaLabel[0].setIcon((ImageIcon)mResMgr.getObject("Bracket.img"));
        }
        mDeltaLabel[1].setText(mDelta[channel][1] + "% " +
            mResMgr.getString(mDeltaLabelStr[1]));
        mDeltaLabel[1].setIcon((ImageIcon)mResMgr.getObject("Bracket.img"));

        // The fields show columns 1 and 2 as text, for example "18.0".
        mTextFields[0].setText(String.valueOf(mDotGainData[channel][1]));
        mTextFields[1].setText(String.valueOf(mDotGainData[channel][2]));
    }

    /**
     * Returns the field itself, so the caller sees every edit made through the text fields.
     */
    public float[][] getDotGainDataArray()
    {
        return mDotGainData;
    }

    /**
     * For each channel that has a column 0 value, any other column equal to -1000 is replaced by
     * column 0. The snapshot is taken after that fill, so filled-in values do not make the dialog
     * dirty. For example, with column 0 at 18, a target of -1000 and a measured value of 22, the
     * target becomes 18 and the deltas are 0 and -4.
     */
    private void initData()
    {
        mDotGainData = mDoc.getCTPDotGainDataArray();
        for (int i = 0; i < CEDoc.kDotGainChannels.length; i++)
        {
            if (mDotGainData[i][0] != -1000.f)
            {
                for (int j = 1; j < CEDoc.kDotGainKeys.length; j++)
                    if (mDotGainData[i][j] == -1000.f)
                        mDotGainData[i][j] = mDotGainData[i][0];
            }

            for (int j = 0; j < CEDoc.kDotGainKeys.length; j++)
                mSavedDotGainData[i][j] = mDotGainData[i][j];
            mDelta[i][0] = mDotGainData[i][1] - mDotGainData[i][0];
            mDelta[i][1] = mDotGainData[i][1] - mDotGainData[i][2];
        }
    }

    /**
     * Lays out four columns side by side: captions, values, percent signs and deltas, with the
     * profile name and channel chooser above them. Rigid areas of about 5 pixels between rows keep
     * the columns roughly aligned row for row.
     */
    private void initUserPanel()
    {
        mUserPanel.setLayout(new BorderLayout());
        mUserPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        JPanel contentPanel = new JPanel();
        contentPanel.setBorder(BorderFactory.createEmptyBorder(15, 0, 0, 0));
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.X_AXIS));
        Box dotgainLabelBox = Box.createVerticalBox();
        dotgainLabelBox.add(Box.createRigidArea(new Dimension(0, 5)));

        for (int i = 0; i < mDotGainLabelStr.length; i++)
        {
            dotgainLabelBox.add(Box.createGlue());
            JLabel l = new JLabel(mResMgr.getString(mDotGainLabelStr[i]) + ":");
            // The first caption is kept so showDataChannel can blank it for channels without a
            // column 0 value.
            if (i == 0)
                mAssumedDotGainLabel = l;
            dotgainLabelBox.add(l);
            dotgainLabelBox.add(Box.createRigidArea(new Dimension(0, 5)));
        }

        JPanel dotgainDataBox = new JPanel();
        dotgainDataBox.setLayout(new BoxLayout(dotgainDataBox, BoxLayout.Y_AXIS));
        dotgainDataBox.add(Box.createGlue());

        for (int i = 0; i < mDotGainLabelStr.length; i++)
        {
            dotgainDataBox.add(Box.createGlue());
            // Row 0 gets a label because it is not editable, while rows 1 and 2 get text fields
            // stored at index i - 1.
            if (i == 0)
            {
                mAssumedDotGainDataLabel = new JLabel(" ");
                mAssumedDotGainDataLabel.setAlignmentX(.5f);
                dotgainDataBox.add(mAssumedDotGainDataLabel);
            }
            else
            {
                mTextFields[i -1] = new JTextField(" ");
                mTextFields[i -1].setAlignmentX(.5f);
                dotgainDataBox.add(mTextFields[i -1]);
            }
            // The last row has no spacer after it, so the value column ends at its glue.
            if (i != mDotGainLabelStr.length - 1)
                dotgainDataBox.add(Box.createRigidArea(new Dimension(0, 5)));
        }
        dotgainDataBox.add(Box.createGlue());
        EFSwingUtils.setFixedWidth(dotgainDataBox, 40);

        JPanel percentBox = new JPanel();
        percentBox.setLayout(new BoxLayout(percentBox, BoxLayout.Y_AXIS));
        for (int i = 0; i < mDotGainLabelStr.length; i++)
        {
            percentBox.add(Box.createRigidArea(new Dimension(0, 4)));
            // The first percent sign is kept so it can be blanked together with the read-only
            // value.
            JLabel l = (JLabel)percentBox.add(new JLabel("%"));
            if (i == 0)
                mAssumedDotGainPercentLabel = l;
            percentBox.add(Box.createRigidArea(new Dimension(0, 4)));
        }
        percentBox.add(Box.createGlue());
        EFSwingUtils.setFixedWidth(percentBox, 15);

        JPanel dotgainDeltaBox = new JPanel();
        dotgainDeltaBox.setLayout(new BoxLayout(dotgainDeltaBox, BoxLayout.Y_AXIS));
        dotgainDeltaBox.add(Box.createGlue());
        dotgainDeltaBox.add(Box.createRigidArea(new Dimension(0, 5)));

        // One label for each entry of mDeltaLabelStr. The labels start empty and are filled by
        // showDataChannel.
        for (int i = 0; i < 2; i++)
        {
            mDeltaLabel[i] = new JLabel();
            mDeltaLabel[i].setIcon(null);
            dotgainDeltaBox.add(mDeltaLabel[i]);
        }
        dotgainDeltaBox.add(Box.createRigidArea(new Dimension(0, 5)));

        contentPanel.add(dotgainLabelBox);
        contentPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        contentPanel.add(dotgainDataBox);
        contentPanel.add(Box.createRigidArea(new Dimension(3, 0)));
        contentPanel.add(percentBox);
        contentPanel.add(dotgainDeltaBox);
        contentPanel.add(Box.createGlue());

        JPanel profilePanel = new JPanel();
        profilePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 0));
        mChannelList = new Choice();
        // Items are added in CEDoc.kDotGainChannels order, so a Choice index is also a row index
        // into mDotGainData.
        for (int i = 0; i < CEDoc.kDotGainChannels.length; i++)
            mChannelList.addItem(
                mComResMgr.getString(CEDoc.kDotGainChannels[i]));

        profilePanel.add(new JLabel(mResMgr.getString("Press Profile") + ": " +
            mDoc.getProfileName()));
        profilePanel.add(mChannelList);

        mUserPanel.add(profilePanel, BorderLayout.NORTH);
        mUserPanel.add(contentPanel, BorderLayout.SOUTH);
    }

    public static void main(String[] args)
    {
        CEDotGainCTPJDialog dlg = new CEDotGainCTPJDialog(null, "OK", "Cancel", "Dot Gain Adjustment");
        dlg.setResizable(true);
        dlg.pack();
        dlg.show();
    }
}
