package tv.miritia.csclient;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * Surefire listener (see pom.xml): while the tests run, every HTTP request to a host other than the
 * loopback address is sent to a closed loopback port instead, so it fails without leaving the
 * machine, whatever address the app reads.
 */
public class LoopbackOnly extends RunListener {

    private static final Proxy DEAD_END = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9));

    @Override
    public void testRunStarted(Description description) {
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String host = uri.getHost();
                boolean loopback = "localhost".equals(host) || (host != null && host.startsWith("127."));
                return Collections.singletonList(loopback ? Proxy.NO_PROXY : DEAD_END);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }
}
