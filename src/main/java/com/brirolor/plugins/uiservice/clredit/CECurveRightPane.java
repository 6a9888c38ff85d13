/*
 * Builds the right-hand panel of the curve editor: a column of per-spline color rows above a strip
 * of brightness, dot-gain and auto-gray buttons. Each row shows a swatch, a visibility eye toggle
 * and a DMax field that writes edited values into the shared spline set, and clicking a swatch
 * makes that spline current. The buttons apply brightness or dot-gain changes to the visible
 * splines, and auto-gray runs a print-then-scan flow whose result can replace the spline set held
 * here, in the rows and in the curve canvas. Spline events reach both sub-panes through notify,
 * and doLayout wraps the rows in a scroll pane when they do not fit above the buttons.
 */
package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.awt.EFFloatField;
import com.brirolor.awt.EFFloatFieldException;
import com.brirolor.awt.EIMessageBox;
import com.brirolor.awt.EIMultiLineDialog;
import com.brirolor.awt.EIPictureButton;
import com.brirolor.plugins.server.CBCustSplineDataPart;
import com.brirolor.plugins.server.CBICCProfileSpec;
import com.brirolor.plugins.server.CBMeasInfoDataPart;
import com.brirolor.plugins.server.CBPrintOptions;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.uiservice.common.CECurveSpec;
import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.misc.EFErrorMgr;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.Vector;

public class CECurveRightPane extends Panel implements CEListener
{
	/**
	 * Shared by the color and DMax labels of every row.
	 */
	private static Font m_font = new Font("Dialog", Font.PLAIN, 10);
	private CEDoc m_doc;

	/**
	 * The set the brightness and dot-gain buttons act on; it is reassigned after a successful
	 * auto-gray scan, while each row keeps its own reference, which ItemPane.updateSplineSet
	 * rebinds.
	 */
	private CEPublisherSplineSet m_splineSet;
	private Image m_imEye;
	private Image m_imNoEye;
	private ButtonPane m_buttonPane;
	private ItemPane m_itemPane;
	private ScrollPane m_scroll;
	private CECurvilinear m_curvilinear;
	private String[] locString = null;
	private String[] locString1 = null;
	private String[] commonString = null;
	private String[] errorString = null;
	/**
	 * Set to true when a spline event of type 7, 8 or 9 arrives, and nothing here sets it back to
	 * false; it decides which warning the auto-gray button shows.
	 */
	private boolean userPoints = false;
	/**
	 * Read once in the constructor; in plate edit mode the brightness and auto-gray controls stay
	 * hidden, and DMax shows only for four-channel density targets.
	 */
	private boolean mIsCTPPlateEditType;

	public CECurveRightPane(CEDoc aDoc, CEPublisherSplineSet aSplineSet, CECurvilinear aCurvilinear)
	{
		// String tables looked up by fixed index: locString and locString1 come from the editor's
		// resource manager, commonString and errorString from the shared one.
		locString = CEResMgr.getLocalizedStrings(14);
		locString1 = CEResMgr.getLocalizedStrings(12);
		commonString = EFStringResMgr.getLocalizedStrings(0);
		errorString = EFStringResMgr.getLocalizedStrings(1);
		m_doc = aDoc;
		m_splineSet = aSplineSet;
		m_curvilinear = aCurvilinear;

		mIsCTPPlateEditType = m_doc.isCTPPlateEditType();
		// Construction blocks in waitForAll until both eye images have loaded, so the eye buttons
		// have pixel data at their first paint; an interrupt just ends the wait.
		MediaTracker tracker = new MediaTracker(this);
		int count = 0;

		m_imEye = getImage("images/eye_u.jpg");
		tracker.addImage(m_imEye, count++);
		m_imNoEye = getImage("images/eye_d.jpg");
		tracker.addImage(m_imNoEye, count++);

		setLayout(new BorderLayout());
		m_scroll = new ScrollPane();
		// The item pane is not added here; doLayout decides whether it goes straight into Center
		// or inside m_scroll.
		m_itemPane = new ItemPane();
		add("South", m_buttonPane = new ButtonPane());

		try
		{
			tracker.waitForAll();
		}
		catch (InterruptedException ie)
		{
		}
	}

	class ItemPane extends Container
	{
		ItemPane()
		{
			// One grid row per spline in the set given at construction; later sets are mapped onto
			// these existing rows by index.
			setLayout(new GridLayout(m_splineSet.size(), 1));

			// add color items (one per spline)
			for (int ii = 0; ii < m_splineSet.size(); ++ii)
			{
				ColorItem item = new ColorItem(ii, m_splineSet);
				add(item);
			}
		}

		/**
		 * Rebinds every row to the new set and reloads each DMax field from it; updateData(false)
		 * always returns true.
		 */
		void updateSplineSet(CEPublisherSplineSet splineSet)
		{
			for (int ii = 0; ii < this.getComponentCount(); ++ii)
			{
				ColorItem item = (ColorItem)getComponent(ii);
				item.setSplineSet(splineSet);
				item.updateData(false);
			}
		}

