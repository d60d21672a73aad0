package com.oppo.statistics.storage;

// Stand-in for the statistics SDK's table list: every table of the local statistics database.
public class DBConstants {

    public static final String[] tables = {
            "table_action",
            "table_app_start",
            "table_app_log",
            "table_base_event",
            "table_page_visit",
            "table_exception",
            "table_special_app_start",
            "table_download_action_app",
            "common_info"
    };
}
