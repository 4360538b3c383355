package com.dratedex.middleware;

/**
 * Carries no data; a successful pay hands it to Response.onSuccess.
 */
public class Null {
}
