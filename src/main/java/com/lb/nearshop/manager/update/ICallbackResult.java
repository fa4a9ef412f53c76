/*
 * Receives download progress from DownloadApkService as a boxed percentage.
 */
package com.lb.nearshop.manager.update;

/**
 * description 回调结果
 */

public interface ICallbackResult{
    void OnBackResult(Object object);
}
