package com.ixtavio.cmn.func.mixnet.a;

// SKELETON
public class c_2 {
}
