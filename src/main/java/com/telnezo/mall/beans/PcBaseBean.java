package com.telnezo.mall.beans;

import java.io.Serializable;

/**
 * Common type of the three levels of an address tree (AdChoiceBean, City, Area), so that the
 * address picker can show any level in one list and match its rows by name.
 */
public abstract class PcBaseBean implements Serializable {

	public abstract String getName();
}
