package com.ixtavio.cmn.func.mixnet.a;

// SKELETON
public class a_2 {
}
