/*
 * Owns one pooled Apache HTTP client and a fixed pool of four daemon threads. Callers take the
 * client through getClient and submit request Runnables such as AbstractHttp to execute, so one
 * instance's requests share both the connections and the threads. Both stay open until shutdown;
 * once it has run, the pool accepts no more work and the client is closed.
 */
package hc.android.udp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * 网络处理对象：一个共享的HTTP客户端，请求在线程池中执行
 */
public class HcHttpClient {
    /**
     * Milliseconds, so 20 seconds each for connecting and for waiting on socket data.
     */
    private static final int TIMEOUT = 20 * 1000;

    private final CloseableHttpClient mClient;
    private final ExecutorService mExecutor;

    public HcHttpClient() {
        RequestConfig config = RequestConfig.custom().setConnectTimeout(TIMEOUT)
                .setSocketTimeout(TIMEOUT).build();
        // http only: the host's own org.apache.http lacks what the https factory needs
        PoolingHttpClientConnectionManager manager = new PoolingHttpClientConnectionManager(
                RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", PlainConnectionSocketFactory.getSocketFactory()).build());
        // At most 20 open connections in total and 10 to any one host.
        manager.setMaxTotal(20);
        manager.setDefaultMaxPerRoute(10);
        mClient = HttpClientBuilder.create().setDefaultRequestConfig(config)
                .setConnectionManager(manager).build();
        // Four workers; further requests wait in the pool's unbounded queue.
        mExecutor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "HcHttpClient");
                // Daemon threads do not keep the process alive.
                t.setDaemon(true);
                return t;
            }
        });
    }

    public HttpClient getClient() {
        return mClient;
    }

    public void execute(Runnable request) {
        mExecutor.execute(request);
    }

    public void shutdown() {
        // Interrupts running requests and drops queued ones.
        mExecutor.shutdownNow();
        try {
            // Closing the client closes its pooled connections; a failure here is only logged.
            mClient.close();
        } catch (Exception e) {
            HcLog.D("HcHttpClient shutdown " + e);
        }
    }
}
