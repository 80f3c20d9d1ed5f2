package com.brinera.analyzer.htmlclient;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.sun.net.httpserver.HttpServer;

public class HttpSessionTest
{
    @Test
    public void loginSendsTheCredentialInTheBodyNotTheURL() throws Exception
    {
        final String[] seen = new String[2];
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/servlet/HTMLViewer", exchange -> {
            seen[0] = exchange.getRequestURI().toString();
            seen[1] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try
        {
            HttpSession session = new HttpSession("http://localhost:" + server.getAddress().getPort() + "/servlet/HTMLViewer",
                null, false, false);
            assertTrue(session.login(new HYASecAuthenticationCredential("analyst", "password")));
        }
        finally
        {
            server.stop(0);
        }
        assertFalse(seen[0], seen[0].contains("USERCREDENTIAL"));
        assertTrue(seen[1], seen[1].contains("USERCREDENTIAL=") && seen[1].contains("ACTION=Login"));
    }
}
