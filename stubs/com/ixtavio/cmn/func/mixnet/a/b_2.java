package com.ixtavio.cmn.func.mixnet.a;

// Stand-in for the common network library's the HTTP implementation for the newer OkHttp extension.
public class b_2 implements h_2 {
}
