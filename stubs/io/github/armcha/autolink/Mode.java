// Stand-in for the AutoLinkTextView library's Mode (the library isn't served here): a kind of link the view finds.
package io.github.armcha.autolink;

public abstract class Mode {
    Mode() {
    }
}
