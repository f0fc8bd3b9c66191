/*
 * Routes a WebView's resource loads through an OkHttp client with a disk cache, and rewrites a few
 * configured responses before the page sees them. shouldOverrideUrlLoading stores the page's
 * referer, origin and user agent in fields, which buildHeaders and loadImageFromNetwork later put
 * on outgoing requests. shouldInterceptRequest answers OPTIONS preflights locally and passes every
 * other request to onInterceptRequest. That method fetches http URLs that have a file extension
 * through OkHttp and may rewrite them via checkAndSetResponse. Other URLs fall back to the WebView
 * unless they match the configured notice URL, whose text is rewritten. A null result lets the
 * WebView load the resource on its own.
 */
package com.mg.sqsdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import com.mg.gamesdk.util.XmlUtil;
import com.mg.sdkplugin.config.ConfigManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Needs an Activity, because string resources, config values and the cache directory all come from
 * it; mReferer, mOrigin and mUserAgent stay null until the first overridden navigation.
 */
public class CacheWebViewClient extends WebViewClient {
    protected Activity mActivity;
    private String mOrigin;
    private String mReferer;
    private String mUserAgent;
    private final String mH5Copyright;
    /**
     * 4294967296 bytes is 4 × 1024³, the most OkHttp's Cache may hold in the directory before it
     * evicts entries.
     */
    private static final long sCacheSize = 4294967296L;//4G
    /**
     * One client serves every intercepted request, so all of them read and write the same disk
     * cache.
     */
    private final OkHttpClient mHttpClient;

    public CacheWebViewClient(Activity activity) {
        mActivity = activity;
        // Read once here; modifyH5ConfigJs leaves content unchanged when this string is empty.
        mH5Copyright = activity.getString(R.string.h5_copyright);

        // ==================== 初始化OkHttp客户端及缓存 ====================
        // 1. 创建持久化缓存目录
        File cacheFile = new File(mActivity.getCacheDir(), "mj_h5_cache");
        LogHelper.logD("webView cache file =" + cacheFile);
        // 2. 配置4G的文件缓存
        Cache cache = new Cache(cacheFile, sCacheSize);
        // 3. 构建OkHttpClient
        mHttpClient = new OkHttpClient.Builder()
                .cache(cache)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Forwards the request-based callback to the String overload, so both signatures share the
     * same bookkeeping.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loads the URL in this same WebView and returns true so the WebView does not also handle
        // the navigation; the values captured below feed buildHeaders and the image request
        // headers.
        view.loadUrl(url);
        mReferer = view.getUrl();
        mOrigin = getOriginUrl(mReferer);
        mUserAgent = view.getSettings().getUserAgentString();
        return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        final String url = request.getUrl().toString();
        final String method = request.getMethod();
        LogHelper.logD("拦截请求: " + method + " " + url);

        // Preflight requests are answered here without any network call, so the server does not
        // receive the OPTIONS request.
        if ("OPTIONS".equalsIgnoreCase(method)) {
            return handlePreflightRequest(request);
        }
        // Headers come from the WebView request itself here, while the String overload builds them
        // from the stored fields.
        return onInterceptRequest(view, url, request.getRequestHeaders());
    }


    private WebResourceResponse handlePreflightRequest(WebResourceRequest request) {
        // 获取请求的Origin头，如果没有则使用通配符
        String origin = request.getRequestHeaders().get("Origin");
        // When the page sent no Origin header, the wildcard is returned instead.
        if (TextUtils.isEmpty(origin)) {
            origin = "*";
        }

        // 创建一个空的响应体，避免 NPE
        InputStream emptyStream = new ByteArrayInputStream("".getBytes());
        // An empty body stream is still supplied, so the response carries only the status and the
        // CORS headers.
        WebResourceResponse response = new WebResourceResponse("text/plain", "UTF-8", emptyStream);

        // 设置必要的CORS头
        Map<String, String> headers = new HashMap<>();
        headers.put("Access-Control-Allow-Origin", origin);
        headers.put("Access-Control-Allow-Methods", "GET, POST, OPTIONS");
        // Unlike setCorsHeaders, this list also allows a token header, so a page may send it on
        // cross-origin requests after the preflight.
        headers.put("Access-Control-Allow-Headers", "content-type, authorization, x-requested-with, accept, origin, token");
        headers.put("Access-Control-Allow-Credentials", "true");
        // 86400 seconds lets the browser reuse this preflight result for one day.
        headers.put("Access-Control-Max-Age", "86400");
        headers.put("Cache-Control", "no-cache, no-store, must-revalidate");
        headers.put("Pragma", "no-cache");
        headers.put("Expires", "0");
        response.setResponseHeaders(headers);

        // 设置状态码为200，表示预检请求成功
        response.setStatusCodeAndReasonPhrase(200, "OK");
        LogHelper.logD("✅ OPTIONS preflight OK: token allowed");

        return response;
    }

