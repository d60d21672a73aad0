/*
 * Holds one boolean flag, built by the nested a_2 builder, which copies its own flag into a new
 * instance.
 */
package com.liulishuo.okdownload;

public class b_2 {

    public static class a_2 {
        private boolean a;

        public a_2() {
        }

        public b_2 a() {
            b_2 config = new b_2();
            config.a = a;
            return config;
        }


    }

    private boolean a;

}
