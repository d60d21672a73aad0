/*
 * Holds fixed attribute id arrays and, in separate groups, integer positions for selecting entries
 * within arrays. Each index group restarts at zero. The arrays are public static final, so their
 * references are fixed but their elements can still be reassigned by any code that holds them.
 * Every array lists its values in ascending numeric order.
 */
package app.resources.ids;

/**
 * Styleable attribute id arrays and the indexes into them.
 */
public final class StyleableIds {
	public static final int styleIndexF = 0;
	public static final int styleIndexG = 1;
	public static final int styleIndexH = 2;
	public static final int styleIndexI = 3;
	public static final int styleIndexJ = 4;
	/**
	 * This group skips 5, jumping from styleIndexJ at 4 to styleIndexA at 6.
	 */
	public static final int styleIndexA = 6;
	public static final int styleIndexB = 7;
	public static final int styleIndexC = 8;
	public static final int styleIndexD = 9;

    public static final int styleIndexL = 0;
    public static final int styleIndexM = 1;
    public static final int styleIndexN = 2;
    public static final int styleIndexO = 3;
    public static final int styleIndexP = 4;
    public static final int styleIndexQ = 5;
    public static final int styleIndexR = 6;

    public static final int styleIndexT = 0;
    public static final int styleIndexU = 1;
    public static final int styleIndexV = 2;
    public static final int styleIndexW = 3;
    public static final int styleIndexX = 4;


    public static final int styleIndexZ = 0;
    public static final int styleIndexA0 = 1;


    /**
     * Positions repeat here: styleIndexBLower and styleIndexDLower are both 2, and styleIndexB0
     * and styleIndexELower are both 3, so different names select the same entry.
     */
    public static final int styleIndexBLower = 0;
    public static final int styleIndexB0 = 2;
    public static final int styleIndexCLower = 1;
    public static final int styleIndexC0 = 3;
    public static final int styleIndexDLower = 2;
    public static final int styleIndexELower = 3;
    public static final int styleIndexFLower = 4;

    public static final int styleIndexHLower = 0;

    public static final int styleIndexILower = 1;

    public static final int styleIndexJLower = 2;

    public static final int styleIndexLLower = 0;

    public static final int styleIndexNLower = 0;
    public static final int styleIndexOLower = 1;
    public static final int styleIndexPLower = 2;
    public static final int styleIndexQLower = 3;
    public static final int styleIndexRLower = 4;

    public static final int styleIndexULower = 0;
    public static final int styleIndexVLower = 1;
    public static final int styleIndexWLower = 2;
    public static final int styleIndexXLower = 3;
    public static final int styleIndexYLower = 4;
    public static final int styleIndexZLower = 5;



    /**
     * An array's length bounds the indexes usable with it; attrIdsK has one entry, so only index 0
     * is valid.
     */
    public static final int[] attrIdsK = {
	0x7f04072a
};
    public static final int[] attrIdsK2 = {
	0x7f0405ee, 0x7f040731, 0x7f04074c, 0x7f0409b8, 0x7f0409bf, 0x7f040b84, 0x7f040ba4
};
    public static final int[] attrIdsS2 = {
	0x7f0403d5, 0x7f040406, 0x7f040407, 0x7f04040a, 0x7f04041a
};
    /**
     * Shares 0x7f04066b and 0x7f04083e with attrIdsE and 0x7f040b84 with attrIdsK2, so one id can
     * appear at different positions in different arrays.
     */
    public static final int[] attrIdsY = {
	0x7f0405e8, 0x7f04066b, 0x7f04083e, 0x7f040b84
};
    public static final int[] attrIdsE = {
	0x7f04066b, 0x7f040765, 0x7f0407cb, 0x7f04083e, 0x7f04083f
};
    /**
     * Ten entries, so valid indexes run from 0 to 9.
     */
    public static final int[] attrIdsT = {
	0x01010119, 0x7f040044, 0x7f040060, 0x7f040062, 0x7f040063, 0x7f04006a, 0x7f04006f, 0x7f040643, 0x7f040a0b, 0x7f040b90
};
    /**
     * Empty, so any index into it throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrIdsS = {};
    public static final int[] attrIdsM = {
	0x7f040063, 0x7f04006f, 0x7f0402cd, 0x7f040a0b, 0x7f040b90
};
    public static final int[] attrIdsG = {
	0x7f040658, 0x7f0409bc, 0x7f040b82
};
    public static final int[] attrIdsA = {
	0x7f04007e, 0x7f04007f, 0x7f040081, 0x7f0402ea, 0x7f0402eb
};
}
