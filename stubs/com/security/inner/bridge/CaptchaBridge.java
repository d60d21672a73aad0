package com.security.inner.bridge;

// Stand-in for the captcha SDK's numbered call bridge: the captcha service is remote and isn't reached, so every call does nothing and answers null or false.
public class CaptchaBridge {

    public static void invokeVoid(int id, Object... args) {
    }

    public static Object invokeObject(int id, Object... args) {
        return null;
    }

    public static boolean invokeBoolean(int id, Object... args) {
        return false;
    }
}
