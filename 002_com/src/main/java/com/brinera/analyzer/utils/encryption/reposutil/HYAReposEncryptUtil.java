package com.brinera.analyzer.utils.encryption.reposutil;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.utils.classfactory.HYAClassCreator;
import com.brinera.analyzer.utils.classfactory.HYAClassFactoryWriter;
import com.brinera.analyzer.utils.classfactory.IHYAClassFactory;
import com.brinera.analyzer.utils.classfactory.IHYAClassObject;

import javax.swing.JButton;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;

/**
 * Builds the repository pool manager from the class factory and runs the handler that matches the
 * database type.
 */
public class HYAReposEncryptUtil
{

	protected IHYAReposPoolManager	m_poolmgr;
	int m_dbType;
	JTextArea m_textArea;
	JProgressBar m_progressBar;
	JButton m_okButton;
	
	public HYAReposEncryptUtil()
	{
	}

	public HYAReposEncryptUtil( String strPath, String strFileName ) throws Exception
	{
		// The class list's repository type picks the handler, as in the window; the output and
		// progress go to controls of their own, which main prints
		HYAClassFactoryWriter writer = new HYAClassFactoryWriter( strPath, strFileName );
		m_dbType = getDbType( writer.getReposType() );
		m_textArea = new JTextArea();
		m_progressBar = new JProgressBar();
		m_okButton = new JButton();
		init( writer.getClassFactory() );
	}

	/**
	 * The handler type of a repository type: "DB2 7.2" maps to 2 and "Oracle 8.1.7" to 1,
	 * case-insensitively. Any other type gives -1, which selects no handler.
	 */
	static int getDbType( String reposType )
	{
		int dbType = -1;
		if( reposType.equalsIgnoreCase("DB2 7.2") )
			dbType = 2;
		else if( reposType.equalsIgnoreCase("Oracle 8.1.7") )
			dbType = 1;
		return dbType;
	}

	public HYAReposEncryptUtil(IHYAClassFactory classFactory, int dbType, JTextArea textArea, JProgressBar progressBar, JButton okButton)
	{
		m_dbType = dbType;
		m_textArea = textArea;
		m_progressBar = progressBar;
		m_okButton = okButton;
		init( classFactory );
	}
    
	/**
	 * Looks up the "IHYAReposPoolManager" entry, creates it, and initializes it with that entry's
	 * properties. Any failure is only appended to the text area, leaving m_poolmgr null.
	 */
	protected void init( IHYAClassFactory classFactory )
	{
		IHYAClassObject	clsObj		= null;

		try
		{
			// Get the repository pool manager class object

			if ( classFactory != null )
			{
				clsObj = classFactory.getObject( "IHYAReposPoolManager" );
			}

			// Instantiate a class creator

			HYAClassCreator clsCreator = new HYAClassCreator();

			// Instantiate the object

			if ( clsObj != null )
			{
				m_poolmgr 	= (IHYAReposPoolManager)clsCreator.createObject( clsObj );
			}

			// Initialize the object

			if( m_poolmgr != null )
			{
				m_poolmgr.init( clsObj.getProperties() );
				m_textArea.append("Database connection established! \n");
			}
		}
		catch( Exception e )
		{
			m_textArea.append(e.getMessage());
		}
	}

	public static void main(String[] args)
	{
		String strPath;
		String strFileName;
		HYAReposEncryptUtil reposUtil;

		// Expects the class factory path in args[0] and the file name in args[1].
		strPath = args[0];
		strFileName = args[1];

		try
		{
			reposUtil = new HYAReposEncryptUtil( strPath, strFileName );
			reposUtil.run();
			System.out.print( reposUtil.m_textArea.getText() );
		}
		catch( Exception e ){
			System.out.println( e.getMessage() );}
	}

	public void run()
	{
		try
		{
			// 1 selects the Oracle handler and 2 the DB2 handler. Any other value runs neither and
			// is reported as a failure.
			if( m_dbType == 1 )
			{
				HYAOracleHandler reposTransactor = new HYAOracleHandler( m_poolmgr, m_progressBar );
				m_textArea.append("Updating passwords! \n");
				reposTransactor.run();
			}
			else if( m_dbType == 2 )
			{
				HYADB2Handler reposTransactor = new HYADB2Handler( m_poolmgr, m_progressBar );
				m_textArea.append("Updating passwords! \n");
				reposTransactor.run();
			}
			else
				throw new Exception( "Unsupported repository type, no passwords were updated! \n" );
			m_textArea.append("Password encryption successful! \n");
			m_okButton.setEnabled(true);
		}catch(Exception e){	
			// Also enabled on failure, so the modal progress dialog can always be closed.
			m_okButton.setEnabled(true);
			m_textArea.append( "\n" + e.getMessage() );
		}
}
}
