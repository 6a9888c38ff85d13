/*
 * Builds the top area of the curve editor: a framed group box with selector and link choices, a
 * revert button and a warning label above a container that holds the curve canvas and the
 * right-hand pane, plus a bottom pane along the south edge. Each call to updateData(false) asks
 * the subclass for a new canvas, detaches the old canvas, bottom, right and group listeners from
 * the previous spline set, builds fresh right and bottom panes, and registers them all on the new
 * spline set. The nested GroupBox owns the choice widgets, and its listeners report selector or
 * link changes to the document. The link-visibility flag, the last accepted choice indices and the
 * curve spec live on the outer pane and are shared with the nested classes.
 */
package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.awt.EFChoice;
import com.brirolor.awt.EFNewlineWrapLabel;
import com.brirolor.awt.EFWaitCursor;
import com.brirolor.plugins.uiservice.common.CECurveSpec;
import com.brirolor.util.compmgr.EFPlugInException;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.misc.EFErrorMgr;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
* Curve Topwise panel for editing
*/
public abstract class CECurveTopPane extends CEUpdatableContainer
{
   /**
    * One static font shared by every instance, applied only to the master warning label.
    */
   private static Font m_font = new Font("Dialog",Font.PLAIN,10);
   private CECurvilinear m_parent;
   private CEDoc m_doc;
   private CEPublisherSplineSet m_splines;

   /**
    * Built once in the constructor and reused across reloads; only its centre and east components
    * are swapped by setPanes.
    */
   public GroupBox m_group;    // selector et al
    protected CECurveCanvas m_Curve;
   protected CECurveRightPane m_right;
   protected CECurveBottomPane m_bottom;
   protected CECurveSpec m_curveSpec;
   /**
    * Last indices the document accepted, compared in SymItem.itemStateChanged so that re-selecting
    * the same entry does nothing; both start at 0 because they have no initializer.
    */
   private int m_SelectorIndex;
   private int m_LinkIndex;
   /**
    * Written only by GroupBox.setLinkVisible and read by both doLayout methods and by paint, so it
    * has to be set through that method for the layout to follow.
    */
   private boolean m_isLinkVisible;
   private String locString[] = null;
  private String errorString[] = null;
  private String commonString[] = null;

  /**
   * Subclasses build the canvas for the document; updateData(false) calls this on every reload, so
   * it must return a new canvas that has its own spline set.
   */
  protected abstract CECurveCanvas createCurveCanvas(CEDoc doc) throws EFDataServerException;

  //---------------------------------------------------------------------

   public CECurveTopPane(CECurvilinear aParent, CEDoc aDoc)
   {
      // The string tables are loaded before the GroupBox is built because the GroupBox constructor
      // reads locString for its labels and button text.
      locString = CEResMgr.getLocalizedStrings(13);
      commonString = EFStringResMgr.getLocalizedStrings(0);
      errorString = EFStringResMgr.getLocalizedStrings(1);

      m_doc = aDoc;
      m_parent = aParent;
      setLayout( new BorderLayout() );

      // The GroupBox constructor reads m_doc and m_isLinkVisible from this pane, so m_doc must be
      // assigned first; the link flag is still false here, so the link starts hidden.
      m_group = new GroupBox(this);
      add("Center",m_group);

      m_curveSpec = aDoc.getCurveSpec();
   }

