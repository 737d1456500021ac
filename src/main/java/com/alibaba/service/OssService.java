/*
 * Uploads a local file to one bucket under a given object key through the OSS client's
 * asynchronous put. The client and bucket are set once in the constructor and used by every
 * upload. asyncPutImage returns at once, and later the SDK calls one of two callbacks. Neither
 * callback reports back to the caller; each only logs the result.
 */
package com.alibaba.service;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Uploads files to the bucket through the OSS SDK; the outcome is logged.
 */
public class OssService {

    private static final String TAG = "OssService";

    private final OSSClient mOss;
    private final String mBucket;

    public OssService(OSSClient oss, String bucket) {
        this.mOss = oss;
        this.mBucket = bucket;
    }

    public void asyncPutImage(final String object, String localFile) {
        PutObjectRequest put = new PutObjectRequest(mBucket, object, localFile);
        mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d(TAG, "upload success: " + object + " ETag " + result.getETag());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Logs the key with both exceptions; if either is null, string concatenation
                // prints the word null in its place.
                Log.e(TAG, "upload failed: " + object + " " + clientException + " " + serviceException);
            }
        });
    }
}
