package util.rsa;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * RSA encryption of log-on data with the public key the server hands out.
 */
public class RSAUtil {

    private static final String KEY_ALGORITHM = "RSA";
    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";
    // PKCS#1 v1.5 padding takes 11 bytes of each block
    private static final int PADDING_SIZE = 11;

    /**
     * Encrypts the UTF-8 bytes of data with the given public key and returns the cipher text in
     * Base64. The key is Base64 (X.509 or PKCS#1 form), with or without PEM armour. Data longer
     * than one block is encrypted block by block and the blocks are joined.
     */
    public static String encrypt(String data, String publicKey) throws Exception {
        PublicKey key = loadPublicKey(publicKey);
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] plain = (null == data ? "" : data).getBytes(StandardCharsets.UTF_8);
        int blockSize = ((RSAPublicKey) key).getModulus().bitLength() / 8 - PADDING_SIZE;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offset = 0;
        do {
            int len = Math.min(blockSize, plain.length - offset);
            out.write(cipher.doFinal(plain, offset, len));
            offset += len;
        } while (offset < plain.length);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private static PublicKey loadPublicKey(String publicKey) throws Exception {
        if (null == publicKey) {
            throw new IllegalArgumentException("No public key");
        }
        boolean pkcs1 = publicKey.contains("BEGIN RSA PUBLIC KEY");
        String body = publicKey.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        byte[] der = Base64.getDecoder().decode(body);
        if (pkcs1) {
            der = wrapPkcs1(der);
        }
        return KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(new X509EncodedKeySpec(der));
    }

    /**
     * Puts a PKCS#1 RSAPublicKey into an X.509 SubjectPublicKeyInfo, which the key factory reads.
     */
    private static byte[] wrapPkcs1(byte[] pkcs1) {
        byte[] algorithm = {0x30, 0x0D, 0x06, 0x09, 0x2A, (byte) 0x86, 0x48, (byte) 0x86,
                (byte) 0xF7, 0x0D, 0x01, 0x01, 0x01, 0x05, 0x00};
        ByteArrayOutputStream bitString = new ByteArrayOutputStream();
        bitString.write(0x03);
        writeLength(bitString, pkcs1.length + 1);
        bitString.write(0x00);
        bitString.write(pkcs1, 0, pkcs1.length);
        byte[] bits = bitString.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x30);
        writeLength(out, algorithm.length + bits.length);
        out.write(algorithm, 0, algorithm.length);
        out.write(bits, 0, bits.length);
        return out.toByteArray();
    }

    private static void writeLength(ByteArrayOutputStream out, int length) {
        if (length < 0x80) {
            out.write(length);
        } else if (length < 0x100) {
            out.write(0x81);
            out.write(length);
        } else {
            out.write(0x82);
            out.write(length >> 8);
            out.write(length & 0xFF);
        }
    }
}
