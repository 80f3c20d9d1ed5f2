package com.brinera.analyzer.usersession_base.dto.calculations;

/**
 * Calculates a linear regression
 */
public class HYARegress
{
//GLOBAL VARS
  public double x[];            // data points X
  double y[];                   // data points Y
  public int    n;              // number of datapoints
  public double a, b;           // y = a + bx...the linear regression equation
  public double pred[];         // the predicted values based on the linear regression
  public double resid[];        // the residuals

  double mss, sd, r2, adjr2, attest, bttest;

  /** fit computes the regression
  *		input: u[], v[], n
  *   output (stored in results): x, y, n, a, b, pred, resid, mss, sd
  */

  public void fit(double u[], double v[], int n, HYARegress results){
  
  //local mondule vars

  int i;
  double v1, v2;
  double xav, yav;

  double sumx, sumy, sumx2, sumy2, sumxy;
  double ss;

  // Fits y = a + b*x by least squares. results.x, results.y, results.pred and results.resid get
  // room for n values. Example: u={1,2,3} and v={2,4,6} give xav 2, sumx2 2 and sumxy 4, so b is 2
  // and a is 0.
  results.x = new double[n];
  results.y = new double[n];
  results.pred = new double[n];
  results.resid = new double[n];

  sumx = 0.0;
  sumy = 0.0;
  sumx2 = 0.0;
  sumy2 = 0.0;
  sumxy = 0.0;
  ss = 0.0;

  int sub[] = new int[1000];

  results.n = n;
  
  for(i = 0; i < n; i++){
      results.x[i] = u[i];
      results.y[i] = v[i];
    sumx = sumx + u[i];
    sumy = sumy + v[i];
  }

  xav = sumx/n;
  yav = sumy/n;

  for(i = 0; i < n; i++){
    v1 = u[i] - xav;
    v2 = v[i] - yav;
    sumx2 = sumx2 + (v1 * v1);
    sumy2 = sumy2 + (v2 * v2);
    sumxy = sumxy + (v1 * v2);
  }

  // sumx2 is 0 when all u values are equal, which gives an infinite or NaN slope without any
  // exception.
  results.b = sumxy/sumx2;
  results.a = yav - (results.b * xav);

  for(i = 0; i < n; i++){
    results.pred[i] = results.a + (results.b * u[i]);		//predicted
    results.resid[i] = v[i] - results.pred[i];			//residual
    ss = ss + (results.resid[i] * results.resid[i]);
  }

  // Divides by n-2, the residual degrees of freedom. An n of 2 or less yields infinity or NaN.
  results.mss = ss/(n-2);      	//mse
  results.sd = Math.sqrt(results.mss);		//standard deviation

  return;

  } //fit()

} //Regress()
