package com.brirolor.harmony_bridge.ppdparser;

import java.util.Vector;

//
//  The UIConstraint listener interface. The implementor methods
//  will get called when Harmony stated constraints change.
//
//
interface ConstraintListener
{
  // resolve a conflict
  public void ResolveConstraint( Vector hiList );
  
  // cancel out of a conflict
  public void CancelConstraint();
}
