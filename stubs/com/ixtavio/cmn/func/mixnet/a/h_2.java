package com.ixtavio.cmn.func.mixnet.a;

// Stand-in for the common network library's HTTP implementation type.
public interface h_2 {
}
