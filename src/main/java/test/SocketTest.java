package test;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class SocketTest {
  static ServerSocket socketSend;
  static Socket socketRecve = new Socket();

  static Thread sendThread = new Thread() {
    public void run() {
      try {
        socketSend = new ServerSocket();
        socketSend.bind(new InetSocketAddress("127.0.0.1", 9000));
      }
      catch (IOException e) {
        e.printStackTrace();
      }

      try {
        byte[] b = new byte[4];
        // accept blocks until a client connects; the loop ends only when accept or the write
        // throws IOException.
        while ( (socketRecve = socketSend.accept()) != null) {
          BufferedOutputStream sendIO = new BufferedOutputStream(socketRecve.
              getOutputStream());
          sendIO.write(b, 0, 4);
          sendIO.close();
        }
      }
      catch (IOException e) {
        e.printStackTrace();
      }
    }
  };

  public static void main(String[] args) {
    sendThread.run();

    try {
      socketSend.close();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }
}
