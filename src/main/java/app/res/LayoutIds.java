/*
 * Holds four named int constants, which javac copies into each class that reads them.
 */
package app.res;

public final class LayoutIds {

    public static final int itemVideoLayout = 2130903047;

    public static final int itemLabelLayout = 2130903048;

    public static final int itemFooterLayout = 2130903049;

    public static final int activityVideoLayout = 2130903059;

}
