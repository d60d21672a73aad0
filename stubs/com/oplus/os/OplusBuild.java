package com.oplus.os;

// Stand-in for the vendor ROM's build-info class: a plain Android build declares no vendor OS version, so lookups of its version members fail.
public class OplusBuild {
}