		void setCanSetCurrent(boolean aBool)
		{
			for (int ii = 0; ii < getComponentCount(); ++ii)
				((ColorItem)getComponent(ii)).setCanSetCurrent(aBool);
		}

		void setDMaxVisible(boolean aBool)
		{
			for (int ii = 0; ii < getComponentCount(); ++ii)
				((ColorItem)getComponent(ii)).setDMaxVisible(aBool);
		}

		/**
		 * Saves the rows in order and stops at the first row whose field fails validation, so
		 * later rows are not saved in that pass.
		 */
		boolean updateData(boolean bSave)
		{
			for (int ii = 0; ii < getComponentCount(); ++ii)
			{
				ColorItem item = (ColorItem)getComponent(ii);

				if (!item.updateData(bSave))
					return false;
			}

			return true;
		}

		/**
		 * Events of type 1, 3 and 6 make each row recheck whether it is current; other types are
		 * ignored here.
		 */
		public void notify(Object aObj)
		{
			if (aObj instanceof CESplineEvent)
			{
				CESplineEvent event = (CESplineEvent)aObj;

				switch (event.getType())
				{
					case 1:
					case 3:
					case 6:
					{
						for (int ii = 0; ii < getComponentCount(); ++ii)
						{
							((ColorItem)getComponent(ii)).doUpdate();
						}
					}
				}
			}
		}

		class ColorItem extends Panel
		{
			/**
			 * Position of this row's spline in the set; every per-spline lookup and setter uses
			 * it.
			 */
			private int m_index;
			private CEPublisherSplineSet m_spline;
			private Color m_color;
			private DecimalFormat m_format = new DecimalFormat("0.0#");
			private boolean m_canSetCurrent;
			/**
			 * Cached so that doUpdate repaints only when the current state actually changes.
			 */
			private boolean m_current;
			private Label m_clrLbl;
			private Label m_DMaxLbl;
			private EIPictureButton m_eye;
			private EFFloatField m_DMax;
			private Rectangle m_EyeArea;
			private Rectangle m_ClrArea;
			/**
			 * Stops a second error box from opening if the focus changes made while reporting an
			 * error call updateData again.
			 */
			private boolean m_running = false;

			ColorItem(int aIndex, CEPublisherSplineSet aSpline)
			{
				m_index = aIndex;
				m_spline = aSpline;
				m_color = CEColorTable.getColor(m_spline.getColorSpace(), m_spline.getColorID(m_index));
				m_canSetCurrent = true;
				// m_canSetCurrent was just set to true, so the row starts as current exactly when
				// its index is the set's current index.
				m_current = (m_index == m_spline.getCurSplIdx()) && m_canSetCurrent;
				// Only the sizes are fixed here; x and y are recomputed from the row size in
				// doLayout and paint.
				m_EyeArea = new Rectangle(0, 0, 19, 18);
				m_ClrArea = new Rectangle(0, 0, 27, 16);

				// A null layout, because doLayout places every child by absolute bounds.
				setLayout(null);
				m_clrLbl = new Label(CEColorTable.getColorStr(m_spline.getColorSpace(), m_spline.getColorID(m_index)));
				m_clrLbl.setFont(m_font);
				add(m_clrLbl);
				m_DMaxLbl = new Label(locString1[1]);
				m_DMaxLbl.setFont(m_font);
				m_DMaxLbl.setVisible(!mIsCTPPlateEditType);
				add(m_DMaxLbl);
				m_eye = new EIPictureButton(m_imEye, m_imNoEye, "", m_EyeArea.width, m_EyeArea.height);
				add(m_eye);
				m_eye.setState(false);

				boolean visible = m_spline.isSplineVisible(m_index);

				// The eye state follows visibility, 0 when visible and 2 when hidden, the same
				// mapping the toggle handler uses.
				m_eye.updateButton(visible ? 0 : 2);

				SymAction lSymAction = new SymAction();
				m_eye.addActionListener(lSymAction);
				m_DMax = new EFFloatField(4, 0.01, 3.0);
				// The "0.0#" pattern shows one or two decimals, so 2 displays as 2.0 and 1.456 as
				// 1.46.
				m_DMax.setFormat(m_format);
				m_DMax.setValue(m_spline.getDMax(m_index));

				Color activeClr = EFPlatformUtils.getTextBackColor();
				Color inActiveClr = EFPlatformUtils.getInactiveTextBack();

				m_DMax.setBackground(visible ? activeClr : inActiveClr);
				m_DMax.setForeground(EFPlatformUtils.getTextColor());
				// The initial enabled state depends only on density editing being available, while
				// the background reflects visibility; the eye toggle later uses both.
				m_DMax.setEnabled(m_doc.isDensityEditingAvailable());
				add(m_DMax);

				SymKey aSymKey = new SymKey();
				m_DMax.addKeyListener(aSymKey);
				SymFocus lSymFocus = new SymFocus();
				m_DMax.addFocusListener(lSymFocus);
				SymMouse aSymMouse = new SymMouse();
				addMouseListener(aSymMouse);
			}

