/*
 * Declares an empty final class that has no members and no behaviour.
 */
package com.alveria.user;

public final class EmptyHolder {}
