// Stand-in for com.gen.rxbilling.connection.RepeatConnectionTransformer of the RxBilling client
// library. The library's version retries a lost billing connection; the stand-in's connection never
// fails, so it has nothing to retry and only the constructor is called.
package com.gen.rxbilling.connection;

public class RepeatConnectionTransformer {

    public RepeatConnectionTransformer() {
    }
}
