package com.brirolor.plugins.uiservice.clredit;

/**
 * @brief This class contains the functions represents the non-linear mapping function between
 *        the handles in the color editor and the brightness curve.
 *
 */
public class CEBrightnessAlgorithm {
	
	public final static double MYEPS = 1.0e-9;
	
/*
 * The function f is defined respectively as follows:
 * f(y) = y + k * sin(PI * y), and:
 * f(0) = 0, and f(1) = 1, where k is a parameter between -1/PI and
 * 1/PI. This function applies to y = 0~1. 
 */
	
	/**
	 * Brightness function.
	 * @param y the input value between 0~1.
	 * @param k the external parameter of the non-linear function
	 * @return  the output value of y between 0~1.
	 */
	public static double fbright(double y, double k)
	{
		// The end points are returned exactly, so curves always pass through 0 and 1 whatever k
		// is.
		if (Math.abs(y) < MYEPS) return 0.0;
		if (Math.abs(y - 1.0) < MYEPS) return 1.0;

		// Example: for y = 0.5 and k = 0.1, ff = 0.5 + 0.1 * sin(PI/2) = 0.6.
		double ff = y + k*Math.sin(Math.PI*y);
		// If an inner point would land on 0 or 1, the unchanged input is used instead, so an inner
		// point never collapses onto an end point.
		if (Math.abs(ff) < MYEPS ||
            Math.abs(ff - 1.0) < MYEPS) ff = y;
		return ff;
	}

	/**
	 * Inverse brightness function.
	 * The inverse function is calculated iteratively with Newton's method.
	 * @param yi the input value between 0~1.
	 * @param k the external parameter of the non-linear function
	 * @return  the output value of y between 0~1.
	 */
	public static double fbrightinv(double yi, double k)
	{
		// The end points map to themselves, as in fbright, so the iteration only runs for inner
		// points.
		if (Math.abs(yi) < MYEPS) return 0.0;
		if (Math.abs(yi - 1.0) < MYEPS) return 1.0;

		// Newton's method starts from yi itself; with |k| below 1/PI the curve is close to the
		// identity line, so this start is near the root.
		double f0 = yi;
		double f1 = yi;
		do {
			f0 = f1;
			// Newton step for g(f) = f + k*sin(PI*f) - yi, whose derivative is 1 + PI*k*cos(PI*f).
			// With |k| < 1/PI that derivative stays above zero, so there is no division by zero.
			f1 = f0 - (f0 + k*Math.sin(Math.PI*f0) - yi)
				/ (1 + Math.PI*k*Math.cos(Math.PI*f0));		
		}
		while (Math.abs(f1 - f0) > MYEPS);

		// An inner point that converged onto an end point falls back to yi, as in fbright.
		if (Math.abs(f1) < MYEPS ||
            Math.abs(f1 - 1.0) < MYEPS) f1 = yi;
		return f1;
	}
	
}
