/*
 * Part of the stand-in for the vivo ad service: how one ad request ends.
 */
package com.qyg.vivoad;

public interface AdCallback {
    void showSuccess();
    void showFailed(String error);
    void videoReward();
    void close();
}
