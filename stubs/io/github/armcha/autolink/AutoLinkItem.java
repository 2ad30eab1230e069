// Stand-in for the AutoLinkTextView library's AutoLinkItem: a link the view found, as handed to the click
// listener.
package io.github.armcha.autolink;

/**
 * Unlike the library's AutoLinkItem, this one carries no mode.
 */
public class AutoLinkItem {
    private final String originalText;

    AutoLinkItem(String originalText) {
        this.originalText = originalText;
    }

    /** The link as it was in the text, before the processor replaced it with a label. */
    public String getOriginalText() {
        return originalText;
    }
}
