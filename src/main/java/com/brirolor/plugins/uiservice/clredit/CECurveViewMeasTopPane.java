package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.awt.EFChoice;
import com.brirolor.awt.EFWaitCursor;
import com.brirolor.plugins.server.CBICCSettingPart;
import com.brirolor.plugins.uiservice.common.CECurveSpec;
import com.brirolor.plugins.uiservice.common.CEMeasCurveSpec;
import com.brirolor.util.compmgr.EFPlugInException;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.misc.EFErrorMgr;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 *
 * A top level pane for curve view
 */
public abstract class CECurveViewMeasTopPane extends CEUpdatableContainer {

	//Group box holding the view and link controls and the curve panes
	static class GroupBox extends Container implements CEListener {
		private final CECurveViewMeasTopPane owner; 

		private int m_type;

		private Label m_ViewLbl; private Checkbox m_Measurement; private Checkbox m_Target;
		private Label m_LinkLbl; private EFChoice m_Link;
		private Container m_ctnr;

		// the internal content pane
		private ChoicePane m_Holder;


		//Panel laying out the view checkboxes and the link choice
		static class ChoicePane extends Panel {
			private final GroupBox group;

			private Label m_view; private Checkbox m_meas; private Checkbox m_targ;
			private Label m_lnkLbl; private Component m_lnk;

			ChoicePane(GroupBox group, Label aView, Checkbox aMeasurement, Checkbox aTarget,
						Label aLnkLbl, Component aLnk) {
				this.group=group;

				setLayout(null); m_view=aView; m_meas=aMeasurement; m_targ=aTarget;
				m_lnkLbl=aLnkLbl; m_lnk=aLnk;
				add(m_view); add(m_meas); add(m_targ); add(m_lnkLbl); add(m_lnk);
			}

			public void doLayout() {
				Dimension dim = getSize();

				// view label
				m_view.setBounds(0,  0, 120, 16);

				// measurement and target checkboxes
				m_meas.setBounds(0, 16, 120, 21); m_targ.setBounds(122, 16, 120, 21);

				// link label and choice take the remaining width
				int w = dim.width - 244;

				m_lnkLbl.setBounds(244,  0, w, 16); m_lnk.setBounds(244, 16, w, 21);

				//Call the base class
				super.doLayout();
			}

		} // of static inner ChoicePane class

		// Item listener for the checkboxes and the link choice
		class SymItem implements ItemListener {
			public void itemStateChanged(ItemEvent event) {
				Object object = event.getSource();

				// Only reacts when the link choice really moved, so reselecting the current entry
				// does not call optionChanged again.
				if(object==m_Link && owner.m_LinkIndex!=m_Link.getSelectedIndex()) {
					EFWaitCursor cur = new EFWaitCursor(owner.m_doc.getFrame());

					try {
						owner.m_doc.optionChanged(owner.m_curveSpec);
						// The stored index only follows the choice after optionChanged succeeds;
						// on failure the finally block puts the choice back to the old index.
						if(owner.m_isLinkVisible) owner.m_LinkIndex=m_Link.getSelectedIndex();
					}
					catch (EFDataServerException e) {
						owner.m_doc.ErrorBox(owner.commonString[5], owner.errorString[0], EFErrorMgr.format(e));
					} catch (EFPlugInException ede) {
					} finally {
						cur.restore();
						// Runs on success and failure alike, so the visible selection always
						// matches m_LinkIndex while the link is shown.
						if(owner.m_isLinkVisible) m_Link.select(owner.m_LinkIndex);
					}
				}
				else if(object==m_Measurement) {
					// Unchecking the global box re-evaluates every item, because each spline's
					// visibility also depends on its own right-pane checkbox.
					for(int ii=0; ii<owner.m_measSet.size(); ++ii) owner.setMeasVisible(ii);
				}
				else if(object==m_Target)
					for(int ii=0; ii<owner.m_targetSet.size(); ++ii) owner.setTargetVisible(ii);
			} // Of itemStateChanged
		}; // of SymItem