   //-------------------------------------------------------------------------
   public boolean updateData(boolean bSave)
      throws EFDataServerException
   {
      // The save path only forwards to the right pane and reports its result; it does not rebuild
      // anything.
      if (bSave)
      {
          // m_right is created only by a load, so updateData(false) must have run before a save is
          // requested.
          return m_right.updateData(true);
      }

      m_curveSpec = m_doc.getCurveSpec();
      // The new canvas is created before any old wiring is detached, so if creation throws, the
      // previous canvas and panes stay connected and usable.
      CECurveCanvas canv = createCurveCanvas(m_doc);
       if (m_Curve != null)
         {
           // The bottom pane listens to the old canvas's mouse events; without this removal the
           // discarded canvas would keep a reference to it.
           m_Curve.removeCurveMouseListener( m_bottom );
         }
       if ( m_splines != null )
         {
           m_splines.removeSplineListener(m_bottom);
           m_splines.removeSplineListener(m_right);
           m_splines.removeSplineListener(m_group);
           // The old canvas can be null only on the first load, when m_splines is also still null,
           // so this guard is defensive.
           if (m_Curve != null)
            {
              m_splines.removeSplineListener(m_Curve);
           }
       }

       m_Curve = canv;
       m_splines = m_Curve.getSplineSet();
       // A new right pane is built on each load because it is bound to the new spline set passed
       // here.
       m_right = new CECurveRightPane( m_doc, m_splines, m_parent );
       // The right pane may make a spline current only when the new canvas reports that it is
       // editable.
       m_right.setCanSetCurrent( m_Curve.canEdit() );
       // The old bottom pane is taken out of the layout before the replacement is added to
       // "South", so only one south component remains.
       if (m_bottom != null)
      {
         remove(m_bottom);
         m_bottom = null;
       }
       m_bottom = new CECurveBottomPane( m_Curve, m_doc );
      add("South",m_bottom);

       // Puts the canvas in the centre and the right pane on the east of the group's inner
       // container, replacing the previous pair.
       m_group.setPanes(m_Curve,m_right);
       // Listeners are registered only after all new components exist, which keeps events from
       // reaching a half-built pane.
       m_Curve.addCurveMouseListener(m_bottom);
       m_splines.addSplineListener(m_Curve);
       m_splines.addSplineListener(m_bottom);
       m_splines.addSplineListener(m_right);
       m_splines.addSplineListener(m_group);
       // Lays out the new children at once; they were added to an already visible container.
       validate();
       m_Curve.requestFocus();

       return true;
   }

  //-------------------------------------------------------------------------
   protected void setDMaxVisible(boolean aBool)
   {
       m_right.setDMaxVisible(aBool);
   }

  //-------------------------------------------------------------------------
   protected void setCanEdit(boolean aBool)
   {
       // Editing and the DMax control are switched together, so disabling editing also hides DMax,
       // and the bottom pane gets the same flag.
       m_right.setDMaxVisible(aBool);
       m_right.setEditButtonsVisible(aBool);
       m_bottom.setCanEdit(aBool);
   }

  //-------------------------------------------------------------------------
   protected EFChoice getSelector()
   {
       return this.m_group.getSelector();
   }

  //-------------------------------------------------------------------------
   protected EFNewlineWrapLabel getMasterWarnLabel()
   {
       return this.m_group.getMasterWarnLabel();
   }

  //-------------------------------------------------------------------------
   protected EFChoice getLink()
   {
       return this.m_group.getLink();
   }

  //-------------------------------------------------------------------------
   protected void setLinkVisible(boolean aBool)
   {
       this.m_group.setLinkVisible(aBool);
   }

  //-------------------------------------------------------------------------
   public int getDataClassFromString(String aStr)
   {
       // Delegates to the document without any local mapping.
       return m_doc.getDataClassFromString(aStr);
   }

   //---------------------------------------------------------------------
   //---------------------------------------------------------------------
    static class GroupBox extends Container implements CEListener
    {
       /**
        * Back-reference to the outer pane, used for its document, its strings and the shared link
        * and index state.
        */
       private final CECurveTopPane topPane;
       private int m_type;
       private Label m_SelectorLbl;
       private EFChoice m_Selector;
       private Label m_LinkLbl;
       private EFChoice m_Link;
       private Container m_ctnr;
       private Button m_revertToMaster;
       private EFNewlineWrapLabel m_MasterWarningLbl;
       // the panel holding the selector & link choices
       public ChoicePane m_Holder;

