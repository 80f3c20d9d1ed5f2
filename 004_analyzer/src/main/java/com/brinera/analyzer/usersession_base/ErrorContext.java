package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.exception.HYAException;

/**
 * Contains information about error.
 */
public class ErrorContext
{
  /** Object where the error has occured. */
  protected HYAAdminObject owner;

  /** Error code. */
  protected int code;

  /** Error message as requested by the caller. */
  protected Object value;

  /** Exception. */
  protected HYAException cause;

  /**
   * @param aOwner Error owner.
   * @param aCode Error code.
   * @param aValue Error message.
   * @param aCause Exception.
   */
  public ErrorContext(HYAAdminObject aOwner, int aCode, Object aValue, HYAException aCause)
  {
    // Arguments are stored as given, without null checks. There are no setters, so the fields are
    // fixed after construction.
    owner = aOwner;
    code = aCode;
    value = aValue;
    cause = aCause;
  }

  /**
   * Returns error owner.
   * 
   * @return Error owner.
   */
  public HYAAdminObject getOwner()
  {
    return owner;
  }

  /**
   * Return error code.
   * 
   * @return Error code.
   */
  public int getCode()
  {
    return code;
  }

  /**
   * Returns error message as requested by the caller.
   * 
   * @return Caller's error message.
   */
  public Object getValue()
  {
    return value;
  }

  /**
   * Returns exception.
   * 
   * @return Exception.
   */
  public HYAException getCause()
  {
    // This class is not a Throwable, so this getCause is unrelated to Throwable.getCause().
    return cause;
  }

}
