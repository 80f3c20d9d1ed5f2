/*
 * Fits the line y = intercept + slope * x by ordinary least squares over the first numCurves
 * points, then keeps fitted values, residuals, residual variance and its square root; fit
 * allocates arrays on the instance it runs on but stores every result in reg.
 */
package com.brinera.analyzer.usersession_base.dto.calculations.common;

/**
 * Computes the least squares simple regression of y on x.
 */

public class LinearRegression  {

  public double intercept, slope;
  double residualVariance, standardError;
  public int count;
  public double[] xValues, fitted, residuals;
  double[] yValues;


  /**
   * x, y and reg's xValues, yValues, fitted and residuals must each hold at least numCurves
   * entries.
   */
  public void fit(double[] x,double[] y,int numCurves,LinearRegression reg) {

    xValues = new double[numCurves];
    yValues = new double[numCurves];
    fitted = new double[numCurves];
    residuals = new double[numCurves];

    double sumx = 0;
    double sumy = 0;
    double sumxSquared = 0;
    double sumySquared = 0;
    double sumxy = 0;
    double ssr = 0;
    
    reg.count = numCurves;
    
    for (int i = 0; i < numCurves; i++) {
      reg.xValues[i] = x[i];
      reg.yValues[i] = y[i];
      sumx += x[i];
      sumy += y[i];
    }
    
    double xbar = sumx / numCurves;
    double ybar = sumy / numCurves;

    for (int i = 0; i < numCurves; i++) {
      double xxbar = x[i] - xbar;
      double yybar = y[i] - ybar;
      sumxSquared += xxbar * xxbar;
      sumySquared += yybar * yybar;
      sumxy += xxbar * yybar;
    }
    
    // For x = {1,2,3} and y = {2,4,6}, the sums are 4 and 2, so the slope is 2 and the intercept
    // is 4 - 2*2 = 0.
    reg.slope = sumxy / sumxSquared;
    reg.intercept = ybar - reg.slope * xbar;

    for (int i = 0; i < numCurves; i++) {
      reg.fitted[i] = reg.intercept + reg.slope * x[i];
      reg.residuals[i] = y[i] - reg.fitted[i];
      ssr += reg.residuals[i] * reg.residuals[i];
    }

    // Divides by n - 2 degrees of freedom, so two points give 0/0 = NaN.
    reg.residualVariance = ssr / (numCurves-2);
    reg.standardError = Math.sqrt(reg.residualVariance);
  }
}
