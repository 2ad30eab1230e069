// Stand-in for the AutoLinkTextView library's MODE_URL: the web-address link kind.
package io.github.armcha.autolink;

public final class MODE_URL extends Mode {
    public static final MODE_URL INSTANCE = new MODE_URL();

    private MODE_URL() {
    }
}