       //------------------------------------------------------------------
       static class ChoicePane extends Panel
       {
         /**
          * The owning group, needed to read the outer pane's link-visibility flag during layout.
          */
         private final GroupBox group;
         private Label m_selLbl;
         private EFChoice m_Sel;
         private Label m_lnkLbl;
         private EFChoice m_Lnk;

         ChoicePane( GroupBox group, Label aSelLbl, EFChoice aSel, Label aLnkLbl, EFChoice aLnk )
         {
           this.group = group;

           // Absolute positioning: doLayout below sets every child's bounds by hand.
           setLayout(null);
           m_selLbl = aSelLbl;
           m_Sel = aSel;
           m_lnkLbl = aLnkLbl;
           m_Lnk = aLnk;
           add(m_selLbl);
           add((Component) m_Sel);
           add(m_lnkLbl);
           add((Component)m_Lnk);
          }

          //-----------------------------------------------------------------
          public void doLayout()
          {
           // layout selector choice on left, link on right
           int selWidth = 130;
           // Each choice is placed under its label: a label 16 pixels high, then a choice 21
           // pixels high, 37 of the 39 pixels GroupBox gives this panel.
           m_selLbl.setBounds(0, 0, selWidth, 16);
           ((Component)m_Sel).setBounds(0, 16, selWidth, 21);
          // The link pair is laid out and shown only when the outer pane's flag is set; otherwise
          // it is hidden and keeps its old bounds.
          if ( group.topPane.m_isLinkVisible )
          {
             int gap = 20;
             int padding = 10;
              // The link takes the rest of the width after the selector, the gap and a right
              // padding; with a panel 413 wide it gets 413 - 130 - 20 - 10 = 253 pixels, starting
              // at x = 150.
              int linkWidth = getSize().width - selWidth - gap - padding;
             int xPos = selWidth + gap;
             m_lnkLbl.setBounds(xPos, 0, linkWidth, 16);
              ((Component)m_Lnk).setBounds(xPos, 16, linkWidth, 21);
             m_lnkLbl.setVisible(true);
             ((Component)m_Lnk).setVisible(true);
          }
          else
          {
            m_lnkLbl.setVisible(false);
            ((Component)m_Lnk).setVisible(false);
          }
         }
       }  // class ChoicePane

       //-----------------------------------------------------------------------
       class SymItem implements ItemListener
       {
          /**
           * Handles changes from both the selector and the link choice; one listener instance is
           * shared by both.
           */
          public void itemStateChanged( ItemEvent aEvent )
          {
           Object object = aEvent.getSource();
           // Reacts only when the source's selection differs from the stored index, so
           // re-selecting the current entry, or the select calls in the finally block below, cause
           // no reload.
           if( ( (object == m_Selector) &&
                 ( topPane.m_SelectorIndex != m_Selector.getSelectedIndex() ) ) ||
                 ( (object == m_Link) &&
                 ( topPane.m_LinkIndex != m_Link.getSelectedIndex() ) ) )
              {
             // A wait cursor is shown on the document frame and is always restored in the finally
             // block, including when an exception is thrown.
             EFWaitCursor cur = new EFWaitCursor( topPane.m_doc.getFrame() );
             try
                 {
                  // The stored indices are updated only after optionChanged returns normally; on
                  // failure they keep their old values.
                  topPane.m_doc.optionChanged( topPane.m_curveSpec );
                  topPane.m_SelectorIndex = m_Selector.getSelectedIndex();
                // The link index is tracked only while the link choice is shown, so a hidden link
                // keeps its previous index.
                if ( topPane.m_isLinkVisible )
                  topPane.m_LinkIndex = m_Link.getSelectedIndex();
              }
                catch( EFDataServerException ex)
                {
                  topPane.m_doc.ErrorBox(topPane.commonString[5],topPane.errorString [0],EFErrorMgr.format(ex));
                }
                catch( EFPlugInException ex)
                {
                  // ignored
                }
                finally
               {
                cur.restore();
                    // Re-selects the stored indices, so after a failed change the choices return
                    // to the last accepted entries; an index of -1 is never pushed back to a
                    // choice.
                    if( topPane.m_SelectorIndex != -1 )
                      m_Selector.select( topPane.m_SelectorIndex );
                    if( topPane.m_isLinkVisible && ( topPane.m_LinkIndex != -1 ) )
                      m_Link.select( topPane.m_LinkIndex );
               }
           }
          }
       } // class SymItem

