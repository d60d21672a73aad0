/*
 * Holds a single int constant that javac inlines wherever read.
 */
package app.res;

public final class XmlIds {

    public static final int xmlConfig = 2131755016;

}
