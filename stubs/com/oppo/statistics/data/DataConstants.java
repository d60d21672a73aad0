package com.oppo.statistics.data;

// Stand-in for the statistics SDK's data types: every type the periodic upload goes through.
public class DataConstants {

    public static final Integer[] ALL_DATA_TYPES = {1, 2, 3, 4, 5, 7, 8, 9, 10};
}