			class SymKey extends KeyAdapter
			{
				/**
				 * Enter commits the DMax value at once; losing focus commits it as well, through
				 * SymFocus.
				 */
				public void keyReleased(KeyEvent event)
				{
					int key = event.getKeyCode();
					if (key != KeyEvent.VK_ENTER)
						return;

					Object object = event.getSource();
					if (object == m_DMax)
						ColorItem.this.updateData(true);
				}
			}

			class SymFocus extends FocusAdapter
			{
				public void focusGained(FocusEvent e)
				{
					// Temporary focus gains, such as returning from another window, leave the
					// current selection alone.
					if (e.isTemporary())
						return;
					Object object = e.getSource();
					if (object == m_DMax)
						m_DMax.selectAll();
				}

				public void focusLost(FocusEvent event)
				{
					Object object = event.getSource();
					if (object == m_DMax)
					{
						// The selection is cleared before the save, so a field that lost focus
						// shows no highlighted text.
						m_DMax.select(0, 0);
						ColorItem.this.updateData(true);
					}
				}
			}

			class SymAction implements ActionListener
			{
				public void actionPerformed(ActionEvent event)
				{
					Object object = event.getSource();
					if (object == m_eye)
						ColorItem.this.m_eye_ActionPerformed(event);
				}
			}

			class SymMouse extends MouseAdapter
			{
				public void mousePressed(MouseEvent event)
				{
					Object object = event.getSource();
					if (object == ColorItem.this)
						ColorItem.this.ColorItem_MousePressed(event);
				}
			}

			void setSplineSet(CEPublisherSplineSet splineSet)
			{
				m_spline = splineSet;
			}

			void setCanSetCurrent(boolean aBool)
			{
				m_canSetCurrent = aBool;
				doUpdate();
			}

			void setDMaxVisible(boolean aBool)
			{
				// In plate edit mode DMax can show only for four-channel density targets; in other
				// modes the caller's flag alone decides.
				aBool = aBool && (!mIsCTPPlateEditType || m_doc.isFourChannelDensityTarget());
				m_DMaxLbl.setVisible(aBool);
				m_DMax.setVisible(aBool);
			}

			void doUpdate()
			{
				// A row is current only when its index matches the set's current index and current
				// selection is allowed.
				boolean bool = (m_index == m_spline.getCurSplIdx()) && m_canSetCurrent;

				if (m_current != bool)
				{
					m_current = bool;
					repaint();
				}
			}

			// --- Begin custom layout code ---

			public void doLayout()
			{
				Dimension dim = getSize();
				// Centers a 92 by 34 block: a 120 by 40 row gives x = (120 - 92) / 2 = 14 and y =
				// (40 - 34) / 2 + 16 = 19, with the labels 16 px above at y = 3 and DMax placed 52
				// px to the right of the eye.
				m_EyeArea.x = (dim.width - 92) / 2;
				m_EyeArea.y = (dim.height - 34) / 2 + 16;
				m_clrLbl.setBounds(m_EyeArea.x, m_EyeArea.y - 16, 48, 16);
				m_DMaxLbl.setBounds(m_EyeArea.x + 52, m_EyeArea.y - 16, 45, 16);
				m_eye.setBounds(m_EyeArea.x, m_EyeArea.y, 19, 18);
				m_DMax.setBounds(m_EyeArea.x + 52, m_EyeArea.y, 40, 18);
				// Moving the caret to the start keeps the beginning of the number visible in the
				// 40 px field.
				m_DMax.setCaretPosition(0);

				super.doLayout();
			}

