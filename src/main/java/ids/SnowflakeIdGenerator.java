/*
 * Produces pseudo-random ids shaped like snowflake ids. A non-negative hash of a random UUID fills
 * the high bits and a 12-bit sequence fills the low bits. The sequence starts from a value read
 * from the private SharedPreferences file "data", or from a random number when none is stored.
 * nextIdString combines two such ids and returns a hex digest of their sum, and the public methods
 * are synchronized because they share lastSequence.
 */
package ids;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Random;
import java.util.UUID;

public class SnowflakeIdGenerator {

    private static final long sequenceBits = 12L;

    private long timestampShift = sequenceBits;
    // sequence 最大值(4095)
    private long sequenceMask = ~(-1L << sequenceBits);

    private long lastSequence = -1L;//上一次使用的序号


    public SnowflakeIdGenerator() {
    }

    public synchronized String nextIdString(Context context) {
        long id1 = generateId(context);
        long id2 = nextId(context);
        // Long addition wraps on overflow; only the decimal text of the sum is hashed.
        long id = id1 + id2;
        return hash(String.valueOf(id));
    }

    public synchronized long nextId(Context context) {
        //用uuid的非负hash作为timestamp
        long timestamp = randomNonNegativeHash();
        // The stored value is read again on every call, and -1 means the key is absent.
        lastSequence = readSequence(context);
        if (lastSequence == -1) {
            lastSequence = new Random().nextInt((int) sequenceMask);
        }
        // A stored 4095 plus one gives 4096, which the mask turns into 0; a random start in
        // 0..4094 becomes 1..4095.
        lastSequence = (lastSequence + 1) & sequenceMask;
        if (lastSequence > sequenceMask || lastSequence < 0) {
            throw new IllegalArgumentException(String.format("sequence Id can't be greater than %d or less than 0", lastSequence));
        }
        // With a shift of 12, timestamp 5 and sequence 7 give 5 * 4096 + 7 = 20487.
        return (timestamp << timestampShift) | lastSequence;
    }

    /**
     * 计算输入的摘要，返回十六进制字符串，失败时返回null
     */
    public static String hash(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            digest.update(input.getBytes());
            byte[] messageDigest = digest.digest();
            // The digest bytes are read as a positive number, and its hex text drops leading
            // zeros, so it can be shorter than two characters per byte.
            BigInteger no = new BigInteger(1, messageDigest);
            String hashText = no.toString(16);
            return hashText;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds an id the same way as nextId, but with its own fresh random hash, so two calls give
     * different values.
     */
    public synchronized long generateId(Context context) {
        long timestamp = randomNonNegativeHash();
        lastSequence = readSequence(context);
        if (lastSequence == -1) {
            lastSequence = new Random().nextInt((int) sequenceMask);
        }
        lastSequence = (lastSequence + 1) & sequenceMask;
        if (lastSequence > sequenceMask || lastSequence < 0) {
            throw new IllegalArgumentException(String.format("sequence Id can't be greater than %d or less than 0", lastSequence));
        }
        return (timestamp << timestampShift) | lastSequence;
    }

    private long readSequence(Context context) {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        return sp.getLong("sequence", -1);
    }

    /**
     * 获取随机非负数hash
     */
    private int randomNonNegativeHash() {
        String u = UUID.randomUUID().toString().replace("-", "");
        int hash =  u.hashCode();
        // String.hashCode of the 32 hex digits left after removing dashes may be negative, so it
        // is negated.
        return hash < 0 ? -hash : hash;
    }
}
