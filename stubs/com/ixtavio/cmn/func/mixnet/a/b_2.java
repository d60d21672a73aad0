package com.ixtavio.cmn.func.mixnet.a;

// SKELETON
public class b_2 {
}
