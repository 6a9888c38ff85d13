/*
 * Shows the pointer's position and movement on the curve canvas as input/output text, lets the
 * user type an input/output pair and add it as a control point, removes the selected point, and
 * switches among three grid scales. Canvas mouse and spline events arrive through notify and write
 * the four stored strings, which updateData(false) pushes into the fields. Typing pulls them back
 * through updateData(true). Adding parses the strings with the canvas grid's formats, range-checks
 * them in raw units and hands the point to the spline set. The stored strings and the spline set
 * taken from the canvas are the state these paths share.
 */
package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFStringResMgr;
import com.brirolor.util.spline.CBFPoint;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.text.ParseException;

import symantec.itools.awt.FormattedTextField;

public class CECurveBottomPane extends Panel implements CEListener
{
    /**
     * The canvas's current grid drives parsing, range checks and unit conversion, and its spline
     * set is cached below during construction.
     */
    private CECurveCanvas m_CurveCanvas;
    /**
     * Adding, removing and the button states all act on this set; updateSplineSet replaces it.
     */
    private CEPublisherSplineSet m_splineSet;
    /**
     * The grids are indexed in the same order as the items of m_Scale, so a selected index picks
     * its grid directly.
     */
    private CECurveGrid m_Grids[];

    //Data
    private String m_In = "";
    /**
     * Together with m_In, these strings are the pane's copy of the four text fields. updateData
     * copies them in one direction or the other, and mouse events write here before the text
     * reaches the fields.
     */
    private String m_Out = ""; 
    private String m_DIn = ""; 
    private String m_DOut = ""; 

    /**
     * VerifyData parses these display-unit values from m_In and m_Out; m_add_ActionPerformed reads
     * them only after VerifyData succeeds.
     */
    private double m_X, m_Y; 

    private Label m_ScaleLbl;
    private Choice m_Scale;

    private Label m_InputLbl;
    private FormattedTextField m_Input;
    private TextField m_DInput;

    private Label m_OutputLbl;
    private FormattedTextField m_Output;
    private TextField m_DOutput;

    private Button m_add;
    private Button m_remove;

    private CEDoc m_doc;
    
    /**
     * Localized string tables loaded in the constructor; labels, button captions and message boxes
     * pick entries from them by fixed index.
     */
    private String[] locString = null;
    private String[] commonString = null;

