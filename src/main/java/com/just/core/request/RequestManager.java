/*
 * Sends RequestTasks over HTTP through xUtils, using one shared instance. send picks a JSON post
 * for COMMON tasks or a multipart upload for MUTIL_PART; both copy the task's RequestConfig into
 * headers, and both use a default AppConfig url when the task has none. Tasks with a Listener are
 * posted asynchronously through RequestCallback, and multipart ones first prepare their files on a
 * RequestThread. Tasks without a Listener block the caller and fill the task's ResponseMessage
 * directly, and compressed upload copies are kept as temp files on the task and deleted when the
 * request ends.
 */
package com.just.core.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.just.core.b.AppConfig;
import com.just.core.b.StatusCode;
import com.just.core.listener.Listener;
import com.just.core.message.ResponseMessage;
import com.just.core.message.KeyValue;
import com.just.core.util.Base64Util;
import com.just.core.util.IoUtil;

import com.just.core.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.image.ImageDecoder;
import org.xutils.x;

public class RequestManager {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile RequestManager instance;
    /**
     * Connect timeout in milliseconds, 15000 by default; only sendCommon applies it, and multipart
     * uploads set none.
     */
    private int timeout = 15*1000;

    public static RequestManager getInstance(){
        if(instance == null){
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    private RequestManager(){
    }

    /**
     * Nothing is returned; a caller without a Listener reads task.getResponse() after send
     * returns, because those paths run synchronously.
     */
    public void send(RequestTask task) {

        if (task.getType() == RequestTask.RequestType.COMMON) {
            sendCommon(task);
        } else if(task.getType() == RequestTask.RequestType.MUTIL_PART) {
            sendMultipart(task);
        }
    }

    public void setTimeout(int timeout){
        this.timeout = timeout;
    }

    private void sendMultipart(final RequestTask task) {
        //		对url做判断，如果为空则用默认上传地址
        String url = task.getUrl();
        if(TextUtils.isEmpty(url)){
            url = AppConfig.uploadUrl;
        }


        RequestParams params = new RequestParams(url);

        params.setMultipart(true);
        RequestConfig config = task.getConfig();
        // A multipart body holds form fields, not the JSON message, so the request header travels
        // in its own HTTP header as Base64 of its JSON text.
        params.addHeader(HeaderKeys.HEADER_ENVELOPE, Base64Util.encodeBase64(task.getRequest().header.toJsonHeader().toString()));
        params.addHeader(HeaderKeys.HEADER_CONTENT_TYPE, config.getContentType());

        params.addHeader(HeaderKeys.HEADER_USER_AGENT, config.getUserAgent());
        params.addHeader(HeaderKeys.HEADER_AUTHORIZATION, config.getAuthorization());
        params.addHeader(HeaderKeys.HEADER_IMEI, config.getImei());
        params.addHeader(HeaderKeys.HEADER_SIZE, config.getSize());
        params.addHeader(HeaderKeys.HEADER_DEVICE_TOKEN,config.getDeviceToken());


        Listener listener = task.getCallback();

        /**
         * 有回调时在新线程中压缩图片并填参，否则直接填参
         */
        if (listener != null){
            // onStart fires here, before the file work that can take time;
            // RequestCallback.onWaiting skips onStart for multipart tasks, so it is not called
            // twice.
            listener.onStart(task);

            // fillParams, and with it the async post, runs on this new thread; without a Listener
            // the caller's thread does the work and then blocks in postSync.
            RequestThread thread = new RequestThread(this , params , task);
            thread.start();

        } else {
            fillParams(params, task);
        }

    }

    /**
     * Adds each KeyValue as a form field and then posts. A null value becomes an empty byte array.
     * When maxSize is positive, a File over maxSize KB or any non-empty byte array is re-encoded
     * as JPEG, written to a temp file and sent in its place. Other values, and ones that are no
     * image, go as they are.
     */
    void fillParams(RequestParams params,final RequestTask task) {
        // params is created only by the RequestTask constructors that take a RequestType.
        for (KeyValue keyValuePair : task.getParams()) {
            if(keyValuePair.getValue() == null){
                params.addParameter(keyValuePair.getKey(), new byte[0]);
            } else {

                int compressSize = task.getMaxSize();
                if(compressSize > 0) {

                    boolean isCompress = false;
                    Object obj = keyValuePair.getValue();
                    int degree = 0;
                    // Length is in bytes and maxSize is in KB. With maxSize 200, a file is
                    // compressed only above 204800 bytes; smaller files go as they are.
                    if (obj instanceof File && ((File) obj).length() > compressSize * 1024) {

                        // The angle is read from the original file before re-encoding, so
                        // saveRotatedImage can apply it to the new bytes; byte arrays keep angle
                        // 0.
                        degree = ImageDecoder.getRotateAngle(((File) obj).getAbsolutePath());
                        obj = compressFile((File) obj, compressSize);
                        // A file that cannot be read or decoded is sent as it is.
                        isCompress = obj != null;
                    } else if (obj instanceof byte[] && ((byte[]) obj).length > 0) {

                        obj = compressBytes((byte[]) obj, compressSize);
                        isCompress = obj != null;
                    }

                    if (isCompress) {

                        // Listing the temp file on the task lets deleteTempFiles remove it once
                        // the request ends.
                        File tmpFile = IoUtil.saveRotatedImage(((byte[]) obj), degree);
                        task.getTempFiles().add(tmpFile);

                        params.addParameter(keyValuePair.getKey(), tmpFile);
                        // Skips the raw add below, so each key is sent once.
                        continue;
                    }
                }
                params.addParameter(keyValuePair.getKey(), keyValuePair.getValue());
            }
        }

        post(task, params);
    }

    private void post(final RequestTask task, RequestParams params) {
        Listener callback = task.getCallback();

        if(callback != null){

            // The returned Cancelable is kept so that RequestTask.cancel can stop this post.
            task.setCancelable(x.http().post(params, new RequestCallback(this, task, callback)));
        } else {
            ResponseMessage response = task.getResponse();
            try {
                // Blocks the calling thread; any Throwable from the post or from parsing leaves
                // status 307 on the response.
                String json = x.http().postSync(params, String.class);

                response.parseJson(json);
            }catch (Throwable throwable){
                throwable.printStackTrace();

                response.header.setStatusWithInfo(StatusCode.STATUS_307);
            } finally {
                // Temp files are removed in finally because on this path no RequestCallback runs
                // to delete them.
                deleteTempFiles(task);
            }
        }

    }

    private void sendCommon(RequestTask task) {

        //		对url做判断，如果为空则用默认服务地址
        String url = task.getUrl();
        if(TextUtils.isEmpty(url)){
            url = AppConfig.serverUrl;
        }

        RequestParams params = new RequestParams(url);

        RequestConfig config = task.getConfig();
        params.addHeader(HeaderKeys.HEADER_CONTENT_TYPE, config.getContentType());

        params.addHeader(HeaderKeys.HEADER_USER_AGENT, config.getUserAgent());
        params.addHeader(HeaderKeys.HEADER_AUTHORIZATION, config.getAuthorization());
        params.addHeader(HeaderKeys.HEADER_IMEI, config.getImei());
        params.addHeader(HeaderKeys.HEADER_SIZE, config.getSize());
        params.addHeader(HeaderKeys.HEADER_DEVICE_TOKEN,config.getDeviceToken());

        //连接超时时间
        params.setConnectTimeout(timeout);

        // The request message's JSON text becomes the whole post body.
        params.setBodyContent(task.getRequest().toJson());

        post(task, params);
    }


    /**
     * Reads the whole file into memory and recompresses it. Returns null when reading or decoding
     * fails.
     */
    private byte[] compressFile(File file, int maxSize){

        byte[] buffer = null;

        FileInputStream fis = null;
        try {

            fis = new FileInputStream(file);

            // An IOException from opening or reading gives null, which fillParams treats as not
            // compressed.
            buffer = compressBytes(IoUtil.readAllBytes(fis), maxSize);

        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            IoUtil.closeQuietly(fis);
        }
        return buffer;
    }

    /**
     * Re-encodes an image as JPEG, first at quality 90, then 80, 70 and lower, until the result is
     * at most maxSize KB. After encoding at 20, quality becomes 10 and the loop stops, so 20 is
     * the lowest quality tried. An OutOfMemoryError while decoding is caught. Returns null when the
     * bytes are not a decodable image.
     */
    private byte[] compressBytes(byte[] buffer, int maxSize){

        Logger.debug("压缩前大小="+buffer.length);
        // An array shorter than maxSize bytes skips re-encoding and comes back unchanged, and so
        // does the input when decoding runs out of memory. fillParams then still saves it as a
        // temp file.
        if (buffer != null && buffer.length >= maxSize) {
            ByteArrayOutputStream baos = null;
            Bitmap bitmap = null;
            try {
                baos = new ByteArrayOutputStream();
                bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
                if (bitmap == null) {
                    return null;
                }

                int quality = 80;

                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                // Integer division rounds down: with maxSize 100, a 102399-byte result counts as
                // 99 KB and ends the loop.
                while (baos.toByteArray().length / 1024 > maxSize) {
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    quality -= 10;
                    if (quality <= 10){
                        break;
                    }
                }

                buffer = baos.toByteArray();

                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Recycling frees the pixel memory at once instead of waiting for garbage
                // collection.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }

            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        Logger.debug("压缩后大小=" + buffer.length);
        return buffer;
    }




    /**
     * Encodes first at quality 100, then at 90 and down by 10. When quality reaches 10 the step
     * becomes 2, so the next pass encodes at 10, drops to 8 and stops. The result is decoded back
     * into a new Bitmap.
     */
    private static Bitmap compressBitmap(Bitmap bitmap, int maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int quality = 90;
        // 质量降到10后改为每次降2
        int step = 10;
        while (baos.toByteArray().length / 1024 > maxSize) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= step;
            if(quality == 10){
                step = 2;
            } else if(quality <= 10){
                break;
            }
        }

        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    /**
     * Deletes every file listed on the task without clearing the list. RequestCallback reaches
     * this from onError or onCancelled and again from onFinished.
     */
    final void deleteTempFiles(RequestTask task){
        List<File>tempFiles = task.getTempFiles();
        File file;
        for(Iterator<File> files = tempFiles.iterator() ; files.hasNext() ; ){
            file = files.next();
            IoUtil.deleteRecursively(file);
        }
    }
}