       //-----------------------------------------------------------------------
       class SymAction implements ActionListener
       {
          public void actionPerformed( ActionEvent aEvent )
           {
               Object object = aEvent.getSource();
               // Only the revert button is wired to this listener; any other source is ignored.
               if( object == m_revertToMaster )
               {
                  EFWaitCursor cur = new EFWaitCursor(topPane.m_doc.getFrame());
                 try
                  {
                     // An EFDataServerException from the revert is shown in an error box; the
                     // cursor is restored whatever the outcome.
                     topPane.m_doc.doRevertTomaster();
                  }
                  catch( EFDataServerException ex)
                  {
                    topPane.m_doc.ErrorBox(topPane.commonString[5], topPane.errorString [0], EFErrorMgr.format(ex));
                  }
                  finally
                  {
                  cur.restore();
                  }
               }
           }
       } // class SymAction

       //---------------------------------------------------------------------
       GroupBox( CECurveTopPane topPane )
       {
       // Absolute positioning again; the group's own doLayout places the holder, button, warning
       // label and inner container.
       this.topPane = topPane;
          setLayout(null);
           m_SelectorLbl = new Label(topPane.locString[5]);
          m_Selector = EFPlatformUtils.makeChoiceComponent();
          ((Component)m_Selector).setForeground(EFPlatformUtils.getTextColor());
          ((Component)m_Selector).setBackground(EFPlatformUtils.getTextBackColor());
          m_LinkLbl = new Label(topPane.locString[4]);
          m_Link = EFPlatformUtils.makeChoiceComponent();
          ((Component)m_Link).setForeground(EFPlatformUtils.getTextColor());
          ((Component)m_Link).setBackground(EFPlatformUtils.getTextBackColor());
          m_revertToMaster = new Button(topPane.locString[1]);
          m_revertToMaster.setForeground(EFPlatformUtils.getControlText());
          m_revertToMaster.setBackground(EFPlatformUtils.getControlColor());

          // The holder receives the same label and choice objects the group keeps, so both refer
          // to one set of widgets.
          m_Holder = new ChoicePane( this, m_SelectorLbl,m_Selector,m_LinkLbl,m_Link );
          add(m_Holder);
          add(m_revertToMaster);

          // The inner container later holds the canvas and right pane through setPanes; its
          // BorderLayout gives the canvas whatever space the right pane leaves.
          m_ctnr = new Container() {};
          m_ctnr.setLayout( new BorderLayout() );
          add(m_ctnr);

          // When master links are supported the warning label starts blank, otherwise with a fixed
          // localized message; the text can later be changed through getMasterWarnLabel.
          if( topPane.m_doc.isMasterLinkSupported() )
          {
           m_MasterWarningLbl = new EFNewlineWrapLabel(" ");
          }
          else
          {
           m_MasterWarningLbl = new EFNewlineWrapLabel(topPane.locString[7]);
          }

           add(m_MasterWarningLbl);
          m_MasterWarningLbl.setFont( m_font );

           // Listeners are attached after every widget exists, so no event can reach a half-built
           // group.
           SymItem lSymItem = new SymItem();
          m_Selector.addItemListener(lSymItem);
          m_Link.addItemListener(lSymItem);
           SymAction lSymAction = new SymAction();
          m_revertToMaster.addActionListener(lSymAction);

          // set initial visibility state
          setLinkVisible( topPane.m_isLinkVisible);
        } // GroupBox

