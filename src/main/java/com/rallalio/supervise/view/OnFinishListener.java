/*
 * Callback contract with a completion signal and textual progress updates.
 */
package com.rallalio.supervise.view;

public interface OnFinishListener {

    void onFinish();

    void onProgress(String info);

}
