// Stand-in for Audience Network's Ad (the Audience Network SDK isn't used here): an ad a listener hears about.
package com.facebook.ads;

public interface Ad {
}
