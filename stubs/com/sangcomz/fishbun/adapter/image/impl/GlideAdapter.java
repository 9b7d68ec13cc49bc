// Stand-in for the FishBun image picker library's thumbnail adapter: the system picker draws its
// own thumbnails, so there is nothing to do here.
package com.sangcomz.fishbun.adapter.image.impl;

/**
 * Empty here, unlike FishBun's, which loads thumbnails with Glide.
 */
public class GlideAdapter {
}
