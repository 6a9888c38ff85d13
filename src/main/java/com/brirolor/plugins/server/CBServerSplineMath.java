package com.brirolor.plugins.server;

import com.brirolor.util.spline.CBFPoint;
import com.brirolor.util.spline.CBSplineAlgorithmInterface;

import java.util.Vector;

/**
 * Curve arithmetic on server spline sets.
 */
public class CBServerSplineMath
{
	/**
	 * Reads the curves of tRawSet at the points of tCustSet: for each custom spline, the raw
	 * spline of the same color id is fitted with the algorithm and evaluated at the X of every
	 * custom point. Custom splines without a raw spline of their color are left out.
	 *
	 * @return a set of the fitted points, in the color spaces of tRawSet
	 */
	public static CBServerSplineSet interpolateSpline(CBServerSplineSet tRawSet, CBServerSplineSet tCustSet,
													CBSplineAlgorithmInterface tAlgorithm)
	{
		// The output always takes the color spaces of the raw set, not of the custom set.
		CBServerSplineSet tOutSet = new CBServerSplineSet(tRawSet.getSourceSpace(), tRawSet.getMeasSpace());
		for (int iCust = 0; iCust < tCustSet.getNumSplines(); iCust++)
		{
			CBServerSpline tCust = tCustSet.getSplineAt(iCust);
			// Takes the first raw spline of the color id; later ones with the same id are ignored.
			CBServerSpline tRaw = findSpline(tRawSet, tCust.getColorID());
			if (tRaw == null || tRaw.getNumPoints() < 1)
				continue;

			Vector tPoints = new Vector();
			for (int ii = 0; ii < tRaw.getNumPoints(); ii++)
			{
				CBServerPoint tPoint = tRaw.getPointAt(ii);
				// Only the first X and first Y of each raw point are fitted. A raw point without
				// them throws.
				tPoints.addElement(new CBFPoint(tPoint.getValueX(0), tPoint.getValueY()));
			}
			// Each curve is fitted on its own instance from getNewInstance.
			CBSplineAlgorithmInterface tFit = tAlgorithm.getNewInstance();
			tFit.makespline(tPoints);

			CBServerSpline tOut = new CBServerSpline(tCust.getColorID());
			for (int ii = 0; ii < tCust.getNumPoints(); ii++)
			{
				// Custom points supply only their first X; their Y values are never read.
				double fX = tCust.getPointAt(ii).getValueX(0);
				// a single raw point gives a flat curve
				double fY = (tPoints.size() > 1) ? tFit.eval(fX) : tRaw.getPointAt(0).getValueY();
				tOut.addPoint(new CBServerPoint(fX, fY));
			}
			tOutSet.addSpline(tOut);
		}
		return tOutSet;
	}

	private static CBServerSpline findSpline(CBServerSplineSet tSet, int iColorID)
	{
		for (int ii = 0; ii < tSet.getNumSplines(); ii++)
		{
			CBServerSpline tSpline = tSet.getSplineAt(ii);
			// Null entries in the set are skipped.
			if (tSpline != null && tSpline.getColorID() == iColorID)
				return tSpline;
		}
		return null;
	}
}
