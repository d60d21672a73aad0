/*
 * Holds twenty-four fixed int arrays and named positions into them, so code can read an element as
 * an array indexed by one of the constants instead of by a bare number. The index constants are
 * the only link between a name and a slot, so each must match the order of its array. Each
 * non-empty array lists its entries in ascending order. Some values recur across arrays; for
 * example, attrSet2 repeats positions 3 to 5 of attrSet1.
 */
package app.res;

public final class StyleableIds {

    /**
     * Sixteen entries, but only positions 3 and 10 have named constants, and they read 16843581
     * and 16843926. final fixes the array reference only, so a write to an element by any caller
     * is seen by every other reader of this shared array.
     */
    public static final int[] attrSet1 = {
        16843055, 16843132, 16843133, 16843581,
        16843583, 16843584, 16843595, 16843596,
        16843924, 16843925, 16843926, 16843927,
        16843928, 16843929, 16843930, 16843955
    };
    /**
     * Its three entries equal attrSet1 positions 3, 4 and 5, but this is a separate array, so
     * attrSet2Index0 to attrSet2Index2 address it and not attrSet1; attrSet1Index3 happens to read
     * the same value as attrSet2Index0.
     */
    public static final int[] attrSet2 = {
        16843581, 16843583, 16843584
    };
    /**
     * Fourteen entries, with every position from 0 to 13 named; the first two lie in the lower
     * number band and the rest in the higher one, and the ascending order still holds across the
     * jump.
     */
    public static final int[] attrSet3 = {
        16843071, 16843072, 2130968830, 2130968831, 2130968834, 2130968836, 2130968837, 2130968838,
        2130969310, 2130969311, 2130969313, 2130969314, 2130969316, 2130969384
    };
    /**
     * Nine entries whose named positions run 1 to 8, with none for 0, so attrSet4Index5 reads
     * 2130970106 and attrSet4Index8 reads the last entry, 2130971584; inserting an entry before
     * position 5 would change what attrSet4Index5 reads.
     */
    public static final int[] attrSet4 = {
        2130968869, 2130968874, 2130968877, 2130968885, 2130968892, 2130970106, 2130970800, 2130971583,
        2130971584
    };
    /**
     * Eighteen entries, with names only for positions 0 to 4, 8 and 13 to 15, which leaves the
     * last two, 16 and 17, without a constant; position 4 holds 2130970032, the value attrSet10
     * holds alone.
     */
    public static final int[] attrSet5 = {
        2130968754, 2130968819, 2130968820, 2130968821, 2130970032, 2130970072, 2130970074, 2130970075,
        2130970195, 2130970335, 2130970337, 2130970338, 2130970411, 2130970679, 2130970696, 2130971100,
        2130971626, 2130971627
    };
    /**
     * Nine entries, with positions 0 to 8 all named; only position 0 comes from the lower number
     * band.
     */
    public static final int[] attrSet6 = {
        16842766, 2130970240, 2130970245, 2130970250, 2130970251, 2130970252, 2130970254, 2130970621,
        2130970622
    };
    /**
     * Seven entries with positions 0 to 6 all named; attrSet7Index6 reads 2130971108.
     */
    public static final int[] attrSet7 = {
        16843033, 2130970239, 2130970246, 2130970247, 2130970248, 2130970249, 2130971108
    };
    public static final int[] attrSet8 = {
        2130969796, 2130969809
    };
    public static final int[] attrSet9 = {
        2130969562, 2130969701, 2130969707, 2130969743, 2130969856
    };
    /**
     * A single entry, read through attrSet10Index0; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrSet10 = {
        2130970032
    };
    /**
     * Twenty-six entries; positions 0, 2, 15 and 21 to 24 have no named constant, and
     * attrSet11Index25 reads the final entry, 2130971119. Because the named positions skip slots,
     * count from 0 in the array itself, not along the list of constants, when checking which value
     * a name reads.
     */
    public static final int[] attrSet11 = {
        2130968925, 2130969567, 2130969624, 2130969679, 2130969680, 2130969693, 2130969708, 2130969709,
        2130969710, 2130969711, 2130969712, 2130969713, 2130969714, 2130969715, 2130970029, 2130970194,
        2130970299, 2130970412, 2130970413, 2130970414, 2130970415, 2130970789, 2130970793, 2130971040,
        2130971041, 2130971119
    };
    /**
     * Seventeen entries whose named positions are 0, 3, 6, 8 to 13 and 15, so attrSet12Index15
     * reads 2130970030 and the last entry, at 16, has no name.
     */
    public static final int[] attrSet12 = {
        2130969400, 2130969530, 2130969635, 2130969636, 2130969640, 2130969641, 2130969643, 2130969644,
        2130969694, 2130969695, 2130969696, 2130969698, 2130969824, 2130969833, 2130970028, 2130970030,
        2130970031
    };
    /**
     * Ten entries identical in value and order to attrSet14, but a distinct array object, so ==
     * between the two is false and a write to one leaves the other unchanged; all positions 0 to 9
     * are named here.
     */
    public static final int[] attrSet13 = {
        2130970122, 2130970123, 2130970124, 2130970125, 2130970126, 2130970127, 2130970128, 2130970129,
        2130970130, 2130971561
    };
    /**
     * Holds the same ten values as attrSet13, but its named positions skip 2, 3 and 8;
     * attrSet14Index9 reads the last entry, 2130971561.
     */
    public static final int[] attrSet14 = {
        2130970122, 2130970123, 2130970124, 2130970125, 2130970126, 2130970127, 2130970128, 2130970129,
        2130970130, 2130971561
    };
    public static final int[] attrSet15 = {
        2130969716
    };
    /**
     * An empty array with no index constants: its length is 0, so a loop over it runs no times,
     * and reading any element throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrSet16 = {
    };
    /**
     * Thirty-four entries, the longest array here; positions 4, 20 and 31 are the only ones
     * without a name, and attrSet17Index33 reads the last entry, 2130969823.
     */
    public static final int[] attrSet17 = {
        2130969786, 2130969787, 2130969788, 2130969789, 2130969790, 2130969791, 2130969792, 2130969793,
        2130969794, 2130969795, 2130969797, 2130969798, 2130969799, 2130969800, 2130969802, 2130969803,
        2130969804, 2130969805, 2130969806, 2130969807, 2130969808, 2130969810, 2130969811, 2130969812,
        2130969813, 2130969814, 2130969815, 2130969817, 2130969818, 2130969819, 2130969820, 2130969821,
        2130969822, 2130969823
    };
    public static final int[] attrSet18 = {
        2130969401, 2130969563, 2130969700, 2130969740
    };
    /**
     * Four entries; position 2 has no named constant, so attrSet19 names jump from Index1 to
     * Index3, which reads 2130971091.
     */
    public static final int[] attrSet19 = {
        2130969844, 2130970081, 2130970436, 2130971091
    };
    /**
     * Seventeen entries with positions 0 to 16 all named. The values skip 2130969981 and
     * 2130969983, so from position 12 onward an entry no longer equals the first value plus its
     * position.
     */
    public static final int[] attrSet20 = {
        2130969969, 2130969970, 2130969971, 2130969972, 2130969973, 2130969974, 2130969975, 2130969976,
        2130969977, 2130969978, 2130969979, 2130969980, 2130969982, 2130969984, 2130969985, 2130969986,
        2130969987
    };
    /**
     * Thirty entries; the named positions skip 4 and 20, and attrSet21Index28 reads 2130970026,
     * while the final entry, at 29, has no name.
     */
    public static final int[] attrSet21 = {
        2130969997, 2130969998, 2130969999, 2130970000, 2130970001, 2130970002, 2130970003, 2130970004,
        2130970005, 2130970006, 2130970007, 2130970008, 2130970009, 2130970010, 2130970011, 2130970012,
        2130970013, 2130970014, 2130970015, 2130970016, 2130970017, 2130970018, 2130970019, 2130970020,
        2130970021, 2130970023, 2130970024, 2130970025, 2130970026, 2130970027
    };
    /**
     * No index constants name any position in this single-entry array.
     */
    public static final int[] attrSet22 = {
        2130971095
    };
    public static final int[] attrSet23 = {
        2130969255, 2130969959
    };
    /**
     * Ten entries, none with a named position, and all of them in the lower number band.
     */
    public static final int[] attrSet24 = {
        16842908, 16842909, 16842910, 16842913, 16842919, 16843518, 16843547, 16843623,
        16843624, 16843625
    };
    // Each index constant below is a position within the attrSet array named in it.
    public static final int attrSet4Index4 = 4;
    /**
     * The constants follow no single array's order. When an entry is added to or removed from an
     * array, every constant naming a later position in it must be found by name and renumbered;
     * nothing checks an index against its array's length. As constant variables, they are copied
     * by javac into each class that reads them.
     */
    public static final int attrSet11Index9 = 9;
    public static final int attrSet17Index7 = 7;
    public static final int attrSet4Index5 = 5;
    public static final int attrSet11Index10 = 10;
    public static final int attrSet17Index8 = 8;
    public static final int attrSet21Index0 = 0;
    public static final int attrSet4Index6 = 6;
    public static final int attrSet11Index11 = 11;
    public static final int attrSet17Index9 = 9;
    public static final int attrSet21Index1 = 1;
    public static final int attrSet4Index7 = 7;
    public static final int attrSet11Index12 = 12;
    public static final int attrSet17Index10 = 10;
    public static final int attrSet21Index2 = 2;
    /**
     * attrSet4Index8 is the highest attrSet4 position, which matches that array's nine entries.
     */
    public static final int attrSet4Index8 = 8;
    public static final int attrSet11Index13 = 13;
    public static final int attrSet17Index11 = 11;
    public static final int attrSet21Index3 = 3;
    public static final int attrSet11Index14 = 14;
    public static final int attrSet17Index12 = 12;
    public static final int attrSet21Index5 = 5;
    public static final int attrSet5Index0 = 0;
    public static final int attrSet11Index16 = 16;
    public static final int attrSet17Index13 = 13;
    public static final int attrSet21Index6 = 6;
    public static final int attrSet5Index1 = 1;
    public static final int attrSet11Index17 = 17;
    public static final int attrSet17Index14 = 14;
    public static final int attrSet21Index7 = 7;
    public static final int attrSet5Index2 = 2;
    public static final int attrSet11Index18 = 18;
    public static final int attrSet17Index15 = 15;
    public static final int attrSet21Index8 = 8;
    public static final int attrSet5Index3 = 3;
    public static final int attrSet11Index19 = 19;
    public static final int attrSet17Index16 = 16;
    public static final int attrSet21Index9 = 9;
    public static final int attrSet5Index4 = 4;
    public static final int attrSet11Index20 = 20;
    public static final int attrSet17Index17 = 17;
    public static final int attrSet21Index10 = 10;
    public static final int attrSet5Index8 = 8;
    public static final int attrSet11Index25 = 25;
    public static final int attrSet17Index18 = 18;
    public static final int attrSet21Index11 = 11;
    public static final int attrSet5Index13 = 13;
    public static final int attrSet17Index19 = 19;
    public static final int attrSet21Index12 = 12;
    public static final int attrSet5Index14 = 14;
    public static final int attrSet12Index0 = 0;
    public static final int attrSet17Index21 = 21;
    public static final int attrSet21Index13 = 13;
    public static final int attrSet5Index15 = 15;
    public static final int attrSet12Index3 = 3;
    public static final int attrSet17Index22 = 22;
    public static final int attrSet21Index14 = 14;
    public static final int attrSet12Index6 = 6;
    public static final int attrSet17Index23 = 23;
    public static final int attrSet21Index15 = 15;
    public static final int attrSet6Index0 = 0;
    public static final int attrSet12Index8 = 8;
    public static final int attrSet17Index24 = 24;
    public static final int attrSet21Index16 = 16;
    public static final int attrSet6Index1 = 1;
    public static final int attrSet12Index9 = 9;
    public static final int attrSet17Index25 = 25;
    public static final int attrSet21Index17 = 17;
    public static final int attrSet6Index2 = 2;
    public static final int attrSet12Index10 = 10;
    public static final int attrSet17Index26 = 26;
    public static final int attrSet21Index18 = 18;
    public static final int attrSet6Index3 = 3;
    public static final int attrSet12Index11 = 11;
    public static final int attrSet17Index27 = 27;
    public static final int attrSet21Index19 = 19;
    public static final int attrSet6Index4 = 4;
    public static final int attrSet12Index12 = 12;
    public static final int attrSet17Index28 = 28;
    /**
     * Follows attrSet21Index19 because position 20 is unnamed; index 21 reads 2130970018.
     */
    public static final int attrSet21Index21 = 21;
    public static final int attrSet6Index5 = 5;
    public static final int attrSet12Index13 = 13;
    public static final int attrSet17Index29 = 29;
    public static final int attrSet21Index22 = 22;
    public static final int attrSet6Index6 = 6;
    public static final int attrSet12Index15 = 15;
    public static final int attrSet17Index30 = 30;
    public static final int attrSet21Index23 = 23;
    public static final int attrSet6Index7 = 7;
    /**
     * Jumps from attrSet17Index30 to 32, skipping the unnamed position 31; index 32 reads
     * 2130969822.
     */
    public static final int attrSet17Index32 = 32;
    public static final int attrSet21Index24 = 24;
    public static final int attrSet6Index8 = 8;
    public static final int attrSet13Index0 = 0;
    public static final int attrSet17Index33 = 33;
    public static final int attrSet21Index25 = 25;
    public static final int attrSet13Index1 = 1;
    public static final int attrSet21Index26 = 26;
    public static final int attrSet7Index0 = 0;
    public static final int attrSet13Index2 = 2;
    public static final int attrSet18Index0 = 0;
    public static final int attrSet21Index27 = 27;
    public static final int attrSet1Index3 = 3;
    public static final int attrSet7Index1 = 1;
    public static final int attrSet13Index3 = 3;
    public static final int attrSet18Index1 = 1;
    public static final int attrSet21Index28 = 28;
    public static final int attrSet1Index10 = 10;
    public static final int attrSet7Index2 = 2;
    public static final int attrSet13Index4 = 4;
    public static final int attrSet18Index2 = 2;
    public static final int attrSet7Index3 = 3;
    public static final int attrSet13Index5 = 5;
    public static final int attrSet18Index3 = 3;
    public static final int attrSet2Index0 = 0;
    public static final int attrSet7Index4 = 4;
    public static final int attrSet13Index6 = 6;
    public static final int attrSet2Index1 = 1;
    public static final int attrSet7Index5 = 5;
    public static final int attrSet13Index7 = 7;
    public static final int attrSet19Index0 = 0;
    public static final int attrSet2Index2 = 2;
    public static final int attrSet7Index6 = 6;
    public static final int attrSet13Index8 = 8;
    public static final int attrSet19Index1 = 1;
    public static final int attrSet13Index9 = 9;
    public static final int attrSet19Index3 = 3;
    public static final int attrSet3Index0 = 0;
    public static final int attrSet8Index0 = 0;
    public static final int attrSet3Index1 = 1;
    public static final int attrSet8Index1 = 1;
    public static final int attrSet14Index0 = 0;
    public static final int attrSet20Index0 = 0;
    public static final int attrSet3Index2 = 2;
    public static final int attrSet14Index1 = 1;
    public static final int attrSet20Index1 = 1;
    public static final int attrSet3Index3 = 3;
    public static final int attrSet9Index0 = 0;
    /**
     * attrSet14 names jump from Index1 to Index4, which leaves positions 2 and 3 unnamed.
     */
    public static final int attrSet14Index4 = 4;
    public static final int attrSet20Index2 = 2;
    public static final int attrSet3Index4 = 4;
    public static final int attrSet9Index1 = 1;
    public static final int attrSet14Index5 = 5;
    public static final int attrSet20Index3 = 3;
    public static final int attrSet3Index5 = 5;
    public static final int attrSet9Index2 = 2;
    public static final int attrSet14Index6 = 6;
    public static final int attrSet20Index4 = 4;
    public static final int attrSet3Index6 = 6;
    public static final int attrSet9Index3 = 3;
    public static final int attrSet14Index7 = 7;
    public static final int attrSet20Index5 = 5;
    public static final int attrSet3Index7 = 7;
    public static final int attrSet9Index4 = 4;
    public static final int attrSet14Index9 = 9;
    public static final int attrSet20Index6 = 6;
    public static final int attrSet3Index8 = 8;
    public static final int attrSet20Index7 = 7;
    public static final int attrSet3Index9 = 9;
    public static final int attrSet10Index0 = 0;
    public static final int attrSet15Index0 = 0;
    public static final int attrSet20Index8 = 8;
    public static final int attrSet3Index10 = 10;
    public static final int attrSet20Index9 = 9;
    public static final int attrSet3Index11 = 11;
    public static final int attrSet11Index1 = 1;
    public static final int attrSet20Index10 = 10;
    public static final int attrSet3Index12 = 12;
    public static final int attrSet11Index3 = 3;
    public static final int attrSet17Index0 = 0;
    public static final int attrSet20Index11 = 11;
    public static final int attrSet3Index13 = 13;
    public static final int attrSet11Index4 = 4;
    public static final int attrSet17Index1 = 1;
    public static final int attrSet20Index12 = 12;
    public static final int attrSet11Index5 = 5;
    public static final int attrSet17Index2 = 2;
    public static final int attrSet20Index13 = 13;
    /**
     * attrSet4 constants start at Index1 here; no attrSet4Index0 is declared anywhere in the
     * class.
     */
    public static final int attrSet4Index1 = 1;
    public static final int attrSet11Index6 = 6;
    public static final int attrSet17Index3 = 3;
    public static final int attrSet20Index14 = 14;
    public static final int attrSet4Index2 = 2;
    public static final int attrSet11Index7 = 7;
    public static final int attrSet17Index5 = 5;
    public static final int attrSet20Index15 = 15;
    public static final int attrSet4Index3 = 3;
    public static final int attrSet11Index8 = 8;
    public static final int attrSet17Index6 = 6;
    /**
     * The last constant; attrSet20Index16 reads that array's final entry, 2130969987.
     */
    public static final int attrSet20Index16 = 16;
}