			public void paint(Graphics g)
			{
				Dimension dim = getSize();

				g.setColor(getBackground());
				g.fillRect(0, 0, dim.width, dim.height);

				// The swatch sits 19 px right of the eye on the same baseline; in a 120 by 40 row
				// its box starts at (33, 19) and is 27 by 16.
				m_ClrArea.x = (dim.width - 92) / 2 + 19;
				m_ClrArea.y = (dim.height - 34) / 2 + 16;

				Color dark = EFPlatformUtils.getControlShadow();
				Color bright = EFPlatformUtils.getControlHighlight();

				g.setColor(dark.darker());
				g.drawLine(m_ClrArea.x, m_ClrArea.y, m_ClrArea.x + m_ClrArea.width + 1, m_ClrArea.y);
				g.drawLine(m_ClrArea.x, m_ClrArea.y, m_ClrArea.x, m_ClrArea.y + m_ClrArea.height + 1);

				g.setColor(m_color);
				g.fillRect(m_ClrArea.x + 2, m_ClrArea.y + 2, m_ClrArea.width - 1,
					m_ClrArea.height - 1);

				// A current, visible spline gets a three-pixel bevel, darker on the top and left
				// and lighter on the right and bottom; any other swatch gets a one-pixel shadow on
				// the right and bottom only.
				if (m_current && m_spline.isSplineVisible(m_index))
				{
					Rectangle rect = new Rectangle(m_ClrArea.x + 2, m_ClrArea.y + 2,
						m_ClrArea.width - 2, m_ClrArea.height - 2);
					Color clr1 = m_color.darker();

					// Look-around for black swatch case
					if (m_color.equals(Color.black))
						clr1 = Color.lightGray;

					Color clr2 = clr1.darker().darker();

					for (int ii = 0; ii < 3; ++ii)
					{
						g.setColor(clr1);
						g.drawLine(rect.x + rect.width - ii, rect.y + ii,
							rect.x + rect.width - ii, rect.y + rect.height);
						g.drawLine(rect.x + ii, rect.y + rect.height - ii,
							rect.x + rect.width, rect.y + rect.height - ii);

						g.setColor(clr2);
						g.drawLine(rect.x, rect.y + ii, rect.x + rect.width - ii, rect.y + ii);
						g.drawLine(rect.x + ii, rect.y, rect.x + ii, rect.y + rect.height - ii);
					}
				}
				else
				{
					g.setColor(dark.darker());
					g.drawLine(m_ClrArea.x + m_ClrArea.width, m_ClrArea.y + 2,
						m_ClrArea.x + m_ClrArea.width, m_ClrArea.y + m_ClrArea.height);
					g.drawLine(m_ClrArea.x + 2, m_ClrArea.y + m_ClrArea.height,
						m_ClrArea.x + m_ClrArea.width, m_ClrArea.y + m_ClrArea.height);
				}

				g.setColor(bright);
				g.drawRect(m_ClrArea.x + 1, m_ClrArea.y + 1, m_ClrArea.width, m_ClrArea.height);
			}

			public void m_eye_ActionPerformed(ActionEvent evt)
			{
				// Toggles this spline's visibility. The DMax field becomes editable only while the
				// spline is visible and density editing is available.
				boolean visible = !m_spline.isSplineVisible(m_index);

				m_eye.updateButton(visible ? 0 : 2);
				m_spline.setSplineVisible(m_index, visible);

				Color activeClr = EFPlatformUtils.getTextBackColor();
				Color inActiveClr = EFPlatformUtils.getInactiveTextBack();

				m_DMax.setBackground(visible ? activeClr : inActiveClr);
				m_DMax.setEnabled(visible && m_doc.isDensityEditingAvailable());

				// When this spline becomes the only visible one, it is also made current; if
				// another spline is already visible, the current spline stays as it was.
				if (visible)
				{
					boolean isAnotherVisible = false;
					for (int ii = 0; ii < m_spline.size(); ii++)
					{
						if (m_spline.isSplineVisible(ii) && ii != m_index)
						{
							isAnotherVisible = true;
							break;
						}
					}

					if (!isAnotherVisible)
					{
						m_spline.setCurSplIdx(m_index);
						repaint();
					}

					return;
				}

				// Hiding the current spline hands the current role to the first visible spline in
				// index order; if none is visible, the set's current index is left unchanged.
				if (m_current)
				{
					m_current = false;
					repaint();

					for (int ii = 0; ii < m_spline.size(); ++ii)
					{
						if (m_spline.isSplineVisible(ii))
						{
							m_spline.setCurSplIdx(ii);
							break;
						}
					}
				}
			}

			public Dimension getMinimumSize()
			{
				return new Dimension(97, 40);
			}

			public Dimension getPreferredSize()
			{
				return new Dimension(120, 40);
			}

			/**
			 * With bSave, writes DMax to the spline only when the field is visible and edited,
			 * then commits it; without bSave, reloads the field from the spline. Returns false
			 * only on a validation error.
			 */
			boolean updateData(boolean bSave)
			{
				if (bSave)
				{
					try
					{
						if (m_DMax.isVisible() && m_DMax.isDirty())
						{
							double dmax = m_DMax.getValue();
							m_spline.setDMax(m_index, dmax);
							m_DMax.commit();
						}
						return true;
					}
					catch (EFFloatFieldException fe)
					{
						// Display a status warning
						if (!m_running)
						{
							m_running = true;
							m_DMax.requestFocus();
							m_DMax.selectAll();

							EFFloatField field = fe.getFloatField();

							String str[] = CEResMgr.getLocalizedStrings(3);

							String msg = str[4];

							// Error code 2 gets a message built from the field's min and max,
							// formatted like the field; every other code keeps the generic text in
							// str[4].
							switch (fe.getErrorCode())
							{
								case 2:
									MessageFormat fmt = new MessageFormat(str[7]);

									String[] args = new String[]
										{
											m_format.format(field.getMin()),
											m_format.format(field.getMax())
									};
									msg = fmt.format(args);
									break;
								default:
									break;
							}

							EIMessageBox mb = new EIMessageBox(m_doc.getFrame(),
								commonString[5], msg, commonString[0]);
							// The box is non-modal, so execution continues at once; the field is
							// then restored and reselected for the user to type again.
							mb.setModal(false);
							mb.setVisible(true);
							m_DMax.restore();
							m_DMax.selectAll();
							m_running = false;
						}

						return false;
					}
				}
				else
				{
					m_DMax.setValue(m_spline.getDMax(m_index));
					return true;
				}
			}

