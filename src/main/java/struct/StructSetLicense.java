/*
 * Builds an outgoing license record: a 2-byte license length, a 6-byte header tail, the license
 * bytes padded, and on 0x18 connections an ANSI code string. On those connections the tail carries
 * the code length and reload flag; otherwise it is all padding. setData and setCode must be called
 * before writing so the lengths match the payloads. Reading leaves the object unchanged.
 */
package struct;

import network.PRCCSocket;
import network.SocketInput;
import network.SocketOutput;
import network.SocketSerializable;

public class StructSetLicense
  implements
    SocketSerializable {

  protected  byte[]      license;
  private int   licenseLen;
  private int   codeLen;
  private int   iccReload;
  private String code;

  public void write_object(PRCCSocket sock, SocketOutput out, Object Tag) throws Exception {
    out.writeShort(licenseLen);
    if (sock.isCommunicationV0x18()) {
      out.writeByte(codeLen);
      out.writeByte(iccReload);
      out.writePadBytes(4);
    }else {
      out.writePadBytes(6);
    }
    if (licenseLen > 0) {
      out.write(license);
    }
    out.writePadBytes(PRCCSocket.getPadCount(licenseLen));
    if (sock.isCommunicationV0x18()) {
      out.writeANSIString(code);
    }
  }

  public void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception {}

  public int sizeof(PRCCSocket sock) {
    // The 8 is the length short plus the 6-byte header tail; the code part is counted only when
    // write_object also writes it.
    return 8 + licenseLen + PRCCSocket.getPadCount(licenseLen) + ((sock.isCommunicationV0x18()) ? (codeLen + PRCCSocket.getPadCount(codeLen)) : 0);
  }

  public void setIccReload(int iccReload) {
    this.iccReload = iccReload;
  }

  public void setData(byte[] license) {
    // A null license only zeroes the length; any earlier array is kept but no longer written.
    if (license == null) {
      licenseLen = 0;
    } else {
      this.license = license;
      licenseLen = this.license.length;
    }
  }

  public void setCode(String code) {
    if (code == null) {
      codeLen = 0;
    } else {
      // The length is the encoded byte count plus one, e.g. "AB" gives 3; a null code zeroes the
      // length but keeps the old string.
      codeLen = code.getBytes().length + 1;
      this.code = code;
    }
  }
}
