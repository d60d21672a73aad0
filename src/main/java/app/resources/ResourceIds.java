/*
 * Holds fixed integer tables that the rest of the program reads directly. It has 353 named int
 * constants with small values from 0 to 29, and a set of int arrays whose elements are large fixed
 * numbers. Nothing here computes anything or changes state. The only shared objects are the
 * arrays, which are created once when the class is initialized. No code in this class links a
 * constant to an array position, so any such link lives in the code that reads both.
 */
package app.resources;

/**
 * The class is final, so it cannot be subclassed. Every member is static, so callers reach each
 * value through the class name and never need an instance.
 */
public final class ResourceIds {
	/**
	 * A static final int with a literal initializer is a constant variable under the Java rules.
	 * The compiler therefore copies its value into every class that refers to it. After changing a
	 * value here, recompile all callers, or they keep the old number. Reading one of these
	 * constants also does not trigger initialization of this class.
	 */
	public final static int attrA = 9;
	/**
	 * attrA0 and attrA1 both hold 1, and equal values recur throughout, such as attrC3, attrC4 and
	 * attrE4, which all hold 0. Once compiled, such names cannot be told apart. Two of them also
	 * cannot both be case labels in one switch, because the compiler rejects duplicate labels.
	 */
	public final static int attrA0 = 1;
	public final static int attrA1 = 1;
	public final static int attrA2 = 2;
	public final static int attrA3 = 5;
	public final static int attrA4 = 4;
	/**
	 * Among names ending in 5, values rise by one in listed order from attrA5 = 17 to attrC5 = 19.
	 * They restart at attrE5 = 1 and again at attrO5 = 0 and attrW5 = 0, so a suffix does not fix
	 * a value range.
	 */
	public final static int attrA5 = 17;
	/**
	 * Names ending in 6 climb by one from attrA6 = 12 to attrO6 = 26. Then attrP6 is 28 and attrQ6
	 * is 29, with no name in that run holding 27, and the run restarts at attrT6 = 0.
	 */
	public final static int attrA6 = 12;
	/**
	 * Names without a digit suffix run from attrA = 9 to attrJ = 20, with no name holding 11 or
	 * 16. They then restart at attrL = 0 and again at attrO, attrS and attrW, which each hold 0.
	 */
	public final static int attrB = 10;
	public final static int attrB0 = 2;
	public final static int attrB1 = 2;
	public final static int attrB2 = 3;
	public final static int attrB5 = 18;
	public final static int attrB6 = 13;
	public final static int attrC = 12;
	public final static int attrC0 = 3;
	public final static int attrC1 = 3;
	public final static int attrC2 = 4;
	public final static int attrC3 = 0;
	public final static int attrC4 = 0;
	public final static int attrC5 = 19;
	public final static int attrC6 = 14;
	public final static int attrD = 13;
	public final static int attrD0 = 4;
	public final static int attrD1 = 4;
	public final static int attrD2 = 5;
	public final static int attrD3 = 1;
	public final static int attrD6 = 15;
	public final static int attrE = 14;
	public final static int attrE0 = 5;
	public final static int attrE1 = 5;
	public final static int attrE2 = 6;
	public final static int attrE4 = 0;
	public final static int attrE5 = 1;
	public final static int attrE6 = 16;
	public final static int attrF = 15;
	public final static int attrF0 = 6;
	public final static int attrF1 = 6;
	public final static int attrF2 = 7;
	public final static int attrF3 = 0;
	public final static int attrF4 = 1;
	public final static int attrF5 = 2;
	public final static int attrF6 = 17;
	public final static int attrG = 17;
	public final static int attrG0 = 7;
	public final static int attrG1 = 7;
	public final static int attrG2 = 8;
	public final static int attrG3 = 1;
	public final static int attrG4 = 2;
	public final static int attrG5 = 3;
	public final static int attrG6 = 18;
	public final static int attrH = 18;
	public final static int attrH0 = 8;
	/**
	 * From here, names ending in 1 run one ahead of those ending in 0. attrH0 is 8 but attrH1 is
	 * 9, whereas up to attrG the two matched (attrG0 and attrG1 are both 7).
	 */
	public final static int attrH1 = 9;
	public final static int attrH2 = 9;
	public final static int attrH3 = 2;
	public final static int attrH4 = 3;
	public final static int attrH5 = 4;
	public final static int attrH6 = 19;
	public final static int attrI = 19;
	public final static int attrI0 = 9;
	public final static int attrI1 = 10;
	public final static int attrI2 = 10;
	public final static int attrI3 = 3;
	public final static int attrI4 = 4;
	public final static int attrI5 = 5;
	public final static int attrI6 = 20;
	public final static int attrJ = 20;
	public final static int attrJ0 = 10;
	public final static int attrJ2 = 11;
	public final static int attrJ3 = 4;
	public final static int attrJ4 = 5;
	public final static int attrJ5 = 6;
	public final static int attrJ6 = 21;
	/**
	 * Fields are ordered by name, not by value, so a field's position says nothing about its
	 * number. For example, attrK1 = 0 sits between attrJ6 = 21 and attrK2 = 12.
	 */
	public final static int attrK1 = 0;
	public final static int attrK2 = 12;
	public final static int attrK3 = 5;
	public final static int attrK4 = 6;
	public final static int attrK5 = 7;
	public final static int attrK6 = 22;
	/**
	 * Several single-letter names share a value with suffixed ones, such as attrL = 0 and attrL0 =
	 * 0. Matching a stored value back to a name therefore gives more than one candidate.
	 */
	public final static int attrL = 0;
	public final static int attrL0 = 0;
	public final static int attrL1 = 1;
	public final static int attrL4 = 7;
	public final static int attrL5 = 8;
	public final static int attrL6 = 23;
	public final static int attrM = 1;
	public final static int attrM0 = 1;
	public final static int attrM1 = 2;
	public final static int attrM2 = 0;
	public final static int attrM3 = 0;
	public final static int attrM6 = 24;
	public final static int attrN0 = 2;
	public final static int attrN1 = 3;
	public final static int attrN2 = 1;
	public final static int attrN3 = 1;
	public final static int attrN4 = 0;
	public final static int attrN6 = 25;
	public final static int attrO = 0;
	public final static int attrO0 = 3;
	public final static int attrO1 = 4;
	public final static int attrO4 = 1;
	public final static int attrO5 = 0;
	public final static int attrO6 = 26;
	public final static int attrP = 1;
	public final static int attrP0 = 4;
	public final static int attrP1 = 5;
	public final static int attrP2 = 0;
	public final static int attrP3 = 0;
	public final static int attrP4 = 2;
	public final static int attrP5 = 1;
	public final static int attrP6 = 28;
	public final static int attrQ = 2;
	public final static int attrQ1 = 6;
	public final static int attrQ2 = 1;
	public final static int attrQ3 = 2;
	public final static int attrQ4 = 3;
	public final static int attrQ5 = 2;
	public final static int attrQ6 = 29;
	public final static int attrR0 = 0;
	public final static int attrR1 = 7;
	public final static int attrR2 = 2;
	public final static int attrR3 = 3;
	public final static int attrR4 = 4;
	public final static int attrR5 = 3;
	public final static int attrS = 0;
	public final static int attrS0 = 1;
	public final static int attrS1 = 9;
	public final static int attrS3 = 5;
	public final static int attrS4 = 5;
	public final static int attrS5 = 4;
	public final static int attrT = 1;
	public final static int attrT0 = 2;
	public final static int attrT1 = 10;
	public final static int attrT2 = 0;
	public final static int attrT4 = 6;
	public final static int attrT5 = 5;
	public final static int attrT6 = 0;
	public final static int attrU = 2;
	public final static int attrU0 = 3;
	public final static int attrU2 = 3;
	public final static int attrU3 = 0;
	public final static int attrU4 = 7;
	public final static int attrU5 = 6;
	public final static int attrU6 = 1;
	public final static int attrV0 = 4;
	public final static int attrV1 = 0;
	public final static int attrV2 = 4;
	public final static int attrV3 = 1;
	public final static int attrV4 = 8;
	public final static int attrV6 = 2;
	public final static int attrW = 0;
	public final static int attrW0 = 5;
	public final static int attrW1 = 1;
	public final static int attrW2 = 9;
	public final static int attrW3 = 2;
	public final static int attrW4 = 10;
	public final static int attrW5 = 0;
	public final static int attrX = 1;
	public final static int attrX0 = 6;
	public final static int attrX1 = 2;
	public final static int attrX3 = 3;
	public final static int attrX4 = 11;
	public final static int attrY = 2;
	public final static int attrY0 = 7;
	public final static int attrY1 = 3;
	public final static int attrY2 = 0;
	public final static int attrY4 = 13;
	public final static int attrY5 = 0;
	public final static int attrZ = 3;
	public final static int attrZ0 = 8;
	public final static int attrZ1 = 4;
	public final static int attrZ2 = 1;
	public final static int attrZ3 = 0;
	public final static int attrZ4 = 14;
	public final static int attrZ5 = 1;
	/**
	 * The attrLc names form a second run whose values stay between 0 and 20. For instance,
	 * attrLcA1 through attrLcL1 step from 9 to 20 before attrLcN1 restarts at 0.
	 */
	public final static int attrLcA0 = 4;
	public final static int attrLcA1 = 9;
	public final static int attrLcA2 = 5;
	public final static int attrLcA3 = 2;
	public final static int attrLcA4 = 1;
	public final static int attrLcA5 = 15;
	public final static int attrLcA6 = 2;
	public final static int attrLcB0 = 5;
	public final static int attrLcB1 = 10;
	public final static int attrLcB2 = 7;
	public final static int attrLcB3 = 3;
	public final static int attrLcB4 = 2;
	public final static int attrLcB6 = 3;
	public final static int attrLcC = 0;
	public final static int attrLcC0 = 6;
	public final static int attrLcC1 = 11;
	public final static int attrLcC2 = 8;
	public final static int attrLcC3 = 4;
	public final static int attrLcC4 = 3;
	public final static int attrLcC5 = 0;
	public final static int attrLcC6 = 4;
	public final static int attrLcD = 1;
	public final static int attrLcD1 = 12;
	public final static int attrLcD2 = 9;
	public final static int attrLcD4 = 4;
	public final static int attrLcD5 = 1;
	public final static int attrLcD6 = 5;
	public final static int attrLcE = 2;
	public final static int attrLcE0 = 0;
	public final static int attrLcE1 = 13;
	public final static int attrLcE2 = 10;
	public final static int attrLcE3 = 0;
	public final static int attrLcE4 = 5;
	public final static int attrLcE5 = 2;
	public final static int attrLcE6 = 6;
	public final static int attrLcF = 3;
	public final static int attrLcF0 = 1;
	public final static int attrLcF1 = 14;
	public final static int attrLcF2 = 12;
	public final static int attrLcF3 = 1;
	public final static int attrLcF5 = 3;
	public final static int attrLcF6 = 7;
	public final static int attrLcG = 4;
	public final static int attrLcG0 = 2;
	public final static int attrLcG1 = 15;
	public final static int attrLcG2 = 13;
	public final static int attrLcG3 = 2;
	public final static int attrLcG4 = 0;
	public final static int attrLcG5 = 4;
	public final static int attrLcG6 = 8;
	public final static int attrLcH = 5;
	public final static int attrLcH0 = 3;
	public final static int attrLcH1 = 16;
	public final static int attrLcH2 = 15;
	public final static int attrLcH4 = 1;
	public final static int attrLcH5 = 5;
	public final static int attrLcH6 = 9;
	public final static int attrLcI = 6;
	public final static int attrLcI0 = 4;
	public final static int attrLcI1 = 17;
	public final static int attrLcI3 = 0;
	public final static int attrLcI5 = 6;
	public final static int attrLcJ = 7;
	public final static int attrLcJ0 = 5;
	public final static int attrLcJ1 = 18;
	public final static int attrLcJ2 = 0;
	public final static int attrLcJ3 = 1;
	public final static int attrLcJ4 = 0;
	public final static int attrLcJ6 = 0;
	public final static int attrLcK = 8;
	public final static int attrLcK0 = 6;
	public final static int attrLcK1 = 19;
	public final static int attrLcK2 = 1;
	public final static int attrLcK4 = 1;
	public final static int attrLcK5 = 1;
	public final static int attrLcK6 = 1;
	public final static int attrLcL = 9;
	public final static int attrLcL0 = 7;
	public final static int attrLcL1 = 20;
	public final static int attrLcL2 = 2;
	public final static int attrLcL3 = 0;
	public final static int attrLcL4 = 2;
	public final static int attrLcL5 = 2;
	public final static int attrLcM = 10;
	public final static int attrLcM0 = 8;
	public final static int attrLcM3 = 1;
	public final static int attrLcM4 = 3;
	public final static int attrLcM5 = 3;
	public final static int attrLcM6 = 2;
	public final static int attrLcN0 = 9;
	public final static int attrLcN1 = 0;
	public final static int attrLcN2 = 0;
	public final static int attrLcN3 = 2;
	public final static int attrLcN5 = 4;
	public final static int attrLcN6 = 3;
	public final static int attrLcO = 0;
	public final static int attrLcO1 = 2;
	public final static int attrLcO2 = 1;
	public final static int attrLcO3 = 3;
	public final static int attrLcO4 = 0;
	public final static int attrLcO5 = 5;
	public final static int attrLcP0 = 0;
	public final static int attrLcP1 = 3;
	public final static int attrLcP2 = 2;
	public final static int attrLcP3 = 4;
	public final static int attrLcP4 = 1;
	public final static int attrLcP5 = 6;
	public final static int attrLcP6 = 0;
	public final static int attrLcQ = 0;
	public final static int attrLcQ0 = 1;
	public final static int attrLcQ2 = 3;
	public final static int attrLcQ3 = 5;
	public final static int attrLcQ4 = 2;
	public final static int attrLcQ5 = 7;
	public final static int attrLcQ6 = 1;
	public final static int attrLcR = 1;
	public final static int attrLcR1 = 0;
	public final static int attrLcR2 = 4;
	public final static int attrLcR4 = 3;
	public final static int attrLcR5 = 8;
	public final static int attrLcR6 = 2;
	public final static int attrLcS0 = 0;
	public final static int attrLcS1 = 1;
	public final static int attrLcS2 = 5;
	public final static int attrLcS3 = 0;
	public final static int attrLcS5 = 9;
	public final static int attrLcS6 = 3;
	public final static int attrLcT = 1;
	public final static int attrLcT0 = 1;
	public final static int attrLcT1 = 2;
	public final static int attrLcT2 = 6;
	public final static int attrLcT3 = 1;
	public final static int attrLcT4 = 2;
	public final static int attrLcT5 = 10;
	public final static int attrLcT6 = 4;
	public final static int attrLcU = 2;
	public final static int attrLcU0 = 2;
	public final static int attrLcU1 = 5;
	public final static int attrLcU2 = 7;
	public final static int attrLcU4 = 4;
	public final static int attrLcU5 = 11;
	public final static int attrLcU6 = 5;
	public final static int attrLcV = 3;
	public final static int attrLcV0 = 3;
	public final static int attrLcV1 = 6;
	public final static int attrLcV2 = 8;
	public final static int attrLcV3 = 0;
	public final static int attrLcV5 = 12;
	public final static int attrLcV6 = 6;
	public final static int attrLcW = 5;
	public final static int attrLcW1 = 7;
	public final static int attrLcW2 = 9;
	public final static int attrLcW3 = 1;
	public final static int attrLcW4 = 0;
	public final static int attrLcW5 = 13;
	public final static int attrLcW6 = 7;
	public final static int attrLcX = 6;
	public final static int attrLcX0 = 0;
	public final static int attrLcX1 = 8;
	public final static int attrLcX3 = 2;
	public final static int attrLcX4 = 1;
	public final static int attrLcX5 = 14;
	public final static int attrLcX6 = 8;
	public final static int attrLcY = 7;
	public final static int attrLcY2 = 0;
	public final static int attrLcY3 = 3;
	public final static int attrLcY4 = 2;
	public final static int attrLcY5 = 15;
	public final static int attrLcY6 = 9;
	public final static int attrLcZ = 8;
	public final static int attrLcZ0 = 0;
	public final static int attrLcZ1 = 0;
	public final static int attrLcZ2 = 1;
	public final static int attrLcZ3 = 4;
	public final static int attrLcZ4 = 3;
	public final static int attrLcZ5 = 16;
	public final static int attrLcZ6 = 10;
	/**
	 * Each array is built by its own new int[] expression when the class is initialized, in
	 * textual order. final fixes only the reference: an element written through the field is seen
	 * by every other reader. styleableLcA has 9 elements, so valid positions are 0 to 8, and index
	 * 9 throws ArrayIndexOutOfBoundsException. Every array here lists its values in strictly
	 * increasing order with no repeats. That keeps each one valid input for Arrays.binarySearch,
	 * so a new element must go at its sorted position.
	 */
	public final static int[] styleableLcA = new int[] {16842994,2130968810,2130968811,2130970495,2130970579,2130970580,2130970734,2130971070,2130971078};
	/**
	 * styleableLcB, styleableM4 and styleableLcO6 all start with 16842927, and styleableLcA and
	 * styleableLcQ1 both start with 16842994. The same value can therefore sit at position 0 of
	 * several arrays, so a position means something only together with the array it indexes.
	 */
	public final static int[] styleableLcB = new int[] {16842927,2130969308,2130969309,2130970063,2130970331,2130970418,2130970424,2130970427,2130970435,2130970443,2130971615};
	/**
	 * A one-element array accepts only index 0. Any other index throws, as it does for
	 * styleableLcW0 and styleableB4.
	 */
	public final static int[] styleableLcN = new int[] {2130968926};
	public final static int[] styleableLcP = new int[] {2130970680,2130970690};
	/**
	 * styleableLcS holds 21 elements, so its positions run 0 to 20. Values below 17,000,000 appear
	 * only at the front of an array, ahead of the values above 2,130,000,000, as the sorted order
	 * requires.
	 */
	public final static int[] styleableLcS = new int[] {16842904,2130968671,2130968673,2130968794,2130968913,2130968939,2130969767,2130970093,2130970105,2130970141,2130970144,2130970217,2130970425,2130970440,2130970597,2130970779,2130970886,2130970887,2130971011,2130971134,2130971135};
	public final static int[] styleableK = new int[] {2130968801,2130968805,2130970313,2130971595};
	public final static int[] styleableN = new int[] {2130969642,2130970355,2130971596};
	public final static int[] styleableR = new int[] {2130969345,2130969368,2130969394};
	public final static int[] styleableV = new int[] {2130969399,2130969402,2130969403,2130969404,2130969405,2130969409,2130969410};
	public final static int[] styleableLcD0 = new int[] {2130969411,2130969412,2130969413,2130969414,2130969415,2130969416,2130969419,2130969421,2130969422,2130969423};
	public final static int[] styleableLcO0 = new int[] {2130969426,2130969559};
	public final static int[] styleableLcR0 = new int[] {2130970191,2130970711,2130971118,2130971146};
	public final static int[] styleableLcW0 = new int[] {2130970377};
	/**
	 * The large values lie within about 17 million of Integer.MAX_VALUE. Adding two of them in int
	 * arithmetic wraps to a negative number, so any sum or difference needs long.
	 */
	public final static int[] styleableLcY0 = new int[] {2130969348,2130969649,2130969660,2130969661,2130969662,2130969664,2130969744,2130969840,2130969841,2130969947,2130970598};
	public final static int[] styleableK0 = new int[] {2130970111,2130970112,2130970118,2130970119,2130970330};
	/**
	 * styleableQ0 has 21 elements and starts with two of the smaller values, 16842906 and
	 * 16843088, at positions 0 and 1.
	 */
	public final static int[] styleableQ0 = new int[] {16842906,16843088,2130968944,2130968945,2130969329,2130969351,2130969527,2130969531,2130969539,2130969540,2130969541,2130969542,2130969543,2130969546,2130969566,2130969583,2130969584,2130969853,2130969854,2130970931,2130970945};
	public final static int[] styleableLcM1 = new int[] {2130969552,2130969553,2130969554,2130969555};
	public final static int[] styleableLcQ1 = new int[] {16842994,2130968704,2130968775,2130969568,2130969569,2130969571,2130969572,2130969573,2130970215};
	public final static int[] styleableLcY1 = new int[] {2130968887,2130968888,2130968889,2130968890,2130968891,2130969594,2130969996,2130970324,2130970681,2130970699,2130971097};
	/**
	 * styleableJ1 has the same 11 values as styleableLcY1 but is a separate array object.
	 * styleableJ1 == styleableLcY1 is false, while Arrays.equals on the two is true, and writing
	 * into one leaves the other unchanged.
	 */
	public final static int[] styleableJ1 = new int[] {2130968887,2130968888,2130968889,2130968890,2130968891,2130969594,2130969996,2130970324,2130970681,2130970699,2130971097};
	public final static int[] styleableU1 = new int[] {2130969523,2130969533,2130969549,2130969577,2130969585,2130969588,2130969589,2130969590,2130969591,2130969592,2130969593,2130969637,2130969638,2130969675,2130969842,2130969843};
	public final static int[] styleableLcI2 = new int[] {2130969595,2130969596,2130969598};
	public final static int[] styleableLcM2 = new int[] {2130969537,2130969556,2130969557,2130969558,2130969582,2130969605,2130969606,2130969610,2130969706,2130969967};
	public final static int[] styleableLcX2 = new int[] {2130968794,2130969611,2130969612,2130969617,2130969618,2130969619,2130969620,2130969621,2130969855,2130969955,2130969956,2130969958,2130970105};
	public final static int[] styleableL2 = new int[] {2130969672,2130969673};
	public final static int[] styleableO2 = new int[] {2130969771,2130969772,2130969773};
	public final static int[] styleableS2 = new int[] {2130969526,2130969647,2130969671,2130969734,2130969846,2130970042,2130970043,2130970044,2130970046,2130970595};
	public final static int[] styleableX2 = new int[] {2130969650,2130969651,2130969652,2130969656,2130969657};
	/**
	 * The three values of styleableLcD3 also appear in styleableLcY0, at positions 2, 4 and 5
	 * instead of 0, 1 and 2. A position valid for one array therefore cannot be reused for the
	 * other.
	 */
	public final static int[] styleableLcD3 = new int[] {2130969660,2130969662,2130969664};
	public final static int[] styleableLcH3 = new int[] {2130971017,2130971018};
	public final static int[] styleableLcK3 = new int[] {2130970325,2130970437,2130970827,2130970831,2130970847,2130970848};
	public final static int[] styleableLcR3 = new int[] {2130970555,2130970559};
	/**
	 * styleableLcU3, styleableE3 and styleableY3 repeat the six values of styleableLcK3. Each is
	 * still its own array, so each compares unequal to the others with ==.
	 */
	public final static int[] styleableLcU3 = new int[] {2130970325,2130970437,2130970827,2130970831,2130970847,2130970848};
	/**
	 * styleableB3, styleableL3 and styleableLcF4 repeat the two values of styleableLcR3, each as a
	 * distinct array.
	 */
	public final static int[] styleableB3 = new int[] {2130970555,2130970559};
	public final static int[] styleableE3 = new int[] {2130970325,2130970437,2130970827,2130970831,2130970847,2130970848};
	public final static int[] styleableL3 = new int[] {2130970555,2130970559};
	/**
	 * styleableO3 differs from styleableLcK3 only at position 0, where it holds 2130969645 instead
	 * of 2130970325. Positions 1 to 5 match.
	 */
	public final static int[] styleableO3 = new int[] {2130969645,2130970437,2130970827,2130970831,2130970847,2130970848};
	/**
	 * styleableT3 shares positions 1 to 3 with styleableLcK3 but has only 4 elements, so position
	 * 4 or 5 throws here.
	 */
	public final static int[] styleableT3 = new int[] {2130969741,2130970437,2130970827,2130970831};
	public final static int[] styleableY3 = new int[] {2130970325,2130970437,2130970827,2130970831,2130970847,2130970848};
	public final static int[] styleableLcF4 = new int[] {2130970555,2130970559};
	/**
	 * styleableLcI4 is 2130969742 followed by the three values of styleableO2. The element at
	 * position 0 of styleableO2 is at position 1 here.
	 */
	public final static int[] styleableLcI4 = new int[] {2130969742,2130969771,2130969772,2130969773};
	public final static int[] styleableLcN4 = new int[] {2130968668,2130968669,2130969590,2130969592};
	public final static int[] styleableLcS4 = new int[] {2130971218,2130971219,2130971252,2130971253,2130971303};
	public final static int[] styleableLcV4 = new int[] {2130969355,2130969575,2130969576,2130969766,2130969992,2130970431,2130971083};
	public final static int[] styleableB4 = new int[] {2130969769};
	public final static int[] styleableD4 = new int[] {2130969775,2130969776,2130970317,2130970318,2130970405,2130970406,2130970786,2130971026};
	/**
	 * styleableM4 has 16 elements and contains all 8 values of styleableD4. For example,
	 * 2130969775 is at position 0 of styleableD4 but at position 2 of styleableM4.
	 */
	public final static int[] styleableM4 = new int[] {16842927,2130968808,2130969775,2130969776,2130969778,2130969779,2130969782,2130970317,2130970318,2130970404,2130970405,2130970406,2130970785,2130970786,2130971025,2130971026};
	public final static int[] styleableLcB5 = new int[] {2130969525,2130969674,2130969678,2130969848,2130969849,2130969851,2130969994};
	public final static int[] styleableLcJ5 = new int[] {2130968744,2130968745,2130968748,2130968915,2130970400,2130970401,2130970402,2130970403,2130970596,2130970808,2130970809,2130970810,2130970812,2130970813,2130970814,2130971500,2130971501,2130971502,2130971503,2130971504};
	public final static int[] styleableD5 = new int[] {2130969436,2130969899,2130969900,2130969901,2130969902,2130969905,2130969906,2130969907,2130969908};
	public final static int[] styleableM5 = new int[] {2130969903,2130969904};
	public final static int[] styleableN5 = new int[] {2130969535,2130969536,2130969909,2130969910,2130969911,2130969912,2130969913};
	/**
	 * 16843288 is at position 0 of styleableV5 but at position 1 of styleableLcI6, because
	 * styleableLcI6 places the smaller 16842804 ahead of it.
	 */
	public final static int[] styleableV5 = new int[] {16843288,2130970572};
	public final static int[] styleableX5 = new int[] {2130969341,2130969342,2130969354,2130969550,2130969768,2130969860,2130969914,2130969941,2130969952,2130969953};
	public final static int[] styleableLcI6 = new int[] {16842804,16843288};
	public final static int[] styleableLcL6 = new int[] {2130969551,2130969627,2130970421,2130970422,2130971120,2130971623,2130971624};
	/**
	 * styleableLcO6 is the longest array, with 30 elements, so its positions run 0 to 29.
	 */
	public final static int[] styleableLcO6 = new int[] {16842927,2130970702,2130971209,2130971216,2130971217,2130971229,2130971230,2130971231,2130971232,2130971263,2130971276,2130971277,2130971281,2130971282,2130971290,2130971294,2130971321,2130971322,2130971340,2130971341,2130971342,2130971343,2130971344,2130971345,2130971346,2130971347,2130971348,2130971351,2130971525,2130971540};
	public final static int[] styleableR6 = new int[] {16843465,2130971291};
	/**
	 * The last array is styleableS6. Once class initialization has run past it, every array field
	 * is non-null for the rest of the program.
	 */
	public final static int[] styleableS6 = new int[] {2130969425,2130970047,2130970964};
}
