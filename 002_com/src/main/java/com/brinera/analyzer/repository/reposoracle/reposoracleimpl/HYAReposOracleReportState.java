/*
 * Holds a report's state, an ID plus a state text, for an Oracle CLOB. sqlParse reads the RSID
 * column and the State CLOB, and stateFill writes the text into a CLOB the caller supplies;
 * sqlFill binds nothing. Both directions encode the text as UTF-8 bytes through the CLOB's ASCII
 * streams, so what stateFill writes reads back the same. The copy overloads and clone move the two
 * fields to and from the common HYAReposReportState.
 */
package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.repository.common.HYAReposReportState;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sql.CLOB;

/**
 *Oracle datastore .  
 */
public class HYAReposOracleReportState
  implements IHYASQLParse
{
  /**
   * Null means not assigned; validate rejects that in mode 2, and the text must be set in every
   * mode.
   */
  protected Integer m_intViewStateID;

  protected String m_viewState;

  public HYAReposOracleReportState()
  {
    init();
  }

  protected void init()
  {
    this.m_intViewStateID = null;
    this.m_viewState = null;
  }

  public Boolean validate(int iMode)
  {
    Boolean blnRetVal = Boolean.FALSE;

    if ((iMode == 2) && 
      (this.m_intViewStateID == null)) {
      return blnRetVal;
    }
    if (this.m_viewState == null) {
      return blnRetVal;
    }
    return Boolean.valueOf(true);
  }

  /**
   * A null State column leaves m_viewState unchanged. Failures, including a CLOB that is not the
   * Oracle driver's type, become HYAReposException, and finally closes the stream on every path.
   */
  public void sqlParse(ResultSet rsResults)
    throws HYAReposException
  {
    Clob clbState = null;
    InputStream isBuff = null;
    int iLen = 0;

    ByteArrayOutputStream bufferOutputStream = null;
    try
    {
      setReportStateID(new Integer(rsResults.getInt("RSID")));
      if ((clbState = rsResults.getClob("State")) != null) {
        isBuff = clbState.getAsciiStream();

        byte[] bytBuffer = new byte[((CLOB)clbState).getBufferSize()];
        bufferOutputStream = new ByteArrayOutputStream(((CLOB)clbState).getBufferSize());

        while ((iLen = isBuff.read(bytBuffer)) != -1) {
          bufferOutputStream.write(bytBuffer, 0, iLen);
        }
        bufferOutputStream.flush();
        bufferOutputStream.close();
        this.m_viewState = new String(bufferOutputStream.toByteArray(), "UTF8");
        isBuff.close();
      }
    }
    catch (SQLException e) {
      String strMsg = e.getMessage();
      throw new HYAReposException(200, 2, false, strMsg);
    }
    catch (Exception e) {
      String strMsg = e.getMessage();
      throw new HYAReposException(200, 2, false, strMsg);
    }
    finally {
      if (isBuff != null) {
        try {
          isBuff.close();
        }
        catch (Exception eClose) {
        }
      }
    }
  }

  /**
   * A null state text is replaced by an empty string kept in the field. The UTF-8 bytes are
   * written in chunks sized by the CLOB's buffer size.
   */
  public void stateFill(Clob clbState)
    throws HYAReposException
  {
    OutputStream osBuff = null;
    try
    {
      osBuff = ((CLOB)clbState).getAsciiOutputStream();
      if (this.m_viewState == null) {
        this.m_viewState = new String();
      }
      InputStream isBuff = new ByteArrayInputStream(this.m_viewState.getBytes("UTF8"));

      byte[] bytBuffer = new byte[((CLOB)clbState).getBufferSize()];

      int iLen = 0;
      int iOffset = 0;
      while ((iLen = isBuff.read(bytBuffer)) != -1) {
        osBuff.write(bytBuffer, iOffset, iLen);
      }

      isBuff.close();
      osBuff.flush();
      osBuff.close();
    }
    catch (SQLException e) {
      throw new HYAReposException(200, 2, false, e.getMessage());
    }
    catch (Exception e) {
      String strMsg = e.getMessage();
      throw new HYAReposException(200, 2, false, strMsg);
    }
    finally {
      if (osBuff != null) {
        try {
          osBuff.close();
        }
        catch (Exception eClose) {
        }
      }
    }
  }

  /**
   * Binds no parameters and returns 0; the state text is written through stateFill instead.
   */
  public int sqlFill(PreparedStatement psStmt)
    throws HYAReposException
  {
    return 0;
  }

  public void setReportStateID(Integer iViewStateID)
  {
    this.m_intViewStateID = iViewStateID;
  }

  public Integer getReportStateID() {
    return this.m_intViewStateID;
  }

  public void setReportState(String strViewState)
  {
    this.m_viewState = strViewState;
  }

  public String getReportState() {
    return this.m_viewState;
  }

  /**
   * Both overloads reset with init before copying, so no old value survives.
   */
  public void copy(HYAReposReportState reposViewState) {
    init();
    setReportStateID(reposViewState.getReportStateID());
    setReportState(reposViewState.getReportState());
  }

  public void copy(HYAReposOracleReportState reposViewState) {
    init();
    setReportStateID(reposViewState.getReportStateID());
    setReportState(reposViewState.getReportState());
  }

  /**
   * Returns the common state type holding the same ID object and string as this one.
   */
  public Object clone()
  {
    HYAReposReportState retDup = new HYAReposReportState();

    retDup.setReportStateID(getReportStateID());
    retDup.setReportState(getReportState());

    return retDup;
  }
}
