/*
 * Calls the Lambda function named CrossPromotion with a one-entry map holding this app's package
 * name and returns its answer as text. AwsHolder.Init must have run first, so the credentials
 * provider is set.
 */
package com.unity3d.player.aws;

import android.content.Context;

import com.amazonaws.mobileconnectors.lambdainvoker.LambdaFunction;
import com.amazonaws.mobileconnectors.lambdainvoker.LambdaInvokerFactory;

import java.util.Collections;
import java.util.Map;

/**
 * Invokes the cross-promotion Lambda function for this app's package.
 */
public class AwsLambdaHolder {
    private static final AwsLambdaHolder sInstance = new AwsLambdaHolder();

    /**
     * The invoker factory builds a proxy for this interface, and the annotation maps the method to
     * the function name.
     */
    public interface CrossFunction {
        @LambdaFunction(functionName = "CrossPromotion")
        String CrossPromotion(Map<String, String> request);
    }

    public static AwsLambdaHolder GetInstance() {
        return sInstance;
    }

    /**
     * The function's JSON text; throws when the invocation fails.
     */
    public String Dolamda(Context context) {
        // A new factory and proxy are built on each call, and the invocation waits for the answer.
        LambdaInvokerFactory factory = new LambdaInvokerFactory(context, AwsHolder.REGION, AwsHolder.GetInstance().GetCredentialsProvider());
        return factory.build(CrossFunction.class).CrossPromotion(Collections.singletonMap("packageName", context.getPackageName()));
    }
}