    /**
     * The canvas must already hold a spline set, because the closing updateData(false) ends in
     * setButtonEnabled, which queries that set.
     */
    public CECurveBottomPane(CECurveCanvas aCurve, CEDoc aDoc)
    {
        locString = CEResMgr.getLocalizedStrings(3);
        commonString = EFStringResMgr.getLocalizedStrings(0);
        m_CurveCanvas = aCurve;
        m_doc = aDoc;

        m_splineSet = m_CurveCanvas.getSplineSet();
        //create grid
        m_Grids = new CECurveGrid[3];
        // This order must match the Choice items added below; m_Scale_ItemStateChanged maps the
        // selected index straight into this array.
        m_Grids[0] = new CEPercent_PercentGrid();
        m_Grids[1] = new CEPercent_DensityGrid();
        m_Grids[2] = new CE256_256Grid();

        //Begin with adding the controls
        setLayout(null);
        // With no layout manager, doLayout places every control by absolute bounds.
        m_ScaleLbl = new Label(locString[0]);
        add(m_ScaleLbl);
        m_Scale = new Choice();
        add(m_Scale);
        m_Scale.setBackground( EFPlatformUtils.getTextBackColor() );
        m_Scale.setForeground( EFPlatformUtils.getTextColor() );
        m_Scale.addItem( "Percent - Percent");
        m_Scale.addItem( "Percent - Density");
        m_Scale.addItem( "256 - 256");
        // Index 0 matches the type of grid the canvas creates for itself, the percent-percent
        // grid.
        m_Scale.select( 0 ); 

        m_InputLbl = new Label(commonString[14], Label.CENTER);
        add(m_InputLbl);
        m_Input = new FormattedTextField();
        m_Input.setMask("999");
        m_Input.setBackground( EFPlatformUtils.getTextBackColor() );
        m_Input.setForeground( EFPlatformUtils.getTextColor() );
        add(m_Input);
        
        // A read-only delta display that is left out of focus traversal, so Tab skips it.
        m_DInput = new TextField() {public boolean isFocusTraversable() { return false; }};
        add(m_DInput);
        m_DInput.setBackground( EFPlatformUtils.getInactiveTextBack() );
        m_DInput.setForeground( EFPlatformUtils.getTextColor() );
        m_DInput.setEditable( false );

        // outputs
        m_OutputLbl = new Label(commonString[15], Label.CENTER);
        add(m_OutputLbl);
        m_Output = new FormattedTextField();
        m_Output.setMask("999");
        m_Output.setBackground( EFPlatformUtils.getTextBackColor() );
        m_Output.setForeground( EFPlatformUtils.getTextColor() );
        add(m_Output);

        m_DOutput = new TextField() {public boolean isFocusTraversable() { return false; }};
        m_DOutput.setBackground( EFPlatformUtils.getInactiveTextBack() );
        m_DOutput.setForeground( EFPlatformUtils.getTextColor() );
        m_DOutput.setEditable( false );
        add(m_DOutput);
        //Register listener for item events.
        SymItem lSymItem = new SymItem();
        m_Scale.addItemListener(lSymItem);

        m_add = new Button(commonString[16]);
        m_add.setBackground( EFPlatformUtils.getControlColor() );
        m_add.setForeground( EFPlatformUtils.getControlText() );
        add(m_add);

        m_remove = new Button(commonString[17]);
        m_remove.setBackground( EFPlatformUtils.getControlColor() );
        m_remove.setForeground( EFPlatformUtils.getControlText() );
        add(m_remove);

        SymAction lSymAction = new SymAction();
        m_add.addActionListener(lSymAction);
        m_remove.addActionListener(lSymAction);

        // A single key listener serves both editable fields and keeps the stored strings and
        // button states in step with typing.
        SymKey aSymKey = new SymKey(this);
        m_Input.addKeyListener(aSymKey);
        m_Output.addKeyListener(aSymKey);
        // Pushes the still-empty strings into the fields and sets the initial button states.
        updateData(false);
    }

    /**
     * Shows or hides all ten controls added in the constructor together; the pane itself stays in
     * place.
     */
    public void setCanEdit(boolean aBool)
    {
        m_ScaleLbl.setVisible(aBool);
        m_Scale.setVisible(aBool);
        m_InputLbl.setVisible(aBool);
        m_Input.setVisible(aBool);
        m_DInput.setVisible(aBool);
        m_OutputLbl.setVisible(aBool);
        m_Output.setVisible(aBool);
        m_DOutput.setVisible(aBool);
        m_add.setVisible(aBool);
        m_remove.setVisible(aBool);
    }
    private boolean isPointSelected()
    {
        // -1 is the value of the current control point index when no point is selected.
        return m_splineSet.getCurCtlPtIdx() != -1;
    }

    private boolean isCurSplVisible()
    {
        return m_splineSet.isSplineVisible(m_splineSet.getCurSplIdx());
    }

