/*
 * Declares an empty entity type with no fields or behaviour.
 */
package com.q1.sdk.entity;

public class AuthenticationEntity  {
}
