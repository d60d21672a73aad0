package com.ixtavio.cmn.an.tp.callback;

// SKELETON
public class CallOn {
}