    /**
     * Parses m_In with the grid's X format and m_Out with its Y format into m_X and m_Y, input
     * first. It then converts the pair to raw units and checks it against the grid's inclusive raw
     * bounds. With bReport true, each failure focuses and selects the offending field and shows a
     * message. X is checked before Y, so an out-of-range X is reported even when Y is out of range
     * too. Example: with raw bounds 0..100, a converted point (50, 120) passes X and fails Y, so
     * the output field gets focus.
     */
    private boolean VerifyData(boolean bReport)
    {
        CECurveInfo curveInfo = m_CurveCanvas.getGrid();

        try
        {
            m_X = curveInfo.getXFormat().parse(m_In).doubleValue();
        }
        catch (ParseException err)
        {
            if ( bReport )
            {
                m_Input.requestFocus();
                m_Input.selectAll();
                m_doc.MessageBox(commonString[5],
                				 locString[2],
                                 commonString[0] ,
                                 null ,
                                 null);

            }
            return false;
        }

        try
        {
            m_Y = curveInfo.getYFormat().parse(m_Out).doubleValue();
        }
        catch (ParseException err)
        {
            if (bReport)
            {
                m_Output.requestFocus();
                m_Output.selectAll();
                m_doc.MessageBox( commonString[5] ,
                                  locString[3] ,
                                  commonString[0] ,
                                  null ,
                                  null);
            }
            return false;
        }

        // Get the max, min in raw units;
        CECurveGrid grid  = m_CurveCanvas.getGrid();
        CBFPoint maxPoint = grid.getMaxPoint();
        CBFPoint minPoint = grid.getMinPoint();

        // Convert the input, output to raw coordinate.
        CBFPoint point = grid.DisplayToRaw(new CBFPoint(m_X, m_Y));

        if (minPoint.x <= point.x && point.x <= maxPoint.x)
        {
            if (minPoint.y <= point.y && point.y <= maxPoint.y)
            {
                return true;
            }
            
            if (bReport)
            {
                m_Output.requestFocus();
                m_Output.selectAll();

                // Convert to display units (as selected)
                maxPoint = grid.RawToDisplay(maxPoint);
                minPoint = grid.RawToDisplay(minPoint);

                // The bounds go back to display units and are truncated by the int cast, so a
                // display bound of 99.7 appears as 99.
                MessageFormat fmt = new MessageFormat( locString[6] );
                Integer[] nArgs =
                                {
                                    new Integer((int)minPoint.y), // All values inserted are integral
                                    new Integer((int)maxPoint.y)};
                String msg = fmt.format(nArgs);

                m_doc.MessageBox(commonString[5] ,
                                 msg ,
                                 commonString[0],
                                 null ,
                                 null);
            }
            return false;
        }

        if ( bReport )
        {
            m_Input.requestFocus();
            m_Input.selectAll();

            // Convert to display units (as selected)
            maxPoint = grid.RawToDisplay(maxPoint);
            minPoint = grid.RawToDisplay(minPoint);

            MessageFormat fmt = new MessageFormat( locString[5]);
            Integer[] nArgs =
                            {new Integer((int)minPoint.x),
                             new Integer((int)maxPoint.x)};
            String msg = fmt.format(nArgs);

            m_doc.MessageBox( commonString[5] ,
                              msg ,
                              commonString[0],
                              null ,
                              null );
        }
        return false;
    }

    /**
     * Add needs both texts non-empty and the current spline visible. Remove needs a selected
     * control point on a visible current spline. setEnabled is called only when the state actually
     * changes.
     */
    private void setButtonEnabled()
    {
        boolean bool = isCurSplVisible();
        boolean bAdd = (m_In!=null && m_In.length()!=0) &&
                       (m_Out!=null && m_Out.length()!=0) &&
                       bool;
        if (m_add.isEnabled() != bAdd)
        {
            m_add.setEnabled(bAdd);
        }

        boolean bRemove = isPointSelected() && bool;
        if (m_remove.isEnabled() != bRemove)
        {
            m_remove.setEnabled(bRemove);
        }
    }

    /**
     * With bSave true, copies all four fields into the stored strings and returns false when the
     * input or output text is empty; m_add_ActionPerformed relies on this to abort. With bSave
     * false, writes the stored strings into the fields, refreshes the buttons and returns true.
     */
    public boolean updateData(boolean bSave)
    {
        if(bSave)
        {
            m_In = m_Input.getText();
            m_Out = m_Output.getText();
            m_DIn = m_DInput.getText();
            m_DOut = m_DOutput.getText();

            if (m_In==null || m_In.length()==0 ||
                m_Out==null || m_Out.length()==0)
            {
                return false;
            }
            return true;
        }

        m_Input.setText(m_In);
        m_Output.setText(m_Out);
        m_DInput.setText(m_DIn);
        m_DOutput.setText(m_DOut);
        setButtonEnabled();
        return true;
    }

