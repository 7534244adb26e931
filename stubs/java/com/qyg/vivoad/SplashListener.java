/*
 * Part of the stand-in for the vivo ad service: how the splash ad ends.
 */
package com.qyg.vivoad;

public interface SplashListener {
    void showSuccess();
    void toNextActivity();
}
