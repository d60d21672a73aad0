package com.ixtavio.cmn.func.mixnet.a;

// Stand-in for the common network library's the default HTTP implementation.
public class a_2 implements h_2 {
}
