package sw.wallet.json;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Session tokens and request signatures. A token is the MD5 of its seed; a signature is the
 * SHA-256 of the exact JSON body sent, both as lower-case hex.
 */
public class SessionTokenUtil {

    public static String generate(String seed) throws Exception {
        return hex("MD5", seed);
    }

    public static String generateSignature(String body) throws Exception {
        return hex("SHA-256", body);
    }

    private static String hex(String algorithm, String text) throws Exception {
        byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
