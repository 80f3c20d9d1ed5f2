/*
 * File chooser filter that lists directories, so the user can navigate, and files ending in .exe
 * or .EXE; other case mixes such as .Exe are hidden.
 */
package com.brinera.analyzer.olapgui.components;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class ExeFileFilter extends FileFilter {

    private final ExcelAction action;

    ExeFileFilter(ExcelAction action){
      super();
      this.action = action;
    }

    public boolean accept(File f) {
      return f.getName().endsWith(".exe")||f.getName().endsWith(".EXE")||f.isDirectory();
    }

    public String getDescription() {return HYABaseScreen.resource.getString("Programs");}
  }
