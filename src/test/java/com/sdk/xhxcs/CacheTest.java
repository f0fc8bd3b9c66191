package com.sdk.xhxcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mg.sqsdk.MainActivity;
import com.mg.sqsdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** Job 6: game files as MainActivity's WebView asks for them, served by a MockWebServer on localhost. */
public class CacheTest extends AppTest {
    /**
     * JUnit creates a new instance per test, so each test gets its own server, which is shut down
     * afterwards.
     */
    private final MockWebServer server = new MockWebServer();
    private WebView webView;
    private WebViewClient client;

    @Before
    public void openGame() throws Exception {
        // Paths not matched below fall through to a plain 200 body naming the path.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.equals("/h5config.js")) {
                    return new MockResponse().setHeader("Cache-Control", "max-age=3600").setHeader("X-Game", "1")
                            .setBody("var myparams = {};\nmyparams.copyright = `旧版权`;\nmyparams.v = 2;");
                } else if (path.equals("/new_bg.png")) {
                    return new MockResponse().setHeader("Content-Type", "image/png").setBody("NEWPNG");
                } else if (path.endsWith(".jpg")) {
                    return new MockResponse().setHeader("Content-Type", "image/jpeg").setBody("OLDJPG");
                } else if (path.startsWith("/api/")) {
                    return new MockResponse().setBody("ＱＱ客服：12345，游戏ＱＱ群：67890，原渠道");
                } else if (path.equals("/missing.js")) {
                    return new MockResponse().setResponseCode(404);
                }
                return new MockResponse().setBody("file " + path);
            }
        });
        server.start();
        // Set before startGame so the activity reads this server's URL at start.
        meta("MG_O_INDEX_BG_NEW", server.url("/new_bg.png").toString());
        MainActivity activity = startGame();
        webView = activity.findViewById(R.id.webview);
        client = shadowOf(webView).getWebViewClient();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private WebResourceResponse get(String method, String path, Map<String, String> headers) {
        // Built around the server's real URL so the client's own fetch reaches this server.
        Uri uri = Uri.parse(server.url(path).toString());
        return client.shouldInterceptRequest(webView, new WebResourceRequest() {
            public Uri getUrl() { return uri; }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return method; }
            public Map<String, String> getRequestHeaders() { return headers; }
        });
    }

    private static String body(WebResourceResponse response) throws Exception {
        return new Buffer().readFrom(response.getData()).readUtf8();
    }

    @Test
    public void configFileGetsTheCopyrightAndIsCached() throws Exception {
        WebResourceResponse response = get("GET", "/h5config.js", new HashMap<>());
        assertEquals("var myparams = {};\nmyparams.copyright = `著作权人：H5游戏 版权所有`;\nmyparams.v = 2;", body(response));
        assertEquals(200, response.getStatusCode());
        // Served headers are kept, under lowercased names.
        assertEquals("1", response.getResponseHeaders().get("x-game"));
        // Content-Length is dropped, since rewriting changes the body's length.
        assertNull(response.getResponseHeaders().get("content-length"));

        WebResourceResponse again = get("GET", "/h5config.js", new HashMap<>());
        assertTrue(body(again).contains("著作权人：H5游戏 版权所有"));
        // The second answer comes from the cache directory checked below; the server saw one
        // request in all.
        assertEquals(1, server.getRequestCount());
        assertTrue(new File(webView.getContext().getCacheDir(), "mj_h5_cache").isDirectory());
    }

    @Test
    public void backgroundIsAnsweredWithTheNewImage() throws Exception {
        WebResourceResponse response = get("GET", "/res/index_bg.jpg", new HashMap<>());
        // The body is the new image's, and its MIME type comes from that image's Content-Type,
        // which is not also copied into the headers.
        assertEquals("NEWPNG", body(response));
        assertEquals("image/png", response.getMimeType());
        assertNull(response.getResponseHeaders().get("content-type"));
        assertEquals(200, response.getStatusCode());
    }

    @Test
    public void otherFilesAreFetchedAndLeftToTheWebView() throws Exception {
        // The client still fetches the file itself but returns null, leaving the WebView to load
        // it.
        assertNull(get("GET", "/main.js", new HashMap<>()));
        assertEquals("/main.js", server.takeRequest().getPath());
        // A 404 likewise yields null.
        assertNull(get("GET", "/missing.js", new HashMap<>()));
        assertNull(get("GET", "/main.js", new HashMap<>()));
        // Skips the 404 request, leaving the second main.js request to be checked.
        server.takeRequest();
        assertEquals("unread bodies are closed, so the connection is reused", 2, server.takeRequest().getSequenceNumber());
        // Nothing listens on port 1, so the fetch fails and the request is left to the WebView as
        // null.
        assertNull(client.shouldInterceptRequest(webView, "http://localhost:1/x.js"));
    }

    @Test
    public void noticeGetsTheServiceNumbersAndAppName() throws Exception {
        WebResourceResponse response = get("GET", "/api/?ac=notice", new HashMap<>());
        // The full-width text, both numbers and the trailing name sent by the server are all
        // replaced in the answer.
        assertEquals("QQ客服：800100200，游戏QQ群：900100200，H5游戏", body(response));
        assertEquals("*", response.getResponseHeaders().get("Access-Control-Allow-Origin"));
    }

    @Test
    public void optionsGetsThePreflightAnswer() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Origin", "https://h5.game.example");
        // A preflight is answered with status 200 and echoes the request's Origin header, or *
        // when there is none.
        WebResourceResponse response = get("OPTIONS", "/main.js", headers);
        assertEquals(200, response.getStatusCode());
        assertEquals("https://h5.game.example", response.getResponseHeaders().get("Access-Control-Allow-Origin"));
        assertEquals("*", get("OPTIONS", "/main.js", new HashMap<>()).getResponseHeaders().get("Access-Control-Allow-Origin"));
        // Neither preflight reached the server.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void linkedPageSendsItsOriginRefererAndAgent() throws Exception {
        String page = server.url("/game/index.html").toString();
        // An http page link is consumed and loaded by the client itself, and later fetches carry
        // it as their referer.
        assertTrue(client.shouldOverrideUrlLoading(webView, page));
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());

        client.shouldInterceptRequest(webView, server.url("/game/a.js").toString());
        RecordedRequest request = server.takeRequest();
        // Origin is the page's scheme, host and port, without a path.
        assertEquals("http://" + server.getHostName() + ":" + server.getPort(), request.getHeader("Origin"));
        assertEquals(page, request.getHeader("Referer"));
        assertEquals(webView.getSettings().getUserAgentString(), request.getHeader("User-Agent"));
    }
}
