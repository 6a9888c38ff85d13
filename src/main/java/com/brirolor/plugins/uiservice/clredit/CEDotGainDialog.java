/*
 * Offers two mutually exclusive dot gain modes through a radio pair: one mode uses the single NA50
 * slider and the other uses the linked E40 and E80 sliders. Choosing a radio button enables that
 * mode's slider and labels and greys out the other mode's. Moving a slider updates its percentage
 * label, and an E40 or E80 move can also push the other slider to keep E40 within E80 + 39.
 * Callers read the chosen mode and the raw slider values through the public getters. Every control
 * is placed at fixed pixel bounds.
 */
package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.awt.EFOKCancelDlg;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class CEDotGainDialog extends EFOKCancelDlg
{
	/**
	 * Localized captions: entries 0 to 4 label the radio buttons and the three slider rows, and
	 * commonString[36] is the title.
	 */
	private String[] locString = CEResMgr.getLocalizedStrings(6);
	private String[] commonString = EFStringResMgr.getLocalizedStrings(0);
	Scrollbar horizontalScrollbarNA50;
	Scrollbar horizontalScrollbarE40;
	Scrollbar horizontalScrollbarE80;
    Checkbox radioButtonNorthAmerican;
	CheckboxGroup  Group1;
    Checkbox radioButtonEuropean;
    Label labelNA50;
    Label labelE40;
    Label labelE80;

    Label labelNA50Gain;
    Label labelE40Gain;
    Label labelE80Gain;

    Label labelNA50Max;
    Label labelE80Max;
    Label labelE40Max;
    Label label1;
    Label label3;

    /**
     * Both radio buttons share this listener, and the event source decides which handler runs.
     */
    class SymItem implements ItemListener
    {
	public void itemStateChanged(ItemEvent event)
	{
	    Object object = event.getSource();
	    if (object == radioButtonNorthAmerican)
		onNorthAmerican();
	    else if (object == radioButtonEuropean)
		onEuropean();
	}
    }
    /**
     * One listener serves all three sliders and dispatches by event source.
     */
    class SymAdjustment implements AdjustmentListener
    {
	public void adjustmentValueChanged(AdjustmentEvent event)
	{
	    Object object = event.getSource();
	    if (object == horizontalScrollbarNA50)
		onNA50ValueChanged();
	    else if (object == horizontalScrollbarE40)
		onE40ValueChanged();
	    else if (object == horizontalScrollbarE80)
		onE80ValueChanged();
	}
    }

    public CEDotGainDialog(Frame parent)
    {
	// The OK and Cancel captions come from entries 0 and 1 of the common string table.
	super(parent, EFStringResMgr.getLocalizedStrings(0)[0], EFStringResMgr.getLocalizedStrings(0)[1]);
		setSize(344,305);
		horizontalScrollbarNA50 = EFPlatformUtils.makeSliderControl(0,0,2,0,50);
		horizontalScrollbarNA50.setBlockIncrement(5);
		horizontalScrollbarNA50.setBounds(49,60,252,18);
		add(horizontalScrollbarNA50);

		horizontalScrollbarE40 = EFPlatformUtils.makeSliderControl(0,0,3,0,59);
		horizontalScrollbarE40.setBlockIncrement(5);
		horizontalScrollbarE40.setBounds(49,192,252,18);
		add(horizontalScrollbarE40);

		horizontalScrollbarE80 = EFPlatformUtils.makeSliderControl(0,0,1,0,20);
		horizontalScrollbarE80.setBlockIncrement(5);
		horizontalScrollbarE80.setBounds(49,144,252,18);
		add(horizontalScrollbarE80);

		Group1 = new CheckboxGroup();
        // The NorthAmerican button starts selected, so the NA50 controls start enabled and the E40
        // and E80 controls start disabled.
        radioButtonNorthAmerican = new Checkbox(locString[0],Group1, true);
		radioButtonNorthAmerican.setBounds(12,12,132,24);
		radioButtonNorthAmerican.setFont(new Font("Dialog", Font.PLAIN, 12));
		radioButtonNorthAmerican.setForeground(EFPlatformUtils.getControlText());
		radioButtonNorthAmerican.setBackground(EFPlatformUtils.getControlColor());
		add(radioButtonNorthAmerican);
		radioButtonEuropean = new Checkbox(locString[1],Group1, false);
		radioButtonEuropean.setBounds(12,96,132,24);
		radioButtonEuropean.setForeground(EFPlatformUtils.getControlText());
		radioButtonEuropean.setBackground(EFPlatformUtils.getControlColor());
		add(radioButtonEuropean);
		labelNA50 = new Label(locString[2]);
		labelNA50.setFont(new Font("Dialog", Font.PLAIN, 10));
		labelNA50.setBounds(48,36,96,18);
		add(labelNA50);
		labelE40 = new Label(locString[3]);
		labelE40.setFont(new Font("Dialog", Font.PLAIN, 10));
		labelE40.setBounds(48,168,96,18);
		add(labelE40);
		labelE80 = new Label(locString[4]);
		labelE80.setFont(new Font("Dialog", Font.PLAIN, 10));
		labelE80.setBounds(48,120,96,19);
		add(labelE80);
		labelNA50Gain = new Label("",Label.RIGHT);
		labelNA50Gain.setBounds(143,36,49,18);
		add(labelNA50Gain);
		labelE40Gain = new Label("",Label.RIGHT);
		labelE40Gain.setBounds(143,168,49,18);
		add(labelE40Gain);
		labelE80Gain = new Label("",Label.RIGHT);
		labelE80Gain.setBounds(143,120,49,18);
		add(labelE80Gain);
		labelNA50Max = new Label("",Label.RIGHT);
		labelNA50Max.setFont(new Font("Dialog", Font.PLAIN, 10));
		labelNA50Max.setBounds(216,36,85,18);
		add(labelNA50Max);
		labelE80Max = new Label("",Label.RIGHT);
		labelE80Max.setFont(new Font("Dialog", Font.PLAIN, 10));
		labelE80Max.setBounds(216,120,85,18);
		add(labelE80Max);
		labelE40Max = new Label("",Label.RIGHT);
		labelE40Max.setFont(new Font("Dialog", Font.PLAIN, 10));
		labelE40Max.setBounds(216,168,85,18);
		add(labelE40Max);
		label1 = new Label("",Label.RIGHT);
		label1.setBounds(228,0,49,18);
		add(label1);
		label3 = new Label("",Label.RIGHT);
		label3.setBounds(228,132,49,18);
		add(label3);

        setTitle(commonString[36]);
		SymItem lSymItem = new SymItem();
		radioButtonNorthAmerican.addItemListener(lSymItem);
		radioButtonEuropean.addItemListener(lSymItem);
		SymAdjustment lSymAdjustment = new SymAdjustment();
		horizontalScrollbarNA50.addAdjustmentListener(lSymAdjustment);
		horizontalScrollbarE40.addAdjustmentListener(lSymAdjustment);
		horizontalScrollbarE80.addAdjustmentListener(lSymAdjustment);

		// Applies the initial enabled state, since no item event fires for the default selection.
		grayoutComponent(radioButtonNorthAmerican.getState());

		// Seeds the percentage labels, because they otherwise change only when an adjustment event
		// arrives.
		labelNA50Gain.setText(Integer.toString(horizontalScrollbarNA50.getValue()) + " %");
		labelE40Gain.setText(Integer.toString(horizontalScrollbarE40.getValue()) + " %");
		labelE80Gain.setText(Integer.toString(horizontalScrollbarE80.getValue()) + " %");
    }

    /**
     * True means the NorthAmerican mode is selected and false means European.
     */
    public boolean isNAorE()
    {
		return radioButtonNorthAmerican.getState();
    }

    /**
     * The getters return raw slider positions with no scaling.
     */
    public int getE40PercentValue()
    {
		return horizontalScrollbarE40.getValue();
    }

    public int getE80PercentValue()
    {
		return horizontalScrollbarE80.getValue();
    }

    public int getNA50PercentValue()
    {
		return horizontalScrollbarNA50.getValue();
    }

    private void onNA50ValueChanged()
    {
		labelNA50Gain.setText(Integer.toString(horizontalScrollbarNA50.getValue()) + " %");
    }

    private void onE40ValueChanged()
    {
		// If E40 rises more than 39 above E80, E80 is raised to E40 - 39 and its label is set here
		// directly. For example, with E40 at 50 and E80 at 5, E80 becomes 11. Math.max keeps the
		// minimum at 0 while E40 is below 39.
		int e40 = horizontalScrollbarE40.getValue();
		int e80 = horizontalScrollbarE80.getValue();
		labelE40Gain.setText(Integer.toString(e40) + " %");
		int e80Min = Math.max(0, e40 - 39);
		if (e80Min > e80)
		{
		    labelE80Gain.setText(Integer.toString(e80Min) + " %");
		    horizontalScrollbarE80.setValue(e80Min);
		}
    }

    /**
     * The reverse check: if E80 drops so that E40 exceeds E80 + 39, E40 is lowered to that limit.
     * For example, with E80 at 2 and E40 at 45, E40 becomes 41.
     */
    private void onE80ValueChanged()
    {
		int e40 = horizontalScrollbarE40.getValue();
		int e80 = horizontalScrollbarE80.getValue();
		labelE80Gain.setText(Integer.toString(e80) + " %");
		int e40Max = 39 + e80;
		if (e40Max < e40)
		{
		    labelE40Gain.setText(Integer.toString(e40Max) + " %");
		    horizontalScrollbarE40.setValue(e40Max);
		}
    }

    /**
     * Both radio handlers do the same thing, because the group's state alone decides which
     * controls are enabled.
     */
    private void onNorthAmerican()
    {
		grayoutComponent(radioButtonNorthAmerican.getState());
    }

    private void onEuropean()
    {
		grayoutComponent(radioButtonNorthAmerican.getState());
    }

    /**
     * True enables the NA50 slider and its labels and disables all E40 and E80 controls; false
     * does the reverse.
     */
    private void grayoutComponent(boolean bAmerican)
    {
		horizontalScrollbarNA50.setEnabled(bAmerican);
		labelNA50.setEnabled(bAmerican);
		labelNA50Gain.setEnabled(bAmerican);
		labelNA50Max.setEnabled(bAmerican);

		horizontalScrollbarE40.setEnabled(!bAmerican);
		horizontalScrollbarE80.setEnabled(!bAmerican);
		labelE40.setEnabled(!bAmerican);
		labelE80.setEnabled(!bAmerican);
		labelE40Gain.setEnabled(!bAmerican);
		labelE80Gain.setEnabled(!bAmerican);
		labelE40Max.setEnabled(!bAmerican);
		labelE80Max.setEnabled(!bAmerican);
    }
    
  	/**
  	 * Returns true whatever the argument, without reading any control.
  	 */
  	public boolean updateData(boolean aBool)
	{
		return true;
	}
}
