/*
 * Concrete AbstractHcHttpClient that adds nothing to its parent.
 */
package hc.android.bdtgapp.http;

public class DefaultClient extends AbstractHcHttpClient{
}