    /**
     * Only replaces the cached set; the button states follow at the next updateData(false).
     */
    public void updateSplineSet(CEPublisherSplineSet aSet)
    {
        m_splineSet = aSet;
    }

    /**
     * Dispatches by runtime type and ignores any other object.
     */
    public void notify(Object aObj)
    {
        if (aObj instanceof CECurveMouseEvent)
        {
            onCurveMouseEvent((CECurveMouseEvent) aObj);
        }
        else if (aObj instanceof CESplineEvent)
        {
            onSplineEvent((CESplineEvent) aObj);
        }

    }

    public void onSplineEvent(CESplineEvent event)
    {
        // Only the listed event types refresh the fields and buttons; every other type leaves the
        // pane unchanged.
        switch (event.getType())
        {
        case 0 :
        case 1 :
        case 2 :
        case 3 :
        case 4 :
        case 5 :
        case 6 :
        case 9 :
        case 10 :
            updateData(false);
            break;
        default :
            break;
        }
    }
    
    /**
     * A null position clears the input/output text and a null delta clears the delta text, each
     * independently of the other. Otherwise each text is the position or delta string followed
     * directly by the axis unit, e.g. "50" with unit "u" gives "50u".
     */
    public void onCurveMouseEvent(CECurveMouseEvent event)
    {
         if (event.getPosition() == null)
         {
             m_Out = "";
             m_In = "";
         }
         else
         {
             m_In = new StringBuffer(String.valueOf(event.getXPositionString()))
                    .append(event.getCurveInfo().getXUnit()).toString();

             m_Out = new StringBuffer(String.valueOf(event.getYPositionString()))
                     .append(event.getCurveInfo().getYUnit()).toString();
         }
         if (event.getDeltaMove() == null)
         {
             m_DOut = "";
             m_DIn = "";
         }
         else
         {
             m_DIn = new StringBuffer(String.valueOf(event.getXDeltaString()))
                    .append(event.getCurveInfo().getXUnit()).toString();

             m_DOut = new StringBuffer(String.valueOf(event.getYDeltaString()))
                    .append(event.getCurveInfo().getYUnit()).toString();
         }

         // Pushes the new strings into the fields and recomputes the button states.
         updateData(false);
    }
    //kRemoveThis -- use real layout manager
    public Dimension getMinimumSize()
    {
        // The fixed height of 56 leaves room for the 20-pixel label row and the 21-pixel control
        // row that doLayout stacks.
        return new Dimension(0, 56);
    }

    //kRemoveThis -- use real layout manager
    public Dimension getPreferredSize()
    {
        return  new Dimension(0, 56);
    }

    class SymItem implements java.awt.event.ItemListener
    {
        public void itemStateChanged(java.awt.event.ItemEvent event)
        {
            Object object = event.getSource();
            if (object == m_Scale)
                m_Scale_ItemStateChanged(event);
        }
    }

    /**
     * Ignores an index outside m_Grids. Otherwise it hands the matching grid to the canvas, which
     * drops its background image and passes the grid on to the spline set.
     */
    public void m_Scale_ItemStateChanged(ItemEvent event)
    {
        int index = m_Scale.getSelectedIndex();
        if (index >= 0 && index < m_Grids.length)
        {
            m_CurveCanvas.setGrid(m_Grids[index]);
        }
    }

