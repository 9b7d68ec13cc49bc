// Stand-in for the Facebook Audience Network error; no ad ever loads.
package com.facebook.ads;

public class AdError {
}
