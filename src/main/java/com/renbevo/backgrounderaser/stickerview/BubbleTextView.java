package com.renbevo.backgrounderaser.stickerview;

import android.content.Context;

/**
 * A text sticker: the text is rendered to a bitmap and then handled like any other sticker.
 */
public class BubbleTextView extends StickerView {

    /**
     * The text bitmap comes in through setBitmap, as for any sticker.
     */
    public BubbleTextView(Context context) {
        super(context);
    }
}
