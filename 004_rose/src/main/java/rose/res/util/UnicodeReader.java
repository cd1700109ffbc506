package rose.res.util;
public class UnicodeReader extends java.io.Reader { public UnicodeReader(java.io.InputStream i,String e){} public int read(char[] c,int o,int l){return -1;} public void close(){} }