        //---------------------------------------------------------------------
        // implementation of CEListener interface
        //---------------------------------------------------------------------
         public void notify(Object aObj)
         {
          // Only spline events are inspected; any other notification object is ignored.
          if(aObj instanceof CESplineEvent)
             {
                CESplineEvent event = (CESplineEvent)aObj;
                switch(event.getType())
                   {
                    case 0:
                    case 5:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                       // the curve was edited, so it no longer uses the master
                       topPane.m_doc.setNotUseMaster();
                    default:
                       break;
                   }
            }
         }


        //---------------------------------------------------------------------
        EFChoice getSelector()
        {
           return m_Selector;
        }

        EFChoice getLink()
        {
           return m_Link;
        }

        EFNewlineWrapLabel getMasterWarnLabel()
        {
        return m_MasterWarningLbl;
       }

        void setLinkVisible( boolean aBool )
        {
            // Stores the flag on the outer pane first, because the layouts and paint below all
            // read it from there.
            topPane.m_isLinkVisible =aBool;
           // The revert button shows only when the link is visible and master links are not
           // supported; the other three combinations hide it.
           if ( topPane.m_isLinkVisible && !(topPane.m_doc.isMasterLinkSupported()) )
              m_revertToMaster.setVisible(true);
           else
              m_revertToMaster.setVisible(false);
           // The group is laid out again because the holder width and button position depend on
           // the flag, and the holder is validated so ChoicePane shows or hides its link pair.
           doLayout();
           m_Holder.validate();
        }

        //---------------------------------------------------------------------
        public void setPanes( Component aCenterComp, Component aRightComponent )
        {
           // Clearing first lets repeated reloads replace the canvas and right pane instead of
           // stacking them.
           m_ctnr.removeAll();
           m_ctnr.add("Center", aCenterComp );
           m_ctnr.add("East", aRightComponent );
        }

        //---------------------------------------------------------------------
        public Insets getInsets()
        {
           // The large top inset leaves room above the drawn frame for the choice row, which
           // straddles the top frame line.
           return new Insets(36,12,3,12);
        }

        //---------------------------------------------------------------------
        public void doLayout()
        {
           // layout selector at top over the contnr (which has the curve and
           // the right panes)
           Dimension dim = getSize();
           Insets ins = getInsets();

           // With the fixed insets, yPos = 36 - 10 - 16 = 10 and xPos = 12 + 20 = 32, so the
           // holder starts at (32, 10), 26 pixels above the frame line.
           int yPos = ins.top - 10 - 16;
           int xPos = ins.left + 20;
           int singleWidth = 130;
           // Reserves width for the 120-pixel revert button and margins; for a 600-pixel-wide
           // group, dualWidth = 600 - 32 - 120 - 10 - 13 - 12 = 413.
           int dualWidth       = dim.width - xPos - 120 - 10 - 13 - ins.right;
           int xWidth        = topPane.m_isLinkVisible ? dualWidth : singleWidth;
           // The holder is 39 high and either 130 or dualWidth wide; the warning label then sits
           // at x = 12 + 27 + 130 = 169, which is right of the selector in both cases, and for a
           // 600-wide group it is 600 - 181 = 419 wide.
           m_Holder.setBounds(xPos, yPos, xWidth, 39);

           // master warning is left-justified to immediate right of the selector choice
           m_MasterWarningLbl.setBounds(ins.left + 27 + singleWidth,
                                                yPos - 7,
                                                dim.width - ins.left - 27 - singleWidth - 12,
                                                30);
           // The inner container starts at y = 36 + 12 = 48 (placed at 49) and takes the remaining
           // height, for example height - 55 for the fixed insets.
           yPos = ins.top + 12;
           m_ctnr.setBounds(ins.left + 5, yPos + 1, dim.width - ins.left - ins.right-9, dim.height - yPos -
                                ins.bottom - 4);
           // The button follows the holder: at x = 162 with only the selector, or x = 445 in a
           // 600-wide group with the link shown.
           m_revertToMaster.setBounds(ins.left + 20 + xWidth, 25, 120, 21);

           // The holder, button, warning label and container all have explicit bounds at this
           // point, and the null layout leaves them in place.
           super.doLayout();
        }

