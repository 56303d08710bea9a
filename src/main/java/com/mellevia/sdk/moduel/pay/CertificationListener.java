/*
 * Result hooks for CertificationDialog; on both paths the dialog closes before the call.
 */
package com.mellevia.sdk.moduel.pay;

/**
 * CertificationDialog calls success once the server accepts the real name, faild when closed.
 */
public interface CertificationListener {

    void success();

    void faild();
}
