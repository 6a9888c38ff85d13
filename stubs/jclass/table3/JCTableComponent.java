/*
 * Part of the stand-in for the outside table library (jclass.table3), which no registry serves.
 * Written for this project from its callers: the table component that application tables extend;
 * all of its work is in Table.
 */
package jclass.table3;

public class JCTableComponent extends Table
{
	public JCTableComponent()
	{
		super();
	}
}
