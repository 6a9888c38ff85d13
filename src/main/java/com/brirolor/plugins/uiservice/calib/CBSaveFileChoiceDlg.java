/*
 * Shows a dialog with three radio buttons in one group that choose where to save: measurement,
 * goal or simulation, coded as 300, 400 and 500 in m_IDClass. updateData(true) copies the checked
 * button into m_IDClass, and updateData(false) checks the button that matches m_IDClass.
 * getIDClass returns whatever was last stored, which is MEASUREMENT until updateData(true) runs.
 */
package com.brirolor.plugins.uiservice.calib;

import com.brirolor.awt.EFOKCancelDlg;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Frame;
import java.awt.Label;

public class CBSaveFileChoiceDlg
    extends       EFOKCancelDlg
{
  /**
   * Codes returned by getIDClass.
   */
  private static final int MEASUREMENT = 300;
  private static final int GOAL = 400;
  private static final int SIMULATION = 500;
  private int m_IDClass;

  private String[] commonString = EFStringResMgr.getLocalizedStrings(0);
  private String[] locString = CBCalibResMgr.getLocalizedStrings(2);
  Label m_SaveAsLbl;
  Checkbox m_Meas;
  Checkbox m_Goal;
  Checkbox m_Sim;
  CheckboxGroup Group1;

  public CBSaveFileChoiceDlg( Frame parent )
  {
    super( parent, EFStringResMgr.getLocalizedStrings(0)[0],
        EFStringResMgr.getLocalizedStrings(0)[1] );
    setSize( 230, 160 );

    // Rows are placed 22 pixels apart, giving y = 12, 34, 56 and 78 for the label and the three
    // buttons.
    int yPos = 12;
	  m_SaveAsLbl = new Label(commonString[18]+commonString[38]);
	  add(m_SaveAsLbl);
	  m_SaveAsLbl.setForeground(EFPlatformUtils.getControlText());
  	m_SaveAsLbl.setBackground(EFPlatformUtils.getControlColor());
	  m_SaveAsLbl.setBounds(20,yPos,336,20);


    Group1 = new CheckboxGroup();

    yPos += 22;
    m_Meas = new Checkbox( locString[23], Group1, true);
	  m_Meas.setBounds(60, yPos, 336, 20);
    m_Meas.setForeground(EFPlatformUtils.getControlText());
    m_Meas.setBackground(EFPlatformUtils.getControlColor());
    add(m_Meas);

    yPos += 22;
    m_Goal = new Checkbox( locString[24], Group1, false);
	  m_Goal.setBounds(60, yPos, 336, 20);
    m_Goal.setForeground(EFPlatformUtils.getControlText());
    m_Goal.setBackground(EFPlatformUtils.getControlColor());
    add(m_Goal);

    yPos += 22;
    m_Sim = new Checkbox( locString[25], Group1, false);
	  m_Sim.setBounds(60, yPos, 336, 20);
    m_Sim.setForeground(EFPlatformUtils.getControlText());
    m_Sim.setBackground(EFPlatformUtils.getControlColor());
    add(m_Sim);

    setTitle( locString[19] );

    m_IDClass = MEASUREMENT;

    // Checks the button that matches the default MEASUREMENT code.
    updateData( false );

  }

  /*************************************************************************************************
   *
   *  Function:   setSimuOption
   *
   *  Description: Enables or disables the "simulation" option
   *
   *************************************************************************************************/
  public void setSimuOption( boolean state )
  {
    // Disabling does not change the button's check state.
    m_Sim.setEnabled( state );

  }


  /*************************************************************************************************
   *
   *  Function:   updateData
   *
   *  Description: If bSave, stores the checked option in m_IDClass; otherwise checks the
   *               option matching m_IDClass
   *
   *************************************************************************************************/
  public boolean updateData(boolean bSave)
  {
    // The checks run in order, so SIMULATION is stored whenever neither of the first two buttons
    // is checked.
    if ( bSave )
    {
      if ( m_Meas.getState() )
      {
        m_IDClass = MEASUREMENT;
      }
      else if ( m_Goal.getState() )
      {
        m_IDClass = GOAL;
      }
      else
      {
        m_IDClass = SIMULATION;
      }
    }
    else
    {
      m_Meas.setState( m_IDClass == MEASUREMENT );
      m_Goal.setState( m_IDClass == GOAL );
      m_Sim.setState( m_IDClass == SIMULATION );
    }
    // Always returns true.
    return true;
  }

  public int getIDClass()
  {
    return m_IDClass;
  }


}
