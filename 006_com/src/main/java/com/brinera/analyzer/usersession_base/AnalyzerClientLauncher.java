package com.brinera.analyzer.usersession_base;

import branorel.util.AppletStubImpl;

import java.net.URL;
import java.util.Properties;

import javax.swing.JApplet;
import javax.swing.JFrame;

/**
 * Does the applet host's part for the Java client: a frame, the applet's parameters, init and
 * start. The server's URL is http://localhost:8080/ unless given as the system property
 * ServerURL; other applet parameters are given as NAME=VALUE arguments.
 */
public class AnalyzerClientLauncher
{
  public static void main(String[] args) throws Exception
  {
    final Properties params = new Properties();
    for (int i = 0; i < args.length; i++)
    {
      int eq = args[i].indexOf('=');
      if (eq > 0)
        params.setProperty(args[i].substring(0, eq), args[i].substring(eq + 1));
    }
    URL base = new URL(System.getProperty("ServerURL", "http://localhost:8080/"));
    params.setProperty("ServerURL", base.toString());

    JApplet applet = new AnalyzerClient();
    JFrame frame = new JFrame("Analyzer");
    applet.setStub(new AppletStubImpl(base, base)
    {
      public String getParameter(String name)
      {
        return params.getProperty(name);
      }
    });
    frame.getContentPane().add(applet);
    frame.setSize(1000, 700);
    frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    frame.setVisible(true);
    applet.init();
    frame.validate();
    applet.start();
  }
}