		// GroupBox Constructor
		GroupBox(CECurveViewMeasTopPane owner) {
			// basics
			this.owner = owner;
			setLayout(null);

			// Create all policy items
			m_ViewLbl = new Label(owner.commonString[40]);
			m_Measurement = new Checkbox(owner.locString[2], null, true);
			m_Target = new Checkbox(owner.locString[3], null, true);

			m_LinkLbl = new Label(owner.locString[4]);
			m_Link = EFPlatformUtils.makeChoiceComponent();
			((Component) m_Link).setForeground(EFPlatformUtils.getTextColor());
			((Component) m_Link).setBackground(EFPlatformUtils.getTextBackColor());

			// Holder contains Combo + CheckBox
			m_Holder = new ChoicePane(this, m_ViewLbl, m_Measurement, m_Target, m_LinkLbl, (Component) m_Link);
			add(m_Holder);

			// container for the other panes
			m_ctnr =
				new Container () {
				};

			m_ctnr.setLayout(new BorderLayout());
			add(m_ctnr);

			// Create and register a new item listener
			SymItem lSymItem = new SymItem();
			m_Measurement.addItemListener(lSymItem); m_Target.addItemListener(lSymItem); m_Link.addItemListener(lSymItem);

		}

		EFChoice getLink() { return m_Link; }
		void setLinkVisible(boolean aBool) { owner.m_isLinkVisible=aBool; }

		public boolean getMeasState()
		{ return m_Measurement.getState(); }
		
		public boolean getTargetState()
		{ return m_Target.getState(); }
		
		public void setPanes(Component aCenterComp, Component aRightComponent)
		{
			m_ctnr.removeAll();
			m_ctnr.add("Center", aCenterComp);
			if (aRightComponent != null) m_ctnr.add("East", aRightComponent);
		}

		public Insets getInsets() {
			// The 36-pixel top inset leaves room for the choice pane drawn above the frame line.
			return new Insets(36, 12, 3, 12);
		}

		public void doLayout() {
			Dimension dim = getSize();
			Insets ins = getInsets();
			// Places the choice pane 26 pixels above the top inset, so the view and link controls
			// straddle the frame line like a group box title (36-10-16 = 10).
			int yPos = ins.top-10-16;
			int xWidth=0;

			// With the link shown the pane spans the full width less margins; otherwise it is just
			// wide enough for the two checkboxes (244 = 122+122).
			if(owner.m_isLinkVisible) xWidth=dim.width-ins.left-20-ins.right-23;
			else xWidth=244;

			// layout m_Holder
			m_Holder.setBounds(ins.left+20, yPos, xWidth, 37);

			// layout m_ctnr
			yPos = ins.top + 12; m_ctnr.setBounds(ins.left+5, yPos, dim.width-ins.left-ins.right-9, dim.height-yPos-ins.bottom-4);

			super.doLayout();
		}

		public void paint(Graphics g) {
			Dimension dim = getSize();
			Insets ins = getInsets();
			Color dark = EFPlatformUtils.getControlShadow();
			Color bright = EFPlatformUtils.getControlHighlight();

			// top line left of the choice pane
			g.setColor(dark);
			g.drawLine(ins.left,    ins.top,     ins.left+13,      ins.top);
			g.setColor(bright);
			g.drawLine(ins.left+1,  ins.top+1,   ins.left+13,     ins.top+1);

			// second top line (offset choice box)
			int xPos = m_Holder.getBounds().x + m_Holder.getBounds().width + 7;
			g.setColor(dark);
			g.drawLine(xPos,        ins.top,       dim.width-ins.right-3, ins.top);
			g.setColor(bright);
			g.drawLine(xPos,        ins.top+1,     dim.width-ins.right-3, ins.top+1);

			// left
			g.setColor(dark);
			g.drawLine(ins.left,          ins.top, ins.left,            dim.height-ins.bottom-3);
			g.setColor(bright);
			g.drawLine(ins.left+1,        ins.top+1, ins.left+1,        dim.height-ins.bottom-3);

			// bottom
			g.setColor(dark);
			g.drawLine(ins.left,          dim.height-ins.bottom-2,
								dim.width-ins.right-3, dim.height-ins.bottom-2);
			g.setColor(bright);
			g.drawLine(ins.left,          dim.height-ins.bottom-1,
								dim.width-ins.right-2, dim.height-ins.bottom-1);

			// right
			g.setColor(dark);
			g.drawLine(dim.width-ins.right-2, dim.height-ins.bottom-2, dim.width-ins.right-2, ins.top);

			g.setColor(bright);
			g.drawLine(dim.width-ins.right-1, dim.height-ins.bottom-1, dim.width-ins.right-1, ins.top);
		}

