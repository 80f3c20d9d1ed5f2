/*
 * Declares the dialogs the client can show: messages, warnings, errors, info, exceptions, text
 * prompts and option choices. Each returns a Result.
 */
package com.brinera.analyzer.analyzer_base.client;

import java.awt.Component;
import java.awt.Frame;

public interface DialogHandler {
         Result showDialog(Component parentComponent, Object message, String title, int messageType);
         Result showWarning(Component parentComponent, Object message, String title);
         Result showError(Component parentComponent, Object message, String title);
         Result showInfo(Component parentComponent, Object message, String title);
         Result showException(Frame hyaFrame, String logPath, Exception e);
         /**
          * The prompt can mask input, apply soft validation against a regex and limit input
          * length.
          */
         Result showPrompt(Frame frame, String message, String prefillText, boolean isMasked, boolean isSoftValidation, String regex, Integer inputLimit);
         Result showOptionDialog(Frame frame, int errorLevel);

}
