// Stand-in for Aliyun OSS's OSSClient: a small working object store on this machine. Objects live
// in files <root>/<bucket>/<key>; root is the system property "pv.oss.root" when set (the setting
// that points the program at the store), else <app files dir>/oss-local. Requests run one at a
// time on a worker thread and report to the callback as the real client does.
package com.alibaba.sdk.android.oss;

import android.content.Context;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OSSClient {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private final File root;

    public OSSClient(Context context, String endpoint, OSSStsTokenCredentialProvider credentialProvider, ClientConfiguration conf) {
        String dir = System.getProperty("pv.oss.root");
        root = dir != null ? new File(dir) : new File(context.getFilesDir(), "oss-local");
    }

    private File objectFile(String bucket, String key) throws IOException {
        File f = new File(new File(root, bucket), key);
        if (!f.getCanonicalPath().startsWith(new File(root, bucket).getCanonicalPath() + File.separator)) {
            throw new IOException("Invalid object key: " + key);
        }
        return f;
    }

    public OSSAsyncTask<PutObjectResult> asyncPutObject(PutObjectRequest request,
            OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        return new OSSAsyncTask<>(WORKER.submit(() -> {
            PutObjectResult result;
            try {
                result = putObject(request);
            } catch (IOException e) {
                if (callback != null) callback.onFailure(request, new ClientException(e.getMessage(), e), null);
                throw e;
            }
            if (callback != null) callback.onSuccess(request, result);
            return result;
        }));
    }

    private PutObjectResult putObject(PutObjectRequest request) throws IOException {
        File target = objectFile(request.getBucketName(), request.getObjectKey());
        target.getParentFile().mkdirs();
        File tmp = new File(target.getPath() + ".part");
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        byte[] data = request.getUploadData();
        long total = data != null ? data.length : new File(request.getUploadFilePath()).length();
        OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
        try (InputStream in = data != null ? new java.io.ByteArrayInputStream(data) : new FileInputStream(request.getUploadFilePath());
             OutputStream out = new FileOutputStream(tmp)) {
            byte[] buf = new byte[64 * 1024];
            long done = 0;
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                md5.update(buf, 0, n);
                done += n;
                if (progress != null) progress.onProgress(request, done, total);
            }
        }
        if (!tmp.renameTo(target)) {
            target.delete();
            if (!tmp.renameTo(target)) throw new IOException("Can't store object " + request.getObjectKey());
        }
        StringBuilder etag = new StringBuilder("\"");
        for (byte b : md5.digest()) etag.append(String.format("%02X", b));
        return new PutObjectResult(etag.append('"').toString(), UUID.randomUUID().toString());
    }

    public OSSAsyncTask<GetObjectResult> asyncGetObject(GetObjectRequest request,
            OSSCompletedCallback<GetObjectRequest, GetObjectResult> callback) {
        return new OSSAsyncTask<>(WORKER.submit(() -> {
            File f;
            try {
                f = objectFile(request.getBucketName(), request.getObjectKey());
            } catch (IOException e) {
                if (callback != null) callback.onFailure(request, new ClientException(e.getMessage(), e), null);
                throw e;
            }
            if (!f.isFile()) {
                ServiceException e = new ServiceException(404, "The specified key does not exist.", "NoSuchKey",
                        UUID.randomUUID().toString(), "localhost", null);
                if (callback != null) callback.onFailure(request, null, e);
                throw e;
            }
            try (InputStream in = new FileInputStream(f)) {
                GetObjectResult result = new GetObjectResult(in, f.length(), UUID.randomUUID().toString());
                if (callback != null) callback.onSuccess(request, result);
                return result;
            }
        }));
    }
}
