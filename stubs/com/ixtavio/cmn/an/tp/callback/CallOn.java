package com.ixtavio.cmn.an.tp.callback;

// Stand-in for the common library's callback thread choice.
public enum CallOn {
    MAIN,
    THREAD
}