			public void ColorItem_MousePressed(MouseEvent event)
			{
				// Only presses inside the swatch count; pressing a hidden swatch first shows it
				// through the eye handler, with a null event, and then makes it current when
				// allowed.
				if (!m_ClrArea.contains(event.getPoint()))
					return;

				if (!m_spline.isSplineVisible(m_index))
					m_eye_ActionPerformed(null);
				if (m_canSetCurrent)
					m_spline.setCurSplIdx(m_index);
			}
		}
	}

	class ButtonPane extends Container
	{
		private boolean m_isEnabled = true;
		private Label m_brightness;
		private Button m_brightDec;
		private Button m_brightInc;
		private Button m_dotGain;
		private Button m_autoGray;
		private Font m_boldFont = new Font("Dialog", Font.BOLD, 10);

		ButtonPane()
		{
			// Absolute layout; doLayout sets every bound.
			setLayout(null);
			m_brightness = new Label(locString1[2]);
			add(m_brightness);
			m_brightDec = new Button("-");
			m_brightDec.setFont(m_boldFont);
			m_brightDec.setBackground(EFPlatformUtils.getControlColor());
			m_brightDec.setForeground(EFPlatformUtils.getControlText());
			add(m_brightDec);
			m_brightInc = new Button("+");
			m_brightInc.setFont(m_boldFont);
			m_brightInc.setBackground(EFPlatformUtils.getControlColor());
			m_brightInc.setForeground(EFPlatformUtils.getControlText());
			add(m_brightInc);
			m_dotGain = new Button(commonString[36] + commonString[37]);
			m_dotGain.setBackground(EFPlatformUtils.getControlColor());
			m_dotGain.setForeground(EFPlatformUtils.getControlText());

			// The dot-gain button is left out for a CTP proofer, and auto-gray is added only
			// outside plate edit mode when the curvilinear view allows it; both still get
			// listeners and bounds.
			if (!m_doc.isCTPProofer())
				add(m_dotGain);

			m_autoGray = new Button(commonString[45] + commonString[37]);
			m_autoGray.setBackground(EFPlatformUtils.getControlColor());
			m_autoGray.setForeground(EFPlatformUtils.getControlText());

			if (!mIsCTPPlateEditType && m_curvilinear.isAutoGrayVisible())
				add(m_autoGray);

			SymAction lSymAction = new SymAction();
			m_brightDec.addActionListener(lSymAction);
			m_brightInc.addActionListener(lSymAction);
			m_dotGain.addActionListener(lSymAction);
			m_autoGray.addActionListener(lSymAction);
		}

		class SymAction implements java.awt.event.ActionListener
		{
			public void actionPerformed(java.awt.event.ActionEvent event)
			{
				Object object = event.getSource();
				if (object == m_brightInc)
					ButtonPane.this.m_brightInc_ActionPerformed(event);
				else if (object == m_brightDec)
					ButtonPane.this.m_brightDec_ActionPerformed(event);
				else if (object == m_dotGain)
					ButtonPane.this.m_dotGain_ActionPerformed(event);
				else if (object == m_autoGray)
					ButtonPane.this.m_autoGray_ActionPerformed(event);
			}
		}

		// --- Begin custom layout code ---

		public void doLayout()
		{
			Dimension dim = getSize();
			// The label takes the width left by the two 21 px buttons: a width of 135 puts the
			// label 93 wide, "-" at x 93 and "+" at x 114; the rows at y 10, 41 and 72 end at 93,
			// within the fixed height of 95.
			m_brightness.setBounds(0, 10, dim.width - 21 - 21, 21);
			m_brightDec.setBounds(dim.width - 21 - 21, 10, 21, 21);
			m_brightInc.setBounds(dim.width - 21, 10, 21, 21);
			m_dotGain.setBounds(0, 41,
				120, 21);
			m_autoGray.setBounds(0, 72,
				120, 21);

			super.doLayout();
		}

		public Dimension getMinimumSize()
		{
			return new Dimension(0, 95);
		}

		public Dimension getPreferredSize()
		{
			return new Dimension(0, 95);
		}

		/**
		 * Only visible splines change; hidden ones keep their curves. setDotGain follows the same
		 * rule.
		 */
		private void setBrightness(boolean aIncrease)
		{
			for (int ii = 0; ii < m_splineSet.size(); ++ii)
				if (m_splineSet.isSplineVisible(ii))
					m_splineSet.setBrightness(ii, aIncrease);
		}