    class SymAction implements java.awt.event.ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            Object object = event.getSource();
            if (object == m_add)
                m_add_ActionPerformed(event);
            else if (object == m_remove)
                m_remove_ActionPerformed(event);
        }
    }

    /**
     * Saves the typed text and returns silently if either field is empty, or returns with a
     * message if VerifyData rejects the values. A valid point is converted to raw units and added
     * with the grid's minimum move step, and the returned index becomes the current control point.
     * The event argument is never read, so SymKey can pass null.
     */
    public void m_add_ActionPerformed(java.awt.event.ActionEvent event)
    {
        if (!updateData(true))
        {
            return;
        }

        if (! VerifyData(true))
        {
            setButtonEnabled();
            return;
        }

        // add control point position in raw units
        CECurveGrid grid = m_CurveCanvas.getGrid();
        CBFPoint point = grid.DisplayToRaw(new CBFPoint(m_X, m_Y));

        int pos = m_splineSet.addCtlPoint(point, grid.getMinMoveStep());
        m_splineSet.setCurCtlPt(pos);

    }

    /**
     * Deletes whichever control point the spline set holds as current; setButtonEnabled enables
     * Remove only while a point is selected.
     */
    public void m_remove_ActionPerformed(java.awt.event.ActionEvent event)
    {
        m_splineSet.delCurCtlPt();
    }

    /**
     * Keeps the stored strings and button states in step with each key release in the two editable
     * fields.
     */
    static class SymKey extends java.awt.event.KeyAdapter
    {
        private final CECurveBottomPane bottomPane;

        /**
         * The save and the button refresh run before the Enter check, so Enter adds a point only
         * when the text just typed already enables Add.
         */
        public void keyReleased(java.awt.event.KeyEvent event)
        {
            Object object = event.getSource();
            if (object == bottomPane.m_Input || object == bottomPane.m_Output)
            {
                bottomPane.updateData(true);
                bottomPane.setButtonEnabled();
                // Enter adds the point when adding is possible.
                if (event.getKeyCode() == KeyEvent.VK_ENTER && bottomPane.m_add.isEnabled()) {
                    bottomPane.m_add_ActionPerformed(null);
                }
            }
        }

        SymKey(CECurveBottomPane bottomPane) {
            this.bottomPane = bottomPane;
        }
    }

    /**
     * Places the scale label and choice at the left edge and centers the rest. Each 84-wide label
     * spans its two 40-wide fields plus the 4-pixel gap. The centered width is 346
     * (84+84+10+10+5+74+5+74). For a 600-pixel pane, x starts at 127, the output group at 221, Add
     * at 320 and Remove at 398, ending at 472.
     */
    public void doLayout()
    {
        int padding = 5;
        int labelHeight = 20;
        int comboHeight = 21;

        int sW = 70;
        m_ScaleLbl.setBounds(0, 0, sW, labelHeight);
        m_Scale.setBounds(0, labelHeight, sW, comboHeight);

        int komma = 10;
        int buttonW = 74;
        int buttonspace = 4;

        int edtW = 40;
        int labelWidth = 84;

        Dimension dim = getSize();
        int x = (dim.width -
                (labelWidth + labelWidth + komma +
                 komma + padding +
                 buttonW + padding + buttonW))/2 ;

        m_InputLbl.setBounds(x, 0, labelWidth, labelHeight);
        m_Input.setBounds(x, labelHeight, edtW, comboHeight);
        x += edtW + buttonspace;
        m_DInput.setBounds(x, labelHeight, edtW, comboHeight);
        x += edtW + komma;

        m_OutputLbl.setBounds(x, 0, labelWidth, labelHeight);
        m_Output.setBounds(x, labelHeight, edtW, comboHeight);
        x += edtW + buttonspace;
        m_DOutput.setBounds(x, labelHeight, edtW, comboHeight);
        x += edtW + komma + padding;
        m_add.setBounds(x, labelHeight, buttonW, comboHeight);
        x += buttonW + buttonspace;
        m_remove.setBounds(x, labelHeight, buttonW, comboHeight);

        super.doLayout(); // Let Container's doLayout work on any other (notional) components
    }

}
