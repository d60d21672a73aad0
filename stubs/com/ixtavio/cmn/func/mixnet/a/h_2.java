package com.ixtavio.cmn.func.mixnet.a;

// SKELETON
public class h_2 {
}
