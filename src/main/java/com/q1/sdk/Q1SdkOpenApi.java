/*
 * Declares an empty public interface that has no members.
 */
package com.q1.sdk;

public interface Q1SdkOpenApi {
}
