// Stand-in for the AutoLinkTextView library's Mode: a kind of link the view finds.
package io.github.armcha.autolink;

public abstract class Mode {
    Mode() {
    }
}
