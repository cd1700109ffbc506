package test;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class socketclient {
  static Socket socketRecve = new Socket();

  static Thread recveThread = new Thread() {
    public void run() {
      try {
        byte[] b = new byte[4];

        socketRecve.connect(new InetSocketAddress("127.0.0.1", 9000));

        DataInputStream recveIO = new DataInputStream(socketRecve.
            getInputStream());

        int i = recveIO.read(b, 0, 4);

        System.out.println(i);
      }
      catch (IOException e) {
        e.printStackTrace();
      }
    }
  };

  public static void main(String[] args) {
    // run() is called directly, so the read finishes on the main thread before the socket closes.
    recveThread.run();

    try {
      socketRecve.close();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }
}