		private void setDotGain(double aInPct1, double aOutPct1, double aInPct2, double aOutPct2)
		{
			for (int ii = 0; ii < m_splineSet.size(); ++ii)
				if (m_splineSet.isSplineVisible(ii))
					m_splineSet.setDotGain(ii, aInPct1, aOutPct1, aInPct2, aOutPct2);
		}

		void m_brightInc_ActionPerformed(ActionEvent event)
		{
			setBrightness(true);
		}

		void m_brightDec_ActionPerformed(ActionEvent event)
		{
			setBrightness(false);
		}

		/**
		 * Plate edit mode stores the CTP dialog's array only when OK was pressed and the data
		 * changed. Otherwise, after OK and a confirmation that returns 1, the NA choice sets one
		 * point at 50% input and the other choice sets two points at 40% and 80%; the dialog
		 * percents are divided by 100, so 65 becomes 0.65.
		 */
		void m_dotGain_ActionPerformed(ActionEvent event)
		{
			if (m_doc.isCTPPlateEditType())
			{
				CEDotGainCTPJDialog dlg = new CEDotGainCTPJDialog(m_doc.getFrame());
				dlg.show();
				if (dlg.isOKPressed() && dlg.isDirty())
					m_doc.setCTPDotGainDataArray(dlg.getDotGainDataArray());
			}
			else
			{
				m_doc.getCEData();
				CEDotGainDialog dlg = new CEDotGainDialog(m_doc.getFrame());
				dlg.setVisible(true);
				if (dlg.isOKPressed())
				{
					if (m_doc.MessageBox(commonString[2], locString1[0] + "\n" + commonString[30], commonString[20], commonString[1], null) != 1)
						return;
					else
					{
						if (dlg.isNAorE())
						{
							int pct = dlg.getNA50PercentValue();
							// In the one-point case the second pair is passed as -1.0 and -0.0.
							setDotGain(0.5, pct / 100.0, -1.0, -0.0);
						}
						else
						{
							int pct1 = dlg.getE40PercentValue();
							int pct2 = dlg.getE80PercentValue();
							setDotGain(0.4, pct1 / 100.0, 0.8, pct2 / 100.0);
						}
					}
				}
			}
		}

		/**
		 * The CSPL part stores two values per control point, so 16 values mean 8 control points;
		 * user points are reported when the count is neither 0 nor 8.
		 */
		private boolean hasUserPoints()
		{
			boolean userPoints = false;
			CEData data = m_doc.getCEData();
			EFDataContainer container = data.getDataContainer();
			CBCustSplineDataPart cspl = (CBCustSplineDataPart)container
				.findDataPart("CSPL");
			int numberOfPoints = cspl.getNumDataPoints();
			int numOfCntlPts = numberOfPoints / 2;

			if (numOfCntlPts != 0 && numOfCntlPts != 8)
				userPoints = true;

			return userPoints;
		}

