/*
 * Pairs fixed integer tables of attribute ids with named zero-based positions into them, so that
 * code reading values laid out in a table's order can pick one entry by a constant instead of a
 * bare number. Each INDEX constant belongs to the array whose name repeats the digits before
 * _INDEX_, and its value is a slot within that array. Every table lists its ids in strictly rising
 * order, and the two numbers in a table's name are its first and last entries. There are no
 * methods; all members are static final ints or static final int arrays that other code reads
 * directly.
 */
package app.resources3;

/**
 * Attribute id tables and the positions of single attributes within them.
 */
public final class ResourceIds {

    /**
     * Slot 9 of ATTRS_2130970743_2130970756, whose fourteen entries run without a gap from
     * 2130970743 to 2130970756, so slot k holds 2130970743 + k: here 2130970752. That shortcut
     * only works for gapless tables; elsewhere a slot has to be counted in the array itself rather
     * than worked out from the id.
     */
    public static final int ATTRS_2130970743_2130970756_INDEX_9 = 9;
    /**
     * Slot 5 of the twenty-entry ATTRS_2130969016_2130969205 holds 2130969064. That table shares
     * its first id with the two-entry ATTRS_2130969016_2130969200, so a constant must be used with
     * the array whose full name it repeats, not with any array that merely starts with the same
     * id.
     */
    public static final int ATTRS_2130969016_2130969205_INDEX_5 = 5;
    /**
     * Counting from 0 in ATTRS_2130968925_2130971119 gives 2130968925, 2130969056, 2130969094,
     * 2130969125, 2130969126 and then 2130969136 at slot 5. Constants with equal values in
     * different groups, such as this one and the one above, are not interchangeable: each is
     * meaningful only against its own array.
     */
    public static final int ATTRS_2130968925_2130971119_INDEX_5 = 5;
    /**
     * Slot 6 of ATTRS_16842927_2130971026 holds 2130970405. That table has twelve entries, so its
     * valid slots are 0 to 11, and INDEX_11 further down names its last entry, 2130971026.
     */
    public static final int ATTRS_16842927_2130971026_INDEX_6 = 6;
    /**
     * ATTRS_2130969222_2130969251 has 28 entries. After 2130969223 it passes over 2130969224 and
     * 2130969225, so from slot 2 onward slot k holds 2130969224 + k. Slot 25 therefore holds
     * 2130969249, and INDEX_27 names the last entry, 2130969251.
     */
    public static final int ATTRS_2130969222_2130969251_INDEX_25 = 25;
    /**
     * Slot 3 of ATTRS_16842901_2130971466 holds 16842904. The next entry is 16842906, not
     * 16842905, so slot 4 cannot be found by adding one to the id. This constant and INDEX_0
     * further down are the only named positions of that seventeen-entry table.
     */
    public static final int ATTRS_16842901_2130971466_INDEX_3 = 3;
    /**
     * ATTRS_2130969190_2130969199 holds nine ids and leaves out 2130969196. Slots 0 to 5 hold
     * 2130969190 to 2130969195 and slots 6 to 8 hold 2130969197 to 2130969199. Slot 4 is
     * 2130969194, while INDEX_6 below names 2130969197, one id past what a gapless count would
     * give.
     */
    public static final int ATTRS_2130969190_2130969199_INDEX_4 = 4;
    /**
     * ATTRS_16842927_2130971538 has 55 entries, and the highest slot named anywhere in this class
     * is 46, which holds 2130971525. Slot 27 holds 2130971229, the first of the consecutive ids
     * 2130971229 to 2130971232 that INDEX_27 to INDEX_30 name.
     */
    public static final int ATTRS_16842927_2130971538_INDEX_27 = 27;
    /**
     * In ATTRS_2130969023_2130969273, slots 0 to 13 hold the run 2130969023 to 2130969036. The run
     * then breaks: slot 14 is 2130969165 and slots 15 to 17 are 2130969271 to 2130969273. So
     * INDEX_15 below names 2130969271, not 2130969038.
     */
    public static final int ATTRS_2130969023_2130969273_INDEX_0 = 0;
    public static final int ATTRS_2130970743_2130970756_INDEX_11 = 11;
    public static final int ATTRS_2130969016_2130969205_INDEX_6 = 6;
    public static final int ATTRS_2130968925_2130971119_INDEX_6 = 6;
    public static final int ATTRS_16842927_2130971026_INDEX_7 = 7;
    public static final int ATTRS_2130969222_2130969251_INDEX_26 = 26;
    public static final int ATTRS_2130969190_2130969199_INDEX_5 = 5;
    public static final int ATTRS_16842927_2130971538_INDEX_28 = 28;
    public static final int ATTRS_2130969023_2130969273_INDEX_1 = 1;
    /**
     * Slot 1 of the two-entry ATTRS_2130969283_2130969284 is its last entry, 2130969284. A slot
     * equal to the array length, 2 here, is out of range, and Java throws
     * ArrayIndexOutOfBoundsException when such a slot is read.
     */
    public static final int ATTRS_2130969283_2130969284_INDEX_1 = 1;
    public static final int ATTRS_2130970743_2130970756_INDEX_12 = 12;
    public static final int ATTRS_2130969016_2130969205_INDEX_7 = 7;
    public static final int ATTRS_2130968925_2130971119_INDEX_7 = 7;
    public static final int ATTRS_16842927_2130971026_INDEX_8 = 8;
    public static final int ATTRS_2130969222_2130969251_INDEX_27 = 27;
    /**
     * A single-entry table such as ATTRS_16843102 has only slot 0, so its INDEX_0 constant always
     * names the table's one id, 16843102.
     */
    public static final int ATTRS_16843102_INDEX_0 = 0;
    public static final int ATTRS_2130969190_2130969199_INDEX_6 = 6;
    public static final int ATTRS_16842927_2130971538_INDEX_29 = 29;
    public static final int ATTRS_2130969023_2130969273_INDEX_2 = 2;
    public static final int ATTRS_2130969016_2130969205_INDEX_8 = 8;
    public static final int ATTRS_2130968925_2130971119_INDEX_8 = 8;
    public static final int ATTRS_16842927_2130971026_INDEX_9 = 9;
    public static final int ATTRS_2130969190_2130969199_INDEX_7 = 7;
    public static final int ATTRS_16842927_2130971538_INDEX_30 = 30;
    public static final int ATTRS_2130969023_2130969273_INDEX_3 = 3;
    /**
     * ATTRS_16842964_2130969055 lists 16842964, 2130969047 and 2130969055, and its INDEX_0 to
     * INDEX_2 cover all three. ATTRS_16842964_2130968736 is a different array: it has the same
     * first id but goes on with 2130968735 and 2130968736.
     */
    public static final int ATTRS_16842964_2130969055_INDEX_0 = 0;
    public static final int ATTRS_2130969016_2130969205_INDEX_9 = 9;
    public static final int ATTRS_2130968925_2130971119_INDEX_9 = 9;
    public static final int ATTRS_16842927_2130971026_INDEX_10 = 10;
    /**
     * ATTRS_2130971095 has a single entry, so 0 is its only valid slot, and that slot holds
     * 2130971095.
     */
    public static final int ATTRS_2130971095_INDEX_0 = 0;
    public static final int ATTRS_2130969190_2130969199_INDEX_8 = 8;
    public static final int ATTRS_16842927_2130971538_INDEX_31 = 31;
    public static final int ATTRS_2130969023_2130969273_INDEX_4 = 4;
    /**
     * ATTRS_16842754_16843087 holds 16842754, 16842994 and 16843087 in slots 0 to 2. Its middle
     * id, 16842994, is slot 0 in several other tables, such as ATTRS_16842994_2130971313, so one
     * id can sit at a different position in each table.
     */
    public static final int ATTRS_16842754_16843087_INDEX_0 = 0;
    public static final int ATTRS_16842964_2130969055_INDEX_1 = 1;
    public static final int ATTRS_2130969016_2130969205_INDEX_10 = 10;
    public static final int ATTRS_2130968925_2130971119_INDEX_10 = 10;
    public static final int ATTRS_16842927_2130971026_INDEX_11 = 11;
    /**
     * ATTRS_2130968670_2130970217 holds 2130968670, 2130968794, 2130970141, 2130970144 and
     * 2130970217, named by INDEX_0 to INDEX_4. Its slot 1, 2130968794, is slot 0 of
     * ATTRS_2130968794_2130969216.
     */
    public static final int ATTRS_2130968670_2130970217_INDEX_0 = 0;
    public static final int ATTRS_16842927_2130971538_INDEX_33 = 33;
    public static final int ATTRS_2130969023_2130969273_INDEX_5 = 5;
    public static final int ATTRS_16842754_16843087_INDEX_1 = 1;
    public static final int ATTRS_16842964_2130969055_INDEX_2 = 2;
    public static final int ATTRS_2130969016_2130969205_INDEX_12 = 12;
    public static final int ATTRS_2130968925_2130971119_INDEX_11 = 11;
    public static final int ATTRS_2130968670_2130970217_INDEX_1 = 1;
    /**
     * ATTRS_2130968743_2130971504 has 22 entries, and each slot from 0 to 21 gets a constant
     * somewhere in this list. Slots 0 to 2 are 2130968743 to 2130968745; 2130968746 is left out,
     * so slot 3 is 2130968747.
     */
    public static final int ATTRS_2130968743_2130971504_INDEX_0 = 0;
    public static final int ATTRS_16842927_2130971538_INDEX_34 = 34;
    public static final int ATTRS_2130969023_2130969273_INDEX_6 = 6;
    public static final int ATTRS_16842754_16843087_INDEX_2 = 2;
    public static final int ATTRS_2130969016_2130969205_INDEX_13 = 13;
    public static final int ATTRS_2130968925_2130971119_INDEX_12 = 12;
    /**
     * ATTRS_2130970768_2130970776 is a gapless run of nine ids, so INDEX_k names 2130970768 + k,
     * and INDEX_8 names the last, 2130970776.
     */
    public static final int ATTRS_2130970768_2130970776_INDEX_0 = 0;
    /**
     * ATTRS_16843126_2130971284 holds 16843126, 16843465, 2130970818 and 2130971284. The named
     * slots are 0 and 2, so 2130970818 is reached through INDEX_2 below. Its slot 1 id, 16843465,
     * is slot 0 of ATTRS_16843465_2130971291.
     */
    public static final int ATTRS_16843126_2130971284_INDEX_0 = 0;
    public static final int ATTRS_2130968670_2130970217_INDEX_2 = 2;
    public static final int ATTRS_2130968743_2130971504_INDEX_1 = 1;
    public static final int ATTRS_16842927_2130971538_INDEX_35 = 35;
    public static final int ATTRS_2130969023_2130969273_INDEX_7 = 7;
    /**
     * Five consecutive ids, 2130970933 to 2130970937, make up ATTRS_2130970933_2130970937, so each
     * of its INDEX constants equals the id minus 2130970933.
     */
    public static final int ATTRS_2130970933_2130970937_INDEX_0 = 0;
    public static final int ATTRS_2130969016_2130969205_INDEX_14 = 14;
    public static final int ATTRS_2130968925_2130971119_INDEX_13 = 13;
    public static final int ATTRS_2130970768_2130970776_INDEX_1 = 1;
    public static final int ATTRS_16843126_2130971284_INDEX_2 = 2;
    public static final int ATTRS_2130968670_2130970217_INDEX_3 = 3;
    public static final int ATTRS_2130968743_2130971504_INDEX_2 = 2;
    public static final int ATTRS_16842927_2130971538_INDEX_36 = 36;
    public static final int ATTRS_2130969023_2130969273_INDEX_8 = 8;
    public static final int ATTRS_2130970933_2130970937_INDEX_1 = 1;
    /**
     * Slot 16 of ATTRS_2130969016_2130969205 holds 2130969103. The named slots of this table are 0
     * to 10, 12 to 14, 16, 17 and 19, and the others still hold ids: for example 2130969102 is at
     * slot 15 and 2130969204 at slot 18.
     */
    public static final int ATTRS_2130969016_2130969205_INDEX_16 = 16;
    public static final int ATTRS_2130968925_2130971119_INDEX_14 = 14;
    public static final int ATTRS_2130970768_2130970776_INDEX_2 = 2;
    public static final int ATTRS_2130968670_2130970217_INDEX_4 = 4;
    public static final int ATTRS_2130968743_2130971504_INDEX_3 = 3;
    public static final int ATTRS_16842927_2130971538_INDEX_37 = 37;
    public static final int ATTRS_2130969023_2130969273_INDEX_9 = 9;
    public static final int ATTRS_2130970933_2130970937_INDEX_2 = 2;
    public static final int ATTRS_2130969016_2130969205_INDEX_17 = 17;
    public static final int ATTRS_2130968925_2130971119_INDEX_15 = 15;
    public static final int ATTRS_2130970768_2130970776_INDEX_3 = 3;
    public static final int ATTRS_2130968743_2130971504_INDEX_4 = 4;
    public static final int ATTRS_16842927_2130971538_INDEX_38 = 38;
    public static final int ATTRS_2130969023_2130969273_INDEX_11 = 11;
    public static final int ATTRS_2130970933_2130970937_INDEX_3 = 3;
    public static final int ATTRS_2130969016_2130969205_INDEX_19 = 19;
    /**
     * Slot 19 is the last of the twenty entries in ATTRS_2130968925_2130971119, the id 2130971119
     * that also closes the table's name. Below it, the named slots of this table run without a
     * break from 1 to 15.
     */
    public static final int ATTRS_2130968925_2130971119_INDEX_19 = 19;
    public static final int ATTRS_2130970768_2130970776_INDEX_4 = 4;
    /**
     * ATTRS_16843465_2130971291 is a two-entry table, 16843465 then 2130971291, and both of its
     * slots are named.
     */
    public static final int ATTRS_16843465_2130971291_INDEX_0 = 0;
    /**
     * ATTRS_2130971474_2130971491 has just 2130971474 and 2130971491, so INDEX_0 and INDEX_1 cover
     * the whole array.
     */
    public static final int ATTRS_2130971474_2130971491_INDEX_0 = 0;
    public static final int ATTRS_2130968743_2130971504_INDEX_5 = 5;
    public static final int ATTRS_16842927_2130971538_INDEX_39 = 39;
    public static final int ATTRS_2130969023_2130969273_INDEX_12 = 12;
    public static final int ATTRS_2130970933_2130970937_INDEX_4 = 4;
    public static final int ATTRS_2130970768_2130970776_INDEX_5 = 5;
    public static final int ATTRS_16843465_2130971291_INDEX_1 = 1;
    public static final int ATTRS_2130971474_2130971491_INDEX_1 = 1;
    public static final int ATTRS_2130968743_2130971504_INDEX_6 = 6;
    public static final int ATTRS_16842927_2130971538_INDEX_40 = 40;
    public static final int ATTRS_2130969023_2130969273_INDEX_15 = 15;
    public static final int ATTRS_2130970766_2130970767_INDEX_0 = 0;
    /**
     * ATTRS_2130970122_2130971561 runs 2130970122 to 2130970126 in slots 0 to 4, then 2130970129
     * and 2130970130 in slots 5 and 6, and ends with 2130971561 at slot 7. The named slots are 0,
     * 1, 2 and 4 to 7, so INDEX_4 is 2130970126 and INDEX_5 is 2130970129.
     */
    public static final int ATTRS_2130970122_2130971561_INDEX_0 = 0;
    public static final int ATTRS_2130970768_2130970776_INDEX_6 = 6;
    public static final int ATTRS_2130968743_2130971504_INDEX_7 = 7;
    public static final int ATTRS_16842927_2130971538_INDEX_41 = 41;
    public static final int ATTRS_2130969023_2130969273_INDEX_16 = 16;
    /**
     * ATTRS_16843071_2130969316 has thirteen entries, and INDEX_0 to INDEX_12 name all of them.
     * For instance, slot 4 is 2130968834, because 2130968832 and 2130968833 do not appear, and
     * slot 12 is the closing 2130969316.
     */
    public static final int ATTRS_16843071_2130969316_INDEX_0 = 0;
    public static final int ATTRS_2130970766_2130970767_INDEX_1 = 1;
    public static final int ATTRS_2130970122_2130971561_INDEX_1 = 1;
    public static final int ATTRS_2130970768_2130970776_INDEX_7 = 7;
    /**
     * ATTRS_16842754_2130971611 has 36 entries, and slot 4 is its only named position. Counting
     * 16842754, 16842765, 16842766 and 16842994 puts 16843233 at slot 4.
     */
    public static final int ATTRS_16842754_2130971611_INDEX_4 = 4;
    /**
     * ATTRS_16842906_2130970958 has 21 entries, and INDEX_0 to INDEX_20 name each of them. Slot 6
     * is 2130969214 and slot 20 is the closing 2130970958.
     */
    public static final int ATTRS_16842906_2130970958_INDEX_0 = 0;
    public static final int ATTRS_2130968743_2130971504_INDEX_8 = 8;
    public static final int ATTRS_16842927_2130971538_INDEX_42 = 42;
    public static final int ATTRS_16843071_2130969316_INDEX_1 = 1;
    public static final int ATTRS_2130970122_2130971561_INDEX_2 = 2;
    public static final int ATTRS_2130970768_2130970776_INDEX_8 = 8;
    public static final int ATTRS_16842906_2130970958_INDEX_1 = 1;
    public static final int ATTRS_2130968743_2130971504_INDEX_9 = 9;
    public static final int ATTRS_16842927_2130971538_INDEX_43 = 43;
    public static final int ATTRS_16843071_2130969316_INDEX_2 = 2;
    /**
     * ATTRS_2130968794_2130969216 has nine entries, named by INDEX_0 to INDEX_8. Slots 1 and 2 are
     * 2130969082 and 2130969083, slots 3 to 7 are the run 2130969088 to 2130969092, and slot 8 is
     * 2130969216.
     */
    public static final int ATTRS_2130968794_2130969216_INDEX_0 = 0;
    public static final int ATTRS_2130970122_2130971561_INDEX_4 = 4;
    public static final int ATTRS_16842906_2130970958_INDEX_2 = 2;
    public static final int ATTRS_2130968743_2130971504_INDEX_10 = 10;
    public static final int ATTRS_16842927_2130971538_INDEX_46 = 46;
    public static final int ATTRS_2130969110_2130969111_INDEX_0 = 0;
    public static final int ATTRS_16843071_2130969316_INDEX_3 = 3;
    public static final int ATTRS_2130968794_2130969216_INDEX_1 = 1;
    public static final int ATTRS_2130970122_2130971561_INDEX_5 = 5;
    /**
     * In ATTRS_2130968924_2130970480, slot 1 holds 2130969285, slot 2 holds 2130969286 and slot 4
     * holds 2130970479. These are the table's only named slots, although the array has six
     * entries.
     */
    public static final int ATTRS_2130968924_2130970480_INDEX_1 = 1;
    public static final int ATTRS_16842906_2130970958_INDEX_3 = 3;
    public static final int ATTRS_2130968743_2130971504_INDEX_11 = 11;
    public static final int ATTRS_2130969110_2130969111_INDEX_1 = 1;
    public static final int ATTRS_16843071_2130969316_INDEX_4 = 4;
    public static final int ATTRS_2130968794_2130969216_INDEX_2 = 2;
    public static final int ATTRS_2130970122_2130971561_INDEX_6 = 6;
    public static final int ATTRS_2130968924_2130970480_INDEX_2 = 2;
    public static final int ATTRS_16842906_2130970958_INDEX_4 = 4;
    public static final int ATTRS_2130968743_2130971504_INDEX_12 = 12;
    public static final int ATTRS_16843071_2130969316_INDEX_5 = 5;
    public static final int ATTRS_2130968794_2130969216_INDEX_3 = 3;
    public static final int ATTRS_2130970122_2130971561_INDEX_7 = 7;
    public static final int ATTRS_2130968924_2130970480_INDEX_4 = 4;
    public static final int ATTRS_16842906_2130970958_INDEX_5 = 5;
    public static final int ATTRS_2130968743_2130971504_INDEX_13 = 13;
    /**
     * ATTRS_2130969274_2130970820 holds 2130969274, 2130970131 and 2130970820, named in that order
     * by INDEX_0 to INDEX_2.
     */
    public static final int ATTRS_2130969274_2130970820_INDEX_0 = 0;
    public static final int ATTRS_16843071_2130969316_INDEX_6 = 6;
    public static final int ATTRS_2130968794_2130969216_INDEX_4 = 4;
    public static final int ATTRS_16842906_2130970958_INDEX_6 = 6;
    public static final int ATTRS_2130968743_2130971504_INDEX_14 = 14;
    public static final int ATTRS_2130969274_2130970820_INDEX_1 = 1;
    /**
     * The positions in ATTRS_16843436_16843437 do not carry over to other tables: the same two ids
     * sit at slots 7 and 8 of ATTRS_16842927_2130971299.
     */
    public static final int ATTRS_16843436_16843437_INDEX_0 = 0;
    public static final int ATTRS_16843071_2130969316_INDEX_7 = 7;
    public static final int ATTRS_2130968794_2130969216_INDEX_5 = 5;
    /**
     * ATTRS_2130970368_2130970877 is 2130970368, 2130970374, 2130970381, 2130970420, 2130970429
     * and 2130970877. The named slots are 0, 1 and 3 to 5, so INDEX_3 names 2130970420.
     */
    public static final int ATTRS_2130970368_2130970877_INDEX_0 = 0;
    /**
     * ATTRS_16842927_2130971316 has eleven entries. The named slots are 0 to 7, 9 and 10, which
     * leaves out slot 8, the id 2130971293.
     */
    public static final int ATTRS_16842927_2130971316_INDEX_0 = 0;
    public static final int ATTRS_16842906_2130970958_INDEX_7 = 7;
    public static final int ATTRS_2130968743_2130971504_INDEX_15 = 15;
    public static final int ATTRS_2130969274_2130970820_INDEX_2 = 2;
    public static final int ATTRS_16843436_16843437_INDEX_1 = 1;
    public static final int ATTRS_16843071_2130969316_INDEX_8 = 8;
    public static final int ATTRS_2130968794_2130969216_INDEX_6 = 6;
    public static final int ATTRS_2130970368_2130970877_INDEX_1 = 1;
    public static final int ATTRS_16842927_2130971316_INDEX_1 = 1;
    public static final int ATTRS_16842906_2130970958_INDEX_8 = 8;
    public static final int ATTRS_2130968743_2130971504_INDEX_16 = 16;
    /**
     * ATTRS_16842802 has a single entry, so slot 0 is its only valid position.
     */
    public static final int ATTRS_16842802_INDEX_0 = 0;
    public static final int ATTRS_16843071_2130969316_INDEX_9 = 9;
    public static final int ATTRS_2130968794_2130969216_INDEX_7 = 7;
    public static final int ATTRS_2130970368_2130970877_INDEX_3 = 3;
    public static final int ATTRS_16842927_2130971316_INDEX_2 = 2;
    public static final int ATTRS_16842906_2130970958_INDEX_9 = 9;
    public static final int ATTRS_2130968743_2130971504_INDEX_17 = 17;
    public static final int ATTRS_16843071_2130969316_INDEX_10 = 10;
    public static final int ATTRS_2130968794_2130969216_INDEX_8 = 8;
    public static final int ATTRS_2130970368_2130970877_INDEX_4 = 4;
    public static final int ATTRS_16842927_2130971316_INDEX_3 = 3;
    /**
     * Of the three-entry ATTRS_2130969425_2130970964, only the last slot is named here; it holds
     * 2130970964, after 2130969425 and 2130970047.
     */
    public static final int ATTRS_2130969425_2130970964_INDEX_2 = 2;
    public static final int ATTRS_16842906_2130970958_INDEX_10 = 10;
    public static final int ATTRS_2130968743_2130971504_INDEX_18 = 18;
    /**
     * In ATTRS_2130968999_2130969008, slots 0 to 4 hold 2130968999 to 2130969003, and slots 5 and
     * 6 hold 2130969007 and 2130969008. INDEX_0 to INDEX_6 name every one of them.
     */
    public static final int ATTRS_2130968999_2130969008_INDEX_0 = 0;
    public static final int ATTRS_16843071_2130969316_INDEX_11 = 11;
    public static final int ATTRS_2130970368_2130970877_INDEX_5 = 5;
    public static final int ATTRS_16842927_2130971316_INDEX_4 = 4;
    public static final int ATTRS_16842906_2130970958_INDEX_11 = 11;
    public static final int ATTRS_2130968743_2130971504_INDEX_19 = 19;
    public static final int ATTRS_2130968999_2130969008_INDEX_1 = 1;
    /**
     * For the two-entry ATTRS_2130969016_2130969200, INDEX_1 names 2130969200, whereas INDEX_1 of
     * the longer ATTRS_2130969016_2130969205 names 2130969042.
     */
    public static final int ATTRS_2130969016_2130969200_INDEX_0 = 0;
    public static final int ATTRS_16843071_2130969316_INDEX_12 = 12;
    public static final int ATTRS_2130968996_2130969269_INDEX_0 = 0;
    public static final int ATTRS_16842927_2130971316_INDEX_5 = 5;
    public static final int ATTRS_16842906_2130970958_INDEX_12 = 12;
    public static final int ATTRS_2130968743_2130971504_INDEX_20 = 20;
    public static final int ATTRS_2130968999_2130969008_INDEX_2 = 2;
    public static final int ATTRS_2130969016_2130969200_INDEX_1 = 1;
    public static final int ATTRS_2130968996_2130969269_INDEX_1 = 1;
    /**
     * In ATTRS_2130970426_2130970483, 2130970426 is slot 0, while in ATTRS_2130969276_2130970439
     * the same id is slot 1.
     */
    public static final int ATTRS_2130970426_2130970483_INDEX_0 = 0;
    public static final int ATTRS_16842927_2130971316_INDEX_6 = 6;
    /**
     * ATTRS_16842970_2130971604 has nineteen entries. The named slots are 0 to 5, 7 to 15 and 18,
     * which leaves out 2130970080 at slot 6 and 2130971305 and 2130971306 at slots 16 and 17.
     * INDEX_18 names the last entry, 2130971604.
     */
    public static final int ATTRS_16842970_2130971604_INDEX_0 = 0;
    public static final int ATTRS_16842906_2130970958_INDEX_13 = 13;
    public static final int ATTRS_2130968743_2130971504_INDEX_21 = 21;
    public static final int ATTRS_2130968999_2130969008_INDEX_3 = 3;
    /**
     * ATTRS_2130968754_2130971627 has sixteen entries, and its named slots are 0 to 3, 6 and 11 to
     * 13. Slot 6 is 2130970195 and slot 13 is 2130971100; the last two ids, 2130971626 and
     * 2130971627, have no constant.
     */
    public static final int ATTRS_2130968754_2130971627_INDEX_0 = 0;
    public static final int ATTRS_2130968996_2130969269_INDEX_2 = 2;
    public static final int ATTRS_16842927_2130971316_INDEX_7 = 7;
    public static final int ATTRS_16842970_2130971604_INDEX_1 = 1;
    public static final int ATTRS_16842906_2130970958_INDEX_14 = 14;
    public static final int ATTRS_2130968999_2130969008_INDEX_4 = 4;
    public static final int ATTRS_2130969011_2130969135_INDEX_0 = 0;
    public static final int ATTRS_2130971109_2130971110_INDEX_0 = 0;
    public static final int ATTRS_2130968754_2130971627_INDEX_1 = 1;
    public static final int ATTRS_2130968978_2130970431_INDEX_0 = 0;
    public static final int ATTRS_16842927_2130971316_INDEX_9 = 9;
    public static final int ATTRS_16842970_2130971604_INDEX_2 = 2;
    public static final int ATTRS_16842906_2130970958_INDEX_15 = 15;
    /**
     * ATTRS_2130971473_2130971495 has fifteen entries. After 2130971473 the ids jump to 2130971478
     * at slot 1, and 2130971483 is left out, so slot 6 is 2130971484. The named slots are 0, 1, 3
     * to 12 and 14, and INDEX_14 names 2130971495.
     */
    public static final int ATTRS_2130971473_2130971495_INDEX_0 = 0;
    public static final int ATTRS_2130968999_2130969008_INDEX_5 = 5;
    public static final int ATTRS_2130969011_2130969135_INDEX_1 = 1;
    public static final int ATTRS_2130971109_2130971110_INDEX_1 = 1;
    public static final int ATTRS_2130968754_2130971627_INDEX_2 = 2;
    public static final int ATTRS_2130968923_2130970828_INDEX_0 = 0;
    public static final int ATTRS_2130968978_2130970431_INDEX_1 = 1;
    public static final int ATTRS_16842927_2130971316_INDEX_10 = 10;
    public static final int ATTRS_16842970_2130971604_INDEX_3 = 3;
    public static final int ATTRS_16842906_2130970958_INDEX_16 = 16;
    public static final int ATTRS_2130971473_2130971495_INDEX_1 = 1;
    public static final int ATTRS_2130968999_2130969008_INDEX_6 = 6;
    public static final int ATTRS_2130969011_2130969135_INDEX_2 = 2;
    public static final int ATTRS_2130968754_2130971627_INDEX_3 = 3;
    public static final int ATTRS_2130968923_2130970828_INDEX_1 = 1;
    public static final int ATTRS_2130968978_2130970431_INDEX_2 = 2;
    public static final int ATTRS_16842970_2130971604_INDEX_4 = 4;
    public static final int ATTRS_16842906_2130970958_INDEX_17 = 17;
    public static final int ATTRS_2130971473_2130971495_INDEX_3 = 3;
    /**
     * ATTRS_2130968955_2130968963 has eight entries and leaves out 2130968960. Slots 0 to 4 hold
     * 2130968955 to 2130968959 and slots 5 to 7 hold 2130968961 to 2130968963, so INDEX_5 names
     * 2130968961.
     */
    public static final int ATTRS_2130968955_2130968963_INDEX_0 = 0;
    public static final int ATTRS_2130968754_2130971627_INDEX_6 = 6;
    public static final int ATTRS_2130968923_2130970828_INDEX_2 = 2;
    public static final int ATTRS_2130968978_2130970431_INDEX_3 = 3;
    public static final int ATTRS_2130969222_2130969251_INDEX_1 = 1;
    public static final int ATTRS_16842970_2130971604_INDEX_5 = 5;
    public static final int ATTRS_16842906_2130970958_INDEX_18 = 18;
    public static final int ATTRS_2130971473_2130971495_INDEX_4 = 4;
    /**
     * ATTRS_2130969113_2130969121 holds 2130969113 to 2130969115 in slots 0 to 2, then jumps to
     * 2130969120 and 2130969121 in slots 3 and 4.
     */
    public static final int ATTRS_2130969113_2130969121_INDEX_0 = 0;
    /**
     * The first eight entries of ATTRS_16842994_2130971313 equal the whole of
     * ATTRS_16842994_2130971078, so slots 0 to 7 hold the same ids in both. Each group of
     * constants is still tied to its own array. Here INDEX_7 names 2130971078, the id that closes
     * the shorter table.
     */
    public static final int ATTRS_16842994_2130971313_INDEX_0 = 0;
    public static final int ATTRS_2130969009_2130969279_INDEX_0 = 0;
    public static final int ATTRS_2130968955_2130968963_INDEX_1 = 1;
    public static final int ATTRS_2130968754_2130971627_INDEX_11 = 11;
    public static final int ATTRS_2130968923_2130970828_INDEX_3 = 3;
    public static final int ATTRS_2130969222_2130969251_INDEX_4 = 4;
    public static final int ATTRS_16842970_2130971604_INDEX_7 = 7;
    public static final int ATTRS_16842906_2130970958_INDEX_19 = 19;
    public static final int ATTRS_2130971473_2130971495_INDEX_5 = 5;
    public static final int ATTRS_2130969113_2130969121_INDEX_1 = 1;
    public static final int ATTRS_16842994_2130971313_INDEX_2 = 2;
    public static final int ATTRS_2130969009_2130969279_INDEX_1 = 1;
    public static final int ATTRS_2130968955_2130968963_INDEX_2 = 2;
    public static final int ATTRS_2130968754_2130971627_INDEX_12 = 12;
    public static final int ATTRS_2130968923_2130970828_INDEX_4 = 4;
    public static final int ATTRS_2130969018_2130969266_INDEX_0 = 0;
    public static final int ATTRS_2130969222_2130969251_INDEX_5 = 5;
    public static final int ATTRS_16842970_2130971604_INDEX_8 = 8;
    public static final int ATTRS_16842906_2130970958_INDEX_20 = 20;
    public static final int ATTRS_2130971473_2130971495_INDEX_6 = 6;
    public static final int ATTRS_2130969113_2130969121_INDEX_2 = 2;
    public static final int ATTRS_16842994_2130971313_INDEX_3 = 3;
    public static final int ATTRS_2130969009_2130969279_INDEX_2 = 2;
    public static final int ATTRS_2130968955_2130968963_INDEX_3 = 3;
    public static final int ATTRS_2130968754_2130971627_INDEX_13 = 13;
    public static final int ATTRS_2130969018_2130969266_INDEX_1 = 1;
    public static final int ATTRS_2130969222_2130969251_INDEX_6 = 6;
    public static final int ATTRS_16842970_2130971604_INDEX_9 = 9;
    public static final int ATTRS_2130971473_2130971495_INDEX_7 = 7;
    public static final int ATTRS_2130969113_2130969121_INDEX_3 = 3;
    public static final int ATTRS_16842994_2130971313_INDEX_4 = 4;
    public static final int ATTRS_2130969009_2130969279_INDEX_3 = 3;
    public static final int ATTRS_2130968955_2130968963_INDEX_4 = 4;
    public static final int ATTRS_2130969019_2130969291_INDEX_0 = 0;
    public static final int ATTRS_2130969018_2130969266_INDEX_2 = 2;
    public static final int ATTRS_2130969222_2130969251_INDEX_7 = 7;
    public static final int ATTRS_16842970_2130971604_INDEX_10 = 10;
    public static final int ATTRS_2130969076_2130969077_INDEX_0 = 0;
    public static final int ATTRS_2130971473_2130971495_INDEX_8 = 8;
    public static final int ATTRS_2130969113_2130969121_INDEX_4 = 4;
    public static final int ATTRS_16842994_2130971313_INDEX_5 = 5;
    public static final int ATTRS_2130969009_2130969279_INDEX_4 = 4;
    public static final int ATTRS_2130968955_2130968963_INDEX_5 = 5;
    /**
     * ATTRS_2130970757_2130970765 is a gapless run of nine ids named by INDEX_0 to INDEX_8, so
     * each constant is the id minus 2130970757.
     */
    public static final int ATTRS_2130970757_2130970765_INDEX_0 = 0;
    public static final int ATTRS_2130969019_2130969291_INDEX_1 = 1;
    public static final int ATTRS_2130969018_2130969266_INDEX_3 = 3;
    public static final int ATTRS_2130969222_2130969251_INDEX_8 = 8;
    public static final int ATTRS_16842970_2130971604_INDEX_11 = 11;
    public static final int ATTRS_2130969076_2130969077_INDEX_1 = 1;
    public static final int ATTRS_2130971473_2130971495_INDEX_9 = 9;
    public static final int ATTRS_16842994_2130971313_INDEX_7 = 7;
    public static final int ATTRS_2130968955_2130968963_INDEX_6 = 6;
    public static final int ATTRS_2130970757_2130970765_INDEX_1 = 1;
    public static final int ATTRS_2130969019_2130969291_INDEX_2 = 2;
    public static final int ATTRS_2130969018_2130969266_INDEX_4 = 4;
    public static final int ATTRS_2130969222_2130969251_INDEX_9 = 9;
    public static final int ATTRS_16842970_2130971604_INDEX_12 = 12;
    public static final int ATTRS_2130971473_2130971495_INDEX_10 = 10;
    /**
     * Slot 2 is the only named position of ATTRS_2130969096_2130971477; after 2130969096 and
     * 2130969097 it holds 2130970442.
     */
    public static final int ATTRS_2130969096_2130971477_INDEX_2 = 2;
    public static final int ATTRS_2130968955_2130968963_INDEX_7 = 7;
    public static final int ATTRS_2130970757_2130970765_INDEX_2 = 2;
    public static final int ATTRS_2130969018_2130969266_INDEX_5 = 5;
    public static final int ATTRS_2130969222_2130969251_INDEX_10 = 10;
    public static final int ATTRS_16842970_2130971604_INDEX_13 = 13;
    /**
     * ATTRS_2130969181_2130969189 leaves out 2130969186, so slots 0 to 4 hold 2130969181 to
     * 2130969185 and slot 5 holds 2130969187.
     */
    public static final int ATTRS_2130969181_2130969189_INDEX_0 = 0;
    public static final int ATTRS_2130971473_2130971495_INDEX_11 = 11;
    public static final int ATTRS_2130969123_INDEX_0 = 0;
    public static final int ATTRS_2130970757_2130970765_INDEX_3 = 3;
    public static final int ATTRS_2130969127_2130969133_INDEX_0 = 0;
    public static final int ATTRS_2130969222_2130969251_INDEX_11 = 11;
    public static final int ATTRS_16842970_2130971604_INDEX_14 = 14;
    public static final int ATTRS_2130969181_2130969189_INDEX_1 = 1;
    public static final int ATTRS_2130971473_2130971495_INDEX_12 = 12;
    /**
     * Slot 0 of the eight-entry ATTRS_16842994_2130971078 is 16842994, as it is in the
     * thirteen-entry table that opens with the same eight ids.
     */
    public static final int ATTRS_16842994_2130971078_INDEX_0 = 0;
    public static final int ATTRS_2130970757_2130970765_INDEX_4 = 4;
    public static final int ATTRS_2130969127_2130969133_INDEX_1 = 1;
    public static final int ATTRS_2130969169_2130969172_INDEX_0 = 0;
    public static final int ATTRS_2130969222_2130969251_INDEX_12 = 12;
    public static final int ATTRS_16842970_2130971604_INDEX_15 = 15;
    public static final int ATTRS_2130969181_2130969189_INDEX_2 = 2;
    public static final int ATTRS_2130971473_2130971495_INDEX_14 = 14;
    public static final int ATTRS_2130970757_2130970765_INDEX_5 = 5;
    public static final int ATTRS_2130969127_2130969133_INDEX_2 = 2;
    public static final int ATTRS_2130969169_2130969172_INDEX_1 = 1;
    public static final int ATTRS_2130969222_2130969251_INDEX_13 = 13;
    public static final int ATTRS_16842970_2130971604_INDEX_18 = 18;
    public static final int ATTRS_2130969181_2130969189_INDEX_3 = 3;
    /**
     * ATTRS_2130969038_2130970881 has eight entries, and its named slots are 0, 1 and 3 to 7,
     * which leaves out 2130969080 at slot 2. INDEX_3 therefore names 2130969095.
     */
    public static final int ATTRS_2130969038_2130970881_INDEX_0 = 0;
    public static final int ATTRS_2130970743_2130970756_INDEX_0 = 0;
    public static final int ATTRS_2130970757_2130970765_INDEX_6 = 6;
    public static final int ATTRS_2130969127_2130969133_INDEX_3 = 3;
    public static final int ATTRS_2130969169_2130969172_INDEX_2 = 2;
    public static final int ATTRS_2130969222_2130969251_INDEX_14 = 14;
    public static final int ATTRS_2130969181_2130969189_INDEX_4 = 4;
    public static final int ATTRS_2130969038_2130970881_INDEX_1 = 1;
    public static final int ATTRS_2130970743_2130970756_INDEX_1 = 1;
    public static final int ATTRS_2130970757_2130970765_INDEX_7 = 7;
    public static final int ATTRS_2130969127_2130969133_INDEX_4 = 4;
    public static final int ATTRS_2130969169_2130969172_INDEX_3 = 3;
    public static final int ATTRS_2130969222_2130969251_INDEX_15 = 15;
    public static final int ATTRS_2130969181_2130969189_INDEX_5 = 5;
    /**
     * The named slots of ATTRS_16842927_2130971538 include 0 (16842927), 11 (2130970109), 17
     * (2130970702) and 21 (2130971061). Ids such as 2130971229 also appear in
     * ATTRS_2130968723_2130971539_OF_55, at slot 30 there, so positions differ from table to
     * table.
     */
    public static final int ATTRS_16842927_2130971538_INDEX_0 = 0;
    public static final int ATTRS_2130969038_2130970881_INDEX_3 = 3;
    public static final int ATTRS_2130970743_2130970756_INDEX_2 = 2;
    public static final int ATTRS_2130970757_2130970765_INDEX_8 = 8;
    public static final int ATTRS_2130969127_2130969133_INDEX_5 = 5;
    public static final int ATTRS_2130969222_2130969251_INDEX_16 = 16;
    public static final int ATTRS_2130969181_2130969189_INDEX_6 = 6;
    public static final int ATTRS_16842927_2130971538_INDEX_1 = 1;
    public static final int ATTRS_2130969038_2130970881_INDEX_4 = 4;
    public static final int ATTRS_2130970743_2130970756_INDEX_3 = 3;
    public static final int ATTRS_2130969127_2130969133_INDEX_6 = 6;
    public static final int ATTRS_16842927_2130971026_INDEX_0 = 0;
    public static final int ATTRS_2130969222_2130969251_INDEX_17 = 17;
    public static final int ATTRS_2130969181_2130969189_INDEX_7 = 7;
    public static final int ATTRS_16842927_2130971538_INDEX_11 = 11;
    public static final int ATTRS_2130969038_2130970881_INDEX_5 = 5;
    public static final int ATTRS_2130970743_2130970756_INDEX_4 = 4;
    public static final int ATTRS_2130969016_2130969205_INDEX_0 = 0;
    public static final int ATTRS_16842927_2130971026_INDEX_1 = 1;
    public static final int ATTRS_2130969222_2130969251_INDEX_18 = 18;
    public static final int ATTRS_16842927_2130971538_INDEX_12 = 12;
    public static final int ATTRS_2130969038_2130970881_INDEX_6 = 6;
    public static final int ATTRS_2130970743_2130970756_INDEX_5 = 5;
    public static final int ATTRS_2130969016_2130969205_INDEX_1 = 1;
    /**
     * ATTRS_2130968925_2130971119 has no INDEX_0 constant; its named slots start at 1, which holds
     * 2130969056.
     */
    public static final int ATTRS_2130968925_2130971119_INDEX_1 = 1;
    public static final int ATTRS_16842927_2130971026_INDEX_2 = 2;
    public static final int ATTRS_2130969222_2130969251_INDEX_19 = 19;
    public static final int ATTRS_2130969190_2130969199_INDEX_0 = 0;
    public static final int ATTRS_16842927_2130971538_INDEX_17 = 17;
    public static final int ATTRS_2130969038_2130970881_INDEX_7 = 7;
    public static final int ATTRS_2130970743_2130970756_INDEX_6 = 6;
    public static final int ATTRS_2130969016_2130969205_INDEX_2 = 2;
    public static final int ATTRS_2130968925_2130971119_INDEX_2 = 2;
    public static final int ATTRS_16842927_2130971026_INDEX_3 = 3;
    public static final int ATTRS_2130969222_2130969251_INDEX_20 = 20;
    public static final int ATTRS_2130969190_2130969199_INDEX_1 = 1;
    public static final int ATTRS_16842927_2130971538_INDEX_21 = 21;
    public static final int ATTRS_2130970743_2130970756_INDEX_7 = 7;
    public static final int ATTRS_2130969016_2130969205_INDEX_3 = 3;
    public static final int ATTRS_2130968925_2130971119_INDEX_3 = 3;
    public static final int ATTRS_16842927_2130971026_INDEX_4 = 4;
    public static final int ATTRS_2130969222_2130969251_INDEX_21 = 21;
    public static final int ATTRS_2130969190_2130969199_INDEX_2 = 2;
    public static final int ATTRS_16842927_2130971538_INDEX_25 = 25;
    public static final int ATTRS_2130970743_2130970756_INDEX_8 = 8;
    public static final int ATTRS_2130969016_2130969205_INDEX_4 = 4;
    public static final int ATTRS_2130968925_2130971119_INDEX_4 = 4;
    public static final int ATTRS_16842927_2130971026_INDEX_5 = 5;
    public static final int ATTRS_2130969222_2130969251_INDEX_24 = 24;
    public static final int ATTRS_16842901_2130971466_INDEX_0 = 0;
    public static final int ATTRS_2130969190_2130969199_INDEX_3 = 3;
    public static final int ATTRS_16842927_2130971538_INDEX_26 = 26;
    /**
     * The name alone does not identify this table, because ATTRS_2130968723_2130971539_OF_12 has
     * the same first and last ids; the OF_ suffix gives the length. Their middle entries differ:
     * 2130970339 sits at slot 13 here but at slot 3 in the shorter table. final fixes only the
     * array reference, so a write to any element is seen by every user of the class.
     */
    public static final int[] ATTRS_2130968723_2130971539_OF_55 = new int[]{2130968723, 2130968733, 2130968734, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130970067, 2130970107, 2130970108, 2130970164, 2130970339, 2130970346, 2130970353, 2130970354, 2130970359, 2130970391, 2130970458, 2130970601, 2130970738, 2130970868, 2130970894, 2130970895, 2130971144, 2130971150, 2130971197, 2130971198, 2130971199, 2130971229, 2130971230, 2130971231, 2130971232, 2130971233, 2130971238, 2130971239, 2130971250, 2130971255, 2130971256, 2130971257, 2130971258, 2130971259, 2130971260, 2130971264, 2130971275, 2130971283, 2130971297, 2130971298, 2130971321, 2130971323, 2130971340, 2130971349, 2130971524, 2130971539};
    /**
     * ATTRS_16842931 holds only 16842931, the same id that opens ATTRS_16842931_2130970557 and
     * ATTRS_16842931_16843137.
     */
    public static final int[] ATTRS_16842931 = new int[]{16842931};
    public static final int[] ATTRS_16843071 = new int[]{16843071};
    /**
     * A zero-length table: every index, 0 included, is out of range, and a loop bounded by its
     * length runs zero times. Because it is one shared instance, it can be passed wherever a table
     * with no entries is wanted.
     */
    public static final int[] EMPTY_ATTRS = new int[0];
    public static final int[] ATTRS_2130968723_2130971539_OF_12 = new int[]{2130968723, 2130968733, 2130968938, 2130970339, 2130971150, 2130971197, 2130971198, 2130971215, 2130971255, 2130971323, 2130971349, 2130971539};
    public static final int[] ATTRS_2130970216_2130971261 = new int[]{2130970216, 2130970398, 2130971251, 2130971261};
    /**
     * Its first eight entries, 16842994 through 2130971078, are repeated exactly in
     * ATTRS_16842994_2130971078; the five that follow, 2130971210 to 2130971313, belong only to
     * this table.
     */
    public static final int[] ATTRS_16842994_2130971313 = new int[]{16842994, 2130968810, 2130968811, 2130970579, 2130970580, 2130970734, 2130971070, 2130971078, 2130971210, 2130971267, 2130971268, 2130971280, 2130971313};
    public static final int[] ATTRS_16843036_16843533 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] ATTRS_16842960_16843161 = new int[]{16842960, 16843161};
    public static final int[] ATTRS_16843161_16843851 = new int[]{16843161, 16843849, 16843850, 16843851};
    public static final int[] ATTRS_16843033_2130971523 = new int[]{16843033, 2130971108, 2130971521, 2130971523};
    public static final int[] ATTRS_16843074_2130971519 = new int[]{16843074, 2130971517, 2130971518, 2130971519};
    public static final int[] ATTRS_16842804_16843667 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * Several ids here also occur in ATTRS_16842901_2130971466, but at other positions: 2130970301
     * is slot 16 here and slot 12 there. A slot number found for one table cannot be reused for
     * the other.
     */
    public static final int[] ATTRS_16842804_2130971466 = new int[]{16842804, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130970140, 2130970142, 2130970143, 2130970145, 2130970147, 2130970148, 2130970149, 2130970150, 2130970168, 2130970267, 2130970301, 2130970310, 2130970492, 2130970570, 2130971328, 2130971414, 2130971466};
    /**
     * Its first two entries, 16842839 and 16842926, make up the whole of ATTRS_16842839_16842926.
     * Slot 2 onward starts with the run 2130968610 to 2130968622.
     */
    public static final int[] ATTRS_16842839_2130971622 = new int[]{16842839, 16842926, 2130968610, 2130968611, 2130968612, 2130968613, 2130968614, 2130968615, 2130968616, 2130968617, 2130968618, 2130968619, 2130968620, 2130968621, 2130968622, 2130968624, 2130968625, 2130968626, 2130968627, 2130968628, 2130968629, 2130968630, 2130968631, 2130968632, 2130968633, 2130968634, 2130968635, 2130968636, 2130968637, 2130968638, 2130968639, 2130968640, 2130968641, 2130968642, 2130968648, 2130968655, 2130968656, 2130968657, 2130968658, 2130968716, 2130968770, 2130968800, 2130968802, 2130968803, 2130968804, 2130968806, 2130968812, 2130968813, 2130968873, 2130968886, 2130968964, 2130968974, 2130968994, 2130969012, 2130969013, 2130969014, 2130969051, 2130969157, 2130969160, 2130969221, 2130969319, 2130970095, 2130970100, 2130970101, 2130970113, 2130970121, 2130970154, 2130970155, 2130970159, 2130970160, 2130970162, 2130970353, 2130970388, 2130970574, 2130970575, 2130970576, 2130970577, 2130970581, 2130970582, 2130970583, 2130970584, 2130970585, 2130970586, 2130970587, 2130970588, 2130970589, 2130970832, 2130970836, 2130970837, 2130970867, 2130970869, 2130970932, 2130970939, 2130970940, 2130970941, 2130971029, 2130971035, 2130971038, 2130971039, 2130971099, 2130971101, 2130971375, 2130971439, 2130971441, 2130971442, 2130971443, 2130971445, 2130971446, 2130971447, 2130971448, 2130971455, 2130971456, 2130971545, 2130971546, 2130971548, 2130971549, 2130971601, 2130971612, 2130971613, 2130971614, 2130971616, 2130971617, 2130971618, 2130971619, 2130971620, 2130971621, 2130971622};
    public static final int[] ATTRS_16843534_2130971038 = new int[]{16843534, 2130971038};
    public static final int[] ATTRS_2130968663 = new int[]{2130968663};
    /**
     * ATTRS_16843247_2130971378 holds every id of this table plus 16843627, 16843628, 2130971377
     * and 2130971378. Because the extra ids fall in the middle, 2130970104 is slot 3 here but slot
     * 5 there.
     */
    public static final int[] ATTRS_16843247_2130971157 = new int[]{16843247, 16843248, 16843249, 2130970104, 2130971156, 2130971157};
    public static final int[] ATTRS_2130968723 = new int[]{2130968723};
    public static final int[] ATTRS_16842930_16843131 = new int[]{16842930, 16843131};
    public static final int[] ATTRS_2130969023_2130969273 = new int[]{2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969165, 2130969271, 2130969272, 2130969273};
    public static final int[] ATTRS_2130969209_2130969210 = new int[]{2130969209, 2130969210};
    public static final int[] ATTRS_2130969110_2130969111 = new int[]{2130969110, 2130969111};
    public static final int[] ATTRS_2130969274_2130970820 = new int[]{2130969274, 2130970131, 2130970820};
    public static final int[] ATTRS_2130968971_2130969261 = new int[]{2130968971, 2130968975, 2130969079, 2130969098, 2130969099, 2130969224, 2130969225, 2130969261};
    public static final int[] ATTRS_2130969041 = new int[]{2130969041};
    public static final int[] ATTRS_2130969016_2130969200 = new int[]{2130969016, 2130969200};
    public static final int[] ATTRS_2130969011_2130969135 = new int[]{2130969011, 2130969049, 2130969060, 2130969135};
    public static final int[] ATTRS_2130969009_2130969279 = new int[]{2130969009, 2130969275, 2130969277, 2130969278, 2130969279};
    public static final int[] ATTRS_2130968940_2130971107 = new int[]{2130968940, 2130970055, 2130970116, 2130970138, 2130970210, 2130970264, 2130970478, 2130970481, 2130970792, 2130971107};
    public static final int[] ATTRS_2130969123 = new int[]{2130969123};
    public static final int[] ATTRS_2130969267_2130969268 = new int[]{2130969267, 2130969268};
    public static final int[] ATTRS_2130969038_2130970881 = new int[]{2130969038, 2130969050, 2130969080, 2130969095, 2130969156, 2130969201, 2130970329, 2130970881};
    public static final int[] ATTRS_2130969276_2130970439 = new int[]{2130969276, 2130970426, 2130970439};
    public static final int[] ATTRS_2130968654_2130971409 = new int[]{2130968654, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968753, 2130969017, 2130970334, 2130970694, 2130970732, 2130970784, 2130971019, 2130971409};
    public static final int[] ATTRS_2130968977 = new int[]{2130968977};
    public static final int[] ATTRS_2130969283_2130969284 = new int[]{2130969283, 2130969284};
    public static final int[] ATTRS_16843173_2130970488 = new int[]{16843173, 16843551, 16844359, 2130968664, 2130970488};
    public static final int[] ATTRS_16842754_16843087 = new int[]{16842754, 16842994, 16843087};
    public static final int[] ATTRS_16843015_2130968818 = new int[]{16843015, 2130968807, 2130968817, 2130968818};
    public static final int[] ATTRS_2130970487_2130971130 = new int[]{2130970487, 2130971130};
    public static final int[] ATTRS_16842931_2130970557 = new int[]{16842931, 2130970499, 2130970500, 2130970501, 2130970546, 2130970556, 2130970557};
    public static final int[] ATTRS_16843250_2130970870 = new int[]{16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130970096, 2130970097, 2130970098, 2130970102, 2130970780, 2130970870};
    public static final int[] ATTRS_2130968708_2130971505 = new int[]{2130968708, 2130968709, 2130968746, 2130968954, 2130970146, 2130970320, 2130971098, 2130971202, 2130971220, 2130971243, 2130971254, 2130971279, 2130971314, 2130971338, 2130971353, 2130971505};
    public static final int[] ATTRS_2130970302_2130970308 = new int[]{2130970302, 2130970303, 2130970304, 2130970305, 2130970306, 2130970307, 2130970308};
    public static final int[] ATTRS_16844082_2130971580 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130970300, 2130970309, 2130970310, 2130970311, 2130971580};
    public static final int[] ATTRS_16843165_16844051 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] ATTRS_16843173_16844052 = new int[]{16843173, 16844052};
    public static final int[] ATTRS_2130971125_2130971129 = new int[]{2130971125, 2130971128, 2130971129};
    /**
     * Many tables begin with 16842927, so only the last id, 2130971311 here, tells this one apart
     * from ATTRS_16842927_2130971026, ATTRS_16842927_2130971316, ATTRS_16842927_2130971299 and
     * ATTRS_16842927_2130971538.
     */
    public static final int[] ATTRS_16842927_2130971311 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130970108, 2130970117, 2130970691, 2130971063, 2130971239, 2130971241, 2130971278, 2130971311};
    public static final int[] ATTRS_16842931_16843137 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] ATTRS_16843436_16843437 = new int[]{16843436, 16843437};
    /**
     * ATTRS_16842930_2130970202 repeats the first four entries of this table, 16842930, 16843256,
     * 2130970201 and 2130970202, and leaves out the closing 2130971591.
     */
    public static final int[] ATTRS_16842930_2130971591 = new int[]{16842930, 16843256, 2130970201, 2130970202, 2130971591};
    public static final int[] ATTRS_16842766_16843232 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] ATTRS_16842754_2130971551 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968623, 2130968643, 2130968646, 2130968665, 2130969301, 2130970375, 2130970376, 2130970790, 2130971060, 2130971171, 2130971189, 2130971190, 2130971310, 2130971551};
    public static final int[] ATTRS_16842926_2130971296 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130970885, 2130971138, 2130971296};
    public static final int[] ATTRS_16842930_2130970202 = new int[]{16842930, 16843256, 2130970201, 2130970202};
    public static final int[] ATTRS_2130971109_2130971110 = new int[]{2130971109, 2130971110};
    public static final int[] ATTRS_2130968955_2130968963 = new int[]{2130968955, 2130968956, 2130968957, 2130968958, 2130968959, 2130968961, 2130968962, 2130968963};
    public static final int[] ATTRS_16842994_2130971078 = new int[]{16842994, 2130968810, 2130968811, 2130970579, 2130970580, 2130970734, 2130971070, 2130971078};
    public static final int[] ATTRS_2130970743_2130970756 = new int[]{2130970743, 2130970744, 2130970745, 2130970746, 2130970747, 2130970748, 2130970749, 2130970750, 2130970751, 2130970752, 2130970753, 2130970754, 2130970755, 2130970756};
    public static final int[] ATTRS_16842964_2130969055 = new int[]{16842964, 2130969047, 2130969055};
    public static final int[] ATTRS_2130970933_2130970937 = new int[]{2130970933, 2130970934, 2130970935, 2130970936, 2130970937};
    public static final int[] ATTRS_16843071_2130969316 = new int[]{16843071, 16843072, 2130968830, 2130968831, 2130968834, 2130968836, 2130968837, 2130968838, 2130969310, 2130969311, 2130969313, 2130969314, 2130969316};
    public static final int[] ATTRS_2130968754_2130971627 = new int[]{2130968754, 2130968819, 2130968820, 2130968821, 2130970074, 2130970075, 2130970195, 2130970335, 2130970337, 2130970338, 2130970411, 2130970679, 2130970696, 2130971100, 2130971626, 2130971627};
    public static final int[] ATTRS_2130970757_2130970765 = new int[]{2130970757, 2130970758, 2130970759, 2130970760, 2130970761, 2130970762, 2130970763, 2130970764, 2130970765};
    public static final int[] ATTRS_2130969016_2130969205 = new int[]{2130969016, 2130969042, 2130969048, 2130969059, 2130969063, 2130969064, 2130969065, 2130969066, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969102, 2130969103, 2130969124, 2130969204, 2130969205};
    public static final int[] ATTRS_2130970766_2130970767 = new int[]{2130970766, 2130970767};
    public static final int[] ATTRS_2130968794_2130969216 = new int[]{2130968794, 2130969082, 2130969083, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969216};
    public static final int[] ATTRS_2130968996_2130969269 = new int[]{2130968996, 2130968997, 2130969269};
    public static final int[] ATTRS_2130968923_2130970828 = new int[]{2130968923, 2130970363, 2130970482, 2130970483, 2130970828};
    public static final int[] ATTRS_2130969019_2130969291 = new int[]{2130969019, 2130969164, 2130969208, 2130969288, 2130969289, 2130969290, 2130969291};
    public static final int[] ATTRS_2130969127_2130969133 = new int[]{2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133};
    public static final int[] ATTRS_2130968925_2130971119 = new int[]{2130968925, 2130969056, 2130969094, 2130969125, 2130969126, 2130969136, 2130969153, 2130969154, 2130969155, 2130970194, 2130970299, 2130970412, 2130970413, 2130970414, 2130970415, 2130970789, 2130970793, 2130971040, 2130971041, 2130971119};
    public static final int[] ATTRS_2130970122_2130971561 = new int[]{2130970122, 2130970123, 2130970124, 2130970125, 2130970126, 2130970129, 2130970130, 2130971561};
    public static final int[] ATTRS_2130970368_2130970877 = new int[]{2130970368, 2130970374, 2130970381, 2130970420, 2130970429, 2130970877};
    public static final int[] ATTRS_2130970426_2130970483 = new int[]{2130970426, 2130970439, 2130970483};
    public static final int[] ATTRS_2130968978_2130970431 = new int[]{2130968978, 2130969057, 2130969058, 2130969263, 2130970431};
    public static final int[] ATTRS_2130969018_2130969266 = new int[]{2130969018, 2130969020, 2130969166, 2130969254, 2130969265, 2130969266};
    public static final int[] ATTRS_2130969169_2130969172 = new int[]{2130969169, 2130969170, 2130969171, 2130969172};
    public static final int[] ATTRS_16842927_2130971026 = new int[]{16842927, 2130968822, 2130968823, 2130968824, 2130969177, 2130970404, 2130970405, 2130970406, 2130970785, 2130970786, 2130971025, 2130971026};
    public static final int[] ATTRS_2130970768_2130970776 = new int[]{2130970768, 2130970769, 2130970770, 2130970771, 2130970772, 2130970773, 2130970774, 2130970775, 2130970776};
    public static final int[] ATTRS_2130968924_2130970480 = new int[]{2130968924, 2130969285, 2130969286, 2130969287, 2130970479, 2130970480};
    public static final int[] ATTRS_16842927_2130971316 = new int[]{16842927, 16842964, 16843126, 16843362, 16843395, 2130969053, 2130969054, 2130971237, 2130971293, 2130971299, 2130971316};
    public static final int[] ATTRS_2130969222_2130969251 = new int[]{2130969222, 2130969223, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251};
    public static final int[] ATTRS_2130971095 = new int[]{2130971095};
    public static final int[] ATTRS_2130970416_2130970865 = new int[]{2130970416, 2130970864, 2130970865};
    public static final int[] ATTRS_16843126_2130971284 = new int[]{16843126, 16843465, 2130970818, 2130971284};
    public static final int[] ATTRS_2130971121_2130971319 = new int[]{2130971121, 2130971319};
    public static final int[] ATTRS_16843465_2130971291 = new int[]{16843465, 2130971291};
    public static final int[] ATTRS_16842754_2130971611 = new int[]{16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241, 16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130968660, 2130968662, 2130970083, 2130970091, 2130970180, 2130970184, 2130970315, 2130970359, 2130970372, 2130970438, 2130970484, 2130970494, 2130970806, 2130970853, 2130971037, 2130971058, 2130971080, 2130971155, 2130971524, 2130971611};
    /**
     * Its four ids in the same order appear again in ATTRS_16842994_2130968661_COPY on the next
     * line, but as a separate array object: comparing the two with == gives false while
     * java.util.Arrays.equals gives true, and a write to one array is not seen through the other.
     */
    public static final int[] ATTRS_16842994_2130968661 = new int[]{16842994, 16843049, 16843050, 2130968661};
    public static final int[] ATTRS_16842994_2130968661_COPY = new int[]{16842994, 16843049, 16843050, 2130968661};
    public static final int[] ATTRS_16843239_2130970807 = new int[]{16843239, 2130970399, 2130970807};
    public static final int[] ATTRS_16843039_2130970690 = new int[]{16843039, 16843040, 2130970680, 2130970690};
    public static final int[] ATTRS_2130968868_2130971374 = new int[]{2130968868, 2130970099, 2130970156, 2130970161, 2130970871, 2130970872, 2130970873, 2130970874, 2130970875, 2130970876, 2130970878, 2130970879, 2130970880, 2130971034, 2130971373, 2130971374};
    public static final int[] ATTRS_2130970822_2130970829 = new int[]{2130970822, 2130970829};
    public static final int[] ATTRS_16842948_2130971111 = new int[]{16842948, 16842987, 16842993, 2130970258, 2130970259, 2130970260, 2130970261, 2130970262, 2130970498, 2130970962, 2130971096, 2130971111};
    public static final int[] ATTRS_16843156_16843190 = new int[]{16843156, 16843161, 16843187, 16843188, 16843189, 16843190};
    public static final int[] ATTRS_2130969425_2130970964 = new int[]{2130969425, 2130970047, 2130970964};
    public static final int[] ATTRS_16843161 = new int[]{16843161};
    public static final int[] ATTRS_16842970_2130971604 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968931, 2130969292, 2130970080, 2130970323, 2130970380, 2130970494, 2130970928, 2130970929, 2130971027, 2130971028, 2130971143, 2130971154, 2130971305, 2130971306, 2130971604};
    public static final int[] ATTRS_16842994_2130971588 = new int[]{16842994, 16843062, 2130968653, 2130970695, 2130971033, 2130971067, 2130971588};
    public static final int[] ATTRS_16842927_2130971299 = new int[]{16842927, 16842930, 16842964, 16843125, 16843126, 16843131, 16843362, 16843436, 16843437, 2130970868, 2130971237, 2130971293, 2130971299};
    /**
     * It has the same contents as ATTRS_16843036_16843533 but is a different array instance, so
     * the two behave as described for the other _COPY tables.
     */
    public static final int[] ATTRS_16843036_16843533_COPY = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * It holds the same single id, 16843161, as ATTRS_16843161, in a second array. 16843161 is
     * also slot 1 of ATTRS_16842960_16843161, slot 0 of ATTRS_16843161_16843851 and slot 1 of
     * ATTRS_16843156_16843190.
     */
    public static final int[] ATTRS_16843161_COPY = new int[]{16843161};
    public static final int[] ATTRS_16843044_2130971570 = new int[]{16843044, 16843045, 16843074, 2130971069, 2130971106, 2130971312, 2130971318, 2130971324, 2130971325, 2130971327, 2130971339, 2130971354, 2130971370, 2130971372, 2130971376, 2130971511, 2130971512, 2130971513, 2130971562, 2130971569, 2130971570};
    public static final int[] ATTRS_16843247_2130971378 = new int[]{16843247, 16843248, 16843249, 16843627, 16843628, 2130970104, 2130971156, 2130971157, 2130971377, 2130971378};
    /**
     * It is an element-for-element duplicate of ATTRS_16843247_2130971378 held in its own array,
     * so changes to either array stay separate.
     */
    public static final int[] ATTRS_16843247_2130971378_COPY = new int[]{16843247, 16843248, 16843249, 16843627, 16843628, 2130970104, 2130971156, 2130971157, 2130971377, 2130971378};
    public static final int[] ATTRS_16842901_2130971466 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130970301, 2130970310, 2130971328, 2130971414, 2130971466};
    public static final int[] ATTRS_16843102 = new int[]{16843102};
    public static final int[] ATTRS_16842839_16842926 = new int[]{16842839, 16842926};
    public static final int[] ATTRS_2130968670_2130970217 = new int[]{2130968670, 2130968794, 2130970141, 2130970144, 2130970217};
    public static final int[] ATTRS_2130971474_2130971491 = new int[]{2130971474, 2130971491};
    public static final int[] ATTRS_16842906_2130970958 = new int[]{16842906, 16843088, 2130968945, 2130968976, 2130969061, 2130969062, 2130969214, 2130969215, 2130969329, 2130970183, 2130970352, 2130970568, 2130970569, 2130970801, 2130970802, 2130970803, 2130970804, 2130970805, 2130970931, 2130970945, 2130970958};
    public static final int[] ATTRS_2130969076_2130969077 = new int[]{2130969076, 2130969077};
    public static final int[] ATTRS_2130969181_2130969189 = new int[]{2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969187, 2130969188, 2130969189};
    /**
     * Because every table rises strictly, java.util.Arrays.binarySearch returns an id's slot. For
     * example, searching this array for 2130969197 yields 6, matching
     * ATTRS_2130969190_2130969199_INDEX_6. Searching for the left-out 2130969196 yields a negative
     * number, since that id is not present.
     */
    public static final int[] ATTRS_2130969190_2130969199 = new int[]{2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969197, 2130969198, 2130969199};
    public static final int[] ATTRS_2130968743_2130971504 = new int[]{2130968743, 2130968744, 2130968745, 2130968747, 2130968748, 2130968749, 2130968915, 2130970400, 2130970401, 2130970402, 2130970403, 2130970596, 2130970808, 2130970810, 2130970811, 2130970812, 2130970813, 2130971500, 2130971501, 2130971502, 2130971503, 2130971504};
    public static final int[] ATTRS_2130971473_2130971495 = new int[]{2130971473, 2130971478, 2130971479, 2130971480, 2130971481, 2130971482, 2130971484, 2130971485, 2130971486, 2130971487, 2130971488, 2130971489, 2130971490, 2130971494, 2130971495};
    public static final int[] ATTRS_2130969255_2130969959 = new int[]{2130969255, 2130969959};
    /**
     * This is the 55-entry table that the ATTRS_16842927_2130971538_INDEX_ constants point into.
     * Slots 5 to 10 hold the run 2130969302 to 2130969307, which also fills slots 3 to 8 of
     * ATTRS_2130968723_2130971539_OF_55.
     */
    public static final int[] ATTRS_16842927_2130971538 = new int[]{16842927, 16843072, 2130968809, 2130968941, 2130968942, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130970109, 2130970110, 2130970601, 2130970603, 2130970677, 2130970692, 2130970702, 2130970735, 2130970736, 2130970868, 2130971061, 2130971144, 2130971148, 2130971149, 2130971216, 2130971217, 2130971229, 2130971230, 2130971231, 2130971232, 2130971276, 2130971277, 2130971281, 2130971282, 2130971321, 2130971322, 2130971340, 2130971341, 2130971342, 2130971343, 2130971344, 2130971345, 2130971348, 2130971351, 2130971524, 2130971525, 2130971529, 2130971530, 2130971531, 2130971532, 2130971533, 2130971534, 2130971537, 2130971538};
    /**
     * 2130970828 is slot 3 here but slot 4, the last slot, of ATTRS_2130968923_2130970828.
     * 16842970 is slot 1 here and opens ATTRS_16842970_2130971604.
     */
    public static final int[] ATTRS_16842752_2130971472 = new int[]{16842752, 16842970, 2130970824, 2130970828, 2130971200, 2130971201, 2130971285, 2130971286, 2130971337, 2130971472};
    public static final int[] ATTRS_16842964_2130968736 = new int[]{16842964, 2130968735, 2130968736};
    public static final int[] ATTRS_16842908_16843625 = new int[]{16842908, 16842909, 16842910, 16842913, 16842919, 16843518, 16843547, 16843623, 16843624, 16843625};
    public static final int[] ATTRS_16842960_16842995 = new int[]{16842960, 16842994, 16842995};
    public static final int[] ATTRS_16842802 = new int[]{16842802};
    public static final int[] ATTRS_2130968999_2130969008 = new int[]{2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969007, 2130969008};
    public static final int[] ATTRS_2130969113_2130969121 = new int[]{2130969113, 2130969114, 2130969115, 2130969120, 2130969121};
    /**
     * ATTRS_2130969096_2130971477 holds 2130969096, 2130969097, 2130970442 and 2130971477, and its
     * slot 2 is the one named by ATTRS_2130969096_2130971477_INDEX_2.
     */
    public static final int[] ATTRS_2130969096_2130971477 = new int[]{2130969096, 2130969097, 2130970442, 2130971477};
}
