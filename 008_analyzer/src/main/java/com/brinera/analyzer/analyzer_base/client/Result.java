/*
 * Holds a call's outcome: a success flag, an int code and an optional payload.
 */
package com.brinera.analyzer.analyzer_base.client;

public class Result {
         protected boolean success;
         protected int code;
         protected Object payload;

         /**
          * Shorthand for a result with a null payload.
          */
         public Result(boolean success, int code) {
         this(success, code, null);
         }

         public Result(boolean success, int code, Object payload) {
         this.success = success;
         this.code = code;
         this.payload = payload;
         }

         public boolean isSuccess() {
         return success;
         }

         public int getCode() {
         return code;
         }

         public Object getPayload() {
         return payload;
         }
         }
