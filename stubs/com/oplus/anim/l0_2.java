// Stand-in for the Oplus animation library's trace helper (minified l0): marks the sections of a frame's drawing for systrace, through the served Lottie's L.
package com.oplus.anim;

import com.airbnb.lottie.L;

public class l0_2 {

    private l0_2() {
    }

    /**
     * Begins a traced section.
     */
    public static void a(String section) {
        L.beginSection(section);
    }

    /**
     * Ends the traced section; returns its time in ms when tracing is on, else 0.
     */
    public static float b(String section) {
        return L.endSection(section);
    }
}