		/**
		 * Takes one of three paths. Earlier auto-gray data with no user edits opens a three-button
		 * warning, where the commonString[1] button aborts and the commonString[48] button also
		 * resets the comments. User edits open a warning where only the commonString[46] button
		 * proceeds, and it resets the comments. Otherwise auto-gray runs directly.
		 */
		void m_autoGray_ActionPerformed(ActionEvent event)
		{
			boolean bInitializeComments = false;
			boolean bCommentsException = false;

			CEData m_data = m_doc.getCEData();
			EFDataContainer dataContainer = m_data.getDataContainer();
			boolean autoGrayClicked = false;
			// check if "EFI_AUTOGRAY" is in the comments of the MSIN part
			if (isAutoGrayPoints(dataContainer) && !isUserPoints())
			{
				//Auto Gray points are loaded
				String[] str = new String[3];
				str[0] = locString[12];
				str[1] = locString[13];
				str[2] = locString[14];

				final EIMultiLineDialog autoGrayDlg =
					new EIMultiLineDialog(m_doc.getFrame(), commonString[2] +
					commonString[38] + locString[11],
					str, commonString[47], commonString[48],
					commonString[1], true, "IconWarning.gif", 0);
				autoGrayDlg.setDefaultOKButton(commonString[1]);
				autoGrayDlg.setVisible(true);
				if (autoGrayDlg.isButtonClicked(commonString[1]))
					autoGrayClicked = false;
				else
				{
					autoGrayClicked = true;
					if (autoGrayDlg.isButtonClicked(commonString[48]))
						bInitializeComments = true;
				}
			}
			else
			{
				if (isUserPoints() || hasUserPoints())
				{
					String[] str = new String[2];
					str[0] = locString[9];
					str[1] = locString[10];

					final EIMultiLineDialog dlg =
						new EIMultiLineDialog(m_doc.getFrame(), commonString[2] +
						commonString[38] + locString[8],
						str, null, commonString[46],
						commonString[1], true, "IconWarning.gif", 0);
					dlg.setDefaultOKButton(commonString[1]);
					dlg.setVisible(true);
					if (dlg.isButtonClicked(commonString[46]))
					{
						autoGrayClicked = true;
						bInitializeComments = true;
					}
				}
				else
					// At this point there is no user-defined or pre-existing Auto Gray points
					autoGrayClicked = true;
			}
			// The MSIN comment must be reset before printing; if storing the container fails, the
			// error is shown and the print is skipped.
			if (autoGrayClicked)
			{
				try
				{
					if (bInitializeComments)
					{
						setCommentsNull(dataContainer);
					}
				}
				catch (EFDataServerException dse)
				{
					bCommentsException = true;
					m_doc.ErrorBox(commonString[5],
						errorString[0], EFErrorMgr.format(dse));
				}
			}
			if (autoGrayClicked && !bCommentsException)
			{
				CEAutoGray autoGrayComp = new CEAutoGray(m_doc.getFrame(),
					m_doc.getChannelIntf(), m_doc.getContainerIntf(), m_doc.getServerIntf());
				try
				{
					/* Create Print Options */
					CBPrintOptions printOptions = new CBPrintOptions();
					printOptions.setPageType(CBServerDefs.PRINT_PAGETYPE_PATCHES);
					EFDataSpec dSpec = new EFDataSpec("????", -1,
						CBServerDefs.INSTR_CPR_AG1, null);
					printOptions.setDataSpec(dSpec);
					EFDataSpec dataspec = m_data.getDataSetName();
					Vector specialoptions = new Vector(1);
					specialoptions.addElement(dataspec);
					printOptions.setSpecialOptions(specialoptions);
					// Pass the document's output profile to the print job as OUTPROFID=
					CECurveSpec curvespec = m_doc.getCurveSpec();
					CBICCProfileSpec profilespec = curvespec
						.getOutputProfileSpec();
					String profkey = profilespec.getServerKey();
					dataspec.getServerKey();
					profkey = "OUTPROFID=" + profkey;
					Vector keys = new Vector(1);
					keys.addElement(profkey);
					printOptions.setDatasetOptions(keys);
					boolean doScan = false;
					// The identity curves are reset only when user edits are being replaced, not
					// when earlier auto-gray data is.
					if (!isAutoGrayPoints(dataContainer) && (isUserPoints() || hasUserPoints()))
						m_doc.resetIdentityCurves();
					int retval = autoGrayComp.printAutoGrayPage(printOptions);
					// The scan runs only after print returns 1 and the confirmation box has been
					// shown; a scan result of 0 counts as success and loads the scanned data.
					if (retval == 1)
					{
						EIMessageBox box = new EIMessageBox(m_doc.getFrame(), locString[15], commonString[44], commonString[0], null, null);

						box.setVisible(true);

						doScan = true;
					}

					if (doScan)
					{
						int returncode = autoGrayComp.scanAutoGrayPage(dataContainer, printOptions);
						if (returncode == 0)
						{
							final EIMessageBox autoGrayCompleteDlg = new EIMessageBox(m_doc.getFrame(),
								locString[2],
								locString[3],
								commonString[0], null, null);
							autoGrayCompleteDlg.setVisible(true);
							updateAutoGrayPoints(autoGrayComp.getAutoGrayData());
						}
					}
				}
				catch (Exception e)
				{
					// Any failure in printing or scanning is shown to the user.
					m_doc.ErrorBox(commonString[5], errorString[0], e.toString());
				}
			}
		}

		public void setEditButtonsVisible(boolean aBool)
		{
			m_brightness.setVisible(aBool && !mIsCTPPlateEditType);
			m_brightInc.setVisible(aBool && !mIsCTPPlateEditType);
			m_brightDec.setVisible(aBool && !mIsCTPPlateEditType);
			m_dotGain.setVisible(aBool);
			m_autoGray.setVisible(aBool && !mIsCTPPlateEditType);
		}

		private void setButtonsEnabled(boolean aBool)
		{
			if (m_isEnabled != aBool)
			{
				m_isEnabled = aBool;
				m_brightInc.setEnabled(m_isEnabled);
				m_brightDec.setEnabled(m_isEnabled);
				m_dotGain.setEnabled(m_isEnabled);
				m_autoGray.setEnabled(m_isEnabled);
			}
		}

		public void notify(Object aObj)
		{
			if (aObj instanceof CESplineEvent)
			{
				CESplineEvent event = (CESplineEvent)aObj;

				// Type 6 enables the buttons if any spline is visible and disables them otherwise;
				// setButtonsEnabled skips the calls when the state is already the same.
				if (event.getType() == 6)
				{
					for (int ii = 0; ii < m_splineSet.size(); ++ii)
					{
						if (m_splineSet.isSplineVisible(ii))
						{
							setButtonsEnabled(true);
							return;
						}
					}
					setButtonsEnabled(false);
				}
				int evtType = event.getType();
				// Types 7, 8 and 9 mark the curves as edited by the user, which also sets the
				// document's auto-gray dirty flag.
				if (evtType == 8 || evtType == 9 || evtType == 7)
					setUserPoints(true);
			}
		}