        //---------------------------------------------------------------------
        public void paint(Graphics g)
        {
           // Children are painted first, then the frame lines are drawn over the group's own area.
           super.paint(g);
           Dimension dim = getSize();
           Insets ins = getInsets();

           Color lShadow = EFPlatformUtils.getControlShadow();
           Color lHighlight = EFPlatformUtils.getControlHighlight();
           // Where the top line resumes depends on which widgets are visible: just past the
           // holder, past it plus a 10-pixel gap, or past the revert button when that button is
           // showing.
           int xPos;

         // top short stub (left of the choices)
           g.setColor(lShadow);
           // Each edge is drawn as a shadow line with a highlight line one pixel inside it, which
           // gives the frame an etched look.
           g.drawLine( ins.left,
                       ins.top,
                       ins.left + 13,
                       ins.top );

           g.setColor(lHighlight);
           g.drawLine( ins.left + 1,
                       ins.top + 1,
                       ins.left + 13,
                       ins.top + 1 );

           // top portion right of the choices
           if ( topPane.m_doc.isMasterLinkSupported() )
           {
                  // master link curves
                  if ( topPane.m_isLinkVisible)
                  {
                     xPos = m_Holder.getBounds().x + m_Holder.getBounds().width;  // right of link choice
                  }
                  else
                  {
                     xPos = m_Holder.getBounds().x + m_Holder.getBounds().width + 10; // right of selector choice, plus gap
                  }
           }
           else
           {
                  // non-master curves
                  if (topPane.m_isLinkVisible)
                  {
                     xPos = m_revertToMaster.getBounds().x + m_revertToMaster.getBounds().width+10;  // right of revertButton
                  }
                  else
                  {
                     xPos = m_Holder.getBounds().x + m_Holder.getBounds().width + 10;                      // right of selector choice, plus a gap
                  }
           }

           g.setColor(lShadow);
           g.drawLine( xPos, // place after the choices
                       ins.top,
                       dim.width - ins.right - 3,
                       ins.top );

           g.setColor(lHighlight);
           g.drawLine( xPos,
                       ins.top + 1,
                       dim.width - ins.right - 3,
                       ins.top + 1 );

           // left vertical lines
           g.setColor( lShadow );
           // The left edge runs from the top line down to 3 pixels above the bottom inset.
           g.drawLine( ins.left,
                       ins.top,
                       ins.left,
                       dim.height - ins.bottom - 3);

           g.setColor( lHighlight );
           g.drawLine( ins.left + 1,
                       ins.top + 1,
                       ins.left + 1,
                       dim.height - ins.bottom - 3 );

           // bottom pair of lines
           g.setColor( lShadow );
           // The bottom pair is drawn at 2 and 1 pixels above the bottom inset, the highlight
           // reaching one pixel further right to meet the right edge.
           g.drawLine( ins.left,
                       dim.height - ins.bottom - 2,
                       dim.width - ins.right - 3,
                       dim.height - ins.bottom - 2);

           g.setColor( lHighlight );
           g.drawLine( ins.left,
                       dim.height - ins.bottom - 1,
                       dim.width - ins.right - 2,
                       dim.height - ins.bottom - 1 );

           // right vertical lines
           g.setColor( lShadow );
           // The right edge is drawn upward from the bottom pair to the top line, closing the
           // frame.
           g.drawLine( dim.width - ins.right - 2,
                       dim.height - ins.bottom - 2,
                       dim.width - ins.right - 2,
                       ins.top );

           g.setColor( lHighlight );
           g.drawLine( dim.width - ins.right - 1,
                       dim.height - ins.bottom - 1,
                       dim.width - ins.right - 1,
                       ins.top );
        } // paint
     } // class GroupBox
 } // CECurveTopPane
