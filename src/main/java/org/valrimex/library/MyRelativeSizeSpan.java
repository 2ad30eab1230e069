/*
 * A character span that only stores a relative size factor and leaves drawing unchanged, so code
 * that inspects spans can read the factor back.
 */
package org.valrimex.library;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

class MyRelativeSizeSpan extends CharacterStyle {

    public MyRelativeSizeSpan(Float size) {
        mSize = size;
    }

    public Float getSizeChange() {
        return mSize;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // nothing
    }

    private Float mSize;
}
