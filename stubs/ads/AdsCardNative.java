// Stand-in for the native ad card of the explore page (ads are not served in this build): loads no ad.
package ads;

/**
 * The native ad the explore ads card module shows. No ad network is available, so it never fills the card
 * and the module stays hidden.
 */
public class AdsCardNative {
}
