/*
 * Builds a dynamic proxy whose handler turns each interface call into one blocking POST made
 * through post.
 */
package com.amazonaws.mobileconnectors.lambdainvoker;

import android.content.Context;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for aws-android-sdk-lambda's invoker factory, which no registry here serves. A call on
 * an interface that build returns posts its argument as JSON to
 * ENDPOINT/2015-03-31/functions/NAME/invocations and returns the body (as text for a String
 * method, else decoded from JSON). ENDPOINT is https://lambda.REGION.amazonaws.com unless the
 * system property "lambda.endpoint" names another. Requests are not signed.
 */
public class LambdaInvokerFactory {
    private final String mEndpoint;
    private final Gson mGson = new Gson();

    /**
     * The context and credentials provider are ignored here, while the real factory uses the
     * provider to sign every invocation.
     */
    public LambdaInvokerFactory(Context context, Regions region, AWSCredentialsProvider provider) {
        mEndpoint = System.getProperty("lambda.endpoint", "https://lambda." + region.getName() + ".amazonaws.com");
    }

    @SuppressWarnings("unchecked")
    public <T> T build(Class<T> invoker) {
        return (T) Proxy.newProxyInstance(invoker.getClassLoader(), new Class<?>[]{invoker}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                LambdaFunction function = method.getAnnotation(LambdaFunction.class);
                String name = function == null || function.functionName().isEmpty() ? method.getName() : function.functionName();
                String body = post(mEndpoint + "/2015-03-31/functions/" + name + "/invocations", mGson.toJson(args == null ? null : args[0]));
                return method.getReturnType() == String.class ? body : mGson.fromJson(body, method.getGenericReturnType());
            }
        });
    }

    private static String post(String url, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("X-Amz-Invocation-Type", "RequestResponse");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes("UTF-8"));
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("Lambda invocation failed: HTTP " + code);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