    /**
     * Replaces all headers of the given response with a fixed CORS set, echoing the request's
     * Origin when it is present; only the rewritten notice response uses it.
     */
    private void setCorsHeaders(final WebResourceResponse response, Request request, String mimeType) {
        Map<String, String> headers = new HashMap<>();
        // 对于带凭证的请求，不能使用通配符，需要返回具体的源
        final String origin = request.header("Origin");
        headers.put("Access-Control-Allow-Origin", TextUtils.isEmpty(origin) ? "*" : origin);
        headers.put("Access-Control-Allow-Methods", "GET, POST, OPTIONS");
        headers.put("Access-Control-Allow-Headers", "content-type, authorization, x-requested-with, accept, origin");
        headers.put("Access-Control-Allow-Credentials", "true");
        // 注意：Access-Control-Expose-Headers 中不能包含 "Set-Cookie"
        headers.put("Access-Control-Expose-Headers", "Authorization, Content-Length, Content-Type");
        headers.put("Access-Control-Max-Age", "86400");
        headers.put("Cache-Control", "no-cache, no-store, must-revalidate");
        headers.put("Pragma", "no-cache");
        headers.put("Expires", "0");

        // 如果已知Content-Type，添加它
        if (!TextUtils.isEmpty(mimeType)) {
            // Added only when a MIME type could be derived from the URL; otherwise the header is
            // left out.
            headers.put("Content-Type", mimeType);
        }
        response.setResponseHeaders(headers);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Legacy callback that gets only a URL, so headers come from the origin, referer and user
        // agent captured on the last navigation; any of them still empty are left out.
        return onInterceptRequest(view, url, buildHeaders());
    }

