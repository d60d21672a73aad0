package com.ixtavio.cmn.func.mixnet.a;

// Stand-in for the common network library's the HTTP implementation for the OkHttp extension.
public class c_2 implements h_2 {
}
