package com.daltevel.mmcarsdb.service.kotlin;

import static org.junit.Assert.assertEquals;

import com.daltevel.mmcarsdb.models.kotlin.vos.news_list.NewsListVO;
import com.daltevel.mmcarsdb.service.kotlin.responses.NewsListResponse;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;

/** The news API is reached at the server setting with its header, and its fields are read. */
public class RetrofitServiceTest {

    private HttpServer server;

    @After
    public void stop() {
        System.clearProperty("mmcarsdb.server");
        if (server != null) server.stop(0);
    }

    @Test
    public void newsPageIsAskedAtTheServerAndRead() throws Exception {
        AtomicReference<String> asked = new AtomicReference<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.set(exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("X-Custom-Header"));
            byte[] body = ("{\"data\":[{\"id\":7,\"title\":\"EV tax cut\",\"short_description\":\"Cheaper\","
                    + "\"created_at\":\"2024-03-05\",\"featured_photo\":\"http://x/7.jpg\"}],"
                    + "\"meta\":{\"last_page\":3}}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("mmcarsdb.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");

        NewsListResponse page = RetrofitService.INSTANCE.provideApi().getNewsList(2, ApiConstantsKt.HEADER_NEWS_VALUE).blockingGet();

        assertEquals("/api/news?page=2 " + ApiConstantsKt.HEADER_NEWS_VALUE, asked.get());
        NewsListVO news = page.getData().get(0);
        assertEquals(Integer.valueOf(7), news.getId());
        assertEquals("Cheaper", news.getShortDescription());
        assertEquals("http://x/7.jpg", news.getFeaturedPhoto());
        assertEquals(Integer.valueOf(3), page.getMeta().getLastPage());
    }
}