    private WebResourceResponse onInterceptRequest(WebView view, String url, Map<String, String> headers) {
        // URLs without an http prefix or without a file extension skip the cached path below.
        if (!checkUrl(url)) {
            LogHelper.logD("url no cache =" + url);
            // 公告接口：请求后替换其中的客服信息
            String noticeUrl = XmlUtil.getStringValue(mActivity, "MG_O_NOTICE_INFO");
            // Matching is by substring, so any URL that contains the configured notice value is
            // rewritten; an empty config value turns this branch off.
            if (!TextUtils.isEmpty(noticeUrl) && url.contains(noticeUrl)) {
                try {
                    Request.Builder requestBuilder = new Request.Builder()
                            .url(url);
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        requestBuilder.addHeader(entry.getKey(), entry.getValue());
                    }
                    Request okRequest = requestBuilder.build();
                    // execute() blocks the calling thread; WebView calls shouldInterceptRequest
                    // off the UI thread.
                    Response okResponse = mHttpClient.newCall(okRequest).execute();
                    if (!okResponse.isSuccessful()) {
                        LogHelper.logD("请求异常=" + url + "  " + okResponse.message());
                        okResponse.close();
                        // A null result on a non-2xx status hands the load back to the WebView.
                        return null;
                    }
                    String mimeType = MimeTypeMapUtils.getMimeTypeFromUrl(url);
                    // The body is read in full as a string, passed through modifyNoticeContent,
                    // and wrapped in a new response.
                    WebResourceResponse webResourceResponse = tryChangeContent(okResponse, mimeType, new IModifyResponse() {
                        @Override
                        public String modifyResponse(String content) {
                            return modifyNoticeContent(content);
                        }
                    });
                    String statusMessage = okResponse.message();
                    // OkHttp can report an empty message, for example over HTTP/2, and
                    // setStatusCodeAndReasonPhrase rejects an empty reason phrase.
                    if (TextUtils.isEmpty(statusMessage)) {
                        statusMessage = "OK";
                    }
                    if (webResourceResponse != null) {
                        setCorsHeaders(webResourceResponse, okRequest, mimeType);
                        webResourceResponse.setStatusCodeAndReasonPhrase(okResponse.code(), statusMessage);
                        return webResourceResponse;
                    }
                } catch (Exception e) {
                    LogHelper.logD("请求异常=" + url + "  " + e.getMessage());
                }
            }
            // An exception or a null rewrite ends here, and the WebView fetches the URL itself.
            return super.shouldInterceptRequest(view, url);
        }
        try {
            Request.Builder requestBuilder = new Request.Builder()
                    .url(url);
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
            Request okRequest = requestBuilder.build();
            // Because the client is shared and cached, repeat requests for the same static file
            // can be served from disk when the server's cache headers allow it.
            Response okResponse = mHttpClient.newCall(okRequest).execute();
            if (!okResponse.isSuccessful()) {
                LogHelper.logD("请求异常=" + url + "  " + okResponse.message());
                okResponse.close();
                return null;
            }
            okResponse.cacheResponse();
            String mimeType = MimeTypeMapUtils.getMimeTypeFromUrl(url);
            // Returns null unless the URL matches a configured rewrite; in that case this OkHttp
            // fetch is dropped and the super call at the end lets the WebView load the URL.
            WebResourceResponse webResourceResponse = checkAndSetResponse(url, okResponse, mimeType);
            // Closing here is possible because any body still needed was already copied into
            // memory by tryChangeContent, or the image came from a separate request; code and
            // message stay readable after close.
            okResponse.close();
            String statusMessage = okResponse.message();
            if (TextUtils.isEmpty(statusMessage)) {
                // 如果服务器没有返回状态消息，使用默认的
                statusMessage = "OK";
            }
            if (webResourceResponse != null) {
                webResourceResponse.setStatusCodeAndReasonPhrase(okResponse.code(), statusMessage);
                // Upstream headers are copied without content-length and content-type, because the
                // body may have been rewritten.
                webResourceResponse.setResponseHeaders(processResponseHeaders(okResponse.headers().toMultimap()));

                return webResourceResponse;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.shouldInterceptRequest(view, url);
    }


    /**
     * Chooses a rewrite by matching the URL as a substring against configured values, checking the
     * config-script rule before the background-image rule; an empty config value turns its rule
     * off.
     */
    private WebResourceResponse checkAndSetResponse(String url, Response response, String mimeType) {
        String cpUrl = XmlUtil.getStringValue(mActivity, "MG_O_CP_INFO");
        if (!TextUtils.isEmpty(cpUrl) && url.contains(cpUrl)) {
            return tryChangeContent(response, mimeType, new IModifyResponse() {
                @Override
                public String modifyResponse(String content) {
                    return modifyH5ConfigJs(content);
                }
            });
        }
        String bgNewUrl = XmlUtil.getStringValue(mActivity, "MG_O_INDEX_BG_NEW");
        String bgOldUrl = XmlUtil.getStringValue(mActivity, "MG_O_INDEX_BG");
        if (!TextUtils.isEmpty(bgNewUrl) && !TextUtils.isEmpty(bgOldUrl) && url.contains(bgOldUrl)) {
            // The requested old image is answered with bytes fetched from the new URL, while the
            // page keeps requesting the old address.
            return loadImageFromNetwork(bgNewUrl,bgOldUrl);
        }

            return null;
    }

    /**
     * Fetches imageUrl with headers matching the current page and returns it as the response for
     * originalUrl; any exception or a non-2xx status gives null.
     */
    private WebResourceResponse loadImageFromNetwork(String imageUrl, String originalUrl) {
        try {
            String finalMimeType;
            // 尝试根据原始URL获取MIME类型
            String originalMimeType = MimeTypeMapUtils.getMimeTypeFromUrl(originalUrl);
            if (!TextUtils.isEmpty(originalMimeType)) {
                finalMimeType = originalMimeType;
            } else {
                // 根据新URL获取MIME类型
                finalMimeType = getMimeTypeFromUrl(imageUrl);
            }

            // 构建请求
            Request.Builder requestBuilder = new Request.Builder()
                    .url(imageUrl)
                    .addHeader("User-Agent", mUserAgent != null ? mUserAgent : "")
                    .addHeader("Referer", mReferer != null ? mReferer : "")
                    .addHeader("Accept", "image/webp,image/apng,image/*,*/*;q=0.8")
                    .addHeader("Accept-Encoding", "gzip, deflate, br")
                    .addHeader("Connection", "keep-alive");

            Request request = requestBuilder.build();
            Response response = mHttpClient.newCall(request).execute();

            if (!response.isSuccessful()) {
                LogHelper.logD("网络图片请求失败: " + response.code() + " " + response.message());
                response.close();
                return null;
            }

            // 获取响应体
            byte[] imageBytes = response.body().bytes();

            LogHelper.logD("originalUrl=----------> " + originalUrl);

            // 从响应头获取Content-Type（如果存在）
            String contentType = response.header("Content-Type");
            if (!TextUtils.isEmpty(contentType)) {
                // 提取MIME类型（去掉charset等参数）
                int charsetIndex = contentType.indexOf(';');
                if (charsetIndex != -1) {
                    contentType = contentType.substring(0, charsetIndex);
                }
                finalMimeType = contentType;
            }

            // 创建WebResourceResponse
            WebResourceResponse webResourceResponse = new WebResourceResponse(
                    finalMimeType,
                    "UTF-8",
                    new ByteArrayInputStream(imageBytes)
            );

            // 设置响应头
            Map<String, String> responseHeaders = new HashMap<>();
            responseHeaders.put("Content-Type", finalMimeType);
            responseHeaders.put("Cache-Control", "max-age=86400"); // 缓存24小时
            responseHeaders.put("Access-Control-Allow-Origin", "*");

            // 复制部分原始响应头
            if (response.headers() != null) {
                // Only content-length, last-modified and etag are copied from upstream; all other
                // upstream headers are dropped.
                for (String headerName : response.headers().names()) {
                    // 只复制有用的头，避免冲突
                    if ("content-length".equalsIgnoreCase(headerName) ||
                            "last-modified".equalsIgnoreCase(headerName) ||
                            "etag".equalsIgnoreCase(headerName)) {
                        responseHeaders.put(headerName, response.headers().get(headerName));
                    }
                }
            }

            webResourceResponse.setResponseHeaders(responseHeaders);
            // The status code is taken from the upstream response, which is known to be 2xx at
            // this point.
            webResourceResponse.setStatusCodeAndReasonPhrase(response.code(), "OK");

            LogHelper.logD("成功从网络加载图片: " + imageUrl + ", MIME: " + finalMimeType);
            return webResourceResponse;

        } catch (IOException e) {
            LogHelper.logD("从网络加载图片失败: " + imageUrl + ", " + e.getMessage());
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            LogHelper.logD("加载网络图片时发生未知错误: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    // 辅助方法：根据URL推断MIME类型
    private String getMimeTypeFromUrl(String url) {
        // An empty URL, or a URL whose extension maps to nothing known, falls back to image/jpeg.
        if (TextUtils.isEmpty(url)) {
            return "image/jpeg"; // 默认
        }

        // 尝试从URL获取扩展名
        String fileExtension = MimeTypeMapUtils.getFileExtensionFromUrl(url);
        if (!TextUtils.isEmpty(fileExtension)) {
            String mimeType = MimeTypeMapUtils.getMimeTypeFromExtension(fileExtension.toLowerCase());
            if (!TextUtils.isEmpty(mimeType)) {
                return mimeType;
            }
        }

        // 常见图片扩展名映射
        String lowerUrl = url.toLowerCase();
        // These checks match substrings in this order, so a URL containing both ".png" and ".jpg"
        // is typed as JPEG.
        if (lowerUrl.contains(".jpg") || lowerUrl.contains(".jpeg")) {
            return "image/jpeg";
        } else if (lowerUrl.contains(".png")) {
            return "image/png";
        } else if (lowerUrl.contains(".gif")) {
            return "image/gif";
        } else if (lowerUrl.contains(".webp")) {
            return "image/webp";
        } else if (lowerUrl.contains(".bmp")) {
            return "image/bmp";
        } else if (lowerUrl.contains(".svg")) {
            return "image/svg+xml";
        }

        // 默认
        return "image/jpeg";
    }

    /**
     * Reads the whole body as a string, passes it to the callback, and returns the result encoded
     * as UTF-8; any exception gives null, so callers fall back to the WebView.
     */
    private WebResourceResponse tryChangeContent(Response response, String mimeType, IModifyResponse iModifyResponse) {
        try {
            // 获取原始响应内容
            String originalContent = response.body().string();
            //修改数据内容
            String newContent = iModifyResponse.modifyResponse(originalContent);

            // 如果没有提供 MIME 类型，尝试从内容推断
            String finalMimeType = mimeType;
            // Inference looks at the original text, not the rewritten one; if nothing matches, the
            // MIME type stays empty.
            if (TextUtils.isEmpty(finalMimeType)) {
                // 尝试从内容推断类型
                if (originalContent.trim().startsWith("{") || originalContent.trim().startsWith("[")) {
                    finalMimeType = "application/json";
                    LogHelper.logD("推断 MIME 类型为 application/json");
                } else if (originalContent.contains("<html") || originalContent.contains("<!DOCTYPE")) {
                    finalMimeType = "text/html";
                    LogHelper.logD("推断 MIME 类型为 text/html");
                } else if (originalContent.contains("<svg")) {
                    finalMimeType = "image/svg+xml";
                }
            }
            // 创建新的响应
            return new WebResourceResponse(
                    finalMimeType,
                    "UTF-8",
                    new ByteArrayInputStream(newContent.getBytes("UTF-8")) // 用utf-8转换一下，不然字节不一样
            );
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private String modifyH5ConfigJs(String originalContent) {
        if (!TextUtils.isEmpty(originalContent) && !TextUtils.isEmpty(mH5Copyright)) {
            return originalContent.replaceAll("(myparams\\.copyright\\s*=\\s*`)[\\s\\S]*?(`;)", "$1" + mH5Copyright + "$2");
        }
        return originalContent;
    }

    /**
     * Full-width letters in the two labels are turned into ASCII first, so the patterns below,
     * which are written with ASCII letters, can match.
     */
    private String modifyNoticeContent(String originalContent) {
        // 1. 替换文本
        String newContent = originalContent.replace("ＱＱ客服", "QQ客服").replace("游戏ＱＱ群", "游戏QQ群").replace("：", "：");
        // 2. 从配置获取目标QQ号码
        String targetQQ = ConfigManager.getInstance().getServiceQQ();
        if (!TextUtils.isEmpty(targetQQ)) {
            // Skipped when the config value is empty, which leaves the original numbers in place.
            newContent = replaceMultipleNumbers(newContent, "(?i)(QQ客服[\\s]*[：:][\\s]*)([\\d,\\s]+)", targetQQ);
        }
        // QQ群
        String targetQQGroup = ConfigManager.getInstance().getmServiceQQGroup();
        if (!TextUtils.isEmpty(targetQQGroup)) {
            newContent = replaceMultipleNumbers(newContent, "(?i)(游戏QQ群[\\s]*[：:][\\s]*)([\\d,\\s]+)", targetQQGroup);
        }
        // 3. 如果需要替换 MG_O_SOURCE_NAME 对应的旧渠道名称
        String currentSourceName = XmlUtil.getStringValue(mActivity, "MG_O_SOURCE_NAME");
        if (!TextUtils.isEmpty(currentSourceName)) {
            // Every occurrence of the configured source name is replaced with the installed app's
            // label.
            newContent = newContent.replace(currentSourceName, getAppName(mActivity));
        }
        return newContent;
    }

    /**
     * Returns the app label from PackageManager, or an empty string if the package lookup fails.
     */
    public static String getAppName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return pm.getApplicationLabel(applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    // 使用智能正则替换多个数字
    private String replaceMultipleNumbers(String content, String regexPattern, String newNumber) {
        // Group 1 is the label plus separator and is kept as is; group 2 is the run of digits,
        // commas and whitespace that follows it.
        if (TextUtils.isEmpty(content)) {
            return content;
        }

        Pattern pattern = Pattern.compile(regexPattern);
        Matcher matcher = pattern.matcher(content);
        StringBuffer result = new StringBuffer();

        while (matcher.find()) {
            // 获取匹配到的号码部分
            String fullMatch = matcher.group(2);
            String prefix = matcher.group(1);

            // 将数字部分替换为新号码
            String replacement = fullMatch.replaceAll("\\d+", newNumber);

            // 拼接替换结果
            matcher.appendReplacement(result, prefix + replacement);
        }
        matcher.appendTail(result);
        return result.toString();
    }

    /**
     * True only for URLs that start with http and yield a non-empty file extension; these are the
     * ones fetched through OkHttp.
     */
    private boolean checkUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!url.startsWith("http")) {
            return false;
        }

        String fileExtensionFromUrl = MimeTypeMapUtils.getFileExtensionFromUrl(url);
        return !TextUtils.isEmpty(fileExtensionFromUrl);
    }

    private Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(mOrigin)) {
            headers.put("Origin", mOrigin);
        }
        if (!TextUtils.isEmpty(mReferer)) {
            headers.put("Referer", mReferer);
        }
        if (!TextUtils.isEmpty(mUserAgent)) {
            headers.put("User-Agent", mUserAgent);
        }
        return headers;
    }

    private String getOriginUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            URL urlObj = new URL(url);
            int port = urlObj.getPort();
            url = urlObj.getProtocol() + "://" + urlObj.getHost() + (port != -1 ? ":" + port : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Joins multiple values of one header with ";", so two Set-Cookie values a=1 and b=2 become
     * "a=1;b=2".
     */
    private Map<String, String> processResponseHeaders(Map<String, List<String>> headers) {
        // 将 Map<String, List<String>> 转换为 Map<String, String>
        Map<String, String> singleValueHeaders = new HashMap<>();
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            // 长度和类型描述的是原始内容，替换后的内容不再适用
            if ("content-length".equalsIgnoreCase(entry.getKey()) || "content-type".equalsIgnoreCase(entry.getKey())) {
                continue;
            }
            List<String> values = entry.getValue();
            builder.delete(0,builder.length());
            if (values != null && values.size() > 0) {
                // 多个值用分号分隔
                for (String value : values) {
                    builder.append(value).append(";");
                }
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1); // 删除最后一个分号
            }
            singleValueHeaders.put(entry.getKey(), builder.toString());
        }

        return singleValueHeaders;
    }

    private Map<String, String> processResponseHeaders2(Map<String, List<String>> headers) {
        Map<String, String> singleValueHeaders = new HashMap<>();
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            List<String> values = entry.getValue();
            builder.delete(0,builder.length());
            if (values != null && values.size() > 0) {
                for (String value : values) {
                    builder.append(value).append(";");
                }
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            singleValueHeaders.put(entry.getKey(), builder.toString());
        }
        return singleValueHeaders;
    }

    /**
     * Callback that tryChangeContent uses to transform a response body string.
     */
    interface IModifyResponse {
        String modifyResponse(String oldResponse);
    }

    private static class HttpCacheInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            // 1. 处理请求，如果需要，可以设置Cache-Control头
            Request request = chain.request();

            // 2. 继续处理请求
            Response response = chain.proceed(request);

            // 3. 确保响应被正确缓存
            // OkHttp本身会处理ETag和Last-Modified
            return response;
        }
    }
}