		// spline visibility listener
		public void notify(Object aObj) {
			if (aObj instanceof CESplineEvent) {
				CESplineEvent event = (CESplineEvent)aObj;

				// Only event type 6 changes spline visibility; other spline events are ignored
				// here.
				if(event.getType() != 6)
				{
					return;
				}

				// Events can arrive before updateData has built the spline sets.
				if (owner.m_splines == null)
				{
					return;
				}

				Object src = event.getSource();
				int index = event.getSplineIndex();

				if (src == owner.m_measSet)
				{
					owner.setMeasVisible(index);
				}
				else if (src == owner.m_targetSet)
				{
					owner.setTargetVisible(index);
				}
			}
		}


	} // Of GroupBox

	// Support container class
	static class BottomPane extends Container
	{
		private final CECurveViewMeasTopPane owner;

		private Label m_MeasLbl, m_ProfileLbl;

		public BottomPane(CECurveViewMeasTopPane owner)
		{
			this.owner=owner; m_MeasLbl = new Label(); m_ProfileLbl = new Label();

			// Grid bag layout
			this.setLayout(new GridBagLayout());

			GridBagConstraints gc = new GridBagConstraints();

			gc.gridx = 0; gc.gridy = 0; gc.gridwidth = GridBagConstraints.REMAINDER;
			gc.gridheight = 1; gc.weightx = 1; gc.anchor = GridBagConstraints.WEST;
			gc.insets = new Insets(0, 20, 0, 0); this.add(m_MeasLbl, gc); gc.gridy = 1; this.add(m_ProfileLbl, gc);
		}

		public Dimension getMinimumSize() {return new Dimension(0, 56);}

		public Dimension getPreferredSize() {return new Dimension(0, 56);}

		public void updateData() throws EFDataServerException {
			// The measurement note is hidden for measurement curve specs and shown for all others.
			if (owner.m_curveSpec instanceof CEMeasCurveSpec ) {
				// Hide the measurement label.
				m_MeasLbl.setVisible(false);
			}
			else
			{
				m_MeasLbl.setVisible(true); m_MeasLbl.setText(owner.locString[5]);
			}

			CBICCSettingPart prof = owner.m_doc.getSelectedProfileSettings();
			m_ProfileLbl.setText(owner.locString[6] + " " + prof.getDescription());
		}
	} // Of BottomPane

	//Private storage
	private String[] locString = null;
	private String[] errorString = null;
	private String[] commonString = null;

	private CECurvilinear m_parent;
	private CEDoc m_doc;

	private CEPublisherSplineSet m_splines;
	private CEPublisherSplineSet m_measSet;
	private CEPublisherSplineSet m_targetSet;

	// UI Contols
	private GroupBox m_group;
	private CEMeasTargetCanvas m_Curve;
	private CECurveViewMeasRightPane m_right;
	private BottomPane m_bottom;
	protected CECurveSpec m_curveSpec;

	private int m_LinkIndex;
	private boolean m_isLinkVisible;

	protected abstract CEMeasTargetCanvas createCurveCanvas(CEDoc doc) throws EFDataServerException;

