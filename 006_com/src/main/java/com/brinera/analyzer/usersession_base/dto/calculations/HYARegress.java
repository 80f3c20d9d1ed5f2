/*
 * Fits a straight line y = a + b·x by ordinary least squares to the first N points of two arrays.
 * It stores copies of the points, the intercept a, the slope b, the fitted values, the residuals,
 * the residual mean square and its square root on the object passed as reg. The Trend calculation
 * passes the same instance it calls fit on.
 */
package com.brinera.analyzer.usersession_base.dto.calculations;

public class HYARegress
{
	public double[] x;
	double[] y;
	public int n; 
	public double a; 
	public double b;
	public double[] pred; 
	public double[] resid;
	double mss;
	double sd;
	double r2;
	double adjr2; 
	double attest; 
	double bttest;

	public void fit(double[] x, double[] y, int N, HYARegress reg)
	{
		double sumx = 0.0;
		double sumy = 0.0;
		double sumxx = 0.0;
		double sumyy = 0.0;
		double sumxy = 0.0;
		double xbar;
		double ybar;
		double resid2 = 0.0;

		reg.x = new double[N];
		reg.y = new double[N];
		reg.pred = new double[N];
		reg.resid = new double[N];
		reg.n = N;
		
		for (int i = 0; i < N; i++)
		{
			reg.x[i] = x[i];
			reg.y[i] = y[i];
			sumx += x[i];
			sumy += y[i];
		}
		xbar = sumx / N;
		ybar = sumy / N;
		for (int i = 0; i < N; i++)
		{
			double xi = x[i] - xbar;
			double yi = y[i] - ybar;
			sumxx += xi * xi;
			sumyy += yi * yi;
			sumxy += xi * yi;
		}
		
		reg.b = sumxy / sumxx;
		reg.a = ybar - reg.b * xbar;
		
		for (int i = 0; i < N; i++)
		{
			reg.pred[i] = reg.a + reg.b * x[i];
			reg.resid[i] = y[i] - reg.pred[i];
			resid2 += reg.resid[i] * reg.resid[i];
		}
		
		// Divides by N - 2 because two parameters, a and b, are estimated from the N points.
		reg.mss = resid2 / (N - 2);
		reg.sd = Math.sqrt(reg.mss);

	}
}
