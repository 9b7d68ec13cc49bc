// Stand-in for the Facebook Audience Network ad handle; no ad ever loads.
package com.facebook.ads;

public interface Ad {
}