		private boolean isAutoGrayPoints(EFDataContainer dataContainer)
		{
			boolean returnvalue = false;
			CBMeasInfoDataPart msin =
				(CBMeasInfoDataPart)dataContainer.findDataPart("MSIN");
			String comment = msin.getComment();
			// True only when the MSIN comment equals the marker string exactly.
			if (comment.equals("EFI_AUTOGRAY"))
				returnvalue = true;
			return returnvalue;
		}

		/**
		 * The document data is reloaded first; the new set replaces the one here, in the rows, in
		 * the bottom pane and in the canvas only when both the top pane and its canvas exist.
		 */
		private void updateAutoGrayPoints(EFDataContainer dataContainer)
		{
			CEData m_data = m_doc.getCEData();
			CEPublisherSplineSet new_splineSet = null;
			try
			{
				// If loading fails, the error is shown and the panes below keep their spline set.
				m_data.setSplineData(dataContainer);
				new_splineSet = m_data.getSplineData();
			}
			catch (EFDataServerException efdse)
			{
				m_doc.ErrorBox(commonString[5], errorString[0], EFErrorMgr.format(efdse));
				return;
			}

			CECurveOutputTopPane topPane = (CECurveOutputTopPane)m_curvilinear.getUpdatableContainer();
			if (topPane != null)
			{
				CEEditCurveCanvas curveCanvas = topPane.getCurveCanvas();
				if (curveCanvas != null)
				{
					m_splineSet = new_splineSet;
					m_itemPane.updateSplineSet(new_splineSet);
					topPane.updateBottomPaneSplineSet(new_splineSet);
					curveCanvas.setSplineSet(new_splineSet);
					curveCanvas.repaint();
				}
			}
		}

		/**
		 * This method will set the comments of the MSIN part
		 * to "NOT_EFI_AUTOGRAY" so that the user knows that the auto
		 * gray points were reset, and stores the container
		 */
		private void setCommentsNull(EFDataContainer dataContainer)
			throws EFDataServerException
		{
			CBMeasInfoDataPart msin =
				(CBMeasInfoDataPart)dataContainer.findDataPart("MSIN");
			msin.setComment("NOT_EFI_AUTOGRAY");
			EFDataSpec dataspec = dataContainer.getDataSpec();
			// The data class is set to target before the container is stored through the channel;
			// a store failure propagates to the caller.
			dataspec.setDataClass(CBServerDefs.DATASET_TARG);

			EFChannelIntf m_channel = m_doc.getChannelIntf();
			try
			{
				m_channel.setData(dataContainer);
			}
			catch (EFDataServerException e)
			{
				throw e;
			}
		}
	}

	/**
	 * Each event goes to the rows first, then to the buttons.
	 */
	public void notify(Object aObj)
	{
		m_itemPane.notify(aObj);
		m_buttonPane.notify(aObj);
	}

	public void setCanSetCurrent(boolean aBool)
	{
		m_itemPane.setCanSetCurrent(aBool);
	}

	public void setDMaxVisible(boolean aBool)
	{
		m_itemPane.setDMaxVisible(aBool);
	}

	public void setEditButtonsVisible(boolean aBool)
	{
		m_buttonPane.setEditButtonsVisible(aBool);
	}

	/**
	 * The path is relative, and Toolkit.getImage(String) resolves it as a file name.
	 */
	private Image getImage(String aStr)
	{
		return Toolkit.getDefaultToolkit().getImage(
			"com/brirolor/plugins/uiservice/clredit/" + aStr);
	}

	// --- Begin custom layout code ---

	public Dimension getMinimumSize()
	{
		// Fixed width of 156; BorderLayout in the parent supplies the height.
		return new Dimension(156, 0);
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(156, 0);
	}

	public Insets getInsets()
	{
		return new Insets(13, 5, 0, 16);
	}

	public boolean updateData(boolean bSave)
	{
		return m_itemPane.updateData(bSave);
	}

	public boolean isUserPoints()
	{
		return userPoints;
	}

	/**
	 * Mirrors the flag into the document's auto-gray dirty state.
	 */
	private void setUserPoints(boolean b)
	{
		userPoints = b;
		m_doc.setAutoGrayDirty(userPoints);
	}

	public void doLayout()
	{
		// Both candidates are removed first, so the item pane ends up in exactly one place. A
		// height of 300 leaves 300 - 95 = 205; four 40 px rows (160) fit directly, while six (240)
		// go into the scroll pane.
		remove(m_itemPane);
		remove(m_scroll);

		int avalHeight = getSize().height - m_buttonPane.getMinimumSize().height;
		Dimension dim = m_itemPane.getMinimumSize();

		if (avalHeight > dim.height)
			add("Center", m_itemPane);
		else
		{
			m_scroll.add(m_itemPane);
			add("Center", m_scroll);
		}

		super.doLayout();
	}

}