	//Constructor: performs the initial layout, etc.
	public CECurveViewMeasTopPane (CECurvilinear aParent, CEDoc aDoc)
	{
		//Load localized strings
		locString = CEResMgr.getLocalizedStrings(4);
		commonString = EFStringResMgr.getLocalizedStrings(0);
		errorString = EFStringResMgr.getLocalizedStrings(1);

		//Save our internal data
		m_doc = aDoc; m_parent = aParent;

		//Layout this panel
		this.setLayout(new BorderLayout()); m_group = new GroupBox(this); this.add("Center", m_group);
		this.add("South", m_bottom = new BottomPane(this));
	}	

	public void setMeasVisible(int aIndex) {
		// if not initialized
		if (m_splines == null) return;

		// Spline set entries are interleaved in pairs: index 2*i is the measurement curve and
		// 2*i+1 the target curve for the same item, so item 3 maps to entries 6 and 7.
		int index0 = 2*aIndex;
		// A spline is shown only when both its own right-pane checkbox and the global Measurement
		// checkbox are on; with no right pane, only the global checkbox counts.
		boolean visible = (m_right == null ? true :
							m_right.isSplineVisible(aIndex))&& m_group.getMeasState();

		// set the visibility
		m_splines.setSplineVisible(index0, visible);
	}

	public void setTargetVisible(int aIndex) {
		// if not initialized
		if (m_splines == null) return;

		// Same pairing as setMeasVisible, but the target curve sits at the odd entry, so item 3
		// maps to entry 7. Its right-pane checkbox is that of the measured curve of its colour.
		int index0 = 2*aIndex;
		boolean visible = (m_right == null ? true :
							m_right.isSplineVisible(m_measSet.getIndexByColorID(m_targetSet.getColorID(aIndex))))&& m_group.getTargetState();

		// set the visibility
		m_splines.setSplineVisible(index0+1, visible);

	}

	//Method: rebuild the curve canvas and panes when loading data
	public boolean updateData(boolean bSave) throws EFDataServerException
	{
		// A save request changes nothing here; only a load rebuilds the canvas and spline sets.
		if(!bSave) {
			// get the current curve spec
			m_curveSpec = m_doc.getCurveSpec();
	
			// get a new canvas
			CEMeasTargetCanvas canv = createCurveCanvas(m_doc);
	
			// if the previous canvas exits
			if (m_splines != null && m_Curve != null) {
				// remove the spline listener
				m_splines.removeSplineListener(m_Curve);
			}
	
			// if the spline set exists
			if(m_measSet != null)
				// remove the ui spline listener, so he cannot get the update notification
				m_measSet.removeSplineListener(m_group);
	
			if(m_targetSet != null)
				// remove the ui spline listener, so he cannot get the update notification
				m_targetSet.removeSplineListener(m_group);
	
			// set the canvas
			m_Curve = canv;
	
			// get the new spline
			m_splines = m_Curve.getSplineSet();
			m_measSet = m_Curve.getMeasSplineSet();
			m_targetSet = m_Curve.getTargetSplineSet();

			// The per-item right pane is only created when there is more than one measurement;
			// otherwise no right pane is passed to setPanes.
			if(m_measSet.size()>1) m_right = new CECurveViewMeasRightPane(m_doc, m_measSet, m_targetSet);
			else m_right = null;
	
			m_group.setPanes(m_Curve, m_right);
	
			// add a spline listener
			m_splines.addSplineListener(m_Curve);
	
			// add a spline listener so we can get the update notification
			m_measSet.addSplineListener(m_group);

			// add a spline listener so we can get the update notification
			m_targetSet.addSplineListener(m_group);

			// set the visibility of the individual spline
			for (int ii = 0; ii < m_measSet.size(); ii++)
				setMeasVisible(ii);

			// set the visibility of the individual spline
			for (int ii = 0; ii < m_targetSet.size(); ii++)
				setTargetVisible(ii);

			// update data
			m_bottom.updateData();
	
			// layout the sub-components
			this.validate(); m_Curve.requestFocus();
		}

		return true;
	}

	protected EFChoice getLink() { return m_group.getLink(); }
	protected void setLinkVisible(boolean aBool) { m_group.setLinkVisible(aBool); }

} // Of CECurveViewMeasTopPane
