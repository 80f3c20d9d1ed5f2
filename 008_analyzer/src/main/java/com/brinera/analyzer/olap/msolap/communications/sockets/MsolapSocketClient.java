/*
 * Sends one XML request to a remote server over TCP and parses the reply into an ApiResponse.
 * connect opens a socket with a read timeout and buffer sizes, sendRequest writes the request and
 * then reads the reply until the server closes its side, and disconnect tears the socket down.
 * Because sendRequest shuts down the socket's output, each connection can carry only one request,
 * so connect must be called again before the next sendRequest.
 */
package com.brinera.analyzer.olap.msolap.communications.sockets;

import com.brinera.analyzer.olap.msolap.communications.ApiRequest;
import com.brinera.analyzer.olap.msolap.communications.ApiResponse;
import com.brinera.analyzer.utils.exception.olap.OlapException;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.Socket;

public class MsolapSocketClient
{
	protected java.net.Socket socket		= null;
	protected java.net.InetAddress address	= null;
	
	/**
	 * Read timeout in milliseconds: 120000 ms is two minutes, applied as SO_TIMEOUT so that a
	 * blocked read throws instead of waiting forever.
	 */
	protected int timeout = 120000;
	protected int sendBufferSize = 2048;
	protected int receiveBufferSize = 2048;
	
	public MsolapSocketClient()
	{
		reset();
	}
	
	/**
	 * Restores the default settings and drops the references without closing any open socket, so
	 * call disconnect first if one is open.
	 */
	protected void reset()
	{
		timeout = 120000;
		sendBufferSize = 2048;
		receiveBufferSize = 2048;
		
		this.socket = null;
		this.address = null;
	}
	
	public int getTimeout()
	{
		return timeout;
	}

	public int getSendBufferSize()
	{
		return sendBufferSize;
	}

	public int getReceiveBufferSize()
	{
		return receiveBufferSize;
	}

	protected java.net.Socket getSocket()
	{
		return this.socket;
	}

	public boolean connect(String host, int portNumer) throws OlapException
	{
		try
		{
			this.address = InetAddress.getByName (host);
			this.socket = new Socket (address, portNumer);
			// Turns off Nagle's algorithm so the request bytes are sent without delay.
			this.socket.setTcpNoDelay(true);
			this.socket.setSoTimeout(getTimeout());
			this.socket.setSendBufferSize(getSendBufferSize());
			this.socket.setReceiveBufferSize(getReceiveBufferSize());
			
			return true;
		}
		catch (Throwable e)
		{
			socket = null;
			
			// Reports the resolved IP if the lookup succeeded, otherwise the raw host string; both
			// failure kinds surface as OlapException.
			String msg = new StringBuffer()
								.append(new java.util.Date().toString())
								.append(" - HYAMSOLAPScktClient::Connect() -> Error Connecting to Remote Server: ")
								.append(address != null ? address.getHostAddress() : host)
								.append(" Port#: ")
								.append(String.valueOf(portNumer))
								.append(" Message: ")
								.append(e.getMessage())
								.toString();
								
			System.out.println(msg);
			
			throw new OlapException (msg, e);
		}
	}

	public void disconnect()
	{
		if (this.socket == null)
			return;

		try
		{
			// Half-closes each direction before closing; if any step fails, the finally block
			// closes again and clears the field, so a repeated disconnect returns early.
			this.socket.shutdownInput();
			this.socket.shutdownOutput();
			this.socket.close();
		}
		catch (Throwable e)
		{
			e.getMessage();
		}		
		finally
		{
			try
			{
				this.socket.close();
			}
			catch (Throwable e)
			{
				e.getMessage();
			}
			this.socket = null;
		}
				
		return;
	}
	
	public ApiResponse sendRequest(ApiRequest request) throws OlapException
	{
		java.io.InputStream in = null;
		java.io.OutputStream out = null;
		String sxml = null;
		
		try
		{
			if (getSocket() == null)
			{
				throw new OlapException ("No Connection Established to Send Data with.");
			}

			if (request == null)
			{
				throw new OlapException ("No Request was provided to send.");
			}

			sxml = request.objectToXMLString();
			
			out = getSocket().getOutputStream();
			out.write(sxml.getBytes("UTF-8"));
			out.flush();
			
			// Signals end-of-request to the server, which is expected to reply and then close,
			// ending the read loop.
			getSocket().shutdownOutput();
			
			in = getSocket().getInputStream();
			
			ByteArrayOutputStream buffer = new ByteArrayOutputStream(2048);
			int bytesRead = 1;
			byte[] bArray = new byte[2048];
			new StringBuffer(2048);
			
			// read until the server closes its side of the connection
			while (bytesRead > 0)
			{
				// Returns -1 at end of stream, which stops the loop; a read blocking past the
				// timeout throws and is wrapped by the generic catch.
				bytesRead = in.read(bArray, 0, bArray.length);
				if (bytesRead>0)
				{
					buffer.write(bArray, 0, bytesRead);
				}
			}
			
			in.close();
			
			String dataReceived = buffer.toString("UTF-8");
			
			ApiResponse response = new ApiResponse();
			// An unparsable reply is reported as an invalid response instead of returning a partly
			// filled object.
			if (response.objectFromXML(dataReceived))
				return response;

			throw new OlapException ("Invalid Response returned from TCP/IP Server.");
		}
		catch (OlapException olapEx)
		{
			String msg = new StringBuffer().
							append(new java.util.Date().toString()).
							append(" - HYAMSOLAPScktClient::SendData() -> Error Sending/Receiving Data to " +
									"Remote Server: ").append(address != null ? address.getHostAddress() : "").
									append(" Message: ").append(olapEx.getMessage()).toString();
			
			System.out.println(msg);

			// OlapExceptions are logged and rethrown unchanged, while any other error is wrapped
			// with the log message.
			throw olapEx;
		}
		catch (Throwable e)
		{
			String msg = new StringBuffer().
							append(new java.util.Date().toString()).
							append(" - HYAMSOLAPScktClient::SendData() -> Error Sending/Receiving Data to " +
									"Remote Server: ").append(address != null ? address.getHostAddress() : "").
									append(" Message: ").append(e.getMessage()).toString();
			
			System.out.println(msg);
			
			throw new OlapException (msg, e);
		}
	}
}
