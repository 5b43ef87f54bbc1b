/*
 * Wraps a single location record that holds latitude and longitude as text, with no parsing or
 * range checks.
 */
package com.telnezo.mall.beans;

import java.io.Serializable;

public class GecoderPostBean implements Serializable {

	private static final long serialVersionUID = 3740712246708273914L;

	private detailBean location;

	public detailBean getLocation() {
		return location;
	}

	public void setLocation(detailBean location) {
		this.location = location;
	}

	public static class detailBean implements Serializable {

		private static final long serialVersionUID = -312620652097419082L;

		public String lat;

		/**
		 * Named longx because long is a reserved word; getLong and setLong expose it as the bean
		 * property long.
		 */
		public String longx;

		public String getLat() {
			return lat;
		}

		public String getLong() {
			return longx;
		}

		public void setLat(String lat) {
			this.lat = lat;
		}

		public void setLong(String longx) {
			this.longx = longx;
		}
	}
}
