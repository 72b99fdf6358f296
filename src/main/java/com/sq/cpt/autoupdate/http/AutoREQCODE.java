/*
 * Adds a version-check request code, compared by instance identity like every REQCODE.
 */
package com.sq.cpt.autoupdate.http;

import com.sq.cpt.http.utils.REQCODE;

public class AutoREQCODE extends REQCODE {
	public static final AutoREQCODE CHECK_VERSION = new AutoREQCODE();
}
