/*
 * Sends one request string over a new TCP connection to a fixed host on port 3000 and returns the
 * whole reply decoded as UTF-8, or null if any I/O step fails. The reply is read until the server
 * closes its side, so a server that keeps the connection open blocks the call. The socket is
 * closed after each send, whether or not it succeeded.
 */
package net.tornetor.worldcup.api;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

public class SocketClient {
	
	private Socket socket;
	
	public String send(String request) {
		String result = null;
		try {
			socket = new Socket(InetAddress.getByName("tips.server.example"), 3000);
			
			BufferedOutputStream out = new BufferedOutputStream(socket.getOutputStream());
			
			out.write(request.getBytes());
			out.flush();
			
			BufferedInputStream in = new BufferedInputStream(socket.getInputStream());
			
			byte[] buf = new byte[4096];
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			
			int read = in.read(buf);
			
			while(read != -1) {
				baos.write(buf, 0, read);
				read = in.read(buf);
			}
			
			baos.flush();
			
			result = new String(baos.toByteArray(), "UTF-8");
			
			// the response may carry a session token, so only its size is logged
			Log.v("### incoming!", "received " + result.length() + " characters");
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			// closing the socket closes its streams too
			try {
				if (socket != null) {
					socket.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
}
