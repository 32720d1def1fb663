/*
 * Builds and caches the Retrofit services for one base URL. getInstance rebuilds both services
 * whenever the URL changes, and getPublicInstance returns the service that lacks the
 * error-handling and session interceptors. Both interceptors must be set through their setters
 * before the first getInstance call, because init unwraps them with !!. Every client resolves
 * hosts through one DNS wrapper that runs its lookups on the shared thread pool.
 */
package th.co.jalnevia.bullvpn.api

import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.logging.LoggingEventListener
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import th.co.jalnevia.bullvpn.utils.Logger

object HttpManager {
    /**
     * Holds the URL the cached services were built for. init sets it last, so if a build throws,
     * the old value stays and the next getInstance call tries again.
     */
    private var currentBaseUrl: String? = null
    private var retrofitService: RetrofitService? = null
    private var publicRetrofitService: RetrofitService? = null
    private var executor: ExecutorService = Executors.newCachedThreadPool()

    private var errorHandlerInterceptor: ErrorHandlerInterceptor? = null

    // Resolves on a worker thread so a lookup gives up after one second.
    private val dnsWithTimeout by lazy {
        object : Dns {
            override fun lookup(hostname: String): List<InetAddress> {
                var future: Future<List<InetAddress>>? = null
                return try {
                    future = executor.submit(Callable {
                        InetAddress.getAllByName(hostname).toList()
                    })
                    future.get(1, TimeUnit.SECONDS)
                } catch (e: Exception) {
                    // Any failure, whether a timeout, an interruption or a resolution error
                    // wrapped in ExecutionException, cancels the task. It is then rethrown as
                    // UnknownHostException, which OkHttp treats as a failed lookup.
                    future?.cancel(true)
                    throw UnknownHostException("DNS lookup timeout for $hostname: ${e.message}")
                }
            }
        }
    }

    private fun getBaseClientBuilder(): OkHttpClient.Builder {
        return OkHttpClient.Builder()
            .dns(dnsWithTimeout)
            .callTimeout(5000, TimeUnit.MILLISECONDS)
            .connectionPool(
                ConnectionPool(
                    0,
                    15,
                    TimeUnit.MILLISECONDS
                )
            )
            .addInterceptor(ClientAPIInterceptor())
            .eventListenerFactory(LoggingEventListener.Factory())
    }

    fun setInterceptor(interceptor: SessionAndSignatureInterceptor) {
        injectedInterceptor = interceptor
    }

    fun setErrorHandlerInterceptor(interceptor: ErrorHandlerInterceptor) {
        errorHandlerInterceptor = interceptor
    }

    private var injectedInterceptor: SessionAndSignatureInterceptor? = null

    fun getInstance(baseUrl: String): RetrofitService {
        // For example, getInstance(a) then getInstance(b) rebuilds both services for b, while a
        // second getInstance(b) returns the cached service.
        if (retrofitService == null || currentBaseUrl != baseUrl) {
            init(baseUrl)
        }
        return retrofitService!!
    }

    fun getPublicInstance(): RetrofitService {
        return publicRetrofitService
            ?: throw IllegalStateException("HttpManager not initialized. Call getInstance(baseUrl) first.")
    }

    private fun init(baseUrl: String) {
        val publicClient = getBaseClientBuilder()
            .build()

        publicRetrofitService = Retrofit.Builder()
            .baseUrl(baseUrl)
            .callFactory(TimeoutCallFactory(publicClient))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(RetrofitService::class.java)

        val retrofitClient = getBaseClientBuilder()
            .addInterceptor(errorHandlerInterceptor!!)
            .addInterceptor(injectedInterceptor!!)
            .build()
        retrofitService = Retrofit.Builder()
            .baseUrl(baseUrl)
            .callFactory(TimeoutCallFactory(retrofitClient))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(RetrofitService::class.java)

        Logger.d("HttpManager", baseUrl)
        currentBaseUrl = baseUrl
    }

    /**
     * Each call returns a new, uncached service on the plain base client, with no timeout call
     * factory and no error or session interceptors.
     */
    fun createAppApiTest(url: String): AppApiTest {
      return Retrofit.Builder()
          .baseUrl(url)
          .client(getBaseClientBuilder().build())
          .addConverterFactory(GsonConverterFactory.create())
          .build()
          .create(AppApiTest::class.java)
  }
}
