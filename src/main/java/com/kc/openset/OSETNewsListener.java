/*
 * Declares no methods; it serves only as a type for news callbacks.
 */
package com.kc.openset;

public interface OSETNewsListener {
}
