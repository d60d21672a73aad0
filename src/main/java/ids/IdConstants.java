/*
 * Holds seven public string constants, each filled once at class initialization by
 * StringHelper.decode with the same second argument, 8.
 */
package ids;

import strings.StringHelper;

public class IdConstants {

    public static final String key1 = StringHelper.decode("", 8);
    public static final String key2 = StringHelper.decode("", 8);
    public static final String key3 = StringHelper.decode("", 8);
    public static final String key4 = StringHelper.decode("", 8);
    public static final String key5 = StringHelper.decode("", 8);
    public static final String key6 = StringHelper.decode("", 8);
    public static final String key7 = StringHelper.decode("", 8);
}
