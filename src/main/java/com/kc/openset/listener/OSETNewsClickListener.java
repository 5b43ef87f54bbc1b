/*
 * Declares no methods; NewsFragmentBuilder.build takes one as its argument.
 */
package com.kc.openset.listener;

public interface OSETNewsClickListener {
}
