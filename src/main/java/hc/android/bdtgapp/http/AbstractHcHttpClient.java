/*
 * Abstract HcHttpClient subtype that adds no members.
 */
package hc.android.bdtgapp.http;

import hc.android.udp.HcHttpClient;

public abstract class AbstractHcHttpClient extends HcHttpClient {
}
